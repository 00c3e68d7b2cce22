// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener: hears geocoding results.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
