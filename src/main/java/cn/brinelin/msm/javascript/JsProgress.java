/*
 * Exposes a progress widget to scripts as "Progress". The constructor passes the options' "type"
 * string to the base class, or null when options is not an object. style round-trips through the
 * base properties text, and percent is read as a Float but written as text.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.ProgressWidget;

import app.util.JsUtils;

public class JsProgress extends ProgressWidget {
    @Override
    public String getClassName() {
        return "Progress";
    }

    public void jsConstructor(Object options) {
        if (options instanceof NativeObject) {
            NativeObject object = (NativeObject) options;
            super.jsConstructor(JsUtils.getString(object, "type"));
        } else {
            super.jsConstructor(null);
        }
        applyOptions(options);
    }

    private void applyOptions(Object options) {
    }

    public static Object jsFunction_css(Context env, Scriptable thisObj,
                                        Object[] vals, Function target) {
        return JsUtils.accessProperty(thisObj, vals);
    }

    public String jsGet_style() {
        return super.getPropertiesText();
    }

    /**
     * Only strings are parsed; other values leave the style unchanged.
     */
    public void jsSet_style(Object value) {
        if (value instanceof String) {
            super.parseProperties(String.valueOf(value));
        }
    }

    public Float jsGet_percent() {
        return super.getProgress();
    }

    /**
     * The value is handed over in its string form, so a Java Double 50.0 arrives as "50.0".
     */
    public void jsSet_percent(Object value) {
        super.setProgress(String.valueOf(value));
    }
}
