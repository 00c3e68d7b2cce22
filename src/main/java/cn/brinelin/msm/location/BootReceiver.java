package cn.brinelin.msm.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts location reporting again after the device boots, when automatic location is switched on
 * ("auto_location" in the "config" preferences).
 */
public class BootReceiver extends BroadcastReceiver {

	/** True while the location service is running. */
	public static boolean started = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			String auto = context.getSharedPreferences("config", Context.MODE_PRIVATE)
					.getString("auto_location", "");
			if ("true".equalsIgnoreCase(auto)) {
				context.startService(new Intent(context, LocationService.class));
			}
		}
	}
}
