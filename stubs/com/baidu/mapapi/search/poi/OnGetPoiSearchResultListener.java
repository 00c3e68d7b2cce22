// Stand-in for Baidu map SDK's com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener: hears POI search results.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
