/*
 * Script-facing submit button, class name "InputSubmit", configured from an options object whose
 * plain keys are read with JsUtils.getString and routed through the jsSet_ setters. Instead of a
 * listener setter, the onclick function is stored as an ordinary property with put. Reading value
 * returns buildLayout's result while writing it stores a string value, so the two directions go
 * through different base methods.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.ButtonElement;

import app.util.JsUtils;

public class JsSubmit extends ButtonElement {

	@Override
	public String getClassName() {
		return "InputSubmit";
	}

	public void jsConstructor(Object jsobj) {
		// The base constructor runs first so the options override its defaults.
		super.jsConstructor();
		applyAttributes(jsobj);
	}

	/**
	 * Only a NativeObject argument is read. The click handler is bound only when "onclick" yields a
	 * function; otherwise no handler is registered.
	 */
	private void applyAttributes(Object obj) {
		if (obj instanceof NativeObject) {
			NativeObject jobj = (NativeObject) obj;
			jsSet_id(JsUtils.getString(jobj, "id"));
			jsSet_name(JsUtils.getString(jobj, "name"));
			jsSet_style(JsUtils.getString(jobj, "style"));
			jsSet_value(JsUtils.getString(jobj, "value"));
			jsSet_remember(JsUtils.getString(jobj, "remember"));
			jsSet_disabled(JsUtils.getString(jobj, "disabled"));
			Function onclick = JsUtils.getFunction(jobj, "onclick");
			// put stores the function under "onclick" on this object itself, where scripts can
			// read it back as that property.
			if (onclick != null)
				put("onclick", this, onclick);
		}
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
		// Non-string styles are ignored.
		if (style instanceof String)
			parseProperties(String.valueOf(style));
	}

	public String jsGet_value() {
		// The value getter returns the text produced by buildLayout.
		return this.buildLayout();
	}

	public void jsSet_value(Object value) {
		// Only strings are stored; a number value is dropped, unlike JsSlider, which converts
		// Doubles.
		if (value instanceof String)
			this.setStringValue(String.valueOf(value));
	}

	public boolean jsGet_remember() {
		return isChecked();
	}

	public void jsSet_remember(Object remember) {
		// The remember value goes to restoreValue as text.
		this.restoreValue(String.valueOf(remember));
	}

	public boolean jsGet_disabled() {
		return this.isDisabled();
	}

	public void jsSet_disabled(Object disabled) {
		this.setDisabled(String.valueOf(disabled));
	}

	public static Object jsFunction_css(Context env,
			Scriptable scope, Object[] params, Function callback) {
		return JsUtils.accessProperty(scope, params);
	}
}
