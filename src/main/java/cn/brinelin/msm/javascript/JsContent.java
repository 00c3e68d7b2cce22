/*
 * Exposes a scrollable content area to scripts as the Content class. The constructor reads an
 * optional "scroll" string from a config object, and child widgets are added directly as MapWidget
 * values. remove and contains instead take an id, which is first resolved through the owning
 * JsPage's $ lookup. The other functions map to the ScrollContainerItem scrolling, refresh, footer
 * and list-mode calls.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import app.ui.MapWidget;
import app.ui.ScrollContainerItem;

import app.util.JsUtils;

public class JsContent extends ScrollContainerItem {

	/**
	 * Anything other than a config object passes null to the superclass constructor.
	 */
	public void jsConstructor(Object id) {
		if (id instanceof NativeObject) {
			super.jsConstructor(JsUtils.getString((NativeObject) id, "scroll"));
		} else {
			super.jsConstructor(null);
		}
	}
	
	@Override
	public String getClassName() {
		return "Content";
	}
	
	public void jsFunction_showTop(){
		
	}
	
	public void jsFunction_hideTop(){
		super.finishRefresh();
	}
	
	public void jsFunction_showBottom(){
		showFooter();
	}
	
	public void jsFunction_hideBottom(){
		initLayout();
	}

	public void jsFunction_add(Object value) {
		if (value instanceof MapWidget) {
			addItem2((MapWidget) value);
		}
	}

	/**
	 * page must be a JsPage or the cast throws. Ids that resolve to something other than a
	 * MapWidget are ignored.
	 */
	public void jsFunction_remove(Object id) {
		Object value = ((JsPage) page).$(id);
		if (value instanceof MapWidget) {
			super.findTargetAncestor((MapWidget) value);
		}
	}

	/**
	 * This uses the same id lookup as remove and returns false when the id does not resolve to a
	 * MapWidget.
	 */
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

	public boolean jsGet_scroll(){
		return this.isListMode();
	}
	
	public void jsFunction_scrollToBottom(){
		this.scrollToBottom();
	}
	
	public void jsFunction_scrollToTop(){
		this.scrollToTop();
	}
	
	/**
	 * Boolean.valueOf on the text gives true only for "true", in any letter case, so 1 or "yes"
	 * turns list mode off.
	 */
	public void jsSet_scroll(Object mode){
		this.setListMode(Boolean.valueOf(String.valueOf(mode)));
	}
	public void jsSet_draggable(String  mode){
		this.setDragMode(mode);
	}
	public void  jsGet_draggable(){
		this.getDragMode();
	}
}
