/*
 * Runs as an AsyncTask that brings the app's local resource folder into line with a server
 * manifest and then opens the app's first page. The background step posts an XML inventory of the
 * files already held, with device attributes added, to a resource URL, and parses the manifest
 * that comes back. A looper thread passes each listed file to a three-thread pool that downloads
 * it, checks its size and records it in res.xml; advanceProgress quits that looper once the summed
 * lengths reach totalLength. onPostExecute then either offers a restart after an offline update or
 * fetches the home page XML and hands it to handler.
 */
package cn.brinelin.msm.application;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.brinelin.msm.android.GuidePageActivity;
import cn.brinelin.msm.android.HtmlView;
import cn.brinelin.msm.android.Main;
import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.SearchActivity;

import files.FileNameUtils;
import stream.StreamUtils;

import util.StringUtils;

import app.crash.CrashHandlerException;
import app.crash.WrappedException;

import app.ui.AppConfig;
import app.ui.Page;

import app.util.ActivityStack;
import app.util.AppRequestHelper;
import app.util.ErrorDialogs;
import app.util.ExceptionFormatter;
import app.util.FileDownloader;
import app.util.LogUtil;
import app.util.UiUtils;
import app.util.XmlParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.http.entity.ByteArrayEntity;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * The task's parameter is the resource list URL, progress values are percentages from 0 to 100,
 * and the Boolean result tells onPostExecute whether syncing succeeded.
 */
public class AsyncResLoader extends AsyncTask<String, Integer, Boolean> {

    /**
     * Holds the failure that onPostExecute passes to UiUtils.showErrorDialog when doInBackground
     * returns false; it stays null on paths that fail without setting it.
     */
    private CrashHandlerException exception;
    /**
     * Set by onCancelled and read by downloadResFiles before each file is submitted, so files
     * already handed to the pool still run.
     */
    private boolean isCancel;
    private final static String TAG = "MSM/AsyncResLoader";

    private Context context;

    /**
     * Sum of all file lengths as stated by the manifest's totalLength attribute; zero means
     * nothing to download and also keeps advanceProgress from ever dividing by it.
     */
    private long totalLength = 0;
    /**
     * Running sum of the lengths of files that have been handled, whether they succeeded or not,
     * guarded by the synchronized advanceProgress.
     */
    private long downloadLength = 0;

    private int progress = 0;
    private int fileCounter = 0;

    /**
     * Static, so it always refers to the pool built by the latest downloadResFiles call, and that
     * pool is the one advanceProgress shuts down.
     */
    private static ThreadPoolExecutor producerPool;

    /**
     * Set only in cache mode: true after a non-empty download run, which makes onPostExecute show
     * the restart dialog.
     */
    private boolean offlineFlag = false;

    protected String homeUrl;
    protected String resultXml;
    protected String appCode;
    protected String appname;

    /**
     * Built in the constructor without an explicit Looper, so it is bound to the constructing
     * thread's looper; the task must be created on a thread that has one, and its messages are
     * handled there.
     */
    private Handler handler;

