/*
 * Exposes device features to scripts running in the Rhino JavaScript engine as a script class
 * named Phone. The static jsFunction_ methods use Rhino's varargs form (context, the object called
 * on, argument array, function): each recovers the page from that object, dispatches on argument
 * count and type, then hands work to helpers inherited from PhonePlugin or to activities started
 * by intents. Asynchronous features such as camera, scanning, recording and cropping store the
 * script callbacks on the page before starting, so results that arrive later can be routed back to
 * them. Instance methods with plain typed parameters use the plugin's own activity and
 * pluginContext instead of a page. State shared across calls is the static inputView used by
 * toggleSoftInput, the callRecords array filled by the nested query handler, and static fields in
 * AppConfig and FileLogger that some methods overwrite.
 */
package cn.brinelin.msm.javascript;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.brinelin.msm.android.AboutActivity;
import cn.brinelin.msm.android.Main;
import cn.brinelin.msm.android.SettingActivity;
import cn.brinelin.msm.android.VideoActivity;
import cn.brinelin.msm.application.FileBrowser;
import cn.brinelin.msm.application.FolderBrowser;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.PhoneInfo;

import util.StringUtils;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.crash.WrappedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.bridge.ContactSearch;
import app.bridge.Contact;
import app.bridge.FileInfo;
import app.bridge.LocalStorage;
import app.bridge.PhonePlugin;
import app.bridge.SessionStorage;

import app.ui.AppConfig;
import app.ui.EditField;
import app.ui.Page;
import app.ui.TextInputWidget;

import app.util.ActivityResultHandler;
import app.util.ActivityStack;
import app.util.AppRequestHelper;
import util2.AppUpdater;
import app.util.DateFormatter;
import app.util.FileDownloader;
import app.util.FileLogger;
import app.util.JsUtils;
import app.util.PrefsHelper;

import files.FileNameUtils;

import db.Md5Utils;

/**
 * Deprecation warnings are suppressed for older platform calls used below, such as
 * Intent.getIntent and NetworkInfo.
 */
@SuppressWarnings("deprecation")
public class JsPhone extends PhonePlugin {
	/**
	 * Static, so it is shared by every instance and page. toggleSoftInput sets it, and its timer
	 * task reads it later on the timer thread.
	 */
	private static EditText inputView;
	/**
	 * The returned text is the class name scripts see for this plugin.
	 */
	@Override
	public String getClassName() {
		return "Phone";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	/**
	 * Re-initialises the PhoneInfo singleton from the current activity on every call, so values
	 * such as network and ip are read fresh rather than cached from an earlier call.
	 */
	public NativeArray jsFunction_info() {
		PhoneInfo.getInstance().init(activity);
		PhoneInfo phoneInfo = PhoneInfo.getInstance();

		// The NativeArray serves only as a property bag: values are stored under names, so scripts
		// read info.model or info.imei, and its length stays 0.
		NativeArray info = new NativeArray(0L);

		ScriptableObject.putProperty(info, "platform", "android");
		ScriptableObject.putProperty(info, "sdk", phoneInfo.getSdkVersion());
		ScriptableObject.putProperty(info, "model", phoneInfo.getModel());
		ScriptableObject.putProperty(info, "density", phoneInfo.getDensity());
		ScriptableObject.putProperty(info, "screenSize", phoneInfo.getScreenSize());
		ScriptableObject.putProperty(info, "screenWidth", phoneInfo.getScreenWidth());
		ScriptableObject.putProperty(info, "screenHeight", phoneInfo.getScreenHeight());

		ScriptableObject.putProperty(info, "deviceId", phoneInfo.getDeviceId());
		ScriptableObject.putProperty(info, "imei", phoneInfo.getImei());
		ScriptableObject.putProperty(info, "imsi", phoneInfo.getImsi());
		ScriptableObject.putProperty(info, "iccid", phoneInfo.getIccid());
		ScriptableObject.putProperty(info, "mac", phoneInfo.getMac());
		ScriptableObject.putProperty(info, "operator", phoneInfo.getOperator());
		ScriptableObject.putProperty(info, "eCode", phoneInfo.getECode());
		ScriptableObject.putProperty(info, "appCode", phoneInfo.getAppCode());
		ScriptableObject.putProperty(info, "versionCode", phoneInfo.getVersionCode());
		ScriptableObject.putProperty(info, "network", phoneInfo.getNetwork());
		ScriptableObject.putProperty(info, "ip", phoneInfo.getIp());
		ScriptableObject.putProperty(info, "clientVersionCode", AppConfig.buildNumber);
		return info;
	}

	/**
	 * With one argument, the number is dialled with no options. With a number plus an options
	 * object, the options are passed on. Any other argument shape does nothing. The number goes
	 * through String.valueOf, so non-string values are converted to text. This object is returned
	 * so calls can be chained.
	 */
	public static Object jsFunction_call(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);
		if (args.length == 1) {
			callPhone(page.getActivity(), String.valueOf(args[0]), null);
		} else if (args.length == 2 && args[1] instanceof NativeObject) {
			callPhone(page.getActivity(), String.valueOf(args[0]), (NativeObject) args[1]);
		}
		return scope;
	}

