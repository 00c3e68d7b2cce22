/*
 * Builds a navigation menu from an XML element. The menu gets the common attributes and a width,
 * then each item child becomes a NavMenuItemWidget and is added to the menu. Each widget is filled
 * with widgets built from its own children. Children with any other name are skipped.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsNavMenu;
import cn.brinelin.msm.javascript.JsNavMenuItem;

import java.util.Iterator;

import app.util.JsUtils;
import app.util.WidgetBuilder;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.NavMenu;
import widget.NavMenuItemWidget;
import app.ui.Page;

import org.dom4j.Element;

public class NavMenuParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
		NavMenu menu = (NavMenu) JsUtils.createElement(page, "NavMenu", JsNavMenu.class);
		applyCommonAttributes(menu, parent, element);
		menu.setWidth(element.attributeValue("width"));

		Iterator it = element.elements().iterator();
		while (it.hasNext()) {
			Element child = (Element) it.next();
			if ("item".equals(child.getName())) {
				parseMenuItem(menu, child, element.attributeValue("type"));
			}
		}

		return menu;
	}

	/**
	 * Takes the same steps as NavMenuItemParser and also sets the menu as the item's parent. The
	 * item is added to the menu only after all its child widgets are appended.
	 */
	private void parseMenuItem(NavMenu menu, Element element, String type) {
		NavMenuItemWidget item = (NavMenuItemWidget) JsUtils.createElement(menu.getPage(), "NavMenuItem", JsNavMenuItem.class);
		item.setParent(menu);
		item.setLabel(element.getName());
		item.setId(element.attributeValue("id"));
		item.setSource(element.attributeValue("name"));
		
		item.parseProperties(element.attributeValue("style"));
		
		String onclick = element.attributeValue("onclick");
		item.setAction(onclick);
		Iterator it = element.elements().iterator();
		while (it.hasNext()) {
			Element child = (Element) it.next();
			MapWidget w = WidgetBuilder.build(menu.getPage(),
					item, child);
			item.addItem2(w);
		}
		menu.addItem(item);
	}
}
