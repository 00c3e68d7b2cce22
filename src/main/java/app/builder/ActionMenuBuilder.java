/*
 * Turns an action-menu XML element into an ActionSheet script object. The sheet is created through
 * JsUtils and given the shared attributes from BaseInputFactory, plus its title, cancel text and
 * close handler. It is then filled with one entry per direct child named item.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsActionMenu;
import cn.brinelin.msm.javascript.JsActionMenuItem;

import java.util.Iterator;

import app.ui.ActionSheet;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.ViewElement;

import org.dom4j.Element;

public class ActionMenuBuilder extends BaseInputFactory {
    @Override
    public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
        ActionSheet menu = (ActionSheet) app.util.JsUtils.createElement(page, "ActionMenu", JsActionMenu.class);
        applyCommonAttributes(menu, parent, element);
        menu.setTitle(element.attributeValue("title"));
        menu.setCancelText(element.attributeValue("cancelTitle"));
        menu.setOnClose(element.attributeValue("onclose"));
        // Only direct children are scanned, and any child whose name is not item is skipped, so
        // markup nested inside an item never becomes an entry.
        Iterator childIterator = element.elements().iterator();

        while (childIterator.hasNext()) {
            Element item = (Element) childIterator.next();
            if ("item".equals(item.getName())) {
                menu.addItem((ViewElement) this.buildItem(menu, item));
            }
        }

        return menu;
    }

    /**
     * Each entry takes its text from label and keeps the raw onclick attribute string as its data;
     * it is built against the sheet's page with the sheet as its parent.
     */
    private ViewElement buildItem(ActionSheet menu, Element element) {
        ViewElement item = (ViewElement) app.util.JsUtils.createElement(menu.getPage(), "ActionMenuItem", JsActionMenuItem.class);
        applyCommonAttributes(item, menu, element);
        item.setText(element.attributeValue("label"));
        item.setData(element.attributeValue("onclick"));
        return item;
    }
}
