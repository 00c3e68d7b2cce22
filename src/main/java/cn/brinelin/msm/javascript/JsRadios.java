/*
 * Exposes a group of radio items to scripts as class "Radios", forwarding properties to a
 * RadioGroupWidget. Construction runs the base jsConstructor and then setAttributes, which pushes
 * each key of an options object through the public setters. Items are managed from script: add
 * appends a RadioItemWidget, remove and checkedIndex take a script number truncated to int, and
 * items returns a fresh array copy. A change callback is stored only when a Function is given.
 */
package cn.brinelin.msm.javascript;

import app.ui.RadioGroupWidget;
import app.ui.RadioItemWidget;

import app.util.JsUtils;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

public class JsRadios extends RadioGroupWidget {

    public JsRadios() {
    }

    @Override
    public String getClassName() {
        return "Radios";
    }

    public void jsConstructor(Object obj1) {
        super.jsConstructor();
        setAttributes(obj1);
    }

    /**
     * Only a NativeObject applies settings. Each key is read and passed on even when missing, so
     * the setters receive whatever JsUtils returns for an absent key.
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
            jsSet_onchange(JsUtils.getFunction(jsobj, "onchange"));
        }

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
        setDisabled(String.valueOf(obj));
    }

    public NativeArray jsGet_items() {

        // Each read copies the current items into a new script array, so changing that array does
        // not add or remove items.
        return new NativeArray(getItems().toArray(new Object[0]));
    }


    public Object jsFunction_add(Object obj) {
        // Anything that is not a RadioItemWidget is returned unchanged without being added, so the
        // return value does not show whether the add happened.
        if (obj instanceof RadioItemWidget)
            addItem((RadioItemWidget) obj);
        return obj;
    }

    public Integer jsGet_length() {
        return getItemCount();
    }

    public Integer jsGet_checkedIndex() {
        return initParent();
    }

    public void jsSet_checkedIndex(Object obj) {
        // Script numbers arrive as Double and the cast truncates, so 2.9 checks index 2; values of
        // other types are ignored.
        if (obj instanceof Double)
            checkItem((int) ((Double) obj).doubleValue());
    }

    public void jsFunction_remove(Object obj) {
        // Follows the same Double rule as checkedIndex: remove(1.5) removes index 1, and a string
        // such as "1" is ignored.
        if (obj instanceof Double)
            removeItem((int) ((Double) obj).doubleValue());

    }

    public void jsFunction_clear() {
        clear();
    }

    public String jsGet_onchange() {
        // Returns the fixed text "onchange", not the stored callback.
        return "onchange";
    }

    public void jsSet_onchange(Object obj) {
        // A string handler is ignored here, unlike Select's onchange, which also accepts script
        // text.
        if (obj instanceof Function) {
            setChangeCallback((Function) obj);
        }
    }

    public static Object jsFunction_css(Context env, final Scriptable scope, Object args[], final Function f) {
        return JsUtils.accessProperty(scope, args);
    }

}
