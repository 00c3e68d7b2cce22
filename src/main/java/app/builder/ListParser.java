/*
 * Builds a list panel and its rows from a list XML element. The reuse attribute picks one of three
 * paths: "true" and "sort" pass that value to the script constructor and hand the raw child
 * elements to the panel without building rows here, while any other value builds each item child
 * now. Each built row gets either columns from its col children or widgets from its other
 * children, and role-tagged children are attached as accessories. Nested item children recurse
 * into sub-items that link to their parent and accumulate an indent. refreshItems runs last on
 * every path.
 */
package app.builder;

import android.util.Log;

import cn.brinelin.msm.javascript.JsList;
import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;

import java.util.Iterator;
import java.util.List;

import app.util.JsUtils;
import app.util.WidgetBuilder;
import org.mozilla.javascript.NativeObject;
import util.StringUtils;
import app.ui.ButtonOverlay;
import app.ui.ItemContainer;
import app.ui.ItemView;
import app.ui.ListItem;
import app.ui.ListPanel;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.SmartImageView;

import org.dom4j.Element;

public class ListParser extends BaseInputFactory {

	/**
	 * The three paths share the common attributes, style, element list and scroll-bottom script.
	 * Only the reuse paths apply transcriptmode scrolling, and only the plain path reads more as
	 * the title, sets a column count and builds rows.
	 */
	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
		ListPanel table = null;
		// With reuse="true", the argument object carries reuse="true" into the List constructor;
		// the flag 1 given to defineProperty is the Rhino READONLY attribute.
		if("true".equals(element.attributeValue("reuse"))) {
			NativeObject reuseArgs = new NativeObject();
			reuseArgs.defineProperty("reuse", "true", 1);
			table = (ListPanel) JsUtils.createElementWithArgs(page, "List", new Object[]{reuseArgs}, JsList.class);
			applyCommonAttributes(table, parent, element);
			String type2 = element.attributeValue("type");
			table.setStyle(type2);
			String scrollMode = element.attributeValue("transcriptmode");
			table.applyAlwaysScroll(scrollMode);
			
			List<Element> items = element.elements();
			// In this branch no ListItem is created; the panel only receives the raw child
			// elements.
			table.setElements(items);
			
			String onScrollBottom = element
					.attributeValue("onscrollbottom");
			table.setScrollBottomScript(onScrollBottom);
			// Runs after the element list and scroll-bottom script are set, as it does on the
			// other two paths.
			table.refreshItems();
		} else if("sort".equals(element.attributeValue("reuse"))) {
			NativeObject reuseSortArgs = new NativeObject();
			reuseSortArgs.defineProperty("reuse", "sort", 1);
			table = (ListPanel) JsUtils.createElementWithArgs(page, "List", new Object[]{reuseSortArgs}, JsList.class);
			applyCommonAttributes(table, parent, element);
			String type2 = element.attributeValue("type");
			table.setStyle(type2);
			String scrollMode = element.attributeValue("transcriptmode");
			table.applyAlwaysScroll(scrollMode);
			
			List<Element> items = element.elements();
			table.setElements(items);
			
			String onScrollBottom = element
					.attributeValue("onscrollbottom");
			table.setScrollBottomScript(onScrollBottom);
			table.refreshItems();
		} else {
			// Any other reuse value, including a missing attribute, builds every row here.
			table = (ListPanel) JsUtils.createElement(page, "List", JsList.class);
			applyCommonAttributes(table, parent, element);
			String type2 = element.attributeValue("type");
			table.setStyle(type2);
			
			String onclick = element.attributeValue("more");
			table.setTitle(onclick);
			
			String onScrollBottom = element
					.attributeValue("onscrollbottom");
			table.setScrollBottomScript(onScrollBottom);
			
			List<Element> items = element.elements();
			table.setElements(items);
			// The count covers all child elements, not only item children, so three items plus one
			// other child give 4.
			table.setColumnCount(items.size());
			
			long startTime = System.currentTimeMillis();
			// i counts every child, so an item's index is its position among all children: with
			// children [header, item, item] the items get indexes 1 and 2.
			for (int i = 0; i < items.size(); i++) {
				Element item = (Element) items.get(i);
				if (item.getName().equals("item")) {
					long startItem = System.currentTimeMillis();
					parseItem(table, item, i);
					long endItem = System.currentTimeMillis();
					// Each item's parse time is logged under a tag that includes its index, such
					// as parseItem2.
					Log.i("parseItem" + i, "time:" + (endItem - startItem));
				}
			}
			long endTime = System.currentTimeMillis();
			
			long startTime2 = System.currentTimeMillis();
			table.refreshItems();
			long endTime2 = System.currentTimeMillis();
		}

