// Stand-in for Baidu map SDK's com.baidu.mapapi.search.busline.BusLineSearch: bus line details, which need Baidu's server; each search is answered with a result saying it can't be reached.
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

public class BusLineSearch {
	private OnGetBusLineSearchResultListener listener;

	private BusLineSearch() {
	}

	public static BusLineSearch newInstance() {
		return new BusLineSearch();
	}

	public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
		this.listener = listener;
	}

	/** The listener hears later, on the main thread, as from a server. */
	public boolean searchBusLine(BusLineSearchOption option) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onGetBusLineResult(new BusLineResult());
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