	/**
	 * Follows the same argument rules as call: a recipient alone, or a recipient plus an options
	 * object. Other shapes are ignored.
	 */
	public static Object jsFunction_sms(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);
		if (args.length == 1) {
			sendSms(page.getActivity(), String.valueOf(args[0]), null);
		} else if (args.length == 2 && args[1] instanceof NativeObject) {
			sendSms(page.getActivity(), String.valueOf(args[0]), (NativeObject) args[1]);
		}
		return scope;
	}

	/**
	 * Follows the same argument rules as call and sms. Any other count, or a non-object second
	 * argument, leaves the mail app unopened.
	 */
	public static Object jsFunction_email(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);

		if (args.length == 1) {
			sendEmail(page.getActivity(), String.valueOf(args[0]), null);
		} else if (args.length == 2 && args[1] instanceof NativeObject) {
			sendEmail(page.getActivity(), String.valueOf(args[0]), (NativeObject) args[1]);
		}

		return scope;
	}

	/**
	 * The first argument must be an options object. Its quality, maxWidth and maxHeight are cast
	 * to Double, so they must be script numbers when present. Each is truncated to int and carried
	 * in the state, downloaded and total fields of a DownloadInfo2, and waterMark is carried in
	 * its url field. The info is registered on the page before takePhoto starts, so the result
	 * that arrives later can find the stored success and error functions.
	 */
	public static Object jsFunction_camera(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);

		NativeObject opt = (NativeObject) args[0];
		Double quality = (Double) opt.get("quality");
		Double maxwidth = (Double) opt.get("maxWidth");
		Double maxheight = (Double) opt.get("maxHeight");
		String watermark = JsUtils.getString(opt, "waterMark");

		Function successCallback = JsUtils.getFunction((NativeObject) args[0], "success");
		Function errorCallback = JsUtils.getFunction((NativeObject) args[0], "error");

		Page.DownloadInfo2 info = page.new DownloadInfo2();
		page.setDownloadInfo(info);
		if (quality != null)
			info.setState(quality.intValue());
		if (maxwidth != null)
			info.setDownloaded(maxwidth.intValue());
		if (maxheight != null)
			info.setTotal(maxheight.intValue());

		info.setEnvironment(appEnv);
		if (successCallback == null) {
			JsUtils.getString((NativeObject) args[0], "success");
		} else {
			info.setSuccessCallback(successCallback);
		}

		if (errorCallback == null) {
			JsUtils.getString((NativeObject) args[0], "error");
		} else {
			info.setErrorCallback(errorCallback);
		}
		info.setModule(scope);
		info.setUrl(watermark);
		takePhoto(info, page.getActivity());

		return scope;
	}

	/**
	 * The complete function is stored in a PairCallbacks on the page before the scan starts. The
	 * scan result is delivered to that function later and is not returned here.
	 */
	public static Object jsFunction_barcode(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);

		Function callback = JsUtils.getFunction((NativeObject) args[0], "complete");

		Page.PairCallbacks info = page.new PairCallbacks();
		info.setCallback(callback);
		page.setPairCallbacks(info);
		scanQrCode(info, page.getActivity());

		return scope;
	}

	/**
	 * Stores the success and error functions, the engine context and this object in
	 * ActionCallbacks on the page, then starts audio recording. The first argument must be an
	 * options object.
	 */
	public static Object jsFunction_recordSound(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);

		Function successCallback = JsUtils.getFunction((NativeObject) args[0], "success");
		Function errorCallback = JsUtils.getFunction((NativeObject) args[0], "error");

		Page.ActionCallbacks actionCallbacks = page.new ActionCallbacks();
		page.setActionCallbacks(actionCallbacks);
		actionCallbacks.setEnvironment(appEnv);
		actionCallbacks.setSuccessCallback(successCallback);
		actionCallbacks.setErrorCallback(errorCallback);
		actionCallbacks.setModule(scope);
		recordAudio(page.getActivity());

		return scope;
	}

	/**
	 * Follows the same pattern as recordSound, but the callbacks are kept in the page's separate
	 * ActionHandlers holder before video recording starts.
	 */
	public static Object jsFunction_recordVideo(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);

		Function successCallback = JsUtils.getFunction((NativeObject) args[0], "success");
		Function errorCallback = JsUtils.getFunction((NativeObject) args[0], "error");

		Page.ActionHandlers handlers = page.new ActionHandlers();
		page.setActionHandlers(handlers);
		handlers.setEnvironment(appEnv);
		handlers.setSuccessCallback(successCallback);
		handlers.setErrorCallback(errorCallback);
		handlers.setModule(scope);
		recordVideo(page.getActivity());

		return scope;
	}

	/**
	 * Press-to-record starts only when the call has exactly one options object. Any other call
	 * returns without doing anything.
	 */
	public static Object jsFunction_pressRecordSound(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		if (args.length == 1 && args[0] instanceof NativeObject) {
			startVoiceRecord(page.getActivity(), page, scope, (NativeObject) args[0]);
		}
		return scope;
	}

	/**
	 * Location lookup runs only for exactly one options object. The page and this object are
	 * handed to getLocation together with it.
	 */
	public static Object jsFunction_locate(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);
		if (args.length == 1 && args[0] instanceof NativeObject) {
			NativeObject obj = (NativeObject) args[0];
			getLocation(page.getActivity(), page, scope, obj);
		}
		return scope;
	}

	/**
	 * Each call creates a new Bluetooth script object bound to this page. Arguments are ignored.
	 */
	public static Object jsFunction_openBluetooth(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);

		return JsUtils.createElementWithArgs(page, "Bluetooth", new Object[] { page }, JsBluetooth.class);
	}

	/**
	 * With two arguments, 30 is supplied as the third constructor argument. With three, the
	 * caller's third value is used instead. Any other count returns null, so the script gets no
	 * socket object.
	 */
	public static Object jsFunction_openSocket(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		if (args.length == 2) {
			return JsUtils.createElementWithArgs(page, "Socket", new Object[] { page, args[0], args[1], 30 },
					JsSocket.class);
		} else if (args.length == 3) {
			return JsUtils.createElementWithArgs(page, "Socket", new Object[] { page, args[0], args[1], args[2] },
					JsSocket.class);
		}

		return null;
	}

	/**
	 * Both arguments are read before any length check, so at least two are required. Account
	 * changes happen only when exactly two are given and neither is empty. The preference update
	 * further down runs for two or more non-empty arguments.
	 */
	public static Object jsFunction_createAccount(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		String username = String.valueOf(args[0]);
		String pwd = String.valueOf(args[1]);
		Activity act = JsUtils.asPage(scope).getActivity();
		if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(pwd)) {
			if (args.length == 2) {
				// 是否存在push同步帐号
				boolean exist = false;
				// Checking the existing syncing account
				AccountManager accountManager = AccountManager.get(act);
				Account[] accounts = accountManager.getAccountsByType("cn.brinelin.msm.contactsync");
				if (accounts.length > 0) {
					// Keeps only an account whose name and stored password both match, and removes
					// every other account of this type. Example: with stored accounts alice/pw1
					// and bob/pw2, a call with alice and pw1 removes bob and keeps alice. A call
					// with carol and x removes both, and carol is then added below.
					for (Account account : accounts) {
						// 用户名和密码相同
						if (username.equals(account.name) && pwd.equals(accountManager.getPassword(account))) {
							exist = true;
						} else {
							// 清除原来用户帐号信息
							accountManager.removeAccount(account, null, null);
						}
					}
				}
				// A new account is added only when no existing account matched. Automatic contact
				// sync is then switched on for it, and it is marked syncable (1) for the contacts
				// authority.
				if (!exist) {

					Account account = new Account(username, "cn.brinelin.msm.contactsync");
					accountManager.addAccountExplicitly(account, pwd, null);

					// 通讯录同步授权
					ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true);
					// 通讯录数据可同步
					ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1);
				}
			}
			// 保存帐户密码到共享属性
			SharedPreferences preferences = act
					.getSharedPreferences("client_preferences", android.content.Context.MODE_PRIVATE);
			// The pair is written only when it differs from the stored one, which avoids a commit
			// on every call. Missing entries read as empty strings, so the first call with
			// non-empty values always writes.
			String u = preferences.getString("PUSH_USERNAME", "");
			String p = preferences.getString("PUSH_PASSWORD", "");
			boolean b = username.equals(u) && pwd.equals(p);
			if (!b) {
				Log.d("[Account]", "Change username and password");
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("PUSH_USERNAME", username);
				editor.putString("PUSH_PASSWORD", pwd);
				editor.commit();
			}
		}

		return scope;
	}

	/**
	 * Dispatches on argument shape. One argument opens an app by package name. A package plus an
	 * options object launches it with those parameters. A package plus a class-name string starts
	 * that component without extras. Three arguments give package, class and a map of extras. A
	 * second argument of any other type does nothing.
	 */
	public static Object jsFunction_run(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);
		if (args.length == 1) {
			openApp(page.getActivity(), page, scope, String.valueOf(args[0]), null);
		} else if (args.length == 2) {
			String packageName = String.valueOf(args[0]);
			if (args[1] instanceof NativeObject) {
				launchPackageWithParams(page.getActivity(), packageName, (Map<String, Object>) args[1]);
			} else if (args[1] instanceof String) {
				openComponent(page.getActivity(), packageName, (String) args[1], (Map) null);
			}

		} else if (args.length == 3) {
			String packageName = String.valueOf(args[0]);
			String className = String.valueOf(args[1]);
			Map obj = (Map) args[2];
			openComponent(page.getActivity(), packageName, className, obj);
		}

		return scope;
	}

	/**
	 * Answers from the plugin's own activity, so scripts call it with a plain string and get a
	 * boolean back.
	 */
	public boolean jsFunction_isInstalled(String packageName) {
		return isAppInstalled(pluginContext.getActivity(), packageName);
	}

	/**
	 * Only acts with exactly one argument, which is converted to text and passed to installApk.
	 * Any other count is ignored.
	 */
	public static Object jsFunction_install(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);

		if (args.length == 1) {
			installApk(page.getActivity(), String.valueOf(args[0]));
		}

		return scope;
	}

	/**
	 * Only acts with exactly one argument, which is converted to text and handed to uninstallApp.
	 */
	public static Object jsFunction_uninstall(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);

		if (args.length == 1) {
			uninstallApp(page.getActivity(), String.valueOf(args[0]));
		}

		return scope;
	}

	/**
	 * Each call builds a new storage object in the plugin context, with no constructor arguments.
	 */
	public LocalStorage jsFunction_localStorage() {
		return (JsLocalStorage) JsUtils.createElementWithArgs(pluginContext, "LocalStorage", new Object[0],
				JsLocalStorage.class);
	}

	/**
	 * Works like localStorage but creates the session storage class. Each call again yields a new
	 * object.
	 */
	public SessionStorage jsFunction_sessionStorage() {
		return (JsSessionStorage) JsUtils.createElementWithArgs(pluginContext, "SessionStorage", new Object[0],
				JsSessionStorage.class);
	}

	/**
	 * With no arguments, the storage is built without options. Otherwise the first argument
	 * becomes the packagename property of an options object passed to the constructor. Arguments
	 * beyond the first are ignored.
	 */
	public static LocalStorage jsFunction_globalLocalStorage(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);

		JsGlobalLocalStorage ls;
		if (args.length == 0) {
			ls = (JsGlobalLocalStorage) JsUtils.createElementWithArgs(page, "GlobalLocalStorage", new Object[] { },
					JsGlobalLocalStorage.class);
		} else {
			String packageName = String.valueOf(args[0]);
			NativeObject results = new NativeObject();
			results.put("packagename", results, packageName);
			ls = (JsGlobalLocalStorage) JsUtils.createElementWithArgs(page, "GlobalLocalStorage",
					new Object[] { results }, JsGlobalLocalStorage.class);
		}

		return ls;
	}

	/**
	 * Builds the options object for the DataBase constructor. One argument sets name, and two set
	 * name and version, both defined with attribute 1 (ScriptableObject.READONLY). Any other count
	 * passes an empty object.
	 */
	public static JsDataBase jsFunction_openDatabase(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);

		int length = args.length;
		NativeObject results = new NativeObject();
		if (length == 1) {
			results.defineProperty("name", String.valueOf(args[0]), 1);
		} else if (length == 2) {
			String name = String.valueOf(args[0]);
			String version = String.valueOf(args[1]);
			results.defineProperty("name", name, 1);
			results.defineProperty("version", version, 1);
		}

		return (JsDataBase) JsUtils.createElementWithArgs(page, "DataBase", new Object[] { results },
				JsDataBase.class);
	}

	/**
	 * Starts VideoActivity with title and path extras only when exactly two arguments are given.
	 * It returns null rather than this object.
	 */
	public static Object jsFunction_play(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Activity act = JsUtils.asPage(scope).getActivity();
		if (args.length == 2) {
			String title = String.valueOf(args[0]);
			String path = String.valueOf(args[1]);
			Intent i = new Intent(act, VideoActivity.class);
			i.putExtra("title", title);
			i.putExtra("path", path);
			act.startActivity(i);
		}
		return null;
	}

	/**
	 * Only the two-argument form starts VideoActivity. Unlike play, it returns this object.
	 */
	public static Object jsFunction_playVideo(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Activity act = JsUtils.asPage(scope).getActivity();
		if (args.length != 1 && args.length == 2) {
			String title = String.valueOf(args[0]);
			String path = String.valueOf(args[1]);
			Intent i = new Intent(act, VideoActivity.class);
			i.putExtra("title", title);
			i.putExtra("path", path);
			act.startActivity(i);
		}
		return scope;
	}

	/**
	 * A string first argument creates and returns a Sound object for it. A single options object
	 * is instead handed to openFileOrDownload, and this object is returned. The string test comes
	 * first, so a string wins even when extra arguments follow.
	 */
	public static Object jsFunction_playSound(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		if (args[0] instanceof String) {
			JsSound sound = (JsSound) JsUtils.createElementWithArgs(page, "Sound",
					new Object[] { String.valueOf(args[0]) }, JsSound.class);
			return sound;
		} else if (args.length == 1 && args[0] instanceof NativeObject) {
			openFileOrDownload(page.getActivity(), page, scope, (NativeObject) args[0]);
			return scope;
		}

		return scope;
	}

	/**
	 * Paths beginning with http, which covers https, go straight to ACTION_VIEW. Other paths are
	 * rebuilt from their parent and file name and typed by the name's MIME type. They are opened
	 * only if some activity can handle that intent. Otherwise a dialog names the extension and
	 * asks the user to install a suitable app.
	 */
	public void jsFunction_open(String path) {

		if (path.startsWith("http")) {
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
			activity.startActivity(it);
			return;
		}

		String fileName = FileNameUtils.getFileName(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);

		File file = new File(FileNameUtils.getParentPath(path) + "/" + fileName);
		intent.setDataAndType(Uri.fromFile(file), ActivityResultHandler.getMimeType(fileName));

		if (ActivityResultHandler.isIntentResolvable(activity, intent)) {
			activity.startActivity(intent);
		} else {
			String fileType = FileNameUtils.getExtension(fileName.toLowerCase());
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("无法打开文件");
			builder.setMessage("找不到打开" + fileType + "文件的程序，请先安装相应程序");
			builder.setPositiveButton("确定", null);
			builder.show();
		}
	}

	/**
	 * Delegates to the inherited openEmailApp, using this plugin's activity.
	 */
	public void jsFunction_openEmail() {
		openEmailApp(activity);
	}

	/**
	 * The first argument must be present. It is converted to text and passed to syncContacts.
	 */
	public static Object jsFunction_saveContact(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Activity act = JsUtils.asPage(scope).getActivity();
		syncContacts(act, String.valueOf(args[0]));
		return scope;
	}

	/**
	 * With one argument, the device must first have an active network that is both available and
	 * connected. Only then is the given address probed with FileDownloader.isReachable, and a
	 * WrappedException from the probe counts as unreachable. With any other count, only the
	 * network state is checked. The boolean is boxed for the script.
	 */
	public static Object jsFunction_checkNetwork(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		boolean isConnected = false;
		Page page = JsUtils.asPage(scope);
		Activity activity = page.getActivity();
		if (args.length == 1) {
			ConnectivityManager connectivity = (ConnectivityManager) activity
					.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
			// 获取当前活动的网络信息
			NetworkInfo info = connectivity.getActiveNetworkInfo();

			if (info != null && info.isAvailable() && info.isConnected()) {
				Log.i("检查网络连接", "网络可用");
				try {
					isConnected = FileDownloader.isReachable(page.getActivity(), String.valueOf(args[0]));
				} catch (WrappedException e) {
					e.printStackTrace();
					isConnected = false;
				}
			} else {
				isConnected = false;
			}
		} else {
			ConnectivityManager connectivity = (ConnectivityManager) activity
					.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
			// 获取当前活动的网络信息
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnected()) {
				Log.i("检查网络连接", "网络可用");
				isConnected = true;
			} else {
				isConnected = false;
			}
		}

		return isConnected;
	}

	/**
	 * One argument checks with type all. With two, the type comes from the options object's type
	 * field. Other counts do nothing.
	 */
	public static Object jsFunction_checkStatus(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		if (args.length == 1) {
			Page page = JsUtils.asPage(scope);
			checkPhoneStatus(page.getActivity(), String.valueOf(args[0]), "all", scope);
		} else if (args.length == 2) {
			NativeObject params = (NativeObject) args[1];
			Page page = JsUtils.asPage(scope);
			String type = JsUtils.getString(params, "type");
			checkPhoneStatus(page.getActivity(), String.valueOf(args[0]), type, scope);
		}

		return scope;
	}

	/**
	 * Written directly by the inner CallLogQueryHandler. queryCallRecords resets it per query, so
	 * a previous result is not returned when the new query yields no cursor.
	 */
	NativeArray callRecords;

	/**
	 * Runs the call-log query synchronously on the calling thread and passes the cursor straight
	 * to onQueryComplete instead of using startQuery, so callRecords is filled before the method
	 * returns. Only rows whose number equals the argument exactly are selected, newest first. A
	 * null cursor leaves the field null, and an empty array is returned instead.
	 */
	public Object jsFunction_queryCallRecords(String number) {
		CallLogQueryHandler handler = new CallLogQueryHandler(activity.getContentResolver());
		callRecords = null;
		handler
				.onQueryComplete(0, null, activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { "date", "number", "type", "name", "_id",
						"duration" }, "number=?", new String[] { number }, "date DESC"));
		if (callRecords == null) {
			callRecords = new NativeArray(0L);
		}
		return callRecords;
	}

	/**
	 * Its only use in this class is as a callback holder: queryCallRecords invokes onQueryComplete
	 * directly with token 0 and a null cookie.
	 */
	private class CallLogQueryHandler extends AsyncQueryHandler {

		public CallLogQueryHandler(ContentResolver resolver) {
			super(resolver);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			if (cursor != null) {

				SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm");

				cursor.moveToFirst();
				// The array is sized to the row count and then filled by index, one NativeObject
				// per row.
				callRecords = new NativeArray(cursor.getCount());

				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					// 获取当前日期
					Date date = new Date(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
					// 获取电话号码
					String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
					// 获取通话类型
					int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));

					String cachedName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
					int id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
					final long duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));

					// Each row carries the date as yyyy-MM-dd HH:mm, the raw number, _id, cached
					// name, duration in seconds, and the raw CallLog type code (for example 1 for
					// incoming). When the cached name is null or empty, the number is stored as
					// the name instead, so scripts always have text to display.
					NativeObject row = new NativeObject();
					String sDate = DateFormatter.format(date, "yyyy-MM-dd HH:mm");
					row.put("date", row, sDate);
					row.put("number", row, number);
					row.put("id", row, id);
					row.put("name", row, cachedName);
					row.put("duration", row, duration);
					if (cachedName == null || "".equals(cachedName))
						row.put("name", row, number);

					row.put("type", row, type);

					Log.i("TAG", i + "-date:" + sDate + "-number:" + number + "-type:" + type + "-cachedName:"
							+ cachedName + "-duration:" + duration);

					callRecords.put(i, callRecords, row);
				}
				// Closed here because queryCallRecords keeps no reference to the cursor.
				cursor.close();
			}
		}
	}

	public static Object jsFunction_cropPicture(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		Activity activity = page.getActivity();

		Page.Callbacks callbacks = page.new Callbacks();
		page.setCallbacks(callbacks);
		PhonePlugin plugin = (PhonePlugin) scope;
		if (args.length == 1) {
			NativeObject obj = (NativeObject) args[0];
			String src = JsUtils.getString(obj, "path");
			Function complete = JsUtils.getFunction(obj, "complete");
			callbacks.setPageCallback(appEnv);
			callbacks.setCallbackData(scope);
			callbacks.setSuccessCallback(complete);
			if (src.contains("/")) {
				plugin.cropImage(Uri.parse("file://" + src));
			} else {
				plugin.cropImage(Uri.parse("file://" + AppRequestHelper.getAppDir(activity) + src));
			}
		}
		return scope;
	}

	/**
	 * True only when the shared ActivityStack holds at least one activity and the application
	 * reports it has a home page. If either condition fails, the result is false.
	 */
	public boolean jsFunction_isExistHomePage() {
		MSMApplication application = (MSMApplication) pluginContext.getActivity().getApplication();

		List<Activity> activityStack = ActivityStack.activities;
		boolean hasHome = application.isHasHome();
		if (activityStack.size() >= 1 && hasHome)
			return true;
		else
			return false;
	}

	/**
	 * Both branches wait 300 ms on a new Timer, and the task then runs on the timer's thread. With
	 * one argument, a TextInputWidget or EditField supplies its EditText, which is saved in the
	 * static inputView, and the keyboard is shown for it. Any other argument type leaves the
	 * previously saved view in place. With zero or several arguments, the keyboard is toggled for
	 * the activity instead.
	 */
	public static Object jsFunction_toggleSoftInput(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		final Timer timer = new Timer();
		final Activity act = JsUtils.asPage(scope).getActivity();
		if (args.length == 1) {
			Object obj = args[0];
			if (obj instanceof TextInputWidget) {
				inputView = ((TextInputWidget) obj).getEditText();
			} else if (obj instanceof EditField) {
				inputView = ((EditField) obj).getEditText();
			}
			timer.schedule(new TimerTask() {
				public void run() {
					// 得到InputMethodManager的实例
					InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(
							android.content.Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(inputView, 0);
				}
			}, 300);
		} else {
			timer.schedule(new TimerTask() {
				public void run() {
					{
						InputMethodManager imm = (InputMethodManager) act.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}, 300);
		}

		return scope;
	}

	/**
	 * Does nothing when no view in the activity has focus, because hiding needs that view's window
	 * token.
	 */
	public void jsFunction_hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) pluginContext.getActivity().getSystemService(
				android.content.Context.INPUT_METHOD_SERVICE);
		// 没有获得焦点的控件时不处理
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Creates a fresh AppUpdater for the plugin's activity on each call and runs its check.
	 * Nothing is returned to the script.
	 */
	public void jsFunction_checkAppUpdate() {
		Activity act = pluginContext.getActivity();
		AppUpdater appUpdater = new AppUpdater(act);
		appUpdater.check();
	}

	/**
	 * A NameNotFoundException leaves packageInfo null, so a missing package becomes a plain false.
	 */
	public boolean jsFunction_checkAppInstall(String packname) {
		Activity act = pluginContext.getActivity();
		PackageInfo packageInfo = null;
		try {
			packageInfo = act.getPackageManager().getPackageInfo(packname, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null ? true : false;
	}
	
	/**
	 * Returns a newly created element bound to this page. Arguments are ignored.
	 */
	public static Object jsFunction_alipay(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		return JsUtils.createElement(page, "Alipay", JsAlipay.class);
	}
	
	/**
	 * Accepts three call forms: an options object alone; a title plus options; or title, link and
	 * options. In the two-argument form, a non-object second argument is passed on as null
	 * options. In the one-argument form, a non-object does nothing. The function object itself is
	 * returned, not this object.
	 */
	public static Object jsFunction_share(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		// 参数：分享选项；或标题与分享选项；或标题、链接地址与分享选项
		if (args.length == 1) {
			NativeObject obj = null;
			if(args[0] instanceof NativeObject) {
				obj = (NativeObject) args[0];
				share(scope, page, null,null,obj);
			}

		} else if (args.length == 2) {
			String title = String.valueOf(args[0]);
			NativeObject obj = null;
			if(args[1] instanceof NativeObject) {
				obj = (NativeObject) args[1];
			}
			share(scope, page, title,null,obj);
		}else if (args.length == 3) {
			String title = String.valueOf(args[0]);
			String url = String.valueOf(args[1]);
			NativeObject obj =  (NativeObject) args[2];
			share(scope, page, title,url,obj);
		}
		return fun;
	}
	
	/**
	 * Needs exactly one argument, which is cast to an options object, so a non-object throws
	 * ClassCastException.
	 */
	public static Object jsFunction_onekeyShare(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		if (args.length == 1) {
			NativeObject obj = (NativeObject) args[0];
			oneKeyShare(scope, page,obj);
		}
		return scope;
	}
	
	/**
	 * Runs only for exactly one options object. Anything else is ignored, and this object is
	 * returned.
	 */
	public static Object jsFunction_followFriend(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);
			if (args.length == 1) {
				if (args[0] instanceof NativeObject) {
					NativeObject obj = (NativeObject) args[0];
					followUser(scope, page, obj);
				}
		}
		return scope;
	}
	
	/**
	 * Authorization starts only for exactly one options object. Other argument shapes are ignored.
	 */
	public static Object jsFunction_thirdPartyLogin(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);
			if (args.length == 1) {
				if(args[0] instanceof NativeObject) {
					NativeObject obj = (NativeObject) args[0];
					authorize(scope, page, obj);
				}	
			}
		return scope;
	}
	
	/**
	 * The single argument is converted to text as the platform name whose authorization is
	 * removed.
	 */
	public static Object jsFunction_thirdPartyLogout(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);
		if (args.length == 1) {
			String platform = String.valueOf(args[0]);
			removeAuth(scope, page,platform);
		}
		return scope;
	}
	
	/**
	 * The profile lookup runs only for exactly one options object. Results go through the helper,
	 * not this return value.
	 */
	public static Object jsFunction_thirdPartyProfile(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		Page page = JsUtils.asPage(scope);
		if (args.length == 1) {
			if(args[0] instanceof NativeObject) {
				NativeObject obj = (NativeObject) args[0];
				getUserInfo(scope, page, obj);
			}
		}
		return scope;
	}
	
	/**
	 * One argument opens the URL with ACTION_VIEW and lets the system choose the app. Two
	 * arguments give a URL and a package: the package's launcher activity is looked up, and the
	 * first match is started with the URL as data. If the package has no launcher activity,
	 * nothing happens.
	 */
	public static Object jsFunction_startBrowser(Context appEnv, Scriptable scope, Object[] args, Function fun){
		  
		int length = args.length;
		Page page = JsUtils.asPage(scope);
		Activity act = page.getActivity();
		if (length == 1) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			String url =String.valueOf(args[0]);
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			act.startActivity(intent);
			
		}
		else if(length==2){
			
			String pkgName = String.valueOf(args[1]);
			
			PackageManager pm = act.getPackageManager();
			
			Intent intent = new Intent(Intent.ACTION_MAIN, null); //如果用Intent.ACTION_MAIN结合CATEGORY_LAUNCHER能找到对应的Activity，则启动它
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(pkgName);
			String url =String.valueOf(args[0]);
			Uri uri = Uri.parse(url);
			List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
			
			// The intent keeps ACTION_MAIN and the launcher category; only the data and an
			// explicit component are added before it is started.
			if (list != null && list.size() > 0) { // 有Activity
				String className = list.get(0).activityInfo.name; // 获得该应用程序的启动Activity的name
				ComponentName cn = new ComponentName(pkgName,className);
				intent.setData(uri); 
				intent.setComponent(cn);
				//开启
				act.startActivity(intent);
			}
		}
		
		return scope;
	}
	
	/**
	 * Only the one-argument form does anything. mode and coord_type fall back to default values
	 * when blank. If parsing the intent URI fails, the intent stays null and starting it throws,
	 * which lands in the same catch as a missing app. That catch shows a toast and opens the same
	 * route as a web page with output=html in a browser.
	 */
	public static Object jsFunction_startNavi(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		if(args.length==1){
			Page page = JsUtils.asPage(scope);
			Activity act = page.getActivity();
			NativeObject obj = (NativeObject) args[0];
			String startPoint = JsUtils.getString(obj, "startPoint");
			String endPoint = JsUtils.getString(obj, "endPoint");
			String mode = JsUtils.getString(obj, "mode");
			if(StringUtils.isEmpty(mode)) {
				mode = "driving";
			}
			String coord_type = JsUtils.getString(obj, "coord_type");
			if(StringUtils.isEmpty(coord_type)) {
				coord_type = "bd09ll";
			}
	       // The points are inserted as given, without encoding. Example: startPoint 1.0,2.0
	       // produces origin=latlng:1.0,2.0|name:起点 in the URI.
	       java.lang.String url="intent://map/direction?"+
	       		"origin=latlng:"+startPoint+"|name:起点"+
	       		"&destination=latlng:"+endPoint+"|name:终点"+
	       		"&mode="+mode+"&coord_type="+coord_type+
	       		"&src=yourCompanyName|yourAppName"+
	       		"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
	       
	       Intent intent = null;
	       try {
	    	   intent = Intent.getIntent(url);
		   } catch (URISyntaxException e) {
				e.printStackTrace();
		   }
	       try {
	    	   act.startActivity(intent); 
		   }catch (Exception e){
	         Toast.makeText(act.getApplicationContext(), "未安装百度地图", Toast.LENGTH_SHORT).show();
	         StringBuffer uri = new StringBuffer();
	         uri.append("http://api.map.baidu.com/direction?");
	         uri.append("origin=latlng:").append(startPoint).append("|name:起点");
	         uri.append("&destination=latlng:").append(endPoint).append("|name:终点");
	         uri.append("&mode=").append(mode);
	         uri.append("&coord_type=").append(coord_type);
	         uri.append("&output=html");
	         uri.append("&src=yourCompanyName|yourAppName");
		     Uri web =  Uri.parse(uri.toString());
		     act.startActivity(new Intent(Intent.ACTION_VIEW,web));
		   }
	    }
		
		return scope;
	}
	
	/**
	 * Reads the results of the last scan the system already holds; it does not start a new scan.
	 * Null results give null. Each result becomes a WifiInfo element with the BSSID in value, the
	 * SSID in name and the signal level as text in type, so -65 becomes "-65".
	 */
	public static Object jsFunction_scanWifi(Context appEnv, Scriptable scope, Object[] args, Function fun) {
		
		Page page = JsUtils.asPage(scope);
		Activity act = page.getActivity();
		WifiManager wifiManager = (WifiManager) act.getSystemService(android.content.Context.WIFI_SERVICE);
		List<ScanResult> results = wifiManager.getScanResults();
		if(results==null){
			return null;
		}else{
			NativeArray arrays = new NativeArray(results.size());
			for(int i=0;i<results.size();i++){
				ScanResult scanResult = results.get(i);				
				// 获取设备的BSSID、SSID、信号强度等属性
				FileInfo info = (FileInfo) JsUtils.createElement(page, "WifiInfo", JsWifiInfo.class);
				info.setValue(scanResult.BSSID);
				info.setName(scanResult.SSID);
				info.setType(String.valueOf(scanResult.level));
				arrays.put(i, arrays, info);
			}
			return arrays;
		}
	}
	
	/******** 联系人创建和查找  ********/
	public Contact jsFunction_createContact() {
		// Each call creates a new Contact element in the plugin context.
		Contact contactObject = (Contact) JsUtils.createElement(pluginContext, "Contact", JsContact.class);
		return contactObject;
	}

	/**
	 * At least four arguments are required. The page and the first four go to the Contacts
	 * constructor, and the whole argument array is passed to ContactSearch.find together with that
	 * object.
	 */
	public static Object jsFunction_findContact(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		ContactSearch.find(appEnv, JsUtils.createElementWithArgs(page, "Contacts",
				new Object[] {page,args[0],args[1],args[2],args[3]}, JsContacts.class), args);
		return scope;
	}

	/**
	 * Hashes the whole file as a hex string. A missing or unreadable file yields an empty string
	 * instead of an error.
	 */
	public String jsFunction_md5(String filePath) {
		File file = new File(filePath);
		InputStream inputStream = null;
		String md5 = "";

		try {
			inputStream = new FileInputStream(file);

			md5 = Md5Utils.hexDigest(inputStream);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return md5;
	}

	/**
	 * Returns the debug toggle as read by PrefsHelper from this page's context.
	 */
	public static Object jsFunction_findProjectSetting(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		android.content.Context context = page.getContext();
		return PrefsHelper.getDebugToggle(context);
	}
	
	/**
	 * The argument's text is parsed with Boolean.parseBoolean, so only true in any letter case
	 * enables debug and anything else disables it. The choice is saved as debug_toggle in the
	 * default preferences and also set on the static FileLogger.enabled, which changes the current
	 * process at once.
	 */
	public static Object jsFunction_setDebugMode(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		android.content.Context context = page.getContext();
		if(args.length==1){
			boolean isChecked = Boolean.parseBoolean(args[0].toString());
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = preferences.edit();
			if(isChecked){
				editor.putBoolean("debug_toggle", true);
				FileLogger.enabled = true;
			}else{
				editor.putBoolean("debug_toggle", false);
				FileLogger.enabled = false;
			}
			editor.commit();
		}
		return scope;
	}
	
	/**
	 * Opens FileBrowser at the debuglog folder on external storage. No result is requested.
	 */
	public static Object jsFunction_lookLog(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
        //打开文件浏览器
		Page page = JsUtils.asPage(scope);
		Activity act = page.getActivity();
		Intent intent = new Intent();
	    intent.setClass(act,FileBrowser.class);
	    Bundle extras = new Bundle();
	    extras.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath()  + "/debuglog");
	    intent.putExtras(extras);
	    act.startActivity(intent);
		return scope;
	}
	
	/**
	 * Works like lookLog but starts the browser for a result, with request code 204 and an inputId
	 * of 0. Whatever the browser returns reaches the activity's onActivityResult under that code.
	 */
	public static Object jsFunction_uploadLog(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
        //打开文件浏览器
		Page page = JsUtils.asPage(scope);
		Activity act = page.getActivity();

		Intent intent = new Intent();
	    intent.setClass(act,FileBrowser.class);
	    Bundle extras = new Bundle();
	    extras.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath()  + "/debuglog");
	    extras.putString("inputId", "0");
	    intent.putExtras(extras);
	    
	    act.startActivityForResult(intent, 204);
		return scope;
	}
	
	/**
	 * Deletion happens only after the user confirms. Each entry directly inside debuglog is
	 * deleted. A missing folder makes listFiles return null and is skipped. File.delete reports
	 * failure by returning false, which is not checked, so a non-empty subfolder stays.
	 */
	public static Object jsFunction_clearLog(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		final Activity act = page.getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("清除Log日志");
        builder.setMessage("您确定清除Log日志吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	dialog.cancel();
            	File logdir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/debuglog");
            	File[] files = logdir.listFiles();
            	if(files!=null){
	            	try {
						for (int i = 0; i < files.length; i++) {
							files[i].delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	dialog.cancel();
            }
        });
        builder.show();
		return scope;
	}
	
	/**
	 * Opens FolderBrowser at the current attachment directory with request code 81. Whatever it
	 * returns arrives in the activity's onActivityResult under that code, not here.
	 */
	public static Object jsFunction_setdownloadpath(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		Activity act = page.getActivity();
		
		Intent  i = new Intent();
		i.setClass(act, FolderBrowser.class);
		Bundle extras = new Bundle();
		extras.putString("path", AppRequestHelper.getAttachmentDir(act));
		i.putExtras(extras);
		act.startActivityForResult(i, 81);
		return scope;
	}
	
	/**
	 * Opens SettingActivity. Arguments are ignored.
	 */
	public static Object jsFunction_setserviceaddress(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		
		Page page = JsUtils.asPage(scope);
		Activity act = page.getActivity();
		Intent i = new Intent();
		i.setClass(act, SettingActivity.class);
		act.startActivity(i);
		return scope;
	}
	
	/**
	 * Opens AboutActivity. Arguments are ignored.
	 */
	public static Object jsFunction_about(Context appEnv, Scriptable scope, Object[] args,
			Function fun) {
		Page page = JsUtils.asPage(scope);
		Activity act = page.getActivity();
		act.startActivity(new Intent(act, AboutActivity.class));
		return scope;
	}
	
	/**
	 * Acts only with exactly four arguments, each cast to String, so all four must be script
	 * strings. TRIAL and PLATFORM set islogin true and ismana false, and MANA sets both true,
	 * compared ignoring case. Any other type leaves userinfo untouched. The remaining three
	 * arguments then overwrite static AppConfig fields, serverBaseUrl is cleared to empty, and
	 * Main is started.
	 */
	public static Object jsFunction_openMain(Context appEnv, Scriptable scope, Object[] args, Function fun){
		
		Page page = JsUtils.asPage(scope);
		Activity act = page.getActivity();
		if(args.length==4){
			String type = (String) args[0];
			if("TRIAL".equalsIgnoreCase(type)){
				SharedPreferences ssssSharedPreferences = act.getSharedPreferences("userinfo",
						android.content.Context.MODE_PRIVATE);
				SharedPreferences.Editor saveeditor = ssssSharedPreferences.edit();
				saveeditor.putBoolean("islogin", true);
				saveeditor.putBoolean("ismana", false);
				saveeditor.commit();//提交修改
				
			}else if("MANA".equalsIgnoreCase(type)){
				
				SharedPreferences ssssSharedPreferences = act.getSharedPreferences("userinfo",
						android.content.Context.MODE_PRIVATE);
				SharedPreferences.Editor saveeditor = ssssSharedPreferences.edit();
				saveeditor.putBoolean("islogin", true);
				saveeditor.putBoolean("ismana", true);
				saveeditor.commit();//提交修改				
				
			}else if("PLATFORM".equalsIgnoreCase(type)){
				
				SharedPreferences ssssSharedPreferences = act.getSharedPreferences("userinfo",
						android.content.Context.MODE_PRIVATE);
				SharedPreferences.Editor saveeditor = ssssSharedPreferences.edit();
				saveeditor.putBoolean("islogin", true);
				saveeditor.putBoolean("ismana", false);
				saveeditor.commit();//提交修改				
			}
			String serverSuffix = (String) args[1];
			String resourceUrl = (String) args[2];
			String tenantCode = (String) args[3];
			AppConfig.serverBaseUrl = "";
			AppConfig.resourceUrl = resourceUrl;
			AppConfig.appSuffix = serverSuffix;
			AppConfig.tenantCode = tenantCode;
			act.startActivity(new Intent(act, Main.class));
		}
		return scope;
	}

	/**
	 * Returns the installed versionName of the named package. It returns null when the package is
	 * not installed or the argument count is not one.
	 */
	public static String jsFunction_searchthirdversion(Context appEnv, Scriptable scope, Object[] args,
			Function fun){
		Page page = JsUtils.asPage(scope);
		Activity act = page.getActivity();
		
		if(args.length==1){
			try {
				String pkgName = (String) args[0];
				return act.getPackageManager().getPackageInfo(pkgName, 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
