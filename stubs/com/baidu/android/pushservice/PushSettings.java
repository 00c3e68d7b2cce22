// Stand-in for Baidu push's com.baidu.android.pushservice.PushSettings: the push service's settings.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
	static boolean debugMode;

	public static void enableDebugMode(Context context, boolean debug) {
		// Only stores the flag. Baidu push's debug mode turns on the SDK's log output, but nothing
		// here reads it.
		debugMode = debug;
	}
}
