/*
 * Exposes a multi-line EditField to Rhino scripts as the TextArea class, where each jsGet_/jsSet_
 * pair is a script property and each jsFunction_ method is a script method. Construction runs the
 * parent setup and then copies the keys of an optional config object through the same setters that
 * scripts assign later, so both paths behave alike. Most setters turn their argument into text for
 * EditField, while style, value and the four event setters ignore values of the wrong type.
 * Editing methods take positions either as numeric strings or as numbers.
 */
package cn.brinelin.msm.javascript;

import android.widget.Toast;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import app.ui.EditField;

import app.util.JsUtils;

// 多行文本编辑框
public class JsTextArea extends EditField {

    @Override
    public String getClassName() {
        return "TextArea";
    }

    /**
     * The script name "TextArea" comes from getClassName; config may be any object, but only a
     * NativeObject is read.
     */
    public void jsConstructor(Object config) {
        super.jsConstructor();
        initFromConfig(config);
    }

    /**
     * Reads a fixed list of keys with JsUtils helpers and feeds each value to its setter. A key
     * the config lacks still reaches the text setters, which stringify whatever the helper
     * returns.
     */
    private void initFromConfig(Object config) {
        if (config instanceof NativeObject) {
            NativeObject conf = (NativeObject) config;
            jsSet_id(JsUtils.getString(conf, "id"));
            jsSet_name(JsUtils.getString(conf, "name"));
            jsSet_style(JsUtils.getString(conf, "style"));
            jsSet_value(JsUtils.getString(conf, "value"));
            jsSet_rows(JsUtils.getString(conf, "rows"));
            jsSet_maxrows(JsUtils.getString(conf, "maxrows"));
            jsSet_placeholder(JsUtils.getString(conf, "placeholder"));
            jsSet_maxlength(JsUtils.getString(conf, "maxlength"));
            jsSet_readonly(JsUtils.getString(conf, "readonly"));
            jsSet_disabled(JsUtils.getString(conf, "disabled"));
            // Handler keys are read with getFunction, and the setters keep only real Function
            // values, so an absent or non-function entry leaves the current handler in place.
            jsSet_onchange(JsUtils.getFunction(conf, "onchange"));
            jsSet_onclick(JsUtils.getFunction(conf, "onclick"));
            jsSet_onfocus(JsUtils.getFunction(conf, "onfocus"));
            jsSet_onblur(JsUtils.getFunction(conf, "onblur"));
        }
    }

    /**
     * Assigning null or any other non-function is ignored, so it does not clear a handler that is
     * already set.
     */
    public void jsSet_onblur(Object value) {
        if (value instanceof Function) {
            setOnBlurHandler((Function) value);
        }
    }

    /**
     * Reading the property gives the fixed text "onblur", not the stored handler; the other three
     * event getters follow the same pattern.
     */
    public String jsGet_onblur() {
        return "onblur";
    }

    public void jsSet_onfocus(Object value) {
        if (value instanceof Function) {
            setOnFocusHandler((Function) value);
        }
    }

    public String jsGet_onfocus() {
        return "onfocus";
    }

    /**
     * Unlike the other event setters, this one passes the Function to setClickHandler without a
     * cast.
     */
    public void jsSet_onclick(Object value) {
        if (value instanceof Function) {
            setClickHandler(value);
        }
    }

    public String jsGet_onclick() {
        return "onclick";
    }

    public void jsSet_onchange(Object value) {
        if (value instanceof Function) {
            setOnChangeHandler((Function) value);
        }
    }

    public String jsGet_onchange() {
        return "onchange";
    }

    public String jsGet_id() {
        return getId();
    }

    /**
     * String.valueOf turns null into the text "null", so any value, null included, becomes some id
     * string.
     */
    public void jsSet_id(Object id) {
        setId(String.valueOf(id));
    }

    public void jsSet_name(Object name) {
        setSource(String.valueOf(name));
    }

