// Stand-in for Baidu map SDK's com.baidu.mapapi.SDKInitializer: the map stand-ins need no engine, key or network set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
		// Nothing to initialise: the stand-in map draws itself and checks no key.
	}
}
