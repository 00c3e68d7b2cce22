/*
 * Exposes a separator widget to scripts as Vr, with id, name and style properties and a css
 * method. Construction runs the parent setup and then applies an optional config object through
 * the same setters that scripts use.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import app.ui.SeparatorPlugin;

import app.util.JsUtils;

public class JsVr extends SeparatorPlugin {

    @Override
    public String getClassName() {
        return "Vr";
    }

    /**
     * Only a NativeObject config is read; any other value gives a separator with default settings.
     */
    public void jsConstructor(Object obj) {
        super.jsConstructor();
        initFromConfig(obj);
    }

    /**
     * Each of the three keys is read with JsUtils.getString, and its setter stringifies the
     * result.
     */
    private void initFromConfig(Object config) {
        if (config instanceof NativeObject) {
            NativeObject conf = (NativeObject) config;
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

    /**
     * The script name property is kept in the widget's source field.
     */
    public void jsSet_name(Object name) {
        setSource(String.valueOf(name));
    }

    public String jsGet_name() {
        return getSource();
    }

    public String jsGet_style() {
        return getPropertiesText();
    }

    /**
     * Unlike the other widgets' style setters, this one does no type check: any value, null
     * included, is stringified and parsed.
     */
    public void jsSet_style(Object style) {
        parseProperties(String.valueOf(style));
    }

    /**
     * Uses Rhino's variable-argument form and forwards the calling object and all arguments to
     * JsUtils.accessProperty.
     */
    public static Object jsFunction_css(Context env, Scriptable httpMod, final Object[] args, Function function) {
        return JsUtils.accessProperty(httpMod, args);
    }
}
