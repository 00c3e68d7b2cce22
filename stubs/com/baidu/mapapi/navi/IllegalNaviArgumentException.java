// Stand-in for Baidu map SDK's com.baidu.mapapi.navi.IllegalNaviArgumentException: a navigation request that can't be carried out.
package com.baidu.mapapi.navi;

public class IllegalNaviArgumentException extends Exception {
	public IllegalNaviArgumentException(String message) {
		super(message);
	}
}
