/*
 * Exposes a hidden input to script as InputHidden, carrying only an id, a name stored as the
 * widget's source, and a value. Each is set through its setter both at construction and on later
 * assignment.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import app.ui.HiddenInputWidget;

import app.util.JsUtils;

/**
 * JavaScript wrapper for a hidden input
 */
public class JsInputHidden extends HiddenInputWidget {

    @Override
    public String getClassName() {
        return "InputHidden";
    }

    public void jsConstructor(Object arguments) {
        super.jsConstructor();
        applyAttributes(arguments);
    }

    /**
     * Only id, name and value are read, and a non-NativeObject argument leaves all defaults in place.
     */
    private void applyAttributes(Object arguments) {
        if (arguments instanceof NativeObject) {
            NativeObject attrs = (NativeObject) arguments;
            jsSet_id(JsUtils.getString(attrs, "id"));
            jsSet_name(JsUtils.getString(attrs, "name"));
            jsSet_value(JsUtils.getString(attrs, "value"));
        }
    }

    public String jsGet_id() {
        return getId();
    }

    public void jsSet_id(Object value) {
        setId(String.valueOf(value));
    }

    public void jsSet_name(Object value) {
        // String.valueOf turns any script value into text, so null becomes "null".
        setSource(String.valueOf(value));
    }

    public String jsGet_name() {
        return getSource();
    }

    public String jsGet_value() {
        return buildLayout();
    }

    public void jsSet_value(Object value) {
        // Only String values change the stored value, and any other type, null included, is
        // ignored.
        if (value instanceof String) {
            setStringValue(String.valueOf(value));
        }
    }
}
