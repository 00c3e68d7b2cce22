/*
 * Exposes the page header layout to script as Header, where scripts can add, remove, test and
 * clear child widgets. add takes the widget object as given. remove and contains first resolve
 * their argument through the owning page's $ lookup, so the inherited page field must hold a
 * JsPage or the cast fails.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.CenteredLayout;
import app.ui.MapWidget;

import app.util.JsUtils;

/**
 * JavaScript wrapper for the page header.
 * Widgets can be added, removed and looked up from script.
 */
public class JsHeader extends CenteredLayout {

    @Override
    public String getClassName() {
        return "Header";
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    public void jsFunction_add(Object widgetObj) {
        // Any value that is not a MapWidget is ignored without error.
        if (widgetObj instanceof MapWidget) {
            addItem2((MapWidget) widgetObj);
        }
    }

    public void jsFunction_remove(Object widgetObj) {
        MapWidget widget = ((JsPage) page).$(widgetObj);
        // instanceof is false for null, so an argument the page cannot resolve does nothing here
        // and makes contains return false.
        if (widget instanceof MapWidget) {
            findTargetAncestor((MapWidget) widget);
        }
    }

    public boolean jsFunction_contains(Object widgetObj) {
        MapWidget widget = ((JsPage) page).$(widgetObj);
        if (widget instanceof MapWidget) {
            return containsChild((MapWidget) widget);
        }
        return false;
    }

    public void jsFunction_clear() {
        removeAllChildren();
    }

    /**
     * Rhino calls this static variadic form with the calling header as http and every script
     * argument in args, and JsUtils.accessProperty does the work.
     */
    public static Object jsFunction_css(Context env, Scriptable http,
                                         Object[] args, Function ctx) {
        return JsUtils.accessProperty(http, args);
    }
}
