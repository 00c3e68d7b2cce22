/*
 * On each minute-tick broadcast, checks how long ago the lasttime value in the pushtimer
 * preferences was stored. Once 15 or more whole minutes have passed, it restarts the Baidu push
 * service if that service is disabled and stores the current time.
 */
package cn.brinelin.msm.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;

import java.util.Date;

public class MyBroadcastReceiver extends BroadcastReceiver {

	Date date;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
			SharedPreferences sp = context.getSharedPreferences("pushtimer", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			date = new Date();
			long time = date.getTime();

			// A missing value reads as 0, so the first tick only records the current time.
			long lasttime = sp.getLong("lasttime", 0);
			if (lasttime == 0) {
				editor.putLong("lasttime", time);
				editor.commit();
			} else {
				// Counts whole minutes and drops the remainder: 930000 ms gives 15 and triggers
				// the resume, while 899999 ms gives 14 and does not.
				int minute = (int) ((time - lasttime) / (1000 * 60));
				Log.i("minute", minute + "");
				if (minute >= 15) {
					try {
						if (!PushManager.isPushEnabled(context)) {
							PushManager.resumeWork(context);
						}
						Log.i("MyBroadcastReceiver", "MyBroadcastReceiver--"
								+ time);
						editor.putLong("lasttime", time);
						editor.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
