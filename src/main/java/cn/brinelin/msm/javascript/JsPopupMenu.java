/*
 * Exposes a popup holding arbitrary widgets to scripts as "PopupMenu", built on PopupWidget.
 * Scripts open and close it, add widgets, test membership, and set a close action and a position.
 * css reads or writes style properties through JsUtils.accessProperty.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.PopupWidget;
import app.ui.MapWidget;

import app.util.JsUtils;

public class JsPopupMenu extends PopupWidget {
    @Override
    public String getClassName() {
        return "PopupMenu";
    }

    public void jsConstructor(Object options) {
        super.jsConstructor();
    }

    public void jsFunction_open() {
        super.show();
    }

    public void jsFunction_close() {
        super.dismiss();
    }

    public void jsFunction_add(Object target) {
        if (target instanceof MapWidget) {
            MapWidget widget = (MapWidget) target;
            super.addItem2(widget);
        }
    }

    /**
     * Passes the widget to the inherited findTargetAncestor; non-widgets are ignored.
     */
    public void jsFunction_remove(Object target) {
        if (target instanceof MapWidget) {
            MapWidget widget = (MapWidget) target;
            super.findTargetAncestor(widget);
        }
    }

    /**
     * Returns false for any value that is not a MapWidget.
     */
    public boolean jsFunction_contains(Object target) {
        if (target instanceof MapWidget) {
            MapWidget widget = (MapWidget) target;
            return super.containsChild(widget);
        }
        return false;
    }

    public void jsFunction_clear() {
        super.removeAllChildren();
    }

    public Object jsGet_onclose() {
        return super.getCloseAction();
    }

    /**
     * Stores the value as given, of any type, as the close action.
     */
    public void jsSet_onclose(Object options) {
        super.setCloseAction(options);
    }

    public Object jsGet_position() {
        return super.getPosition();
    }

    public void jsSet_position(String options) {
        super.setPosition(options);
    }

    public static Object jsFunction_css(Context env, Scriptable thisObj,
                                        Object[] vals, Function target) {
        return JsUtils.accessProperty(thisObj, vals);
    }
}
