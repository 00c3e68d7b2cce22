package cn.brinelin.msm.javascript;

import ui.AppEnvironment;
import ui.HttpModule;
import ui.JsArray;
import ui.JsObject;
import ui.ScriptFunction;

import app.ui.FormTag;
import msm.Page;

import app.util.JsUtils;

/**
 * Script-facing Form. The form's name doubles as the script "action" property.
 */
public class JsForm extends FormTag {

	@Override
	public String getClassName() {
		return "Form";
	}

	public void jsConstructor(Object config) {
		super.jsConstructor();
		checkConfig(config);
	}

	private void checkConfig(Object config) {
		if (config instanceof JsObject) {
			JsObject object = (JsObject) config;
		}
	}

	public String jsGet_action() {
		return getName();
	}

	public void jsSet_action(Object action) {
		setName(String.valueOf(action));
	}

	public JsArray jsFunction_inputs() {
		return jsGet_elements();
	}

	/**
	 * Builds a fresh array on each call, so script edits to it do not change the form.
	 */
	public JsArray jsGet_elements() {
		return new JsArray(getFields().toArray(new Object[0]));
	}

	public String jsFunction_serialize() {
		return encodeParams();
	}

	public JsArray jsFunction_values() {
		return new JsArray((collectValues().toArray(new Object[0])));
	}

	/**
	 * Works with zero arguments or exactly two success and error callbacks. Any other count does
	 * nothing, and non-function values in the two-argument case throw on the cast.
	 */
	public static Object jsFunction_submit(AppEnvironment appEnv,
			HttpModule form, Object[] params, ScriptFunction func) {
		Page p = JsUtils.asPage(form);
		if (params.length == 0) {
			doSubmit(appEnv, p.getActivity(), p, form, null, null);
		} else if (params.length == 2) {
			doSubmit(appEnv, p.getActivity(), p, form, (ScriptFunction) params[0],
					(ScriptFunction) params[1]);
		}
		return form;
	}

	public boolean jsFunction_validate() {
		return validate();
	}

}
