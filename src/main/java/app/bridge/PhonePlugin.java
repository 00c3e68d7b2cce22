package app.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import cn.brinelin.msm.location.LocationCallback;
import cn.brinelin.msm.location.LocationProvider;
import cn.brinelin.msm.android.ImageSelectActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import org.json.JSONArray;
import org.json.JSONObject;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.ui.Page;
import app.util.ActivityResultHandler;
import app.util.AppRequestHelper;
import app.util.AudioRecorder;
import app.util.DeviceChecker;
import app.util.ErrorDialogs;
import app.util.JsUtils;

import files.FileNameUtils;

/**
 * Device helpers of the script modules $phone and Alipay. Results of the activities started for
 * a result come back through the activity's onActivityResult under these request codes: 7 image
 * selection, 10 camera, 11 sound recording, 12 crop, 13 video recording, 50 barcode scan.
 */
public class PhonePlugin extends ScriptableObject {
	/**
	 * True while a press-to-record recording runs.
	 */
	public static boolean isRecording = false;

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

	public static String getStoragePath(android.content.Context context) {
		return AppRequestHelper.getNamedDir("image", context);
	}

	/**
	 * A negative request code starts the activity without waiting for a result. Any other code
	 * brings the result back to onActivityResult under that code. When no installed app handles
	 * the intent, the user sees a toast and no exception escapes.
	 */
	private static void start(Activity activity, Intent intent, int requestCode) {
		try {
			if (requestCode < 0) {
				activity.startActivity(intent);
			} else {
				activity.startActivityForResult(intent, requestCode);
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "找不到可以执行此操作的程序", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs a script callback on the UI thread; a missing callback is skipped.
	 */
	private static void callback(final Page page, final Scriptable scope, final Function function,
			final Object... args) {
		if (function == null) {
			return;
		}
		// The script function always runs on the UI thread, whatever thread reports. An exception
		// it throws is shown as a script error and does not reach the caller.
		page.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					function.call(page.getPageCallback(), page, scope, args);
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		});
	}

	private static void putExtras(Intent intent, Map<?, ?> params) {
		if (params != null) {
			for (Map.Entry<?, ?> entry : params.entrySet()) {
				// Keys and values both become text through String.valueOf and Rhino's ToString. A
				// script number 3, for example, arrives as the string extra "3".
				intent.putExtra(String.valueOf(entry.getKey()), Context.toString(entry.getValue()));
			}
		}
	}

	public static void callPhone(Activity activity, String number, NativeObject options) {
		// ACTION_CALL dials at once and does not stop in the dialer. Android only allows it with
		// the CALL_PHONE permission.
		start(activity, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)), -1);
	}

	/**
	 * The option "content" is the message text.
	 */
	public static void sendSms(Activity activity, String number, NativeObject options) {
		// This only opens a messaging app with the number and text filled in. The user still sends
		// the message.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", JsUtils.getString(options, "content"));
		start(activity, intent, -1);
	}

	/**
	 * The options "subject" and "content" fill the mail.
	 */
	public static void sendEmail(Activity activity, String address, NativeObject options) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		intent.putExtra(Intent.EXTRA_SUBJECT, JsUtils.getString(options, "subject"));
		intent.putExtra(Intent.EXTRA_TEXT, JsUtils.getString(options, "content"));
		start(activity, intent, -1);
	}

	public static void openEmailApp(Activity activity) {
		// This opens the mail app's main screen and does not compose a mail.
		start(activity, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL), -1);
	}

	/**
	 * The camera writes the photo to a new file of the storage path, kept in the request.
	 */
	public static void takePhoto(Page.DownloadInfo2 info, Activity activity) {
		// The name is the local time to the second in the pattern yyyyMMddHHmmss.
		File file = new File(getStoragePath(activity),
				new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
		// The file is stored in the request before the camera starts. The camera writes only to
		// the file it is given, so the path must already be known when the result for code 10
		// arrives.
		info.setFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		start(activity, intent, 10);
	}

	public static void selectImages(Activity activity, int count) {
		Intent intent = new Intent(activity, ImageSelectActivity.class);
		intent.putExtra("count", count);
		start(activity, intent, 7);
	}

	/**
	 * The crop returns the cut image as a bitmap in the result's "data" extra.
	 */
	public void cropImage(Uri uri) {
		// This action has no guaranteed handler on a device. Without one, start shows the
		// not-found toast.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", true);
		start(activity, intent, 12);
	}

	/**
	 * Starts a barcode scanner app; the text comes back in the "SCAN_RESULT" extra.
	 */
	public static void scanQrCode(Page.PairCallbacks info, Activity activity) {
		// This needs a separately installed scanner app that answers this action. Without one, the
		// user only sees the toast.
		start(activity, new Intent("com.google.zxing.client.android.SCAN"), 50);
	}

	public static void recordAudio(Activity activity) {
		start(activity, new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 11);
	}

	public static void recordVideo(Activity activity) {
		start(activity, new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 13);
	}

	/**
	 * Hands the recorder's result to the recordSound callbacks of the page.
	 */
	public static void saveRecordedAudio(Page page, Intent data, ContentResolver resolver) {
		ActivityResultHandler.handleSoundPicked(page, data, resolver);
	}

	/**
	 * Records from the microphone while a dialog shows; "success" gets the file path when it is
	 * closed, "error" a message when the recording fails or lasted under a second. The option
	 * "name" names the file.
	 */
	public static void startVoiceRecord(final Activity activity, final Page page, final Scriptable scope,
			NativeObject options) {
		final Function success = JsUtils.getFunction(options, "success");
		final Function error = JsUtils.getFunction(options, "error");
		String name = JsUtils.getString(options, "name");
		if (name == null) {
			// Without a "name" option, the time to the second names the file.
			name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		}
		final AudioRecorder recorder = new AudioRecorder(name);
		try {
			recorder.startRecording();
		} catch (Exception e) {
			// When the recorder fails to start, no dialog is shown and isRecording stays false.
			callback(page, scope, error, String.valueOf(e.getMessage()));
			return;
		}
		// This is set only after the recorder really started.
		isRecording = true;
		final long startTime = System.currentTimeMillis();
		// The dialog cannot be cancelled, so "完成" is the only way to close it. That button always
		// stops the recorder, so the back key cannot leave a recording running.
		new AlertDialog.Builder(activity).setMessage("正在录音...").setCancelable(false)
				.setPositiveButton("完成", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// This is cleared before stopping, so it is false even when stopRecording
						// throws.
						isRecording = false;
						try {
							recorder.stopRecording();
						} catch (Exception e) {
							callback(page, scope, error, String.valueOf(e.getMessage()));
							return;
						}
						// A recording under 1000 ms is deleted. The error callback gets the same
						// text as the toast.
						if (System.currentTimeMillis() - startTime < 1000) {
							new File(recorder.getFilePath()).delete();
							Toast.makeText(activity, "时间太短   录音失败", Toast.LENGTH_SHORT).show();
							callback(page, scope, error, "时间太短   录音失败");
						} else {
							callback(page, scope, success, recorder.getFilePath());
						}
					}
				}).show();
	}

	/**
	 * Locates once in the option "mode" (gps, network, networkFirst; GPS first by default).
	 * "success" gets latitude, longitude and time, "error" is called when no fix came.
	 */
	public static void getLocation(Activity activity, final Page page, final Scriptable scope,
			NativeObject options) {
		final Function success = JsUtils.getFunction(options, "success");
		final Function error = JsUtils.getFunction(options, "error");
		new LocationProvider(activity, JsUtils.getString(options, "mode"), null, false)
				.startLocating(new LocationCallback() {
					public void onLocated(Location location, String time, int satellites, double latitude,
							double longitude) {
						NativeObject result = new NativeObject();
						// The coordinates come from the Location object. The time string is passed
						// on as received.
						result.put("latitude", result, location.getLatitude());
						result.put("longitude", result, location.getLongitude());
						result.put("time", result, time);
						callback(page, scope, success, result);
					}

					public void onFailure(String time, int satellites) {
						// The error callback is called with no arguments.
						callback(page, scope, error);
					}
				});
	}

	public static void openApp(Activity activity, Page page, Scriptable scope, String packageName,
			Map<String, Object> params) {
		launchPackageWithParams(activity, packageName, params);
	}

	/**
	 * Starts the app's launcher activity with the parameters as text extras.
	 */
	public static void launchPackageWithParams(Activity activity, String packageName, Map<String, Object> params) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		// This is null when the package is not installed or has no launcher activity.
		if (intent == null) {
			Toast.makeText(activity, "应用未安装", Toast.LENGTH_SHORT).show();
			return;
		}
		putExtras(intent, params);
		start(activity, intent, -1);
	}

	public static void openComponent(Activity activity, String packageName, String className, Map params) {
		Intent intent = new Intent();
		// The target is explicit, with no launcher lookup. A wrong class name ends in the
		// not-found toast.
		intent.setComponent(new ComponentName(packageName, className));
		putExtras(intent, params);
		start(activity, intent, -1);
	}

	public static boolean isAppInstalled(android.content.Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			// Flags 0 ask only whether the package exists.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void installApk(android.content.Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK is required when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void uninstallApp(Activity activity, String packageName) {
		// The system asks the user to confirm before anything is removed.
		start(activity, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)), -1);
	}

	/**
	 * Opens the file of the option "path" with a matching app. A web address whose file is not in
	 * the attachment folder yet is downloaded first.
	 */
	public static void openFileOrDownload(Activity activity, Page page, Scriptable scope, NativeObject options) {
		String path = JsUtils.getString(options, "path");
		if (path == null) {
			return;
		}
		// Any path starting with "http", including https, counts as a web address.
		if (path.startsWith("http")) {
			File local = new File(AppRequestHelper.getAttachmentDir(activity), FileNameUtils.getFileName(path));
			if (!local.exists()) {
				// This call only queues the download and opens nothing itself. Calling again once
				// the file exists opens it.
				ActivityResultHandler.addDownload(activity, path);
				return;
			}
			path = local.getAbsolutePath();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The MIME type comes from the file name. A wrong or missing extension affects which apps
		// can open the file.
		intent.setDataAndType(Uri.fromFile(new File(path)), ActivityResultHandler.getMimeType(path));
		start(activity, intent, -1);
	}

	/**
	 * Writes the contacts of a JSON array (or one JSON object), in the shape the contacts search
	 * returns, into the phone book.
	 */
	public static void syncContacts(Activity activity, String json) {
		try {
			Object value = new org.json.JSONTokener(json).nextValue();
			// A single JSON object is wrapped so it is handled like a one-element array.
			JSONArray contacts = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
			for (int i = 0; i < contacts.length(); i++) {
				Contact.saveJson(activity.getContentResolver(), contacts.getJSONObject(i));
			}
		} catch (Exception e) {
			// The first failing contact stops the loop. Contacts written before it stay, later
			// ones are skipped, and the error is only logged.
			Log.e("PhonePlugin", "syncContacts", e);
		}
	}

	public static void checkPhoneStatus(Activity activity, String session, String type, Scriptable scope) {
		DeviceChecker.startCheck(activity, session, type);
	}

	/**
	 * Reports the outcome of a ShareSDK action to the script: "success" gets the platform's answer,
	 * "error" its message, "cancel" nothing.
	 */
	private static Platform platform(final Scriptable scope, final Page page, String name, NativeObject options) {
		final Function success = JsUtils.getFunction(options, "success");
		final Function error = JsUtils.getFunction(options, "error");
		final Function cancel = JsUtils.getFunction(options, "cancel");
		Platform platform = ShareSDK.getPlatform(name);
		platform.setPlatformActionListener(new PlatformActionListener() {
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				NativeObject result = new NativeObject();
				if (res != null) {
					for (Map.Entry<String, Object> entry : res.entrySet()) {
						// Every value is turned into text, so nested maps and lists reach the
						// script as their string form.
						result.put(entry.getKey(), result, String.valueOf(entry.getValue()));
					}
				}
				callback(page, scope, success, result);
			}

			public void onError(Platform platform, int action, Throwable t) {
				// The message is String.valueOf of the throwable, that is, its class name followed
				// by its message.
				callback(page, scope, error, String.valueOf(t));
			}

			public void onCancel(Platform platform, int action) {
				callback(page, scope, cancel);
			}
		});
		return platform;
	}

	/**
	 * Shares to the option "platform" the given title and url, or the options "title", "text",
	 * "url" and "imageUrl".
	 */
	public static void share(Scriptable scope, Page page, String title, String url, NativeObject options) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The title and url arguments win over the options of the same name.
		params.put("title", title != null ? title : JsUtils.getString(options, "title"));
		params.put("text", JsUtils.getString(options, "text"));
		params.put("url", url != null ? url : JsUtils.getString(options, "url"));
		params.put("imageUrl", JsUtils.getString(options, "imageUrl"));
		// The same options object also supplies the success, error and cancel callbacks.
		platform(scope, page, JsUtils.getString(options, "platform"), options).share(new Platform.ShareParams(params));
	}

	/**
	 * Offers the options "title", "text" and "url" to every app that can share text.
	 */
	public static void oneKeyShare(Scriptable scope, Page page, NativeObject options) {
		String title = JsUtils.getString(options, "title");
		String text = JsUtils.getString(options, "text");
		String url = JsUtils.getString(options, "url");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// With both present, text and url are joined by a space, e.g. text "Hi" and url u give "Hi
		// u". With only one present, that one is used.
		intent.putExtra(Intent.EXTRA_TEXT, url == null ? text : text == null ? url : text + " " + url);
		// The title is used both as the mail subject and as the chooser heading.
		start(page.getActivity(), Intent.createChooser(intent, title), -1);
	}

	public static void followUser(Scriptable scope, Page page, NativeObject options) {
		platform(scope, page, JsUtils.getString(options, "platform"), options)
				.followFriend(JsUtils.getString(options, "account"));
	}

	public static void authorize(Scriptable scope, Page page, NativeObject options) {
		platform(scope, page, JsUtils.getString(options, "platform"), options).authorize();
	}

	public static void removeAuth(Scriptable scope, Page page, String platformName) {
		ShareSDK.getPlatform(platformName).removeAccount();
	}

	public static void getUserInfo(Scriptable scope, Page page, NativeObject options) {
		platform(scope, page, JsUtils.getString(options, "platform"), options).showUser(null);
	}

	public boolean isAlipayInstalled() {
		return isAppInstalled(activity, "com.eg.android.AlipayGphone");
	}

	/**
	 * No payment SDK is part of the project, so an order is never paid: the user is told so.
	 */
	public void payWithAlipay(String orderNo, String price, String name) {
		Log.i("PhonePlugin", "payment not available: " + orderNo + " " + price + " " + name);
		Toast.makeText(activity, "支付不可用，订单未支付", Toast.LENGTH_SHORT).show();
	}
}
