package app.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.location.BaiduAlarmReceiver;
import cn.brinelin.msm.location.LocationService;
import cn.brinelin.msm.location.ScreenUtils;

import org.apache.http.entity.mime.content.FileBody;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.File;
import java.util.Map;

import app.ui.Page;
import app.util.ErrorDialogs;
import app.util.FileDownloader;
import app.util.JsUtils;
import app.util.ProgressRequestBody;
import util.StringUtils;

/**
 * The script module $service: starts, schedules and stops the background location service,
 * keeps its settings in the "config" preferences, tells whether a service runs and uploads the
 * debug logs.
 */
public class LocationServiceManager extends ScriptableObject {
	protected Activity activity;
	protected Page pluginContext;

	@Override
	public String getClassName() {
		return null;
	}

	public void jsConstructor() {
		pluginContext = JsUtils.asPage(this);
		activity = pluginContext.getActivity();
	}

	/**
	 * A name without a package names a service of cn.brinelin.msm.location.
	 */
	private static Intent serviceIntent(Page page, String name) {
		Intent intent = new Intent();
		// "LocationService" becomes "cn.brinelin.msm.location.LocationService"; a name with a dot
		// is kept as it is.
		intent.setClassName(page.getContext(), name.indexOf('.') < 0 ? "cn.brinelin.msm.location." + name : name);
		return intent;
	}

	public static void startLocationService(Page page, String name) {
		page.getContext().startService(serviceIntent(page, name));
	}

	public static void stopLocationService(Page page, String name) {
		page.getContext().stopService(serviceIntent(page, name));
	}

	public static void stopAllServices(Page page) {
		// Stops only LocationService, whatever was started by name.
		page.getContext().stopService(new Intent(page.getContext(), LocationService.class));
	}

	/**
	 * Takes a fix every locating interval (180 s unless one is set) through the repeating alarm,
	 * which JsService cancels again by the same receiver, action and request code 0.
	 */
	public static void scheduleLocationService(Page page) {
		android.content.Context context = page.getContext();
		String interval = ScreenUtils.getLocationInterval(context);
		// The interval is in seconds: "60" gives 60000 ms, empty gives 180000 ms, and non-numeric
		// text throws NumberFormatException.
		long period = (StringUtils.isNotEmpty(interval) ? Integer.parseInt(interval) : 180) * 1000L;
		Intent intent = new Intent(context, BaiduAlarmReceiver.class);
		intent.setAction("repeating");
		// Same receiver, action and request code give the same PendingIntent, so scheduling again
		// replaces the earlier alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
		// The first fix is due at once, then one every period, waking the device.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), period, sender);
	}

	private static void saveOptions(Activity activity, Map<?, ?> options) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("config",
				android.content.Context.MODE_PRIVATE).edit();
		for (Map.Entry<?, ?> entry : options.entrySet()) {
			// Values go through the script's string conversion, so the number 60 is stored as
			// "60".
			editor.putString(String.valueOf(entry.getKey()), Context.toString(entry.getValue()));
		}
		// Written before the restart so the restarted service reads the new values.
		editor.commit();
		((MSMApplication) activity.getApplication()).reStartLocation();
	}

	/**
	 * Stores one setting (name, value) and restarts the location service to apply it.
	 */
	public static void saveLocationOptions(Activity activity, Page page, Scriptable scope, Object[] args) {
		NativeObject options = new NativeObject();
		// args[0] is the name and args[1] the value; with fewer than two arguments this throws.
		options.put(String.valueOf(args[0]), options, args[1]);
		saveOptions(activity, options);
	}

	/**
	 * Stores every setting of the object and restarts the location service to apply them.
	 */
	public static void configureLocation(Activity activity, Page page, Scriptable scope, NativeObject options) {
		saveOptions(activity, options);
	}

	/**
	 * True when a running service's class is the given name, with or without its package.
	 */
	public static boolean isPushServiceRunning(Activity activity, Page page, String name) {
		ActivityManager manager = (ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE lists every running service.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			String className = service.service.getClassName();
			// "LocationService" also matches a class of that simple name in any package.
			if (className.equals(name) || className.endsWith("." + name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Posts every file of the debug log folder to the url in the background. The outcome goes to
	 * the success or failure function, or else runs the success or failure script.
	 */
	public static void uploadLogFiles(final Activity activity, final Page page, final Scriptable scope,
			final String url, final Function success, final Function failure, final String successScript,
			final String failureScript) {
		new Thread(new Runnable() {
			public void run() {
				boolean ok = true;
				// A missing folder gives null and so no uploads; ok stays true and the success
				// side runs.
				File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/debuglog").listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					ProgressRequestBody body = new ProgressRequestBody(new ProgressRequestBody.ProgressListener() {
						public void transferred(long bytesWritten) {
						}
					});
					body.addPart("file", new FileBody(files[i]));
					try {
						// A file counts only when the reply is exactly "success". One failure
						// makes the whole upload fail, but the remaining files are still sent.
						ok &= "success".equals(FileDownloader.post(activity, url, body));
					} catch (Exception e) {
						e.printStackTrace();
						ok = false;
					}
				}
				final boolean done = ok;
				// Callbacks run on the UI thread.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						try {
							Function function = done ? success : failure;
							String script = done ? successScript : failureScript;
							if (function != null) {
								function.call(page.getPageCallback(), page, scope, new Object[0]);
							} else if (StringUtils.isNotEmpty(script)) {
								page.getPageCallback().evaluateString(page, script, "uploadLog", 0, null);
							}
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				});
			}
		}).start();
	}
}
