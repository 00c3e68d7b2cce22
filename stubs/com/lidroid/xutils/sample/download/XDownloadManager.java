// Stand-in for xUtils' sample download manager (com.lidroid.xutils.sample.download), as this app names it: a download queue whose records live in a SQLite table.
package com.lidroid.xutils.sample.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads run three at a time on worker threads; their callbacks run on the main thread, with
 * progress reported at most once a second. Every download is a row of the "download" table, read
 * back when the manager is created.
 */
public class XDownloadManager {
	private static final String TABLE = "download";
	private static final long RATE = 1000;

	private final SQLiteOpenHelper helper;
	private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
	private final ExecutorService queue = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public XDownloadManager(Context context) {
		helper = new SQLiteOpenHelper(context, "xutils_download.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " downloadUrl TEXT, fileName TEXT, fileSavePath TEXT, progressId TEXT,"
						+ " title TEXT, isApk INTEGER, packageName TEXT, install INTEGER,"
						+ " success BLOB, error BLOB, loading BLOB)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		Cursor c = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "id");
		try {
			while (c.moveToNext()) {
				DownloadInfo info = new DownloadInfo();
				info.id = c.getLong(c.getColumnIndexOrThrow("id"));
				info.setDownloadUrl(c.getString(c.getColumnIndexOrThrow("downloadUrl")));
				info.setFileName(c.getString(c.getColumnIndexOrThrow("fileName")));
				info.setFileSavePath(c.getString(c.getColumnIndexOrThrow("fileSavePath")));
				info.setProgressId(c.getString(c.getColumnIndexOrThrow("progressId")));
				info.setTilte(c.getString(c.getColumnIndexOrThrow("title")));
				info.setApk(c.getInt(c.getColumnIndexOrThrow("isApk")) != 0);
				info.setPackageName(c.getString(c.getColumnIndexOrThrow("packageName")));
				info.install = c.getInt(c.getColumnIndexOrThrow("install")) != 0;
				info.setSuccess(c.getBlob(c.getColumnIndexOrThrow("success")));
				info.setError(c.getBlob(c.getColumnIndexOrThrow("error")));
				info.setLoading(c.getBlob(c.getColumnIndexOrThrow("loading")));
				downloadInfoList.add(info);
			}
		} finally {
			c.close();
		}
	}

	public List<DownloadInfo> getDownloadInfoList() {
		return downloadInfoList;
	}

	/** Records the download, then queues it; the callback is given the record first. */
	public void addNewDownload(final DownloadInfo info, final RequestCallBack<File> callback) {
		downloadInfoList.add(info);
		saveorupdatedb(info);
		callback.setDownloadInfo(info);
		queue.execute(new Runnable() {
			@Override
			public void run() {
				download(info, callback);
			}
		});
	}

	/** Inserts the record (giving it its id) or updates its row. */
	public synchronized void saveorupdatedb(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("downloadUrl", info.getDownloadUrl());
		values.put("fileName", info.getFileName());
		values.put("fileSavePath", info.getFileSavePath());
		values.put("progressId", info.getProgressId());
		values.put("title", info.getTilte());
		values.put("isApk", info.isApk() ? 1 : 0);
		values.put("packageName", info.getPackageName());
		values.put("install", info.install ? 1 : 0);
		values.put("success", info.getSuccess());
		values.put("error", info.getError());
		values.put("loading", info.getLoading());
		SQLiteDatabase db = helper.getWritableDatabase();
		if (info.id == 0 || db.update(TABLE, values, "id = ?",
				new String[] { String.valueOf(info.id) }) == 0) {
			info.id = db.insert(TABLE, null, values);
		}
	}

	private void download(DownloadInfo info, final RequestCallBack<File> callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
			int code = conn.getResponseCode();
			if (code >= 300) {
				fail(callback, new HttpException(code + " " + conn.getResponseMessage()));
				return;
			}
			final long total = conn.getContentLengthLong();
			final File file = new File(info.getFileSavePath());
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			InputStream in = conn.getInputStream();
			// Always starts over and overwrites the file; xUtils' download can resume with a Range
			// request.
			OutputStream out = new FileOutputStream(file);
			long current = 0;
			long last = 0;
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					long now = SystemClock.uptimeMillis();
					if (now - last >= RATE) {
						last = now;
						loading(callback, total, current);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			loading(callback, total, current);
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(new ResponseInfo<File>(file));
				}
			});
		} catch (IOException e) {
			fail(callback, new HttpException(e));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void loading(final RequestCallBack<File> callback, final long total, final long current) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onLoading(total, current, false);
			}
		});
	}

	private void fail(final RequestCallBack<File> callback, final HttpException error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(error, error.getMessage());
			}
		});
	}
}
