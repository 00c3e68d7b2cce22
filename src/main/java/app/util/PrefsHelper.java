/*
 * Reads the debug toggle and writes the download address, both in the app's default shared
 * preferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
	/**
	 * Returns a Boolean that defaults to false when the key is absent, or null if no preferences
	 * object is returned.
	 */
	public static Object getDebugToggle(Context context) {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		return preference != null ? preference.getBoolean("debug_toggle", false) : null;
	}

	public static void setDownloadAddress(Context context, String value) {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		if (preference != null) {
			SharedPreferences.Editor editor = preference.edit();
			editor.putString("downloadaddress", value);
			// commit writes synchronously, blocking the calling thread until the value is stored.
			editor.commit();
		}
	}
}
