/*
 * Runs process-wide setup at start-up and holds shared state for the rest of the app: a queued
 * attachment downloader with a bottom overlay progress bar, activity visibility tracking, device
 * information and a small key/value store. onCreate builds the helpers, registers broadcast
 * receivers, and does PDF-receiver and office-state setup only in the main process. Callers add
 * URLs to downloadUrls. startDownload or myStartDownload then take the head URL and hand it to
 * downloadThread. downloadThread downloads on a worker thread, reports progress through the
 * overlay bar and donwloadObservable, and on success chains itself onto the next queued URL.
 * Activities report their lifecycle through the onActivity* methods so the class can tell when the
 * app as a whole goes to the foreground or background.
 */
package cn.brinelin.msm.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinelin.msm.android.DownloadInfoReceiver;
import cn.brinelin.msm.android.DownloadManagerService;
import cn.brinelin.msm.location.BootReceiver;
import cn.brinelin.msm.location.LocationService;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;

import app.crash.CrashHandler;
import app.crash.WrappedException;

import files.FileNameUtils;

import app.ui.Page;

import app.util.ActivityResultHandler;
import app.util.ActivityStack;
import app.util.AppRequestHelper;
import app.util.DeviceChecker;
import app.util.ErrorDialogs;
import app.util.FileDownloader;
import app.util.LogUtil;
import app.util.StateListener;
import app.util.UiUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 直接继承于Application,提供一些进程级别基本上需要的数据及方法
 */
public class MSMApplication extends Application {
	public  static final String VALUE_DIAL_MODE = "mode";
	public  static final String VALUE_DIAL_MODE_BACK = "back_talk";
	public  static final String VALUE_DIAL_MODE_DIRECT = "direct_talk";
	public  static final String VALUE_DIAL_MODE_FREE = "voip_talk";
	public  static final String VALUE_DIAL_MODE_VEDIO = "vedio_talk";
	public  static final String VALUE_DIAL_SOURCE_PHONE = "srcPhone";
	public  static final String VALUE_DIAL_VOIP_INPUT = "VoIPInput";

	public static final int NUM_PAGE = 1;
	/**
	 * 每页加载20条
	 */
	public static int NUM = 20;
	
	private static MSMApplication mInstance = null;
	/**
	 * Synchronized only on reading the static; it returns null until onCreate has run and assigned
	 * mInstance.
	 */
	public static synchronized MSMApplication getInstance() {
		return mInstance;
	}
	
	private static String TAG = "MSMApplication";
	
	/**
	 * Process-wide flag with no logic of its own; it is read and written only through the static
	 * accessors below.
	 */
	private static boolean locationFlag = false;

	/**
	 * Static, so it outlives any single Application instance in the process; onCreate creates it
	 * only when it is still null, which keeps any contents already put in it.
	 */
	public static ArrayList<String> interphoneIds = null;

	// 群组Id
	 public static ArrayList<String> chatRoomIds = null;

	private StateManager stateManager;
	private AlarmManager alarmManager;

	/**
	 * MultiDex.install must run here, before onCreate, so that classes in secondary dex files can
	 * be loaded by everything that onCreate touches.
	 */
	@Override
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		// stateManager and mactivities are created first because the lifecycle callbacks and
		// getStateManager rely on them being non-null.
		stateManager = new StateManager(this);
		mactivities = new HashMap<>();

		/** 获取BDLocation实例* */
		mLocationClient = new LocationClient(this);

		/** 使用android原生定位* */
		locationManager = (LocationManager) (getSystemService(Context.LOCATION_SERVICE));

		mDao = new ThreadDAO(getApplicationContext());
		// mInstance is set before CrashHandler init and the rest of start-up, so code reached from
		// here can already call getInstance.
		mInstance = this;
		CrashHandler.getInstance().init(getApplicationContext());
		initFaceMap();
		super.onCreate();

		// The Application object is created once in every process of the app. getProcessName
		// returns null when the pid is not in the running list, and in that case the
		// main-process-only setup is skipped.
		String processName = getProcessName(this, android.os.Process.myPid());
		if (processName != null) {
			String packageName = getPackageName(this);
			Log.d(TAG, "processName:" + processName + "---packageName:" + packageName);
			// The main process is the one whose name equals the package name; only there are the
			// office state and the PDF receiver set up, so receiver stays null in any other
			// process.
			if (processName.equals(packageName)) {
				setIAppOfficeState(new IAppOfficeState());
				registerPdfFilters();
			}
		}

		startDownloadService();


		// Private preferences file holding the parameters that getParamSharedPreferences later
		// exposes.
		setParamSharedPreferences(getSharedPreferences("imag_params",Context.MODE_PRIVATE));
		
		uploadManager = new UploadManager(this);

		registerListenPushReceiver();
		registerScreenActionReceiver(this);

