/*
 * Backs one displayed page as a Rhino scriptable object, so page scripts can navigate, show
 * dialogs and manage files through its methods, while it also keeps the page's URL, XML markup,
 * widgets by id, script callback holders, bitmaps and post parameters. Navigation runs from
 * loadPage, which picks a local file, an asset or a background download by URL scheme and the
 * cache flag, to launchPage, which starts a TabView, PageView or HtmlView for result according to
 * the tags in the XML and, unless the result is kept, finishes the current activity. Closing is
 * reported to the opening page through activity result codes 10, 30, 40 and 50, with closePageSize
 * and callbackfunction extras. The static instance and imageLoader are shared by all pages, and
 * only the activity constructor runs init to refresh imageLoader. alert and the message-only
 * confirm block by spinning a nested message loop, and openWithAnimation switches tenant behind a
 * bottom progress overlay driven by AppLoadTask.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinelin.msm.android.AboutActivity;
import cn.brinelin.msm.android.GuidePageActivity;
import cn.brinelin.msm.android.HtmlView;
import cn.brinelin.msm.android.Main;
import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;
import cn.brinelin.msm.application.App;
import cn.brinelin.msm.application.AsyncResLoader;
import cn.brinelin.msm.application.FileDownloadTab;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.SettingActivity;
import cn.brinelin.msm.application.UploadManager;
import cn.brinelin.msm.view.PageFragment;
import cn.fingersoft.liuan.liuan0001.R;
import cn.sharesdk.framework.ShareSDK;

import app.builder.PageLoader;
import app.bridge.BluetoothModule;
import imagecache.ApiClient;
import imageconfig.ImageConfig;
import stream.StreamUtils;
import app.crash.WrappedException;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;
import util.StringUtils;
import app.util.ActivityResultHandler;
import app.util.ActivityStack;
import app.util.AddressHolder;
import app.util.AppRequestHelper;
import app.util.ClientHolder;
import app.util.ErrorDialogs;
import app.util.FileDownloader;
import app.util.FileLogger;
import app.util.JsUtils;
import app.util.LogUtil;
import app.util.UiUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;

public class Page extends ScriptableObject {

	/**
	 * Log tag used by openGuide when guide.xml cannot be read.
	 */
	private static final String tag = Main.class.getSimpleName();
	/**
	 * Image client shared by every Page; each activity-backed Page replaces and reconfigures it in
	 * init.
	 */
	public static ApiClient imageLoader;
	protected Activity activity;
	protected android.content.Context context;
	/**
	 * Rhino Context handed to script functions as their context argument, as clearUploadFiles does
	 * through getPageCallback().
	 */
	protected Context pageCallback;

	/**
	 * Base against which relative URLs are resolved by loadPage, loadAssetPage, loadLocalFile and
	 * loadRemote.
	 */
	private String currentUrl;
	/**
	 * Markup that startLoadPage builds into views and that showSource displays.
	 */
	private String currentXml;

	/**
	 * When true, the in-place first-load path in loadAssetPage and loadLocalFile is skipped, so a
	 * new activity is started.
	 */
	private boolean noCache;
	
	/**
	 * Passed as the "parameter" extra when loadAssetPage launches a page, and set again by
	 * prepareNextPage.
	 */
	private String callbackName;
	/**
	 * Current page set through setInstance; alert, confirm and the asset loads use its activity
	 * rather than this page's own.
	 */
	public static Page instance;

	/**
	 * The parent and child links are kept two-way by setParentPage.
	 */
	private Page parentPage;

	private Page childPage;

	private String animationName;

	private WebPageBridge pageTarget;

	private Menu2 tabConfig;

	/**
	 * Written by the progress dialog's back press on the UI thread, and read and reset by the
	 * download thread.
	 */
	private boolean loadCancelled;

	/**
	 * Set by the download thread on a WrappedException; the failure handler shows a network error
	 * only while it is non-null.
	 */
	private Exception loadError;

	private DownloadInfo2 downloadInfo;
	
	
	private PairCallbacks pairCallbacks;

	private SimpleCallback pageHolder;
	
	private ResultHolder tabHolder;
	
	private ActionCallbacks actionCallbacks;
	
	/**
	 * Widgets by id; addWidget drops those with an empty id, and a second widget with the same id
	 * replaces the first.
	 */
	private Map<String, MapWidget> pageWidgets = new HashMap<String, MapWidget>();

	/**
	 * Listeners grouped by event name, each list in the order addWidgetListener added them.
	 */
	private Map<String, List<RadioButtonWidget>> widgetListeners = new HashMap<String, List<RadioButtonWidget>>();

	/**
	 * Bitmaps freed together by recycleBitmaps.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	private List<BaiduMapView> resultHolders = new ArrayList<BaiduMapView>();

	/**
	 * Answer of the last confirm; the dialog listeners write it and confirm reads it once the
	 * nested loop ends.
	 */
	private boolean confirmResult;

	private BluetoothModule bluetoothModule;
	
	private ActionHandlers actionHandlers;
	
	private AnimationParams activityCallback;

	private List<AnimationParams> activityList = new ArrayList<AnimationParams>();

	private List<WebView> webViews = new ArrayList<WebView>();

	/**
	 * While true and caching is not disabled, the next local or asset load renders into this
	 * activity through prepareNextPage instead of starting a new one; it is cleared after that one
	 * use.
	 */
	private boolean firstLoad = false;

	private TouchEvent eventHolder;

	/**
	 * Whether AppLoadTask has already made its progress bar visible; reset when the load ends or
	 * is cancelled.
	 */
	private boolean progressShowing;

	/**
	 * Window manager holding the openWithAnimation overlay, so onPostExecute and the back key can
	 * remove it.
	 */
	private WindowManager windowManager;

	/**
	 * Timer that runs ExitTask to end the double-press window of handleBackPress.
	 */
	Timer exitTimer = new Timer();

	/**
	 * True during the two seconds after a first back press, when a second press sends the task to
	 * the background.
	 */
	private Boolean backPressed = false;

	private List<MediaPlayer> mediaPlayers = new ArrayList<MediaPlayer>();

	private List<AsyncTask> asyncTasks = new ArrayList<AsyncTask>();

	/**
	 * Query parameters gathered by parseQuery from each URL opened; a later value replaces an
	 * earlier one with the same name.
	 */
	private Map<String, String> postParams = new HashMap<String, String>();

	private String uploadDir;

	/**
	 * Form data forwarded to the next page as its "format" extra when launchPage gets no entity;
	 * cleared when launchPage finishes this activity.
	 */
	private String postData;

	private String uploadState;
	
	private PageFragment loadingView;
	
	private boolean flagB;

	private String pageSign;

	private String appCode;

	private String appName;

	private boolean ready;

	/**
	 * Pending reset of backPressed, cancelled and replaced on each first press so only the latest
	 * press starts the window.
	 */
	ExitTask exitTask;

	private String pageState;

	private Callbacks callbacks;

	private Thread downloadThread;

	private FormTag pageCallbackData;

	/**
	 * Activity-backed page; init runs here because it needs getContext(), which returns the
	 * activity.
	 */
	public Page(Activity activity, Context pageCallback) {
		super();
		this.activity = activity;
		this.pageCallback = pageCallback;
		init();
	}

	/**
	 * Context-only page: activity stays null and init is not run, so methods that use the activity
	 * need the other constructor.
	 */
	public Page(android.content.Context context, Context pageCallback) {
		super();
		this.context = context;
		this.pageCallback = pageCallback;
	}

	/**
	 * Fetches the shared client through the application context and switches it to RGB_565, which
	 * stores two bytes per pixel instead of the four of ARGB_8888; the rest of its configuration
	 * comes from ImageConfig.
	 */
	public void init() {
		imageLoader = ClientHolder.getInstance(getContext()
				.getApplicationContext());
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.setConfig(ImageConfig.getInstance(getContext())
				.getConfig(3));
	}

	public void setNoCache(boolean noCache) {
		this.noCache = noCache;
	}

	public static Page getPageInstance() {
		return instance;
	}

	public static void setInstance(Page pageInstance) {
		instance = pageInstance;
	}

	public Page getParentPage() {
		return parentPage;
	}

	/**
	 * A non-null parent gets this page as its child; null instead clears the old parent's child
	 * slot before the field is cleared.
	 */
	public void setParentPage(Page parentPage) {
		if (parentPage != null) {
			parentPage.setChildPage(this);
		} else if (this.parentPage != null) {
			this.parentPage.setChildPage((Page) null);
		}
		this.parentPage = parentPage;
	}

	public Page getChildPage() {
		return childPage;
	}

	public void setChildPage(Page childPage) {
		this.childPage = childPage;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Prefers the activity, falling back to the plain context given to the second constructor.
	 */
	public android.content.Context getContext() {
		return activity != null ? activity : context;
	}

	public Context getPageCallback() {
		return pageCallback;
	}

	public String getCurrentUrl() {
		return currentUrl;
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	public String getCurrentXml() {
		return currentXml;
	}

	public void setCurrentXml(String currentXml) {
		this.currentXml = currentXml;
	}

	public void setAnimationName(String animationName) {
		this.animationName = animationName;
	}

	public boolean isNoCache() {
		return noCache;
	}

	public WebPageBridge getPageTarget() {
		return pageTarget;
	}

	public void setPageTarget(WebPageBridge pageTarget) {
		this.pageTarget = pageTarget;
	}

	public Menu2 getTabConfig() {
		return tabConfig;
	}

	public void setTabConfig(Menu2 tabConfig) {
		this.tabConfig = tabConfig;
	}

	/**
	 * A tab page must carry both a "tabs" and an "imag" tag pair, so markup with tabs but no imag
	 * is not one; launchPage tests this before isImagePage because every tab page also passes that
	 * test.
	 */
	public static boolean isTabPage(String pageXml) {
		return !StringUtils.isEmpty(pageXml)
				&& UiUtils.containsTagPair(pageXml, "tabs")
				&& isImagePage(pageXml);
	}

	public static boolean isImagePage(String pageXml) {
		return !StringUtils.isEmpty(pageXml)
				&& UiUtils.containsTagPair(pageXml, "imag");
	}

	public static boolean isHtmlPage(String pageXml) {
		return !StringUtils.isEmpty(pageXml)
				&& UiUtils.containsTagPair(pageXml, "html");
	}

	/**
	 * Builds this page's views from currentXml; any failure is printed and swallowed, so callers
	 * get no signal of it.
	 */
	public void startLoadPage() {
		PageLoader builder;
		try {
			builder = new PageLoader();
			builder.loadPage(this, currentXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the URL's query in postParams and opens the page on top of this one; keepResult true
	 * makes launchPage leave this activity running to receive the child's result.
	 */
	public void loadPageKeepResult(String keepResultUrl) {
		String result = postData;
		parseQuery(keepResultUrl);
		if (StringUtils.isNotEmpty(result)) {
			Log.i("result", result);
		}
		loadPage(keepResultUrl, null, true);
	}

	/**
	 * 打开页面效果
	 * 
	 * @param retainResultUrl
	 *            要打开页面url
	 * @param effectName
	 *            要显示的效果名称：fade-in-out
	 */
	public void loadPageKeepResult(String retainResultUrl, String effectName) {
		// Same steps as the one-argument form, with the transition name passed on to launchPage.
		String formData = postData;
		parseQuery(retainResultUrl);
		if (StringUtils.isNotEmpty(formData)) {
			Log.i("result", formData);
		}

		loadPage(retainResultUrl, effectName, true);
	}
	
	/**
	 * Target "_self" replaces this page, "_browser" hands the URL to any app that views it through
	 * ACTION_VIEW, and any other or missing target opens the page on top while keeping this one;
	 * the animation applies only to the first and last cases.
	 */
	public void openWithTarget(String url, Map target) {
		parseQuery(url);
		String targetType = JsUtils.getString(target, "target");
		String animationType = JsUtils.getString(target, "animation");
		if ("_self".equals(targetType)
				) {
			openPage(url, animationType);
		} else if ("_browser".equals(targetType)) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} else {
			loadPageKeepResult(url, animationType);
		}
	}

	public void loadPageReplace(String url) {
		loadPage(url, null, false);
	}

	public void openPage(String url, String animationName) {
		loadPage(url, animationName, false);
	}

	private void loadPage(String url, String animationName, boolean keepResult) {
		if (!StringUtils.isEmpty(url)) {
			parseQuery(url);
			String absolutePath = FileDownloader.resolveUrl(
					this.getCurrentUrl(), url);
			if ((url.startsWith("file://") || AppConfig.enableCache)
					&& !absolutePath.startsWith("http://")
					&& !absolutePath.startsWith("https://")) {
				if (!loadLocalFile(url, animationName, keepResult)) {
					loadAssetPage(url, keepResult);
				}
			} else if (absolutePath.startsWith("http://")
					|| absolutePath.startsWith("https://")) {
				loadRemote(url, animationName, keepResult);
			} else {
				loadLocalFile(url, animationName, keepResult);
			}
		}
	}

	private void loadAssetPage(String url, boolean keepResult) {
		InputStream is = null;
		String _urlName = url;
		if (_urlName.contains("?")) {
			String[] urlPart = _urlName.split("[?]");
			if (urlPart.length == 1) {
				_urlName = urlPart[0];
			} else {
				_urlName = urlPart[0];
			}
		}
		try {
			String absolutePath = null;
			if (_urlName.startsWith("file://")) {
				absolutePath = "developerxml/"
						+ _urlName.replace("file://", "");
			} else {
				absolutePath = FileDownloader.resolveUrl(this.getCurrentUrl(),
						_urlName.replace("file://", ""));
			}

			is = getPageInstance().getActivity().getAssets()
					.open(absolutePath);

			String pageXml = StreamUtils.readString(is);

			// First load: builds the page into this activity instead of starting a new one, then
			// clears the flag.
			if (firstLoad && !this.noCache) {
				try {
					Page page = prepareNextPage();
					page.setCurrentUrl(absolutePath);
					page.setCurrentXml(pageXml);
					View view = page.getPageTarget().getView();
					activity.setContentView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}
				firstLoad = false;
			} else {
				// callbackName goes out as the "parameter" extra.
				launchPage(absolutePath, pageXml, animationName, keepResult,
						null, callbackName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns whether a source could be opened; loadPage reads false as "try the assets", and an
	 * empty URL returns true without doing anything. Sources are tried in turn: the direct path, a
	 * path in the current page's folder, the one-time guide path, an "xml/" file, the same "xml/"
	 * path in the assets, and finally the name resolved against currentUrl.
	 */
	private boolean loadLocalFile(String url, String animationName,
			boolean keepResult) {
		InputStream is = null;
		boolean sucess = false;
		if (StringUtils.isNotEmpty(url)) {
			String _urlName = url;
			String _urlParam = null;
			// The part after "?" is kept apart: "list.xml?id=3" gives the name "list.xml" and the
			// parameter "id=3".
			if (_urlName.contains("?")) {
				String[] urlPart = _urlName.split("[?]");
				if (urlPart.length == 1) {
					_urlName = urlPart[0];
				} else {
					_urlName = urlPart[0];
					_urlParam = urlPart[1];
				}
			}

			try {
				String absolutePath = null;
				try {
					if (_urlName.startsWith("file://")) {
						String url1 = _urlName.replace("file://", "");
						absolutePath = AppRequestHelper.getAppDir(activity)
								+ url1;
					} else {
						absolutePath = FileDownloader.resolveUrl(
								this.getCurrentUrl(),
								_urlName.replace("file://", ""));
					}

					try {
						is = new FileInputStream(absolutePath);
						sucess = true;
					}

					catch (Exception e) {
						e.printStackTrace();
						if (this.getCurrentUrl().startsWith("file://")) {
							String[] temp = this.getCurrentUrl()
									.replace("file://", "").split("/");
							if (temp.length > 1) {
								String tempFile = AppRequestHelper
										.getAppDir(activity);
								for (int n = 0; n < temp.length - 1; n++) {
									tempFile += "/" + temp[n];
								}
								absolutePath = tempFile + "/" + _urlName;
							} else {
								absolutePath = AppRequestHelper.getAppDir(activity)
										+ _urlName;
							}
						}
						SharedPreferences sharedPreferences = activity
								.getSharedPreferences("appcode", android.content.Context.MODE_PRIVATE);
						// With no "guidefirst" preference stored, or the value "guidesecond", the
						// path becomes appDir + name and the preference is set to "guidethird", so
						// this override happens on one failed load only.
						String guide = sharedPreferences.getString("guidefirst",
								"guidesecond");
						if ("guidesecond".equals(guide)) {
							absolutePath = AppRequestHelper.getAppDir(activity)
									+ _urlName;
							SharedPreferences.Editor guideSP = sharedPreferences.edit();
							guideSP.putString("guidefirst", "guidethird").commit();
						}
						try {
							is = new FileInputStream(absolutePath);
							sucess = true;
						} catch (Exception e1) {
							e1.printStackTrace();
							// Next try: the name under "xml/" relative to the process's working
							// directory, then the same "xml/" path in the assets.
							if (_urlName.startsWith("file://")) {
								String url1 = _urlName.replace("file://", "");
								absolutePath = "xml/" + url1;
							} else {
								absolutePath = "xml/" + _urlName;
							}
							try {
								is = new FileInputStream(absolutePath);
								sucess = true;
							} catch (Exception e2) {
								e2.printStackTrace();
								try {
									is = getPageInstance()
											.getActivity()
											.getAssets()
											.open(absolutePath);
									sucess = true;
								} catch (Exception e3) {
									e3.printStackTrace();
									// Last try: the name resolved against currentUrl; if it also
									// fails, the stream stays null and sucess stays false.
									absolutePath = FileDownloader.resolveUrl(
											this.getCurrentUrl(),
											_urlName.replace("file://", ""));
									try {
										is = new FileInputStream(absolutePath);
										sucess = true;
									} catch (Exception e4) {
										e4.printStackTrace();
										is = null;
									}
								}
							}

						}

					}
				} catch (Exception e) {
					// an error while locating the file ends the load without the asset fallback
					e.printStackTrace();
					return true;
				}

				String pageXml = StreamUtils.readString(is);

				// First load renders in place, as in loadAssetPage.
				if (firstLoad && !this.isNoCache()) {
					Page page = prepareNextPage();
					page.setCurrentUrl(absolutePath);
					page.setCurrentXml(pageXml);
					try {
						View view = page.getPageTarget().getView();
						activity.setContentView(view);
					} catch (Exception e) {
						e.printStackTrace();
					}
					firstLoad = false;
				} else {
					// The query part, if any, goes out as the "parameter" extra.
					launchPage(absolutePath, pageXml, animationName,
							keepResult, null, _urlParam);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return sucess;
		}
		return true;
	}

	private void loadRemote(String url, final String animationName,
			final boolean keepResult) {
		// Pressing back cancels the download. loadCancelled tells the worker to drop its result.
		// The worker clears the flag again when it finishes or fails after a cancel.
		final Dialog dialog = new Dialog(this.activity,
				R.style.ProgressDialog_Theme) {
			@Override
			public void onBackPressed() {
				loadCancelled = true;
				if (downloadThread != null) {
					try {
						downloadThread.interrupt();
					} catch (Exception e) {
						e.printStackTrace();
					}
					downloadThread = null;
				}
				super.onBackPressed();
			}
		};
		dialog.setContentView(R.layout.trans_dialog);
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(R.color.transparent);
		dialog.setCancelable(true);
		/* 设置最外侧的弹出区域不取消它 */
		dialog.setCanceledOnTouchOutside(false);
		if (this.activity == null || this.activity.isFinishing()) {
		} else {

			dialog.show();
		}
		((MSMApplication) this.activity.getApplication()).getMyDialogList().add(
				dialog);
		// Resolved once here, so later changes to currentUrl do not affect this download.
		final String resolvedUrl = FileDownloader.resolveUrl(currentUrl, url);

		// Bound to the calling thread's looper; the worker posts to it only on failure, to close
		// the dialog and, after a WrappedException, show the network error.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dialog.cancel();
				if (loadError != null) {
					ErrorDialogs.showNetworkError(getActivity(), resolvedUrl,
							(WrappedException) loadError);
				}
			}
		};

		downloadThread = new Thread() {
			@Override
			public void run() {
				try {
					final AddressHolder addressHolder = new AddressHolder();
					// Blocking fetch on the worker thread; addressHolder receives the address that
					// launchPage is given as the page URL.
					final String pageXml = FileDownloader.fetchUrl(activity,
							addressHolder, resolvedUrl);

					if (!loadCancelled) {
						// Dialog and activity calls go through runOnUiThread since the worker is
						// not the UI thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog.cancel();
								launchPage(addressHolder.getAddress(), pageXml,
										animationName, keepResult, null, null);
							}
						});
					} else {
						loadCancelled = false;
					}
				} catch (WrappedException e) {
					e.printStackTrace();
					loadCancelled = false;
					loadError = e;
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					loadCancelled = false;
					handler.sendEmptyMessage(0);
				}
			}
		};
		downloadThread.start();
	}

	/**
	 * Registers this page with the application and builds its views through startLoadPage; the
	 * three setters store the values already held. Returns this page, so the caller's
	 * setCurrentUrl and setCurrentXml update the same object after the build.
	 */
	private Page prepareNextPage() {
		((MSMApplication) activity.getApplication()).setPage(this);
		setCurrentUrl(currentUrl);
		setCurrentXml(currentXml);
		setCallbackName(callbackName);
		startLoadPage();
		return this;
	}

	/**
	 * Reloads currentUrl in place of this activity. When post data exists and the URL has no
	 * query, the data is appended and parsed first, and an UnsupportedEncodingException from the
	 * entity then skips the reload.
	 */
	public void reload() {
		String formData = postData;
		if (StringUtils.isNotEmpty(formData)) {
			Log.i("result", formData);
		}
		if (StringUtils.isNotEmpty(postData)
				&& !currentUrl.contains("?")) {
			URI uri = URI.create(currentUrl
					+ "?" + formData);
			List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
			try {
				new UrlEncodedFormEntity(params);
				loadPage(currentUrl, null, false);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			loadPage(currentUrl, null, false);
		}
	}

	/**
	 * Dismisses the application's progress dialogs, then closes pages. A size of zero or more
	 * finishes this activity with result 40, the size travelling in the closePageSize extra. A
	 * negative size instead finishes one ActivityStack entry counted from the top: with 5 entries
	 * and -1 the index is 5 - 1 - 1 = 3, the one under the top, so the size must be at least 1
	 * minus the entry count to stay in range.
	 */
	public void closePages(Integer closePageSize) {
		List<ProgressDialog> dialogList = ((MSMApplication) getContext()
				.getApplicationContext()).getDialogList();
		for (ProgressDialog dialog : dialogList) {
			if (dialog != null && dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		dialogList.clear();
		if (!activity.isFinishing()) {
			int len = closePageSize;
			if (len >= 0) {
				Intent callback = activity.getIntent();
				callback.putExtra("closePageSize", len);
				activity.setResult(40, callback);
				activity.finish();
				applyAnimation(activity);
			} else {
				List<Activity> activities = ActivityStack.activities;
				for (int i = 0; i < activities.size(); i++) {
					Log.i("this", activities.get(i).toString());
				}
				Activity curr = activities.get(activities.size()
						+ len - 1);
				Log.i("this", curr.toString());
				curr.finish();
				applyAnimation(curr);
			}

		}
	}

	/**
	 * Hands the script to the opening page as result 30 in the parent_callback_script extra; an
	 * empty script leaves the page open.
	 */
	public void finishWithCallback(String callbackScript) {
		Intent callback = activity.getIntent();
		if (StringUtils.isNotEmpty(callbackScript)) {
			callback.putExtra("parent_callback_script", callbackScript);
			activity.setResult(30, callback);
			if (!activity.isFinishing()) {
				activity.finish();
				applyAnimation(activity);
			}
		}
	}

	/**
	 * Dismisses the progress dialogs like closePages, then for any size, negative included,
	 * finishes this activity with result 50 carrying closePageSize and the callbackfunction name.
	 */
	public void closePagesWithCallback(Integer closePageSize,
			String callbackfunction) {
		List<ProgressDialog> dialogList = ((MSMApplication) getContext()
				.getApplicationContext()).getDialogList();
		for (ProgressDialog dialog : dialogList) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		dialogList.clear();
		if (!activity.isFinishing()) {
			int len = closePageSize;
			if (len > 0) {
				Intent callback = activity.getIntent();
				callback.putExtra("closePageSize", len);
				callback.putExtra("callbackfunction", callbackfunction);
				activity.setResult(50, callback);
				activity.finish();
			} else {
				Intent callback = activity.getIntent();
				callback.putExtra("closePageSize", len);
				callback.putExtra("callbackfunction", callbackfunction);
				activity.setResult(50, callback);
				activity.finish();
			}
			applyAnimation(activity);
		}
	}

	/**
	 * Closing transitions paired with the opening ones in launchPage, chosen case-insensitively by
	 * this page's animationName; an empty or unknown name keeps the system default. The given
	 * activity is the one whose exit is animated, which lets closePages animate another stack
	 * entry.
	 */
	public void applyAnimation(Activity activity) {
		if (StringUtils.isNotEmpty(this.animationName)) {
			if (this.animationName.equalsIgnoreCase("fade-in-out")) {
				activity.overridePendingTransition(R.anim.hold,
						R.anim.finish_fade);
			} else if (this.animationName.equalsIgnoreCase("down-to-up")) {
				activity.overridePendingTransition(R.anim.push_up_out,
						R.anim.finish_push_up_in);
			} else if (this.animationName.equalsIgnoreCase("right-to-left")) {
				activity.overridePendingTransition(R.anim.push_left_out,
						R.anim.finish_push_left_in);
			} else if (this.animationName.equalsIgnoreCase("move-to-left")) {
				activity.overridePendingTransition(R.anim.finish_push_left_move,
						R.anim.finish_push_left_in);
			} else if (this.animationName.equalsIgnoreCase("zoom-forward")) {
				activity.overridePendingTransition(R.anim.finish_my_alpha_action,
						R.anim.finish_my_scale_action);
			} else if (this.animationName.equalsIgnoreCase("zoom-out")) {
				activity.overridePendingTransition(R.anim.finish_zoom_exit,
						R.anim.finish_zoom_enter);
			}
		}

	}

	/**
	 * Goes back toward the "home" page; root true does nothing. The filtered stack is searched
	 * from the bottom for the first page whose target load URL is "home". With a callback, this
	 * activity finishes with result 50 and closePageSize = pages - home - 2: 5 pages with home at
	 * index 1 gives 2, the pages between home and this one. Without a callback the pages above
	 * home are finished directly, from the top down. When this page is itself home on top, the
	 * size is -1 and nothing closes.
	 */
	public void goBack(boolean root, String callback) {
		boolean hasGoHome = false;
		if (!root) {
			String indexUrl = App.getApp().getIndexUrl();
			int home = 0;
			// With no home page on the stack this page stands in, and the first page is gone back to.
			Page pageImp = this;
			List<Activity> activities = ActivityStack.activities;
			List<Activity> activities1 = filterPages(activities);
			for (int i = 0; i < activities1.size(); i++) {
				Activity activ = activities1.get(i);
				if (activ instanceof PageView) {
					Page pageImp1 = ((PageView) activ).getPage();
					if ("home".equals(pageImp1.getPageTarget().getLoadUrl())) {
						home = i;
						pageImp = pageImp1;
						break;
					}
				} else if (activ instanceof TabView) {
					Page pageImpl1 = ((TabView) activ).getPage();
					if ("home".equals(pageImpl1.getPageTarget().getLoadUrl())) {
						home = i;
						pageImp = pageImpl1;
						break;
					}
				}
			}
			if (pageImp != null) {
				WebPageBridge target = pageImp.getPageTarget();
				if (target != null) {
					hasGoHome = "home".equals(target.getLoadUrl());
					if (hasGoHome
							|| activities1.size() - home >= 2) {
						if (callback != null) {
							if (!activity.isFinishing()) {
								int len = activities1.size() - home
										- 2;
								if (len >= 0) {
									Intent callback1 = activity.getIntent();
									callback1.putExtra("closePageSize", len);
									callback1.putExtra("callbackfunction",
											callback);
									activity.setResult(50, callback1);
									activity.finish();
								}
								applyAnimation(activity);
							}
						} else {
							for (int n = activities1.size() - 1; n > home; n--) {
								Activity activityz = activities1.get(n);
								activityz.finish();
							}
						}
					} else {
						// No home page is on the stack and no page is below this one, so the index
						// page is opened instead. With caching on, this page's URL is cleared first.
						if (StringUtils.isNotEmpty(indexUrl)) {
							if (AppConfig.enableCache) {
								pageImp.setCurrentUrl("");
							}
							openPage(indexUrl, null);
							activity.setResult(10);
						}
					}
				}
			}
		}
	}

	/**
	 * Keeps PageView and TabView entries in stack order, dropping PageViews whose target load URL
	 * is "develop"; HtmlView and other activities are left out, so goBack's indexes count only
	 * these pages.
	 */
	private List<Activity> filterPages(List<Activity> activities) {
		List<Activity> activities1 = new ArrayList<Activity>();
		for (int i = 0; i < activities.size(); i++) {
			Activity activ = activities.get(i);
			if (activ instanceof PageView || activ instanceof TabView) {
				if (activ instanceof PageView) {
					String path = (((PageView) activ).getPage())
							.getPageTarget().getLoadUrl();
					if (!"develop".equals(path)) {
						activities1.add(activ);
					}
				} else {
					activities1.add(activ);
				}
			}
		}
		return activities1;
	}

	/**
	 * An empty target does nothing; otherwise the target opens in place of this page, which
	 * openPage finishes, and result 10 is set.
	 */
	public void returnToPage(String target) {
		if (StringUtils.isNotEmpty(target)) {
			openPage(target, null);
			activity.setResult(10);
		}
	}

	/**
	 * Ends the session: drops the server's cookies and the login flags that $phone.openMain set,
	 * then returns to the named page as close(name) does.
	 */
	public void logout(String name) {
		FileDownloader.cookieStore.clear();
		activity.getSharedPreferences("userinfo", android.content.Context.MODE_PRIVATE).edit()
				.putBoolean("islogin", false).putBoolean("ismana", false).commit();
		returnToPage(name);
	}

	/**
	 * The XML is shown in an editable box; edits are not written back to currentXml.
	 */
	public void showSource() {
		EditText editText = new EditText(activity);
		editText.setText(currentXml);
		editText.setTextSize(12);
		Dialog customDialog = new Dialog(activity);
		customDialog.setTitle("查看源码");
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		customDialog.setContentView(editText, params);
		customDialog.show();
	}

	/**
	 * Shows the page built from the developer setting.xml through UiUtils.openDeveloperXml; a read
	 * failure is only printed.
	 */
	public void openSettings() {
		Intent intent = new Intent();
		intent.setClass(activity, SettingActivity.class);
		try {
			UiUtils.openDeveloperXml(getActivity(), "setting.xml", false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void openAbout() {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Prefers guide.xml in the app directory and falls back to the assets copy only when that file
	 * does not exist; the guide activity starts for request code 1, with inJSFunc set, only when
	 * some content was read.
	 */
	public void openGuide() {
		String content = null;
		String guidePage = AppRequestHelper.getAppDir(activity) + "guide.xml";
		File file = new File(guidePage);
		FileInputStream in = null;
		if (file.exists()) {
			try {
				in = new FileInputStream(guidePage);
				content = StreamUtils.readString(in);
			} catch (FileNotFoundException e) {
				Log.i(tag, "FileNotFoundException：File " + guidePage
						+ " not found.");
			} catch (IOException e) {
				Log.i(tag, "IOException File " + guidePage + " read error.");
			}
		} else {
			InputStream in2 = null;
			try {
				in2 = activity.getAssets().open("guide.xml");
				content = StreamUtils.readString(in2);
			} catch (FileNotFoundException e) {
				Log.i(tag, "FileNotFoundException：File guide.xml not found.");
			} catch (IOException e) {
				Log.i(tag, "IOException File guide.xml read error.");
			}
		}
		if (StringUtils.isNotEmpty(content)) {
			Intent intent = new Intent();
			intent.setClass(activity, GuidePageActivity.class);
			intent.putExtra("guideXml", content);
			intent.putExtra("inJSFunc", true);
			activity.startActivityForResult(intent, 1);
		}
	}

	/**
	 * Picks the activity by markup, tab before image before HTML. Form data comes from the HTTP
	 * entity, URL-encoded so that fields a=1 and b="x y" give "a=1&b=x+y", else from postData, and
	 * is always sent as "format", empty when neither exists. The URL and markup are logged through
	 * FileLogger, and the opening transition follows the start.
	 */
	public void launchPage(String url, String pageXml, String animationName,
			boolean keepResult, HttpEntity httpEntity, String param) {
		Intent intent = new Intent();
		if (isTabPage(pageXml)) {
			intent.setClass(activity, TabView.class);
		} else if (isImagePage(pageXml)) {
			intent.setClass(activity, PageView.class);
		} else if (isHtmlPage(pageXml)) {
			intent.setClass(activity, HtmlView.class);
		}
		Bundle bundle = new Bundle();
		String form = "";
		if (httpEntity != null) {
			try {
				List<NameValuePair> params = URLEncodedUtils
						.parse(httpEntity);
				form = URLEncodedUtils.format(params, "UTF-8");
				FileLogger.logWithTag("[URL]", url + "?" + form);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			FileLogger.logWithTag("[URL]", url);
		}

		FileLogger.logForObject(this, pageXml);

		bundle.putString("url", url);
		bundle.putString("xml", pageXml);
		bundle.putString("animation", animationName);
		if (StringUtils.isEmpty(form)
				&& StringUtils.isNotEmpty(this.postData)) {
			form = this.postData;
		}
		if (StringUtils.isNotEmpty(param)) {
			bundle.putString("parameter", param);
		}
			bundle.putString("format", form);
		intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1);
		if (StringUtils.isNotEmpty(animationName)) {
			if (animationName.equalsIgnoreCase("fade-in-out")) {
				activity.overridePendingTransition(R.anim.fade, R.anim.hold);
			} else if (animationName.equalsIgnoreCase("down-to-up")) {
				activity.overridePendingTransition(R.anim.push_up_in,
						R.anim.push_up_out);
			} else if (animationName.equalsIgnoreCase("right-to-left")) {
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else if (animationName.equalsIgnoreCase("move-to-left")) {
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_move);
			} else if (animationName.equalsIgnoreCase("zoom-forward")) {
				activity.overridePendingTransition(R.anim.my_scale_action,
						R.anim.my_alpha_action);
			} else if (animationName.equalsIgnoreCase("zoom-out")) {
				activity.overridePendingTransition(R.anim.zoom_enter,
						R.anim.zoom_exit);
			}
		}
		
		// Replacing rather than stacking: this activity finishes and postData is cleared so a
		// later launch does not forward it again.
		if(!keepResult) {
			activity.finish();
			this.postData = null;
		}
	}

	public FormTag getPageCallbackData() {
		return this.pageCallbackData;
	}
	
	public void setPageCallbackData(FormTag pageCallbackData) {
		this.pageCallbackData = pageCallbackData;
	}

	public boolean hasWidget(String id) {
		MapWidget widget = this.getWidget(id);
		return widget != null;
	}

	public MapWidget getWidget(String id) {
		return pageWidgets.get(id);
	}

	public void addWidget(MapWidget text7) {
		if (StringUtils.isNotEmpty(text7.getId())) {
			pageWidgets.put(text7.getId(), text7);
		}
	}

	public void removeWidget(MapWidget widget) {
		if (StringUtils.isNotEmpty(widget.getId())) {
			Log.i("id", widget.getId());
			pageWidgets.remove(widget.getId());
		}
	}

	public Map<String, List<RadioButtonWidget>> getWidgetListeners() {
		return widgetListeners;
	}

	/**
	 * Blank event names are ignored; the same listener added twice appears twice in its list.
	 */
	public void addWidgetListener(RadioButtonWidget widgetEvent,
			String getevent2) {
		if (StringUtils.isNotBlank(getevent2)) {
			List<RadioButtonWidget> list = widgetListeners.get(getevent2);
			if (list == null) {
				list = new ArrayList<RadioButtonWidget>();
				widgetListeners.put(getevent2, list);
			}
			list.add(widgetEvent);
		}
	}

	/**
	 * Returns the first widget whose source equals the id in HashMap iteration order, which is
	 * unspecified when several match; findWidgetsBySource returns them all.
	 */
	public MapWidget findWidgetBySource(String targetTabId) {
		if (!StringUtils.isEmpty(targetTabId)) {
			Collection<MapWidget> values = pageWidgets.values();
			for (MapWidget widget : values) {
				if (targetTabId.equals(widget.getSource())) {
					return widget;
				}
			}
		}
		return null;
	}

	/**
	 * A null or empty source gives an empty list, never null.
	 */
	public List<MapWidget> findWidgetsBySource(String string) {
		List<MapWidget> widgetList = new ArrayList<MapWidget>();
		if (!StringUtils.isEmpty(string)) {
			Collection<MapWidget> values = pageWidgets.values();
			for (MapWidget widget : values) {
				if (string.equals(widget.getSource())) {
					widgetList.add(widget);
				}
			}
		}
		return widgetList;
	}

	/**
	 * Same as removeWidget but by id; the id is logged only when a widget was present.
	 */
	public void removeWidgetById(String id) {
		if (hasWidget(id)) {
			Log.i("widgetid", id);
			pageWidgets.remove(id);

		}
	}

	public void addBitmap(Bitmap bitmap) {
		bitmaps.add(bitmap);
	}

	/**
	 * Skips null and already recycled bitmaps; the list keeps its entries, so a second call
	 * recycles nothing new.
	 */
	public void recycleBitmaps() {
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Switches to another tenant app. The current tenant code and cache flag are saved in the
	 * "appcode" preferences, with the name "default", so a failed load can restore them, and then
	 * the new code becomes current. url is resolved against currentUrl and path against that, and
	 * AppLoadTask loads the result while a 20 dp progress overlay sits at the bottom of the
	 * screen.
	 */
	public void openWithAnimation(String url, String path,
			String appName, String appCode) {
		
		SharedPreferences prl = activity.getSharedPreferences("appcode", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prl.edit();
		edit.putString("appcode", AppConfig.tenantCode);
		edit.putString("appname", "default");
		edit.putBoolean("appoffline", AppConfig.enableCache);
		edit.commit();
		AppConfig.tenantCode = appCode;
		this.setPageSign(appName);
		progressShowing = false;
		((MSMApplication) activity.getApplication())
				.setCurrentAppName(appName);
		if (StringUtils.isNotEmpty(url)) {
			url = FileDownloader.resolveUrl(this.currentUrl, url);
		}
		String absolutePath = FileDownloader.resolveUrl(url, path);
		final AppLoadTask loader = new AppLoadTask(activity, url,appName,appCode);
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		ProgressBar mProgress = new ProgressBar(activity, null,
				android.R.attr.progressBarStyleHorizontal) {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back on the progress bar cancels the load, deletes the downloaded config, resets
				// the app name and removes the overlay window, as onPostExecute no longer runs.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					loader.cancel(true);
					AppRequestHelper.deleteConfigFile(activity);
					progressShowing = false;
					((MSMApplication) activity.getApplication())
							.setCurrentAppName("default");
					this.setVisibility(View.GONE);
					windowManager.removeView(layout);
					return true;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		};
		mProgress.setVisibility(View.VISIBLE);
		mProgress.setMax(100);
		mProgress.setProgress(0);
		mProgress.setFocusable(true);
		mProgress.setProgressDrawable(activity.getResources().getDrawable(
				R.drawable.progaressbar));
		// The same 20 dp height sizes both the bar and the overlay window.
		int winHeight = UiUtils.dpToPx(activity, 20);
		layout.addView(mProgress, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, winHeight));

		TextView textTV = new TextView(activity);
		textTV.setVisibility(View.VISIBLE);
		textTV.setGravity(Gravity.CENTER);
		textTV.setTextColor(Color.WHITE);
		textTV.setText("正在加载系统资源...");
		layout.addView(textTV, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams mWmParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		mWmParams.format = PixelFormat.RGBA_8888;
		mWmParams.height = winHeight;
		mWmParams.gravity = Gravity.BOTTOM;
		// With FLAG_NOT_FOCUSABLE absent the overlay can take key focus, which the progress bar's
		// back-key handling needs.
		mWmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

		windowManager = (WindowManager) activity
				.getApplicationContext().getSystemService(android.content.Context.WINDOW_SERVICE);
		// The progress overlay goes in a separate window at the bottom, added through the
		// application context. It is removed in onPostExecute, or on back.
		windowManager.addView(layout, mWmParams);

		// The task gets the bar and layout so it can advance the bar and remove the overlay when
		// done.
		loader.setProgressBar(mProgress);
		loader.setLayout(layout);
		loader.execute(absolutePath);
	}

	/**
	 * Blocks until OK is pressed. Text with exactly two "|" parts sets title and message, as
	 * "Notice|Saved" does; any other count, such as "a|b|c", keeps the whole text as the message
	 * under a default title.
	 */
	public void alert(String message) {
		Activity context = getPageInstance().getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String[] msg = message.split("\\|");
		if (msg.length == 2) {
			builder.setTitle(msg[0]);
			builder.setMessage(msg[1]);
		} else {
			builder.setTitle("提示");
			builder.setMessage(message);
		}
		// OK sends a message to this handler, whose exception unwinds the nested Looper.loop below
		// and so returns from alert; the catch discards it. The calling thread needs a Looper for
		// this handler to be created.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				throw new RuntimeException();
			}
		};
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				handler.sendMessage(handler.obtainMessage());
			}
		});
		builder.show();
		try {
			// loop() runs the calling thread's own queue, so the dialog keeps handling input while
			// this call waits.
			Looper.getMainLooper();
			Looper.loop();
		} catch (RuntimeException e2) {
		}
	}

	/**
	 * Blocking confirm: returns true for the positive button, false for the negative button or a
	 * cancel.
	 */
	public boolean confirm(String content) {
		confirmResult = false;
		Activity context = getPageInstance().getActivity();
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				throw new RuntimeException();
			}
		};
		UiUtils.showConfirmDialog(context, content,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog, int which) {
						// The message is only queued here; the handler runs after this listener
						// returns, so confirmResult is already set when the loop unwinds.
						handler.sendMessage(handler.obtainMessage());
						confirmResult = true;
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.sendMessage(handler.obtainMessage());
						confirmResult = false;
					}
				}, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						handler.sendMessage(handler.obtainMessage());
						confirmResult = false;
					}
				});
		try {
			Looper.getMainLooper();
			Looper.loop();
		} catch (RuntimeException e2) {
		}
		return confirmResult;
	}
	
	/**
	 * Non-blocking confirm that calls the script's confirm or quit function, when given, with this
	 * page as this, env and module as context and scope, and no arguments; a script error is shown
	 * through ErrorDialogs.showJsError.
	 */
	public boolean confirm(String message,
		final  Function confirm, final Function quit,
			final Context env, final Scriptable module) {
	confirmResult = false;
	UiUtils.showConfirmDialog(activity, message,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					confirmResult = true;
					if(confirm!=null) {
						try {
							confirm.call(env, Page.this, module, new Object[0]);
						} catch (Exception e) {
							ErrorDialogs.showJsError(Page.this, e);
						}
					}
				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					confirmResult = false;
					if(quit!=null) {
						try {
							quit.call(env, Page.this, module, new Object[0]);
						} catch (Exception e) {
							ErrorDialogs.showJsError(Page.this, e);
						}
					}
				}	
	
			}, null);

	return confirmResult;
}

	public void hint(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tears down app state before the "exitapp" broadcast: stops the share SDK, clears the image
	 * cache and the saved query parameters, and removes the download overlay, the floating view
	 * and the upload overlay, each removal in its own try so a view that is not attached does not
	 * stop the rest. FileDownloader.status is set to 4 only when downloads were pending.
	 */
	public void exit() {

		try {
			ShareSDK.stopSDK(getActivity());
		} catch (Exception e) {
		}
		imageLoader.clearCache();
		MSMApplication application = (MSMApplication) activity
				.getApplication();
		application.setHome(false);
		SharedPreferences sp = application.getParamSharedPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.clear().commit();
		WindowManager wm = application.getWm();
		RelativeLayout layout = application.getLayout();
		List<String> downloadUrls = application.getDownloadUrls();
		if (downloadUrls.size() > 0) {
			try {
				FileDownloader.status = 4;
				downloadUrls.clear();
				wm.removeViewImmediate(layout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			WindowManager myWm = application.getMyWm();
			myWm.removeViewImmediate(application.getMyFV());
		} catch (Exception e) {
			e.printStackTrace();
		}

		UploadManager uploadManager = application.getUploadManager();
		if (uploadManager.getUploadParameters().size() > 0) {
			try {
				uploadManager.getUploadParameters().clear();
				wm.removeViewImmediate(application.getUploadLayout());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SharedPreferences locationSP = activity
				.getSharedPreferences("config", android.content.Context.MODE_WORLD_READABLE);
		locationSP.getString("auto_location", "");
		Intent intent = new Intent();
		intent.setAction("exitapp");
		activity.sendBroadcast(intent);
	}

	/**
	 * Needs an available SD card, else nothing opens. download false browses the attachment folder
	 * and true the external storage root, both for request code 8.
	 */
	public void openFileDownload(boolean download) {
		Intent intent;
		if (ActivityResultHandler.checkSdCardAvailable(activity)) {
			if (!download) {
				intent = new Intent();
				intent.setClass(activity, FileDownloadTab.class);
				Bundle bundle = new Bundle();
				bundle.putString("path",
						AppRequestHelper.getAttachmentDir(activity));
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 8);
			} else {
				intent = new Intent();
				intent.setClass(activity, FileDownloadTab.class);
				Bundle bundle = new Bundle();
				bundle.putString("path", Environment
						.getExternalStorageDirectory().getAbsolutePath());
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 8);
			}
		}

	}
	
	/**
	 * Loader behind openWithAnimation; homeUrl, appname and appCode are fields of AsyncResLoader,
	 * and the outcome decides between the remote home page, the cached index.xml and restoring the
	 * previous tenant.
	 */
	class AppLoadTask extends AsyncResLoader {

		private ProgressBar mProgress;
		private RelativeLayout layout;

		@Override
		protected void onProgressUpdate(Integer... values) {
			updateProgress(values);
		}

		public AppLoadTask(android.content.Context context, String homeUrl,String appname, String appCode) {
			super(context, homeUrl);
			this.appname = appname;
			this.appCode = appCode;
		}

		public void setProgressBar(ProgressBar mProgress) {
			this.mProgress = mProgress;
		}

		public void setLayout(RelativeLayout layout) {
			this.layout = layout;
		}

		/**
		 * The first update makes the bar visible once; values[0] is on the 0 to 100 scale set by
		 * openWithAnimation.
		 */
		protected void updateProgress(Integer... values) {
			if (!progressShowing) {
				if (mProgress != null) {
					mProgress.setVisibility(View.VISIBLE);
				}
				progressShowing = true;
			}
			mProgress.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Success with a home URL turns caching off and lets AsyncResLoader finish; success
			// without one turns caching on and starts the cached index.xml. Failure restores
			// tenant, app name and cache flag from the "appcode" preferences written by
			// openWithAnimation. The overlay is removed in every case.
			if (result) {
				if (StringUtils.isNotEmpty(homeUrl)) {
					AppConfig.enableCache = false;
					super.onPostExecute(result);
				} else {
					AppConfig.enableCache = true;
					loadCachedPage("index.xml", appname, appCode);
				}
			} else {
				SharedPreferences prl = activity.getSharedPreferences(
						"appcode", 0);
				String code = prl.getString("appcode", "");
				String name = prl.getString("appname", "");
				boolean cache = prl.getBoolean("appoffline", false);
				AppConfig.tenantCode = code;
				AppConfig.enableCache = cache;
				((MSMApplication) activity.getApplication())
						.setCurrentAppName(name);
			}
			progressShowing = false;
			windowManager.removeView(layout);
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			Boolean doInBackground = false;
			try {
				doInBackground = super.doInBackground(urls);
			} catch (Exception e) {
				// The load has failed: onPostExecute restores the tenant and removes the overlay on
				// the UI thread.
			}
			return doInBackground;
		}

	}

	/**
	 * Reads index.xml from the app directory and starts it as a "file" page; any failure, such as
	 * a missing file, restores the previous tenant as onPostExecute does on failure. An empty name
	 * does nothing.
	 */
	private void loadCachedPage(String indexXml, String appname, String appCode) {

		if (StringUtils.isNotEmpty(indexXml)) {
			String _urlName = indexXml;
			InputStream is = null;
			String absolutePath = null;
			try {
				try {
					absolutePath = AppRequestHelper.getAppDir(activity)
							+ _urlName;
					is = new FileInputStream(absolutePath);
					String pageXml = StreamUtils.readString(is);
					startAppPage(_urlName, pageXml, "file", appname, appCode);
				}

				catch (Exception e) {
					e.printStackTrace();
					SharedPreferences prl = activity.getSharedPreferences(
							"appcode", 0);
					String code = prl.getString("appcode", "");
					String name = prl.getString("appname", "");
					boolean cache = prl.getBoolean("appoffline", false);
					AppConfig.tenantCode = code;
					AppConfig.enableCache = cache;
					((MSMApplication) activity.getApplication())
							.setCurrentAppName(name);
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {

					}
				}
			}
		}
	}

	/**
	 * Starts the tenant's first page without finishing this activity or adding a transition. The
	 * url extra is fixed: the app directory's index.xml for type "file", "xml/index.xml"
	 * otherwise.
	 */
	public void startAppPage(String absolutePath, String pageXml, String type,
			String appName, String appCode) {
		Intent intent = new Intent();
		if (isTabPage(pageXml)) {
			intent.setClass(activity, TabView.class);
		} else if (isImagePage(pageXml)) {
			intent.setClass(activity, PageView.class);
		} else if (isHtmlPage(pageXml)) {
			intent.setClass(activity, HtmlView.class);
		}
		Bundle bundle = new Bundle();
		FileLogger.logForObject(this, pageXml);
		if ("file".equals(type)) {
			bundle.putString("url",
					AppRequestHelper.getAppDir(getContext()) + "index.xml");
		} else {
			bundle.putString("url", "xml/index.xml");
		}
		bundle.putString("xml", pageXml);
		bundle.putString("format", "");
		bundle.putString("appcode", appCode);
		bundle.putString("appname", appName);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Rhino uses this as the script-side class name of the object.
	 */
	@Override
	public String getClassName() {
		return "Imag";
	}

	public void setDownloadInfo(DownloadInfo2 downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public DownloadInfo2 getDownloadInfo() {
		return downloadInfo;
	}

	public void setPairCallbacks(PairCallbacks pairCallbacks) {
		this.pairCallbacks=pairCallbacks;
		
	}

	public PairCallbacks getPairCallbacks() {
		return pairCallbacks;
	}

	/**
	 * Returns the value stored by setPageState.
	 */
	public String getSpecialPath() {
		
		return pageState;
	}

	public void setPageState(String pageState) {
		this.pageState=pageState;
	}

	public void setActionCallbacks( ActionCallbacks actionCallbacks) {
		this.actionCallbacks=actionCallbacks;
	}

	public ActionCallbacks getActionCallbacks() {
		return actionCallbacks;
	}
	
	/**
	 * Runs on the Timer thread two seconds after a first back press, so the next press counts as a
	 * first one again.
	 */
	class ExitTask extends TimerTask {

		@Override
		public void run() {
			backPressed = false;
		}
	}

	/**
	 * Returns the holder set by setPageHolder.
	 */
	public SimpleCallback getImageInfo() {
		return pageHolder;
	}

	public void setPageHolder(SimpleCallback pageHolder) {
		this.pageHolder=pageHolder;
		
	}

	public void setTabHolder(ResultHolder tabHolder) {
		this.tabHolder=tabHolder;
		
	}

	/**
	 * Returns the holder set by setTabHolder.
	 */
	public ResultHolder getTabInfo() {
		return tabHolder;
	}

	public void setPageSign(String pageSign) {
		this.pageSign=pageSign;
	}

	public String getPageSign() {
		return pageSign;
	}

	public BluetoothModule getBluetoothModule() {
		return bluetoothModule;
	}

	public void setBluetoothModule(BluetoothModule bluetoothModule) {
		this.bluetoothModule=bluetoothModule;
		
	}

	public void addResultHolder(BaiduMapView resultHolder) {
		this.resultHolders.add(resultHolder);
	}

	public List<BaiduMapView> getResultHolders() {
		return resultHolders;
	}

	public void setPostData(String content) {
		this.postData=content;
	}

	public String getPostData() {
		return postData;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setActionHandlers(ActionHandlers actionHandlers) {
		this.actionHandlers=actionHandlers;
	}

	public ActionHandlers getActionHandlers() {
		return actionHandlers;
	}

	public void setActivityCallback(AnimationParams activityFinishCallback) {
		this.activityCallback=activityFinishCallback;
	}
	
	public List<AnimationParams> getActivityList(){
		return activityList;
	}
	
	public void addActivity(AnimationParams act) {
		getActivityList().add(act);
	}
	
	public List<WebView> getWebViews(){
		return webViews;
	}
	
	public void addWebView(WebView webView) {
		getWebViews().add(webView);
	}
	public void setTouchEvent(TouchEvent eventHolder) {
		this.eventHolder=eventHolder;
	}
	
	public TouchEvent getTouchEvent() {
		return eventHolder;
	}
	/**
	 * Keeps a success and an error script function with the Context and scope to call them with;
	 * like every inner class here it is non-static, so an instance needs an enclosing Page.
	 */
	public class ActionHandlers{

		private Context environment;
		private Scriptable module;

		public void setModule(Scriptable module) {
			this.module=module;
		}
		
		public Scriptable getModule() {
			return module;
		}

		public void setEnvironment(Context environment) {
			this.environment=environment;
		}

		public Context getEnvironment() {
			return environment;
		}

		public void setSuccessCallback(
				Function successCallback) {
			this.successCallback = successCallback;
		}
		
		public Function getSuccessCallback() {
			return successCallback;
		}
		
		public void setErrorCallback(
				Function errorCallback) {
			this.errorCallback = errorCallback;
		}
		
		public Function getErrorCallback() {
			return errorCallback;
		}
		private Function successCallback;
		private Function errorCallback;
		
	}
	
	
	
	/**
	 * Holds a script touch listener with its Context and scope, plus the x, y and pointer count
	 * last stored.
	 */
	public class TouchEvent{
		private Context environment;
		private Scriptable module;
		private Function listener;
		private double x;
		private double y;
		private int pointerCount;

		public void setModule(Scriptable module) {
			this.module=module;	
		}

		public Scriptable getModule() {
			return module;
		}

		public void setEnvironment(Context environment) {
			this.environment=environment;
		}

		public Context getEnvironment() {
			return environment;
		}

		public void setListener(Function listener) {
			this.listener=listener;
		}

		public Function getListener() {
			return listener;
		}

		public void setX(double x) {
			this.x=x;
		}
		
		public double getX() {
			return x;
		}
		
		public void setY(double y) {
			this.y=y;
		}
		
		public double getY() {
			return y;
		}

		public void setPointerCount(int pointerCount) {
			this.pointerCount=pointerCount;
		}

		public int getPointerCount() {
			return pointerCount;
		}
		
	}
	/**
	 * Same as ActionHandlers, with a list of names added.
	 */
	public class ActionCallbacks{

		private Function successCallback;
		private Function errorCallback;
		private Context environment;
		private Scriptable module;
		private List<String> names;

		public void setModule(Scriptable module) {
			this.module=module;
		}
		
		public Scriptable getModule() {
			return module;
		}

		public void setEnvironment(Context environment) {
			this.environment=environment;
		}

		public Context getEnvironment() {
			return environment;
		}

		public void setSuccessCallback(
				Function successCallback) {
			this.successCallback = successCallback;
		}
		
		public Function getSuccessCallback() {
			return successCallback;
		}
		
		public void setErrorCallback(
				Function errorCallback) {
			this.errorCallback = errorCallback;
		}
		
		public Function getErrorCallback() {
			return errorCallback;
		}

		public void setNames(List<String> names) {
			this.names=names;
		}

		public List<String> getNames() {
			return names;
		}
		
	}

	/**
	 * Holder for a single script callback.
	 */
	public class SimpleCallback{
		public Function getCallback() {
			return callback;
		}
		
		public void setCallback(Function callback) {
			this.callback = callback;
		}
		
		private Function callback;
	}
	
	/**
	 * Pairs a script callback with a FileUploadWidget.
	 */
	public class ResultHolder {
	
		private FileUploadWidget uploadWidget;

		private Function callback;

		public Function getCallback() {
			return callback;
		}

		public void setCallback(Function callback) {
			this.callback=callback;
		}

		public void setUploadWidget(FileUploadWidget uploadWidget) {
			this.uploadWidget = uploadWidget;
		}

		public FileUploadWidget getUploadWidget() {
			return uploadWidget;
		}
		
	}

	/**
	 * Holds a callback function and a scope object.
	 */
	public class PairCallbacks{
		private Function callback;
		private Scriptable callbackData;
		
		public Function getCallback() {
			return callback;
		}
		public void setCallback(Function callback) {
			this.callback = callback;
		}
		
		
		public Scriptable getCallbackData() {
			return callbackData;
		}
		
	}

	/**
	 * Holds a download's file, URL, downloaded and total counts and state code, with the script
	 * functions and the Context and scope to report through.
	 */
	public class DownloadInfo2{
	
		private Function successCallback;
		private Function errorCallback;
		private Context environment;
		private Scriptable module;
		private File file;
		private String url;
		private int downloaded;
		private int total;
		private int state;	

		public int getDownloaded() {
			return downloaded;
		}

		public void setDownloaded(int downloaded) {
			this.downloaded = downloaded;
		}

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public void setModule(Scriptable module) {
			this.module=module;
		}
		
		public Scriptable getModule() {
			return module;
		}

		public void setEnvironment(Context environment) {
			this.environment=environment;
		}

		public Context getEnvironment() {
			return environment;
		}

		public void setState(int state) {
			this.state=state;
		}

		public int getState() {
			return state;
		}


		public void setSuccessCallback(
				Function successCallback) {
			this.successCallback = successCallback;
		}
		
		public Function getSuccessCallback() {
			return successCallback;
		}
		
		public void setErrorCallback(
				Function errorCallback) {
			this.errorCallback = errorCallback;
		}
		
		public Function getErrorCallback() {
			return errorCallback;
		}

		public void setFile(File file) {
			this.file=file;
		}
		
		public File getFile() {
			return file;
		}

		public void setUrl(String url) {
			this.url=url;
		}
		
		public String getUrl() {
			return url;
		}
	}
	
	/**
	 * Stores transform values for a named animation.
	 */
	public class AnimationParams{
		private float alpha;
		private float translateX;
		private float baseScale;
		private String name;
		private float scaleX;
		private float scaleY;
		private float translateY;
		private float rotation;
		private float pivotX;
		private float pivotY;
		private float rotationDelta;
		private float pivotDelta;
		private float finalScale;

		{
			// Defaults give scaling of 1 with no offset, rotation or pivot, and alpha 0.
			alpha = 0;
			translateX = 0;
			baseScale = 1f;
			scaleX = 1f;
			scaleY = 1f;
			translateY = 0;
			rotation = 0;
			pivotX = 0;
			pivotY = 0;
			rotationDelta = 0;
			pivotDelta = 0;
			finalScale = 1f;

		}

		public void setAlpha(float alpha) {
			this.alpha=alpha;
		}

		public float getAlpha() {
			return alpha;
		}

		public void setTranslateX(float translateX) {
			this.translateX=translateX;
		}

		public float getTranslateX() {
			return translateX;
		}

		public void setBaseScale(float baseScale) {
			this.baseScale=baseScale;
		}

		public float getBaseScale() {
			return baseScale;
		}

		public void setTranslateY(float translateY) {
			this.translateY=translateY;
		}

		public float getTranslateY() {
			return translateY;
		}

		public void setRotation(float rotation) {
			this.rotation=rotation;
		}

		public float getRotation() {
			return rotation;
		}

		public void setPivotX(float pivotX) {
			this.pivotX=pivotX;
		}

		public float getPivotX() {
			return pivotX;
		}

		public void setPivotY(float pivotY) {
			this.pivotY=pivotY;
		}

		public float getPivotY() {
			return pivotY;
		}

		public float getRotationDelta() {
			return rotationDelta;
		}

		public void setRotationDelta(float rotationDelta) {
			this.rotationDelta=rotationDelta;
		}

		public float getPivotDelta() {
			return pivotDelta;
		}

		public void setPivotDelta(float pivotDelta) {
			this.pivotDelta=pivotDelta;
		}

		public void setFinalScale(float finalScale) {
			this.finalScale=finalScale;
		}

		public float getFinalScale() {
			return finalScale;
		}

		public void setName(String name) {
			this.name=name;
		}

		public String getName() {
			return name;
		}

		public float getScaleX() {
			return scaleX;
		}

		public void setScaleX(float scaleX) {
			this.scaleX=scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public void setScaleY(float scaleY) {
			this.scaleY=scaleY;
		}
	}

	/**
	 * Holds a success function, a scope object and the Context to call it with.
	 */
	public class Callbacks{
		private Function successCallback;
		private Scriptable callbackData;
		private Context pageCallback;

		public Function getSuccessCallback() {
			return successCallback;
		}
		public void setSuccessCallback(Function successCallback) {
			this.successCallback = successCallback;
		}
		public Context getPageCallback() {
			return pageCallback;
		}
		public void setPageCallback(Context pageCallback) {
			this.pageCallback = pageCallback;
		}
		public Scriptable getCallbackData() {
			return callbackData;
		}
		public void setCallbackData(Scriptable callback2) {
			this.callbackData = callback2;
		}
		

	}
	public void setCallbackName(String name) {
		this.callbackName=name;
	}

	public String getCallbackName() {
		return callbackName;
	}

	/**
	 * Finishes every ActivityStack entry except the last one in the list: with 4 entries, indexes
	 * 0 to 2 finish and 3 stays. Nothing happens while this activity is finishing.
	 */
	public void finishAllButFirst() {
		if (!activity.isFinishing()) {
			List<Activity> activities = ActivityStack.activities;
			for (int i = 0; i < activities.size() - 1; i++) {
				Activity activity = activities.get(i);
				activity.finish();
				Log.i("this", activity.toString());
			}
		}
	}

	/**
	 * Turns LogUtil on just for this message and off afterwards, whatever its earlier state.
	 */
	public void log(String content) {
		LogUtil.enabled = true;
		LogUtil.info(this, content);
		LogUtil.enabled = false;
	}

	/**
	 * Replaces the saved query parameters with those in the string's query: "p.xml?a=1&b=&c"
	 * stores a="1", b="" and c="", "x=a=b" keeps only "a", and empty pieces from "&&" are skipped.
	 * Values are stored undecoded. Without a query nothing is committed, so the earlier values
	 * remain.
	 */
	public void setQueryParams(String content) {
		MSMApplication application;
		application = (MSMApplication) getContext()
				.getApplicationContext();
		SharedPreferences sp = application.getParamSharedPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		String query = extractQuery(content);
		if (query != null) {
			String[] arr = query.split("[&]");
			for (String para : arr) {
				String[] ps = para.split("[=]");
				if (ps.length > 1) {
					editor.putString(ps[0], ps[1]);
				} else if (!ps[0].isEmpty()) {
					editor.putString(ps[0], "");
				}
			}
			editor.commit();
		}
	}

	/**
	 * Trims, then takes the text between the first and second "?": "a.xml?x=1" gives "x=1",
	 * "a.xml" gives null, and "a?b?c" gives "b".
	 */
	private static String extractQuery(String target) {
		String path = target.trim();
		String[] paths = path.split("[?]");
		String query = null;
		if (path.length() > 1 && paths.length > 1 && paths[1] != null) {
			query = paths[1];
		}
		return query;
	}

	/**
	 * The first press shows a toast and opens a two-second window; a second press inside it moves
	 * the task to the back rather than finishing it.
	 */
	public void handleBackPress() {
		if (!backPressed) {// 如果没有按下
			backPressed = true;
			Toast.makeText(getActivity(), "再按一次后退键退出应用程序",
					Toast.LENGTH_SHORT).show();
			if (exitTask != null) {
				exitTask.cancel();
			}
			exitTask = new ExitTask();
			exitTimer.schedule(exitTask, 2000);
		} else {
			getActivity().moveTaskToBack(true);
		}
	}

	public void setCallbacks(Callbacks pairCallbacks) {
		this.callbacks=pairCallbacks;
	}

	public Callbacks getCallbacks() {
		return callbacks;
	}

	public List<MediaPlayer> getMediaPlayers() {
		return this.mediaPlayers;
	}

	public List<AsyncTask> getAsyncTasks() {
		return asyncTasks;
	}

	/**
	 * cancel(true) may interrupt a running task; errors from it are ignored and the list keeps its
	 * entries.
	 */
	public void cancelAsyncTasks() {
		for(AsyncTask task : getAsyncTasks()){
			if (!task.isCancelled()) {
				try {
					task.cancel(true);
				} catch (Exception e) {
				}
			}
		}
	}

	public void setUploadDir(String state) {
		this.uploadDir=state;
	}

	public String getUploadDir() {
		return uploadDir;
	}

	public void setUploadState(String state) {
		this.uploadState=state;
	}

	public String getUploadState() {
		return uploadState;
	}

	public Map<String, String> getPostParams() {
		return postParams;
	}
	
	/**
	 * Decodes the URL's query as UTF-8 into postParams; URI.create throws IllegalArgumentException
	 * for text that is not a valid URI, such as one containing a space.
	 */
	public void parseQuery(String url) {
		List<NameValuePair> params = URLEncodedUtils.parse(URI.create(url), "UTF-8");
		for(NameValuePair pair : params) {
			postParams.put(pair.getName(), pair.getValue());
		}
	}
	
	public void setLoadingView(PageFragment loadingView) {
		this.loadingView = loadingView;
	}

	public boolean isFlagB() {
		return flagB;
	}

	public void setFlagB(boolean flagB) {
		this.flagB=flagB;
	}

	/**
	 * Deletes the files directly inside the attachment folder; File.delete does not remove a
	 * non-empty subfolder.
	 */
	public void clearUploadDir() {
		String path = AppRequestHelper.getAttachmentDir(activity);
		File dir = new File(path);
		if (dir != null) {
			File[] listFiles = dir.listFiles();
			for (File file2 : listFiles) {
				file2.delete();
			}
		}
	}

	/**
	 * Empties the attachment folder as clearUploadDir does, then calls the script's success
	 * function with the given page as this and no arguments; an exception calls the error function
	 * instead.
	 */
	public void clearUploadFiles(Activity activity, Page page, Scriptable module,  Map param) {
		Function success = JsUtils.getFunction(param, "success");
		Function fail = JsUtils.getFunction(param, "error");
		try {
			String path = AppRequestHelper.getAttachmentDir(activity);
			File dir = new File(path);
			if (dir != null) {
				File[] listFiles = dir.listFiles();
				for (File file2 : listFiles) {
					file2.delete();
				}
			}
			if(success!=null) {
				success.call(page.getPageCallback(), page, module, new Object[0]);
			}
		} catch (Exception e) {
			fail.call(page.getPageCallback(), page, module, new Object[0]);
		}
	}
	
	/**
	 * Clears the image cache, the home flag and the attachment folder, then runs exit for the rest
	 * of the teardown.
	 */
	public void quit() {
		imageLoader.clearCache();
		MSMApplication application = ((MSMApplication) activity.getApplication());
		application.setHome(false);
		String path = AppRequestHelper.getAttachmentDir(activity);
		File dir = new File(path);
		if (dir != null) {
			File[] listFiles = dir.listFiles();
			for (File file2 : listFiles) {
				file2.delete();
			}
		}
		exit();
	}
	
}
