/*
 * Android service that shows a full-width overlay window about the party on a call, keyed by the
 * static number field. onCreate sizes the window parameters and calls addView. addView takes one
 * of two paths, chosen by a fixed tenant name and code. One path runs a stored SQL query against a
 * local SQLite database and fills one layout. The other runs stored script in a Rhino page, which
 * leaves a JSON record in local storage that fills a second layout. removeView takes down the
 * attached layout; it is called before each add, from the close button, from an optional timer and
 * from onDestroy.
 */
package cn.brinelin.msm.application;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import imagecache.ApiClient;
import imageconfig.ImageConfig;

import cn.brinelin.msm.javascript.JsContactAddress;
import cn.brinelin.msm.javascript.JsContactField;
import cn.brinelin.msm.javascript.JsContactFindOptions;
import cn.brinelin.msm.javascript.JsContactName;
import cn.brinelin.msm.javascript.JsContactOrganization;
import cn.brinelin.msm.javascript.JsContacts;
import cn.brinelin.msm.javascript.JsHttp;
import cn.brinelin.msm.javascript.JsPage;
import cn.brinelin.msm.javascript.JsPhone;
import cn.brinelin.msm.javascript.JsService;
import cn.brinelin.msm.javascript.JsUtil;
import cn.brinelin.msm.location.ScreenUtils;
import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.bridge.LocalStorage;
import app.bridge.DatabaseHelper;

import app.ui.AppConfig;
import app.ui.Page;

