/*
 * Exposes one column of a list row to Rhino scripts as ListItemColumn. Scripts can add, remove and
 * clear its child widgets, link it to its ListItem, and set a click action given as either a
 * string or a function.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.ui.ItemView;
import app.ui.ListItem;
import app.ui.MapWidget;

import app.util.JsUtils;

public class JsListItemColumn extends ItemView {

	@Override
	public String getClassName() {
		return "ListItemColumn";
	}
	
	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}
	
	public void jsFunction_add(Object misc) {
		if (misc instanceof MapWidget)
			super.addItem2((MapWidget) misc);
	}
	
	public void jsFunction_remove(Object misc) {
		if (misc instanceof MapWidget) {
			super.findTargetAncestor((MapWidget)misc);
		}
	}
	
	public void jsFunction_clear() {
		super.removeAllChildren();
	}
	
	public void jsSet_listItem(Object item) {
		// Only a ListItem is accepted; the row is stored through setPage and read back through
		// getListItem.
		if (item instanceof ListItem)
			super.setPage((ListItem) item);
	}
	
	public ListItem jsGet_listItem() {
		return this.getListItem();
	}
	
	public static Object jsFunction_css(Context env, Scriptable thisModule, Object[] args, Function fn) {
		return JsUtils.accessProperty(thisModule, args);
	}
	
	public Object jsGet_onclick() {
		return super.getAction();
	}
	
	public void jsSet_onclick(Object misc) {
		// Any other value type leaves the current action unchanged.
		if (misc instanceof String)
			super.setAction(String.valueOf(misc));
		else if (misc instanceof Function)
			super.setAction((Function) misc);
	}
}