    public String jsGet_name() {
        return getSource();
    }

    public String jsGet_style() {
        return getPropertiesText();
    }

    /**
     * Only string styles are parsed; a number or an object leaves the current style untouched.
     */
    public void jsSet_style(Object style) {
        if (style instanceof String) {
            parseProperties(String.valueOf(style));
        }
    }

    public String jsGet_value() {
        return buildLayout();
    }

    public void jsSet_value(Object value) {
        if (value instanceof String) {
            setStringValue(String.valueOf(value));
        }
    }

    public int jsGet_rows() {
        return getMinLines();
    }

    /**
     * rows sets the minimum number of lines and maxrows the maximum; both setters pass text, while
     * both getters return ints.
     */
    public void jsSet_rows(Object minLines) {
        setMinLines(String.valueOf(minLines));
    }

    public int jsGet_maxrows() {
        return getMaxLines();
    }

    public void jsSet_maxrows(Object maxLines) {
        setMaxLines(String.valueOf(maxLines));
    }

    public String jsGet_placeholder() {
        return getHint();
    }

    public void jsSet_placeholder(Object hint) {
        setHint(String.valueOf(hint));
    }

    public int jsGet_maxlength() {
        return getMaxLength();
    }

    public void jsSet_maxlength(Object maxlength) {
        setMaxLength(String.valueOf(maxlength));
    }

    public boolean jsGet_readonly() {
        return initParent();
    }

    public void jsSet_readonly(Object readonly) {
        setReadOnly(String.valueOf(readonly));
    }

    public boolean jsGet_disabled() {
        return isDisabled();
    }

    public void jsSet_disabled(Object disabled) {
        setDisabled(String.valueOf(disabled));
    }

    public int jsFunction_getSelectionStart() {
        return super.getSelectionStart();
    }

    /**
     * A string position is parsed as an integer, so "4" works but "4.5" throws
     * NumberFormatException. Any other value is stringified, read as a double and truncated, so a
     * script number 4.9 gives 4. insert and delete convert their positions the same way.
     */
    public void jsFunction_setSelection(Object cursor) {
        if (cursor instanceof String) {
            super.setSelection(Integer.valueOf(String.valueOf(cursor)));
        } else {
            super.setSelection(Double.valueOf(String.valueOf(cursor)).intValue());
        }
    }

    public void jsFunction_insert(Object position, String insertText) {
        if (position instanceof String) {
            super.insertText(Integer.valueOf(String.valueOf(position)), insertText);
        } else {
            super.insertText(Double.valueOf(String.valueOf(position)).intValue(), insertText);
        }
    }

    public void jsFunction_delete(Object start, Object end) {
        int startIndex = start instanceof String ? Integer.valueOf(String.valueOf(start)) : Double.valueOf(String.valueOf(start)).intValue();
        int endIndex = end instanceof String ? Integer.valueOf(String.valueOf(end)) : Double.valueOf(String.valueOf(end)).intValue();
        // The range must be non-empty and must end within the text. With 10 characters, delete(2,
        // 10) removes eight, while delete(5, 5) or delete(0, 11) only shows a short toast.
        if (startIndex >= endIndex || endIndex > getEditText().getText().length()) {
            Toast.makeText(context, "范围错误", Toast.LENGTH_SHORT).show();
        } else {
            super.deleteText(startIndex, endIndex);
        }
    }

    public void jsFunction_focus() {
        super.requestFocus3();
    }

    public void jsFunction_blur() {
        super.clearFocus3();
    }

    /**
     * Uses Rhino's variable-argument form: the calling object arrives as httpMod, and every
     * argument is forwarded unchanged to JsUtils.accessProperty, whose result is returned.
     */
    public static Object jsFunction_css(Context env, Scriptable httpMod, final Object[] args, Function function) {
        return JsUtils.accessProperty(httpMod, args);
    }
    public void jsFunction_closekeyboard() {
        hideKeyboard();
    }
}
