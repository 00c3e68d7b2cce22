/*
 * Exposes a divider view to script as Hr. The constructor runs the base setup and then copies id,
 * name and style from an optional attribute object through the same setters that script property
 * assignment uses. name is stored as the view's source, and style is parsed into its property
 * text.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.DividerView;

import app.util.JsUtils;

/**
 * JavaScript wrapper for DividerView
 */
public class JsHr extends DividerView {

    @Override
    public String getClassName() {
        return "Hr";
    }

    public void jsConstructor(Object arguments) {
        super.jsConstructor();
        applyAttributes(arguments);
    }

    /**
     * Only a NativeObject argument applies attributes, and any other value leaves the defaults in
     * place.
     */
    private void applyAttributes(Object arguments) {
        if (arguments instanceof NativeObject) {
            NativeObject attrs = (NativeObject) arguments;
            jsSet_id(JsUtils.getString(attrs, "id"));
            jsSet_name(JsUtils.getString(attrs, "name"));
            jsSet_style(JsUtils.getString(attrs, "style"));
        }
    }

    public String jsGet_id() {
        return getId();
    }

    public void jsSet_id(Object value) {
        // String.valueOf turns any script value into text, so null is stored as the text "null".
        setId(String.valueOf(value));
    }

    public void jsSet_name(Object value) {
        setSource(String.valueOf(value));
    }

    public String jsGet_name() {
        return getSource();
    }

    public String jsGet_style() {
        return getPropertiesText();
    }

    public void jsSet_style(Object value) {
        // Style has no String check here, so a value of any type is parsed from its String.valueOf
        // text.
        parseProperties(String.valueOf(value));
    }

    /**
     * Rhino passes the calling divider as http and all script arguments in args, and the property
     * access is left to JsUtils.accessProperty.
     */
    public static Object jsFunction_css(Context env, Scriptable http,
                                         Object[] args, Function ctx) {
        return JsUtils.accessProperty(http, args);
    }
}
