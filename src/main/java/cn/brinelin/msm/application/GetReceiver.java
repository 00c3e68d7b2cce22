/*
 * Listens for the office component's status broadcasts and only logs them, except for the save
 * action. On save it fetches the IAppOfficeState kept by MSMApplication and runs its script
 * callback with the saved file path. When no state is held, the save is logged and nothing else
 * happens.
 */
package cn.brinelin.msm.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GetReceiver extends BroadcastReceiver implements constant {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.almetix.iappoffice.back".equals(intent.getAction())) {
			Log.d("bbb", "key back down");
		} else if ("com.almetix.iappoffice.home".equals((intent.getAction()))) {
			Log.d("bbb", "key home down");
		} else if ("com.almetix.iappoffice.save".equals((intent.getAction()))) {
			Log.d("bbb", "file save");
			IAppOfficeState iAppOfficeState = ((MSMApplication) context
					.getApplicationContext()).getIAppOfficeState();
			if (iAppOfficeState != null) {
				iAppOfficeState.callBack();
			}
		} else if ("com.almetix.iappoffice.close".equals((intent.getAction()))) {
			Log.d("bbb", "file close");
        } else if ("com.almetix.notfind.office".equals((intent.getAction()))) {
        	Log.d("bbb", "wps office not find");
        }else if ("com.almetix.iappoffice.save.pic".equals((intent.getAction()))) {
        	Log.d("bbb", "office save pic over");
        }
	}

}
