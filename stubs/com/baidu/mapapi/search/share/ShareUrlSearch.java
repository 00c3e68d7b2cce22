// Stand-in for Baidu map SDK's com.baidu.mapapi.search.share.ShareUrlSearch: short share URLs, which need Baidu's server; each request is answered with a result saying it can't be reached.
package com.baidu.mapapi.search.share;

import android.os.Handler;
import android.os.Looper;

public class ShareUrlSearch {
	private OnGetShareUrlResultListener listener;

	private ShareUrlSearch() {
	}

	public static ShareUrlSearch newInstance() {
		return new ShareUrlSearch();
	}

	public void setOnGetShareUrlResultListener(OnGetShareUrlResultListener listener) {
		this.listener = listener;
	}

	/** The listener hears later, on the main thread, as from a server. */
	public boolean requestLocationShareUrl(LocationShareURLOption option) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onGetLocationShareUrlResult(new ShareUrlResult());
			}
		});
		return true;
	}

	public boolean requestPoiDetailShareUrl(PoiDetailShareURLOption option) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onGetPoiDetailShareUrlResult(new ShareUrlResult());
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
