/*
 * Exposes a SpinnerOption to scripts as "Option", the object that Select.add accepts. The
 * constructor applies text, value and selected from an options object after base initialisation.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import app.ui.SpinnerOption;

import app.util.JsUtils;

public class JsSelectOption extends SpinnerOption {

    public JsSelectOption() {
    }

    @Override
    public String getClassName() {
        return "Option";
    }

    public void jsConstructor(Object obj1) {
        super.jsConstructor();
        setAttributes(obj1);
    }

    private void setAttributes(Object obj) {
        if (obj instanceof NativeObject) {
            NativeObject jsobj = (NativeObject) obj;
            jsSet_text(JsUtils.getString(jsobj,"text"));
            jsSet_value(JsUtils.getString(jsobj,"value"));
            // selected is read as a Boolean and then turned into text by jsSet_selected, so true
            // arrives as "true" and a null result as "null".
            jsSet_selected(JsUtils.getBoolean(jsobj, "selected"));
        }
    }

    public String jsGet_text() {
        return getLabel();
    }

    public void jsSet_text(Object obj) {
        setOptionLabel(String.valueOf(obj));
    }

    public String jsGet_value() {
        return getValue();
    }

    public void jsSet_value(Object obj) {
        setValue(String.valueOf(obj));
    }

    public boolean jsGet_selected() {
        return isSelected();
    }

    public void jsSet_selected(Object obj) {
        setSelectedFlag(String.valueOf(obj));
    }


}
