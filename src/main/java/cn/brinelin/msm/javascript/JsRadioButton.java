/*
 * Exposes a single radio button to scripts as class "Radio" through Rhino's jsGet_, jsSet_ and
 * jsFunction_ naming convention, forwarding each script property to a RadioButtonWidget method.
 * The script constructor runs the base jsConstructor first and then applies an options object
 * through setAttributes. setAttributes feeds each key into the same setters scripts call, so
 * construction and later assignment behave alike. The static css function only delegates to
 * JsUtils.accessProperty.
 */
package cn.brinelin.msm.javascript;

import app.ui.RadioButtonWidget;

import app.util.JsUtils;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

public class JsRadioButton extends RadioButtonWidget {

    public JsRadioButton() {
    }

    @Override
    public String getClassName() {
        // Name under which Rhino registers the constructor, so scripts create instances with new
        // Radio(...).
        return "Radio";
    }

    public void jsConstructor(Object properties) {
        // Base initialisation runs first, so the values from the options object are applied last.
        super.jsConstructor();
        setAttributes(properties);
    }

    /**
     * Only a NativeObject argument applies settings; any other argument leaves the defaults. Each key
     * is read and passed on even when absent, so every setter must accept whatever JsUtils returns
     * for a missing key.
     */
    public void setAttributes(Object properties) {
        if (properties instanceof NativeObject) {
            NativeObject jso = (NativeObject) properties;
            jsSet_id(JsUtils.getString(jso, "id"));
            jsSet_name(JsUtils.getString(jso, "name"));
            jsSet_style(JsUtils.getString(jso, "style"));
            jsSet_value(JsUtils.getString(jso, "value"));
            jsSet_checked(JsUtils.getString(jso, "checked"));
            jsSet_remember(JsUtils.getString(jso, "remember"));
            jsSet_disabled(JsUtils.getString(jso, "disabled"));
            jsSet_onclick(JsUtils.getFunction(jso,"onclick"));
        }
    }

    public String jsGet_id() {
        return getId();
    }

    public void jsSet_id(Object o) {
        // String.valueOf turns a null argument into the text "null" and a script number 3 into
        // "3.0".
        setId(String.valueOf(o));
    }

    public void jsSet_name(Object o) {
        setSource(String.valueOf(o));
    }

    public String jsGet_name() {
        return getSource();
    }

    public String jsGet_style() {
        return getPropertiesText();
    }

    public void jsSet_style(Object o) {
        // Non-string values, including null, are ignored and leave the current style unchanged.
        if (o instanceof String)
            parseProperties(String.valueOf(o));
    }

    public String jsGet_value() {
        return buildLayout();
    }

    public void jsSet_value(Object o) {
        if (o instanceof String)
            setStringValue(String.valueOf(o));
    }

    public boolean jsGet_checked() {
        return isChecked();
    }

    public void jsSet_checked(Object o) {
        setChecked(String.valueOf(o));
    }

    public boolean jsGet_remember() {
        return isChecked();
    }

    public void jsSet_remember(Object o) {
        restoreValue(String.valueOf(o));
    }

    public boolean jsGet_disabled() {
        return initParent();
    }

    public void jsSet_disabled(Object o) {
        setDisabled(String.valueOf(o));
    }
    
    public String jsGet_onclick() {
        // Returns the fixed text "onclick", not the handler that was set.
        return "onclick";
    }
    
    /**
     * Only a Function is accepted; a string or null leaves the previous handler in place.
     */
    public void jsSet_onclick(Object o) {
        if(o instanceof Function){
            setClickHandler((Function)o);
        }
    }
    
    public String jsGet_text(){
        return getText();
    }
    
    public void jsSet_text(Object o){
        // Only string values change the text; numbers or null leave it as it is.
        if(o instanceof String){
            setText(String.valueOf(o));
        }
    }
    
    /**
     * Static script method; the Context and the function argument are not used.
     */
    public static Object jsFunction_css(Context env, final Scriptable scope, Object args[], final Function f) {
        // In Rhino's static form the second parameter receives the this object of the call, and
        // args holds the script arguments as given.
        return JsUtils.accessProperty(scope, args);
    }
}
