/*
 * Sets up the push service and registers this device with a server. initPush starts push work with
 * the configured API key and installs a custom notification style. registerPush or registerDevice
 * then builds an XML payload on a background thread and posts it to the registration URL, retrying
 * until the server answers with code 1. A successful answer records the binding through
 * PushBindHelper.
 */
package app.util;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;

import org.json.JSONObject;

import app.ui.AppConfig;
import cn.brinelin.msm.push.PushBindHelper;
import app.crash.WrappedException;
import util.StringUtils;

public class PushRegistrar {
	public static void initPush(Context context) {
		Resources resource = context.getResources();
		String pkgName = context.getPackageName();

		// Nothing is started and no notification style is set when no API key is configured.
		if (StringUtils.isNotEmpty(AppConfig.apiKey)) {
			PushManager.startWork(context.getApplicationContext(), 0,
					AppConfig.apiKey);

			// 打开 DEBUG 模式，可以看到log 日志
			PushSettings.enableDebugMode(context.getApplicationContext(), true);

			// The layout and view ids are looked up by name at run time; getIdentifier yields 0
			// for any name not found in the package.
			CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
					resource.getIdentifier("notification_custom_builder", "layout", pkgName),
					resource.getIdentifier("notification_icon", "id", pkgName),
					resource.getIdentifier("notification_title", "id", pkgName),
					resource.getIdentifier("notification_text", "id", pkgName));

			cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
			cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
			// 设置状态栏通知的小图标
			cBuilder.setStatusbarIcon(context.getApplicationInfo().icon);
			cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon",
					"drawable", pkgName));
			cBuilder.setNotificationSound(Uri.withAppendedPath(
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());

			PushManager.setNotificationBuilder(context, 1, cBuilder);
		}
	}

	/**
	 * Passes a null user code, which selects the channel-only payload.
	 */
	public static void registerPush(final Context context, final String registerUrl) {
		registerDevice(context, registerUrl, null, null);
	}

	/**
	 * Returns at once; all work runs on a new thread. A null userCode sends channel XML. Otherwise
	 * user info XML is sent, with the tenant code, or with null when the tenant code is empty.
	 */
	public static void registerDevice(final Context context, final String registerUrl,
			final String userCode, final String tenantCode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String xml = null;
				try {
					if (userCode == null) {
						xml = AppRequestHelper.buildChannelXml(context);
					} else {
						if (StringUtils.isEmpty(tenantCode)) {
							xml = AppRequestHelper.buildUserInfoXml(context, userCode, null);
						} else {
							xml = AppRequestHelper.buildUserInfoXml(context, userCode, tenantCode);
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				if (StringUtils.isNotEmpty(registerUrl)) {
					int i = 0;
					String code = "";
					// There are at most three attempts, with i at 0, 1 and 2, each followed by a
					// one-second pause, including after a success. Unparsable JSON or a missing
					// code key is logged and counts as a failed attempt.
					while (!"1".equals(code) && i <= 2) {
						try {
							String response = FileDownloader
									.postXml(context, registerUrl, xml);
							JSONObject json = new JSONObject(response);
							code = String.valueOf(json.get("code"));
							Log.i("code", code);
						} catch (WrappedException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						i++;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Only a code of exactly "1" marks the device as bound; after three failures
					// nothing is recorded.
					if ("1".equals(code)) {
						PushBindHelper.setBound(context, true);
					}
				}
			}
		}).start();
	}
}
