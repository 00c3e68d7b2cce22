package cn.brinelin.msm.javascript;

import android.content.Intent;

import cn.brinelin.msm.android.DownloadManagerService;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import app.ui.Page;
import app.util.JsUtils;

/**
 * Script class "Http" ($http): hands downloads to the download service. Progress and outcome
 * come back through DownloadInfoReceiver, which runs the callbacks with $http as this.
 */
public class JsHttp extends ScriptableObject {

	@Override
	public String getClassName() {
		return "Http";
	}

	public void jsConstructor() {
	}

	/**
	 * download(url[, options]). Options: "title" for the notification, "progress" the id of the
	 * progress widget (or "spanId,property"), and the functions onLoading({total, current}),
	 * onSuccess() and onFailure(message). They travel serialized to the service, which sends them
	 * back with its broadcasts; the receiver only calls them for a download that has a progress id.
	 * An address ending in ".apk" is installed once downloaded.
	 */
	public static Object jsFunction_download(Context cx, Scriptable thisObj, Object[] args, Function fun) {
		Page page = JsUtils.asPage(thisObj);
		NativeObject options = args.length > 1 && args[1] instanceof NativeObject ? (NativeObject) args[1] : null;
		Intent intent = new Intent(page.getContext(), DownloadManagerService.class);
		String url = String.valueOf(args[0]);
		intent.putExtra("url", url);
		intent.putExtra("isApk", url.toLowerCase().endsWith(".apk"));
		intent.putExtra("title", JsUtils.getString(options, "title"));
		intent.putExtra("progressIdStr", JsUtils.getString(options, "progress"));
		intent.putExtra("loadingBytes", serialize(page, options, "onLoading"));
		intent.putExtra("successBytes", serialize(page, options, "onSuccess"));
		intent.putExtra("errorBytes", serialize(page, options, "onFailure"));
		page.getContext().startService(intent);
		return thisObj;
	}

	/**
	 * An absent callback is an empty array, which the receiver skips.
	 */
	private static byte[] serialize(Page page, NativeObject options, String name) {
		Function callback = JsUtils.getFunction(options, name);
		return callback == null ? new byte[0] : JsUtils.serialize(callback, page);
	}
}
