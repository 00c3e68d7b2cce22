/*
 * Builds a pop-up menu from XML. The menu's type attribute picks how the script object is
 * constructed, and attributes such as background, position, title and width are copied. Each
 * direct item child becomes an entry holding widgets built from its own children, and every entry
 * is told the menu's type.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsPopMenu;
import cn.brinelin.msm.javascript.JsPopMenuItem;

import java.util.Iterator;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.PopupMenu;
import app.ui.PopupMenuItem;
import org.mozilla.javascript.NativeObject;

import org.dom4j.Element;

public class PopMenuBuilder extends BaseInputFactory {
    @Override
    public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
        PopupMenu menu;
        // Only the types title and titlelist are passed to the constructor, as an options object;
        // any other or missing type creates a plain menu. Rhino attribute 1 makes the type
        // property read-only.
        if ("title".equals(element.attributeValue("type"))) {
            NativeObject value = new NativeObject();
            value.defineProperty("type", "title", 1);
            menu = (PopupMenu) app.util.JsUtils.createElementWithArgs(page, "PopMemu", new Object[]{value}, JsPopMenu.class);
        } else if ("titlelist".equals(element.attributeValue("type"))) {
            NativeObject value = new NativeObject();
            value.defineProperty("type", "titlelist", 1);
            menu = (PopupMenu) app.util.JsUtils.createElementWithArgs(page, "PopMemu", new Object[]{value}, JsPopMenu.class);
        } else {
            menu = (PopupMenu) app.util.JsUtils.createElement(page, "PopMemu", JsPopMenu.class);
        }

        applyCommonAttributes(menu, parent, element);
        menu.setBackground(element.attributeValue("background"));
        menu.setAlign(element.attributeValue("position"));
        menu.setLayoutName(element.attributeValue("divider"));
        menu.setTitle(element.attributeValue("title"));
        menu.setWidth(element.attributeValue("width"));

        Iterator childIterator = element.elements().iterator();
        while (childIterator.hasNext()) {
            Element item = (Element) childIterator.next();
            if ("item".equals(item.getName())) {
                // The type is read again from the menu element for each entry, so entries of a
                // title menu get the type title, and entries of an untyped menu get null.
                this.addPopMenuItem(menu, item, element.attributeValue("type"));
            }
        }

        return menu;
    }

    /**
     * The entry is filled completely, including child widgets built with the entry as parent,
     * before it is added to the menu.
     */
    private void addPopMenuItem(PopupMenu menu, Element element, String type) {
        PopupMenuItem item = (PopupMenuItem) app.util.JsUtils.createElement(menu.getPage(), "PopMenuItem", JsPopMenuItem.class);
        item.setParent(menu);
        item.setLabel(element.getName());
        item.setId(element.attributeValue("id"));
        item.setSource(element.attributeValue("name"));
        item.parseProperties(element.attributeValue("style"));
        item.setName(element.attributeValue("onclick"));
        item.setMenuType(type);
        Iterator childIterator = element.elements().iterator();

        while (childIterator.hasNext()) {
            Element child = (Element) childIterator.next();
            item.addItem2(app.util.WidgetBuilder.build(menu.getPage(), item, child));
        }

        menu.addItem(item);
    }
}
