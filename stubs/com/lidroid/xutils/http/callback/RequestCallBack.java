// Stand-in for xUtils' com.lidroid.xutils.http.callback.RequestCallBack, in the form this app uses: it carries the DownloadInfo it reports on.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.sample.download.DownloadInfo;

/**
 * Receives the events of one request on the main thread: onStart, then onLoading now and then,
 * then onSuccess or onFailure.
 */
public abstract class RequestCallBack<T> {
	protected DownloadInfo downloadInfo;

	public void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public void onStart() {
	}

	public void onCancelled() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
