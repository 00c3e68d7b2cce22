/*
 * Hosts one script-driven Page in a FragmentActivity. onCreate enters a Rhino context, builds or
 * reuses the Page, and installs the tab fragment, the optional radial menu and the sliding menus
 * that the page's bridge supplies. Lifecycle callbacks report to MSMApplication and run the
 * bridge's script hooks: onload on first focus, then onactive, oninactive, onback and onunload.
 * Each hook runs as a Function property if one is set, otherwise as a script string taken from the
 * bridge. The options menu, the result-code dispatch in onActivityResult, the back-key exit rules
 * and an accelerometer shake detector all share the static Page instance, AppConfig fields and
 * ActivityStack.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.brinelin.msm.application.ActivityStateCallBack;
import cn.brinelin.msm.application.FloatView;
import cn.brinelin.msm.application.HomeKeyEventBroadCastReceiver;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.PhoneStateBroadCastReceiver;
import cn.brinelin.msm.application.Version;
import cn.brinelin.msm.javascript.JsPage;
import cn.brinelin.msm.javascript.JsPageBody;
import cn.brinelin.msm.view.MenuFragment;
import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;

import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.bridge.BluetoothController;
import app.bridge.BluetoothModule;
import app.bridge.PhonePlugin;

import app.ui.AppConfig;
import app.ui.Menu2;
import app.ui.MenuItem3;
import app.ui.Page;
import app.ui.WebPageBridge;
import app.ui.RadialMenuView;
import app.ui.BaiduMapView;
import app.ui.SlidingMenuElement;
import app.ui.TabsElement;

import app.util.AppRequestHelper;
import app.util.ErrorDialogs;
import app.util.ActivityStack;
import app.util.ActivityResultHandler;

 /**
  * The Rhino Context entered in onCreate is bound to the main thread and exited in onDestroy, so
  * both calls happen on the same thread for the life of this activity.
  */
 public class TabView extends FragmentActivity implements SensorEventListener {

    private MSMApplication app;
	/**
	 * Either freshly built by createPage or retained across a configuration change; most lifecycle
	 * methods dereference it without a null check, so it must be set before onResume runs.
	 */
	private Page page;
	/**
	 * url, xml, animation, format and parameter are copied from intent extras in onCreate and
	 * handed to the new Page by createPage; format becomes the page's post data and parameter its
	 * page sign.
	 */
	private String url;
	private String xml;
	private String animation;
	private String parameter;
	private String firstPage;
	private String format;

	// 手机状态广播
	private PhoneStateBroadCastReceiver phoneStateReceiver;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private HomeKeyEventBroadCastReceiver homeKeyReceiver;

	/**
	 * Set through setStateCallBack; notified only from onDestroy.
	 */
	private ActivityStateCallBack stateCallBack;

	/**
	 * The pending task that clears backPressedOnce; a newer press cancels and replaces it.
	 */
	BackPressTask backPressTask;

	/**
	 * Options-menu configuration; an item's position in getItems() is also the Android menu item
	 * id, which onOptionsItemSelected relies on to find it again.
	 */
	private Menu2 menu;
	// 标记菜单是否需要重新生成
	private boolean menuDirty;
	/**
	 * The shake listener is registered in onResume only when AppConfig.verbose is set, and removed
	 * in both onPause and onStop.
	 */
	private SensorManager sensorManager;
	private Vibrator vibrator;

	/** 上次识别抖动时间 */
	private long lastShakeTime;
	/** 上次识别时的x坐标 */
	private float lastX;
	/** 上次识别时的y坐标 */
	private float lastY;
	/** 上次识别时的z坐标 */
	private float lastZ;
	/**
	 * When true, onActivityResult resets the current app name to "default" before handling the
	 * result.
	 */
	private boolean pendingAppReset;

	/**
	 * Set by the checkbox in the "delete" exit dialog and read by that dialog's confirm button;
	 * cleared on each back press and by the cancel button.
	 */
	private boolean clearAttachments = false;

	/**
	 * Runs BackPressTask 2000 ms after the first back press.
	 */
	Timer exitTimer = new Timer();
	/**
	 * Double-press-to-exit flag: true between a first back press and its BackPressTask reset.
	 */
	private Boolean backPressedOnce = false;

	/**
	 * 接收退出广播，关闭当前页面
	 */
	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		// Registered in onResume for the "exitapp" action, so any sender of that broadcast closes
		// this page.
		public void onReceive(android.content.Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * 监听网络状态变化的广播接收器的实例
	 */
	NetWorkBroadCastReceiver netStateReceiver = new NetWorkBroadCastReceiver();

	/**
	 * Step order matters: tenant code restore and Rhino entry come before the page is created, the
	 * window feature is requested before setContentView, and setContentView comes before the
	 * fragment transactions that target its container ids.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restores the tenant code saved by onSaveInstanceState before the application and page
		// are set up.
		if (savedInstanceState != null) {
			String appCode = savedInstanceState.getString("appCode");
			if (StringUtils.isNotEmpty(appCode)) {
				AppConfig.tenantCode = appCode;
			}
		}

        // optimization level -1 makes Rhino interpret scripts rather than generate JVM bytecode,
        // which Android cannot load; Context.exit in onDestroy pairs with this enter.
        final Context appEnv = Context.enter();
        appEnv.setOptimizationLevel(-1);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		app = ((MSMApplication) getApplication());
        // The flag is true only on a fresh start, not when the activity is recreated from saved
        // state.
        app.onActivityCreate(this, savedInstanceState == null);

		app.setHomeFlag(false);

		Version v = app.getVersion();
		// The floating-view height and the phone-state receiver are set up only when the version
		// carries a non-empty contact.
		if (v != null && StringUtils.isNotEmpty(v.getContact())) {
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// The visible frame's top edge is read here, before setContentView, and stored for
			// FloatView.
			FloatView.TOOL_BAR_HIGH = frame.top;

			// 手机状态广播
			phoneStateReceiver = new PhoneStateBroadCastReceiver();
			IntentFilter phoneFilter = new IntentFilter();
			phoneFilter.addAction("android.intent.action.PHONE_STATE");
			phoneFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
			this.registerReceiver(phoneStateReceiver, phoneFilter);
		}

		sensorManager = (SensorManager) this
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		vibrator = (Vibrator) this.getSystemService(android.content.Context.VIBRATOR_SERVICE);

		// Added here and removed in onDestroy; onBackPressed checks the stack size to tell whether
		// this is the last activity.
		ActivityStack.addActivity(this);

		this.url = this.getIntent().getStringExtra("url");
		this.xml = this.getIntent().getStringExtra("xml");
		this.animation = this.getIntent().getStringExtra("animation");
		this.format = this.getIntent().getStringExtra("format");
		this.firstPage = this.getIntent().getStringExtra("firstPage");
		this.parameter = this.getIntent().getStringExtra("parameter");

		final long t0 = System.currentTimeMillis();
		// On a configuration-change restart, a Page retained as the custom non-configuration
		// instance is reused instead of being built and loaded again.
		final Page pending = (Page) this.getLastCustomNonConfigurationInstance();
		if (pending != null) {
			this.page = pending;
		} else {
			page = this.createPage(appEnv);
		}
		Log.i("TabView.onCreate", "time:" + (System.currentTimeMillis() - t0));

        // The page's own tab config wins; the version's menu is used only when the page supplies
        // none.
        this.menu = page.getTabConfig();
		if (this.menu == null) {
			final Version version = app.getVersion();
            if (version != null && version.getMenu() != null) {
				this.menu = version.getMenu();
			}
		}

		setContentView(R.layout.activity_main);

        final TabsElement tabsElement = this.page.getPageTarget().getNavigationBarHandler();
        // commit() is asynchronous, so the tabs fragment is attached after onCreate returns.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, tabsElement.getTabsController()).commit();

        final RadialMenuView radialMenu = this.page.getPageTarget().getStateListener();
        if (radialMenu != null) {
            final FrameLayout pathMenuLayout = (FrameLayout) this.findViewById(R.id.main_pathmenu);
            pathMenuLayout.addView(radialMenu.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        final SlidingMenuElement slidingMenuElement = this.page.getPageTarget().getBridgeHandler();
        if (slidingMenuElement != null) {
            // Attaches the sliding menu to this activity with the primary menu container layout.
            slidingMenuElement.getMenu().attachToActivity(this, 1);
            slidingMenuElement.getMenu().setMenu(R.layout.menu_frame);

            // A left panel fills the primary menu frame with a MenuFragment(page, false); a center
            // panel adds a secondary menu filled with MenuFragment(page, true).
            if (slidingMenuElement.getLeftPanel() != null) {
                this.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment(this.page, false)).commit();
            }

            if (slidingMenuElement.getCenterPanel() != null) {
                slidingMenuElement.getMenu().setSecondaryMenu(R.layout.menu_frame_two);
                this.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new MenuFragment(this.page, true)).commit();
            }
        }

		// 注册监听Home键的BroadcastReceiver
		homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
		IntentFilter homeKeyFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homeKeyReceiver, homeKeyFilter);
        // Resets the static notification counter for each newly created tab activity.
        JsPageBody.notificationCount = 0;
	}

	@Override
	public void onResume() {
        // Map views resume before super.onResume and pause in onPause in the same order.
        for(BaiduMapView holder : this.getPage().getResultHolders()) {
			holder.resumeMap();
		}

		super.onResume();

		BluetoothModule btModule = page.getBluetoothModule();
		if (btModule != null) {
			BluetoothController bc = btModule.getConnection();
			// start() is called only when the connection reports state 0.
			if (bc != null && bc.getState() == 0) {
				bc.start();
			}
		}

		// 注册加速度传感器–摇晃
		if (sensorManager != null && AppConfig.verbose)
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);

		// Balanced by popActivity in onPause.
		app.putActivity(this);

		// 注册退出广播
		IntentFilter myFilter = new IntentFilter();
		myFilter.addAction("exitapp");
		// exitReceiver and netStateReceiver are registered here and unregistered in onDestroy.
		registerReceiver(exitReceiver, myFilter);

		// 注册网络状态广播
		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(netStateReceiver, netFilter);

		// Hook pattern used throughout: getPageCallback() is the Rhino Context, the Function is
		// called with the page as scope and the bridge as this, otherwise the fallback string is
		// evaluated with the bridge as scope and the hook name as source name. Any script error is
		// shown through ErrorDialogs.showJsError.
		WebPageBridge bridge = page.getPageTarget();
		if (bridge != null) {
            final String navType = bridge.getNavigationMode();
			Object cb = ScriptableObject.getProperty(bridge, "onactive");
			if (cb instanceof Function) {
				try {
					((Function) cb).call(this.page.getPageCallback(),
							this.page, bridge, new Object[] {});
				} catch (Exception e) {
					ErrorDialogs.showJsError(this.page, e);
				}
			} else if (StringUtils.isNotEmpty(bridge.getNavigationMode())) {
				try {
					page.getPageCallback().evaluateString(bridge, navType,
							"onactive", 0, null);
				} catch (Exception exc) {
					ErrorDialogs.showJsError(this.page, exc);
				}
			}
		}
	}

	/**
	 * Teardown order: notify app and state callback, rebuild map layouts, unregister receivers,
	 * cancel timers and async tasks, free bitmaps and WebViews, leave ActivityStack, exit Rhino,
	 * run the onunload hook, then unlink the page from the page chain.
	 */
	@Override
	public void onDestroy() {
        app.onActivityDestroy(this, isFinishing());
		if (stateCallBack != null) {
			stateCallBack.onActivityDestory();
		}

        for(BaiduMapView holder : this.getPage().getResultHolders()) {
			holder.buildLayout();
		}

		// 注销Home键广播和手机状态广播
		if (homeKeyReceiver != null)
			this.unregisterReceiver(homeKeyReceiver);
		if (phoneStateReceiver != null)
			this.unregisterReceiver(phoneStateReceiver);
		// 注销网络状态广播
		if (netStateReceiver != null)
			this.unregisterReceiver(netStateReceiver);
		// Failures here are only logged so the remaining cleanup still runs.
		try {
			page.getPageTarget().clearAllTimers(this);
			page.cancelAsyncTasks();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			page.recycleBitmaps();
			final List<WebView> webViews = page.getWebViews();
			if (webViews != null && webViews.size() > 0) {
				for (WebView webView : webViews) {
					// Destroy WebView 释放内存
					webView.setVisibility(View.GONE);
					webView.destroy();
				}
			}
            ActivityStack.removeActivity(this);
			unregisterReceiver(exitReceiver);
			Context.exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
        WebPageBridge bridge = this.page.getPageTarget();
		if (bridge != null) {
			Object cb = ScriptableObject.getProperty(bridge, "onunload");
			if (cb instanceof Function) {
				try {
					((Function) cb).call(this.page.getPageCallback(),
							this.page, bridge, new Object[] {});
				} catch (Exception e) {
					ErrorDialogs.showJsError(this.page, e);
				}
			} else if (StringUtils.isNotEmpty(bridge.getStatusText())) {
				try {
					page.getPageCallback().evaluateString(bridge,
							bridge.getStatusText(), "onunload", 0,
							null);
				} catch (Exception e) {
					ErrorDialogs.showJsError(this.page, e);
				}
			}
		}
		// Splices this page out of the parent chain: a child is re-parented to this page's parent;
		// with no child, the static instance falls back to the parent and this page drops its
		// parent link.
		if (this.page.getChildPage() != null) {
			this.page.getChildPage().setParentPage(this.page.getParentPage());
		} else {
			Page.setInstance(this.page.getParentPage());
			this.page.setParentPage(null);
		}
		super.onDestroy();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Ensures onload runs only on the first window focus, not on every refocus.
	 */
	private boolean loadFired = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        app.onActivityWindowFocusChanged(this, hasFocus);

		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !this.loadFired) {
			loadFired = true;
			WebPageBridge bridge = page.getPageTarget();
			if (bridge != null) {
				// Holds the bridge's onload script, evaluated only when no onload Function
				// property is set.
				String softInputMode = bridge.getOnloadScript();
				Object cb = ScriptableObject.getProperty(bridge, "onload");
				if (cb instanceof Function) {
					try {
						((Function) cb).call(
								this.page.getPageCallback(), this.page, bridge,
								new Object[] {});
					} catch (Exception e) {
						ErrorDialogs.showJsError(this.page, e);
					}
				} else if (StringUtils.isNotEmpty(softInputMode)) {
					try {
						page.getPageCallback().evaluateString(bridge,
								softInputMode, "onload", 0, null);
					} catch (Exception exc) {
						ErrorDialogs.showJsError(this.page, exc);
					}
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// Stops shake detection while paused; re-registered in onResume.
		sensorManager.unregisterListener(this);
        for(BaiduMapView holder : this.getPage().getResultHolders()) {
			holder.pauseMap();
		}

		app.popActivity(this);

		// The page's transition animation is applied before super.onPause.
		getPage().applyAnimation(this);
		super.onPause();

	}

	/**
	 * Each item gets id i, its list index; the icon is decoded from a file under the app directory
	 * when a path is given, otherwise taken from a resource id, and an id of 0 means no icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (this.menu != null) {
			List<MenuItem3> items = this.menu.getItems();
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					MenuItem3 item = items.get(i);
			        // Create the menu item
					MenuItem mi = menu.add(0, i, 0, item.getTitle());
					if (StringUtils.isNotEmpty(item.getIcon())) {
						Bitmap xx = BitmapFactory
								.decodeFile(AppRequestHelper.getAppDir(this)
										+ item.getIcon());
						mi.setIcon(new BitmapDrawable(getResources(), xx));
					} else if (item.getIconRes() != 0) {
						mi.setIcon(item.getIconRes());
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Rebuilds the menu only after refreshMenu marked it dirty, then clears the flag so later
		// openings reuse it.
		if (this.menuDirty && this.menu != null) {
			menu.clear();
			List<MenuItem3> items = this.menu.getItems();
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					MenuItem3 item = items.get(i);
			        // Create the menu item
					android.view.MenuItem mi = menu.add(0, i, 0, item.getTitle());
					if (StringUtils.isNotEmpty(item.getIcon())) {
						Bitmap xx = BitmapFactory
								.decodeFile(AppRequestHelper.getAppDir(this)
										+ item.getIcon());
						mi.setIcon(new BitmapDrawable(getResources(), xx));
					} else if (item.getIconRes() != 0) {
						mi.setIcon(item.getIconRes());
					}
				}
			}
			this.menuDirty = false;
		}
		return true;
	}

	/**
	 * The item id is the list index assigned when the menu was built; a non-empty action is run as
	 * script with the page as scope and "onclick" as source name. Returns false for unhandled
	 * items so default handling applies.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem mi2) {
		final int itemId = mi2.getItemId();
		if (this.menu != null) {
			MenuItem3 item = (MenuItem3) this.menu.getItems().get(
					itemId);
			if (item != null && StringUtils.isNotEmpty(item.getAction())) {
				try {
					page.getPageCallback().evaluateString(this.page, item.getAction(),
							"onclick", 0, null);
				} catch (Exception e) {
					ErrorDialogs.showJsError(this.page, e);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Links the new page into the chain: its parent is the current static instance, and it then
	 * becomes the instance. Loading starts only after every property and the application's page
	 * reference are set.
	 */
	private Page createPage(Context appEnv) {
		Page page = new JsPage((TabView) this, appEnv);
		page.setFlagB(true);
		page.setParentPage(Page.getPageInstance());
		Page.setInstance(page);
		page.setCurrentUrl(url);
		page.setCurrentXml(xml);
		page.setAnimationName(animation);

		page.setPostData(format);
		page.setPageSign(parameter);

		// 获取启动时的appcode
		String appcode = this.getIntent().getStringExtra("appcode");
		String appname = this.getIntent().getStringExtra("appname");
		page.setAppCode(appcode);
		page.setAppName(appname);

        app.setPage(page);
		page.startLoadPage();

		return page;
	}

	public Page getPage() {
		return this.page;
	}

	/**
	 * Makes this page the static instance again first, so the helpers and scripts below act on it
	 * rather than the page that just closed.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        Page.setInstance(this.getPage());
		if (this.pendingAppReset) {
			this.app.setCurrentAppName("default");
		}

		// Code 3: result of the Bluetooth enable request; on success the module connects,
		// otherwise a toast reports failure.
		if (requestCode == 3) {
			if (resultCode == Activity.RESULT_OK) {
				page.getBluetoothModule().connect();
			} else {
				Toast.makeText(this, "蓝牙未开启成功", Toast.LENGTH_SHORT).show();
			}
		}

		// Code 1 with RESULT_OK carries a chosen device address for connectBluetoothDevice.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			this.connectBluetoothDevice(data, true);
		}
		// Result 10 is passed up to this activity's own caller before finishing, so a chain of
		// pages closes one after another.
		if (requestCode == 1 && resultCode == 10) {
			setResult(10);
			finish();
		}
		if (requestCode == 7 && resultCode == 7) {
			ActivityResultHandler.handleMultiSelect(this, page, data);
		}

		// Codes 10, 11, 13, 14 and 12 form one else-if chain, so at most one of these handlers
		// runs; code 14 runs whatever the result code.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			ActivityResultHandler.processImage(page, data);

		} else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			PhonePlugin.saveRecordedAudio(page, data, this.getContentResolver());

		} else if (requestCode == 13) {
			if (resultCode == Activity.RESULT_OK) {
                ActivityResultHandler.handleVideoPicked(page, data, this.getContentResolver());
			} else {
                ActivityResultHandler.handleVideoCancel(page, this.getContentResolver());
			}
		} else if (requestCode == 14) {
			ActivityResultHandler.handleSoundPicked(page, data, this.getContentResolver());
		}

		else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
			if (data.hasExtra("graffitiUrlExtra")) // handwriting and crop both return on code 12
				ActivityResultHandler.handleGraffitiResult(page, data);
			else
				ActivityResultHandler.saveCameraBitmap(page, data);
		}
		if (requestCode == 8 && resultCode == 20) {
            ActivityResultHandler.handleInputFile(page, data);
		}
        // Code 50 is handled for any result code.
        if(requestCode ==50){
            ActivityResultHandler.handleCallNumber(page, data);
        }
		if (requestCode == 1 && resultCode == 30) {
            ActivityResultHandler.handleOpenPageResult(page, data);
		}

		// 逐级关闭指定数量的页面
		if (requestCode == 1 && resultCode == 40) {

			// Counts down one page per activity. Example: a value of 3 becomes 2 and is passed up,
			// the next turns 2 into 1 and passes it up, the next turns 1 into 0, passes nothing
			// and finishes, so three pages close. A missing extra gives -1 and nothing closes.
			int closePageSize = data.getIntExtra("closePageSize", 0) - 1;
			if (closePageSize > 0) {
				data.putExtra("closePageSize", closePageSize);
				setResult(40, data);
			}
			if (closePageSize >= 0) {
				finish();
			}

		}
		// 逐级关闭页面，到达目标页面后执行回调函数
		if (requestCode == 1 && resultCode == 50) {
			// Example: a value of 2 becomes 1 and is passed up with finish, the next turns 1 into
			// 0 and also passes and finishes, the third turns 0 into -1 and runs callbackfunction.
			// A missing extra runs the callback here.
			int closePageSize = data.getIntExtra("closePageSize", 0) - 1;
			if (closePageSize >= 0) {
				data.putExtra("closePageSize", closePageSize);
				setResult(50, data);
				finish();
			} else {
				String callbackfunction = data
						.getStringExtra("callbackfunction");
				if (StringUtils.isNotEmpty(callbackfunction)) {
					try {
						page.getPageCallback().evaluateString(page, callbackfunction,
								"callback_function", 0, null);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		}
		// Code 102 is handled only when an Intent came back.
		if (requestCode == 102 && data != null) {
			ActivityResultHandler.fillParamsFromExtras(page, data);
		}
	}

	/**
	 * Reads the address extra returned by DeviceListActivity, resolves it through the module's
	 * adapter and asks the module's connection to connect to it.
	 */
	private void connectBluetoothDevice(Intent data, boolean secure) {
		// Get the device MAC address
		String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);

		// Get the BluetoothDevice object
		BluetoothModule btModule = page.getBluetoothModule();
		BluetoothAdapter bt = btModule.getAdapter();

		BluetoothDevice device = bt.getRemoteDevice(address);
		btModule.getConnection().connect(device, true);
	}

	@Override
	public void onBackPressed() {
        // With no callback name or no post data, the saved app code, name and offline flag are
        // restored from the "appcode" preferences before the default back action; execution then
        // continues into the hook chain below.
        String callback_function = this.page.getCallbackName();
		String url_post_wdw = this.page.getPostData();

		if (StringUtils.isEmpty(callback_function)
				|| StringUtils.isEmpty(url_post_wdw)) {
            final SharedPreferences pref = this.getSharedPreferences("appcode", android.content.Context.MODE_PRIVATE);

			final String appcode = pref.getString("appcode", AppConfig.tenantCode);
			final String appname = pref.getString("appname", this.app.getCurrentAppName());
			final boolean appOffline = pref.getBoolean("appoffline", AppConfig.enableCache);

			AppConfig.tenantCode = appcode;
			AppConfig.enableCache = appOffline;

			((MSMApplication) this.getApplication())
					.setCurrentAppName(appname);
			super.onBackPressed();
		}

		this.clearAttachments = false;
		String openOadUrl = page.getPageTarget().getLoadUrl();
		String openLock = page.getPageTarget().getLoadScript();
		String openOnbackUrl = page.getPageTarget().getUnloadScript();

		// Back handling is chosen in order: onback Function, onback script (the bridge's unload
		// script), plain back, the "delete" dialog, the "forcedelete" dialog, then the
		// double-press exit.
		Object cb = ScriptableObject.getProperty(page.getPageTarget(), "onback");
		if (cb instanceof Function) {
			try {
				((Function) cb).call(this.page.getPageCallback(),
						page, page.getPageTarget(), new Object[] {});
			} catch (Exception e) {
				ErrorDialogs.showJsError(this.getPage(), e);
			}

		} else if (StringUtils.isNotEmpty(openOnbackUrl)) {
			try {
				page.getPageCallback().evaluateString(page,
						openOnbackUrl, "onback", 0, null);
			} catch (Exception e) {
				ErrorDialogs.showJsError(this.page, e);
			}
		} else if (!"index".equals(openOadUrl) && (!"home".equals(openOadUrl) || AppConfig.verbose)) {
            // 只剩最后一个Activity时移除悬浮窗
            if (ActivityStack.activities.size() == 1) {

				// When this is the last activity on the stack, the floating view is removed from
				// the window manager; a failure, such as the view not being attached, is only
				// logged.
				final WindowManager wm = (WindowManager) getSystemService(android.content.Context.WINDOW_SERVICE);
				FloatView FV = app.getMyFV();

				try {
					wm.removeViewImmediate(FV);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			super.onBackPressed();

		} else if ("delete".equals(openLock)) {
			// "delete" asks before exiting and deletes attachment files only if the checkbox was
			// ticked.
			new AlertDialog.Builder(this)

                    .setTitle("退出")
					.setMultiChoiceItems(
							new String[] { "是否清除附件", },
							new boolean[] { false, },
							new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
									if (isChecked) {
										clearAttachments = true;
									}
								}
							})
					.setPositiveButton(
							"确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {

									if (clearAttachments) {
										try {
											String folder = AppRequestHelper
													.getAttachmentDir(TabView.this);
											File dir = new File(folder);
											if (dir != null) {
												final File[] files = dir
														.listFiles();
												for (File file : files) {
													file.delete();
												}
											}
										} catch (Exception e) {
										}
									}
									page.exit();
								}
							})

					.setNegativeButton(
							"取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									clearAttachments = false;
								}
							}).show();
		} else if ("forcedelete".equalsIgnoreCase(openLock)) {
			// "forcedelete" deletes every file in the attachment directory on confirmation, with
			// no checkbox.
			new AlertDialog.Builder(this).setTitle("退出")
					.setMessage("确定要退出应用吗?")

					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {

									try {
										String folder = AppRequestHelper
												.getAttachmentDir(TabView.this);
										File dir = new File(folder);
										if (dir != null) {
											final File[] files = dir
													.listFiles();
											for (File file : files) {
												file.delete();
											}
										}
									} catch (Exception e) {
									}

									page.exit();
								}
							})

					.setNegativeButton("取消", null).show();
		} else if (!backPressedOnce) {
			// A first press shows the toast and schedules the flag reset in 2000 ms, cancelling
			// any earlier task; a second press inside that window reaches page.exit below.
			backPressedOnce = true;
			Toast.makeText(this, "再按一次后退键退出应用程序", Toast.LENGTH_SHORT).show();
			if (backPressTask != null) {
				backPressTask.cancel();
			}
			backPressTask = new BackPressTask(this);
			exitTimer.schedule(backPressTask, 2000);
		} else {
			page.exit();
		}

		// 当前页面为index.xml或者desktop.xml时直接退出
		if (page.getCurrentUrl().endsWith("/index.xml")
				|| page.getCurrentUrl().endsWith("/desktop.xml")) {
			page.exit();
		}
	}

	/**
	 * Only a non-empty config replaces the current menu; the dirty flag makes the next
	 * onPrepareOptionsMenu rebuild the items.
	 */
	public void refreshMenu() {
        final Menu2 newConfig = this.page.getTabConfig();
		if (newConfig != null && newConfig.getItems().size() > 0) {
			this.menu = newConfig;
			this.menuDirty = true;
		}
	}

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        WebPageBridge bridge = this.page.getPageTarget();
        if (bridge != null) {
            // Forwards orientation and other configuration changes to the bridge, which handles
            // them instead of the activity being recreated.
            bridge.onConfigurationChanged(newConfig);
        }
    }

    @Override
	public void openOptionsMenu() {
		super.openOptionsMenu();
	}

	@Override
	public void closeOptionsMenu() {
		super.closeOptionsMenu();
	}

	/** 重力感应器感应获得变化数据 */
	public void onSensorChanged(SensorEvent event) {
		// 现在检测时间
		long currentTime = System.currentTimeMillis();
		// 两次检测的时间间隔
		long diffTime = (currentTime - lastShakeTime);
		// 判断是否达到了检测时间间隔
		if (diffTime < 80) {
			// Samples closer than 80 ms apart are ignored, which also keeps diffTime above zero in
			// the division below.
			return;
		}
		// 现在的时间变成last时间
		lastShakeTime = currentTime;
		// 获得x,y,z坐标
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// 获得x,y,z的变化值
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		// The magnitude of the change vector is divided by the elapsed ms and scaled by 10000: a
		// change of 30 over 80 ms gives 3750, below the 3800 threshold, while 31 gives 3875 and
		// triggers. The first sample after start has lastShakeTime 0, so diffTime is huge, delta
		// is near 0, and that sample only seeds lastX, lastY and lastZ.
		float deltaZ = z - lastZ;
		// 将现在的坐标变成last坐标
		lastX = x;
		lastY = y;
		lastZ = z;
		// 获得变化幅度
		double delta = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ diffTime * 10000;
		// 摇动幅度达到阈值时震动提示
		if (delta >= 3800)
		{
			// Vibrates for 500 ms, then posts message 10 so the settings screen opens through
			// messageHandler rather than directly from the sensor callback.
			vibrator.vibrate(500);
			Message msg = new Message();
			msg.what = 10;
			messageHandler.sendMessage(msg);
		}

	}

	/**
	 * Accuracy changes do not affect shake detection.
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	// 检测到摇晃后打开设置页面
	Handler messageHandler = new Handler() {
		// Message 10 opens SettingActivity unless the server base URL is set and contains the
		// fixed marker string.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				Intent intent = new Intent();
				intent.setClass(TabView.this,
                        cn.brinelin.msm.application.SettingActivity.class);
				if (AppConfig.serverBaseUrl == null || !AppConfig.serverBaseUrl.contains("gaofa")) {
					TabView.this.startActivity(intent);
				}
				Log.i("uri", "检测到摇晃，执行操作！");
				break;
			}

		}
	};

	/**
	 * Mirrors onResume: the app is notified, shake detection stops, and the oninactive hook runs,
	 * with the bridge's title mode as its fallback script.
	 */
	@Override
	protected void onStop() {
        app.onActivityStop(this, isFinishing());
		sensorManager.unregisterListener(this);

		WebPageBridge bridge = page.getPageTarget();
		if (bridge != null) {
            final String titleMode = bridge.getTitleMode();
			Object cb = ScriptableObject.getProperty(bridge, "oninactive");
			if (cb instanceof Function) {
				try {
					((Function) cb).call(this.page.getPageCallback(),
							this.page, bridge, new Object[] {});
				} catch (Exception e) {
					ErrorDialogs.showJsError(this.page, e);
				}
			} else if (StringUtils.isNotEmpty(bridge.getTitleMode())) {
				try {
					page.getPageCallback().evaluateString(bridge, titleMode,
							"oninactive", 0, null);
				} catch (Exception exc) {
					ErrorDialogs.showJsError(this.page, exc);
				}
			}
		}

		super.onStop();
	}

	@Override
	protected void onStart() {
        app.onActivityStart(this);

		// When the application's home flag is set, the floating view is added back; the flag is
		// cleared only if addView succeeds.
		if (app.isHomeFlag()) {
			try {
				app.getMyWm().addView(app.getMyFV(), app.getWindowParams());
				app.setHomeFlag(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onStart();
	}

	/**
	 * 触摸到点击事件时，就让输入法不显示
	 *
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// 按下时如果有焦点控件，则隐藏输入法
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// On ACTION_DOWN, hides the soft keyboard if a focused view with a window token
			// exists; the event is still passed on to super.
			InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	protected void onSaveInstanceState(Bundle outState) {
		// Saves the tenant code so that onCreate and onRestoreInstanceState can put it back into
		// AppConfig after process recreation.
		outState.putString("appCode", AppConfig.tenantCode);
		super.onSaveInstanceState(outState);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Keeps the current tenant code when the saved one is empty.
		String appCode = savedInstanceState.getString("appCode");
		if (StringUtils.isNotEmpty(appCode)) {
			AppConfig.tenantCode = appCode;
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

    /**
     * Static nested class with a weak reference to its outer class,
     * so the pending task does not keep the activity alive.
     */
    static class BackPressTask extends TimerTask {
        /**
         * Holds the activity weakly so a pending 2000 ms task does not keep a finished activity in
         * memory.
         */
        private final WeakReference<TabView> viewRef;

        public BackPressTask(final TabView v) {
            this.viewRef = new WeakReference<TabView>(v);
        }

        @Override
        public void run() {
            final TabView view = this.viewRef.get();
            if (view != null) {
                view.backPressedOnce = false;
            }
        }
    }

	/**
	 * Replaces any earlier callback; the callback is told only about onDestroy.
	 */
	public void setStateCallBack(final ActivityStateCallBack stateCallBack) {
		this.stateCallBack = stateCallBack;
	}
}