import app.util.JsUtils;
import app.util.ClientHolder;
import app.util.AppRequestHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallService extends Service {
	private static final String TAG = "PhoneStatReceiver";
	/**
	 * Static, so its value must be in place before onCreate, which calls addView, and addView
	 * reads it on both paths.
	 */
	static String number;
	private ImageView closeImageView;
	private ImageView callPic;
	private RelativeLayout callLayout;
	private RelativeLayout rLayout;
	private LinearLayout rRLayout;
	private TextView nameTx;
	private TextView dutyTx;
	private TextView numTx;
	private String name;
	private String duty;
	private String departmentName;
	private String companyName;
	private String phoneNumberName;
	private String background;
	private String headPic;
	static Boolean isout;
	private TextView depTx;
	private TextView depfillTx;
	private RelativeLayout moreInfo;
	private LinearLayout calldep;
	private String dealLocalDataBase;
	private String callData;
	private String callInfo;
	/**
	 * Shared across instances; init reconfigures it each time an icon is about to be shown.
	 */
	private static ApiClient bitmapUtils;
	private JSONObject jsonObject;
	/**
	 * Both of these are set in onCreate before addView runs, and addView and removeView depend on
	 * them.
	 */
	WindowManager.LayoutParams wmParams;
	WindowManager localWindowManager;

	/**
	 * The final argument 2 and the "$imag" binding are passed through to the ScriptableObject API
	 * unchanged.
	 */
	private ScriptableObject createGlobalObject(Page page) {
		// Builds the page's top-level scope from the page callback's standard objects, then
		// exposes the listed JsPage functions by name so the evaluated script can call them as
		// globals.
		ScriptableObject base = page.getPageCallback().initStandardObjects(page,
				false);
		base.defineFunctionProperties(new String[] { "$", "$C",
				"alert", "confirm", "hint",
				"exit", "quit", "log" },
				JsPage.class, 2);
		// 包装imag对象
		base.put("$imag", base, page);
		return base;
	}

	/**
	 * Registers $http, $phone, $service, $contacts and $util, plus a $param array holding every
	 * entry of the application's parameter preferences. It then defines the contact helper
	 * classes. One try block covers all five defineClass calls, so a failure is printed and the
	 * remaining classes in that block are skipped.
	 */
	private void registerObjects(ScriptableObject base, Page page) {
		JsUtils.registerElement(page, JsHttp.class, "Http", "$http");
		JsUtils.registerElement(page, JsPhone.class, "Phone", "$phone");
		JsUtils.registerElement(page, JsService.class, "Service", "$service");
		JsUtils.registerElement(page, JsContacts.class, "Contacts", "$contacts");
		JsUtils.registerElement(page, JsUtil.class, "Util", "$util");

		Scriptable module = page.getPageCallback().newArray(page,
				10);
		page.put("$param", page, module);

		MSMApplication app = (MSMApplication) getApplicationContext();
		Map<String, ?> values = app.getParamSharedPreferences().getAll();
		for (Map.Entry<String, ?> entry : values.entrySet()) {
			// Each preference key becomes a named property on the array; for example, a stored key
			// "userId" is read in script as $param.userId.
			ScriptableObject.putProperty(module, entry.getKey(), entry.getValue());
		}
		try {
			ScriptableObject.defineClass(page, JsContactAddress.class, true);
			ScriptableObject.defineClass(page, JsContactField.class, true);
			ScriptableObject.defineClass(page, JsContactFindOptions.class, true);
			ScriptableObject.defineClass(page, JsContactName.class, true);
			ScriptableObject.defineClass(page, JsContactOrganization.class, true);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears any earlier overlay first, so a new call does not stack a second window over the old
	 * one.
	 */
	public void addView() {
		removeView();

		// The same tenant test is made in onCreate, where it also picks the window height.
		if ("examplevendor".equals(AppConfig.tenantName)
				&& "00000273".equals(AppConfig.tenantCode)) {
			// Besides its return value, this call fills name, duty, departmentName, background,
			// headPic and callInfo, which the code below reads.
			dealLocalDataBase = dealLocalDataBase(number);
			rLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.phonecall, null);
			nameTx = (TextView) rLayout.findViewById(R.id.people_call_name);
			dutyTx = (TextView) rLayout.findViewById(R.id.people_call_job);
			numTx = (TextView) rLayout.findViewById(R.id.people_call_num);
			depTx = (TextView) rLayout.findViewById(R.id.people_call_dep);
			depfillTx = (TextView) rLayout
					.findViewById(R.id.people_call_dep_fill);

			closeImageView = (ImageView) rLayout.findViewById(R.id.close_Image);
			closeImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					removeView();
				}
			});
			if (StringUtils.isNotEmpty(dealLocalDataBase)) {

				nameTx.setText(name);
				dutyTx.setText(duty);
				numTx.setText(number);

				// callInfo is split on commas and read by position, so it needs at least three
				// parts. For example, "a,b,c" gives "a", "b" and "c", and only the second part,
				// "b", is displayed. A literal "null" in that position counts as empty.
				if (StringUtils.isNotEmpty(callInfo)) {
					String[] call = callInfo.split(",");
					String fristTime = call[0];
					String startTime = call[1];
					String conterTime = call[2];
					Log.i("INFO", fristTime + "-" + startTime + "-" + conterTime);
					if (!"null".equals(startTime) && StringUtils.isNotEmpty(startTime)) {
						depTx.setText(startTime);
						depfillTx.setText(departmentName);
					} else if (calldep != null) {
						calldep.setVisibility(View.GONE);
					}

				} else if (moreInfo != null) {
					moreInfo.setVisibility(View.GONE);
				}
			}

		} else {
			// The number is stored under imag_phonenumber for the script to read. After
			// evaluation, the result is read back from imag_callData.
			LocalStorage localStorage = new LocalStorage(this);
			localStorage.setItem("imag_phonenumber", number);
			// Context.enter binds a Rhino context to this thread, and the finally block's exit
			// releases it even when evaluation throws. Optimization level -1 runs the script in
			// interpreted mode.
			Context env = Context.enter();
			env.setOptimizationLevel(-1);
			Page page = new JsPage(this, env);
			ScriptableObject base = createGlobalObject(page);
			registerObjects(base, page);
			try {
				// The stored callSql item is evaluated as script source under the name "Database".
				env.evaluateString(page, localStorage.getItem("callSql"), "Database",
						0, null);
				callData = localStorage.getItem("imag_callData");

			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				Context.exit();
			}

			rRLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.newcallphone, null);
			ImageView callIcon = (ImageView) rRLayout.findViewById(R.id.callPic);
			TextView callName = (TextView) rRLayout.findViewById(R.id.callName);
			TextView callJob = (TextView) rRLayout.findViewById(R.id.callJob);
			TextView callDep = (TextView) rRLayout.findViewById(R.id.callDep);
			TextView callCom = (TextView) rRLayout.findViewById(R.id.callCom);
			if (StringUtils.isNotEmpty(callData)) {
				try {
					String na = null;
					String iconUrl = null;
					String com = null;
					String du = null;
					String dep = null;
					jsonObject = new JSONObject(callData);
					// Only the five known keys are used. A key absent from the JSON leaves its
					// local null, so the matching TextView gets null text.
					JSONArray array = jsonObject.names();
					for (int j = 0; j < array.length(); j++) {
						String key = (String) array.get(j);
						if ("name".equals(key)) {
							na = (String) jsonObject.get("name");
						} else if ("company".equals(key)) {
							com = (String) jsonObject.get("company");

						} else if ("duty".equals(key)) {
							du = (String) jsonObject.get("duty");
						}else if ("departmentName".equals(key)) {
							dep = (String) jsonObject.get("departmentName");
						} else if ("icon".equals(key)) {
							iconUrl = (String) jsonObject.get("icon");
							// An icon value with no "http" prefix and no slash is treated as a
							// file name in the app directory; for example, "icon.png" becomes
							// getAppDir plus "icon.png". Values that are URLs or contain a slash
							// pass through unchanged.
							if (StringUtils.isNotEmpty(iconUrl)
									&& !iconUrl.startsWith("http")
									&& !iconUrl.contains("/")) {// 说明图片是本地存储图片
								String packetName = iconUrl;// 图片路径
								iconUrl = AppRequestHelper.getAppDir(this)
										+ packetName;
								Log.i("iconUrl", iconUrl);
								
							}
						}

					}
					if (StringUtils.isNotEmpty(iconUrl)) {
						// init runs before display, so the loading and error placeholders apply to
						// this icon.
						init();
						bitmapUtils.display(callIcon, iconUrl);
					}

					callName.setText(na);
					callJob.setText(du);
					callDep.setText(dep);
					callCom.setText(com);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

		// The background and head picture names come from the preferences read in
		// dealLocalDataBase and are resolved against the app directory. A missing file is printed,
		// and the view keeps its current background.
		if (StringUtils.isNotEmpty(background) && callLayout != null) {
			String path = AppRequestHelper.getAppDir(this) + background;
			File file = new File(path);
			FileInputStream fis;
			try {
				fis = new FileInputStream(file);
				Bitmap bitmap = BitmapFactory.decodeStream(fis);
				BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
				callLayout.setBackgroundDrawable(bd);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		if (StringUtils.isNotEmpty(headPic) && callPic != null) {
			String headPath = AppRequestHelper.getAppDir(this) + headPic;
			File file = new File(headPath);
			FileInputStream fis;
			try {
				fis = new FileInputStream(file);
				Bitmap bitmap = BitmapFactory.decodeStream(fis);
				BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
				callPic.setBackgroundDrawable(bd);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// Adds only the layout its branch produced. The SQL layout is used when the query step
		// returned text; otherwise the script layout is used once its JSON was parsed. If neither
		// applies, no window is added.
		if (StringUtils.isNotEmpty(dealLocalDataBase)) {
			localWindowManager.addView(rLayout, wmParams);
		} else if (jsonObject != null) {
			localWindowManager.addView(rRLayout, wmParams);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// "window" is the WINDOW_SERVICE name.
		localWindowManager = (WindowManager) getSystemService("window");
		wmParams = new WindowManager.LayoutParams();

		// TYPE_SYSTEM_ALERT lets the overlay float above other apps. The width is the full screen,
		// and the height is a tenant-chosen fraction; for example, a 1920 px screen gives 480 or
		// 640.
		wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		wmParams.format = 1;
		wmParams.flags = 40;
		wmParams.gravity = 51;
		// 悬浮窗口大小
		int screenWidth = ScreenUtils.getScreenWidth(this);
		int screenHeight = ScreenUtils.getScreenHeight(this);
		wmParams.width = screenWidth;
		if ("examplevendor".equals(AppConfig.tenantName)
				&& "00000273".equals(AppConfig.tenantCode)) {
			wmParams.height = screenHeight / 4;
		} else {
			wmParams.height = screenHeight / 3;
		}
		addView();
		String preferenceName = "localstorage" + AppConfig.tenantCode;
		SharedPreferences sPreferences = getSharedPreferences(preferenceName, MODE_PRIVATE);
		// Optional auto-dismiss delay in milliseconds, stored as text. It is parsed as a double
		// and truncated, so "5000.0" gives 5000. A non-numeric value throws NumberFormatException
		// out of onCreate.
		String duration = sPreferences.getString("duration", null);

		if (StringUtils.isNotEmpty(duration)) {
			Double d = Double.valueOf(duration);
			int i = d.intValue();
			Timer timer = new Timer();
			// The timer task runs on a background thread, so it hands the removal to the main
			// thread, which added the window.
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							removeView();
						}
					});
				}
			}, i);
		}

	}

	@Override
	public void onStart(Intent i, int startId) {
		super.onStart(i, startId);
	}

	@Override
	public void onDestroy() {
		// Exceptions are swallowed here so that super.onDestroy always runs.
		try {
			removeView();
		} catch (Exception localException) {
		}

		super.onDestroy();
	}

	/**
	 * 移除View
	 */
	public void removeView() {
		// Removes at most one layout per call, checking rLayout first. Nulling the field
		// afterwards makes a repeated call skip that layout.
		try {

			if (rLayout != null) {
				localWindowManager.removeView(rLayout);
				rLayout = null;
			} else if (rRLayout != null) {
				localWindowManager.removeView(rRLayout);
				rRLayout = null;
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * Reads the query, database name, version and display settings from tenant-scoped preferences.
	 * It then opens or reuses a cached helper for that database and runs the query with the number
	 * bound to every placeholder. Known columns of the first row are copied into fields, and the
	 * method returns an empty string.
	 */
	private String dealLocalDataBase(String number2) {
		String preferenceName = "localstorage" + AppConfig.tenantCode;
		SharedPreferences sPreferences = getSharedPreferences(preferenceName, MODE_PRIVATE);
		String callSql = sPreferences.getString("callSql", "");
		SQLiteDatabase db;
		String result = "";
		String sqlName;// 数据库名字
		int currentVersion = 1;// 数据库版本号
		background = sPreferences.getString("callBackground", "");
		headPic = sPreferences.getString("headPic", "");
		sqlName = sPreferences.getString("callSqlName", "");
		String dbNewVersion = sPreferences.getString("callSqlVersion", "");
		callInfo = sPreferences.getString("callInfo", "");
		// placeholderLength gives the number of ? markers in the SQL, and the number is repeated
		// that many times; for example, "3" gives {number, number, number}.
		String placeholder = sPreferences.getString("placeholderLength", "1");

		int num = Integer.valueOf(placeholder);
		String[] phone = new String[num];
		for (int i = 0; i < num; i++) {
			phone[i] = number2;
		}

		Log.i("SQL", callSql + "-" + background + "-" + headPic + "-"
				+ sqlName + "-" + dbNewVersion + "-" + callInfo);
		// The version text is parsed as a double and truncated, so "2.0" gives 2; an empty value
		// keeps 1.
		if (StringUtils.isNotEmpty(dbNewVersion)) {
			Double version = Double.valueOf(dbNewVersion);
			int i = version.intValue();
			currentVersion = i;
		}

		MSMApplication app = (MSMApplication) getApplicationContext();
		Map<String, SQLiteOpenHelper> databases = app
				.getsQLiteOpenHelperList();
		DatabaseHelper dbHelper = null;

		// Helpers are cached by database name in the application's shared map, so the version
		// matters only when a name is first seen.
		if (databases.containsKey(sqlName)) {
			dbHelper = (DatabaseHelper) databases.get(sqlName);
		} else {
			dbHelper = new DatabaseHelper(this, sqlName, null, currentVersion);
			databases.put(sqlName, dbHelper);
		}

		try {
			db = dbHelper.getReadableDatabase();
			db.beginTransaction();

			Cursor cursor = db.rawQuery(callSql, phone);
			if (cursor.moveToFirst()) {
				int colCount = cursor.getColumnCount();
				Log.i("colCount", "" + colCount);
				// Column names are trimmed and matched exactly; any other column only lengthens
				// the logged result string.
				for (int i = 0; i < colCount; i++) {
					result = result + "  " + cursor.getString(i);
					String columnName = cursor.getColumnName(i).trim();
					Log.i("KKKKKK", columnName);
					String cursorString = cursor.getString(i);
					Log.i("valuevalue", cursorString);
					if ("name".equals(columnName)) {
						name = cursorString;
						Log.i("name", name);
					} else if ("duty".equals(columnName)) {
						duty = cursorString;
						Log.i("duty", duty);
					} else if ("departmentName".equals(columnName)) {
						departmentName = cursorString;
						Log.i("departmentName", departmentName);
					} else if ("companyName".equals(columnName)) {
						companyName = cursorString;
						Log.i("companyName", companyName);
					} else if ("phoneNumberName".equals(columnName)) {
						phoneNumberName = cursorString;
						Log.i("phoneNumberName", phoneNumberName);
					}
				}
			}
			while (cursor.moveToNext()) {
			}
			cursor.close();
			db.endTransaction();
			db.close();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Log.i("result", result);

		return "";
	}

	/**
	 * Fetches the shared image client and sets the same drawable as its loading and error image.
	 * It also sets RGB_565 decoding and passes getConfig(3) through as is.
	 */
	public void init() {
		bitmapUtils = ClientHolder.getInstance(getApplicationContext());
		bitmapUtils.setLoadingImage(R.drawable.phonecall_default_icon);
		bitmapUtils.setErrorImage(R.drawable.phonecall_default_icon);
		bitmapUtils.setBitmapConfig(Bitmap.Config.RGB_565);

		bitmapUtils.setConfig(ImageConfig.getInstance(this).getConfig(
				3));
	}
}
