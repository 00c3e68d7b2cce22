// Stand-in for Baidu push's com.baidu.android.pushservice.PushManager: keeps whether push work is started; no push server is reached, so binding never gets an answer.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.SparseArray;

public class PushManager {
	private static boolean started;
	private static final SparseArray<CustomPushNotificationBuilder> builders = new SparseArray<>();

	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
	}

	public static void resumeWork(Context context) {
		started = true;
	}

	public static boolean isPushEnabled(Context context) {
		return started;
	}

	/** Kept for the notifications that pushed messages would show. */
	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}
}
