package cn.brinelin.msm.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers whether this device has been bound to the push server.
 */
public class PushBindHelper {

	public static void setBound(Context context, boolean bound) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putBoolean("bind_flag", bound).commit();
	}
}
