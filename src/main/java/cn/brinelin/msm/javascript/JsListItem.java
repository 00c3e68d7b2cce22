/*
 * Exposes a list row to Rhino scripts as ListItem: it reads attributes from the constructor
 * object, offers property accessors, and provides functions to add, remove and clear child rows
 * and widgets. A row belongs to a ListPanel group. A new child row is inserted into the group's
 * flat layout right after this row and all of its existing descendants, at the matching position
 * in the group's LinearLayout container. The indent is kept in the secondary text and adds up from
 * parent to child. addedCount and offsetCount are working counters for addItem and are reset after
 * each insertion.
 */
package cn.brinelin.msm.javascript;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import util.StringUtils;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import java.util.List;

import app.ui.AlignedLayout;
import app.ui.ItemView;
import app.ui.ListItem;
import app.ui.ListPanel;
import app.ui.MapWidget;

import app.util.JsUtils;

public class JsListItem extends ListItem {

	@Override
	public String getClassName() {
		return "ListItem";
	}

	/**
	 * The "reuse" value goes to the parent constructor first, and the other attributes are applied
	 * afterwards.
	 */
	public void jsConstructor(Object param) {
		if (param instanceof NativeObject) {
			NativeObject obj = (NativeObject) param;
			super.jsConstructor(JsUtils.getString(obj, "reuse"));
		} else {
			super.jsConstructor(null);
		}
		applyAttributes(param);
	}

	private void applyAttributes(Object param) {
		if (param instanceof NativeObject) {
			NativeObject obj = (NativeObject) param;
			jsSet_id(JsUtils.getString(obj, "id"));
			jsSet_style(JsUtils.getString(obj, "style"));
			jsSet_confirm(JsUtils.getString(obj, "confirm"));
			jsSet_target(JsUtils.getString(obj, "target"));
			jsSet_href(JsUtils.getString(obj, "href"));
			jsSet_icon(JsUtils.getString(obj, "icon"));
			// checked is passed even when absent, because jsSet_checked converts any value to
			// text.
			jsSet_checked(JsUtils.getString(obj, "checked"));
			jsSet_value(JsUtils.getString(obj, "value"));
			jsSet_accessory(JsUtils.getString(obj, "accessory"));
			jsSet_indent(JsUtils.getString(obj, "indent"));
		}
	}
	
	/**
	 * The indent is stored as the secondary text, which addItem later reads as an integer.
	 */
	private void jsSet_indent(String indent) {
		setSecondaryText(indent);
	}
	
	private void jsSet_accessory(String accessory) {
		setAccessory(accessory);
	}
	
	public void jsSet_id(Object id) {
		setId(String.valueOf(id));
	}
	
	public String jsGet_id() {
		return getId();
	}
	
	public String jsGet_style() {
		return getPropertiesText();
	}
	
	public void jsSet_style(Object style) {
		if (style instanceof String)
			parseProperties(String.valueOf(style));
	}
	
	public String jsGet_confirm() {
		return getConfirmMessage();
	}
	
	public void jsSet_confirm(Object confirm) {
		if (confirm instanceof String)
			setConfirmMessage(String.valueOf(confirm));
	}
	
	/**
	 * Strings and Booleans are both passed on as text; other types are ignored.
	 */
	public void jsSet_collapsed(Object collapsed) {
		if (collapsed instanceof String)
			super.setExpandedState(String.valueOf(collapsed));
		else if (collapsed instanceof Boolean)
			super.setExpandedState(String.valueOf(collapsed));
	}
	
	public boolean jsGet_collapsed() {
		// The expanded flag is true while the children are hidden.
		return isExpanded();
	}
	
	public String jsGet_target() {
		return getTarget();
	}

	public void jsSet_target(Object target) {
		if (target instanceof String)
			setTarget(String.valueOf(target));
	}
	
	public String jsGet_href() {
		return getUrl();
	}

	public void jsSet_href(Object href) {
		if (href instanceof String)
			setUrl(String.valueOf(href));
	}
	
	public String jsGet_icon() {
		return getIconSource();
	}
	
	public void jsSet_icon(Object icon) {
		if (icon instanceof String)
			setIcon(String.valueOf(icon));
	}
	
	public boolean jsGet_checked() {
		return isChecked();
	}
	
	public void jsSet_checked(Object checked) {
		// Any value, null included, is turned into text before it is parsed.
		setCheckedFromString(String.valueOf(checked));
	}
	
	public String jsGet_value() {
		return getValue();
	}
	
