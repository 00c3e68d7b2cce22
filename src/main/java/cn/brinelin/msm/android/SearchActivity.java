/*
 * Acts as a launch entry that decides where to send the user based on the intent that started it.
 * onCreate copies a bundled asset into the WEE directory and calls PushRegistrar.initPush. It also
 * registers a receiver that finishes this activity on the "exitapp" broadcast and stores every
 * intent extra in the application session map as JSON under "app_parameters". With a "uri" extra
 * it asks for confirmation, then fetchAndOpen may post stored push credentials to "loginUri",
 * loads page markup from HTTP, the app directory or bundled assets, and opens the matching page
 * activity. A message extra alone is shown as plain text; otherwise control passes to VpnActivity
 * or Main depending on whether a user id is set.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.constant;
import cn.fingersoft.liuan.liuan0001.R;

import stream.StreamUtils;

import app.crash.WrappedException;

import util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.AppConfig;
import app.ui.Page;

import app.util.AppRequestHelper;
import app.util.FileDownloader;
import app.util.LogUtil;
import app.util.PushRegistrar;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SearchActivity extends Activity implements constant {

	private MSMApplication application;
	/**
	 * Background task started by fetchAndOpen; it is kept in a field so the loading dialog's
	 * dismiss listener can cancel it.
	 */
	private AsyncTask<Void, Void, String> loadTask;
	
	/**
	 * Base name of the private preferences file that holds the push credentials; fetchAndOpen
	 * appends AppConfig.tenantCode, so each tenant code reads its own file.
	 */
	String storageName = "localstorage";

	/**
	 * Directory that ensureWeeFile creates and into which copyAsset places iAppOffice.wee;
	 * SDCARD_ROOT_PATH comes from the implemented constant interface.
	 */
	private final String weeDirPath = SDCARD_ROOT_PATH + "/WEE";

	/**
	 * Finishes this activity whenever the "exitapp" action is broadcast, including by its own
	 * back-button dialog; it is registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SearchActivity.this.finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("VERSION.SDK_INT", Build.VERSION.SDK_INT + "");
		application = (MSMApplication) this.getApplicationContext();
		// Runs before any routing, so the asset copy is attempted on every launch path; copyAsset
		// skips it when the target file already exists.
		ensureWeeFile();
		PushRegistrar.initPush(SearchActivity.this);
		// requestWindowFeature must come before setContentView, which here is called only in the
		// notification-message branch below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		((MSMApplication) getApplicationContext()).putActivity(SearchActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("exitapp");
		this.registerReceiver(exitReceiver, filter);
		Intent i = getIntent();
		getSharedPreferences("config", MODE_WORLD_READABLE);
		if (i != null) {
			HashMap<String, String> sessionHashMap = ((MSMApplication) getApplication()).getSessionHashMap();

			Bundle bundle = i.getExtras();
			HashMap<String, String> hm = new HashMap<String, String>();
			if (bundle != null) {
				// Each extra is turned into a string (null stays null) and the whole set is stored
				// as one JSON string, so later screens can read the launch parameters from the
				// session map; for example, extras uri=a.xml and id=5 become an object mapping uri
				// to "a.xml" and id to "5".
				for (String key : bundle.keySet()) {
					Object value = bundle.get(key);
					hm.put(key, value == null ? null : value.toString());
				}
				JSONObject json = new JSONObject(hm);
				sessionHashMap.put("app_parameters", json.toString());
			}
			String title = i.getStringExtra("EXTRA_NOTIFICATION_TITLE");
			String msg = i.getStringExtra("EXTRA_NOTIFICATION_CONTENT");
			final String loginUri = i.getStringExtra("loginUri");
			final String uri = i.getStringExtra("uri");
			// A uri takes precedence over a message: nothing is fetched until the user confirms,
			// and choosing cancel finishes the activity.
			if (StringUtils.isNotEmpty(uri)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(SearchActivity.this);
				dialog.setMessage("确定要打开" + title + "吗?");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						fetchAndOpen(uri, loginUri);
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				dialog.show();
			} else if (StringUtils.isNotEmpty(msg)) {
				// With no uri but a message, the notification text becomes the whole content view
				// and the activity stays open.
				setTheme(R.style.IOSched);
				TextView textView = new TextView(this);
				textView.setText(msg);
				setContentView(textView);
			} else {
				// Neither extra is present: a non-empty AppConfig.userId goes to VpnActivity,
				// otherwise Main opens; either way this activity finishes.
				if(StringUtils.isNotEmpty(AppConfig.userId)){
					Intent intent = new Intent(SearchActivity.this, VpnActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(SearchActivity.this, Main.class);
					startActivity(intent);
					finish();
				}
			}
		} else {
			// Same routing as the case where the intent has no usable extras, used when there is
			// no intent at all.
			if(StringUtils.isNotEmpty(AppConfig.userId)){
				Intent intent = new Intent(SearchActivity.this, VpnActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(SearchActivity.this, Main.class);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Confirming broadcasts "exitapp", which finishes every activity listening for it, this
		// one included through exitReceiver, and then also calls finish directly.
		new AlertDialog.Builder(this).setTitle("退出").setMessage("确定要退出应用吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				Intent intent = new Intent();
				intent.setAction("exitapp");
				SearchActivity.this.sendBroadcast(intent);
				finish();
			}
		}).setNegativeButton("取消", null).show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (exitReceiver != null) {
			// Pairs with the registerReceiver call in onCreate so the receiver is released
			// together with the activity.
			this.unregisterReceiver(exitReceiver);
		}
	}
	
	/**
	 * Shows a cancelable spinner, then runs loadContent on a background thread and showResult on
	 * the UI thread with its result. If the task was cancelled, onPostExecute is not called, so
	 * showResult does not run.
	 */
	private void fetchAndOpen (final String uri, final String loginUri) {
		ProgressDialog loadingDialog = new ProgressDialog(this) {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				return super.onKeyDown(keyCode, event);
			}
		};

		loadingDialog.setTitle("访问网络");
		loadingDialog.setMessage("正在访问网络，请稍候...");
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setIndeterminate(false);
		loadingDialog.setCancelable(true);

		loadingDialog.show();
		// Cancelling with the back key dismisses the dialog, which cancels loadTask;
		// setCancelable(true) above makes that possible.
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (loadTask != null) {
					loadTask.cancel(true);
				}
			}
		});
		loadTask = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				return loadContent(params);
			}
			
			@Override
			protected void onPostExecute(String result) {
				showResult(result);
			}

			// Returns the markup, or null when every source fails. The optional login post runs
			// first and its response is not kept; failures there are only logged, so the page load
			// still goes ahead.
			protected String loadContent(Void... params) {
				String xml = null;
				if (StringUtils.isNotEmpty(loginUri)) {
					// Credentials come from the tenant-specific preferences file; missing entries
					// are sent as empty strings.
					SharedPreferences settings = getSharedPreferences(storageName+AppConfig.tenantCode, Activity.MODE_PRIVATE);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("username", settings.getString("PUSH_USERNAME", "")));
					nameValuePairs.add(new BasicNameValuePair("password", settings.getString("PUSH_PASSWORD", "")));
					try {
						UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
						FileDownloader.post(SearchActivity.this, loginUri, formEntity);
					} catch (WrappedException ex) {
						LogUtil.logException(this, ex);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				try {
					if(StringUtils.isNotEmpty(uri)){
						 
						if(uri.trim().startsWith("http")){
							xml = FileDownloader.download(SearchActivity.this, uri);
						}else{
							try {
								String xmlUrl = AppRequestHelper.getAppDir(SearchActivity.this) + uri.replace("file://", "");
								xml = StreamUtils.readString(new FileInputStream(xmlUrl));
							} catch (Exception e) {
								e.printStackTrace();
								try {
									// fall back to the bundled assets
									xml = StreamUtils.readString(SearchActivity.this.getAssets().open("xml/" + uri.replace("file://", "")));
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				} catch (WrappedException ex) {
					LogUtil.logException(this, ex);
				}
				return xml;
			}

			// Runs on the UI thread. An empty or null result just finishes the activity; otherwise
			// Page picks TabView, HtmlView or PageView, and the chosen activity receives both the
			// original uri and the markup.
			protected void showResult(String xml) {
				if (StringUtils.isEmpty(xml)) {
					finish();
				} else {
					Log.i("pushxml", xml);
					Intent intentXml = new Intent();
					if (Page.isTabPage(xml)) {
						intentXml.setClass(SearchActivity.this, TabView.class);
					} else if (Page.isHtmlPage(xml)) {
						intentXml.setClass(SearchActivity.this, HtmlView.class);
					} else {
						intentXml.setClass(SearchActivity.this, PageView.class);
					}
					intentXml.putExtra("url", uri);
					intentXml.putExtra("xml", xml);
					startActivity(intentXml);
					finish();
				}
			}
		}.execute((Void) null);
	}

	/**
	 * Creates the WEE directory if needed and copies the bundled iAppOffice.wee into it; errors
	 * are logged and swallowed, so startup continues.
	 */
	private void ensureWeeFile() {
		File fp1 = new File(weeDirPath);
		if (!fp1.exists()) {
			fp1.mkdirs();
		}
		try {
			copyAsset("iAppOffice.wee", weeDirPath + "/iAppOffice.wee");
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("tbz", "error : " + e.toString());
		}
	}

	/**
	 * Copies an asset only when the target does not exist yet, so an existing copy is never
	 * overwritten. It reads in 1 KB chunks until read returns -1 at end of stream; a 2500-byte
	 * asset, for example, is written as 1024, 1024 and 452 bytes.
	 */
	private void copyAsset(String fileName, String filePath) throws IOException {
		File file = new File(filePath);

		if (!file.exists()) {
			OutputStream os = new FileOutputStream(filePath);
			Log.d("Tobin", "fileName : " + fileName);
			InputStream is = getAssets().open(fileName);
			Log.d("Tobin", "getAssets ");
			byte[] data = new byte[1024];
			int len = is.read(data);
			while (len > 0) {
				os.write(data, 0, len);
				len = is.read(data);
			}
			os.flush();
			is.close();
			os.close();
		}
	}
}
