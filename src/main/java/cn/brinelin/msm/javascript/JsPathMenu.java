/*
 * Exposes a radial menu to scripts as "PathMenu", built on RadialMenuView and holding
 * JsPathMenuItem entries. The constructor passes a css string to the base class. icon and
 * indicatorIcon map to the button background and the hint image, and css reads or writes style
 * properties through JsUtils.accessProperty.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.RadialMenuView;

import app.util.JsUtils;

public class JsPathMenu extends RadialMenuView {
    @Override
    public String getClassName() {
        return "PathMenu";
    }

    public void jsConstructor(String css, Object options) {
        super.jsConstructor(css);
        applyOptions(options);
    }

    private void applyOptions(Object options) {
    }

    public NativeArray jsGet_items() {
        return new NativeArray(getItems().toArray(new Object[0]));
    }

    public void jsFunction_open() {
        super.open2();
    }

    public void jsFunction_close() {
        super.close2();
    }

    /**
     * Only JsPathMenuItem values are added here or removed in remove; other values are ignored.
     */
    public void jsFunction_add(Object value) {
        if (value instanceof JsPathMenuItem) {
            JsPathMenuItem pathMenuItem = (JsPathMenuItem) value;
            super.addItem3(pathMenuItem);
        }
    }

    public void jsFunction_remove(Object value) {
        if (value instanceof JsPathMenuItem) {
            JsPathMenuItem pathMenuItem = (JsPathMenuItem) value;
            super.removeItem(pathMenuItem);
        }
    }

    public void jsFunction_clear() {
        super.clearItems();
    }

    /**
     * Non-string values are ignored, leaving the current background unchanged.
     */
    public void jsSet_icon(Object value) {
        if (value instanceof String) {
            super.setButtonBackground(String.valueOf(value));
        }
    }

    public String jsGet_icon() {
        return super.getButtonBackground();
    }

    public void jsSet_indicatorIcon(Object value) {
        if (value instanceof String) {
            super.setHintSrc(String.valueOf(value));
        }
    }

    public String jsGet_indicatorIcon() {
        return super.getHintSrc();
    }

    /**
     * Rhino's variadic form hands the raw argument array to JsUtils.accessProperty and returns its
     * result.
     */
    public static Object jsFunction_css(Context env, Scriptable thisObj,
                                        Object[] vals, Function target) {
        return JsUtils.accessProperty(thisObj, vals);
    }
}
