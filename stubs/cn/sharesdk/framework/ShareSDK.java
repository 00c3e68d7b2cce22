// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: no sharing platform is available.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}

	/** No session is ever opened, so there is nothing to stop. */
	public static void stopSDK(Context context) {
	}
}
