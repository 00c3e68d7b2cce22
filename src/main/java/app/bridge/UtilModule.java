/*
 * Script-visible "Util" object whose constructor resolves its Page through JsUtils.asPage and
 * caches that page, its activity and its script Context in fields.
 */
package app.bridge;

import android.app.Activity;

import app.ui.Page;

import app.util.JsUtils;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public class UtilModule extends ScriptableObject {
	private Page context;
	private Activity activity;
	private Context tsEnv;

	@Override
	public String getClassName() {
		return "Util";
	}
	
	public void jsConstructor() {
		context = JsUtils.asPage(this);
		activity = context.getActivity();
		tsEnv = context.getPageCallback();
	}
}
