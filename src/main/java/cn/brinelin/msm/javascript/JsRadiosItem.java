/*
 * Exposes one entry of a Radios group to scripts as "RadiosItem", forwarding style, text, value
 * and checked to a RadioItemWidget. An options object given to the constructor is applied through
 * setAttributes after base initialisation, and these items are what Radios.add accepts.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import app.ui.RadioItemWidget;

import app.util.JsUtils;

public class JsRadiosItem extends RadioItemWidget {

    public JsRadiosItem() {
    }

    @Override
    public String getClassName() {
        return "RadiosItem";
    }

    public void jsConstructor(Object obj1) {
        super.jsConstructor();
        setAttributes(obj1);
    }

    public void setAttributes(Object obj) {
        if (obj instanceof NativeObject) {
            NativeObject jsobj = (NativeObject) obj;
            jsSet_style(JsUtils.getString(jsobj, "style"));
            jsSet_text(JsUtils.getString(jsobj, "text"));
            jsSet_value(JsUtils.getString(jsobj, "value"));
            jsSet_checked(JsUtils.getString(jsobj, "checked"));
        }

    }

    public String jsGet_style() {
        return getPropertiesText();
    }

    public void jsSet_style(Object obj) {
        if (obj instanceof String)
            parseProperties(String.valueOf(obj));
    }

    public String jsGet_value() {
        return getValue();
    }

    public void jsSet_value(Object obj) {
        if (obj instanceof String)
            setValue(String.valueOf(obj));
    }

    public String jsGet_text() {
        return getText();
    }

    public void jsSet_text(Object obj) {
        // Unlike value, text accepts any type: null becomes "null" and the number 5 becomes "5.0".
        setText(String.valueOf(obj));
    }

    public boolean jsGet_checked() {
        return isChecked();
    }

    public void jsSet_checked(Object obj) {
        setChecked(String.valueOf(obj));
    }

}
