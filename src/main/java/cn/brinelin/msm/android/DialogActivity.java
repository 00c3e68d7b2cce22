package cn.brinelin.msm.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.crash.WrappedException;
import app.util.ActivityStack;
import app.util.ErrorDialogs;
import app.util.ExceptionFormatter;
import app.util.FileDownloader;
import app.util.LogUtil;
import app.util.StateListener;

import cn.brinelin.msm.application.AsyncResLoader;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.Version;
import cn.fingersoft.liuan.liuan0001.R;

import files.FileNameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/*******************************************************************************
 * 功能描述：对话框页面，可下载并安装最新版本APK，或关闭对话框并联网加载最新资源。
 ******************************************************************************/
public class DialogActivity extends Activity implements View.OnClickListener{


    // 取得系统SD卡目录的绝对路径
    public static final String externalStoragePath = Environment
            .getExternalStorageDirectory().getPath();
    private LinearLayout exitLayout;
    private AsyncTask<String, Integer, Boolean> updateTask;
    public DialogActivity() {
    }

    /**
     * Both buttons are wired to onClick below: exitBtn0 starts the APK update, and exitBtn1 closes
     * the dialog and loads resources.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        exitLayout = (LinearLayout) findViewById(R.id.exit_layout);
        Button exitBtn0 = (Button)findViewById(R.id.exitBtn0);
        Button exitBtn1 = (Button)findViewById(R.id.exitBtn1);
        exitBtn0.setOnClickListener(this);
        exitBtn1.setOnClickListener(this);


    }

    // 下载最新版本APK
    public void update(View view) {
        // Nothing happens when there is no intent or no top activity. The download dialog is
        // attached to ActivityStack's top activity because this one finishes before the download
        // starts.
        Intent intent = getIntent();
        if (intent != null) {
            String installUrl = intent.getStringExtra("installUrl");
            final Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                finish();
                showUpdateDialog(installUrl, activity);

            }
        }
    }

    // 关闭对话框并加载资源
    public void exitbutton(View view) {

        // finish() only schedules teardown, so loadResources can still use this activity as a
        // context and call getApplication().
        finish();
        loadResources();
    }

    /**
     * 显示下载Apk的对话框
     * @param url 下载地址
     * @param activity 当前活动
     */
    private void showUpdateDialog(final String url, final Activity activity) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("新版本下载");
        progressDialog.setMessage("请稍候 ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();
        // The dialog cannot be dismissed by the user. It stays until onPostExecute cancels it, on
        // success or on failure.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        new AsyncTask<Void, Integer, String>() {

            @SuppressLint("SdCardPath")
            @Override
            protected String doInBackground(Void... params) {
                // The file is saved as msm.apk on external storage when it is mounted, otherwise
                // in the app's files directory. installApk repeats the same mount check to rebuild
                // the path, so both places must change together.
                String installPath = null;
                @SuppressWarnings("deprecation")
                String sdpath = Environment.getExternalStorageState();
                if (sdpath.equals(Environment.MEDIA_MOUNTED)) {
                    installPath = new File(
                            Environment.getExternalStorageDirectory(),
                            "msm.apk").getAbsolutePath();
                } else {// 否则使用data/data/包名/files
                    installPath = new File(
                            "/data/data/{package}/files/".replace("{package}",
                                    getPackageName()) + "msm.apk")
                            .getAbsolutePath();
                }

                String filePath = null;
                // On failure the error dialog is posted to the UI thread and null is returned, so
                // onPostExecute also shows the retry alert.
                try {
                    filePath = downloadFile(activity,
                            url, installPath, null);
                } catch (WrappedException e) {
                    LogUtil.logException(this, e);
                    final WrappedException exception = e;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ErrorDialogs.showNetworkError(activity, url,
                                    exception);
                        }

                    });
                }
                return filePath;
            }

            protected void onPostExecute(String filePath) {
                progressDialog.cancel();
                if (filePath != null) {
                    installApk(filePath);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
                    builder.setTitle("系统更新");
                    builder.setMessage("最新程序下载失败, 请稍候重试");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Closing the failure alert falls back to loading resources
                                    // for the current version.
                                    loadResources();
                                }
                            });
                    builder.show();
                }
            };

            protected void onProgressUpdate(Integer... progress) {
                // Values fall in 0 to 100, matching setMax(100).
                progressDialog.setProgress(progress[0]);
            }


            // Writes url into the directory of savePath and returns only the file name written,
            // not the full path. Returns null when the response has no entity. Every exception
            // leaves as a WrappedException.
            public String downloadFile(Context context, String url,
                                       String savePath, StateListener listener) throws WrappedException {
                String filePath = null;
                // ①初始化url资源
                String validUrl = ExceptionFormatter.formatUrl(url);
                String host = null;
                try {
                    // host stays null if the URL cannot be parsed, and it is still passed to
                    // createHttpClient.
                    host = new URI(validUrl).getHost();
                } catch (URISyntaxException e1) {
                    e1.printStackTrace();
                }
                HttpGet httpUriRequest = new HttpGet(validUrl);
                httpUriRequest.setHeader("User-Agent", FileDownloader.getUserAgent(context));

                DefaultHttpClient httpClient = (DefaultHttpClient) FileDownloader.createHttpClient(context,host);
                // ②获取资源
                HttpContext localContext = new BasicHttpContext();

                // The shared FileDownloader.cookieStore keeps cookies across requests. Cookies in
                // the client's own store are copied into it after each request.
                localContext.setAttribute(ClientContext.COOKIE_STORE, FileDownloader.cookieStore);

                HttpResponse httpResponse = null;
                HttpEntity entity = null;

                try {

                    httpResponse = httpClient.execute(httpUriRequest, localContext);
                    for (Cookie cookie : httpClient.getCookieStore().getCookies()){
                        FileDownloader.cookieStore.addCookie(cookie);
                    }

                    // 资源的大小
                    int length = 0;
                    // length stays 0 when Content-Length is missing or is not an int.
                    try{
                        Header contentLengthHeader = httpResponse.getFirstHeader("Content-Length");
                        length = Integer.parseInt(contentLengthHeader.getValue());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    // 301, 302, 303 and 307 are followed by a recursive call. Location is resolved
                    // against the original url, and the same savePath and listener are reused.
                    if (statusCode == HttpURLConnection.HTTP_MOVED_PERM
                            || statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                            || statusCode == HttpURLConnection.HTTP_SEE_OTHER
                            || statusCode == 307) {
                        Header locationHeader = httpResponse
                                .getFirstHeader("Location");
                        String location = locationHeader.getValue();
                        String resolveUrl = FileDownloader.resolveUrl(url,
                                location);
                        return filePath = downloadFile(context,
                                resolveUrl, savePath, listener);
                    }

                    if (statusCode == HttpStatus.SC_OK) {
                        entity = httpResponse.getEntity();
                    } else {
                        // Any other status, including 206, fails with the status code as the
                        // message.
                        throw new WrappedException(String.valueOf(statusCode));
                    }
                    // ③获取内容
                    if (entity != null) {
                        // 获取文件名称
                        String fileName = FileNameUtils.getFileName(savePath);
                        Header contentDispositionHeader = httpResponse
                                .getFirstHeader("Content-Disposition");
                        if (contentDispositionHeader != null) {
                            HeaderElement[] headerElements = contentDispositionHeader
                                    .getElements();
                            if (headerElements.length == 1) {
                                NameValuePair pair = headerElements[0]
                                        .getParameterByName("filename");
                                if (pair != null) {
                                    try {
                                        // getName keeps only the last path segment. For example,
                                        // "x/y/app.apk" becomes "app.apk".
                                        fileName = new File(pair.getValue()).getName();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        File saveFileDir = new File(
                                FileNameUtils.getDirectory(savePath));
                        if (!saveFileDir.exists()) {
                            saveFileDir.mkdirs();
                        }
                        File saveFile = new File(
                                FileNameUtils.getDirectory(savePath) + "/"
                                        + fileName);
                        // An existing file is truncated by the FileOutputStream below, not
                        // appended to.
                        if (!saveFile.exists()) {
                            saveFile.createNewFile();
                        }
                        // ④写入本地
                        FileOutputStream fos = new FileOutputStream(
                                saveFile.getAbsolutePath());
                        InputStream inputStream = entity.getContent();
                        // The buffer is 16 KB, that is 16384 bytes per read.
                        byte[] buffer = new byte[1024 * 16];
                        int count = 0;
                        int hasRead = 0;
                        while ((count = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, count);
                            hasRead += count;
                            if (listener != null) {
                                listener.updateState(length, hasRead, false);
                            }
                            // For example, hasRead 8192 of a length of 32768 gives 25.
                            int progress = (int) (((double) hasRead / (double) length) * 100);
                            publishProgress((int) progress);
                        }
                        fos.flush();
                        fos.close();
                        // Only the name is returned. installApk rebuilds the directory using the
                        // same mount check.
                        filePath = fileName;
                    }

                    if (entity != null) {
                        // consumeContent releases the connection held by the entity.
                        entity.consumeContent();
                    }

                    return filePath;
                } catch (Exception e) {
                    throw new WrappedException(e);
                }
            }
        }.execute((Void) null);
    }

    void installApk(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // This must match the storage choice made in doInBackground, or the URI points at the
        // wrong directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            uri = Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), fileName));
        } else {// 否则使用data/data/包名/files
            File installDir = getFilesDir();
            File installFile = new File(installDir, fileName);
            uri = Uri.fromFile(installFile);
            // Files under getFilesDir are private to the app. Making the file readable lets the
            // package installer open it.
            String command = "chmod +r " + installFile.getPath();
            try {
                Runtime.getRuntime().exec(command); // 修改文件可读权限
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        intent.setDataAndType(uri,"application/vnd.android.package-archive");
        startActivityForResult(intent, 10);
    }

    /**
     * Does nothing without a top activity. The progress dialog is shown only on the first progress
     * update, so a load that reports no progress never displays it.
     */
    private void loadResources() {
        // 获取当前活动的Activity
        final Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            // 创建进度条，有进度时显示
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("资源下载");
            progressDialog.setMessage("请稍候 ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            Version version = ((MSMApplication) getApplication()).getVersion();
            // Both homeUrl and resUrl are required. homeUrl goes to the loader's constructor and
            // resUrl is its execute argument.
            if (version != null && version.getHomeUrl() != null
                    && version.getResUrl() != null) {
                // 开始更新资源
                updateTask = new AsyncResLoader(this, version.getHomeUrl()) {
                    @Override
                    protected void onProgressUpdate(Integer... progress) {
                        showProgress(progress);
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        // The dialog is cancelled before the base class handles the result.
                        progressDialog.cancel();

                        super.onPostExecute(result);
                    }

                    protected void showProgress(Integer... progress) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        progressDialog.setProgress(progress[0]);
                    }
                }.execute(version.getResUrl());
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("获取应用服务器地址错误");
                builder.setMessage("获取应用服务器地址错误，请联系系统管理员。");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // 关闭对话框页面。
                                DialogActivity.this.finish();
                            }
                        });
                builder.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exitBtn0:
                update(v);
                break;
            case R.id.exitBtn1:
                exitbutton(v);
                break;

        }
    }
}