	public void jsSet_value(Object value) {
		if (value instanceof String)
			setValue(String.valueOf(value));
	}
	
	public void jsFunction_add(Object misc) {
		// ListItem rows go through addItem, with the time taken written to the log; other widgets
		// become plain children.
		if (misc instanceof ListItem){
			long time = System.currentTimeMillis();
			jsFunction_addItem(misc);
			Log.i("ADDSUBItem", "time:"+(System.currentTimeMillis()-time));
		}
		else if (misc instanceof MapWidget)
			super.addItem2((MapWidget) misc);
	}
	
	public void jsFunction_remove(Object misc) {
		// Without a group nothing is removed. Otherwise the row and all of its descendants
		// (depth-first) leave the panel, but only the row itself leaves this item's child list.
		if (misc instanceof ListItem) {
			ListItem item = (ListItem) misc;
			ListPanel listPanel = getGroup();
			if (listPanel!= null){
				listPanel.removeItem(item);
				getChildItems().remove(item);
				List<ListItem> items = item.getChildItems();
				if (items.size() > 0) {
					registerSubItems(listPanel, items);
				}				
			}
		} else if (misc instanceof MapWidget) {
			findTargetAncestor((MapWidget)misc);
		}
	}
	
	public void jsFunction_clear() {
		// Besides this row's view, column widgets and child elements, the widgets of every
		// descendant row are taken off the page; the child list itself is not emptied here.
		clearView();
		for (ItemView iv : getColumns())
			for (MapWidget widget : iv.children) {
				if (widget instanceof AlignedLayout)
					((AlignedLayout)widget).clear();
				else
					page.removeWidget(widget);
			}
		for (MapWidget child : getChildElements())
			page.removeWidget(child);
		List<ListItem> items = getChildItems();
		if (items.size() > 0) {
			clearItems(items, true);
		}
	}
	
	/**
	 * Walks the tree depth-first. When clearAllView is false it only walks the tree and removes
	 * nothing.
	 */
	protected void clearItems(List<ListItem> items, boolean clearAllView) {
		for (int i = 0; i < items.size(); i++) {
			ListItem item = items.get(i);
			if (clearAllView) {
				page.removeWidget(item);
				for (ItemView iv : item.getColumns())
					for (MapWidget widget : iv.children) {
						if (widget instanceof AlignedLayout)
							((AlignedLayout)widget).clear();
						else
							page.removeWidget(widget);
					}
				for (MapWidget child : item.getChildElements())
					page.removeWidget(child);
			}
			if (item.getChildItems().size() > 0)
				clearItems(item.getChildItems(), clearAllView);
		}
	}
	
	private void registerSubItems(ListPanel listPanel, List<ListItem> subItems) {
		for (int i = 0; i < subItems.size(); i++) {
			ListItem subitem = subItems.get(i);
			// Each descendant is removed from the panel before its own children are visited.
			listPanel.removeItem(subitem);
			if (subitem.getChildItems().size() > 0)
				registerSubItems(listPanel, subitem.getChildItems());
		}
	}
	
	public static Object jsFunction_css(Context env, Scriptable thisModule, Object[] args, Function fn) {
		return JsUtils.accessProperty(thisModule, args);
	}
	
	public Object jsFunction_subItems() {
		return new NativeArray(getChildItems().toArray(new Object[0]));
	}
	
	public void jsSet_list(Object o) {
		if (o instanceof ListPanel) {
			super.setGroup((ListPanel) o);
		}
	}

	public ListPanel jsGet_list() {
		return getGroup();
	}
	
	public ListItem jsFunction_parentItem() {
		return getParentItem();
	}
	
	int addedCount=0;
	int offsetCount=0;
	
