package cn.brinelin.msm.javascript;

import ui.AppEnvironment;
import ui.HttpModule;
import ui.JsArray;
import ui.JsObject;
import ui.ScriptFunction;

import app.ui.BadgeIconItem;
import app.ui.GridTag;

import app.util.JsUtils;

/**
 * Script-facing Grid. The config's "type" key chooses the grid type; a non-object config passes
 * null.
 */
public class JsGrid extends GridTag {

	@Override
	public String getClassName() {
		return "Grid";
	}

	public void jsConstructor(Object config) {
		if (config instanceof JsObject) {
			super.jsConstructor(JsUtils.getString((JsObject) config, "type"));
		} else {
			super.jsConstructor(null);
		}
		readConfig(config);
	}

	private void readConfig(Object config) {
		if (config instanceof JsObject) {
			JsObject object = (JsObject) config;
		}
	}

	public JsArray jsGet_items() {
		return new JsArray(getItems().toArray(new Object[0]));
	}
	
	/**
	 * Returns an empty string so the script receives a value instead of undefined.
	 */
	public Object jsFunction_removeSelect() {
		super.removeSelected();
		return "";
	}
	
	/**
	 * Only JsGridItem instances are added; anything else is ignored.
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

	
	public static Object jsFunction_css(AppEnvironment appEnv, HttpModule page,
			Object[] params, ScriptFunction func) {
		return JsUtils.accessProperty(page, params);
	}
}
