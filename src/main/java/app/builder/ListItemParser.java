/*
 * Parses an item element into a standalone ListItem tree through the BaseInputFactory parse hook,
 * without a ListPanel. parse fills the attributes, attaches role widgets, and then attaches either
 * column views (section "t") or inline widgets (section "y"). It applies the style and recurses
 * through parse2SubItem for nested item elements, linking each one with addChildItem. Finally it
 * calls applyExpandedState and returns the root item.
 */
package app.builder;

import android.util.Log;

import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;

import java.util.List;

import app.ui.ButtonOverlay;
import app.ui.ItemContainer;
import app.ui.ItemView;
import app.ui.ListItem;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.SmartImageView;
import app.util.JsUtils;
import app.util.WidgetBuilder;
import util.StringUtils;

import org.dom4j.Element;

public class ListItemParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, org.dom4j.Element node) throws Exception {

		ListItem item = (ListItem) JsUtils.createElement(page, "ListItem", JsListItem.class);

		item.setLabel(node.getName());
		item.setId(node.attributeValue("id"));
		item.setSource(node.attributeValue("name"));
		if (node.attributeValue("collapsed") != null) {// 优先读取collapsed属性，不存在时再读取collapse
			item.setExpandedState(node.attributeValue("collapsed"));
		} else {
			item.setExpandedState(node.attributeValue("collapse"));
		}
		item.setIcon(node.attributeValue("icon"));
		item.setUrl(node.attributeValue("href"));
		item.setFrameName(node.attributeValue("animation"));
		item.setTarget(node.attributeValue("target"));
		item.setConfirmMessage(node.attributeValue("confirm"));
		item.setClickAction(node.attributeValue("onclick"));
		item.setLongClickAction(node.attributeValue("onlongclick"));

		item.setAccessory(node.attributeValue("accessory"));
		item.setCheckedFromString(node.attributeValue("checked"));
		item.setValue(node.attributeValue("value"));// 对于选择项，可以直接设置值
		// The top-level indent is stored unparsed; parse2SubItem converts it to an integer to
		// offset children.
		item.setSecondaryText(node.attributeValue("indent"));
		item.setStyleVariant(node.attributeValue("selectable"));

		item.setBadgeText(node.attributeValue("badge"));
		// Role widgets are attached first, then columns or inline widgets.
		parse2RoleWidgets(item, node);
		List<Element> cols = node.selectNodes("col");
		if (cols.size() > 0) {
			item.setSectionType("t");
			parseColumns(item, cols);
		} else {
			item.setSectionType("y");
			parse2ChildWidgets(item, node);
		}

		item.parseProperties(node.attributeValue("style"));
		@SuppressWarnings("unchecked")
		List<Element> items = node.elements();
		// Indexes count all child elements, so a sub-item's index is its position among every
		// child, not only among item children.
		for (int i = 0; i < items.size(); i++) {
			Element itemNode = items.get(i);
			if (itemNode.getName().equals("item")) {
				parse2SubItem(page, itemNode, i, item);
			}
		}
		item.setAccessory(node.attributeValue("accessory"));

