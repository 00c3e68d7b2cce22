/*
 * Maps the script properties of "Select" onto SpinnerField methods. The constructor runs base
 * initialisation, then setAttributes pushes each options-object key through the public setters,
 * ending with onchange. Options are added one at a time with add, removed by index with remove and
 * emptied with clear. The options property returns a copy of the current list, and selectedIndex
 * and remove take script numbers truncated to int.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import app.ui.SpinnerField;
import app.ui.SpinnerOption;

import app.util.JsUtils;

/**
 * Script class "Select", a spinner-based dropdown built from a NativeObject of options.
 */
public class JsSelect extends SpinnerField {

    public JsSelect() {

    }


    @Override
    public String getClassName() {
        return "Select";
    }

    public void jsConstructor(Object obj1) {
        super.jsConstructor();
        setAttributes(obj1);
    }

    /**
     * Each key is passed on even when it is absent, so every setter receives whatever JsUtils
     * returns for a missing key.
     */
    private void setAttributes(Object obj) {
        if (obj instanceof NativeObject) {
            NativeObject jsobj = (NativeObject) obj;
            jsSet_id(JsUtils.getString(jsobj, "id"));
            jsSet_name(JsUtils.getString(jsobj, "name"));
            jsSet_style(JsUtils.getString(jsobj, "style"));
            jsSet_value(JsUtils.getString(jsobj, "value"));
            jsSet_remember(JsUtils.getString(jsobj, "remember"));
            jsSet_disabled(JsUtils.getString(jsobj, "disabled"));
            jsSet_prompt(JsUtils.getString(jsobj, "prompt"));
            jsSet_onchange(JsUtils.getFunction(jsobj, "onchange"));
        }
    }

    public void jsSet_onchange(Object obj) {
        // A Function is stored as a callback and a string as script text; any other value,
        // including null from a missing key, leaves both unchanged.
        if (obj instanceof Function) {
            setChangeCallback((Function) obj);
        } else if (obj instanceof String) {
            setChangeScript((String) obj);
        }

    }
    public String jsGet_onchange(){
        // Returns the fixed text "onchange", whichever handler was set.
        return "onchange";
    }

    public String jsGet_id() {
        return getId();
    }

    public void jsSet_id(Object obj) {
        setId(String.valueOf(obj));
    }

    public void jsSet_name(Object obj) {
        setSource(String.valueOf(obj));
    }

    public String jsGet_name() {
        return getSource();
    }

    public String jsGet_style() {
        return getPropertiesText();
    }

    public void jsSet_style(Object obj) {
        if (obj instanceof String)
            parseProperties(String.valueOf(obj));
    }

    public String jsGet_value() {
        return buildLayout();
    }

    public void jsSet_value(Object obj) {
        if (obj instanceof String)
            setStringValue(String.valueOf(obj));
    }

    public boolean jsGet_remember() {
        return isChecked();
    }

    public void jsSet_remember(Object obj) {
        restoreValue(String.valueOf(obj));
    }

    public boolean jsGet_disabled() {
        return isDisabled();
    }

    public void jsSet_disabled(Object obj) {

        // The value is passed on as text to setEnabledState, so disabled:true hands over "true".
        setEnabledState(String.valueOf(obj));
    }

    public String jsGet_prompt() {
        return getPrompt();
    }

    public void jsSet_prompt(Object obj) {
        if (obj instanceof String)
            setPrompt(String.valueOf(obj));
    }

    public NativeArray jsGet_options() {

        // Each read builds a new script array from the current options, so pushing onto it does
        // not add an option.
        return new NativeArray(getOptions().toArray(new Object[0]));
    }


    public Object jsFunction_add(Object obj) {
        // Values that are not a SpinnerOption are returned without being added.
        if (obj instanceof SpinnerOption)
            appendOption((SpinnerOption) obj);
        return obj;
    }

    public Integer jsGet_selectedIndex() {
        return getSelectedIndex();
    }

    public void jsSet_selectedIndex(Object obj) {
        // Setting selectedIndex to 1.8 selects index 1 after truncation; non-Double values such as
        // "1" are ignored.
        if (obj instanceof Double)
            setSelectedIndex((int) ((Double) obj).doubleValue());
    }

    public Integer jsGet_length() {
        return initParent();
    }


    public void jsFunction_remove(Object obj) {
        if (obj instanceof Double)
            removeOption((int) ((Double) obj).doubleValue());

    }

    public void jsFunction_clear() {
        clearOptions();
    }

    public static Object jsFunction_css(Context env, final Scriptable scope, Object args[], final Function f) {
        return JsUtils.accessProperty(scope, args);
    }
}
