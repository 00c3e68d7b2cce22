/*
 * Exposes a checkbox widget to scripts as the CheckBox class. The jsGet_ and jsSet_ pairs map
 * script properties onto the SwitchCheckItem state, and css forwards to JsUtils.accessProperty. An
 * optional config object supplies a "type" for the superclass constructor. Its other keys are then
 * applied through the same setters that scripts call, so a config key and a later property
 * assignment behave alike.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import app.ui.SwitchCheckItem;

import app.util.JsUtils;

public class JsCheckBox extends SwitchCheckItem {

	@Override
	public String getClassName() {
		return "CheckBox";
	}
	
	/**
	 * A non-object argument skips the superclass jsConstructor call entirely. loadAttributes then
	 * does nothing either, so the item keeps its defaults.
	 */
	public void jsConstructor(Object prop){
		if(prop instanceof NativeObject) {
			super.jsConstructor(JsUtils.getString(((NativeObject)prop),"type"));
		}
		loadAttributes(prop);
	}
	
	/**
	 * Each key is read with JsUtils.getString, or JsUtils.getFunction for onclick, and passed to
	 * its setter. The style, value and onclick setters drop values that are not a String or a
	 * Function. The id, name, checked, remember and disabled setters convert whatever comes back
	 * into text.
	 */
	private void loadAttributes(Object prop){
		if(prop instanceof NativeObject){
        	NativeObject conf=(NativeObject) prop;
        	jsSet_id(JsUtils.getString(conf, "id"));
        	jsSet_name(JsUtils.getString(conf, "name"));
        	jsSet_style(JsUtils.getString(conf, "style"));
        	jsSet_value(JsUtils.getString(conf, "value"));
        	jsSet_checked(JsUtils.getString(conf, "checked"));
        	jsSet_remember(JsUtils.getString(conf, "remember"));
        	jsSet_disabled(JsUtils.getString(conf, "disabled"));
        	jsSet_onclick(JsUtils.getFunction(conf, "onclick"));
        }
	}	
	
	public String jsGet_id(){
		return getId();
	}
	
	/**
	 * String.valueOf turns any script value into text, so assigning null stores the text "null"
	 * rather than clearing the id.
	 */
	public void jsSet_id(Object id){
		setId(String.valueOf(id));
	}
	
	public void jsSet_name(Object name) {
		setSource(String.valueOf(name));
	}
	
	public String jsGet_name(){
		return getSource();
	}
	
	public String jsGet_style(){
		return getPropertiesText();
	}
	
	/**
	 * Values that are not a String, including numbers and null, are ignored and the current style
	 * text stays.
	 */
	public void jsSet_style(Object propertiesText) {
		if(propertiesText instanceof String)
		parseProperties(propertiesText+"");
	}
	
	/**
	 * The getter returns buildLayout(), which gives the value last passed to jsSet_value.
	 */
	public String jsGet_value(){
		return buildLayout();
	}
	
	public void jsSet_value(Object value) {
		if(value instanceof String)
		setStringValue(value+"");
	}
	
	public String jsGet_text(){
		return getLabel();
	}
	
	public void jsSet_text(Object value) {
		if(value instanceof String)
		setLabel(value+"");
	}
	
	public boolean jsGet_checked(){
		return isChecked();
	}
	
	/**
	 * value+"" turns any value into text before setChecked sees it: true becomes "true" and null
	 * becomes "null".
	 */
	public void jsSet_checked(Object value) {
		setChecked(value+"");
	}
	
	
	public boolean jsGet_remember(){
		return isRemember();
	}
	
	public void jsSet_remember(Object value) {
		setRemember(value+"");
	}
	
	public boolean jsGet_disabled(){
		return isDisabled();
	}
	
	public void jsSet_disabled(Object value) {
		setEnabledState(value+"");
	}
	
	/**
	 * Returns the fixed string "onclick", not the handler stored by the setter.
	 */
	public String jsGet_onclick(){
		return "onclick";
	}
	
	/**
	 * Only a Function is kept; any other value leaves the current handler unchanged.
	 */
	public void jsSet_onclick(Object handler) {
		if(handler instanceof Function)
		setClickHandler(handler);
	}
	
	/**
	 * The static four-argument form gets the calling object and the raw argument array, and passes
	 * both unchanged to JsUtils.accessProperty.
	 */
	public static Object jsFunction_css(Context appEnv,Scriptable thisP,Object[] params,Function func){
		return JsUtils.accessProperty(thisP, params);
	}
	
}
