/*
 * Exposes an action sheet to scripts as ActionMenu, letting them list, add, remove and clear its
 * items and open or close it; show and open call the same display method.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import app.ui.ActionSheet;
import app.ui.ViewElement;

import java.util.List;

public class JsActionMenu extends ActionSheet {

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "ActionMenu";
	}
	
	public void jsFunction_show() {
		this.showSheet();
	}
	
	public NativeArray jsGet_items() {
		// Copies the current items into a new script array, so changing the returned array does
		// not change the menu.
		return new NativeArray(this.getItems().toArray(new Object[0]));
	}
	
	public void jsFunction_open() {
		this.showSheet();
	}
	
	public void jsFunction_close() {
		super.dismissSheet();
	}
	
	public void jsFunction_add(ViewElement mark) {
		super.addItem(mark);
	}
	
	public void jsFunction_remove(Object obj) {
		if (obj instanceof ViewElement) {
			List<ViewElement> ve = this.getItems();
			for (int i = 0; i < ve.size(); i++) {
				if (ve.get(i) == obj) {
					this.getItems().remove(i);
				}
			}
		} else {
			// Non-element arguments are read as an index: a script number 2 arrives as a Double
			// and becomes "2.0", which Integer.valueOf rejects, so the Double fallback yields 2.
			String objStr = String.valueOf(obj);
			Integer n = null;
			try {
				n = Integer.valueOf(objStr);
			} catch (Exception e) {
				n = Double.valueOf(objStr).intValue();
			}
			// intValue() selects List.remove(int), removing by position rather than looking for an
			// equal Integer.
			this.getItems().remove(n.intValue());
		}
	}
	
	public void jsFunction_clear() {
		super.clearItems();
	}
}
