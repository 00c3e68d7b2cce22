/*
 * Exposes an email input widget to script as InputEmail. Besides the text attributes, the
 * constructor takes onchange, onclick, onfocus and onblur via JsUtils.getFunction. Each handler
 * setter stores its value only when it is a Rhino Function. Reading any handler property returns
 * its own fixed name, not the stored function. maxlength is not read by the constructor and can
 * only be assigned later. focus, blur and closekeyboard call the base focus2, unfocus and
 * hideKeyboard.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.EmailInputWidget;

import app.util.JsUtils;

/**
 * JavaScript wrapper for an email input widget
 */
public class JsInputEmail extends EmailInputWidget {

    @Override
    public String getClassName() {
        return "InputEmail";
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
            jsSet_placeholder(JsUtils.getString(attrs, "placeholder"));
            jsSet_readonly(JsUtils.getString(attrs, "readonly"));
            jsSet_disabled(JsUtils.getString(attrs, "disabled"));
            jsSet_onchange(JsUtils.getFunction(attrs, "onchange"));
            jsSet_onclick(JsUtils.getFunction(attrs, "onclick"));
            jsSet_onfocus(JsUtils.getFunction(attrs, "onfocus"));
            jsSet_onblur(JsUtils.getFunction(attrs, "onblur"));
        }
    }

    public void jsSet_onblur(Object handler) {
        // A non-Function value, null included, is dropped, so any previously set blur handler
        // stays in place.
        if (handler instanceof Function) {
            setOnBlurHandler((Function) handler);
        }
    }

    public String jsGet_onblur() {
        // Returns the constant text "onblur", and the handler stored by the setter is not exposed.
        return "onblur";
    }

    public void jsSet_onfocus(Object handler) {
        // Non-function values, null included, leave the current focus handler unchanged.
        if (handler instanceof Function) {
            setOnFocusHandler((Function) handler);
        }
    }

    public String jsGet_onfocus() {
        return "onfocus";
    }

    public void jsSet_onclick(Object handler) {
        // Only a Function replaces the click handler, and it is passed on as an Object.
        if (handler instanceof Function) {
            setClickHandler((Object) (Function) handler);
        }
    }

    public String jsGet_onclick() {
        return "onclick";
    }

    public void jsSet_onchange(Object handler) {
        // Non-function values, null included, keep the existing change handler.
        if (handler instanceof Function) {
            setOnChangeHandler((Function) handler);
        }
    }

    public String jsGet_onchange() {
        return "onchange";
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
        // Only String values are parsed. Anything else, null included, leaves the style as it was.
        if (value instanceof String) {
            parseProperties(String.valueOf(value));
        }
    }

    public String jsGet_value() {
        return buildLayout();
    }

    public void jsSet_value(Object value) {
        // A non-string value, null included, keeps the current address text.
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
        // Set from text, so a Double of 64 reaches setMaxLength as "64.0". The getter returns an
        // int.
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
     * Rhino passes the calling input as http and every script argument in args to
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

    public void jsFunction_closekeyboard() {
        hideKeyboard();
    }
}