	public void jsFunction_addItem(Object item) {
		if (item instanceof ListItem) {
			ListItem listItem = (ListItem) item;
			ListPanel group = getGroup();
			// Rows can be added only to an item that already belongs to a group; otherwise the
			// call does nothing.
			if (group == null)
				return;
			listItem.setGroup(group);
			
			List<ListItem> items = group.buildLayout();
			ListItem parent = null;
			int currentIndex = 0;
			int n = items.size();
			// currentIndex is this row's position in the group's layout, or 0 if the row is not
			// found.
			for (int wk=0;wk<n;wk++) {
				parent = items.get(wk);
				if (this == parent) {
					currentIndex = wk;
					break;
				}
			}
			LinearLayout container = group.getContainer();
			
			String parentIndent = getSecondaryText();
			listItem.setParentItem(this);
			String myIndent = listItem.getSecondaryText();
			int newIndent = 0;
			int ind1,ind2;
			// Indents are added as integers: parent "2" and child "1" give "3". If only one is
			// present, that one is used; if neither is, the result is "0". Non-numeric text throws
			// NumberFormatException.
			if((StringUtils.isNotEmpty(myIndent))&&(StringUtils.isNotEmpty(parentIndent))){								
				ind1=Integer.valueOf(myIndent);	
				ind2=Integer.valueOf(parentIndent);
				newIndent = ind1 + ind2;
			}else if((StringUtils.isNotEmpty(myIndent))&&(!StringUtils.isNotEmpty(parentIndent))){
				ind1=Integer.valueOf(myIndent);
				newIndent = ind1;
			}else if((!StringUtils.isNotEmpty(myIndent))&&(StringUtils.isNotEmpty(parentIndent))){
				ind1=Integer.valueOf(parentIndent);
				newIndent = ind1;
			}
			Log.i("myIntent", newIndent + "");
			listItem.setSecondaryText(String.valueOf(newIndent));
			
			// The new row starts hidden when this row is collapsed (its expanded flag is true), or
			// when this row's parent item is, which hides this row too.
			if(getParentItem()!=null){
				if(getParentItem().isExpanded() || isExpanded()){
					listItem.getView().setVisibility(View.GONE);
				}
			}else{
				if(isExpanded()){
					listItem.getView().setVisibility(View.GONE);
				}
			}
			
			// the new item goes right after this item and all of its existing descendants
			countItems(getChildItems());
			Log.i("count", addedCount+"--------------");
			
			// The insertion index is this row's position plus all of its descendants plus 1. For
			// example, this row at 4 with two children, one of which has a child, gives addedCount
			// 3 and index 8.
			items.add(addedCount+currentIndex+1, listItem);
			addChildItem(listItem);
			items.add(listItem);
			listItem.setIndex(addedCount+currentIndex+1);
			
			// The view goes to the same index in the container, so the screen order matches the
			// layout list.
			container.addView(listItem.getView(), addedCount+currentIndex+1);
			
			// The new row's own descendants follow it in depth-first order.
			addViewsRecursive(items, container, listItem.getChildItems(), (currentIndex+addedCount+1));
			
			// Both counters are fields that countItems and addViewsRecursive only add to, so they
			// must be back to zero before the next call.
			addedCount=0;
			offsetCount=0;
		} 
	}
	
	private void addViewsRecursive(List<ListItem> items, LinearLayout container, List<ListItem> subItems, int currentIndex) {
		for (int i = 0; i < subItems.size();i++) {
			ListItem item = subItems.get(i);
			items.add(item);
			// offsetCount is shared across the recursion, so positions keep rising depth-first.
			// With the new row at 8, a child c1 that has a child g, followed by a child c2, lands
			// at 9, 10 and 11.
			offsetCount++;
			container.addView(item.getView(), offsetCount + currentIndex);
			if (item.getChildItems().size() > 0)
				addViewsRecursive(items, container, item.getChildItems(), currentIndex);
		}
	}
	
	/**
	 * Counts every descendant into addedCount, not just the direct children.
	 */
	private void countItems(List<ListItem> items){
		for(int i=0;i<items.size();i++){
			ListItem item = items.get(i);
			addedCount++;
			if(item.getChildItems().size()>0){
				countItems(item.getChildItems());
			}
		}
	}
	
	/**
	 * Reading this property gives back the fixed text "onclick", not the handler that was
	 * assigned.
	 */
	public String jsGet_onclick() {
		return "onclick";
	}

	public void jsSet_onclick(Object misc) {
		// Accepts a script function or a string; other values are ignored.
		if (misc instanceof Function)
			setClickAction((Function) misc);
		else if (misc instanceof String)
			setClickAction(String.valueOf(misc));
	}
	
	public String jsGet_onlongclick() {
		return "onlongclick";
	}

	public void jsSet_onlongclick(Object misc) {
		if (misc instanceof String)
			setLongClickAction(String.valueOf(misc));
		else if (misc instanceof Function)
			setLongClickAction((Function) misc);
	}
	
	public NativeObject jsGet_devValue() {
		// devValue reads and writes the style object; values that are not objects are ignored when
		// set.
		return getStyles();
	}
	
	public void jsSet_devValue(Object misc) {
		if (misc instanceof NativeObject)
			super.setStyles((NativeObject) misc);
	}
}
