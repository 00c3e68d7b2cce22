package app.bridge;

import android.app.Activity;

import ui.AppEnvironment;
import ui.ScriptableBase;

import app.ui.Page;

import app.util.JsUtils;

/**
 * Script object named "Wps" that keeps the host page, its activity and its page callback.
 */
public class WpsHelper extends ScriptableBase {
    private Page host;
    protected Activity activity;
    protected AppEnvironment page;

    @Override
    public String getClassName() {
        return "Wps";
    }

    public void jsConstructor() {
        // Must run inside a page context, since host, activity and page all come from it.
        host = JsUtils.asPage(this);
        activity = host.getActivity();
        page = host.getPageCallback();
    }
}
