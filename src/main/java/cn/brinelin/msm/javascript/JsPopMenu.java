/*
 * Exposes a popup menu of PopupMenuItem entries to scripts under the class name "PopMemu". The
 * constructor passes the options' "type" string, or null, to the base class. Scripts then add,
 * remove, show and dismiss items.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.PopupMenu;
import app.ui.PopupMenuItem;
import app.ui.MapWidget;

import app.util.JsUtils;

public class JsPopMenu extends PopupMenu {
    @Override
    public String getClassName() {
        return "PopMemu";
    }

    public void jsConstructor(Object options) {
        if (options instanceof NativeObject) {
            NativeObject object = (NativeObject) options;
            super.jsConstructor(JsUtils.getString(object, "type"));
        } else {
            super.jsConstructor(null);
        }
    }

    /**
     * Uses the variadic form. One MapWidget argument is passed to findTargetAncestor, one argument
     * of another type does nothing, and zero or several arguments show the menu. Returns thisObj
     * for chaining.
     */
    public static Object jsFunction_show(Context env,
                                         Scriptable thisObj, Object[] vals, Function target) {
        JsUtils.asPage(thisObj);
        if (vals.length == 1) {
            if (vals[0] instanceof MapWidget) {
                MapWidget obj = (MapWidget) vals[0];
                ((PopupMenu) thisObj).findTargetAncestor(obj);
            }
        } else {
            ((PopupMenu) thisObj).show();
        }
        return thisObj;
    }

    public void jsFunction_open() {
        super.show();
    }

    public void jsFunction_dismiss() {
        super.dismiss();
    }

    /**
     * Values that are not a PopupMenuItem are ignored, here and in remove alike.
     */
    public void jsFunction_add(Object value) {
        if (value instanceof PopupMenuItem) {
            PopupMenuItem menuItem = (PopupMenuItem) value;
            super.addMenuItem(menuItem);
        }
    }

    public void jsFunction_remove(Object value) {
        if (value instanceof PopupMenuItem) {
            PopupMenuItem menuItem = (PopupMenuItem) value;
            super.removeMenuItem(menuItem);
        }
    }

    public void jsFunction_clear() {
        super.clearItems();
    }
}
