/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it turns logging
 * on and records the message and current page. On a wifi connection only, a background thread zips
 * the log folder on external storage, posts it to a log service and then finishes all activities.
 * After a fixed wait the crash goes on to the handler that was installed before init, or the
 * process is killed if there was none. init needs the application context, because the page lookup
 * casts the context to the application class.
 */
package app.crash;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.PhoneInfo;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.AppConfig;

import app.util.ActivityStack;
import app.util.BaseElement;
import app.util.FileDownloader;
import app.util.LogUtil;
import app.util.ProgressRequestBody;
import util.StringUtils;

public class CrashHandler implements UncaughtExceptionHandler {

    private UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx;
        // The previous handler must be read before it is replaced; in the other order
        // defaultHandler would be this object and each crash would recurse into itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException always returns true, so the else branch always runs and then hands the
        // crash on to the previous handler.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Gives the upload thread started in handleException three seconds to run before
                // the crash goes on.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "Error : ", e);
            }
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    private boolean handleException(Throwable ex) {
        // A null throwable skips all logging but still returns true.
        if (ex != null) {
            LogUtil.enabled = true;//强行开启调试
            LogUtil.info("CrashHandler", ex.getMessage());
            try {
                // A failure here, such as a context of another type or no current page, is printed
                // and handling continues.
                LogUtil.info("CrashHandler", ((MSMApplication)context).getPage().getCurrentXml()); //记录页面
            } catch(Exception e) {
                e.printStackTrace();
            }

            final PhoneInfo phoneInfo = PhoneInfo.getInstance();
            phoneInfo.init(context);
            String networkType = phoneInfo.getNetwork();
            // On networks other than wifi, the logs stay on disk and activities are not finished
            // here.
            if ("wifi".equals(networkType)) {

                new Thread() {
                    public void run() {
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/msmlog");
                        Date date = new Date();
                        // Spaces become underscores and colons become hyphens so the time can be
                        // used in a file name; for example, 12:30:05 becomes 12-30-05.
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date).replace(" ", "_").replace(":", "-");

                        String deviceId = phoneInfo.getDeviceId();
                        // The zip is written to the external storage root as deviceId_time.zip,
                        // outside the folder being zipped.
                        File zipFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + deviceId + "_" + time + ".zip");
                        try {
                            BaseElement.zip(file.getPath(), zipFile.getPath());
                            ProgressRequestBody.ProgressListener listenHandler = new ProgressRequestBody.ProgressListener() {
                                @Override
                                public void transferred(long num) {
                                }
                            };
                            ProgressRequestBody body = new ProgressRequestBody(listenHandler);
                            body.addPart("file", new FileBody(zipFile));
                            body.addPart("eCode", new StringBody(AppConfig.tenantName));
                            body.addPart("platform", new StringBody("android"));
                            body.addPart("versionCode", new StringBody("A4263"));
                            String url = "http://www.logservice.example/service/v1/log";
                            // A configured server base URL replaces the default endpoint and keeps
                            // the same path.
                            if (StringUtils.isNotEmpty(AppConfig.serverBaseUrl)) {
                                url = AppConfig.serverBaseUrl + "/service/v1/log";
                            }
                            String result = FileDownloader.post(context, url, body);
                            Log.i("CrashHandler", result);
                            // Only a reply of success, in any letter case, deletes the zip and the
                            // logs; any other reply or an exception leaves both on disk.
                            if ("success".equalsIgnoreCase(result)) {
                                zipFile.delete();
                                File[] files = file.listFiles();
                                Log.i("CrashHandler", file.getPath());
                                if (files != null) {
                                    for (int i = 0; i < files.length; i++) {
                                        files[i].delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs after the upload attempt whatever its outcome.
                        ActivityStack.finishAll();
                    }
                }.start();
            }
            if (AppConfig.enableLogging) {
                LogUtil.logException(this, ex);
            }
        }
        return true;
    }
}
