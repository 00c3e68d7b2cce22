// Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.OnGetRoutePlanResultListener: hears route plan results.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
