/*
 * Exposes a footer container to scripts as Footer. add takes a MapWidget directly, while remove
 * and contains take an id resolved through the owning JsPage's $ lookup. Because of that lookup,
 * both need page to be a JsPage, or the cast throws.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.ui.FaceContentView;
import app.ui.MapWidget;

import app.util.JsUtils;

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
			addItem2((MapWidget) value);
		}
	}

	/**
	 * An id that resolves to something other than a MapWidget does nothing here, and contains
	 * returns false for it.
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
	
	public static Object jsFunction_css(Context appEnv, Scriptable thisP, Object[] params, Function func){
		return JsUtils.accessProperty(thisP, params);
	}

}
