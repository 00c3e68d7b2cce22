/*
 * Builds a tree of list rows from an XML element. parse creates the root ListItem, copies its
 * attributes and attaches role widgets, then adds either column cells or plain child widgets, and
 * finally recurses into nested item elements through addChildItem. Nested rows repeat the same
 * steps and register themselves with their parent before their own children are built. They derive
 * their indent from the parent's stored secondary text.
 */
package app.builder;

import android.util.Log;

import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;

import java.util.Iterator;
import java.util.List;

import app.ui.ButtonOverlay;
import app.ui.ItemContainer;
import app.ui.ItemView;
import app.ui.ListItem;
import app.ui.MapWidget;
import app.ui.Page;
import org.mozilla.javascript.NativeObject;
import util.StringUtils;

import org.dom4j.Element;

public class ListItemBuilder extends BaseInputFactory {
    @Override
    public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
        // Only the root row is created with a script options object whose reuse property is the
        // string true; Rhino attribute 1 makes that property read-only. Nested rows are created
        // without options.
        NativeObject object = new NativeObject();
        object.defineProperty("reuse", "true", 1);
        ListItem item = (ListItem) app.util.JsUtils.createElementWithArgs(page, "ListItem", new Object[]{object}, JsListItem.class);
        item.setLabel(element.getName());
        item.setId(element.attributeValue("id"));
        item.setSource(element.attributeValue("name"));
        String collapsed;
        // The collapsed attribute wins when present; otherwise collapse is used, which may be
        // null. For example, collapsed="false" together with collapse="true" passes the string
        // false to setExpandedState.
        if (element.attributeValue("collapsed") != null) {
            collapsed = element.attributeValue("collapsed");
            item.setExpandedState(collapsed);
        } else {
            collapsed = element.attributeValue("collapse");
            item.setExpandedState(collapsed);
        }

        item.setIcon(element.attributeValue("icon"));
        item.setUrl(element.attributeValue("href"));
        item.setFrameName(element.attributeValue("animation"));
        item.setTarget(element.attributeValue("target"));
        item.setConfirmMessage(element.attributeValue("confirm"));
        item.setClickAction(element.attributeValue("onclick"));
        item.setLongClickAction(element.attributeValue("onlongclick"));
        item.setAccessory(element.attributeValue("accessory"));
        item.setCheckedFromString(element.attributeValue("checked"));
        item.setValue(element.attributeValue("value"));
        // On the root, the raw indent attribute is stored as secondary text; nested rows read it
        // back from there to compute their own indent.
        item.setSecondaryText(element.attributeValue("indent"));
        item.setStyleVariant(element.attributeValue("selectable"));
        this.parseRoleWidgets(item, element);
        // A row with at least one direct col child is laid out as columns (section type t), and no
        // other child widgets are built for it. Otherwise every direct child goes through
        // addChildWidgets (section type y).
        if (element.selectNodes("col").size() > 0) {
            item.setSectionType("t");
            this.addColumns(item, element);
        } else {
            item.setSectionType("y");
            this.addChildWidgets(item, element);
        }

        item.parseProperties(element.attributeValue("style"));
        List childItems = element.elements();

        // The loop index counts all child elements, not only items. With children [text, item,
        // item], the nested rows get indexes 1 and 2.
        for (int i = 0; i < childItems.size(); ++i) {
            Element childElement = (Element) childItems.get(i);
            if (childElement.getName().equals("item")) {
                this.addChildItem(page, childElement, i, item);
            }
        }

