package cn.brinelin.msm.javascript;

import ui.JsObject;
import ui.ScriptableBase;
import ui.AppEnvironment;
import ui.Callback;

import app.ui.ButtonElement;

import app.util.JsUtils;

/**
 * A button exposed to script as "InputSubmit", holding a value and an optional click handler.
 */
public class JsSubmit extends ButtonElement {

	@Override
	public String getClassName() {
		return "InputSubmit";
	}

	public void jsConstructor(Object jsobj) {
		super.jsConstructor();
		applyAttributes(jsobj);
	}

	/**
	 * Only a JsObject argument is read. The click handler is bound only when "onclick" yields a
	 * function; otherwise no handler is registered.
	 */
	private void applyAttributes(Object obj) {
		if (obj instanceof JsObject) {
			JsObject jobj = (JsObject) obj;
			jsSet_id(JsUtils.getString(jobj, "id"));
			jsSet_name(JsUtils.getString(jobj, "name"));
			jsSet_style(JsUtils.getString(jobj, "style"));
			jsSet_value(JsUtils.getString(jobj, "value"));
			jsSet_remember(JsUtils.getString(jobj, "remember"));
			jsSet_disabled(JsUtils.getString(jobj, "disabled"));
			Callback onclick = JsUtils.getFunction(jobj, "onclick");
			if (onclick != null)
				bindHandler("onclick", this, onclick);
		}
	}

	public String jsGet_id() {
		return getId();
	}

	public void jsSet_id(Object id) {
		setId(String.valueOf(id));
	}

	public void jsSet_name(Object name) {
		this.setName(String.valueOf(name));
	}

	public String jsGet_name() {
		return this.getName();
	}

	public String jsGet_style() {
		return getStyle();
	}

	public void jsSet_style(Object style) {
		if (style instanceof String)
			setStyle(String.valueOf(style));
	}

	public String jsGet_value() {
		return this.getValue();
	}

	/**
	 * Only string values change the value; anything else leaves it as it is.
	 */
	public void jsSet_value(Object value) {
		if (value instanceof String)
			this.setStringValue(String.valueOf(value));
	}

	public boolean jsGet_remember() {
		return isRemember();
	}

	/**
	 * The remember flag is handed to restoreValue as text, for example "true".
	 */
	public void jsSet_remember(Object remember) {
		this.restoreValue(String.valueOf(remember));
	}

	public boolean jsGet_disabled() {
		return this.isDisabled();
	}

	public void jsSet_disabled(Object disabled) {
		this.setDisabled(String.valueOf(disabled));
	}

	public static Object jsFunction_css(AppEnvironment env,
			ScriptableBase scope, Object[] params, Callback callback) {
		return JsUtils.accessProperty(scope, params);
	}
}
