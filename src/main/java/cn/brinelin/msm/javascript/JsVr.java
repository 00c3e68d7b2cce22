package cn.brinelin.msm.javascript;

import ui.AppEnvironment;
import ui.HttpModule;
import ui.JsObject;
import ui.ScriptFunction;

import app.ui.SeparatorPlugin;

import app.util.JsUtils;

public class JsVr extends SeparatorPlugin {

    @Override
    public String getClassName() {
        return "Vr";
    }

    /**
     * Only a JsObject config is read; any other value gives a separator with default settings.
     */
    public void jsConstructor(Object obj) {
        super.jsConstructor();
        initFromConfig(obj);
    }

    private void initFromConfig(Object config) {
        if (config instanceof JsObject) {
            JsObject conf = (JsObject) config;
            jsSet_id(JsUtils.getString(conf, "id"));
            jsSet_name(JsUtils.getString(conf, "name"));
            jsSet_style(JsUtils.getString(conf, "style"));
        }
    }

    public String jsGet_id() {
        return getId();
    }

    public void jsSet_id(Object id) {
        setId(String.valueOf(id));
    }

    public void jsSet_name(Object name) {
        setName(String.valueOf(name));
    }

    public String jsGet_name() {
        return getName();
    }

    public String jsGet_style() {
        return getStyle();
    }

    /**
     * Unlike the other widgets, style is always stringified, so null becomes the text "null".
     */
    public void jsSet_style(Object style) {
        setStyle(String.valueOf(style));
    }

    /**
     * Static script function; only httpMod and args are used.
     */
    public static Object jsFunction_css(AppEnvironment env, HttpModule httpMod, final Object[] args, ScriptFunction function) {
        return JsUtils.accessProperty(httpMod, args);
    }
}
