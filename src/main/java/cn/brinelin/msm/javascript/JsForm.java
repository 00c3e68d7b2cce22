/*
 * Exposes a form to scripts as Form. action is stored as the form's name, and elements and inputs
 * both wrap getFields() in a new NativeArray on each read. submit hands the page's activity, the
 * page, the form and any callbacks to doSubmit.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import app.ui.FormTag;
import app.ui.Page;

import app.util.JsUtils;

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
		if (config instanceof NativeObject) {
			NativeObject object = (NativeObject) config;
		}
	}

	public String jsGet_action() {
		return getName();
	}

	public void jsSet_action(Object action) {
		setName(String.valueOf(action));
	}

	public NativeArray jsFunction_inputs() {
		return jsGet_elements();
	}

	/**
	 * A fresh NativeArray is built from a new Java array on each read, so pushing into it from a
	 * script does not add fields to the form.
	 */
	public NativeArray jsGet_elements() {
		return new NativeArray(getFields().toArray(new Object[0]));
	}

	public String jsFunction_serialize() {
		return encodeParams();
	}

	public NativeArray jsFunction_values() {
		return new NativeArray((collectValues().toArray(new Object[0])));
	}

	public static Object jsFunction_submit(Context appEnv,
			Scriptable form, Object[] params, Function func) {
		Page p = JsUtils.asPage(form);
		// Only zero or two arguments lead to a submit. With none, the form is submitted without
		// callbacks. With two, both are cast to Function, and a non-Function throws
		// ClassCastException. Any other count returns the form without submitting.
		if (params.length == 0) {
			doSubmit(appEnv, p.getActivity(), p, form, null, null);
		} else if (params.length == 2) {
			doSubmit(appEnv, p.getActivity(), p, form, (Function) params[0],
					(Function) params[1]);
		}
		return form;
	}

	public boolean jsFunction_validate() {
		return validate();
	}

}
