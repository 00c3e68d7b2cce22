// Stand-in for Baidu map SDK's com.baidu.mapapi.search.share.OnGetShareUrlResultListener: hears share URL results.
package com.baidu.mapapi.search.share;

public interface OnGetShareUrlResultListener {
	void onGetPoiDetailShareUrlResult(ShareUrlResult result);

	void onGetLocationShareUrlResult(ShareUrlResult result);
}
