/*
 * Exposes a grid to scripts as Grid. The constructor passes an optional "type" string to GridTag,
 * and items are read as a fresh NativeArray. add and remove accept only JsGridItem values, which
 * they pass to the adapter methods as BadgeIconItem.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import app.ui.BadgeIconItem;
import app.ui.GridTag;

import app.util.JsUtils;

public class JsGrid extends GridTag {

	@Override
	public String getClassName() {
		return "Grid";
	}

	/**
	 * A non-object argument passes null as the type.
	 */
	public void jsConstructor(Object config) {
		if (config instanceof NativeObject) {
			super.jsConstructor(JsUtils.getString((NativeObject) config, "type"));
		} else {
			super.jsConstructor(null);
		}
		readConfig(config);
	}

	private void readConfig(Object config) {
		if (config instanceof NativeObject) {
			NativeObject object = (NativeObject) config;
		}
	}

	public NativeArray jsGet_items() {
		return new NativeArray(getItems().toArray(new Object[0]));
	}
	
	/**
	 * Returns an empty string after removing the selected items, not the removed items.
	 */
	public Object jsFunction_removeSelect() {
		super.removeSelected();
		return "";
	}
	
	/**
	 * A JsGridItem is always a BadgeIconItem, so the cast cannot fail; any other value is ignored.
	 */
	public void jsFunction_add(Object value) {
		if (value instanceof JsGridItem) {
			super.addToAdapter((BadgeIconItem) value);
		}
	}
	
	public void jsFunction_remove(Object value) {
		if (value instanceof JsGridItem) {
			super.removeFromAdapter((BadgeIconItem) value);
		}
	}
	
	public void jsFunction_clear() {
		super.clearItems();
	}

	
	public static Object jsFunction_css(Context appEnv, Scriptable page,
			Object[] params, Function func) {
		return JsUtils.accessProperty(page, params);
	}
}
