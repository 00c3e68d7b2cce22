/*
 * Exposes a file upload widget to script as InputFile. The constructor reads id, name, style,
 * value, remember, readonly and disabled as strings from an optional attribute object and pushes
 * each through its setter. name maps to the widget's source. remember, readonly and disabled
 * travel as text and are read back as booleans. focus and blur call the base focus2 and unfocus.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.FileUploadWidget;

import app.util.JsUtils;

/**
 * JavaScript wrapper for a file input widget
 */
public class JsInputFile extends FileUploadWidget {

    @Override
    public String getClassName() {
        return "InputFile";
    }

    public void jsConstructor(Object arguments) {
        super.jsConstructor();
        applyAttributes(arguments);
    }

    private void applyAttributes(Object arguments) {
        // Any argument other than a NativeObject, null included, leaves every attribute at its
        // base setting.
        if (arguments instanceof NativeObject) {
            NativeObject attrs = (NativeObject) arguments;
            jsSet_id(JsUtils.getString(attrs, "id"));
            jsSet_name(JsUtils.getString(attrs, "name"));
            jsSet_style(JsUtils.getString(attrs, "style"));
            jsSet_value(JsUtils.getString(attrs, "value"));
            jsSet_remember(JsUtils.getString(attrs, "remember"));
            jsSet_readonly(JsUtils.getString(attrs, "readonly"));
            jsSet_disabled(JsUtils.getString(attrs, "disabled"));
        }
    }

    public String jsGet_id() {
        return getId();
    }

    public void jsSet_id(Object value) {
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
        // Only String values are parsed. Other values, null included, leave the style unchanged.
        if (value instanceof String) {
            parseProperties(String.valueOf(value));
        }
    }

    public String jsGet_value() {
        return buildLayout();
    }

    public void jsSet_value(Object value) {
        // A non-string value, null included, keeps the current value.
        if (value instanceof String) {
            setStringValue(String.valueOf(value));
        }
    }

    public boolean jsGet_remember() {
        return isChecked();
    }

    public void jsSet_remember(Object value) {
        // remember is forwarded to restoreValue as text, while reading it reports isChecked.
        restoreValue(String.valueOf(value));
    }

    public boolean jsGet_readonly() {
        return isReadOnly();
    }

    public void jsSet_readonly(Object value) {
        // readonly is passed as text, so a script true arrives as "true".
        setReadOnly(String.valueOf(value));
    }

    public boolean jsGet_disabled() {
        return isDisabled();
    }

    public void jsSet_disabled(Object value) {
        setDisabled(String.valueOf(value));
    }

    /**
     * Rhino passes the calling input as http and all script arguments in args to
     * JsUtils.accessProperty.
     */
    public static Object jsFunction_css(Context env, Scriptable http,
                                         Object[] args, Function ctx) {
        return JsUtils.accessProperty(http, args);
    }

    public void jsFunction_focus() {
        super.focus2();
    }

    public void jsFunction_blur() {
        super.unfocus();
    }
}
