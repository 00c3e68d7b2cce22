package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.concurrent.Executor;

import app.crash.CrashHandlerException;
import app.crash.WrappedException;
import app.ui.AppConfig;
import app.util.ActivityStack;
import app.util.AppRequestHelper;
import app.util.ErrorDialogs;
import app.util.FileDownloader;
import app.util.UiUtils;
import util.StringUtils;

import cn.brinelin.msm.application.AsyncResLoader;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.Version;
import cn.brinelin.msm.application.VersionParser;

/*******************************************************************************
 * 功能描述：启动页面，读取服务器设置，获取版本文档，然后更新资源并打开首页。
 ******************************************************************************/
public class Main extends Activity {

    /** Set wherever the start fails; the start page then ends itself. */
    public static boolean finishRequested;

    private MSMApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is static and survives an earlier start page, so it is cleared before this
        // start can fail.
        finishRequested = false;
        // DialogActivity works on the top activity of the stack, which is this page at the start
        ActivityStack.addActivity(this);
        application = (MSMApplication) getApplication();
        // $phone.openMain sets the addresses itself before it starts this page.
        if (AppConfig.serverBaseUrl == null) {
            SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
            AppConfig.serverBaseUrl = settings.getString("mana_url", "");
            AppConfig.appSuffix = settings.getString("home_url", "");
            AppConfig.resourceUrl = settings.getString("res_url", "");
            AppConfig.tenantCode = settings.getString("appcode_url", "");
            AppConfig.tenantName = getSharedPreferences("userinfo", MODE_PRIVATE).getString("ecode", "");
            // The build number is the application's version code as text.
            AppConfig.buildNumber = String.valueOf(application.getVersionCode());
        }
        // The version request runs off the UI thread; its result and errors are handed back with
        // runOnUiThread.
        application.initEngineManager();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Version version = fetchVersion();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            start(version);
                        }
                    });
                } catch (final WrappedException e) {
                    // Set before the dialog is posted; the page then ends at its next onResume.
                    finishRequested = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ErrorDialogs.showNetworkError(Main.this, AppConfig.serverBaseUrl, e);
                        }
                    });
                } catch (final CrashHandlerException e) {
                    finishRequested = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtils.showErrorDialog(Main.this, "版本信息错误", e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Posts the identity to the server's version address, as VpnActivity.checkUpdate does. With
     * no server set, the home and resource addresses of the settings stand alone.
     */
    private Version fetchVersion() throws WrappedException, CrashHandlerException {
        if (StringUtils.isEmpty(AppConfig.serverBaseUrl)) {
            Version version = new Version();
            version.setHomeUrl(AppConfig.appSuffix);
            version.setResUrl(AppConfig.resourceUrl);
            return version;
        }
        String base = AppConfig.serverBaseUrl.endsWith("/") ? AppConfig.serverBaseUrl : AppConfig.serverBaseUrl + "/";
        // Debug mode posts the identity to checkUpdate, otherwise the device description goes to
        // register; both answers are parsed alike.
        String resultXml = AppConfig.debugMode
                ? FileDownloader.postXml(this, base + "mob/mobile/checkUpdate", AppRequestHelper.buildIdentityXml())
                : FileDownloader.postXml(this, base + "service/v1/register", AppRequestHelper.buildDeviceXml(this));
        return new VersionParser().parseVersion(resultXml);
    }

    private void start(Version version) {
        // A null version ends the start page at the next onResume, with no message.
        if (version == null) {
            finishRequested = true;
            return;
        }
        application.setVersion(version);
        // A version marked invalid shows its message in a dialog that cannot be cancelled and
        // whose only button closes the page.
        if ("false".equalsIgnoreCase(version.getValid())) {
            new AlertDialog.Builder(this).setMessage(version.getMessage()).setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
            return;
        }
        // Compared without case; any value other than "true" leaves location as it is.
        if ("true".equalsIgnoreCase(version.getAutoLocation())) {
            application.reStartLocation();
        }
        // An install address takes the place of loading resources: on this path the resources are
        // not loaded.
        if (StringUtils.isNotEmpty(version.getInstall())) {
            Intent intent = new Intent(this, DialogActivity.class);
            intent.putExtra("installUrl", version.getInstall());
            startActivity(intent);
        } else {
            // a thread of its own: the loader prepares a Looper on it, which a reused thread already holds
            new AsyncResLoader(this, version.getHomeUrl()).executeOnExecutor(new Executor() {
                public void execute(Runnable task) {
                    new Thread(task).start();
                }
            }, version.getResUrl());
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with addActivity in onCreate.
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before finishing so the next start page does not end at once.
        if (finishRequested) {
            finishRequested = false;
            finish();
        }
    }
}
