/*
 * Creates a pop-up widget, sets its position before the shared attributes and stores its close
 * handler. Every direct child element is built into it through WidgetBuilder, with the popup as
 * parent.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsPopupMenu;

import java.util.Iterator;
import java.util.List;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.PopupWidget;

import org.dom4j.Element;

public class PopupMenuBuilder extends BaseInputFactory {
    @Override
    public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
        PopupWidget popup = (PopupWidget) app.util.JsUtils.createElement(page, "PopupMenu", JsPopupMenu.class);
        popup.setPosition(element.attributeValue("position"));
        applyCommonAttributes(popup, parent, element);
        popup.setCloseAction(element.attributeValue("onclose"));
        // The pattern * selects direct child elements only, kept in document order.
        List widgetList = element.selectNodes("*");
        Iterator widgetIterator = widgetList.iterator();

        while (widgetIterator.hasNext()) {
            Element widgetElemnet = (Element) widgetIterator.next();
            popup.addItem2(app.util.WidgetBuilder.build(page, popup, widgetElemnet));
        }

        return popup;
    }
}
