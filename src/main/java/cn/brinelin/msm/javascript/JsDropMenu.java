/*
 * Exposes a popup menu to scripts as DropMenu. open and close show and hide the popup, and
 * MapWidget children are added, removed and tested directly. onclose holds the target passed to
 * setDismissTarget.
 */
package cn.brinelin.msm.javascript;

import app.ui.DropdownPopupView;
import app.ui.MapWidget;

public class JsDropMenu extends DropdownPopupView{

	@Override
	public String getClassName() {
		return "DropMenu";
	}
	
	/**
	 * The config argument is not read.
	 */
	public void jsConstructor(final Object config){
		super.jsConstructor();
	}
	
	public void jsFunction_open(){
		this.showPopup();
	}
	
	public void jsFunction_close(){
		this.hidePopup();
	}
	
	public void jsFunction_add(Object value){
		if(value instanceof MapWidget)
			addItem2((MapWidget)value);
	}
	
	/**
	 * This takes the widget itself rather than an id, unlike JsContent.jsFunction_remove. Values
	 * that are not a MapWidget are ignored.
	 */
	public void jsFunction_remove(Object value){
		if(value instanceof MapWidget)
			findTargetAncestor((MapWidget)value);
	}
	
	public boolean jsFunction_contains(Object value){
		return value instanceof MapWidget?containsChild((MapWidget)value):false;
	}
	
	public void jsFunction_clear(){
		removeAllChildren();
	}
	
	public Object jsGet_onclose(){
		return this.getDismissTarget();
	}
	
	public void jsSet_onclose(Object target){
		setDismissTarget(target);
	}
}
