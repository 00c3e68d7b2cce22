package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.ui.MapWidget;
import app.ui.TitleBar;

import app.util.JsUtils;

// 标题栏
public class JsTitle extends TitleBar {

    @Override
    public String getClassName() {
        return "Title";
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    /**
     * Each add and remove call ignores anything that is not a MapWidget, so a wrong argument fails
     * silently.
     */
    public void jsFunction_addLeft(Object view) {
        if (view instanceof MapWidget) {
            addLeftItem((MapWidget) view);
        }
    }

    public void jsFunction_removeLeft(Object view) {
        if (view instanceof MapWidget) {
            findTargetAncestor((MapWidget) view);
        }
    }

    public void jsFunction_addCenter(Object view) {
        if (view instanceof MapWidget) {
            addCenterItem((MapWidget) view);
        }
    }

    public void jsFunction_removeCenter(Object view) {
        if (view instanceof MapWidget) {
            removeCenterItem((MapWidget) view);
        }
    }

    public void jsFunction_addRight(Object view) {
        if (view instanceof MapWidget) {
            addRightItem((MapWidget) view);
        }
    }

    public void jsFunction_removeRight(Object view) {
        if (view instanceof MapWidget) {
            removeRightItem((MapWidget) view);
        }
    }

    /**
     * The argument is first resolved through the page's $ lookup, so it may be an id or a widget;
     * this assumes page is a JsPage and throws ClassCastException otherwise. The widget is taken
     * out of whichever side holds it (findTargetAncestor removes from the left).
     */
    public void jsFunction_remove(Object view) {
        Object child = ((JsPage) page).$(view);
        if (child instanceof MapWidget) {
            findTargetAncestor((MapWidget) child);
            removeCenterItem((MapWidget) child);
            removeRightItem((MapWidget) child);
        }
    }

    public static Object jsFunction_css(Context env, Scriptable httpMod, final Object[] args, Function function) {
        return JsUtils.accessProperty(httpMod, args);
    }
}
