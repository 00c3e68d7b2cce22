package cn.brinelin.msm.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while the screen is off, so script timers and the location service go on
 * running; the lock is held in MSMApplication and released when the screen comes back on.
 */
public class ScreenOnBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MSMApplication application = (MSMApplication) context.getApplicationContext();
		// The lock is kept in the application, not here, so the screen-on broadcast finds the lock
		// the screen-off one took.
		PowerManager.WakeLock wakeLock = application.getWakeLock();
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				// Created once and then reused; a partial lock keeps only the CPU running and lets
				// the screen stay off.
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "screenoff");
				application.setWakeLock(wakeLock);
			}
			// A wake lock counts acquires by default, so a second acquire would need two releases.
			if (!wakeLock.isHeld()) {
				wakeLock.acquire();
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	}
}
