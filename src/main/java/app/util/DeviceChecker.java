package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.crash.WrappedException;
import app.ui.AppConfig;
import util.StringUtils;

/**
 * The self-check that the network error dialogs offer: it tests the network, the server and the
 * storage and shows what it found. A report that is ready while the app is in the background
 * waits until the app comes back.
 */
public class DeviceChecker {

	private static boolean inBackground;
	private static Activity pendingActivity;
	private static String pendingReport;

	/** Runs the checks of type ("network", "server", "storage" or "all") off the UI thread. */
	public static void startCheck(final Activity activity, final String sessionToken, final String type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null type runs every check. A type matching none of the four gives an empty
				// report.
				final String report = check(activity, sessionToken, type == null ? "all" : type);
				// The dialog must be shown on the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						synchronized (DeviceChecker.class) {
							if (inBackground) {
								pendingActivity = activity;
								// Only the last held-back report is kept; a newer one replaces it.
								pendingReport = report;
								return;
							}
						}
						// The dialog is shown outside the lock.
						show(activity, report);
					}
				});
			}
		}).start();
	}

	/** The app went to the background: reports are held back. */
	public static void runStartHooks() {
		synchronized (DeviceChecker.class) {
			inBackground = true;
		}
	}

	/** The app is in the foreground again: a held-back report is shown. */
	public static void runStopHooks() {
		Activity activity;
		String report;
		synchronized (DeviceChecker.class) {
			inBackground = false;
			activity = pendingActivity;
			report = pendingReport;
			pendingActivity = null;
			// The fields are cleared under the lock, so a held-back report shows only once.
			pendingReport = null;
		}
		// A report whose activity finished in the meantime is dropped.
		if (activity != null && !activity.isFinishing()) {
			show(activity, report);
		}
	}

	private static String check(Activity activity, String sessionToken, String type) {
		boolean all = "all".equals(type);
		StringBuilder sb = new StringBuilder();
		boolean connected = false;
		// The server check needs the network state, so type "server" also reports the network.
		if (all || "network".equals(type) || "server".equals(type)) {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			connected = info != null && info.isConnected();
			sb.append("网络：").append(connected ? "已连接（" + info.getTypeName() + "）" : "未连接").append('\n');
		}
		if (all || "server".equals(type)) {
			String server = AppConfig.serverBaseUrl;
			boolean reachable = false;
			// Without a connection or a server address, the server is reported unreachable without
			// being tried.
			if (connected && StringUtils.isNotEmpty(server)) {
				try {
					reachable = FileDownloader.isReachable(activity, server);
				} catch (WrappedException e) {
					reachable = false;
				}
			}
			sb.append("服务器：").append(reachable ? "可以访问" : "无法访问").append('\n');
			sb.append("会话：").append(StringUtils.isNotEmpty(sessionToken) ? "已登录" : "未登录").append('\n');
		}
		if (all || "storage".equals(type)) {
			sb.append("存储卡：").append(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) ? "可用" : "不可用").append('\n');
		}
		LogUtil.info("DeviceChecker", sb.toString());
		// Trimmed to drop the last line break.
		return sb.toString().trim();
	}

	private static void show(Activity activity, String report) {
		// No dialog is shown over a finishing activity.
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle("自检结果").setMessage(report).setPositiveButton("确定", null)
				.show();
	}
}
