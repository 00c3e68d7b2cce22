// Stand-in for Baidu map SDK's com.baidu.mapapi.navi.BaiduMapNavigation: Baidu's navigation app and its web navigation can't be had here.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	/** Baidu's map app is not installed, so navigation in it is not supported. */
	public static void openBaiduMapNavi(NaviParaOption option, Context context)
			throws BaiduMapAppNotSupportNaviException {
		// Throws even with Baidu's map app installed, unlike the SDK, which opens it.
		throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
	}

	/**
	 * Web navigation needs a start and an end point; with them, it still needs Baidu's web
	 * service, which can't be reached, and that is reported the same way.
	 */
	public static void openWebBaiduMapNavi(NaviParaOption option, Context context)
			throws IllegalNaviArgumentException {
		if (option == null || option.startPoint == null || option.endPoint == null) {
			throw new IllegalNaviArgumentException("start point and end point are required");
		}
		throw new IllegalNaviArgumentException("Baidu web navigation can't be reached");
	}
}
