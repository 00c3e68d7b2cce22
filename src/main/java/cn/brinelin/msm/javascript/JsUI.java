/*
 * Gives scripts a UI object that looks up widgets by id on the page it belongs to.
 */
package cn.brinelin.msm.javascript;


import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

import app.ui.MapWidget;
import app.ui.Page;

import app.util.JsUtils;

// 页面外观(UI), 可获得UI组件实例
public class JsUI extends ScriptableObject {

    @Override
    public String getClassName() {
        return "UI";
    }

    private Page uiManager;
    protected android.content.Context context;
    protected Context scope;

    /**
     * Resolves the owning page from this object and caches the page, its Android context and its
     * page callback, which get then relies on.
     */
    public void jsConstructor() {
        uiManager = JsUtils.asPage(this);
        context = uiManager.getContext();
        scope = uiManager.getPageCallback();
    }

    /**
     * The id is stringified before the lookup, so callers may pass any value.
     */
    public MapWidget jsFunction_get(Object id) {
        return uiManager.getWidget(String.valueOf(id));
    }
}
