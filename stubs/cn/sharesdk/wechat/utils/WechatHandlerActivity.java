// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: WeChat is not present, so no request ever arrives.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

	/** Called when WeChat asks this app for a message. */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	/** Called when WeChat hands this app a message to show. */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
