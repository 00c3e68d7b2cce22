/*
 * Starts and stops a repeating wake-up alarm that launches a given service class with a given
 * action.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {

	/**
	 * The first run comes 10 seconds after the call, then one every interval seconds. It uses the
	 * elapsed-realtime clock, which keeps counting during sleep and wakes the device; interval 60
	 * repeats every 60000 ms.
	 */
	public static void scheduleService(Context context, int interval, Class<?> serviceClass,
			String action) {
		AlarmManager mAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent callIntent = new Intent(context, serviceClass);
		callIntent.setAction(action);
		PendingIntent callIpi = PendingIntent.getService(context, 0, callIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mAlarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + 10 * 1000, interval * 1000, callIpi);
	}

	/**
	 * The intent, action and request code 0 are built exactly as in scheduleService, so the
	 * PendingIntent matches the scheduled one and cancel removes that alarm. The running service
	 * is then stopped as well.
	 */
	public static void cancelService(Context context, Class<?> serviceClass, String action) {
		AlarmManager mAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent callIntent = new Intent(context, serviceClass);
		callIntent.setAction(action);
		PendingIntent callIpi = PendingIntent.getService(context, 0, callIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mAlarmMgr.cancel(callIpi);
		context.stopService(callIntent);
	}
}
