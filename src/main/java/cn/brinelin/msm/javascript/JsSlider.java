/*
 * Script wrapper for a slider input, class name "Slider". Options are read with JsUtils.getString
 * for plain attributes and JsUtils.getFunction for the four event handlers, then routed through
 * the same jsSet_ methods scripts use later. name is stored as the element's source, remember
 * restores a value, and readonly and disabled reach the base setters as text. focus and blur call
 * the base focus helpers.
 */
package cn.brinelin.msm.javascript;

import util.StringUtils;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.SliderElement;

import app.util.JsUtils;

public class JsSlider extends SliderElement {

	@Override
	public String getClassName() {
		return "Slider";
	}

	public void jsConstructor(Object jsObject) {
		// The base element is initialised before the options overwrite its defaults.
		super.jsConstructor();
		applyAttributes(jsObject);
	}

	private void applyAttributes(Object obj) {
		if (obj instanceof NativeObject) {
			NativeObject jobj = (NativeObject) obj;
			jsSet_id(JsUtils.getString(jobj, "id"));
			jsSet_name(JsUtils.getString(jobj, "name"));
			jsSet_style(JsUtils.getString(jobj, "style"));
			jsSet_value(JsUtils.getString(jobj, "value"));
			jsSet_remember(JsUtils.getString(jobj, "remember"));
			jsSet_readonly(JsUtils.getString(jobj, "readonly"));
			jsSet_disabled(JsUtils.getString(jobj, "disabled"));
			jsSet_onchange(JsUtils.getFunction(jobj, "onchange"));
			jsSet_onclick(JsUtils.getFunction(jobj, "onclick"));
			jsSet_onfocus(JsUtils.getFunction(jobj, "onfocus"));
			jsSet_onblur(JsUtils.getFunction(jobj, "onblur"));
		}
	}

	/**
	 * Event setters accept only a Function; any other value leaves the current listener in place.
	 * The matching getters return the event name, not the handler.
	 */
	public void jsSet_onblur(Object obj) {
		if (obj instanceof Function) {
			setOnBlurListener((Function) obj);
		}
	}

	public String jsGet_onblur() {
		return "onblur";
	}

	public void jsSet_onfocus(Object obj) {
		if (obj instanceof Function) {
			setFocusListener((Function) obj);
		}
	}

	public String jsGet_onfocus() {
		return "onfocus";
	}

	public void jsSet_onclick(Object obj) {
		if (obj instanceof Function) {
			setClickHandler((Function) obj);
		}
	}

	public String jsGet_onclick() {
		return "onclick";
	}

	public void jsSet_onchange(Object obj) {
		if (obj instanceof Function) {
			setOnValueChangeListener((Function) obj);
		}
	}

	public String jsGet_onchange() {
		return "onchange";
	}

	public String jsGet_id() {
		return getId();
	}

	public void jsSet_id(Object id) {
		setId(String.valueOf(id));
	}

	public void jsSet_name(Object name) {
		// The script-side name is kept as the element's source.
		this.setSource(String.valueOf(name));
	}

	public String jsGet_name() {
		return this.getSource();
	}

	public String jsGet_style() {
		return getPropertiesText();
	}

	public void jsSet_style(Object style) {
		// Only string styles are parsed; other values are ignored.
		if (style instanceof String)
			parseProperties(String.valueOf(style));
	}

	public String jsGet_value() {
		return this.getValue();
	}

	public void jsSet_value(Object value) {
		// Strings are stored as given. Double values are stored only if StringUtils.isNumeric
		// accepts their text, and any other type is ignored.
		if (value instanceof String) {
			this.setStringValue(String.valueOf(value));
		} else if (value instanceof Double) {
			String valueStr = String.valueOf(value);
			if (StringUtils.isNumeric(valueStr)) {
				// a number whose decimals are all zero is passed on as an integer
				boolean allDecimalsIsZero = true;
				// For a finite double, Double.toString always writes a '.', so temp[1] holds the
				// digits after it.
				String[] temp = valueStr.split("[.]");
				for (int i = 0, l = temp[1].length(); i < l; i++) {
					if ('0' != temp[1].charAt(i)) {
						allDecimalsIsZero = false;
						break;
					}
				}
				// Example: 5.0 splits into "5" and "0", so "5" is stored; 2.5 keeps its text
				// "2.5".
				if (allDecimalsIsZero) {
					this.setStringValue(String.valueOf(Double.valueOf(valueStr)
							.intValue()));
				} else {
					this.setStringValue(String.valueOf(valueStr));
				}
			}
		}

	}

	public boolean jsGet_remember() {
		// remember reads back the checked state.
		return isChecked();
	}

	public void jsSet_remember(Object remember) {
		// The remember value goes to restoreValue as text.
		this.restoreValue(String.valueOf(remember));
	}

	/**
	 * maxlength is not among the constructor options, so it can only be set after construction
	 * through this property.
	 */
	public int jsGet_maxlength() {
		return this.getMax();
	}

	public void jsSet_maxlength(Object max) {
		this.setMax(String.valueOf(max));
	}

	public boolean jsGet_readonly() {
		return this.isReadOnly();
	}

	public void jsSet_readonly(Object readOnly) {
		this.setReadOnly(String.valueOf(readOnly));
	}

	public boolean jsGet_disabled() {
		return this.isDisabled();
	}

	public void jsSet_disabled(Object disabled) {
		this.setDisabled(String.valueOf(disabled));
	}

	public static Object jsFunction_css(Context env,
			Scriptable scope, Object[] params, Function callback) {
		// Same static Rhino form as the other css functions: it acts on the calling object with
		// the given arguments.
		return JsUtils.accessProperty(scope, params);
	}

	public void jsFunction_focus() {
		// focus and blur go through the base requestFocus2 and clearFocus2 helpers.
		super.requestFocus2();
	}

	public void jsFunction_blur() {
		super.clearFocus2();
	}
}
