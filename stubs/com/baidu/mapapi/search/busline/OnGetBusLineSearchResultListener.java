// Stand-in for Baidu map SDK's com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener: hears bus line results.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
	void onGetBusLineResult(BusLineResult result);
}
