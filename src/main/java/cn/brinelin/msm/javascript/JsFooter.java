package cn.brinelin.msm.javascript;

import ui.AppEnvironment;
import ui.HttpModule;
import ui.ScriptFunction;

import app.ui.FaceContentView;
import app.ui.MapWidget;

import app.util.JsUtils;

/**
 * Script-facing Footer. add takes a widget, while remove and contains take an id resolved through
 * the JsPage.
 */
public class JsFooter extends  FaceContentView{

	@Override
	public String getClassName() {
		return "Footer";
	}
	
	@Override
	public void jsConstructor(){
		super.jsConstructor();
	}
	
	public void jsFunction_add(Object value) {
		if (value instanceof MapWidget) {
			addChild((MapWidget) value);
		}
	}

	/**
	 * page must be a JsPage; ids that do not resolve to a widget are ignored.
	 */
	public void jsFunction_remove(Object id) {
		Object value = ((JsPage) page).$(id);
		if (value instanceof MapWidget) {
			super.findTargetAncestor((MapWidget) value);
		}
	}

	public boolean jsFunction_contains(Object id) {
		Object value = ((JsPage) page).$(id);
		return value instanceof MapWidget ? super
				.containsChild((MapWidget) value) : false;
	}

	public void jsFunction_clear() {
		super.removeAllChildren();
	}
	
	public static Object jsFunction_css(AppEnvironment appEnv, HttpModule thisP, Object[] params, ScriptFunction func){
		return JsUtils.accessProperty(thisP, params);
	}

}
