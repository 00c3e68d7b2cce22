/*
 * Handles the savepdf broadcast by showing a success or failure toast; on success it also calls
 * back the IAppOfficeState held by MSMApplication, if one is set.
 */
package cn.brinelin.msm.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class PdfBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.almetix.iapppdf.broadcast.savepdf")) {
			String success = intent.getStringExtra("success");
			// Only the exact string TRUE counts as success; a missing extra or any other value,
			// such as true, shows the failure toast.
			if (success != null && success.equals("TRUE")) {
				Toast.makeText(context.getApplicationContext(), "保存成功",
						Toast.LENGTH_SHORT).show();
				MSMApplication app = (MSMApplication) context
						.getApplicationContext();
				IAppOfficeState obj = app.getIAppOfficeState();
				if (obj != null) {
					((IAppOfficeState) obj).callBack();
				}
			} else {
				Toast.makeText(context.getApplicationContext(), "保存失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
