package app.bridge;

import android.app.Activity;

import app.ui.Page;

import app.util.JsUtils;

import ui.AppEnvironment;
import ui.ScriptableBase;

/**
 * Script-facing "Util" object; it only captures the page, its activity and its callback
 * environment at construction.
 */
public class UtilModule extends ScriptableBase {
	private Page context;
	private Activity activity;
	private AppEnvironment tsEnv;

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
