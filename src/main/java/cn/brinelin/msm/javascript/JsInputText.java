/*
 * Exposes a plain text field to Rhino scripts as the InputText class. The script constructor runs
 * the field's base set-up, then routes each key of an optional plain object through the jsSet_
 * methods, the same ones a later assignment reaches. Setters turn most values into text with
 * String.valueOf before calling the field. Event handler setters store only functions, and their
 * getters return fixed names.
 */
package cn.brinelin.msm.javascript;

import util.StringUtils;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.PlainField;

import app.util.JsUtils;

public class JsInputText extends PlainField{

	/**
	 * This name is what scripts use in new InputText(...).
	 */
	@Override
	public String getClassName() {
		return "InputText";
	}
	
	/**
	 * Base set-up runs first, then the optional attribute object is applied.
	 */
	public void jsConstructor(Object attributes) {
		super.jsConstructor();
		applyAttributes(attributes);
	}
	
	private void applyAttributes(Object attributes) {
		// Anything other than a NativeObject, including null, leaves every attribute at its default.
		if (attributes instanceof NativeObject) {
			NativeObject params = (NativeObject) attributes;
			// Keys are read in a fixed order. Handler keys use JsUtils.getFunction and the rest
			// use JsUtils.getString. Each result goes to the matching setter.
			jsSet_id(JsUtils.getString(params, "id"));	
			jsSet_name(JsUtils.getString(params, "name"));	
			jsSet_style(JsUtils.getString(params, "style"));	
			jsSet_value(JsUtils.getString(params, "value"));	
			jsSet_remember(JsUtils.getString(params, "remember"));	
			jsSet_placeholder(JsUtils.getString(params, "placeholder"));	
			jsSet_readonly(JsUtils.getString(params, "readonly"));
			jsSet_disabled(JsUtils.getString(params, "disabled"));
			jsSet_onchange(JsUtils.getFunction(params, "onchange"));
			jsSet_onclick(JsUtils.getFunction(params, "onclick"));
			jsSet_onfocus(JsUtils.getFunction(params, "onfocus"));
			jsSet_onblur(JsUtils.getFunction(params, "onblur"));
		}
	}

	// Attribute Setter/getter
	public void jsSet_onblur(Object value) {
		// A value that is not a function is ignored, and this call leaves any earlier handler as
		// it was.
		if (value instanceof Function) {
			setOnBlurHandler((Function) value);
		}
	}
	
	/**
	 * Returns the fixed text "onblur", not the handler. The getters for onfocus, onclick and
	 * onchange follow the same rule.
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
	
	public void jsSet_onclick(Object value) {
		if (value instanceof Function) {
			setClickHandler((Function) value);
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

	public void jsSet_id(Object value) {
		// String.valueOf makes every value a string. For example, null becomes "null" and the
		// number 8 becomes "8.0".
		setId(String.valueOf(value));
	}
	
	public void jsSet_name(Object value) {
		// The script name is stored as the field's source and read back with getSource.
		setSource(String.valueOf(value));
	}
	
	public String jsGet_name() {
		return getSource();
	}
	
	public String jsGet_style() {
		return getPropertiesText();
	}

	public void jsSet_style(Object style) {
		// Style text is parsed only when it is a Java String. Anything else keeps the current
		// style.
		if (style instanceof String) {
			parseProperties(String.valueOf(style));
		}
	}
	
	public String jsGet_value() {
		return getValue();
	}

	public void jsSet_value(Object value) {
		// A string is stored as it is. A Double, the usual Java form of a script number, is
		// reformatted so a whole number loses its fraction. Other types are ignored.
		if (value instanceof String) {
			setStringValue(String.valueOf(value));
		} else if (value instanceof Double) {
			String num = String.valueOf(value);
			// Text that StringUtils.isNumeric rejects is dropped, and the field keeps its value.
			if (StringUtils.isNumeric(num)) {
				// For example, 0.5 becomes "0.5" and splits into "0" and "5". Only the fraction
				// part is scanned.
				String[] integer = num.split("[.]");
				int size = integer[1].length();
				// a whole number is shown without its fraction digits
				boolean isZero = true;
				for (int i = 0; i < size; i++) {
					char c = '0';
					if (c != integer[1].charAt(i)) {
						isZero = false;
						break;
					}
				}
				// Trace: 100.0 has fraction "0", so "100" is stored. For 100.5 the fraction "5"
				// fails the check, so "100.5" is stored.
				if (isZero) {
					setStringValue(String.valueOf(Double.valueOf(num).intValue()));
				} else {
					setStringValue(String.valueOf(num));
				}
			}
		}
	}
	
	public boolean jsGet_remember() {
		return isChecked();
	}

	public void jsSet_remember(Object value) {
		// Writing hands text to restoreValue, and reading the property uses isChecked.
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
		// The constructor does not read maxlength, so only assignment sets it, as text. The getter
		// returns an int.
		setMaxLength(String.valueOf(value));
	}
	
	public boolean jsGet_readonly() {
		return isReadOnly();
	}

	public void jsSet_readonly(Object readonly) {
		// readonly and disabled reach the field as text such as "true". The getters give booleans.
		setReadOnly(String.valueOf(readonly));
	}
	
	public boolean jsGet_disabled() {
		return isDisabled();
	}

	public void jsSet_disabled(Object disabled) {
		setDisabled(String.valueOf(disabled));
	}
	
	// Function
	public static Object jsFunction_css(Context environment, Scriptable requestHandler, Object[] arguments, Function method) {
		// Rhino passes the object the script called this on as requestHandler. It and the raw
		// arguments go to JsUtils.accessProperty, and that result is returned.
		return JsUtils.accessProperty(requestHandler, arguments);
	}

	public void jsFunction_focus() {
		super.focus2();
	}
	
	public void jsFunction_blur() {
		super.unfocus();
	}
	
	public void jsFunction_closekeyboard() {
		// closekeyboard() hides the keyboard through the base field. focus() and blur() call
		// focus2 and unfocus.
		hideKeyboard();
	}
}
