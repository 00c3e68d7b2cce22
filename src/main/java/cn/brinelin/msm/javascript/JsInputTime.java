/*
 * Exposes a time field to Rhino scripts as the InputTime class. The constructor runs the base
 * set-up, then applies an optional plain object's keys through the jsSet_ methods. It reads no
 * event handlers, and it adds a format attribute that goes to setTimeFormat. Values are accepted
 * only as strings, and other settings are turned into text with String.valueOf.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.TimeField;

import app.util.JsUtils;

public class JsInputTime extends TimeField{

	/**
	 * Scripts create this object with new InputTime(...).
	 */
	@Override
	public String getClassName() {
		return "InputTime";
	}
	
	/**
	 * Base set-up runs before the optional attributes are applied.
	 */
	public void jsConstructor(Object attributes) {
		super.jsConstructor();
		applyAttributes(attributes);
	}
	
	private void applyAttributes(Object attributes) {
		// Anything other than a NativeObject, including null, leaves every attribute at its default.
		if (attributes instanceof NativeObject) {
			NativeObject params = (NativeObject) attributes;
			// Every key, including format, is read with JsUtils.getString in the order shown. No
			// handler keys are read.
			jsSet_id(JsUtils.getString(params, "id"));	
			jsSet_name(JsUtils.getString(params, "name"));	
			jsSet_style(JsUtils.getString(params, "style"));	
			jsSet_value(JsUtils.getString(params, "value"));	
			jsSet_remember(JsUtils.getString(params, "remember"));
			jsSet_format(JsUtils.getString(params, "format"));
			jsSet_placeholder(JsUtils.getString(params, "placeholder"));	
			jsSet_readonly(JsUtils.getString(params, "readonly"));
			jsSet_disabled(JsUtils.getString(params, "disabled"));
		}
	}

	public String jsGet_id() {
		return getId();
	}

	public void jsSet_id(Object value) {
		// String.valueOf always yields text. For example, null becomes "null".
		setId(String.valueOf(value));
	}
	
	public void jsSet_name(Object value) {
		// The script name property is stored as the field's source.
		setSource(String.valueOf(value));
	}
	
	public String jsGet_name() {
		return getSource();
	}
	
	public String jsGet_style() {
		return getPropertiesText();
	}

	public void jsSet_style(Object style) {
		// Only a Java String is parsed as style. Anything else leaves the style unchanged.
		if (style instanceof String) {
			parseProperties(String.valueOf(style));
		}
	}
	
	public String jsGet_value() {
		return getValue();
	}

	public void jsSet_value(Object value) {
		// Only strings are stored. A script number assigned here has no effect.
		if (value instanceof String) {
			setStringValue(String.valueOf(value));
		}
	}
	
	public boolean jsGet_remember() {
		return isChecked();
	}

	public void jsSet_remember(Object value) {
		// Writing passes text to restoreValue, and reading uses isChecked.
		restoreValue(String.valueOf(value));
	}
	
	public String jsGet_format() {
		return getTimeFormat();
	}
	
	public void jsSet_format(Object value) {
		// The format arrives as text, which turns null into "null". getTimeFormat reads it back.
		setTimeFormat(String.valueOf(value));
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
		// maxlength is settable only by assignment, as text, and read as an int.
		setMaxLength(String.valueOf(value));
	}
	
	public boolean jsGet_readonly() {
		return isReadOnly();
	}

	public void jsSet_readonly(Object readonly) {
		// readonly and disabled are passed as text, and their getters return booleans.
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
		// requestHandler is the object the script called this on. It and the arguments go to
		// JsUtils.accessProperty, and that result is returned.
		return JsUtils.accessProperty(requestHandler, arguments);
	}

	public void jsFunction_focus() {
		// focus() and blur() call the base field's focus2 and unfocus.
		super.focus2();
	}
	
	public void jsFunction_blur() {
		super.unfocus();
	}
}
