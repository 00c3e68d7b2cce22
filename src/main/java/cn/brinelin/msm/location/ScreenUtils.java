package cn.brinelin.msm.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The screen size measured at start, and the locating interval, kept in the "config" preferences.
 */
public class ScreenUtils {

	private static final String PREFS = "config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveScreenWidth(Context context, int width) {
		prefs(context).edit().putInt("screenWidth", width).commit();
	}

	public static void saveScreenHeight(Context context, int height) {
		prefs(context).edit().putInt("screenHeight", height).commit();
	}

	/** The saved width, or the display's width when none is saved. */
	public static int getScreenWidth(Context context) {
		return prefs(context).getInt("screenWidth", context.getResources().getDisplayMetrics().widthPixels);
	}

	/** The saved height, or the display's height when none is saved. */
	public static int getScreenHeight(Context context) {
		return prefs(context).getInt("screenHeight", context.getResources().getDisplayMetrics().heightPixels);
	}

	/** The locating timeout in seconds as text; "" when none is set. */
	public static String getLocationInterval(Context context) {
		return prefs(context).getString("locationInterval", "");
	}
}