		// Runs after all nested items are linked, so the state applies to the full subtree.
		item.applyExpandedState();
		return item;
	}

	/**
	 * 创建子元素
	 * 
	 * @param root
	 * @param node
	 * @param index
	 * @param parent
	 * @throws Exception
	 */
	private void parse2SubItem(Page root, org.dom4j.Element node, int index, ListItem parent) throws Exception {

		ListItem item = (ListItem) JsUtils.createElement(root, "ListItem", JsListItem.class);

		item.setParent(parent);
		item.setLabel(node.getName());
		item.setId(node.attributeValue("id"));
		item.setSource(node.attributeValue("name"));
		item.setIndex(index);
		if (node.attributeValue("collapsed") != null) {// 优先读取collapsed属性，不存在时再读取collapse
			item.setExpandedState(node.attributeValue("collapsed"));
		} else {
			item.setExpandedState(node.attributeValue("collapse"));
		}
		item.setIcon(node.attributeValue("icon"));
		item.setUrl(node.attributeValue("href"));
		item.setFrameName(node.attributeValue("animation"));
		item.setTarget(node.attributeValue("target"));
		item.setConfirmMessage(node.attributeValue("confirm"));
		item.setClickAction(node.attributeValue("onclick"));
		item.setLongClickAction(node.attributeValue("onlongclick"));

		item.setAccessory(node.attributeValue("accessory"));
		item.setCheckedFromString(node.attributeValue("checked"));
		item.setValue(node.attributeValue("value"));// 对于选择项，可以直接设置值

		item.setBadgeText(node.attributeValue("badge"));

		// Indent accumulates down the tree: parent "4" with indent="8" yields "12". With an empty
		// parent value the result is "0" whatever the node says. Non-numeric text throws
		// NumberFormatException.
		String indent = parent.getSecondaryText();
		int left = 0;
		if (StringUtils.isNotEmpty(indent)) {
			int parentIndent = Integer.parseInt(indent);
			String value = node.attributeValue("indent");
			int thisIndent = StringUtils.isNotEmpty(value) ? Integer.parseInt(value) : 0;
			left = parentIndent + thisIndent;
		}
		item.setSecondaryText(String.valueOf(left));
		item.setStyleVariant(node.attributeValue("selectable"));

		parse2RoleWidgets(item, node);
		List<Element> cols = node.selectNodes("col");
		if (cols.size() > 0) {
			item.setSectionType("t");
			parseColumns(item, cols);
		} else {
			// A sub-item without columns always gets section type "y".
			item.setSectionType("y");
			parse2ChildWidgets(item, node);
		}
		item.parseProperties(node.attributeValue("style"));

		// Linked before its own children are parsed, so each parent's child list is in document
		// order, depth first.
		parent.addChildItem(item);

		@SuppressWarnings("unchecked")
		List<Element> items = node.elements();
		for (int i = 0; i < items.size(); i++) {
			Element itemNode = items.get(i);
			if (itemNode.getName().equals("item")) {
				parse2SubItem(root, itemNode, i, item);
			}
		}

		item.setAccessory(node.attributeValue("accessory"));
	}

	/**
	 * 创建非流式布局控件
	 * 
	 * @param item
	 * @param node
	 */
	private void parse2RoleWidgets(ListItem item, org.dom4j.Element node) {

		@SuppressWarnings("unchecked")
		List<Element> nodes = node.selectNodes("*[@role]");
		for (Element element : nodes) {
			long s = System.currentTimeMillis();
			// Each role widget is built with the item as its container, and the build time in
			// milliseconds is logged per widget.
			MapWidget widget = WidgetBuilder.buildWidget(item.getPage(), item, element);
			Log.i("parseRoleWidget", "time:" + (System.currentTimeMillis() - s));
			String role = element.attributeValue("role");
			item.setAccessoryElement(widget, role);
		}
	}

	/**
	 * 列布局
	 * 
	 * @param item
	 * @param nodes
	 */
	private void parseColumns(ListItem item, List<Element> nodes) {

		for (int i = 0; i < nodes.size(); i++) {
			ItemView itemView = (ItemView) JsUtils.createElement(item.getPage(), "ListItemColumn",
					JsListItemColumn.class);
			Element node = nodes.get(i);
			itemView.setId(node.attributeValue("id"));
			itemView.parseProperties(node.attributeValue("style"));
			itemView.setPage(item);
			itemView.setIndex(i);
			itemView.setUrl(node.attributeValue("href"));
			itemView.setTarget(node.attributeValue("target"));
			// The column's animation attribute is passed to setExtra, and the column's widgets are
			// built with the column view as their container.
			itemView.setExtra(node.attributeValue("animation"));
			itemView.setConfirmMessage(node.attributeValue("confirm"));
			itemView.setAction(node.attributeValue("onclick"));

			@SuppressWarnings("unchecked")
			List<Element> widgets = node.elements();
			for (Element widget : widgets) {
				MapWidget widgetView = WidgetBuilder.buildWidget(item.getPage(), itemView, widget);
				itemView.addItem2(widgetView);
			}
			item.addColumn(itemView);
		}
		item.attachColumns();
	}

	/**
	 * 创建流式布局控件
	 * 
	 * @param item
	 * @param node
	 */
	private void parse2ChildWidgets(ListItem item, org.dom4j.Element node) {

		@SuppressWarnings("unchecked")
		List<Element> nodes = node.elements();
		for (int i = 0; i < nodes.size(); i++) {
			Element element = nodes.get(i);
			MapWidget widget = WidgetBuilder.buildWidget(item.getPage(), item, element);
			// A ButtonOverlay or SmartImageView with a non-null description is built but left out
			// of the item; every other widget is added in order.
			if (((widget instanceof ButtonOverlay) && ((ButtonOverlay) widget).getDescription() != null)
					|| ((widget instanceof SmartImageView) && ((SmartImageView) widget).getDescription() != null)) {
			} else {
				item.addItem2(widget);
			}
		}
	}
}
