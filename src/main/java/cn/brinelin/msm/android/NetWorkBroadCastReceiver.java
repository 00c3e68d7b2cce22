/*
 * Starts the application's notification service on a connectivity broadcast, unless the
 * push_toggle preference (on by default) is off or the broadcast reports no connectivity at all.
 * The application context must be an MSMApplication, since it is cast to that type.
 */
package cn.brinelin.msm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import cn.brinelin.msm.application.MSMApplication;

public class NetWorkBroadCastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
				
		SharedPreferences sharePreferences=PreferenceManager.getDefaultSharedPreferences(context);
		boolean bol=intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		boolean tuisong=sharePreferences.getBoolean("push_toggle", true);
		
		  if(tuisong) {
				if(!bol) {
					((MSMApplication)context.getApplicationContext()).startNotificationService();
				}
			}
	}

}
