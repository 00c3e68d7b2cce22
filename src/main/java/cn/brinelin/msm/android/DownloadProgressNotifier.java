/*
 * Reports one file download's life cycle from the HTTP library's request callbacks. Each callback
 * updates the downloadInfo record, sends a broadcast with action
 * "cn.brinelin.msm.android.DownloadInfoReceiver" whose "action" extra names the callback, and
 * reposts a notification. One Notification.Builder is shared by all callbacks, so a title, ticker
 * or ongoing flag set in one step carries into later steps until it is changed. Every notify call
 * uses the download id cast to int, so each update replaces the same notification entry.
 */
package cn.brinelin.msm.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.fingersoft.liuan.liuan0001.R;

import com.lidroid.xutils.sample.download.XDownloadManager;

import util.StringUtils;

import java.io.File;
import java.util.Map;

class DownloadProgressNotifier extends RequestCallBack<File> {
    private DownloadManagerService service;
    /**
     * Saved state arrays that onStart reads under the keys "successBytes", "errorBytes" and
     * "loadingBytes"; an absent key leaves the matching downloadInfo field as it was.
     */
    private Map<String, byte[]> bytesMap;

    public NotificationManager notificationManager;
    public Notification.Builder builder;

    public DownloadProgressNotifier(DownloadManagerService service,
                                    Map<String, byte[]> bytes) {
        bytesMap = bytes;
        this.service = service;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) service
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The builder starts as ongoing with the app icon; onCancelled, onSuccess and onFailure
        // later clear that flag and turn on auto-cancel.
        if (builder == null) {
            builder = new Notification.Builder(
                    service).setOngoing(true).setSmallIcon(R.drawable.icon);
        }
    }

    @Override
    public void onStart() {
        // The manager comes from the service's static accessor and is used here only to persist
        // the record.
        XDownloadManager mDownloadManager = DownloadManagerService.getDownloadManager(service
                .getApplicationContext());
        if (bytesMap.get("successBytes") != null) {
            downloadInfo.setSuccess(bytesMap.get("successBytes"));
        }
        if (bytesMap.get("errorBytes") != null) {
            downloadInfo.setError(bytesMap.get("errorBytes"));
        }
        if (bytesMap.get("loadingBytes") != null) {
            downloadInfo.setLoading(bytesMap.get("loadingBytes"));
        }
        // Saved after the three arrays are restored, so the stored record carries them.
        mDownloadManager.saveorupdatedb(downloadInfo);
        Intent intent = new Intent();
        intent.setAction("cn.brinelin.msm.android.DownloadInfoReceiver");
        intent.putExtra("action", "onStart");
        // Receivers match this download by the "progressIdStr" extra, which is the only data this
        // start broadcast carries besides the action name.
        intent.putExtra("progressIdStr", downloadInfo.getProgressId());
        service.sendBroadcast(intent);
        // A blank title falls back to the file name so the notification has a heading; onLoading
        // repeats this check for the same reason.
        if (StringUtils.isEmpty(downloadInfo.getTilte())) {
            downloadInfo.setTilte(downloadInfo.getFileName());
        }
        builder.setContentTitle(downloadInfo.getTilte()).setTicker(
                downloadInfo.getTilte() + "开始下载");

        notificationManager.notify((int) downloadInfo.getId(), builder.build());
    }

    @Override
    public void onCancelled() {
        // Cancelling keeps the last progress and title on screen but lets the user dismiss the
        // notification.
        builder.setOngoing(false).setAutoCancel(true);
        notificationManager.notify((int) downloadInfo.getId(), builder.build());
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The loading array is forwarded as it is; total and current are not written into it here.
        byte[] loading = downloadInfo.getLoading();
        Intent intent = new Intent();
        intent.setAction("cn.brinelin.msm.android.DownloadInfoReceiver");
        intent.putExtra("action", "onLoading");
        intent.putExtra("getDownloadUrl", downloadInfo.getDownloadUrl());
        intent.putExtra("loadingBytes", loading);
        intent.putExtra("progressIdStr", downloadInfo.getProgressId());
        intent.putExtra("total", total);
        intent.putExtra("current", current);
        service.sendBroadcast(intent);
        // With a known size the bar shows whole percent: total 2000 and current 500 give
        // 100*500/2000 = 25. The multiply is done in long, so large byte counts don't overflow
        // before the division.
        if (total > 0) {
            int progress = (int) ((100 * current) / total);
            builder.setProgress(100, progress, false);
        } else {
            // An unknown size (total 0 or less) gives no percentage, so the title shows the byte
            // count received so far instead.
            if (StringUtils.isEmpty(downloadInfo.getTilte())) {
                downloadInfo.setTilte(downloadInfo.getFileName());
            }
            builder.setContentTitle(downloadInfo.getTilte() + "已下载" + current + "b");
        }
        // Clearing the ticker stops each progress update from replaying the start text set in
        // onStart.
        builder.setTicker(null);
        notificationManager.notify((int) downloadInfo.getId(), builder.build());
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // Only non-APK downloads get the open prompt; the broadcast's isApk extra reports which
        // case applied.
        if (!downloadInfo.isApk()) {
            Dialog dialog = new AlertDialog.Builder(service
                    .getApplicationContext())
                    .setTitle("下载提示")
                    .setMessage("下载完成，是否打开？")
                    .setPositiveButton("打开文件",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface,
                                                    int which) {
                                    service.openFile(downloadInfo);
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            })
                    .create();
            // The dialog is built on the application context, which has no activity window, so its
            // window type is set to system alert before show().
            dialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        }
        // Unlike the other broadcasts, this one also carries the save path and the isApk flag so a
        // receiver can locate the finished file.
        byte[] success = downloadInfo.getSuccess();
        Intent intent = new Intent();
        intent.setAction("cn.brinelin.msm.android.DownloadInfoReceiver");
        intent.putExtra("action", "onSuccess");
        intent.putExtra("getDownloadUrl", downloadInfo.getDownloadUrl());
        intent.putExtra("progressIdStr", downloadInfo.getProgressId());
        intent.putExtra("fileSavePath", downloadInfo.getFileSavePath());
        intent.putExtra("successBytes", success);
        intent.putExtra("isApk", downloadInfo.isApk());
        service.sendBroadcast(intent);

        service.onDownloadComplete();
        // Ongoing is cleared and auto-cancel set, so the finished notification can be swiped away
        // and is removed when tapped.
        builder.setTicker(downloadInfo.getTilte() + "下载完成").setOngoing(false).setAutoCancel(true)
                .setContentTitle(downloadInfo.getTilte() + "下载完成");
        notificationManager.notify((int) downloadInfo.getId(), builder.build());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        byte[] error2 = downloadInfo.getError();
        Intent intent = new Intent();
        intent.setAction("cn.brinelin.msm.android.DownloadInfoReceiver");
        intent.putExtra("action", "onFailure");
        intent.putExtra("progressIdStr", downloadInfo.getProgressId());
        intent.putExtra("errorMsg", msg);
        intent.putExtra("erroeBytes", error2);
        service.sendBroadcast(intent);
        // The title may still be blank here if neither onStart nor onLoading filled it from the
        // file name.
        builder.setOngoing(false).setAutoCancel(true)
                .setTicker(downloadInfo.getTilte() + "下载失败")
                .setContentTitle(downloadInfo.getTilte() + "下载失败,请重新下载");
        notificationManager.notify((int) downloadInfo.getId(), builder.build());
    }
}