        item.setAccessory(element.attributeValue("accessory"));
        // Expanded state is applied only here on the root, after the whole subtree has been built.
        item.applyExpandedState();
        return item;
    }

    /**
     * Recursive counterpart of parse for a nested item element. The row is linked to its parent
     * first and receives the same attributes except indent. It is added to the parent before its
     * own nested items are processed, so rows are appended depth-first in document order.
     */
    private void addChildItem(Page page, Element element, int index, ListItem parent) throws Exception {
        ListItem item = (ListItem) app.util.JsUtils.createElement(page, "ListItem", JsListItem.class);
        item.setParent((ItemContainer) parent);
        item.setLabel(element.getName());
        item.setId(element.attributeValue("id"));
        item.setSource(element.attributeValue("name"));
        item.setIndex(index);
        String collapsed;
        if (element.attributeValue("collapsed") != null) {
            collapsed = element.attributeValue("collapsed");
            item.setExpandedState(collapsed);
        } else {
            collapsed = element.attributeValue("collapse");
            item.setExpandedState(collapsed);
        }

        item.setIcon(element.attributeValue("icon"));
        item.setUrl(element.attributeValue("href"));
        item.setFrameName(element.attributeValue("animation"));
        item.setTarget(element.attributeValue("target"));
        item.setConfirmMessage(element.attributeValue("confirm"));
        item.setClickAction(element.attributeValue("onclick"));
        item.setLongClickAction(element.attributeValue("onlongclick"));
        item.setAccessory(element.attributeValue("accessory"));
        item.setCheckedFromString(element.attributeValue("checked"));
        item.setValue(element.attributeValue("value"));
        // A child's indent is the parent's indent plus its own; 0 if the parent has none.
        int indent = 0;
        String pindent = parent.getSecondaryText();
        // Example: parent secondary text "10" and child indent "5" give 15; a grandchild without
        // an indent then inherits 15. If the parent's text is not an integer, the child's own
        // indent is ignored too.
        if (StringUtils.isInteger(pindent)) {
            indent = Integer.parseInt(pindent);
            pindent = element.attributeValue("indent");
            indent += StringUtils.isInteger(pindent) ? Integer.parseInt(pindent) : 0;
        }

        // Stored as text so that this row's children can read it back as their parent indent.
        item.setSecondaryText(String.valueOf(indent));
        item.setStyleVariant(element.attributeValue("selectable"));
        this.parseRoleWidgets(item, element);
        if (element.selectNodes("col").size() > 0) {
            item.setSectionType("t");
            this.addColumns(item, element);
        } else {
            item.setSectionType("y");
            this.addChildWidgets(item, element);
        }

        item.parseProperties(element.attributeValue("style"));
        parent.addChildItem(item);
        List childItems = element.elements();

        for (int i = 0; i < childItems.size(); ++i) {
            Element childElement = (Element) childItems.get(i);
            if (childElement.getName().equals("item")) {
                this.addChildItem(page, childElement, i, item);
            }
        }

        item.setAccessory(element.attributeValue("accessory"));
    }

    /**
     * Every direct child carrying a role attribute is built as a widget and registered under its
     * role name; the build time in milliseconds is logged for each one.
     */
    private void parseRoleWidgets(ListItem item, Element element) {
        List roles = element.selectNodes("*[@role]");
        Iterator roleIterator = roles.iterator();

        while (roleIterator.hasNext()) {
            Element role = (Element) roleIterator.next();
            long now = System.currentTimeMillis();
            MapWidget widget = app.util.WidgetBuilder.build(item.getPage(), item, role);
            long ms = System.currentTimeMillis() - now;
            Log.i("parseRoleWidget", "time:" + ms);
            item.setAccessoryElement(widget, role.attributeValue("role"));
        }

    }

    /**
     * Creates one cell per direct col child, using its position among the col elements as the
     * index. Each cell is filled from the col's own attributes and child widgets, and
     * attachColumns is called once after all cells are added.
     */
    private void addColumns(ListItem item, Element element) {
        List cols = element.selectNodes("col");

        for (int i = 0; i < cols.size(); ++i) {
            ItemView column = (ItemView) app.util.JsUtils.createElement(item.getPage(), "ListItemColumn", JsListItemColumn.class);
            // Shared attributes come from the row element, while the id, style and actions set
            // below come from the col element.
            applyCommonAttributes(column, item, element);
            Element col = (Element) cols.get(i);
            column.setId(col.attributeValue("id"));
            column.parseProperties(col.attributeValue("style"));
            column.setPage(item);
            column.setIndex(i);
            column.setUrl(col.attributeValue("href"));
            column.setTarget(col.attributeValue("target"));
            column.setExtra(col.attributeValue("animation"));
            column.setConfirmMessage(col.attributeValue("confirm"));
            column.setAction(col.attributeValue("onclick"));
            Iterator childIterator = col.elements().iterator();

            while (childIterator.hasNext()) {
                Element childElement = (Element) childIterator.next();
                column.addItem2(app.util.WidgetBuilder.build(item.getPage(), column, childElement));
            }

            item.addColumn(column);
        }

        item.attachColumns();
    }

    /**
     * Builds every direct child element with the row as parent and adds the results in document
     * order.
     */
    private void addChildWidgets(ListItem item, Element element) {
        List childs = element.elements();

        for (int i = 0; i < childs.size(); ++i) {
            Element childElement = (Element) childs.get(i);
            MapWidget widget = app.util.WidgetBuilder.build(item.getPage(), item, childElement);
            // Overlay buttons that carry a description are not added as children.
            if (!(widget instanceof ButtonOverlay) || ((ButtonOverlay) widget).getDescription() == null) {
                item.addItem2(widget);
            }
        }

    }
}
