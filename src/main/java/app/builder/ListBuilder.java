/*
 * Builds ListItem rows on a ListPanel from list XML. loadList parses the XML, finds the first list
 * element and passes each direct item child to createItem. createItem fills a ListItem from the
 * element's attributes, attaches role widgets, and then attaches either column views or inline
 * widgets. It adds the item to the panel and recurses through addSubItem for nested item elements.
 * addItem builds one row the same way for data appended later and finishes with
 * applyExpandedState. If parsing fails, a dialog that closes pages is shown and no rows are built.
 */
package app.builder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;

import java.util.Collections;
import java.util.List;

import app.ui.ButtonOverlay;
import app.ui.ItemView;
import app.ui.ListItem;
import app.ui.ListPanel;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.SmartImageView;
import app.util.ErrorDialogs;
import app.util.JsUtils;
import app.util.WidgetBuilder;
import app.util.XmlParser;
import util.StringUtils;

import org.dom4j.Element;

public class ListBuilder {
	public void loadList(final ListPanel panel, String xml, final Page page, boolean reverse) throws Exception {
		// doc stays null when XmlParser.parse throws, because the catch only shows the error
		// dialog; the null check below is what stops the build.
		org.dom4j.Document doc = null;
		try {
			doc = XmlParser.parse(xml);
		} catch (Exception e) {
			ErrorDialogs.showPageXmlError(page, e, xml);
		}
		// On parse failure a second dialog is shown whose confirm button calls page.closePages(0),
		// and nothing is added to the panel.
		if (doc == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
			builder.setTitle("提示");
			builder.setMessage("解析xml错误，返回前一页");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					page.closePages(0);
				}
			});
			builder.show();
		} else {
			// Takes the first list element anywhere in the document; if there is none, root is
			// null and the next line throws.
			Element root = (Element) doc.selectSingleNode("//list");

			panel.setTitle(root.attributeValue("more"));

			// Only direct item children become top-level rows here; deeper item elements are
			// reached through the recursion in createItem.
			List<Element> children = root.selectNodes("item");
			int n = children.size();
			// Reverse mode flips the children, so index 0 passed to createItem belongs to the last
			// item element in the XML.
			if (reverse) {
				Collections.reverse(children);
				if (n > 0) {
					// Only when there are new items, the ListItem at position 0 of
					// panel.buildLayout() gets the divider-border style.
					List<ListItem> items = panel.buildLayout();
					if (items.size() >= 1) {
						ListItem item = items.get(0);
						item.parseProperties("background:null," + ListItem.backgroundColor
								+ "; padding:10; divider-border:1px #ABABAB;display:display;");
					}
				}
				for (int i = 0; i < n; i++) {

					ListItem item = createItem(panel, children.get(i), i);

					// The first created row, which is the original last element, gets the edge
					// style: corner-radius for GROUP lists, a divider border otherwise. For
					// example, children a, b, c become c, b, a, and c is styled.
					if (i == 0) {
						if (ListPanel.ListStyle.GROUP.equals(panel.getListStyle())) {
							item.parseProperties("background:null," + ListItem.backgroundColor + "; padding:10; corner-radius:0 9;display:display;");
						} else {
							item.parseProperties("background:null," + ListItem.backgroundColor
									+ "; padding:10; divider-border:1px #ABABAB;display:display;");
						}
					}
				}
			} else {
				// Non-reverse mode restyles the last ListItem from buildLayout instead, again only
				// when n > 0.
				if (n > 0) {
					List<ListItem> items = panel.buildLayout();
					if (items.size() >= 1) {
						ListItem item_ = items.get(items.size() - 1);
						item_.parseProperties("background:null," + ListItem.backgroundColor
								+ "; padding:10; divider-border:1px #ABABAB;display:display;");
					}
				}
				for (int i = 0; i < n; i++) {

					ListItem item = createItem(panel, children.get(i), i);
					// The last new row gets the edge style; with n = 1 the single row is both
					// index 0 and n - 1.
					if (i == n - 1) {
						if (ListPanel.ListStyle.GROUP.equals(panel.getListStyle())) {
							item.parseProperties("background:null," + ListItem.backgroundColor + "; padding:10; corner-radius:0 9;display:display;");
						} else {
							item.parseProperties("background:null," + ListItem.backgroundColor
									+ "; padding:10; divider-border:1px #ABABAB;display:display;");
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the item so that loadList can restyle it after construction; it throws whatever
	 * JsUtils or the recursion throws.
	 */
	public ListItem createItem(final ListPanel panel, Element node, int index) throws Exception {
		// 创建ListItem对象
		ListItem item = (ListItem) JsUtils.createElement(panel.getPage(), "ListItem", JsListItem.class);
		item.setGroup(panel);
		item.setLabel(node.getName());
		item.setId(node.attributeValue("id"));
		item.setSource(node.attributeValue("name"));
		if (node.attributeValue("collapsed") != null) {// 优先读取collapsed属性，不存在时再读取collapse
			item.setExpandedState(node.attributeValue("collapsed"));
		} else {
			item.setExpandedState(node.attributeValue("collapse"));
		}
		item.setIndex(index);
		item.setIcon(node.attributeValue("icon"));
		item.setUrl(node.attributeValue("href"));
		item.setTarget(node.attributeValue("target"));
		item.setClickAction(node.attributeValue("onclick"));
		item.setLongClickAction(node.attributeValue("onlongclick"));

		item.setAccessory(node.attributeValue("accessory"));
		item.setCheckedFromString(node.attributeValue("checked"));
		item.setValue(node.attributeValue("value"));// 对于选择项，可以直接设置值
		// A top-level row keeps the raw indent attribute as secondary text; addSubItem parses it
		// as an integer to offset its children.
		item.setSecondaryText(node.attributeValue("indent"));
		item.setStyleVariant(node.attributeValue("selectable"));

		item.setBadgeText(node.attributeValue("badge"));

		// 非流式布局控件
		addRoleWidgets(item, node);

		// 为ListItem添加子元素(流式布局内部所用)
		List<Element> cols = node.selectNodes("col");
		// Any col child makes this a column row with section type "t". Otherwise the layout
		// attribute, which may be null, sets the section type and every child element goes to
		// addChildWidgets.
		if (cols.size() > 0) {
			item.setSectionType("t");
			addColumns(item, cols);
		} else {
			item.setSectionType(node.attributeValue("layout"));
			addChildWidgets(item, node);
		}
		// Style is parsed after the widgets are attached; loadList may call parseProperties again
		// afterwards for the edge row.
		item.parseProperties(node.attributeValue("style"));

		// The row is added to the panel before its descendants, so the panel receives a parent
		// first and then its subtree, depth first.
		panel.addItem(item);

		// 创建子元素
		List<Element> items = node.elements();
		// i counts every child element, not only item ones, so sub-item indexes can skip numbers.
		// For example, children [text, item, item] give indexes 1 and 2.
		for (int i = 0; i < items.size(); i++) {
			Element itemNode = items.get(i);
			if (itemNode.getName().equals("item")) {
				addSubItem(panel, itemNode, i, item);
			}
		}
		if (node.selectNodes("item").size() > 0)
			item.setAccessory(node.attributeValue("accessory"));
		return item;
	}

	/**
	 * 添加子元素节点
	 * 
	 * @param panel
	 * @param node
	 * @param index
	 * @param parent
	 * @throws Exception
	 */
	private void addSubItem(final ListPanel panel, Element node, int index, ListItem parent) throws Exception {
		// start and e are overwritten around each step; only the interval around parseProperties
		// and panel.addItem reaches the log.
		long start = System.currentTimeMillis();
		ListItem item = (ListItem) JsUtils.createElement(panel.getPage(), "ListItem", JsListItem.class);
		long e = System.currentTimeMillis();
		start = System.currentTimeMillis();
		item.setParent(parent);
		item.setGroup(panel);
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
		// Child indent accumulates the parent's secondary text plus this node's indent. Parent
		// "10" with indent="5" gives "15", and a missing indent gives "10". If the parent's text
		// is empty, left stays 0 and the node's own indent is ignored. Non-numeric text makes
		// Integer.parseInt throw.
		String indent = parent.getSecondaryText();
		int left = 0;
		if (StringUtils.isNotEmpty(indent)) {
			int parentIndent = Integer.parseInt(indent);
			String value = node.attributeValue("indent");
			int thisIndent = StringUtils.isNotEmpty(value) ? Integer.parseInt(value) : 0;
			left = parentIndent + thisIndent;
		}
		// Always stores a number string, so grandchildren can parse it in turn.
		item.setSecondaryText(String.valueOf(left));

		item.setStyleVariant(node.attributeValue("selectable"));
		e = System.currentTimeMillis();
		start = System.currentTimeMillis();
		addRoleWidgets(item, node);
		e = System.currentTimeMillis();
		start = System.currentTimeMillis();
		List<Element> cols = node.selectNodes("col");
		e = System.currentTimeMillis();
		if (cols.size() > 0) {
			item.setSectionType("t");
			start = System.currentTimeMillis();
			addColumns(item, cols);
			e = System.currentTimeMillis();
		} else {
			// Unlike createItem, a sub-item without columns always uses section type "y"; no
			// layout attribute is read.
			item.setSectionType("y");
			start = System.currentTimeMillis();
			addChildWidgets(item, node);
			e = System.currentTimeMillis();
		}

		start = System.currentTimeMillis();
		item.parseProperties(node.attributeValue("style"));
		// Added to the panel and linked to its parent before its own children are built, which
		// keeps depth-first order in both the panel and the parent's child list.
		panel.addItem(item);
		e = System.currentTimeMillis();
		Log.i("addWidgets", "time:"+(e - start));
		parent.addChildItem(item);
		List<Element> items = node.elements();
		for (int i = 0; i < items.size(); i++) {
			Element itemNode = items.get(i);
			if (itemNode.getName().equals("item")) {
				addSubItem(panel, itemNode, i, item);
			}
		}
		if (node.selectNodes("item").size() > 0)
			item.setAccessory(node.attributeValue("accessory"));
	}

	/**
	 * 创建非流式布局控件
	 * 
	 * @param item
	 * @param node
	 */
	private void addRoleWidgets(ListItem item, org.dom4j.Element node) {

		// Selects only direct children that carry a role attribute; each is built into a widget
		// and handed to the item under that role.
		List<Element> nodes = node.selectNodes("*[@role]");
		for (Element element : nodes) {
			MapWidget widget = WidgetBuilder.buildWidget(item.getPage(), element);
			String role = element.attributeValue("role");
			item.setAccessoryElement(widget, role);
		}
	}

	/**
	 * 列布局
	 * 
	 * @param item
	 * @param eleColumns
	 */
	private void addColumns(ListItem item, List<Element> eleColumns) {

		// One ListItemColumn is created per col element, indexed in document order. Every child
		// element of a col becomes a widget added to that column.
		for (int i = 0; i < eleColumns.size(); i++) {
			ItemView itemView = (ItemView) JsUtils.createElement(item.getPage(), "ListItemColumn",
					JsListItemColumn.class);
			Element node = eleColumns.get(i);
			itemView.setId(node.attributeValue("id"));
			itemView.parseProperties(node.attributeValue("style"));
			// The column receives the owning ListItem through setPage.
			itemView.setPage(item);
			itemView.setIndex(i);
			itemView.setUrl(node.attributeValue("href"));
			itemView.setTarget(node.attributeValue("target"));
			itemView.setConfirmMessage(node.attributeValue("confirm"));
			itemView.setAction(node.attributeValue("onclick"));
			List<Element> widgets = node.elements();
			for (Element widget : widgets) {
				MapWidget widgetView = WidgetBuilder.buildWidget(item.getPage(), widget);
				itemView.addItem2(widgetView);
			}
			item.addColumn(itemView);
		}
		// Called once, after all columns have been added to the item.
		item.attachColumns();
	}

	/**
	 * 创建流式布局控件
	 * 
	 * @param item
	 * @param node
	 */
	private void addChildWidgets(ListItem item, org.dom4j.Element node) {

		List<Element> nodes = node.elements();
		for (int i = 0; i < nodes.size(); i++) {
			Element element = nodes.get(i);
			MapWidget widget = WidgetBuilder.buildWidget(item.getPage(), item, element);
			// A ButtonOverlay or SmartImageView with a non-null description is still built but not
			// added through addItem2; every other widget is added in document order.
			if (((widget instanceof ButtonOverlay) && ((ButtonOverlay) widget).getDescription() != null)
					|| ((widget instanceof SmartImageView) && ((SmartImageView) widget).getDescription() != null))
				;
			else
				item.addItem2(widget);

		}
	}

	/**
	 * 动态追加数据时创建列表项及其下级节点
	 * 
	 * @param panel
	 * @param node
	 * @param index
	 * @throws Exception
	 */
	public void addItem(final ListPanel panel, Element node, int index) throws Exception {

		// Used for rows appended later. It reads the animation and confirm attributes that
		// createItem skips, fixes the non-column section type to "y", and returns nothing.
		long start = System.currentTimeMillis();
		ListItem item = (ListItem) JsUtils.createElement(panel.getPage(), "ListItem", JsListItem.class);
		long e = System.currentTimeMillis();
		start = System.currentTimeMillis();
		item.setGroup(panel);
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

		item.setSecondaryText(node.attributeValue("indent"));
		item.setStyleVariant(node.attributeValue("selectable"));

		item.setBadgeText(node.attributeValue("badge"));

		e = System.currentTimeMillis();
		start = System.currentTimeMillis();
		addRoleWidgets(item, node);
		e = System.currentTimeMillis();
		start = System.currentTimeMillis();
		List<Element> cols = node.selectNodes("col");
		e = System.currentTimeMillis();
		if (cols.size() > 0) {
			item.setSectionType("t");
			start = System.currentTimeMillis();
			addColumns(item, cols);
			e = System.currentTimeMillis();
		} else {
			item.setSectionType("y");
			start = System.currentTimeMillis();
			addChildWidgets(item, node);
			e = System.currentTimeMillis();
		}
		start = System.currentTimeMillis();
		item.parseProperties(node.attributeValue("style"));
		panel.addItem(item);
		e = System.currentTimeMillis();

		List<Element> items = node.elements();
		for (int i = 0; i < items.size(); i++) {
			Element itemNode = items.get(i);
			if (itemNode.getName().equals("item")) {
				addSubItem(panel, itemNode, i, item);
			}
		}

		if (node.selectNodes("item").size() > 0)
			item.setAccessory(node.attributeValue("accessory"));

		// Expanded state is applied only after the whole subtree exists, so it covers every nested
		// row; createItem never calls this.
		item.applyExpandedState();
	}
}
