/*
 * Exposes a date input widget to script as InputDate. The constructor reads id, name, style,
 * value, remember, format, placeholder, readonly and disabled from an optional attribute object
 * via JsUtils.getString and pushes each through its setter. selectmonth, selectyearmonth and
 * maxlength are not read there, so they can only be set by property assignment afterwards.
 * remember, readonly and disabled are handed to the widget as text and read back as booleans, and
 * focus and blur call the base focus2 and unfocus.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.DateInputWidget;

import app.util.JsUtils;

/**
 * JavaScript wrapper for a date input
 */
public class JsInputDate extends DateInputWidget {

    @Override
    public String getClassName() {
        return "InputDate";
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
        // Only String values are parsed. Anything else, null included, is ignored and the current
        // style stays.
        if (value instanceof String) {
            parseProperties(String.valueOf(value));
        }
    }

    public String jsGet_value() {
        return buildLayout();
    }

    public void jsSet_value(Object value) {
        // Non-string values, null included, leave the current date value in place.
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

    public String jsGet_format() {
        return getDateFormat();
    }

    public void jsSet_format(Object value) {
        setDateFormat(String.valueOf(value));
    }

    public String jsGet_selectmonth() {
        return isMonthOnly();
    }

    public void jsSet_selectmonth(Object value) {
        // Month-only and year-month-only modes are set from text and read back in the widget's
        // string form, not as booleans.
        setMonthOnly(String.valueOf(value));
    }

    public String jsGet_selectyearmonth() {
        return isYearMonthOnly();
    }

    public void jsSet_selectyearmonth(Object value) {
        setYearMonthOnly(String.valueOf(value));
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
        // The value is set from text, so a Double of 10 reaches setMaxLength as "10.0". The getter
        // returns an int.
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