		registerDownloadReceiver();
		if(interphoneIds == null){
			interphoneIds = new ArrayList<String>();
		}
		if(chatRoomIds == null){
			chatRoomIds = new ArrayList<String>();
		}
	}

	/**
	 * Listens for the PDF save broadcast; the receiver is kept in a field so onTerminate can
	 * unregister it.
	 */
	private void registerPdfFilters() {
		IntentFilter iFilter = new IntentFilter("com.almetix.iapppdf.broadcast.savepdf");
		receiver = new PdfBroadcastReceiver();
		registerReceiver(receiver, iFilter);
	}

	/**
	 * Unlike the PDF receiver, this one is registered in every process, so onTerminate unregisters
	 * it without a null check.
	 */
	private void registerDownloadReceiver() {
		downloadInfoReceiver = new DownloadInfoReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.brinelin.msm.android.DownloadInfoReceiver");
		registerReceiver(downloadInfoReceiver, filter);
	}

	private void startDownloadService() {
		startService(new Intent(getApplicationContext(), DownloadManagerService.class));
	}

	public StateManager getStateManager() {
		return stateManager;
	}

	/**
	 * 初始化百度地图SDK
	 */
	public void initEngineManager() {
		// The map SDK is initialised only when Build.BRAND is not "generic", compared ignoring
		// case. Any exception it throws is printed and swallowed, so callers never see a failure
		// here.
		try {
			if (!"generic".equalsIgnoreCase(android.os.Build.BRAND)) {
				SDKInitializer.initialize(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On production devices the platform does not call onTerminate, so these unregister calls run
	 * only in emulated process environments.
	 */
	@Override
	public void onTerminate() {
		unregisterReceiver(downloadInfoReceiver);
		if (receiver != null) {
			unregisterReceiver(receiver);
		}

		super.onTerminate();
	}

	public void startNotificationService() {

	}

	public void stopNotificationService() {
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		stopNotificationService();
	}

	public void reStartNotification() {
	}

	/**
	 * When BootReceiver.started is set, the service is stopped first and started again 200 ms
	 * later. The no-argument Handler binds to the calling thread's Looper, so this method must be
	 * called from a thread that has one, such as the main thread.
	 */
	public void reStartLocation() {
		if (BootReceiver.started) {
			stopService(new Intent(this, LocationService.class));
			new Handler() {
				public void handleMessage(android.os.Message msg) {
					Intent intent2 = new Intent(getApplicationContext(), LocationService.class);
					startService(intent2);
					Log.d("[LocationInterval]", "End to change LocationInterval");
				};
			}.sendEmptyMessageDelayed(0, 200);
		} else {
			// With no earlier start recorded, the service is started straight away without a stop.
			startService(new Intent(this, LocationService.class));
			Log.d("[LocationInterval]", "End to change LocationInterval");
		}

	}

	public static boolean isLocationFlag() {
		return locationFlag;
	}

	public static void setLocationFlag(boolean locationFlag) {
		MSMApplication.locationFlag = locationFlag;
	}

	// 百度地图BDLocationListener对象
	private BDLocationListener myLocationListener;
	/***
	 * 定位SDK
	 */
	public LocationClient mLocationClient = null;
	public String strKey = "YOUR_BAIDU_MAP_KEY";
	boolean m_bKeyRight = true; // 授权Key正确，验证通过

	public LocationClientOption.LocationMode tempMode;

	/** 下载时注册广播 */
	private DownloadInfoReceiver downloadInfoReceiver = null;
	/** PDF保存广播 */
	private PdfBroadcastReceiver receiver;
	/**
	 * 下载队列
	 */
	private List<String> downloadUrls = new ArrayList<String>();

	private RelativeLayout layout;
	private WindowManager wm;
	/** 当前应用名称 */
	private String currentAppName = "default";
	/** 当前系统版本信息 */
	private Version version;
	/** 注册是否失败或者网络连接异常 */
	private String errorMsg = "no error occur";
	/** 被观察者 */
	private DonwloadObservable donwloadObservable = new DonwloadObservable();
	/** Locatino */
	public LocationManager locationManager = null;
	private List<ProgressDialog> dialogList = new ArrayList<ProgressDialog>();
	/** 记录Activity */
	private List<Activity> activities = new ArrayList<Activity>();
	private List<Dialog> myDialogList = new ArrayList<Dialog>();

	// 记录处理过程中的Activity
	private Map<Activity, Status> mactivities;

	public boolean isRun;

	public boolean isDown;

	// 开启多线程下载
	private ThreadDAO mDao = null;
	private ScreenOnBroadcastReceiver screenOnBroadcastReceiver;

	/**
	 * Instance field rather than a local, so the value the StateListener writes is the one the
	 * worker thread checks after FileDownloader.download returns, and the one the UI runnable
	 * shows.
	 */
	private int progress;

	private Page page;
	private String decode;

	public String getCurrentAppName() {
		return currentAppName;
	}

	public void setCurrentAppName(String currentAppName) {
		this.currentAppName = currentAppName;
		App.getApp().setName(currentAppName);

	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * 执行下载队列
	 */
	public void startDownload() {
		if (getDownloadUrls().size() == 1) {
			download();
		}
	}

	/**
	 * Unlike startDownload, this does not check the queue size and always starts on the head URL;
	 * the queue must not be empty.
	 */
	public void myStartDownload() {

		myDownload();
	}

	public List<String> getDownloadUrls() {
		return downloadUrls;
	}

	public DonwloadObservable getDonwloadObservable() {
		return donwloadObservable;
	}

	/**
	 * 添加下载地址到下载队列中
	 */
	public boolean addDownloadUrl(String absoluteUrl) {
		boolean isNew = true;
		for (String url : getDownloadUrls()) {
			if (absoluteUrl.equals(url)) {
				isNew = false;
				break;
			}
		}
		// 如果在下载队列中该URL不存在则添加
		if (isNew) {
			getDownloadUrls().add(absoluteUrl);
		}
		return isNew;
	}

	/**
	 * Returns null on an empty queue instead of throwing.
	 */
	public String getFirstDownloadUrl() {
		if (getDownloadUrls().size() > 0) {
			return getDownloadUrls().get(0);
		} else {
			return null;
		}
	}

	/**
	 * 移除队列中下载地址
	 */
	public void removeFirstDownloadUrl() {
		if (getDownloadUrls().size() > 0) {
			getDownloadUrls().remove(0);
		}
	}

	/**
	 * Same overlay and resumed-progress setup as download, but it does not check for a live
	 * activity, leaves the window type at its default, and goes straight to downloadThread without
	 * the existing-file prompt. get(0) throws IndexOutOfBoundsException on an empty queue.
	 */
	private void myDownload() {
		final String absoluteUrl = getDownloadUrls().get(0);

		final String fileName = FileNameUtils.getFileName(absoluteUrl);
		final String filePath = AppRequestHelper.getAttachmentDir(MSMApplication.this) + "/" + fileName;

		setLayout(new RelativeLayout(this));
		getLayout().setGravity(Gravity.CENTER_HORIZONTAL);
		ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setProgressDrawable(getResources().getDrawable(cn.fingersoft.liuan.liuan0001.R.drawable.progaressbar));
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setMax(100);
		// Saved thread records for this URL let a resumed download start the bar at its earlier
		// percentage instead of 0.
		List<ThreadInfo> infos = mDao.getThreadInfos(absoluteUrl);
		if (infos.size() > 0) {
			// 获取当前已经下载完成的数据量
			ThreadInfo info = infos.get(0);
			// The first record gives the span and the bytes done. Example: start 0, end 1000,
			// finished 500 gives 500 / 1000 * 100 = 50. A record whose finished count equals its
			// end position is shown as 0.
			int size = info.getEndPos() - info.getStartPos();
			int progress = info.getFinished();
			if (progress == info.getEndPos()) {
				progress = 0;
			}
			if (progress > 0) {
				progress = (int) ((double) progress / size * 100);
				progressBar.setProgress(progress);
			} else {
				progressBar.setProgress(0);
			}
		} else {
			progressBar.setProgress(0);
		}
		// The bar is 20 dp tall, and the same pixel height is used for the overlay window below.
		int pxHeight = UiUtils.dpToPx(this, 20);
		getLayout().addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				pxHeight));
		TextView textView = new TextView(this);
		textView.setVisibility(View.VISIBLE);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(-1);
		textView.setText("正在下载文件 ...");
		getLayout().addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setLayout(layout);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		params.format = 1;
		params.height = pxHeight;
		params.gravity = 80;
		params.setTitle("Load Average");
		params.flags = 24;
		setWm((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		getWm().addView(getLayout(), params);
		setWm(wm);

		downloadThread(this.getWm(), getLayout(), progressBar, absoluteUrl, fileName, filePath,
				new Handler());

	}

	/**
	 * Queued path that shows the overlay only when the top entry of ActivityStack exists and is
	 * not finishing; with no such activity nothing happens and the URL stays queued. The activity
	 * field is reused by the later dialogs as their context.
	 */
	private void download() {
		final String absoluteUrl = getDownloadUrls().get(0);

		List<Activity> activities = ActivityStack.activities;
		// The last element of ActivityStack.activities is treated as the foreground activity; if
		// the stack is empty, activity keeps whatever value it had before.
		if (activities.size() > 0) {
			activity = activities.get(activities.size() - 1);
		}
		if (activity != null && !activity.isFinishing()) {
			setLayout(new RelativeLayout(this));
			getLayout().setGravity(Gravity.CENTER_HORIZONTAL);
			final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			progressBar.setProgressDrawable(getResources().getDrawable(cn.fingersoft.liuan.liuan0001.R.drawable.progaressbar));
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setMax(100);
			List<ThreadInfo> infos = mDao.getThreadInfos(absoluteUrl);
			// Same resume logic as in myDownload. Example: start 200, end 1200, finished 700 gives
			// 700 / 1000 * 100 = 70.
			if (infos.size() > 0) {
				// 获取当前已经下载完成的数据量
				ThreadInfo info = infos.get(0);
				int size = info.getEndPos() - info.getStartPos();
				int progress = info.getFinished();
				if (progress == info.getEndPos()) {
					progress = 0;
				}
				if (progress > 0) {
					progress = (int) ((double) progress / size * 100);
					progressBar.setProgress(progress);
				} else {
					progressBar.setProgress(0);
				}
			} else {
				progressBar.setProgress(0);
			}
			int pxHeight = UiUtils.dpToPx(this, 20);
			getLayout().addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					pxHeight));
			TextView textView = new TextView(this);
			textView.setVisibility(View.VISIBLE);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(-1);
			textView.setText("正在下载文件 ...");
			getLayout().addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			params.format = 1;
			params.height = pxHeight;
			params.gravity = 80;
			params.setTitle("Load Average");
			params.flags = 24;
			setWm((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
			// A system alert window stays above whichever activity is in front while the download
			// runs; adding this window type needs the overlay permission.
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			getWm().addView(getLayout(), params);
			setWm(wm);

			final String fileName = FileNameUtils.getFileName(absoluteUrl);
			final String filePath = AppRequestHelper.getAttachmentDir(MSMApplication.this) + "/" + fileName;

			// The attachment directory is created up front so both the name check and the later
			// download have somewhere to write.
			File dir2 = new File(FileNameUtils.getParentPath(filePath));
			if (!dir2.exists()) {
				dir2.mkdirs();
			}

			// The background step gets a file name from FileDownloader.download and URL-decodes
			// it. onPostExecute then runs on the main thread to decide between the overwrite
			// prompt and a direct download.
			new AsyncTask<Void, Integer, String>() {

				@Override
				protected String doInBackground(Void... arg0) {
					try {
						decode = FileDownloader.download(MSMApplication.this, absoluteUrl, filePath, null);

						try {
							decode = URLDecoder.decode(decode, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							LogUtil.info("decode", e.getMessage());
							LogUtil.logException(this, e);
						}
					} catch (final WrappedException e) {
						activity.runOnUiThread(new Runnable() {

							public void run() {
								ErrorDialogs.showNetworkError(MSMApplication.this, absoluteUrl, e);
							}
						});
						e.printStackTrace();
						LogUtil.logException(this, e);
					}
					return decode;
				}

				protected void onPostExecute(String filePath2) {
					// resolveInDir keeps the server-supplied name inside the attachment directory.
					// A null, escaping or missing file skips the prompt and downloads directly.
					final File file = resolveInDir(FileNameUtils.getParentPath(filePath), decode);
					if (file != null && file.exists()) {
						final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setCancelable(false);
						builder.setTitle("下载提示");
						builder.setMessage("已存在相同文件名的文件，您确定覆盖吗？");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							// Overwrite reuses the same bar, overlay, URL and path.
							public void onClick(DialogInterface dialog, int which) {
								downloadThread(getWm(), getLayout(), progressBar, absoluteUrl, fileName, filePath, new Handler());
							}
						});
						builder.setNeutralButton("打开文件", new DialogInterface.OnClickListener() {

							// Opening the existing file takes its URL out of the queue and removes
							// the overlay without downloading. The MIME type comes from the
							// decoded name, and a message is shown if no app can handle the
							// intent.
							public void onClick(DialogInterface dialog, int which) {
								getDownloadUrls().remove(absoluteUrl);
								wm.removeView(getLayout());
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(file), ActivityResultHandler.getMimeType(decode));
								if (ActivityResultHandler.isIntentResolvable(activity, intent)) {
									activity.startActivity(intent);
								} else {
									String fileType = FileNameUtils.getExtension(decode.toLowerCase());
									final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
									builder.setCancelable(false);
									builder.setTitle("无法打开文件");
									builder.setMessage("找不到打开" + fileType + "文件的程序，请先安装相应程序");
									builder.setPositiveButton("确定", null);
									builder.show();
								}
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								getDownloadUrls().remove(absoluteUrl);
								if (getDownloadUrls().size() == 0) {
									wm.removeView(getLayout());
								} else {
									// Cancel moves to the next queued URL with its own file
									// name and path.
									String nextUrl = getDownloadUrls().get(0);
									String nextFileName = FileNameUtils.getFileName(nextUrl);
									String nextFilePath = AppRequestHelper.getAttachmentDir(MSMApplication.this) + "/" + nextFileName;
									downloadThread(getWm(), getLayout(), progressBar, nextUrl, nextFileName, nextFilePath, new Handler());
								}
							}
						});
						builder.show();
					} else {
						downloadThread(wm, getLayout(), progressBar, absoluteUrl, fileName, filePath, new Handler());
					}
				}

			}.execute((Void) null);

		}

	}

	/**
	 * 在指定目录下解析文件名，结果不在该目录内时返回null
	 */
	private static File resolveInDir(String dirPath, String name) {
		if (name == null) {
			return null;
		}
		try {
			File dir = new File(dirPath).getCanonicalFile();
			File file = new File(dir, name).getCanonicalFile();
			if (file.getPath().startsWith(dir.getPath() + File.separator)) {
				return file;
			}
		} catch (IOException e) {
			LogUtil.logException(MSMApplication.class, e);
		}
		return null;
	}

	/**
	 * 开启下载线程进行文件下载
	 */
	private void downloadThread(final WindowManager wm, final RelativeLayout layout, final ProgressBar progressBar, final String absoluteUrl, final String fileName, final String filePath, final Handler handler) {
		FileDownloader.status = 2;
		new Thread(new Runnable() {

			public void run() {
				StateListener stateListener = new StateListener() {
					// 开启进度条
					public void updateState(final int finalTotalLen, final int finalDownloadSize, final boolean isFinished) {
						// A finished transfer with zero total and zero downloaded bytes is
						// reported as 100, because the ratio cannot give a usable percentage when
						// the total is 0. Otherwise, for example, 3000 of 12000 bytes gives 25.
						if (isFinished && finalTotalLen == 0 && finalDownloadSize == 0) {
							progress = 100;
						} else {
							progress = (int) ((double) finalDownloadSize / finalTotalLen * 100);
						}
						// View.post runs the update on the bar's UI thread. The runnable reads the
						// shared progress field when it runs, not when it was posted.
						progressBar.post(new Runnable() {

							public void run() {
								Log.i("progressBar", progress + "");
								progressBar.setProgress(progress);
								// Progress values from 0 to 100 reach observers here; -2 and -1
								// are sent later as queue and overlay events.
								donwloadObservable.onSizeChanged(progress);
							}
						});

					}
				};
				// 是否下载成功
				boolean success = false;
				String realFileName = null;
				try {
					realFileName = FileDownloader.download(getApplicationContext(), absoluteUrl, filePath, stateListener);
					// A null name ends the worker with no completion step, so the URL stays at the
					// head and the overlay stays up.
					if (realFileName == null) {
						return;
					}

					// Only a run whose last reported progress reached the bar maximum of 100
					// counts as success. Below that, the thread likewise returns without the
					// completion step.
					if (progressBar.getMax() > progress) {
						return;
					}

					success = true;
					// 下载完成，删除断点记录
					mDao.delete(absoluteUrl);
					Log.i("success", success + "");
				} catch (final WrappedException e) {
					LogUtil.logException(this, e);
					success = false;
					handler.post(new Runnable() {

						public void run() {
							ErrorDialogs.showNetworkError(MSMApplication.this, absoluteUrl, e);
						}
					});
				}

				Log.i("downloadUrls", getDownloadUrls().size() + "---" + realFileName);
				// Copied into final locals so the posted runnable can capture the outcome and the
				// name.
				final boolean suc = success;
				final String tempRealFileName = realFileName;
				handler.post(new Runnable() {

					public void run() {
						// 下载结束时移除地址
						if ((getDownloadUrls().size() > 0 && suc) || (getDownloadUrls().size() > 0 && !suc)) {
							getDownloadUrls().remove(0);
							donwloadObservable.onSizeChanged(-2);
						}
						// The overlay is torn down when the queue has drained after a success, or
						// on any failure; a failure therefore drops the rest of the queue instead
						// of moving on to the next URL.
						if ((getDownloadUrls().size() == 0 && suc) || !suc) {
							getDownloadUrls().clear();
							Log.i("removeView", "removeView");
							if (layout != null) {
								try {
									// removeView can throw if the view is no longer attached; that
									// is ignored so the dialogs below still run.
									wm.removeView(layout);
								} catch (Exception e) {
								}
							}
							donwloadObservable.onSizeChanged(-1);

							// With no Page instance the method returns here, so no dialog is
							// shown; the Retry path below also needs that instance.
							if (Page.getPageInstance() == null) {
								return;
							}
							// 获取activity
							List<Activity> activities = ActivityStack.activities;
							if (activities.size() > 0) {
								activity = activities.get(activities.size() - 1);
							}

							// The dialogs use the top ActivityStack entry as context and appear
							// only while it is not finishing.
							if (activity != null && !activity.isFinishing()) {
								if (suc) {
									AlertDialog.Builder builder = new AlertDialog.Builder(activity);
									builder.setTitle("下载完毕");
									// The name is lower-cased and URL-decoded only for display;
									// the open action uses tempRealFileName as returned.
									builder.setMessage("确定打开附件" + URLDecoder.decode(tempRealFileName.toLowerCase()) + "?");
									builder.setPositiveButton("打开", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											// Opening goes through resolveInDir, so a name that
											// resolves outside the attachment directory does
											// nothing.
											File target = resolveInDir(FileNameUtils.getParentPath(filePath), tempRealFileName);
											if (target == null) {
												return;
											}
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setDataAndType(Uri.fromFile(target), ActivityResultHandler.getMimeType(tempRealFileName));
											// 两个参数实体类型，文件名
											if (ActivityResultHandler.isIntentResolvable(activity, intent)) {
												activity.startActivity(intent);
											} else {
												String fileType = FileNameUtils.getExtension(tempRealFileName.toLowerCase());
												AlertDialog.Builder builder = new AlertDialog.Builder(activity);
												builder.setTitle("无法打开文件");
												builder.setMessage("找不到打开" + fileType + "文件的程序，请先安装相应程序");
												builder.setPositiveButton("确定", null);
												builder.show();
											}

										}
									});
									builder.setNegativeButton("取消", null);
									builder.show();
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(activity);
									builder.setTitle("下载失败");
									builder.setMessage("下载失败，请重试！");
									builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											// Retry does not restart the download in place. It
											// builds a URL from the current page and the old
											// address and queues it again.
											String appName = Page.getPageInstance().getCurrentUrl();
											String newUrl = FileDownloader.resolveUrl(appName, absoluteUrl);
											ActivityResultHandler.addDownload(activity, newUrl);
										}
									});
									builder.setNegativeButton("取消", null);
									builder.show();
								}
							}

						} else {
							// Success with more URLs queued: the bar is reset, -1 is sent, and the
							// same overlay and handler are reused for the next URL.
							donwloadObservable.onSizeChanged(-1);
							progressBar.setProgress(0);
							String newAbsoluteUrl = getDownloadUrls().get(0);
							String newFileName = FileNameUtils.getFileName(newAbsoluteUrl);
							String newFilePath = AppRequestHelper.getAttachmentDir(MSMApplication.this) + "/" + newFileName;
							((TextView) layout.getChildAt(1)).setText("正在下载文件" + newFileName + "...");
							FileDownloader.status = 2;
							downloadThread(wm, layout, progressBar, newAbsoluteUrl, newFileName, newFilePath, handler);
						}
					}
				});
			}
		}).start();

	}

	// 父类关闭时从活动列表移除
	public void putActivity(Activity activity) {
		activities.add(activity);
	}

	// 移除Activity
	public void popActivity(Activity activity) {
		activities.remove(activity);
	}

	public Activity getCurrentActivity() {
		int size = activities.size();
		if (size > 0) {
			return activities.get(size - 1);
		}
		return null;
	}

	private UploadManager uploadManager;

	public UploadManager getUploadManager() {
		return uploadManager;
	}

	public void setMyLocationListener(BDLocationListener myLocationListener) {
		this.myLocationListener = myLocationListener;
	}

	public BDLocationListener getMyLocationListener() {
		return myLocationListener;
	}

	public void setDialogList(List<ProgressDialog> dialogList) {
		this.dialogList = dialogList;
	}

	public List<ProgressDialog> getDialogList() {
		return dialogList;
	}

	public void setWm(WindowManager wm) {
		this.wm = wm;
	}

	public WindowManager getWm() {
		return wm;
	}

	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public Page getPage() {
		return page;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public Boolean getFlag() {
		return flag;
	}

	public WindowManager.LayoutParams getMywmParams() {
		return wmParams;
	}

	public void setCallCount(int callCount) {
		this.callCount = callCount;
	}

	public int getCallCount() {
		return callCount;
	}

	public void setMyDialogList(List<Dialog> myDialogList) {
		this.myDialogList = myDialogList;
	}

	public List<Dialog> getMyDialogList() {
		return myDialogList;
	}

	public WindowManager.LayoutParams getWindowParams() {
		return MYwmParams;
	}

	public void setDownloadUrls(List<String> downloadUrls) {
		this.downloadUrls = downloadUrls;
	}

	/** 保存默认的手机号码 **/
	private String phoneNumber;
	private Boolean flag;

	Activity activity = null;

	// 电池信息
	private String battery;

	public void setBattery(String battery) {
		this.battery = battery;
	}

	public String getBattery() {
		return battery;
	}

	public void setMyFV(FloatView myFV) {
		this.myFV = myFV;
	}

	public FloatView getMyFV() {
		return myFV;
	}

	public void setHomeFlag(boolean homeFlag) {
		this.homeFlag = homeFlag;
	}

	public boolean isHomeFlag() {
		return homeFlag;
	}

	public void setMyWm(WindowManager myWm) {
		this.myWm = myWm;
	}

	public WindowManager getMyWm() {
		return myWm;
	}

	// 记录通话的次数
	private int callCount = 0;
	private RelativeLayout uploadLayout;
	private SharedPreferences paramSharedPreferences;
	private PowerManager.WakeLock wakeLock;
	private File vStore;
	private IAppOfficeState mIAppOfficeState;

	private FloatView myFV;

	private boolean homeFlag = false;
	private WindowManager myWm;
	private Timer timer;
	/** 保存界面的表情资源和文字资源 **/
	private Map<String, String> mFaceMap = new LinkedHashMap<String, String>();

	/**
	 * Returns null rather than an empty map when no faces are loaded. Because onCreate calls
	 * initFaceMap, this is non-null afterwards.
	 */
	public Map<String, String> getFaceMap() {
		if (!mFaceMap.isEmpty()) {
			return mFaceMap;
		}
		return null;
	}

	/**
	 * LinkedHashMap keeps these 17 tokens in insertion order, so any caller iterating the map sees
	 * the faces in this fixed order.
	 */
	private void initFaceMap() {
		mFaceMap.put("[微笑]", "gif1.gif");
		mFaceMap.put("[呲牙]", "gif2.gif");
		mFaceMap.put("[大笑]", "gif3.gif");
		mFaceMap.put("[可爱]", "gif4.gif");
		mFaceMap.put("[流泪]", "gif5.gif");
		mFaceMap.put("[抠鼻]", "gif6.gif");
		mFaceMap.put("[惊讶]", "gif7.gif");
		mFaceMap.put("[害羞]", "gif8.gif");
		mFaceMap.put("[调皮]", "gif9.gif");
		mFaceMap.put("[闭嘴]", "gif10.gif");
		mFaceMap.put("[鄙视]", "gif11.gif");
		mFaceMap.put("[爱心]", "gif12.gif");
		mFaceMap.put("[大哭]", "gif13.gif");
		mFaceMap.put("[偷笑]", "gif14.gif");
		mFaceMap.put("[脸红]", "gif15.gif");
		mFaceMap.put("[呕吐]", "gif16.gif");
		mFaceMap.put("[加油]", "gif17.gif");
	}

	/** 保存时间聊天界面的背景资源 **/
	private int colorIndex = Color.BLACK;

	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	public int getColorIndex() {
		return colorIndex;
	}

	/**
	 * 动态注册 推送 广播
	 */
	private void registerListenPushReceiver() {
		// 注册广播监听系统时间变化
		IntentFilter myIntentFilter = new IntentFilter();
		// ACTION_TIME_TICK is sent once a minute and can only be received by a receiver registered
		// at runtime, as done here.
		myIntentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(new MyBroadcastReceiver(), myIntentFilter);
	}

	public void setsQLiteOpenHelperList(Map<String, SQLiteOpenHelper> sQLiteOpenHelperList) {
		this.sQLiteOpenHelperList = sQLiteOpenHelperList;
	}

	public Map<String, SQLiteOpenHelper> getsQLiteOpenHelperList() {
		return sQLiteOpenHelperList;
	}

	/** 当前APP的数据库 */
	private Map<String, SQLiteOpenHelper> sQLiteOpenHelperList = new LinkedHashMap<String, SQLiteOpenHelper>();

	private HashMap<String, String> sessionHashMap = new HashMap<String, String>();

	/** 滑块 */
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	private WindowManager.LayoutParams MYwmParams = new WindowManager.LayoutParams();

	private boolean hasHome = false;

	public void setHome(boolean flag) {
		this.hasHome = flag;
	}

	public boolean isHasHome() {
		return hasHome;
	}

	private boolean isRegisterReceiver = false;

	/**
	 * Scans all tracked activities. With an empty map both this and hasFocusedActivity return
	 * false.
	 */
	private boolean hasVisibleActivity() {
		for (Status status : mactivities.values()) {
			if (status.isVisible) {
				return true;
			}
		}
		return false;
	}

	private boolean hasFocusedActivity() {
		for (Status status : mactivities.values()) {
			if (status.isFocused) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The application start hook fires only for a first launch while no activity is tracked yet.
	 * The activity is then tracked as visible and focused.
	 */
	public void onActivityCreate(Activity activity, boolean isFirstLaunch) {
		if (isFirstLaunch && mactivities.isEmpty()) {
			onApplicationStart();
		}

		mactivities.put(activity, new Status());
	}

	/**
	 * Foreground is reported only when no tracked activity is visible or focused. Every
	 * onActivity* call except create requires that onActivityCreate already registered the
	 * activity, because get returns null otherwise and the field access throws
	 * NullPointerException.
	 */
	public void onActivityStart(Activity activity) {
		if (!hasVisibleActivity() && !hasFocusedActivity()) {
			onApplicationForeground();
		}

		mactivities.get(activity).isVisible = true;
	}

	public void onActivityWindowFocusChanged(Activity activity, boolean hasFocus) {
		mactivities.get(activity).isFocused = hasFocus;
	}

	/**
	 * Background is reported only when the caller says this is not the last stop and no tracked
	 * activity is still visible or focused.
	 */
	public void onActivityStop(Activity activity, boolean isLastStopped) {
		mactivities.get(activity).isVisible = false;

		if (!isLastStopped && !hasVisibleActivity() && !hasFocusedActivity()) {
			onApplicationBackground();
		}
	}

	public void onActivityDestroy(Activity activity, boolean isLast) {
		mactivities.remove(activity);

		// The stop hook needs both the caller's isLast flag and an empty putActivity/popActivity
		// list, not just an empty mactivities map.
		if (isLast && activities.isEmpty()) {
			onApplicationStop();
		}
	}

	private void onApplicationStart() {
		Log.i(TAG, "Start");
	}

	private void onApplicationBackground() {
		Log.i(TAG, "Background");
		DeviceChecker.runStartHooks();
	}

	private void onApplicationForeground() {
		DeviceChecker.runStopHooks();
		Log.i(TAG, "Foreground");
	}

	private void onApplicationStop() {
		Log.i(TAG, "Stop");
	}

	/**
	 * The flag makes repeated calls do nothing, so the screen receiver is registered at most once.
	 * unRegisterScreenActionReceiver must then be given the same context that registered it.
	 */
	public void registerScreenActionReceiver(Context context) {
		if (!isRegisterReceiver) {
			isRegisterReceiver = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			screenOnBroadcastReceiver = new ScreenOnBroadcastReceiver();
			context.registerReceiver(screenOnBroadcastReceiver, filter);
		}
	}

	public void unRegisterScreenActionReceiver(Context context) {
		if (isRegisterReceiver) {
			isRegisterReceiver = false;
			context.unregisterReceiver(screenOnBroadcastReceiver);
		}
	}

	/**
	 * 每次弹出界面的状态标识
	 */
	private class Status {
		public boolean isVisible = true;
		public boolean isFocused = true;
	}

	boolean isDeveloperMode = false;
	boolean isChecknet = false;

	public boolean isDeveloperMode() {
		return isDeveloperMode;
	}

	public void setDeveloperMode(boolean isDeveloperMode) {
		this.isDeveloperMode = isDeveloperMode;
	}

	public boolean isChecknet() {
		return isChecknet;
	}

	public void setChecknet(boolean isChecknet) {
		this.isChecknet = isChecknet;
	}

	public void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 获取设备号：优先取IMEI号，其次取MAC地址，都为空时返回空格
	 */
	public String getDevicNO() {
		// Tries the telephony device id first, then the Wi-Fi MAC address, and falls back to a
		// single space, so the result is never null or empty.
		String uuid = "";
		if (!TextUtils.isEmpty(getDeviceId_2())) {
			uuid = getDeviceId_2();
		} else if (!TextUtils.isEmpty(getMacAddress())) {
			uuid = getMacAddress();
		} else {
			uuid = " ";
		}
		return uuid;
	}

	/**
	 * 获取手机IMEI号
	 *
	 * @return
	 */
	public String getDeviceId_2() {
		// Returns null when the telephony service is absent; otherwise whatever getDeviceId
		// returns, which may itself be null.
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (null != mTelephonyMgr) {
			return mTelephonyMgr.getDeviceId();
		}
		return null;
	}

	/**
	 * 获取手机的MAC地址
	 *
	 * @return
	 */
	public String getMacAddress() {
		// Returns null when Wi-Fi, its connection info or its MAC address is unavailable.
		WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
		if (null != wifi) {
			WifiInfo info = wifi.getConnectionInfo();
			if (null != info) {
				if (null != info.getMacAddress())
					return info.getMacAddress();
			}
		}
		return null;
	}

	public String getDevice() {// 设备
		String device = android.os.Build.MODEL;
		return device;
	}

	public String getVendor() {// 厂商
		String vendor = android.os.Build.BRAND;
		return vendor;
	}

	public int getSDKVersion() {// 系统
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		return sdkVersion;
	}

	public String getOSVersion() {// 版本号
		String osVersion = android.os.Build.VERSION.RELEASE;
		return osVersion;
	}

	public int getVersionCode() {
		// Falls back to 1 when the package lookup fails.
		int old = 1;
		try {
			old = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return old;
	}

	public void setAudioMode(int mode) {
		AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			audioManager.setMode(mode);
		}
	}

	/**
	 * 退出应用
	 */
	public void quitApp() {
		// Ends the whole process at once; no activity or Application callbacks run first.
		System.exit(0);
	}

	private HashMap<String, Object> dataMap = new HashMap<String, Object>();

	/**
	 * 対象データをキーで格納します。
	 * 
	 * @param key
	 *            キー
	 * @param value
	 *            対象データ
	 */
	public void putData(final String key, final Object value) {
		// A null key or null value is silently ignored, so a null can never be stored; use
		// removeData to clear an entry.
		if (key != null && value != null) {
			dataMap.put(key, value);
		}
	}

	/**
	 * 対象データをキーで破棄します。
	 * 
	 * @param key
	 *            キー
	 */
	public void removeData(final String key) {
		if (key != null) {
			dataMap.remove(key);
		}
	}

	/**
	 * 対象データをキーで取り出します。
	 * 
	 * @param key
	 *            キー
	 * @return 対象データ
	 */
	public Object getData(final String key) {
		// Returns null both for a null key and for a key with no entry.
		return key != null ? dataMap.get(key) : null;
	}

	/**
	 * @return the sessionHashMap
	 */
	public HashMap<String, String> getSessionHashMap() {
		return sessionHashMap;
	}

	/**
	 * 设置sessionHashMap
	 * 
	 * @param sessionHashMap
	 */
	public void setSessionHashMap(HashMap<String, String> sessionHashMap) {
		this.sessionHashMap = sessionHashMap;
	}

	public HashMap<String, Timer> timerHashMap = new HashMap<String, Timer>();

	private boolean subApp = false;

	/**
	 * 设置判断是否是子应用标识
	 * 
	 * @param subApp
	 */
	public void setSubApp(boolean subApp) {
		this.subApp = subApp;
	}

	/**
	 * @return the subApp
	 */
	public boolean isSubApp() {
		return subApp;
	}

	public SharedPreferences getParamSharedPreferences() {
		return paramSharedPreferences;
	}

	public void setParamSharedPreferences(SharedPreferences paramSharedPreferences) {
		this.paramSharedPreferences = paramSharedPreferences;
	}

	/**
	 * 设置附件上传视图
	 * 
	 * @param uploadLayout
	 */
	public void setUploadLayout(RelativeLayout uploadLayout) {
		this.uploadLayout = uploadLayout;
	}

	/**
	 * 获取附件上传的视图
	 * 
	 * @return
	 */
	public RelativeLayout getUploadLayout() {
		return uploadLayout;
	}

	/**
	 * @param wakeLock
	 *            the wakeLock to set
	 */
	public void setWakeLock(PowerManager.WakeLock wakeLock) {
		this.wakeLock = wakeLock;
	}

	/**
	 * @return the wakeLock
	 */
	public PowerManager.WakeLock getWakeLock() {
		return wakeLock;
	}

	/**
	 * @param mIAppOfficeState
	 *            the mIAppOfficeState to set
	 */
	public void setIAppOfficeState(IAppOfficeState mIAppOfficeState) {
		this.mIAppOfficeState = mIAppOfficeState;
	}

	/**
	 * @return the mIAppOfficeState
	 */
	public IAppOfficeState getIAppOfficeState() {
		return mIAppOfficeState;
	}

	/**
	 * Finds the process name by matching pid against the running app processes. Returns null when
	 * that list is null or no entry matches.
	 */
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	/**
	 * Static overload with a Context parameter, separate from Context.getPackageName(). It returns
	 * the package name from PackageInfo, or an empty string if the lookup fails; onCreate compares
	 * it with the process name.
	 */
	public static String getPackageName(Context context) {
		String versionNumber = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String versionName = packageInfo.versionName;
			int versionCode = packageInfo.versionCode;
			versionNumber = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionNumber;
	}

}
