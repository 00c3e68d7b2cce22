package cn.brinelin.msm.javascript;

import app.ui.RadioButtonWidget;

import app.util.JsUtils;

import ui.AppEnvironment;
import ui.HttpModule;
import ui.JsObject;
import ui.ScriptFunction;

/**
 * Exposes a radio button to script as class "Radio". Each jsGet_/jsSet_ pair is one script
 * property and each jsFunction_ is one script method.
 */
public class JsRadioButton extends RadioButtonWidget {

    public JsRadioButton() {
    }

    @Override
    public String getClassName() {
        return "Radio";
    }

    public void jsConstructor(Object properties) {
        super.jsConstructor();
        setAttributes(properties);
    }

    /**
     * Only a JsObject argument applies settings; any other argument leaves the defaults. Each key
     * is read and passed on even when absent, so every setter must accept whatever JsUtils returns
     * for a missing key.
     */
    public void setAttributes(Object properties) {
        if (properties instanceof JsObject) {
            JsObject jso = (JsObject) properties;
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

    /**
     * String.valueOf turns null into the text "null", so a missing id is stored as that text, not
     * left unset.
     */
    public void jsSet_id(Object o) {
        setId(String.valueOf(o));
    }

    public void jsSet_name(Object o) {
        setName(String.valueOf(o));
    }

    public String jsGet_name() {
        return getName();
    }

    public String jsGet_style() {
        return getStyle();
    }

    /**
     * Non-string input is ignored and the current style is kept.
     */
    public void jsSet_style(Object o) {
        if (o instanceof String)
            setStyle(String.valueOf(o));
    }

    public String jsGet_value() {
        return buildLayout();
    }

    public void jsSet_value(Object o) {
        if (o instanceof String)
            setStringValue(String.valueOf(o));
    }

    public boolean jsGet_checked() {
        return isChecked3();
    }

    public void jsSet_checked(Object o) {
        setChecked3(String.valueOf(o));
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
    
    /**
     * Returns the fixed text "onclick", never the handler that was set.
     */
    public String jsGet_onclick() {
        return "onclick";
    }
    
    /**
     * Only a ScriptFunction is accepted; a string or null leaves the previous handler in place.
     */
    public void jsSet_onclick(Object o) {
        if(o instanceof ScriptFunction){
            setClickHandler((ScriptFunction)o);
        }
    }
    
    public String jsGet_text(){
        return getText();
    }
    
    public void jsSet_text(Object o){
        if(o instanceof String){
            setText(String.valueOf(o));
        }
    }
    
    /**
     * Static script method; the AppEnvironment and the function argument are not used.
     */
    public static Object jsFunction_css(AppEnvironment env, final HttpModule scope, Object args[], final ScriptFunction f) {
        return JsUtils.accessProperty(scope, args);
    }
}
