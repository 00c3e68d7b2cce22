// Stand-in for Baidu map SDK's com.baidu.mapapi.search.poi.PoiSearch: POI searches, which need Baidu's server; each is answered with a result saying it can't be reached.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		return answer();
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		return answer();
	}

	public boolean searchInBound(PoiBoundSearchOption option) {
		return answer();
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onGetPoiDetailResult(new PoiDetailResult());
			}
		});
		return true;
	}

	/** The listener hears later, on the main thread, as from a server. */
	private boolean answer() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onGetPoiResult(new PoiResult());
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
