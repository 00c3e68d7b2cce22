/*
 * Runs one scripted page as an Android screen and passes each lifecycle and input event to that
 * page's script handlers. onCreate reuses a retained Page or builds a JsPage from the intent
 * extras, using a Rhino context entered on this thread, then installs the tab or single-page
 * fragment, the radial menu and the sliding menus. Each script event (onload, onactive,
 * oninactive, onunload, onback, onshake) first looks for a Function property on the page target
 * and otherwise evaluates a script string that the target holds. State is shared through the
 * static Page instance chain, the static AppConfig fields and the application object. Results from
 * launched activities are routed by request code, and accelerometer shakes reach the script
 * through a main-thread Handler.
 */
package cn.brinelin.msm.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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
import cn.brinelin.msm.view.PageFragment;
import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.bridge.BluetoothController;
import app.bridge.BluetoothModule;
import app.bridge.PhonePlugin;

import app.crash.WrappedException;

import app.ui.AppConfig;
import app.ui.BaiduMapView;
import app.ui.Menu2;
import app.ui.MenuItem3;
import app.ui.Page;
import app.ui.RadialMenuView;
import app.ui.SlidingMenuElement;
import app.ui.TabsElement;
import app.ui.VideoPlayerPlugin;
import app.ui.WebPageBridge;

import app.util.ActivityResultHandler;
import app.util.ActivityStack;
import app.util.AppRequestHelper;
import app.util.ErrorDialogs;
import app.util.FileDownloader;
import app.util.PrefsHelper;
import app.util.ProgressRequestBody;
import app.util.UiUtils;

import org.apache.http.entity.mime.content.FileBody;

/**
 * Accelerometer samples arrive through SensorEventListener; the listener is registered in onResume
 * and removed in onPause and onStop.
 */
public class PageView extends FragmentActivity implements SensorEventListener {

    public static boolean sInstanceActive = false;

    /**
     * 手机状态监听器
     */
    private PhoneStateBroadCastReceiver phoneStateReceiver;
    /**
     * Application object that is told about create, start, resume, pause, stop and destroy of this
     * activity; it also holds the shared dialog list and the floating view used in onStart and
     * onBackPressed.
     */
    private MSMApplication app;
    /**
     * home键监听器
     */
    private HomeKeyEventBroadCastReceiver homeKeyReceiver;
    /**
     * 当前activity被销毁时的接口
     */
    private ActivityStateCallBack activityStateCallBack;

    /**
     * 是否删除个人文件中的反馈附件
     */
    private boolean deleteAttachments = false;
    // 延迟执行后退操作的工具类
    BackPressTask backPressTask;
    /**
     * One Timer serves every back press. Each first press schedules a BackPressTask 2000 ms ahead,
     * and that task clears backPressPending. A second press inside that window exits the page.
     */
    Timer backTimer = new Timer();
    // 标识是否等待一次后退
    private Boolean backPressPending = false;
    // 标识焦点是否已处理onload事件
    private boolean focusHandled = false;

    /**
     * Set in onCreate; the listener is added in onResume and removed in both onPause and onStop.
     */
    private SensorManager sensorManager;
    /**
     * 上次读取传感器的时间
     */
    private long lastSensorTime;
    /**
     * lastAccelX..Z hold the previous accepted sample so that onSensorChanged can measure the
     * change between samples. They start at zero.
     */
    private float lastAccelX;
    private float lastAccelY;
    private float lastAccelZ;
    /**
     * Vibrates for 500 ms on each shake that onSensorChanged accepts.
     */
    private Vibrator vibrator;

