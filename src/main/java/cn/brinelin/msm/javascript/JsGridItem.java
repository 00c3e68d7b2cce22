/*
 * Exposes one grid cell to scripts as GridItem. It has a badge text property and MapWidget child
 * management through BadgeIconItem.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.ui.BadgeIconItem;
import app.ui.MapWidget;

import app.util.JsUtils;

public class JsGridItem extends BadgeIconItem {

	@Override
	public String getClassName() {
		return "GridItem";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}
	
	/**
	 * Reads getTag(), while the setter writes through setBadge.
	 */
	public String jsGet_badge(){
		return super.getTag();	
	}
	
	/**
	 * A script number arrives as a Double and is truncated to an int before it is stored as text,
	 * so 3.9 becomes "3". Other types, such as booleans or null, leave the badge unchanged.
	 */
	public void jsSet_badge(Object badge){
		if(badge instanceof String)
			super.setBadge(String.valueOf(badge));
		else if(badge instanceof Double)
			super.setBadge(String.valueOf(((Double)badge).intValue()));
	}

	public void jsFunction_add(Object value) {
		if (value instanceof MapWidget) {
			super.addItem2((MapWidget) value);
		}
	}

	/**
	 * Only JsGridItem children are removed; other MapWidget values are ignored.
	 */
	public void jsFunction_remove(Object value) {
		if (value instanceof JsGridItem) {
			super.findTargetAncestor((MapWidget) value);
		}
	}

	public void jsFunction_clear() {
		super.removeAllChildren();
	}

	public static Object jsFunction_css(Context appEnv,
			Scriptable thisP, Object[] params, Function func) {
		return JsUtils.accessProperty(thisP, params);
	}

}
