/*
 * Acts as the script-facing object for one page. jsConstructor binds it to the page and builds a
 * vertical root layout whose first child is a content column, and the bar setters then add their
 * views. It holds the page's lifecycle script strings and Rhino callbacks, and static helpers open
 * date, time, file-browser and handwriting screens that report back through script functions.
 * setTimeout and setInterval store jobs in application-wide maps keyed by an application-wide
 * counter and hold one wake lock per job. clearTimeout, clearInterval and clearAllTimers cancel a
 * job, remove its entry and release its lock.
 */
package app.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import app.ui.Page.ResultHolder;
import app.ui.Page.SimpleCallback;

import cn.brinelin.msm.android.ScheduledJob;
import cn.brinelin.msm.android.WakeLockManager;
import cn.brinelin.msm.application.App;
import cn.brinelin.msm.application.FileBrowser;
import cn.brinelin.msm.application.constant;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.OnFinishListener;
import cn.brinelin.msm.view.HandwritingDialog;
import cn.brinelin.msm.view.SignTypeView;
import cn.brinelin.msm.view.SignatureDialog;

import com.almetix.iapprevision.iAppRevisionView;
import com.jalrevik.NewGraffiti;

import util.StringUtils;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;
import stream.StreamUtils;
import app.util.ActivityResultHandler;
import app.util.AppRequestHelper;
import app.util.ErrorDialogs;
import app.util.JsUtils;
import app.util.ViewStyler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WebPageBridge extends MapWidget implements constant, SignTypeView.OnSignTypeListener{

	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	private String windowMode;
	private String orientationMode;
	private String onloadScript;
	private String statusText;
	private String loadUrl;
	private String loadScript;
	private String unloadScript;
	private String errorScript;
	private String resumeScript;
	private String configChangeScript;
	
	private FaceContentView bottomBar;
	private TabsElement navigationBarHandler;
	private CenteredLayout sideMenuView;
	private ContentsPagerView toolBarView;
	private TitleBar topBarView;
	
	/**
	 * Static, so it is shared by every instance, and setBasePath fills it only once per process.
	 */
	private static String basePath;
	private String navigationMode;
	private String titleMode;
	
	private Function completeCallback;
	private Function cancelCallback;
	
	/**
	 * Each id this bridge hands out is also recorded in timeOutIds or intervalIds, so
	 * clearAllTimers only touches timers created by this instance.
	 */
	private Map<String, Map<Handler, Runnable>> callbackMap = new HashMap<String, Map<Handler,Runnable>>();
	private List<Integer> timeOutIds = new ArrayList<Integer>();
    private List<Integer> intervalIds = new ArrayList<Integer>();
	
	private TabItem2 dataSource;
	private RadialMenuView stateListener;
	private PopupMenu eventHandler;
	private NavMenu menuHandler;
	private SlidingMenuElement bridgeHandler;
	private PopupWidget contextMenu;
	
	/**
	 * getPageListeners returns this same list, so callers that add to or remove from it change the
	 * bridge's own list.
	 */
	private List<VideoPlayerPlugin> pageListeners = new ArrayList<VideoPlayerPlugin>();
	private String pageTitle;
	
	/**
	 * Set by openHandwriting and read by both signature dialogs' finish listeners, so the latest
	 * openHandwriting call decides which function receives the saved image path.
	 */
	private Function signCallback;
    
	/**
	 * The superclass constructor runs first, then the page is pointed at this object. initViews
	 * must run before any bar setter, because those setters add views to layouts it creates.
	 */
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		//bind to page.....
		page.setPageTarget(this);
		
		initViews();
	}
	
	/**
	 * The root fills its parent and takes contentLayout as its first child. As a result, views
	 * that setToolBarView and setBottomBar append always sit below the content column, in the
	 * order those setters are called.
	 */
	private void initViews() {
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootLayout.addView(contentLayout);
		
		// Runs after both layouts exist, so applyProperties can style rootLayout when the
		// background property is applied.
		applyDefaultStyle();
	}
	
	/**
	 * The first call wins for the whole process, and later calls are ignored even with a different
	 * path. A null or empty first argument stores "", which still counts as set.
	 */
	public void setBasePath(String path) {
		if(basePath == null) {
			if(StringUtils.isNotEmpty(path)) {
				basePath = path;
			} else {
				basePath = "";
			}
		}
	}
	
	public String getLoadUrl() {
		return loadUrl;
	}
	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
		
		// Matching ignores case, so "Index", "HOME" and "home" all record the page's current URL
		// as the index URL and flag the application as home. "login" records it as the login URL
		// instead, and any other value only stores the field.
		if("index".equalsIgnoreCase(loadUrl) || "home".equalsIgnoreCase(loadUrl)) {
			App.getApp().setIndexUrl(page.getCurrentUrl());
			((MSMApplication)page.getActivity().getApplication()).setHome(true);
		} else if("login".equalsIgnoreCase(loadUrl)) {
			App.getApp().setLoginUrl(page.getCurrentUrl());
		}
	}
	
	public String getWindowMode() {
		return windowMode;
	}
	
	@SuppressWarnings("deprecation")
	public void setWindowMode(String windowMode) {
		Window mWindow = page.getActivity().getWindow();
		// Only "full", in any case, turns on fullscreen. Any other value, including null, takes
		// the else branch and is normalised to "normal".
		if("full".equalsIgnoreCase(windowMode)) {
			mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.windowMode = "full";
		} else {
			// Fullscreen is cleared by editing the window attributes directly, then the no-limits
			// layout flag is cleared as well, so content returns inside the system bars.
			WindowManager.LayoutParams attr = mWindow.getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mWindow.setAttributes(attr);
			mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			this.windowMode = "normal";
		}
	}

	public String getOrientationMode() {
		return orientationMode;
	}

	public void setOrientationMode(String orientationMode) {
		// "landscape" is matched ignoring case, but "sensor" is matched exactly, so "Sensor" falls
		// through to portrait. Every unmatched value, null included, is stored as "portrait".
		if("landscape".equalsIgnoreCase(orientationMode)) {
			page.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			this.orientationMode = "landscape";
		} else if("sensor".equals(orientationMode)) {
			page.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			this.orientationMode = "sensor";
		} else{
			page.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.orientationMode = "portrait";
		}
	}

	public String getOnloadScript() {
		return onloadScript;
	}
	
	public void setOnloadScript(String onloadScript) {
		this.onloadScript = onloadScript;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getNavigationMode() {
		return navigationMode;
	}

	public void setNavigationMode(String navigationMode) {
		this.navigationMode = navigationMode;
	}

	public String getTitleMode() {
		return titleMode;
	}

	public void setTitleMode(String titleMode) {
		this.titleMode = titleMode;
	}
	
	public TabsElement getNavigationBarHandler() {
		return navigationBarHandler;
	}
	public void setNavigationBarHandler(TabsElement navigationBar) {
		this.navigationBarHandler = navigationBar;
	}

	public TitleBar getTopBarView() {
		return topBarView;
	}

	/**
	 * The top bar is inserted at index 0 of the content column, so it stays above a side menu even
	 * when setSideMenuView ran first. Null only clears the field and removes nothing already
	 * added.
	 */
	public void setTopBarView(TitleBar topBar) {
		if(topBar != null){
			contentLayout.addView(topBar.getView(), 0);
		}
		this.topBarView = topBar;
	}
	
	public CenteredLayout getSideMenuView() {
		return sideMenuView;
	}

	/**
	 * Appended to the end of the content column, after the top bar if one is present.
	 */
	public void setSideMenuView(CenteredLayout sideMenu) {
		if(sideMenu != null){
			contentLayout.addView(sideMenu.getView());
		}
		this.sideMenuView = sideMenu;
	}

	public ContentsPagerView getToolBarView() {
		return toolBarView;
	}

	/**
	 * No null check is made here, so toolBar must be non-null or getView throws a
	 * NullPointerException after the field has already been set.
	 */
	public void setToolBarView(ContentsPagerView toolBar) {
		this.toolBarView = toolBar;
		rootLayout.addView(toolBar.getView());
	}

	public FaceContentView getBottomBar() {
		return bottomBar;
	}

	/**
	 * Appended to the root after whatever the root already holds, so calling it before
	 * setToolBarView puts the bottom bar above the toolbar.
	 */
	public void setBottomBar(FaceContentView bottomBar) {
		if(bottomBar != null){
			rootLayout.addView(bottomBar.getView());
		}
		this.bottomBar = bottomBar;
	}

	public void setConfigChangeScript(String configChangeScript) {
		this.configChangeScript = configChangeScript;
	}

	@Override
	public View getView() {
		return rootLayout;
	}
	
	/**
	 * All three stylers target rootLayout, so style properties never reach contentLayout directly.
	 */
	@Override
	protected void applyProperties(StyleMap style) {
		ViewStyler.applyLayoutStyle(rootLayout, style);
		ViewStyler.applyViewStyle((View) rootLayout, style);
		ViewStyler.applyBoxStyle(rootLayout, style);
	}

	/**
	 * Supplies the grey background through putPropertyIfEmpty, called from initViews.
	 */
	private void applyDefaultStyle(){
		putPropertyIfEmpty("background", "#E7E7E7");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if(StringUtils.isNotEmpty(configChangeScript)){
			try {
				callback.evaluateString(this, configChangeScript, "onConfigurationChanged", 0, null);
			} catch (Exception e) {
				ErrorDialogs.showJsError(page, e);
			}
		}
	}
	
	/**
	 * Opens on today's date. The chosen date goes to the "complete" function from params as one
	 * string, formatted with params "format" or with "yyyy-MM-dd" when that is empty.
	 */
	public static void showDateDialog(Context context, final Page page, final Scriptable module, Map params) {
		
		final Function complete = JsUtils.getFunction(params, "complete");
		final String format = JsUtils.getString(params, "format");
		Calendar c = Calendar.getInstance();
		DatePickerDialog d = new DatePickerDialog(context, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
					int dayOfMonth) {
				Calendar c = new GregorianCalendar();
				// Only year, month and day are set, so the time-of-day fields keep the current
				// clock. A pattern that includes time prints the moment the date was picked.
				c.set(year, monthOfYear, dayOfMonth);
				try {
					SimpleDateFormat df;
					if(StringUtils.isEmpty(format)){
						df = new SimpleDateFormat("yyyy-MM-dd");
					} else {
						df = new SimpleDateFormat(format);
					}
					String result = df.format(c.getTime());
					try {
						// If params had no "complete" function the call throws, and that lands in
						// this inner catch and shows a script error. An invalid format pattern is
						// thrown earlier and only printed by the outer catch.
						complete.call(page.getPageCallback(), page, module, new String[]{result});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) {

			// The empty override replaces this dialog's onStop handling, so dismissing it does not
			// reach the listener. complete is called only from onDateSet.
			@Override
			protected void onStop() {
			}
			
		};
		d.setTitle("选择日期");
		d.show();
	}
	
	/**
	 * Opens a 24-hour picker at the current hour and minute and passes the formatted time to
	 * "complete", with "HH:mm:ss" as the default pattern.
	 */
	public static void showTimeDialog(Context context, final Page page, final Scriptable module, Map params) {
		final String format = JsUtils.getString(params, "format");
		final Function complete = JsUtils.getFunction(params, "complete");
		Calendar c = Calendar.getInstance();
		TimePickerDialog d = new TimePickerDialog(context, new OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				Calendar c = new GregorianCalendar();
				// Only hour and minute are replaced, so seconds come from the clock. Picking 9 and
				// 5 with the default pattern gives "09:05:" followed by the current seconds.
				c.set(Calendar.HOUR_OF_DAY, hourOfDay);
				c.set(Calendar.MINUTE, minute);
				try {
					SimpleDateFormat df;
					if(StringUtils.isEmpty(format)){
						df = new SimpleDateFormat("HH:mm:ss");
					} else {
						df = new SimpleDateFormat(format);
					}
					String result = df.format(c.getTime());
					try {
						complete.call(page.getPageCallback(), page, module, new String[]{result});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true) {
			@Override
			protected void onStop() {
			}
		};
		d.setTitle("选择时间");
		d.show();
	}
	
	/**
	 * The callback is stored on the page before the storage check. When storage is unavailable no
	 * browser opens, but the stored callback is left in place.
	 */
	public static void openFileBrowser(final Activity context, Page page, Scriptable module, Map params) {
		Function complete = JsUtils.getFunction(params, "complete");
		String root = JsUtils.getString(params, "root");
		
		// Both branches store the same callback and differ only in whether an existing tab holder
		// from the page is reused or a new one is made.
		if(complete != null) {
			ResultHolder fileResultHolder = page.getTabInfo();
			if(fileResultHolder != null) {
				fileResultHolder.setCallback(complete);
				page.setTabHolder(fileResultHolder);
			} else {
				fileResultHolder = page.new ResultHolder();
				fileResultHolder.setCallback(complete);
				page.setTabHolder(fileResultHolder);
			}
		}
		
        // With root "sdcard", in any case, browsing starts at the external storage root. Otherwise
        // it starts in the attachment directory from AppRequestHelper, and both pass inputId "0".
        if(ActivityResultHandler.checkSdCardAvailable(context)){
        	if("sdcard".equalsIgnoreCase(root)){
				Intent intent = new Intent();
				intent.setClass(context, FileBrowser.class);
				Bundle bundle = new Bundle();
				String folderPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				bundle.putString("path", folderPath);
				bundle.putString("inputId", "0");
				intent.putExtras(bundle);
				// Request code 8 is what the activity receives back in onActivityResult, so the
				// result handling must use the same code.
				context.startActivityForResult(intent, 8);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, FileBrowser.class);
				Bundle bundle = new Bundle();
				context.getSharedPreferences("config",
						Context.MODE_PRIVATE);
				String folderPath = AppRequestHelper.getAttachmentDir(context);
				bundle.putString("path", folderPath);
				bundle.putString("inputId", "0");
				intent.putExtras(bundle);
				context.startActivityForResult(intent, 8);
			}
        }
	}
	
	/**
	 * The signature callback is stored before branching. isDefault "true" opens the drawing
	 * activity and takes the result through a page holder, and anything else opens the signature
	 * dialog.
	 */
	public static void openHandwriting(final Activity context, Page page, Scriptable module, Map params) {
		// module must be a WebPageBridge. Any other Scriptable makes this cast throw a
		// ClassCastException before anything else runs.
		WebPageBridge bridge = (WebPageBridge) module;
		Function complete = JsUtils.getFunction(params, "complete");
		String type = JsUtils.getString(params, "type");
		String isDefault = JsUtils.getString(params, "isDefault");
		
		bridge.signCallback = complete;
		
		if("true".equalsIgnoreCase(isDefault)) {
			if(complete != null) {
				SimpleCallback handwritingResultHolder = page.new SimpleCallback();
				handwritingResultHolder.setCallback(complete);
				page.setPageHolder(handwritingResultHolder);
			}
			
			// drawType defaults to 1: "sign" gives 0, "draft" gives 1, and a null or unknown type
			// keeps 1.
			int drawType = 1;
			if(type != null) {
				if("sign".equalsIgnoreCase(type)) {
					drawType = 0;
				} else if("draft".equalsIgnoreCase(type)) {
			        drawType = 1;
			    }
			}
			
			Intent intent = new Intent();
			intent.putExtra("drawType",drawType);
			intent.setClass(context, NewGraffiti.class);
			// The drawing result comes back through onActivityResult under request code 12 and
			// reaches complete through the page holder set above.
			context.startActivityForResult(intent, 12);
		} else {
			bridge.showSignature(context);
        }
	}
	
	/**
	 * 创建并显示对话框
	 */
	private void showSignature(final Activity activity) {
		// Shows the dialog and registers a finish listener. A non-null bitmap is saved, and its
		// path is passed to signCallback with the page as both scope and this-object.
		SignatureDialog sign = new SignatureDialog(activity,
				"SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLiUHbjadYueX9v51H9GgnjUhmNW1xPkB++KQqSv/VKLDsR8V6RvNmv0xyTLOrQoGzAT81iKFYb1SZ/Zera1cjGwQSq79AcI/N/6DgBIfpnlwiEiP2am/4w4+38lfUELaNFry8HbpbpTqV4sqXN1WpeJ7CHHwcDBnMVj8djMthFaapMFm/i6swvGEQ2JoygFU38558QhLaX/Jr1koWwK15kEmTvMG/nhvTilibTVNrCtS1VzVwUlmsSQF90/OYTdIhuI7ZTJqU764j1aPQnpiJKCoW/T3lHnHSqUG9ekm19Ty6lZhbc0wZsYY7F8fGE4DHZs4YOxNd7fnxKM4Dd4Klf1+OBmeDcECRDSxKMJbBZX2hOjA9xBaBPEEybxot0XBztGIYfNWOY83ltjqKjeToDSIzRqZYYUbAtzuYjy8C+3Ix04ev8Hm/as8N+FyWSdRWDRk0QFLuqgyKytzjbVWa9W3+KjjXk4eWYscdbEPDzss=",
				"userName", "Consult");
		sign.show(1);
	    sign.setOnFinishListener(new OnFinishListener() {
			@Override
			public void setOnFinish(iAppRevisionView arg0, Bitmap bmp, String arg1) {
				if (bmp != null) {
					// The path is null if storage is not mounted or the write fails, and the
					// callback is still called with that null.
					String path = saveBitmapToFile(activity, bmp);
					if(signCallback != null) {
						try {
							signCallback.call(page.getPageCallback(), page, page, new Object[]{path});
						} catch (Exception e1) {
							ErrorDialogs.showJsError(page, e1);
						}
					}
				}
			}
		});
	}

	/**
	 * Writes the bitmap as a PNG to a fixed file name under an imageCrop folder on external
	 * storage and returns its path. Each save overwrites the last one.
	 */
	private String saveBitmapToFile(Activity activity, Bitmap bmp) {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String path = Environment.getExternalStorageDirectory() + "/imageCrop";
			FileOutputStream outStream;
			try {
				File f = new File(path);
				// mkdirs creates any missing parent folders, so the first save works on a fresh
				// device.
				if(!f.exists())f.mkdirs();
				f = new File(f,"tuya.png");
				outStream = new FileOutputStream(f);
				// For PNG the quality value is ignored, since the format is lossless.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
				outStream.close();
				// The bitmap is recycled after writing, so callers must not draw or read bmp after
				// this method returns a path.
				bmp.recycle();
				return f.getPath();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
            }
		}else{
			Toast.makeText(activity, "请插入存储卡！", Toast.LENGTH_SHORT).show();
		}
		// Reached when storage is not mounted, after the toast, or when opening or writing the
		// file throws.
		return null;
	}
	
	/**
	 * 创建并显示对话框
	 */
	private void showSignatureView(final Activity activity) {
		// Same flow as showSignature but uses the handwriting dialog, shown without an argument.
		// onViewAction selects between them.
		HandwritingDialog sign = new HandwritingDialog(activity,
				"SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLiUHbjadYueX9v51H9GgnjUhmNW1xPkB++KQqSv/VKLDsR8V6RvNmv0xyTLOrQoGzAT81iKFYb1SZ/Zera1cjGwQSq79AcI/N/6DgBIfpnlwiEiP2am/4w4+38lfUELaNFry8HbpbpTqV4sqXN1WpeJ7CHHwcDBnMVj8djMthFaapMFm/i6swvGEQ2JoygFU38558QhLaX/Jr1koWwK15kEmTvMG/nhvTilibTVNrCtS1VzVwUlmsSQF90/OYTdIhuI7ZTJqU764j1aPQnpiJKCoW/T3lHnHSqUG9ekm19Ty6lZhbc0wZsYY7F8fGE4DHZs4YOxNd7fnxKM4Dd4Klf1+OBmeDcECRDSxKMJbBZX2hOjA9xBaBPEEybxot0XBztGIYfNWOY83ltjqKjeToDSIzRqZYYUbAtzuYjy8C+3Ix04ev8Hm/as8N+FyWSdRWDRk0QFLuqgyKytzjbVWa9W3+KjjXk4eWYscdbEPDzss=",
				"userName", "Consult");
		sign.show();
	    sign.setOnFinishListener(new OnFinishListener() {
			@Override
			public void setOnFinish(iAppRevisionView arg0, Bitmap bmp, String arg1) {
				if (bmp != null) {
					String path = saveBitmapToFile(activity, bmp);
					if(signCallback != null) {
						try {
							signCallback.call(page.getPageCallback(), page, page, new Object[]{path});
						} catch (Exception e1) {
							ErrorDialogs.showJsError(page, e1);
						}
					}
				}
			}
		});
	}

	public void setLoadScript(String loadScript) {
		this.loadScript = loadScript;
	}

	public String getLoadScript() {
		return loadScript;
	}

	public void setUnloadScript(String unloadScript) {
		this.unloadScript = unloadScript;
	}

	public String getUnloadScript() {
		return unloadScript;
	}
	
	/**
	 * Names are comma-separated and not trimmed, so "a.js, b.js" looks for " b.js" with a leading
	 * space. Each script is evaluated in list order in the page scope, so later files can use what
	 * earlier ones define.
	 */
	public void includeScripts(String resNames) {
		InputStream input = null;
		if(StringUtils.isNotEmpty(resNames)){
			String[] names = resNames.split(",");
			for (int i = 0; i < names.length; i++) {
				// The app directory is joined directly to the name, so the name must carry any
				// path separators itself.
				String resPath = AppRequestHelper.getAppDir(context) + names[i];
				Log.i("[resPath]","resPath" + resPath);
				FileReader fileReader = null;
				try {
					fileReader = new FileReader(new File(resPath));
					StringBuffer buffer = new StringBuffer();
					char[] b = new char[1024];
					try {
						// Reads 1024 characters at a time until read returns -1, appending only
						// the count actually read.
						for(int temp=fileReader.read(b); temp != -1; temp=fileReader.read(b)) {
							buffer.append(new String(b, 0, temp));
						}
						String scriptStr = buffer.toString();
						Log.i("[includeScript]","includeScript:" + scriptStr);

						try {
							page.getPageCallback().evaluateString(page, scriptStr, "includeScript", 1, null);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					// not in the app directory: fall back to the bundled assets
					try {
						AssetManager am = context.getAssets();
						input = am.open(names[i]);
						String scriptStr = StreamUtils.readString(input);
						try {
							page.getPageCallback().evaluateString(page, scriptStr, "includeScript", 1, null);
						} catch (Exception e2) {
							ErrorDialogs.showJsError(page, e2);
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				} finally {
					// Both readers are closed per name, so a failure in one file does not leave it
					// open for the next iteration.
					if(fileReader != null){
						try {
							fileReader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(input != null){
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	public void setErrorScript(String errorScript) {
		this.errorScript = errorScript;
	}

	public String getErrorScript() {
		return errorScript;
	}

	public void setResumeScript(String resumeScript) {
		this.resumeScript = resumeScript;
	}

	public String getResumeScript() {
		return resumeScript;
	}

	public Function getCompleteCallback() {
		return completeCallback;
	}

	public void setCompleteCallback(Function completeCallback) {
		this.completeCallback = completeCallback;
	}

	public Function getCancelCallback() {
		return cancelCallback;
	}

	public void setCancelCallback(Function cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	/**
	 * Only "normal" changes anything: resize on keyboard and start hidden. context must be an
	 * Activity for the cast.
	 */
	public void setSoftInputModeByName(String method){
		if("normal".equals(method)) {
			((Activity) context).getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE  
			        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}
	
	/**
	 * Returns an id from an application-wide counter. The counter is read, incremented and written
	 * back, so the first call in a process returns 1 if the counter starts at 0.
	 */
	public int setTimeout(final Activity activity, final Page page, final Scriptable module, final Function callback, final int millis){
		MSMApplication app = (MSMApplication) activity.getApplicationContext();
		Map<String, ScheduledJob> timeoutMap = app.getStateManager().getTimeOutMap();
		
		int count = app.getStateManager().getTimeOutMapCount();
		count++;
		app.getStateManager().setTimeOutMapCount(count);
		
		// The wake lock is taken before scheduling and is released by clearTimeout or
		// clearAllTimers, or through clearTimeout on the UI thread once the timer has fired.
		app.getStateManager().getWakeLockManager().acquireWakeLock("timeout" + String.valueOf(count));
		final String timeoutKey = String.valueOf(count);
		
		Timer timer = new Timer();
		ScheduledJob timeoutBean = new ScheduledJob();
		timeoutBean.setPage(page);
		timeoutBean.setHttpModule(module);
		timeoutBean.setFunction(callback);
		timeoutBean.setTimer(timer);
		
		// The job is stored in the application state under the decimal id, the same string
		// clearTimeout receives as timeoutId.
		timeoutMap.put(String.valueOf(count), timeoutBean);
		
		timeOutIds.add(count);  
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Timer runs the task on its own thread, so the callback and the cleanup are
				// handed to the UI thread, where script functions are called.
				Looper.prepare();
				if(callback != null) {
					page.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								callback.call(page.getPageCallback(), page, module, new Object[]{});
							} catch (Exception e) {
								ErrorDialogs.showJsError(page, e);
							}
						}
					});
				}
				// Posted after the callback, so on the UI thread the callback runs before the job
				// is removed and its wake lock released.
				page.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						clearTimeout(activity, page, module, timeoutKey);
					}
				});
				// The looper is quit before Looper.loop, so loop returns at once and the timer
				// thread is not held after the callback is posted.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}, millis);
		return count;
	}
	/**
	 * An unknown or already cleared id finds no job and does nothing, so clearing twice is
	 * harmless.
	 */
	public void clearTimeout(Activity activity, Page page, Scriptable module, String timeoutId){
		MSMApplication app = (MSMApplication) activity.getApplicationContext();
		Map<String, ScheduledJob> timeoutMap = app.getStateManager().getTimeOutMap();
		ScheduledJob bean = timeoutMap.get(timeoutId);
		if(bean != null){
			if(bean.getTimer() != null) {
				bean.getTimer().cancel();
			}
			timeoutMap.remove(timeoutId);
			app.getStateManager().getWakeLockManager().releaseWakeLock("timeout" + timeoutId);
		}
	}
	
	/**
	 * Runs the callback once at once and then every millis, so a millis of 1000 gives calls at 0,
	 * 1000, 2000 and so on until clearInterval.
	 */
	public int setInterval(Activity activity, final Page page, final Scriptable module, final Function callback, final int millis){
		MSMApplication app = (MSMApplication) activity.getApplicationContext();
		Map<String, ScheduledJob> intervalMap = app.getStateManager().getIntervalMap();
		
		int count = app.getStateManager().getIntervalMapCount();
		count++;
		app.getStateManager().setIntervalMapCount(count);
		
		app.getStateManager().getWakeLockManager().acquireWakeLock("interval" + String.valueOf(count));
		
		// Built with the no-argument constructor, this Handler binds to the calling thread's
		// Looper, so setInterval must be called on a thread that has one.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(callback != null) {
					page.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								callback.call(page.getPageCallback(), page, module, new Object[]{});
							} catch (Exception e) {
								ErrorDialogs.showJsError(page, e);
							}
						}
					});
				}
			}
		};
		
		Runnable runnable = new Runnable(){
            @Override
            public void run(){ 
                handler.sendEmptyMessage(0);
                // The runnable posts itself again each time, and removing it from the handler is
                // the only thing that stops the repetition.
                handler.postDelayed(this, millis);
            }
        };
        
        ScheduledJob intervalBean = new ScheduledJob();
		intervalBean.setPage(page);
		intervalBean.setHttpModule(module);
		intervalBean.setFunction(callback);
		intervalBean.setHandler(handler);
		intervalBean.setRunnable(runnable);
		
		intervalMap.put(String.valueOf(count), intervalBean);
		
		intervalIds.add(count);
		
		// With a null callback nothing is scheduled, but the id, map entry and wake lock are still
		// registered. clearInterval or clearAllTimers is what releases the lock.
		if(callback != null) {
			handler.sendEmptyMessage(0);
			handler.postDelayed(runnable, millis);
		}
		
		return count;
	}
	/**
	 * Removes the pending self-reposting runnable, then drops the entry and releases the lock
	 * named "interval" plus the id. An unknown id does nothing.
	 */
	public void clearInterval(Activity activity, Page page, Scriptable module, String intervalId){
		MSMApplication app = (MSMApplication) activity.getApplicationContext();
		Map<String, ScheduledJob> intervalMap = app.getStateManager().getIntervalMap();
		ScheduledJob bean = intervalMap.get(intervalId);
		if(bean != null){
			if(bean.getHandler() != null) {
				bean.getHandler().removeCallbacks(bean.getRunnable());
			}
			intervalMap.remove(intervalId);
			app.getStateManager().getWakeLockManager().releaseWakeLock("interval" + intervalId);
		}
	}
	
	/**
	 * Walks only the ids this bridge created. Ids already cleared have no map entry and are
	 * skipped, so running it after individual clears or twice releases nothing twice.
	 */
	public void clearAllTimers(Activity activity){
		MSMApplication app = (MSMApplication) activity.getApplicationContext();
		Map<String, ScheduledJob> timeOutMap = app.getStateManager().getTimeOutMap();
		Map<String, ScheduledJob> intervalMap = app.getStateManager().getIntervalMap();
		WakeLockManager wakeLockManager = app.getStateManager().getWakeLockManager();
		
		for (Integer id : timeOutIds) {
			ScheduledJob bean = timeOutMap.get(String.valueOf(id));
			if(bean == null) {
				continue;
			}
			if(bean.getTimer() != null) {
				bean.getTimer().cancel();
			}
			wakeLockManager.releaseWakeLock("timeout" + id);
			timeOutMap.remove(String.valueOf(id));
		}
		
		for (Integer id : intervalIds) {
			ScheduledJob bean = intervalMap.get(String.valueOf(id));
			if(bean == null) {
				continue;
			}
			if(bean.getHandler() != null) {
				bean.getHandler().removeCallbacks(bean.getRunnable()); 
			}
			wakeLockManager.releaseWakeLock("interval" + id);
			intervalMap.remove(String.valueOf(id));
		}
	}
	
	public void setStateListener(RadialMenuView stateListener) {
		this.stateListener = stateListener;
	}

	public RadialMenuView getStateListener() {
		return stateListener;
	}
	
	public void setBridgeHandler(SlidingMenuElement bridgeHandler) {
		this.bridgeHandler = bridgeHandler;
	}
	
	public SlidingMenuElement getBridgeHandler() {
		return bridgeHandler;
	}
	
	public void setEventHandler(PopupMenu eventHandler) {
		this.eventHandler = eventHandler;
	}
	
	public void setMenuHandler(NavMenu eventHandler) {
		this.menuHandler = eventHandler;
	}

	public NavMenu getMenuHandler() {
		return menuHandler;
	}
	
	public PopupMenu getEventHandler() {
		return eventHandler;
	}

	public void setContextMenu(PopupWidget contextMenu) {
		this.contextMenu = contextMenu;
	}
	
	public TabItem2 getCallbackData() {
		return dataSource;
	}

	public void setCallbackData(TabItem2 callbackData) {
		this.dataSource = callbackData;
	}
	
	public void addPageListener(VideoPlayerPlugin view){
		this.pageListeners.add(view);
	}
	
	public List<VideoPlayerPlugin> getPageListeners(){
		return pageListeners;
	}

	public void onPageEvent(DropdownPopupView handler) {
		
	}

	/**
	 * Action 0 opens the signature dialog and 1 the handwriting dialog, and any other value is
	 * ignored. Both cast context to Activity.
	 */
	@Override
	public void onViewAction(SignTypeView view, int action) {
		if(action == 0) {
			showSignature((Activity) context);
		} else if(action == 1) {
			showSignatureView((Activity) context);
		}
	}

	@Override
	public void onViewChanged(SignTypeView view, boolean event) {
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getPageTitle() {
		return pageTitle;
	}
	
}
