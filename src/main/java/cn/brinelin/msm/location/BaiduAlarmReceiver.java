package cn.brinelin.msm.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating location alarm (action "repeating") and takes the next fix.
 */
public class BaiduAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("repeating".equals(intent.getAction())) {
			context.startService(new Intent(context, LocationService.class));
		}
	}
}
