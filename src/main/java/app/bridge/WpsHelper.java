/*
 * Scriptable base for a script-visible Wps object. jsConstructor resolves the hosting page and
 * caches its activity and script context in protected fields.
 */
package app.bridge;

import android.app.Activity;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

import app.ui.Page;

import app.util.JsUtils;

public class WpsHelper extends ScriptableObject {
    private Page host;
    protected Activity activity;
    protected Context page;

    @Override
    public String getClassName() {
        return "Wps";
    }

    public void jsConstructor() {
        host = JsUtils.asPage(this);
        activity = host.getActivity();
        page = host.getPageCallback();
    }
}