    /**
     * Registered for the "exitapp" action in onResume and unregistered in onDestroy; the broadcast
     * simply finishes this activity.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Registered for connectivity changes in onResume; onDestroy unregisters it.
     */
    NetWorkBroadCastReceiver netStateReceiver = new NetWorkBroadCastReceiver();
    /**
     * Created when the activity is constructed, so it is bound to the main looper, and script
     * callbacks for shakes therefore run on the UI thread. It only reacts to what == 10, the value
     * that onSensorChanged sends.
     */
    Handler shakeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10: {
                    // Without a page target no script runs, but the shake is still logged below.
                    WebPageBridge pageTarget = getPage().getPageTarget();
                    if (null != pageTarget) {
                        // Script source for the string fallback, read before the check so that
                        // both branches see the same value.
                        String mode = pageTarget.getPageTitle();
                        // Handler choice: a Rhino Function stored as onshake is called with the
                        // page's Rhino context, the page as scope and the target as this.
                        // Otherwise a non-empty page-title string is evaluated as script named
                        // "onshake".
                        Object cb = ScriptableObject.getProperty(pageTarget, "onshake");
                        if (cb instanceof Function) {
                            try {
                                ((Function) cb).call(getPage().getPageCallback(),
                                        getPage(), pageTarget, new Object[0]);
                            } catch (Exception ex) {
                                ErrorDialogs.showJsError(getPage(), ex);
                            }
                        } else if (StringUtils.isNotEmpty(pageTarget.getPageTitle())) {
                            try {
                                getPage().getPageCallback().evaluateString(pageTarget,
                                        mode, "onshake", 0, null);
                            } catch (Exception ex) {
                                ErrorDialogs.showJsError(getPage(), ex);
                            }
                        } else {
                            // With neither handler, verbose mode opens setting.xml through the
                            // developer helper; I/O failures are only printed.
                            if (AppConfig.verbose) {//测试模式检测xml配置
                                try {
                                    UiUtils.openDeveloperXml(PageView.this, "setting.xml", false);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    Log.i("uri", "检测到摇晃，执行操作！");
                    break;
                }
            }
        }
    };
    /**
     * Time of the last accepted shake, in ms; a new shake needs at least 1000 ms since this value.
     */
    private long lastShakeTime = 0;//上次触发摇晃的时间

    /**
     * 选项菜单配置信息
     */
    private Menu2 menuConfig;

    /**
     * 配置信息是否更新
     */
    private boolean menuDirty;

    /**
     * Page shown by this activity. onCreate assigns it and almost every method reads it through
     * getPage(). The Page also sits in a parent/child chain that onDestroy repairs.
     */
    private Page page;

    //为true时将当前应用名设置为default
    private boolean useDefaultApp;

    /**
     * Startup order matters. The tenant code is restored before the application is notified, and
     * the window feature is requested before setContentView. The page must exist before
     * menuConfig, fragments and menus are built from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the process is recreated, the saved tenant code goes back into AppConfig before
        // anything reads it; an empty value keeps the current one.
        if (savedInstanceState != null) {
            String outStateString = savedInstanceState.getString("appCode");
            if (StringUtils.isNotEmpty(outStateString)) {
                AppConfig.tenantCode = outStateString;
            }
        }
        app = (MSMApplication) getApplication();
        // The second argument is true only on a fresh start, when there is no saved state.
        app.onActivityCreate(this, savedInstanceState == null);

        // Binds a Rhino context to this thread; onDestroy releases it with Context.exit.
        final Context env = Context.enter();
        // Level -1 makes Rhino interpret scripts instead of compiling them to JVM bytecode.
        env.setOptimizationLevel(-1);
        // Must come before setContentView, which is called further down; otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.addActivity(this);
        app.setHomeFlag(false);
        Version version = app.getVersion();
        // Status-bar height is recorded and the phone-state receiver registered only when the
        // version has a non-empty contact. onDestroy unregisters that receiver only if it was
        // created here.
        if (version != null && StringUtils.isNotEmpty(version.getContact())) {
            //记录状态栏高度
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            FloatView.TOOL_BAR_HIGH = frame.top;

            phoneStateReceiver = new PhoneStateBroadCastReceiver();
            IntentFilter phoneStateFilter = new IntentFilter();
            phoneStateFilter.addAction("android.intent.action.PHONE_STATE");
            phoneStateFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");//呼出电话
            registerReceiver(phoneStateReceiver, phoneStateFilter);
        }
        // 传感器管理者
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Reuses a Page passed through the non-configuration-instance mechanism if there is one;
        // otherwise a new page is built from the intent.
        Page savedPage = (Page) getLastCustomNonConfigurationInstance();
        if (savedPage != null) {
            setPage(savedPage);
        } else {
            setPage(createPage(env));
            // createPage has already stored the "format" extra in appType. onBackPressed later
            // reads this value back through getPostData, and an empty value makes it restore the
            // app settings from preferences.
            getPage().setPostData(appType);
        }

        // The page's tab config takes priority, then the version's menu. If both are missing,
        // menuConfig stays null and the options menu stays empty.
        menuConfig = getPage().getTabConfig();
        if (menuConfig == null) {
            Version currentVersion = app.getVersion();
            if (currentVersion != null && currentVersion.getMenu() != null) {
                menuConfig = currentVersion.getMenu();
            }
        }

        String xml = getIntent().getStringExtra("xml");
        setContentView(R.layout.activity_main);

        // A page with a tab navigation bar gets its tabs controller in main_content; any other
        // page gets a PageFragment.
        TabsElement tabsElement = page.getPageTarget().getNavigationBarHandler();
        if (tabsElement != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, tabsElement.getTabsController())
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, new PageFragment(page))
                    .commit();
        }

        //实例化顶部环形菜单
        RadialMenuView pathPopupMenu = page.getPageTarget().getStateListener();
        // A radial menu view, if the page target has one, is laid over main_pathmenu at full size.
        if (pathPopupMenu != null) {
            FrameLayout mainPathMenu = (FrameLayout) findViewById(R.id.main_pathmenu);
            mainPathMenu.addView(pathPopupMenu.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        }
        //实例化侧边栏菜单
        SlidingMenuElement slidingMenuElement = page.getPageTarget().getBridgeHandler();
        // The sliding menu attaches only when the page target provides one. Its left panel becomes
        // the primary menu (MenuFragment with false) and its center panel the secondary menu
        // (MenuFragment with true); each panel is optional.
        if (slidingMenuElement != null) {
            slidingMenuElement.getMenu().attachToActivity(this, 1);
            if (slidingMenuElement.getLeftPanel() != null) {
                slidingMenuElement.getMenu().setMenu(R.layout.menu_frame);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.menu_frame, new MenuFragment(page, false))
                        .commit();
            }
            if (slidingMenuElement.getCenterPanel() != null) {
                slidingMenuElement.getMenu().setSecondaryMenu(R.layout.menu_frame_two);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.menu_frame_two, new MenuFragment(page, true))
                        .commit();
            }

        }
        //注册HOME键监听器
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        // Close-system-dialogs broadcasts arrive when the Home key is pressed; the receiver stays
        // registered until onDestroy.
        registerReceiver(homeKeyReceiver, new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // Resets the static notification badge count each time this activity is created.
        JsPageBody.notificationCount = 0;//角标清空
    }

    @Override
    public void onResume() {
        // Map views resume before super.onResume so that their lifecycle follows the activity.
        for (BaiduMapView mv : getPage().getResultHolders()) {
            mv.resumeMap();//地图生命周期与Activity的生命周期同步
        }
        super.onResume();
        //要重新连接的时候再控制重连
        BluetoothModule bluetoothModule = getPage().getBluetoothModule();
        // Bluetooth reconnects only if the page has a module with a connection whose state is 0.
        if (null != bluetoothModule) {
            BluetoothController bluetoothController = bluetoothModule.getConnection();
            if (null != bluetoothController && bluetoothController.getState() == 0) {
                bluetoothController.reconnect();//重连
            }
        }
        //注册加速度传感器
        if (null != sensorManager) {
            // SENSOR_DELAY_GAME gives a fast sample rate; onSensorChanged then keeps at most one
            // sample per 80 ms.
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);
        }
        app.putActivity(this);
        // The exit receiver and the network receiver are registered here; onDestroy unregisters
        // them.
        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction("exitapp");//exitapp为退出应用广播的id
        registerReceiver(exitReceiver, exitFilter);

        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStateReceiver, netFilter);//注册网络监听广播

        // onactive handling: a Function property is called, or else a non-empty navigation-mode
        // string is evaluated as script named "onactive". Script errors are shown in the JS error
        // dialog.
        WebPageBridge pageTarget = getPage().getPageTarget();
        if (null != pageTarget) {
            String mode = pageTarget.getNavigationMode();
            Object cb = ScriptableObject.getProperty(pageTarget, "onactive");
            if (cb instanceof Function) {
                try {
                    ((Function) cb).call(getPage().getPageCallback(),
                            getPage(), pageTarget, new Object[0]);
                } catch (Exception ex) {
                    ErrorDialogs.showJsError(getPage(), ex);
                }
            } else if (StringUtils.isNotEmpty(pageTarget.getNavigationMode())) {
                try {
                    getPage().getPageCallback().evaluateString(pageTarget,
                            mode, "onactive", 0, null);
                } catch (Exception ex) {
                    ErrorDialogs.showJsError(getPage(), ex);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Order of teardown: the application and the callback are notified, then maps, timers and
        // async tasks, then receivers, bitmaps and web views, then the Rhino context is released
        // and dialogs are dismissed. Only after that is onunload queued and the page chain
        // repaired.
        app.onActivityDestroy(this, isFinishing());
        if (activityStateCallBack != null) {
            activityStateCallBack.onActivityDestory();
        }
        // Releases each map view before the page goes away.
        for (BaiduMapView mv : getPage().getResultHolders()) {
            mv.buildLayout();//在页面销毁的时候释放地图
        }
        // Timer and async-task cleanup is in its own try, so a failure here does not skip
        // unregistering the receivers.
        try {
            getPage().getPageTarget().clearAllTimers(this);
            getPage().cancelAsyncTasks();//摧毁异步任务
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each null check matches a receiver that may not have been created; the phone receiver
        // exists only when onCreate registered it.
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
        }
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
        }

        // A failure while recycling bitmaps or destroying web views skips the rest of this block,
        // including removal from ActivityStack, unregistering exitReceiver and Context.exit.
        try {
            getPage().recycleBitmaps(); // 回收图片资源
            List<WebView> webViews = getPage().getWebViews();
            if (webViews != null && webViews.size() > 0) {
                for (WebView webView : webViews) {
                    webView.setVisibility(View.GONE);
                    // Each web view is hidden first and then destroyed.
                    webView.destroy();
                }
            }

            ActivityStack.removeActivity(this);
            unregisterReceiver(exitReceiver);
            // Matches the Context.enter call in onCreate.
            Context.exit(); // 清空运行环境线程变量内容
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dismisses every dialog in the application's shared list that is still showing, then
        // empties the list.
        List<Dialog> myDialogList = app.getMyDialogList();
        if (myDialogList != null && myDialogList.size() > 0) {
            for (Dialog d : myDialogList) {
                if (d != null && d.isShowing()) {
                    d.dismiss();
                }
            }
        }
        myDialogList.clear();
        // onunload is read now, but the AsyncTask only posts a Runnable back to the UI thread. The
        // script therefore runs after onDestroy has returned, using a Function property or else
        // the status-text string named "onunload".
        final WebPageBridge pageTarget = getPage().getPageTarget();
        if (pageTarget != null) {
            final Object cb = ScriptableObject.getProperty(pageTarget, "onunload");
            // 异步执行在页面关闭之前的js脚本
            new AsyncTask<Void, String, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cb instanceof Function) {
                                try {
                                    ((Function) cb).call(getPage().getPageCallback(), getPage(),
                                            pageTarget, new Object[0]);
                                } catch (Exception ex) {
                                    ErrorDialogs.showJsError(getPage(), ex);
                                }
                            } else if (StringUtils.isNotEmpty(pageTarget.getStatusText())) {
                                try {
                                    getPage().getPageCallback().evaluateString(pageTarget, pageTarget.getStatusText(), "onunload",
                                            0, null);
                                } catch (Exception ex) {
                                    ErrorDialogs.showJsError(getPage(), ex);
                                }
                            }
                        }
                    });
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                }

            }.execute();
        }

        // Removes this page from the chain. If a child exists, the child's parent becomes this
        // page's parent; for example, with A←B←C, destroying B leaves A←C. Otherwise this was the
        // newest page, so the static instance goes back to its parent.
        if (page.getChildPage() != null) {
            page.getChildPage().setParentPage(page.getParentPage());
        } else {
            Page.setInstance(page.getParentPage());
            page.setParentPage(null);
        }
        // Stops any playing video in the layout's video view.
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        app.onActivityWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // 自动执行onload函数，只需执行一次
        if (hasFocus && !focusHandled) {
            // The flag is set before the script runs, so onload fires only on the first focus
            // gain; a script that throws is not retried.
            focusHandled = true;
            WebPageBridge pageTarget = getPage().getPageTarget();
            if (pageTarget != null) {
                // onload uses a Function property if present; otherwise a non-empty onload-script
                // string is evaluated as script named "onload".
                String mode = pageTarget.getOnloadScript();
                Object cb = ScriptableObject.getProperty(pageTarget, "onload");
                if (cb instanceof Function) {
                    try {
                        ((Function) cb).call(getPage().getPageCallback(), getPage(),
                                pageTarget, new Object[0]);
                    } catch (Exception ex) {
                        ErrorDialogs.showJsError(getPage(), ex);
                    }
                } else if (StringUtils.isNotEmpty(mode)) { // 没有onload事件响应时，需要进行页面装载处理
                    try {
                        getPage().getPageCallback().evaluateString(pageTarget, mode, "onload", 0, null);
                    } catch (Exception ex) {
                        ErrorDialogs.showJsError(getPage(), ex);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops shake detection while the activity is in the background; onResume registers again.
        sensorManager.unregisterListener(this);
        for (BaiduMapView mv : getPage().getResultHolders()) {
            mv.pauseMap();
        }
        // Mirrors app.putActivity in onResume.
        app.popActivity(this);
        // Applies the page's transition animation as the activity pauses.
        getPage().applyAnimation(this);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuConfig != null) {

            // Each configured item gets the item id equal to its list index, so
            // onOptionsItemSelected can map a selection back with get(id).
            List<MenuItem3> menuItems = menuConfig.getItems();
            if (menuItems.size() > 0) {
                for (int i = 0; i < menuItems.size(); i++) {
                    MenuItem3 mi = menuItems.get(i);
                    MenuItem item = menu.add(Menu.NONE, i, Menu.NONE, mi.getTitle());
                    if (StringUtils.isNotEmpty(mi.getIcon())) {
                        // The icon path is appended directly to the app directory string, with no
                        // separator added. An item with no icon path uses its resource id, but
                        // only if that id is non-zero.
                        Bitmap bmp = BitmapFactory.decodeFile(AppRequestHelper.getAppDir(this) + mi.getIcon());
                        item.setIcon(new BitmapDrawable(getResources(),
                                bmp));
                    } else {
                        if (mi.getIconRes() != 0) {
                            item.setIcon(mi.getIconRes());
                        }
                    }
                }
            }
        }

        // Returns true even without a config, so the menu can still be shown; it is then empty.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Rebuilds only after updateMenuConfig has marked the config dirty; otherwise the items
        // created earlier stay.
        if (menuDirty && menuConfig != null) {
            menu.clear();
            List<MenuItem3> menuItems = menuConfig.getItems();
            if (menuItems.size() > 0) {
                for (int i = 0; i < menuItems.size(); i++) {
                    MenuItem3 mi = menuItems.get(i);
                    MenuItem item = menu.add(Menu.NONE, i, Menu.NONE,
                            mi.getTitle());
                    if (StringUtils.isNotEmpty(mi.getIcon())) {
                        Bitmap bmp = BitmapFactory.decodeFile(AppRequestHelper.getAppDir(this) + mi.getIcon());
                        item.setIcon(new BitmapDrawable(getResources(),
                                bmp));
                    } else {
                        if (mi.getIconRes() != 0) {
                            item.setIcon(mi.getIconRes());
                        }
                    }
                }
            }
            // Clearing the flag makes one update cause exactly one rebuild.
            menuDirty = false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The item id is the index assigned when the menu was built.
        int id = item.getItemId();
        if (menuConfig != null) {

            MenuItem3 mi = menuConfig.getItems().get(id);
            if (mi != null) {
                // A non-empty action is evaluated in the page scope as script named "onclick" and
                // counts as handled. Items with an empty action return false.
                if (StringUtils.isNotEmpty(mi.getAction())) {
                    try {
                        getPage().getPageCallback().evaluateString(getPage(), mi.getAction(), "onclick", 0,
                                null);
                    } catch (Exception ex) {
                        ErrorDialogs.showJsError(getPage(), ex);
                    }
                    return true;
                } else {
                    return false;
                }
            }

        }
        return false;
    }

    private String firstPage;
    /**
     * Set from the intent in createPage; appType is later handed to the page as post data.
     */
    private String appType;

    private Page createPage(final Context env) {
        // Reads all intent extras first; appType and firstPage are stored on the activity as side
        // effects of this call.
        final Intent i = getIntent();
        String pageXml = i.getStringExtra("xml");
        String appcode = i.getStringExtra("appcode");
        String appname = i.getStringExtra("appname");
        String pageUrl = i.getStringExtra("url");
        String animationName = i.getStringExtra("animation");
        appType = i.getStringExtra("format");
        firstPage = i.getStringExtra("firstPage");
        String parameter = i.getStringExtra("parameter");
        Page page = new JsPage(this, env);
        page.setFlagB(false);
        // Pushes the new page onto the chain: its parent is the current static instance, and it
        // then becomes that instance. onDestroy undoes this.
        page.setParentPage(Page.getPageInstance());
        Page.setInstance(page);

        // Makes the new page the application's current page as well.
        app.setPage(page);
        page.setCurrentUrl(pageUrl);
        page.setCurrentXml(pageXml);
        page.setAnimationName(animationName);
        page.setPageSign(parameter);
        page.setAppCode(appcode);
        page.setAppName(appname);
        // Loading starts only after the URL, XML, animation, parameter, app code and name have all
        // been set.
        page.startLoadPage();

        return page;
    }

    public Page getPage() {
        return page;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Makes this page the static instance again before any handler runs, because a child page
        // had replaced it while the launched activity was in front.
        Page.setInstance(getPage());
        // Request code 3 is the Bluetooth-enable request: on success the module connects, on
        // refusal a toast is shown.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) { // 打开蓝牙成功
                getPage().getBluetoothModule().connect();
            } else { // 用户拒绝打开蓝牙或失败
                Toast.makeText(PageView.this, "蓝牙未开启成功", Toast.LENGTH_SHORT).show();
            }
        }
        // Request 1 with RESULT_OK carries a picked device address for handleBluetoothResult.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                handleBluetoothResult(intent, true);
            }
        }
        if (useDefaultApp) {
            app.setCurrentAppName("default");
        }

        // Result 10 on request 1 is passed up to this page's caller, and this activity finishes.
        // Each page in the stack does the same, so the whole chain closes.
        if (requestCode == 1 && resultCode == 10) {
            setResult(10);
            finish();
        }
        // The following checks each run independently, except codes 10 to 14, which form one
        // else-if chain.
        if (requestCode == 7 && resultCode == 7) {
            ActivityResultHandler.handleMultiSelect(this, getPage(), intent);
        }
        // Codes 10, 11 and 12 act only on RESULT_OK. Code 13 handles both picked and cancelled
        // video, and code 14 runs whatever the result code.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            ActivityResultHandler.processImage(getPage(), intent);

        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            PhonePlugin.saveRecordedAudio(getPage(), intent, getContentResolver());
        } else if (requestCode == 13) { // 录像
            if (resultCode == RESULT_OK) { // 执行回调
                ActivityResultHandler.handleVideoPicked(getPage(), intent,
                        getContentResolver());
            } else { // 取消、失败录像
                ActivityResultHandler.handleVideoCancel(getPage(), getContentResolver());
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            // Code 12 comes from both handwriting and cropping; the graffiti extra tells which one
            // it was.
            if (intent.hasExtra("graffitiUrlExtra")) // handwriting and crop both return on code 12
                ActivityResultHandler.handleGraffitiResult(getPage(), intent);
            else
                ActivityResultHandler.saveCameraBitmap(getPage(), intent);
        } else if (requestCode == 14) {
            ActivityResultHandler.handleSoundPicked(getPage(), intent, getContentResolver());
        }
        if (requestCode == 8 && resultCode == 20) {

            ActivityResultHandler.handleInputFile(getPage(), intent);
        }
        if (requestCode == 50) {
            // 扫描二维码的返回结果
            ActivityResultHandler.handleCallNumber(getPage(), intent);
        }
        // Result 30 on request 1 carries a script from the child, which is evaluated in this
        // page's scope.
        if (requestCode == 1 && resultCode == 30) {//调用外部应用回调使用
            String script = intent.getStringExtra("parent_callback_script");
            if (StringUtils.isNotEmpty(script)) {
                try {
                    getPage().getPageCallback().evaluateString(getPage(), script, "callbackscript", 0, null);
                } catch (Exception ex) {
                    ErrorDialogs.showJsError(getPage(), ex);
                }
            }
        }
        // Result 40 closes a set number of pages counted down on the way. Example: a child sends
        // closePageSize 3, so this page gets 2, passes 40 with 2 and finishes. The next page gets
        // 1, passes 1 and finishes. The next gets 0, finishes without passing anything on, and the
        // page below it stays open.
        if (requestCode == 1 && resultCode == 40) {


            // A missing extra defaults to 0 and gives -1 here, so nothing closes.
            int closePageSize = intent.getIntExtra("closePageSize", 0) - 1;

            if (closePageSize > 0) {
                intent.putExtra("closePageSize", closePageSize);
                setResult(40, intent);
            }
            if (closePageSize >= 0) {
                finish();
            }


        }
        // Result 50 passes the count on while it is still at or above 0 after decrementing.
        // Example: a child sends 2; pages get 1 and then 0, each passes 50 on and finishes. The
        // next page gets -1, stays open and runs callbackfunction.
        if (requestCode == 1 && resultCode == 50) {//关闭指定数量页面使用，

            int closePageSize = intent.getIntExtra("closePageSize", 0) - 1;
            if (closePageSize >= 0) {
                intent.putExtra("closePageSize", closePageSize);
                setResult(50, intent);
                finish();
            } else {

                String script = intent.getStringExtra("callbackfunction");
                if (StringUtils.isNotEmpty(script)) {
                    try {
                        getPage().getPageCallback().evaluateString(getPage(), script, "callback_function", 0, null);
                    } catch (Exception ex) {
                        ErrorDialogs.showJsError(getPage(), ex);
                    }
                }
            }
        }


        // Code 102 is handled whatever the result code, but only when data came back.
        if (requestCode == 102 && intent != null) {

            ActivityResultHandler.fillParamsFromExtras(getPage(), intent);


        }
        // Code 204 with result 20 uploads the chosen log file. A horizontal progress dialog from 0
        // to 100 is shown and cannot be cancelled while the AsyncTask posts the file.
        if (requestCode == 204) {//上传用户日志到服务器
            if (resultCode == 20) {
                final String filePath = intent.getStringExtra("inputFilePathExtra");
                if (StringUtils.isNotEmpty(filePath)) {
                    ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setTitle("正在上传");
                    dialog.setMessage("请稍候 ...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setMax(100);
                    dialog.setProgress(0);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // 后台上传
                    final ProgressDialog finalDialog = dialog;
                    final File file = new File(filePath);
                    // doInBackground runs the post off the UI thread; onProgressUpdate and
                    // onPostExecute update the dialog and the toast on the UI thread.
                    new AsyncTask<Void, Integer, String>() {

                        @Override
                        protected String doInBackground(Void... params) {
                            // 异步上传文件
                            ProgressRequestBody requestBody = new ProgressRequestBody(new ProgressRequestBody.ProgressListener() {
                                @Override
                                public void transferred(long bytes) {
                                    try {
                                        FileInputStream fis = new FileInputStream(file);
                                        // Progress is transferred bytes over the file's size.
                                        // Example: 512 KB sent of a 2 MB file gives 0.25, which is
                                        // 25.
                                        double total = fis.available();
                                        fis.close();
                                        double num = bytes;
                                        double percent = num / total;
                                        int progress = (int) (percent * 100);

                                        publishProgress(progress);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            requestBody.addPart("file", new FileBody(file));
                            String result = "";
                            String url;
                            // An empty server base URL falls back to a fixed upload address.
                            if (StringUtils.isNotEmpty(AppConfig.serverBaseUrl))
                                url = AppConfig.serverBaseUrl + "/user/log/upload";//发送到服务器的地址
                            else
                                url = "http://test.upload.example/mana/user/log/upload";//发送到服务器的地址

                            // A failed post leaves result empty, which is then reported as a
                            // failure.
                            try {
                                result = FileDownloader.post(PageView.this, url,
                                        requestBody);
                            } catch (WrappedException e) {
                                e.printStackTrace();
                            }

                            return result;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            finalDialog.cancel();
                            // Only a response body of exactly "success" counts as uploaded; any
                            // other response, including an empty one, shows the failure toast.
                            if (StringUtils.isNotEmpty(result) && "success".equals(result)) {
                                Toast.makeText(PageView.this, "上传成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PageView.this, "上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        protected void onProgressUpdate(Integer... values) {
                            finalDialog.setProgress(values[0]);
                        }
                    }.execute();
                }
            }

        }
        // Code 81 with result 82 stores the attachment directory as the download address in
        // preferences.
        if (requestCode == 81 && resultCode == 82) {
            //获取应用在磁盘中的大小,在cache中保存application目录文件夹的大小
            PrefsHelper.setDownloadAddress(this, AppRequestHelper.getAttachmentDir(this));
        }

    }

    /**
     * Reads the device address from the extras, resolves it through the module's adapter and asks
     * the module's connection to connect to it. The secure argument is not read.
     */
    private void handleBluetoothResult(Intent data, boolean secure) {
        // 得到蓝牙设备的MAC地址
        String address = data.getExtras().getString(
                DeviceListActivity.EXTRA_DEVICE_ADDRESS);
        BluetoothModule bluetoothModule = getPage().getBluetoothModule();
        BluetoothAdapter mBluetoothAdapter = bluetoothModule.getAdapter();
        // 通过适配器拿到BluetoothDevice对象
        BluetoothDevice device = mBluetoothAdapter
                .getRemoteDevice(address);
        // 尝试连接到设备
        bluetoothModule.getConnection().connect(device, true);
    }

    @Override
    public void onBackPressed() {
        // A page with an empty callback name or empty post data restores tenant code, offline flag
        // and app name from the "appcode" preferences, falling back to the current values, and
        // calls super.onBackPressed. The handler selection below still runs after that.
        Page page = getPage();
        final String currentUrl = page.getCallbackName();
        final String tenantCode = page.getPostData();
        if (StringUtils.isEmpty(currentUrl) || StringUtils.isEmpty(tenantCode)) {
            SharedPreferences shared = getSharedPreferences("appcode",
                    MODE_PRIVATE);
            String appCode = shared.getString("appcode", AppConfig.tenantCode);
            String appName = shared.getString("appname", app.getCurrentAppName());
            boolean appOffline = shared.getBoolean("appoffline", AppConfig.enableCache);
            AppConfig.tenantCode = appCode;
            AppConfig.enableCache = appOffline;
            ((MSMApplication) getApplication()).setCurrentAppName(appName);
            super.onBackPressed();
        }

        // Resets the attachment choice so that an earlier dialog cannot carry it into this press.
        deleteAttachments = false;

        // The load URL chooses the exit behaviour, the load script chooses the exit mode, and the
        // unload script is the fallback back handler.
        final WebPageBridge pageTarget = getPage().getPageTarget();
        final String url = pageTarget.getLoadUrl();
        final String script = getPage().getPageTarget().getLoadScript();
        final String bankScript = getPage().getPageTarget().getUnloadScript();

        // Priority: an onback Function, then the unload-script string evaluated as script named
        // "onback", then exit handling for index/home pages, and otherwise normal back navigation.
        Object cb = ScriptableObject.getProperty(getPage().getPageTarget(), "onback");
        if (cb instanceof Function) {
            try {
                ((Function) cb).call(getPage().getPageCallback(),
                        getPage(), getPage().getPageTarget(), new Object[0]);
            } catch (Exception ex) {
                ErrorDialogs.showJsError(getPage(), ex);
            }
        } else if (StringUtils.isNotEmpty(bankScript)) {
            try {
                getPage().getPageCallback().evaluateString(getPage(), bankScript, "onback", 0, null);
            } catch (Exception ex) {
                ErrorDialogs.showJsError(getPage(), ex);
            }
        } else if ("index".equals(url)
                || ("home".equals(url) && !AppConfig.verbose)) {
            // Exit handling covers load URL "index", or "home" outside verbose mode. "delete" asks
            // with a checkbox whether to clear attachments, "forcedelete" (any case) always clears
            // them after confirmation, and any other script uses a double press.
            if ("delete".equals(script)) {
                // 询问是否需要删除附件
                new AlertDialog.Builder(this)
                        .setTitle("退出")
                        .setMultiChoiceItems(new String[]{"是否清除附件"},
                                new boolean[]{false},
                                new DialogInterface.OnMultiChoiceClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which, boolean isChecked) {
                                        // The flag is only set when the box is checked; cancelling
                                        // the dialog resets it.
                                        if (isChecked) {
                                            deleteAttachments = true;
                                        }

                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes each entry listed directly in the attachment directory, then
                        // exits the page. Disk errors are ignored, so the exit still happens.
                        if (deleteAttachments) {
                            try {
                                // 删除存储路径下所有文件
                                String pathString = AppRequestHelper
                                        .getAttachmentDir(PageView.this);
                                File file = new File(pathString);
                                if (file != null) {
                                    File[] files = file.listFiles();
                                    for (File f : files) {
                                        f.delete();
                                    }
                                }
                            } catch (Exception e) {
                                // 磁盘错误，直接忽略
                            }
                        }
                        getPage().exit();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves the page open and clears the choice.
                        deleteAttachments = false;

                    }
                }).show();

            } else if ("forcedelete".equalsIgnoreCase(script)) {// APP应用正常退出
                // 退出前删除附件
                new AlertDialog.Builder(this)
                        .setTitle("退出")
                        .setMessage("确定要退出应用吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the attachment directory without asking about it, then
                                // exits the page.
                                try {
                                    // 删除存储路径下所有文件
                                    String pathString = AppRequestHelper
                                            .getAttachmentDir(PageView.this);
                                    File file = new File(pathString);
                                    if (file != null) {
                                        File[] files = file.listFiles();
                                        for (File f : files) {
                                            f.delete();
                                        }
                                    }
                                } catch (Exception e) {
                                    // 磁盘错误，直接忽略
                                }
                                getPage().exit();
                            }
                        }).setNegativeButton("取消", null).show();

            } else {
                // Pages loaded from /index.xml or /desktop.xml exit at once, before the
                // double-press check.
                if (page.getCurrentUrl().endsWith("/index.xml") ||
                        page.getCurrentUrl().endsWith("/desktop.xml")) {
                    page.exit();
                }
                // The first press sets the pending flag, shows a toast and schedules a reset 2000
                // ms later; any older reset task is cancelled. A second press before the reset
                // exits the page.
                if (!this.backPressPending) {         //模拟双击操作
                    this.backPressPending = true;
                    Toast.makeText(this, "再按一次后退键退出应用程序",
                            Toast.LENGTH_SHORT).show();
                    if (this.backPressTask != null) {
                        this.backPressTask.cancel();
                    }
                    backPressTask = new BackPressTask(this);
                    backTimer.schedule(backPressTask, 2000);
                } else {
                    getPage().exit();
                }
            }
        } else {
            // When this is the last activity in the stack, the floating view is removed from the
            // window before leaving; failures are only printed.
            if (ActivityStack.activities.size() == 1) {
                WindowManager windowManager = (WindowManager) getSystemService(PageView.WINDOW_SERVICE);
                FloatView v = app.getMyFV();
                try {
                    windowManager.removeViewImmediate(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onBackPressed();
        }

        // Runs for every branch above: a current URL ending in /index.xml or /desktop.xml always
        // ends with page.exit().
        if (page.getCurrentUrl().endsWith("/index.xml") ||
                page.getCurrentUrl().endsWith("/desktop.xml")) {
            page.exit();
        }
    }

    // 延迟执行二次后退，避免出现误操作
    static class BackPressTask extends TimerTask {

        /**
         * A weak reference, so the task waiting on the timer does not keep a destroyed activity
         * reachable.
         */
        private final WeakReference<PageView> pageRef;

        public BackPressTask(PageView page) {
            this.pageRef = new WeakReference<PageView>(page);
        }

        @Override
        public void run() {
            // Runs on the Timer thread and clears the flag, so the next back press counts as a
            // first press again.
            pageRef.get().backPressPending = false;
        }

    }

    // 页面菜单配置有菜单项时，标记选项菜单需要更新
    public void updateMenuConfig() {
        // Only a config with at least one item replaces the current one; a null or empty config
        // leaves the menu as it is.
        Menu2 config = getPage().getTabConfig();
        if (config != null && config.getItems().size() > 0) {
            menuConfig = config;
            // The options menu is rebuilt from this config the next time onPrepareOptionsMenu
            // runs.
            menuDirty = true;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The framework calls this only for changes the activity declares it handles itself; for
        // any other change the activity is recreated through onCreate.
        super.onConfigurationChanged(newConfig);
        final WebPageBridge page = getPage().getPageTarget();
        if (page != null) {
            // 通知页面已经改变旋转方向
            page.onConfigurationChanged(newConfig);
            // 更新在当前页面中渲染的视频插件旋转方向
            for (VideoPlayerPlugin vp : page.getPageListeners()) {
                // Each video plugin on the page adjusts itself to the new orientation.
                vp.applyOrientation(newConfig);
            }
        }
    }

    // 超大屏幕上临时按大屏幕布局打开选项菜单
    @Override
    public void openOptionsMenu() {
        Configuration config = getResources().getConfiguration();
        // Masks out the size bits. On screens larger than LARGE, the layout is reported as LARGE
        // only while the super call opens the menu, and afterwards the full original value,
        // including the non-size bits, is put back.
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int originalScreenLayout = config.screenLayout;
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
            super.openOptionsMenu();
            config.screenLayout = originalScreenLayout;
        } else {
            super.openOptionsMenu();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds three fixed entries with ids 1, 2 and 3 to every context menu.
        menu.add(0, 1, 0, "Menu 1");
        menu.add(0, 2, 0, "Menu 2");
        menu.add(0, 3, 0, "Menu 3");
    }

    @Override
    public void closeOptionsMenu() {
        super.closeOptionsMenu();

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Samples closer than 80 ms to the last accepted one are dropped. The first sample has
        // lastSensorTime 0, so its huge duration gives a near-zero speed; it only seeds the stored
        // axes.
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastSensorTime;
        if (duration >= 80) {//每0.08秒读取一次加速度，一次晃动不能当成多次晃动
            lastSensorTime = currentTime;
            float[] v = event.values;
            float ax = v[0];
            float ay = v[1];
            float az = v[2];
            float dax = ax - lastAccelX;
            float day = ay - lastAccelY;
            float daz = az - lastAccelZ;
            lastAccelX = ax;
            lastAccelY = ay;
            lastAccelZ = az;
            // Speed is the length of the change vector divided by the elapsed ms, times 10000.
            // Example: a change of (25, 15, 10) over 80 ms gives sqrt(950) ≈ 30.82, then 30.82 /
            // 80 × 10000 ≈ 3853, which is at least 3800 and counts as a shake. A change of (20,
            // 10, 10) gives about 3062 and is ignored.
            double speed = Math.sqrt(dax * dax + day * day + daz * daz)
                    / duration * 10000;
            if (speed >= 3800) {//摇晃灵敏度阈值
                // 两次触发之间至少间隔1000毫秒
                if (currentTime - lastShakeTime >= 1000) {
                    // Records the shake time before vibrating so that any shake in the next 1000
                    // ms is ignored.
                    lastShakeTime = currentTime;
                    vibrator.vibrate(500);//振动
                    // what = 10 is the only case shakeHandler handles; the handler runs the script
                    // on its own looper.
                    Message msg = new Message();
                    msg.what = 10;
                    shakeHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onStop() {
        // The application is told whether this stop comes from finishing.
        app.onActivityStop(this, isFinishing());
        // Also removed in onPause; this keeps the sensor off while the activity is stopped.
        sensorManager.unregisterListener(this); // 释放传感器的监听
        WebPageBridge pageTarget = getPage().getPageTarget();
        if (null != pageTarget) {
            String mode = pageTarget.getTitleMode();
            // oninactive: a Function property is called, or else a non-empty title-mode string is
            // evaluated as script named "oninactive".
            Object cb = ScriptableObject.getProperty(pageTarget, "oninactive");
            if (cb instanceof Function) {
                try {
                    ((Function) cb).call(getPage().getPageCallback(),
                            getPage(), pageTarget, new Object[0]);
                } catch (Exception ex) {
                    ErrorDialogs.showJsError(getPage(), ex);
                }
            } else if (StringUtils.isNotEmpty(pageTarget.getTitleMode())) {
                try {
                    getPage().getPageCallback().evaluateString(pageTarget,
                            mode, "oninactive", 0, null);
                } catch (Exception ex) {
                    ErrorDialogs.showJsError(getPage(), ex);
                }
            }
        }


        super.onStop();

    }

    @Override
    protected void onStart() {
        app.onActivityStart(this);
        // When the home flag is set, the floating view is added back to the window with the
        // application's layout params.
        if (app.isHomeFlag()) { // 判断是否从窗体切换到应用，绑定窗体
            try {
                app.getMyWm().addView(app.getMyFV(),
                        app.getWindowParams());
                // Reached only when addView succeeded; after a failure the flag stays set, so the
                // next onStart tries again.
                app.setHomeFlag(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStart();
    }

    // 强制隐藏键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches the activity receives (ones its views did not consume), and only on
        // ACTION_DOWN, hide the keyboard for the focused view's window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Both the focused view and its window token are needed; without either there is
            // nothing to hide from.
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    //设置当前页面
    public void setPage(Page page) {
        // Changes only this activity's reference; the static Page instance and the application's
        // page are not updated.
        this.page = page;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i("outState", AppConfig.tenantCode);
        // Saves the tenant code so that onCreate and onRestoreInstanceState can put it back into
        // AppConfig after the activity is recreated.
        outState.putString("appCode", AppConfig.tenantCode);  //appcode存入bundle
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart and writes the saved tenant code again, but only when it is
        // non-empty.
        String outStateString = savedInstanceState.getString("appCode");
        if (StringUtils.isNotEmpty(outStateString)) { //如果从bundle取出appcode不为空
            AppConfig.tenantCode = outStateString;
        }
        super.onRestoreInstanceState(savedInstanceState);

    }

    //绑定activity销毁回调
    public void setActivityStateCallBack(ActivityStateCallBack activityStateCallBack) {
        // Only one callback is kept; a later call replaces it. onDestroy invokes it before the
        // rest of the teardown.
        this.activityStateCallBack = activityStateCallBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