		return table;
	}

	/**
	 * Builds one top-level row in this order: it copies attributes, attaches role widgets, and
	 * fills the body with columns or widgets. It then applies the style, adds the row to the panel
	 * and recurses into nested item children. Expanded state is applied only after all of that.
	 */
	private void parseItem(ListPanel table, Element item, int index)
			throws Exception {
		long starTime1 = System.currentTimeMillis();
		ListItem ret = (ListItem) JsUtils.createElement(table.getPage(), "ListItem", JsListItem.class);
		long endTime1 = System.currentTimeMillis();
		
		long starTime2 = System.currentTimeMillis();
		ret.setGroup(table);
		ret.setLabel(item.getName());
		ret.setId(item.attributeValue("id"));
		ret.setSource(item.attributeValue("name"));
		ret.setIndex(index);
		// collapsed wins over collapse, and collapse is read only when collapsed is absent. dom4j
		// returns "" for a present but empty attribute, so an empty collapsed value still takes
		// precedence.
		if (item.attributeValue("collapsed") != null) {
			ret.setExpandedState(item.attributeValue("collapsed"));
		} else {
			ret.setExpandedState(item.attributeValue("collapse"));
		}
		ret.setIcon(item.attributeValue("icon"));
		ret.setUrl(item.attributeValue("href"));
		ret.setFrameName(item.attributeValue("animation"));
		ret.setTarget(item.attributeValue("target"));
		ret.setConfirmMessage(item.attributeValue("confirm"));
		ret.setClickAction((Object) item.attributeValue("onclick"));
		ret.setLongClickAction((Object) item.attributeValue("onlongclick"));
		ret.setAccessory(item.attributeValue("accessory"));
		ret.setCheckedFromString(item.attributeValue("checked"));
		ret.setValue(item.attributeValue("value"));
		// This indent is stored as secondary text; each sub-item reads it back from its parent to
		// compute its own indent.
		ret.setSecondaryText(item.attributeValue("indent"));
		ret.setStyleVariant(item.attributeValue("selectable"));
		ret.setBadgeText(item.attributeValue("badge"));
		long endTime2 = System.currentTimeMillis();
		
		long startTime3 = System.currentTimeMillis();
		// Children carrying a role attribute are built and attached under their role value before
		// the row's body is filled.
		parseItemRoles(ret, item);
		long endTime3 = System.currentTimeMillis();
		
		long startTime4 = System.currentTimeMillis();
		List<Element> cols = item.selectNodes("col");
		long endTime4 = System.currentTimeMillis();
		// If there is any col child, the row gets section type "t" and a column body. Otherwise it
		// gets type "y" and widgets built from its children.
		if (cols.size() > 0) {
			ret.setSectionType("t");
			long start5 = System.currentTimeMillis();
			parseColumns(ret, cols);
			long start6 = System.currentTimeMillis();
			
		} else {
			ret.setSectionType("y");
			long start16 = System.currentTimeMillis();
			parseItemWidgets(ret, item);
			long start17 = System.currentTimeMillis();
			
		}
		long start18 = System.currentTimeMillis();
		// The style string is applied after the body is built and before the row reaches the
		// panel.
		ret.parseProperties(item.attributeValue("style"));
		
		
		// Rows are added before their sub-items, so the panel receives them in document pre-order:
		// a parent, then its descendants depth-first.
		table.addItem(ret);
		long endTime5 = System.currentTimeMillis();
		
		List<Element> itemList = item.elements();
		// A sub-item's index is its position among all of this item's children, not just among
		// item children.
		for (int i = 0; i < itemList.size(); i++) {
			Element e = (Element) itemList.get(i);
			if (e.getName().equals("item")) {
				parseSubItem(table, e, i, ret);
			}
		}
		
		List list = item.selectNodes("item");
		// When nested items exist, the accessory is set again from the same attribute, after the
		// sub-items are built.
		if (list.size() > 0) {
			ret.setAccessory(item.attributeValue("accessory"));
		}
		
		// Applied last, once every descendant row exists.
		ret.applyExpandedState();
	}

	/**
	 * Builds a nested row the same way as parseItem, with three differences. It links the row to
	 * its parent in both directions (setParent and addChildItem), it derives the indent from the
	 * parent, and it does not call applyExpandedState.
	 */
	private void parseSubItem(ListPanel table, Element item, int index, ListItem parent) throws Exception {
		long t1 = System.currentTimeMillis();
		ListItem ret = (ListItem) JsUtils.createElement(table.getPage(), "ListItem", JsListItem.class);
		long t2 = System.currentTimeMillis();
		
		long s1 = System.currentTimeMillis();
		ret.setParent(parent);
		ret.setGroup(table);
		ret.setLabel(item.getName());
		ret.setId(item.attributeValue("id"));
		ret.setSource(item.attributeValue("name"));
		ret.setIndex(index);
		if (item.attributeValue("collapsed") != null) {
			ret.setExpandedState(item.attributeValue("collapsed"));
		} else {
			ret.setExpandedState(item.attributeValue("collapse"));
		}
		ret.setIcon(item.attributeValue("icon"));
		ret.setUrl(item.attributeValue("href"));
		ret.setFrameName(item.attributeValue("animation"));
		ret.setTarget(item.attributeValue("target"));
		ret.setConfirmMessage(item.attributeValue("confirm"));
		ret.setClickAction((Object) item.attributeValue("onclick"));
		ret.setLongClickAction((Object) item.attributeValue("onlongclick"));
		ret.setAccessory(item.attributeValue("accessory"));
		ret.setCheckedFromString(item.attributeValue("checked"));
		ret.setValue(item.attributeValue("value"));
		ret.setBadgeText(item.attributeValue("badge"));
		
		// a child's indent is its own indent added to the parent's; 0 when the parent has none
		String indent = parent.getSecondaryText();
		int indentValue = 0;
		// Example: a parent text of "2" and a child indent of "3" give "5", and a grandchild with
		// indent "1" then gives "6". A parent of "2" with no child indent gives "2". A non-numeric
		// value makes Integer.parseInt throw NumberFormatException out of parse.
		if (StringUtils.isNotBlank(indent)) {
			int locationValue = Integer.parseInt(indent);
			String locationValue2 = item.attributeValue("indent");
			if (StringUtils.isNotBlank(locationValue2)) {
				indentValue += Integer.parseInt(locationValue2);
			}
			indentValue += locationValue;
		}
		ret.setSecondaryText(String.valueOf(indentValue));
		ret.setStyleVariant(item.attributeValue("selectable"));
		long s2 = System.currentTimeMillis();
		
		long s3= System.currentTimeMillis();
		parseItemRoles(ret, item);
		long s4 = System.currentTimeMillis();
		
		long s5 = System.currentTimeMillis();
		List<Element> cols = item.selectNodes("col");
		long s6 = System.currentTimeMillis();
		if (cols.size() > 0) {
			ret.setSectionType("t");
			long s7 = System.currentTimeMillis();
			parseColumns(ret, cols);
			long s8 = System.currentTimeMillis();
			
		} else {
			ret.setSectionType("y");
			long s12 = System.currentTimeMillis();
			parseItemWidgets(ret, item);
			long s13 = System.currentTimeMillis();
			
		}
		long z1 = System.currentTimeMillis();
		ret.parseProperties(item.attributeValue("style"));
		
		
		table.addItem(ret);
		long z2 = System.currentTimeMillis();
		long addTime = z2 - z1;
		
		// Only the style-and-add time of each sub-item is logged, under the addWidgets tag.
		Log.i("addWidgets", "time:" + addTime);
		
		// The parent keeps its own list of children in addition to the panel's flat list of rows.
		parent.addChildItem(ret);
		
		List<Element> itemList = item.elements();
		for (int i = 0; i < itemList.size(); i++) {
			Element e = (Element) itemList.get(i);
			if (e.getName().equals("item")) {
				parseSubItem(table, e, i, ret);
			}
		}
		List list = item.selectNodes("item");
		if (list.size() > 0) {
			ret.setAccessory(item.attributeValue("accessory"));
		}
	}
	
	/**
	 * Builds each direct child that has a role attribute through WidgetBuilder, with the row as
	 * container, and attaches it to the row under that role value.
	 */
	private void parseItemRoles(ListItem li, Element e) {
		List<Element> list = e.selectNodes("*[@role]");
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Element element = (Element) it.next();
			
			long start1 = System.currentTimeMillis();
			MapWidget widget = WidgetBuilder.build(li.getPage(), li, element);
			long end1 = System.currentTimeMillis();
			Log.i("parseRoleWidget", "time:" + (end1 - start1));
			li.setAccessoryElement(widget, element.attributeValue("role"));
		}
	}

	/**
	 * Builds one ListItemColumn per col element, in order, with its index, click attributes and
	 * style. Each column is filled with widgets built from all of its children. Columns are added
	 * to the row one at a time, and attachColumns runs once after the last one.
	 */
	private void parseColumns(ListItem li, List<Element> cols) {
		for (int i = 0; i < cols.size(); i++) {
			ItemView b = (ItemView) JsUtils.createElement(li.getPage(), "ListItemColumn", JsListItemColumn.class);
			Element e = (Element) cols.get(i);
			b.setId(e.attributeValue("id"));
			
			b.parseProperties(e.attributeValue("style"));
			
			// The owning row, not a Page, is passed to setPage.
			b.setPage(li);
			b.setIndex(i);
			b.setUrl(e.attributeValue("href"));
			b.setTarget(e.attributeValue("target"));
			b.setExtra(e.attributeValue("animation"));
			b.setConfirmMessage(e.attributeValue("confirm"));
			b.setAction((Object) e.attributeValue("onclick"));
			Iterator<Element> it2 = e.elements().iterator();
			while (it2.hasNext()) {
				Element el = (Element) it2.next();
				
				long s1 = System.currentTimeMillis();
				// Child widgets are built with the column as their container rather than the row.
				MapWidget w = WidgetBuilder.build(li.getPage(), b, el);
				long s2 = System.currentTimeMillis();
				
				b.addItem2(w);
			}
			li.addColumn(b);
		}
		long s5 = System.currentTimeMillis();
		li.attachColumns();
		long s6 = System.currentTimeMillis();
	}

	/**
	 * Builds every child element of the item as a widget of the row. A ButtonOverlay or
	 * SmartImageView whose description is non-null is still built by WidgetBuilder but is not
	 * added through addItem2.
	 */
	private void parseItemWidgets(ListItem li, Element e) {
		List<Element> itemList = e.elements();
		for (int i = 0; i < itemList.size(); i++) {
			Element child = (Element) itemList.get(i);
			
			long s1 = System.currentTimeMillis();
			MapWidget w = WidgetBuilder.build(li.getPage(), li, child);
			long s2 = System.currentTimeMillis();
			
			if ((w instanceof ButtonOverlay) && ((ButtonOverlay) w).getDescription() != null) {
					continue;
			}
			if ((w instanceof SmartImageView) && ((SmartImageView) w).getDescription() != null) {
				continue;
			}
			li.addItem2(w);
		}
	}
}
