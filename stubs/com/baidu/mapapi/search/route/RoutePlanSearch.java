// Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.RoutePlanSearch: route planning, which needs Baidu's server; each search is answered with a result saying it can't be reached.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		return answer(l -> l.onGetWalkingRouteResult(new WalkingRouteResult()));
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		return answer(l -> l.onGetTransitRouteResult(new TransitRouteResult()));
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		return answer(l -> l.onGetDrivingRouteResult(new DrivingRouteResult()));
	}

	/** The listener hears later, on the main thread, as from a server. */
	private boolean answer(java.util.function.Consumer<OnGetRoutePlanResultListener> result) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				result.accept(listener);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
