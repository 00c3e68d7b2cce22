package cn.brinelin.msm.javascript;

import ui.JsObject;
import ui.HttpModule;
import ui.AppEnvironment;
import ui.ScriptFunction;

import app.ui.ProgressWidget;

import app.util.JsUtils;

public class JsProgress extends ProgressWidget {
    @Override
    public String getClassName() {
        return "Progress";
    }

    /**
     * The "type" key picks the progress style at construction; options that are not objects give a
     * null type.
     */
    public void jsConstructor(Object options) {
        if (options instanceof JsObject) {
            JsObject object = (JsObject) options;
            super.jsConstructor(JsUtils.getString(object, "type"));
        } else {
            super.jsConstructor(null);
        }
        applyOptions(options);
    }

    private void applyOptions(Object options) {
    }

    public static Object jsFunction_css(AppEnvironment env, HttpModule thisObj,
                                        Object[] vals, ScriptFunction target) {
        return JsUtils.accessProperty(thisObj, vals);
    }

    public String jsGet_style() {
        return super.getStyle();
    }

    public void jsSet_style(Object value) {
        if (value instanceof String) {
            super.setStyle(String.valueOf(value));
        }
    }

    public Float jsGet_percent() {
        return super.getProgress();
    }

    /**
     * The value is passed as text, so a script number arrives as a string such as "50.0".
     */
    public void jsSet_percent(Object value) {
        super.setProgress2(String.valueOf(value));
    }
}
