// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder: geocoding, which needs Baidu's server; each request is answered with a result saying it can't be reached.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** The listener hears later, on the main thread, as from a server. */
	public boolean geocode(GeoCodeOption option) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onGetGeoCodeResult(new GeoCodeResult());
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
