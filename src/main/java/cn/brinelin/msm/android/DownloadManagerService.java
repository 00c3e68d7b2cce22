package cn.brinelin.msm.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import com.lidroid.xutils.sample.download.DownloadInfo;
import com.lidroid.xutils.sample.download.XDownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import files.FileNameUtils;
import app.util.ActivityResultHandler;
import app.util.AppRequestHelper;

/**
 * The download service. A download is handed to it with startService and the extras "url" and,
 * optionally, "fileName", "fileSavePath", "title", "isApk", "progressIdStr" (the id of the
 * progress widget, or "spanId,property") and the serialized script callbacks "successBytes",
 * "errorBytes" and "loadingBytes". It runs in the shared download manager and is reported through
 * DownloadProgressNotifier; the service stops when its last download has completed.
 */
public class DownloadManagerService extends Service {

	/**
	 * One download manager for the whole process, shared by every start of this service and built
	 * lazily on the application context.
	 */
	private static XDownloadManager downloadManager;

	/**
	 * Downloads this service instance started that have not yet completed; onDownloadComplete
	 * counts them down.
	 */
	private int running = 0;

	public static synchronized XDownloadManager getDownloadManager(Context appContext) {
		if (downloadManager == null) {
			downloadManager = new XDownloadManager(appContext);
		}
		return downloadManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart can deliver a null intent; it, like an intent without "url", queues
		// nothing.
		String url = intent == null ? null : intent.getStringExtra("url");
		if (url != null) {
			boolean isApk = intent.getBooleanExtra("isApk", false);
			String fileName = intent.getStringExtra("fileName");
			if (fileName == null) {
				fileName = FileNameUtils.getFileName(url);
			}
			String savePath = intent.getStringExtra("fileSavePath");
			if (savePath == null) {
				// Without a save path, an APK goes to the APK folder and any other file to the
				// attachment folder, under fileName, which defaults to the name taken from the
				// URL.
				savePath = (isApk ? AppRequestHelper.getApkDir(this)
						: AppRequestHelper.getAttachmentDir(this)) + "/" + fileName;
			}
			DownloadInfo info = new DownloadInfo();
			info.setDownloadUrl(url);
			info.setFileName(fileName);
			info.setFileSavePath(savePath);
			info.setTilte(intent.getStringExtra("title"));
			info.setApk(isApk);
			info.setProgressId(intent.getStringExtra("progressIdStr"));

			// A callback missing from the intent is stored as a null value.
			Map<String, byte[]> bytes = new HashMap<String, byte[]>();
			bytes.put("successBytes", intent.getByteArrayExtra("successBytes"));
			bytes.put("errorBytes", intent.getByteArrayExtra("errorBytes"));
			bytes.put("loadingBytes", intent.getByteArrayExtra("loadingBytes"));
			// Counted before addNewDownload, so a completion reported during that call finds the
			// count already raised.
			running++;
			getDownloadManager(getApplicationContext()).addNewDownload(info,
					new DownloadProgressNotifier(this, bytes));
		}
		return START_STICKY;
	}

	/**
	 * Opens the downloaded file with the application that handles its type.
	 */
	public void openFile(DownloadInfo downloadInfo) {
		String path = downloadInfo.getFileSavePath();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), ActivityResultHandler.getMimeType(path));
		// Needed because the activity is started from a service, which has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (ActivityResultHandler.isIntentResolvable(this, intent)) {
			startActivity(intent);
		} else {
			Toast.makeText(this, "找不到打开" + FileNameUtils.getExtension(path.toLowerCase())
					+ "文件的程序，请先安装相应程序", Toast.LENGTH_LONG).show();
		}
	}

	public void onDownloadComplete() {
		running--;
		// The service stops once the count reaches zero or falls below it.
		if (running <= 0) {
			stopSelf();
		}
	}
}