    public AsyncResLoader(Context context, String homeUrl) {
        this.context = context;
        this.homeUrl = homeUrl;
        handler = new Handler() {
            // Receives the home page XML under the key "homexml" and starts the first activity
            // from it. A guide page takes priority when guide XML can be found and the
            // "guidefirst" preference has never been set; otherwise the page type picks PageView
            // or HtmlView.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                String firstHomeUrl = data.getString("homexml");
                Intent intent = new Intent();
                // A guide.xml in the app directory overrides the one bundled in the assets, which
                // is read only when the local file is absent.
                String fileName = AppRequestHelper.getAppDir(context) + "guide.xml";
                File inFile = new File(fileName);
                String guideXml = null;
                if (inFile.exists()) {
                    try {
                        guideXml = StreamUtils.readString(new FileInputStream(fileName));
                    } catch (FileNotFoundException e1) {
                        Log.i(TAG, "FileNotFoundException：File " + fileName + " not found.");
                    } catch (IOException e1) {
                        Log.i(TAG, "IOException File " + fileName + " read error.");
                    }
                } else {
                    try {
                        guideXml = StreamUtils.readString(context.getAssets().open("guide.xml"));
                    } catch (FileNotFoundException e1) {
                        Log.i(TAG, "FileNotFoundException：File guide.xml not found.");
                    } catch (IOException e1) {
                        Log.i(TAG, "IOException File guide.xml read error.");
                    }
                }
                SharedPreferences pref = context.getSharedPreferences("config",
                        Context.MODE_WORLD_READABLE);
                String guideflag = pref.getString("guidefirst", null);
                // Either read failure leaves guideXml null, which skips the guide and falls
                // through to the page-type choice.
                if (StringUtils.isNotEmpty(guideXml) && StringUtils.isEmpty(guideflag)) {
                    intent.setClass(context, GuidePageActivity.class);
                    intent.putExtra("guideXml", guideXml);
                } else {
                    if (Page.isTabPage(firstHomeUrl))
                        intent.setClass(context, PageView.class);
                    else if (Page.isImagePage(firstHomeUrl))
                        intent.setClass(context, PageView.class);
                    else if (Page.isHtmlPage(firstHomeUrl))
                        intent.setClass(context, HtmlView.class);
                }
                // Every branch gets the same extras, including the raw home XML under "xml", so
                // the target activity does not need to download it again.
                intent.putExtra("url", homeUrl);
                intent.putExtra("xml", firstHomeUrl);
                intent.putExtra("appcode", appCode);
                intent.putExtra("appname", appname);
                intent.putExtra("firstPage", "firstPage");
                ((Activity) context).startActivityForResult(intent, 1);
                // When neither appCode nor appname is set, the launching activity is closed behind
                // the new one; otherwise the application is marked as running a sub-app and the
                // launcher stays.
                if (StringUtils.isEmpty(appCode) && StringUtils.isEmpty(appname)) {
                    ((Activity) context).finish();
                } else {
                    MSMApplication application = (MSMApplication) context
                            .getApplicationContext();
                    application.setSubApp(true);
                }
            }
        };
    }

    /**
     * Needs at least one argument; params[0] may be blank, in which case the resource URL comes
     * from the application's Version. Steps run in order: make the config, resource and cache
     * directories, build the local inventory, post it, parse the reply, download, then delete.
     * Each failure path sets Main.finishRequested and returns false.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        //1 获取资源地址
        String resUrl = params[0];
        if (StringUtils.isBlank(resUrl)) {
            MSMApplication application = (MSMApplication) context.getApplicationContext();
            Version version = application.getVersion();
            if (version == null || version.getResUrl() == null) {
                exception = new CrashHandlerException("找不到Resource地址");
                Main.finishRequested = true;
                return false;
            }
            resUrl = version.getResUrl();
        }
        if (StringUtils.isBlank(resUrl)) {
            return false;
        }
        //2 更新本地资源文件列表
        String resXml = null;
        // makeConfigDir must run before getLocalResXml because it creates res.xml with an empty
        // res root when that file is missing.
        try {
            makeConfigDir();
        } catch (IOException e2) {
            exception = new CrashHandlerException("无法创建config目录", e2);
            Main.finishRequested = true;
            return false;
        }
        makeResDir();
        makeCacheDir();
        String localResXml = getLocalResXml();
        LogUtil.info("localResXml", localResXml);
        try {
            Log.i("resXml", resUrl);
            HashMap<String, String> map = URLRequest(resUrl);
            if (map != null && "1".equals(map.get("gzip"))
                    && localResXml != null) {
                try {
                    // The compressed inventory is sent as a raw byte entity; an IOException here
                    // is only printed and leaves resXml null, which then fails at the parse step
                    // below.
                    ByteArrayOutputStream b = compress(localResXml);
                    ByteArrayEntity entity = new ByteArrayEntity(
                            b.toByteArray());
                    resXml = FileDownloader
                            .post(context, resUrl, entity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                resXml = FileDownloader.postXml(context, resUrl, localResXml);
            }
        } catch (final WrappedException e) {
            Log.e("资源列表地址错误", resUrl);
            if (!AppConfig.enableCache) {
                final String eUrl = resUrl;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When a session token exists the dialog offers a retry for the same URL;
                        // without one it only reports the error.
                        if (StringUtils.isNotEmpty(AppConfig.sessionToken)) {
                            ErrorDialogs.showNetworkErrorWithRetry(context, eUrl, e);
                        } else
                            ErrorDialogs.showNetworkError(context, eUrl, e);
                    }
                });
            }
            Main.finishRequested = true;
            return false;
        }
        //3 根据推送地址,校对，下载资源文件
        try {
            Log.i("resXml", resXml);
            Document document = XmlParser.parse(resXml);
            Element root = document.getRootElement();
            // A totalLength that is not a number is only printed, leaving totalLength at 0, so no
            // files are downloaded but del entries are still processed.
            try {
                Log.i("totalLength", root.attributeValue("totalLength"));
                totalLength = Long.parseLong(root
                        .attributeValue("totalLength"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (totalLength != 0) {
                final Document resDocument = document;
                // A one-slot array lets the anonymous thread hand a checked DocumentException back
                // to this method, which rethrows it after join.
                final DocumentException[] loaderError = new DocumentException[1];
                // Downloading runs on a fresh thread with its own Looper: downloadResFiles creates
                // innerHandler on that looper, queues the work and returns, then Looper.loop
                // blocks until advanceProgress quits the looper. A RuntimeException, such as
                // ArrayBlockingQueue rejecting a zero capacity when the manifest lists no files,
                // ends the thread silently.
                Thread loaderThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Looper.prepare();
                            downloadResFiles(resDocument);
                            Looper.loop();
                        } catch (DocumentException e) {
                            loaderError[0] = e;
                        } catch (RuntimeException e) {
                        }
                    }
                });
                loaderThread.start();
                // Blocks the background task until the loader thread's loop has been quit, which
                // makes the downloads finish before deleteResFiles runs and before the task
                // reports its result.
                loaderThread.join();
                if (loaderError[0] != null)
                    throw loaderError[0];
                if (AppConfig.enableCache) {
                    offlineFlag = true;
                }
            } else {
                if (AppConfig.enableCache) {
                    offlineFlag = false;
                }
            }
            // Deletions run whether or not anything was downloaded, because the manifest's del
            // list is independent of totalLength.
            deleteResFiles(document);
        } catch (Exception e1) {
            e1.printStackTrace();
            Main.finishRequested = true;
            exception = new CrashHandlerException("解析资源文件错误,请检查资源地址返回数据。", e1);
            return false;
        }
        return true;
    }

    /**
     * Formats the exception and, only when logging is enabled, writes it to the log and stores the
     * text on the application; with logging off the error is dropped.
     */
    private void handleException(Context ctx, Exception e1) {
        String errorMsg = ExceptionFormatter.format(e1);
        if (AppConfig.enableLogging) {
            LogUtil.error(TAG, errorMsg);
            MSMApplication application = (MSMApplication) ctx
                    .getApplicationContext();
            application.setErrorMsg(errorMsg);
        }
    }

    /**
     * On success, cache mode or an empty homeUrl leads only to the restart prompt, shown when
     * files were downloaded; otherwise the home page XML is fetched on a new thread. On failure
     * the error dialog appears only when caching is off.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            if (AppConfig.enableCache || !StringUtils.isNotEmpty(homeUrl)) {
                if (offlineFlag) {
                    List<Activity> activityList = ActivityStack.activities;
                    Context oActivity = null;
                    final Activity myActivity;
                    // The dialog is shown over the top entry of ActivityStack, not over the task's
                    // own context, because the launching activity may no longer be in front; with
                    // an empty stack no dialog appears.
                    if (activityList.size() >= 1) {
                        oActivity = activityList.get(activityList.size() - 1);
                    }
                    if (oActivity != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                oActivity);
                        myActivity = (Activity) oActivity;
                        builder.setTitle("资源更新");
                        builder.setMessage("资源更新完毕,请重新启动应用!");
                        // Confirming opens SearchActivity and closes the current top activity, so
                        // the freshly downloaded resources are read from the start; cancelling
                        // does nothing.
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        myActivity.startActivity(new Intent(myActivity, SearchActivity.class));
                                        myActivity.finish();
                                    }
                                }
                        );
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }
                        );
                        builder.create().setCancelable(false);
                        builder.create().setCanceledOnTouchOutside(false);
                        builder.show();
                    }
                }
            } else {
                // The home page download is network I/O and cannot run on the UI thread where
                // onPostExecute is called, so it runs here and passes its result back through
                // handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String homeContent;
                        try {
                            homeContent = FileDownloader.download(context,
                                    homeUrl);
                            LogUtil.info("homeUrl", homeContent);
                            // Kept in resultXml so the generic catch below can pass the XML to the
                            // page error dialog; if the download itself threw, the field stays at
                            // its earlier value.
                            resultXml = homeContent;
                            Message message = handler.obtainMessage();
                            Bundle data = new Bundle();
                            data.putString("homexml", homeContent);
                            message.setData(data);

                            handler.sendMessage(message);
                        } catch (final WrappedException e) {
                            if (StringUtils.isNotEmpty(AppConfig.sessionToken)) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ErrorDialogs.showNetworkErrorWithRetry(context, homeUrl, e);
                                    }
                                });
                            } else {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ErrorDialogs
                                                .showNetworkError(context, homeUrl, e);
                                    }
                                });
                            }
                            Main.finishRequested = true;
                        } catch (final Exception e) {
                            // Any other failure, including one inside the code that builds the
                            // message, is reported as a page XML error.
                            Main.finishRequested = true;
                            //应用启动首页获取异常，捕获异常错误
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ErrorDialogs.showPageXmlError(null, e, resultXml);
                                }
                            });
                        }
                    }
                }).start();
            }
        } else {
            // In cache mode a failed sync leaves the app running on the resources it already has,
            // so no dialog is shown.
            if (AppConfig.enableCache) {
                //离线更新不要抛出错误，直接阻止后续代码执行
            } else {
                UiUtils.showErrorDialog(context, "加载资源文件错误", exception);
                Main.finishRequested = true;
            }
        }
    }

    @Override
    protected void onCancelled() {
        isCancel = true;
    }


    /**
     * Creates the resource folder that downloaded files are written into, with mkdirs also
     * creating any missing parents.
     */
    private void makeResDir() {
        // resource目录,放静态文件
        String path = AppRequestHelper.getAppDir(context);
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * Creates the config folder and, on first run, an empty res.xml whose root is res;
     * getLocalResXml and updateLocalResXml both rely on that file being present.
     */
    private void makeConfigDir() throws IOException {
        // config目录下的res.xml文件记录资源文件的清单,放静态文件
        String configPath = AppRequestHelper.getConfigDir(context);
        File dir = new File(configPath);
        if (!dir.exists())
            dir.mkdirs();
        String resPath = configPath + "res.xml";
        File file = new File(resPath);
        if (!file.exists()) {
            file.createNewFile();
            // 初始化res.xml
            Document document = DocumentHelper.createDocument();
            document.addElement("res");
            writeLocalResXml(document);
        }
    }

    /**
     * Creates the folder for runtime cache data; it is only created here and not read by this
     * task.
     */
    private void makeCacheDir() {
        // 动态缓存目录
        String path = AppRequestHelper.getCacheDir(context);
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
    }

    // 退出线程池并且结束Looper
    @SuppressLint("HandlerLeak")
    private void downloadResFiles(Document document) throws DocumentException {
        // This handler only ties this thread's Looper to advanceProgress, which quits it through
        // getLooper; it has to be created after Looper.prepare on the loader thread.
        final Handler innerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                throw new RuntimeException();
            }
        };
        String resPath = AppRequestHelper.getAppDir(context);
        Log.i("[downloadResFiles]", "downloadResFiles resPath:" + resPath);
        Element root = document.getRootElement();
        // urlPrefix is prepended to each file's url attribute, so a manifest can list relative
        // urls under one base.
        final String urlPrefix = root.attributeValue("urlPrefix");
        // The XPath matches file elements at any depth of the manifest, not only direct children
        // of the root.
        final List<Element> list = document.selectNodes("//file");
        // Three fixed threads with a queue sized to the number of files, so all files fit in the
        // queue at once and the discard-oldest policy is not reached by this loop.
        producerPool = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
                new ArrayBlockingQueue(list.size()),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        Log.i("Size", list.size() + "");
        for (final Element fileNode : list) {
            if (isCancel) {
                break;
            } else {
                producerPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Only used for the log line below.
                        fileCounter++;
                        Log.i("i", fileCounter + "");
                        String localResFileName = fileNode
                                .attributeValue("name");
                        String resFileUrl = fileNode
                                .attributeValue("url");
                        String folderFlag = FileNameUtils.getFileName(FileNameUtils.getDirectory(resFileUrl));
                        String resFullUrl = urlPrefix + resFileUrl;
                        // The length and lastModified attributes are parsed outside the try, so a
                        // non-numeric value ends this task before advanceProgress is called for
                        // the file.
                        long fileLength = Long.parseLong(fileNode
                                .attributeValue("length"));
                        long lastModified = Long.parseLong(fileNode
                                .attributeValue("lastModified"));

                        // Collapses the double slash produced when resPath ends with a slash and
                        // the name begins with one, for example "/app/" + "/a.png" gives
                        // "/app/a.png".
                        String fileName = (resPath + localResFileName).replace(
                                "//", "/");
                        try {
                            // The manifest's name is checked against the resource folder by
                            // canonical path, so a name such as "../x" is skipped; the skip still
                            // counts its length so the progress total can be reached.
                            if (!isInsideDir(new File(resPath), new File(fileName))) {
                                Log.w("[downloadResFiles]", "skip file outside resource folder: " + localResFileName);
                                advanceProgress(fileLength, innerHandler);
                            } else if (FileDownloader.download(context,
                                    resFullUrl, fileName) != null) {
                                // The file is recorded in res.xml only when its size on disk
                                // matches the manifest length; a short or long file is deleted so
                                // the next inventory does not list it.
                                File f = new File(fileName);
                                if (f.exists()) {
                                    if (f.length() == fileLength) {
                                        setFolderFlag(f, folderFlag);
                                        try {
                                            updateLocalResXml(
                                                    localResFileName, resFileUrl,
                                                    fileLength, lastModified);
                                        } catch (Exception e) {
                                            handleException(context, e);
                                        }
                                        advanceProgress(fileLength, innerHandler);

                                        Log.i("resFileName", localResFileName);
                                        Log.i("resFullUrl", resFullUrl);
                                        Log.i("fileLength", fileLength + "");
                                        Log.i("progress", progress + "");
                                        Log.i("downloadLength", downloadLength
                                                + "");
                                        Log.i("totalLength", totalLength + "");
                                    } else {
                                        f.delete();
                                        advanceProgress(fileLength, innerHandler);
                                    }
                                    // A .zip file is unpacked into filesDir/currentAppName/res, or
                                    // into a tenant subfolder of it when a tenant code is set.
                                    if ("zip".equals(FileNameUtils
                                            .getExtension(fileName))) {
                                        try {// 解压
                                            File dir = context.getFilesDir();
                                            MSMApplication application = (MSMApplication) context
                                                    .getApplicationContext();
                                            String currentAppName = application
                                                    .getCurrentAppName();
                                            String unZipPath;
                                            if (StringUtils
                                                    .isNotEmpty(AppConfig.tenantCode)) {
                                                unZipPath = dir
                                                        .getAbsolutePath()
                                                        + "/"
                                                        + currentAppName
                                                        + "/res"
                                                        + "/"
                                                        + AppConfig.tenantCode;
                                            } else {
                                                unZipPath = dir
                                                        .getAbsolutePath()
                                                        + "/"
                                                        + currentAppName
                                                        + "/res";
                                            }
                                            upZipFile(f, unZipPath);
                                        } catch (ZipException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    advanceProgress(fileLength, innerHandler);
                                }
                            } else {
                                advanceProgress(fileLength, innerHandler);
                            }
                        } catch (WrappedException e) {
                            // A bad file URL marks the app for finishing but still adds the file's
                            // length, so the remaining files keep downloading and the loop can
                            // end.
                            Log.e("资源文件地址错误", resFullUrl);
                            Main.finishRequested = true;
                            advanceProgress(fileLength, innerHandler);
                            e.printStackTrace();
                        } catch (IOException e) {
                            advanceProgress(fileLength, innerHandler);
                            e.printStackTrace();
                        }
                    }

                });
            }
        }
    }

    /**
     * Synchronized because the three pool threads all call it. It adds a file's length and
     * recomputes the percentage: with totalLength 2000, a running sum of 500 gives 500 / 2000 *
     * 100 = 25. Once the sum reaches totalLength the pool stops taking work and the loader
     * thread's loop is quit, which lets join in doInBackground return.
     */
    private synchronized void advanceProgress(long length, Handler innerHandler) {
        downloadLength += length;
        progress = (int) (((double) downloadLength / (double) totalLength) * 100);
        if (downloadLength >= totalLength) {
            producerPool.shutdown();
            innerHandler.getLooper().quit();
        }
        publishProgress(progress);
    }

    /**
     * Marks a downloaded file by the name folderFlag gives its url's directory: "default" in any
     * case turns the permission on, and any other name turns it off. From API 9 the executable bit
     * is used, and before that the writable bit.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void setFolderFlag(File f, String folderFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if ("default".equalsIgnoreCase(folderFlag)) {
                f.setExecutable(true);
            } else {
                f.setExecutable(false);
            }
        } else {
            if ("default".equalsIgnoreCase(folderFlag)) {
                f.setWritable(true);
            } else {
                f.setWritable(false);
            }
        }
    }

    /**
     * Each del element's text is a path under the resource folder; paths that resolve outside it,
     * or whose canonical form cannot be read, are skipped rather than deleted.
     */
    private void deleteResFiles(Document document) {
        String resPath = AppRequestHelper.getAppDir(context);
        @SuppressWarnings("unchecked")
        List<Element> list = document.selectNodes("//del");
        for (Element e : list) {
            File file = new File(resPath + e.getText());
            try {
                if (!isInsideDir(new File(resPath), file))
                    continue;
            } catch (IOException ex) {
                continue;
            }
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Builds the inventory XML posted to the server. An unreadable res.xml is replaced with an
     * empty res root on disk. Entries whose file is missing or has a different size are removed
     * from the saved file. phoneInfo is added only to the in-memory copy, after the write, so it
     * is sent with each request but never saved.
     */
    private String getLocalResXml() {
        String resPath = AppRequestHelper.getAppDir(context);
        File file = AppRequestHelper.getConfigFile(context);
        Document document;
        // SAXReader reads the whole file; any failure, including a file that is not valid XML,
        // falls back to a fresh document.
        try {
            SAXReader saxReader = new SAXReader();
            document = saxReader.read(file);
        } catch (Exception e) {
            e.printStackTrace();
            document = DocumentHelper.createDocument();
            document.addElement("res");
            writeLocalResXml(document);
            Main.finishRequested = true;
        }
        Element root = document.getRootElement();

        // A root with no content means a first run or a reset, so the inventory sent is just the
        // device description.
        if (!root.hasContent()) {
            PhoneInfo phoneInfo = PhoneInfo.getInstance();
            Element phone = root.addElement("phoneInfo");
            phone.addAttribute("platform", "android");
            phone.addAttribute("density", phoneInfo.getDensity());
            phone.addAttribute("screenSize", phoneInfo.getScreenSize());
            phone.addAttribute("eCode", phoneInfo.getECode());
            phone.addAttribute("appCode", phoneInfo.getAppCode());
            phone.addAttribute("versionCode", phoneInfo.getVersionCode());

            return document.asXML();
        } else {
            Element files = (Element) root.selectSingleNode("files");
            if (files != null) {
                boolean isModify = false;
                @SuppressWarnings("unchecked")
                List<Element> list = files.selectNodes("file");
                for (Element e : list) {
                    String localResFileName = e.attributeValue("name");
                    // An unreadable length counts as 0, so the entry is kept only if the file
                    // exists and is empty.
                    long fileLength = 0;
                    try{
                        fileLength = Long.parseLong(e
                                .attributeValue("length"));
                    }catch (NumberFormatException ee){
                        ee.printStackTrace();
                        Main.finishRequested = true;
                    }
                    File file2 = new File(resPath + localResFileName);
                    // Removing stale entries means the server sees only files that are really
                    // present with their recorded size.
                    if (!file2.exists() || file2.length() != fileLength) {
                        files.remove(e);
                        isModify = true;
                    }
                }
                if (isModify) {
                    writeLocalResXml(document);
                }
                PhoneInfo phoneInfo = PhoneInfo.getInstance();
                Element phone = root.addElement("phoneInfo");
                phone.addAttribute("platform", "android");
                phone.addAttribute("density", phoneInfo.getDensity());
                phone.addAttribute("screenSize", phoneInfo.getScreenSize());
                phone.addAttribute("eCode", phoneInfo.getECode());
                phone.addAttribute("appCode", phoneInfo.getAppCode());
                phone.addAttribute("versionCode", phoneInfo.getVersionCode());
            }

            // Covers a root that has content but no files element; when the branch above has run,
            // phoneInfo already exists and none is added twice.
            Node phoneNode = document.selectSingleNode("res/phoneInfo");
            if (phoneNode == null) {
                PhoneInfo phoneInfo = PhoneInfo.getInstance();
                Element phone = root.addElement("phoneInfo");
                phone.addAttribute("platform", "android");
                phone.addAttribute("density", phoneInfo.getDensity());
                phone.addAttribute("screenSize", phoneInfo.getScreenSize());
                phone.addAttribute("eCode", phoneInfo.getECode());
                phone.addAttribute("appCode", phoneInfo.getAppCode());
                phone.addAttribute("versionCode", phoneInfo.getVersionCode());

            }
            return document.asXML();
        }
    }

    /**
     * Synchronized so that pool threads run the read, change and write of res.xml one at a time
     * and no thread's entry is lost. Each call rereads the file, updates the entry whose name
     * matches, or adds one under files, creating files if needed, and writes it back.
     */
    private synchronized void updateLocalResXml(String localResFileName,
                                                String remoteResFileUrl, long fileLength, long lastModified)
            throws Exception {
        File file = AppRequestHelper.getConfigFile(context);
        SAXReader saxReader = new SAXReader();
        Document document = saxReader.read(file);
        Element root = document.getRootElement();
        // 按名称查找已有节点,名称不拼入XPath表达式
        Element fileNode = null;
        @SuppressWarnings("unchecked")
        List<Element> existing = root.selectNodes("//file");
        // Matching by comparing the attribute keeps names with quotes or other XPath characters
        // from changing the query; a null name compares as the text "null".
        for (Element e : existing) {
            if (String.valueOf(localResFileName).equals(e.attributeValue("name"))) {
                fileNode = e;
                break;
            }
        }
        if (fileNode == null) {
            Element files = (Element) root.selectSingleNode("files");
            if (files == null) {
                files = root.addElement("files");
            }
            fileNode = files.addElement("file");
        }
        // dom4j's addAttribute replaces an existing value with the same name, so an existing entry
        // is updated in place rather than given duplicate attributes.
        fileNode.addAttribute("name", localResFileName);
        fileNode.addAttribute("url", remoteResFileUrl);
        fileNode.addAttribute("length", String.valueOf(fileLength));
        fileNode.addAttribute("lastModified", String.valueOf(lastModified));
        writeLocalResXml(document);
    }

    /**
     * Overwrites res.xml with the whole document; a null config file writes nothing, and a write
     * failure is logged through handleException and marks the app for finishing.
     */
    private void writeLocalResXml(Document document) {
        try {
            File file = AppRequestHelper.getConfigFile(context);
            if (file != null) {
                XMLWriter writer = new XMLWriter(new FileWriter(file));
                writer.write(document);
                writer.close();
            }
        } catch (IOException e) {
            handleException(context, e);
            Main.finishRequested = true;
        }
    }


    /**
     * Extracts every entry of the archive under folderPath and always returns 0. Each entry is
     * checked twice against folderPath: once using its raw name, and again after its name has been
     * re-decoded by getRealFileName, because decoding can change the path.
     */
    public int upZipFile(File zipFile, String folderPath) throws ZipException,
            IOException {
        ZipFile zfile = new ZipFile(zipFile);
        Enumeration zList = zfile.entries();
        ZipEntry ze = null;
        byte[] buf = new byte[1024];
        while (zList.hasMoreElements()) {
            ze = (ZipEntry) zList.nextElement();
            if (!isInsideDir(new File(folderPath), new File(folderPath, ze.getName()))) {
                Log.w("upZipFile", "skip entry outside target folder: " + ze.getName());
                continue;
            }
            // Directory entries create only their last level with mkdir; file entries get their
            // missing parent folders from getRealFileName.
            if (ze.isDirectory()) {
                Log.d("upZipFile", "ze.getName() = " + ze.getName());
                String dirstr = folderPath + ze.getName();
                // The name's characters are turned into bytes as ISO-8859-1 and those bytes are
                // decoded as GB2312, the same conversion getRealFileName applies to each path
                // part.
                dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
                Log.d("upZipFile", "str = " + dirstr);
                File f = new File(dirstr);
                f.mkdir();
                continue;
            }
            Log.d("upZipFile", "ze.getName() = " + ze.getName());
            File target = getRealFileName(folderPath, ze.getName());
            if (!isInsideDir(new File(folderPath), target)) {
                Log.w("upZipFile", "skip entry outside target folder: " + ze.getName());
                continue;
            }
            OutputStream os = new BufferedOutputStream(new FileOutputStream(
                    target));
            InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
            int readLen = 0;
            // Copies in 1024-byte chunks, writing only the number of bytes each read returned, so
            // the last partial chunk is not padded.
            while ((readLen = is.read(buf, 0, 1024)) != -1) {
                os.write(buf, 0, readLen);
            }
            is.close();
            os.close();
        }
        zfile.close();
        Log.d("upZipFile", "finishssssssssssssssssssss");
        return 0;
    }

    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved first. A separator
     * is added to the base before the prefix test, so with base "/d/res" the target "/d/res/a"
     * passes but "/d/resx" does not; the base itself also passes.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath)
                || targetPath.startsWith(basePath.endsWith(File.separator)
                ? basePath : basePath + File.separator);
    }


    /**
     * Splits the entry name on "/" and rebuilds it under baseDir one part at a time, creating the
     * parent folders. For example "a/b/c.txt" creates baseDir/a/b and returns baseDir/a/b/c.txt,
     * while "c.txt" returns baseDir/c.txt.
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                try {
                    // An unsupported charset leaves the part unchanged after printing the error,
                    // so extraction still goes on with the raw name.
                    substr = new String(substr.getBytes("8859_1"), "GB2312");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);

            }
            Log.d("upZipFile", "1ret = " + ret);
            if (!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
                Log.d("upZipFile", "substr = " + substr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
            Log.d("upZipFile", "2ret = " + ret);
        } else if (dirs.length == 1) {
            substr = dirs[0];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
        }
        return ret;
    }

    /**
     * Returns null for a null or empty string instead of an empty gzip stream. The bytes come from
     * the platform default charset, and close() is needed to write the gzip trailer before the
     * buffer is read.
     */
    public static ByteArrayOutputStream compress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        gzip.close();
        return out;
    }

    public HashMap<String, String> URLRequest(String URL) {
        HashMap<String, String> mapRequest = new HashMap<String, String>();
        String strUrlPath = TruncateUrlPage(URL);
        if (strUrlPath == null) {
            mapRequest = null;
        } else {
            String[] arrSplit = strUrlPath.split("[&]");
            String[] arrSplitEqual = null;
            for (String strSplit : arrSplit) {
                arrSplitEqual = strSplit.split("[=]");
                // Only the text between the first and second "=" is kept, so "a=b=c" maps a to
                // "b".
                if (arrSplitEqual.length > 1) {
                    mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                } else {
                    if (!"".equals(arrSplitEqual[0])) {
                        mapRequest.put(arrSplitEqual[0], "");
                    }
                }
            }
        }
        return mapRequest;
    }

    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        // The whole URL is lowercased before splitting, so keys and values returned by URLRequest
        // are lowercase, for example "GZIP=1" is read as gzip "1".
        strURL = strURL.trim().toLowerCase();
        String[] arrSplit = strURL.split("[?]");
        // Only the segment after the first "?" is returned, ending at a second "?" if there is
        // one; a URL without "?" gives null.
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }
}
