/*
 * Exposes a combined date and time input to script as InputDateTime. The constructor reads id,
 * name, style, value, remember, format, placeholder, readonly and disabled as strings from an
 * optional attribute object and routes each through its setter. maxlength is only reachable by
 * later assignment. Flags are passed to the widget as text and read back as booleans, and focus
 * and blur call the base focus2 and unfocus.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.DateTimeInputWidget;

import app.util.JsUtils;

/**
 * JavaScript wrapper for a date and time input
 */
public class JsInputDateTime extends DateTimeInputWidget {

    @Override
    public String getClassName() {
        return "InputDateTime";
    }

    public void jsConstructor(Object arguments) {
        super.jsConstructor();
        applyAttributes(arguments);
    }

    private void applyAttributes(Object arguments) {
        if (arguments instanceof NativeObject) {
            NativeObject attrs = (NativeObject) arguments;
            jsSet_id(JsUtils.getString(attrs, "id"));
            jsSet_name(JsUtils.getString(attrs, "name"));
            jsSet_style(JsUtils.getString(attrs, "style"));
            jsSet_value(JsUtils.getString(attrs, "value"));
            jsSet_remember(JsUtils.getString(attrs, "remember"));
            jsSet_format(JsUtils.getString(attrs, "format"));
            jsSet_placeholder(JsUtils.getString(attrs, "placeholder"));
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
        // Only String values are parsed. Any other value, null included, leaves the style
        // unchanged.
        if (value instanceof String) {
            parseProperties(String.valueOf(value));
        }
    }

    public String jsGet_value() {
        return buildLayout();
    }

    public void jsSet_value(Object value) {
        // A non-string value, null included, keeps the current date and time.
        if (value instanceof String) {
            setStringValue(String.valueOf(value));
        }
    }

    public boolean jsGet_remember() {
        return isChecked();
    }

    public void jsSet_remember(Object value) {
        // remember goes to restoreValue as text, while reading it reports isChecked.
        restoreValue(String.valueOf(value));
    }

    public String jsGet_format() {
        return getFormat();
    }

    public void jsSet_format(Object value) {
        // The pattern is stored as text through setFormat and read back with getFormat.
        setFormat(String.valueOf(value));
    }

    public String jsGet_placeholder() {
        return getHint();
    }

    public void jsSet_placeholder(Object value) {
        setHint(String.valueOf(value));
    }

    public int jsGet_maxlength() {
        return getMaxLength();
    }

    public void jsSet_maxlength(Object value) {
        // The value is set from its text, so a Double of 20 reaches setMaxLength as "20.0". The
        // getter returns an int.
        setMaxLength(String.valueOf(value));
    }

    public boolean jsGet_readonly() {
        return isReadOnly();
    }

    public void jsSet_readonly(Object value) {
        setReadOnly(String.valueOf(value));
    }

    public boolean jsGet_disabled() {
        return isDisabled();
    }

    public void jsSet_disabled(Object value) {
        setDisabled(String.valueOf(value));
    }

    /**
     * Rhino passes the calling input as http and the raw script arguments in args.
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
