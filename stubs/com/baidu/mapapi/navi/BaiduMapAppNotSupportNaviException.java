// Stand-in for Baidu map SDK's com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException: Baidu's map app can't navigate (it is not installed).
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
