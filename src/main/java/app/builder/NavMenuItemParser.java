/*
 * Builds a navigation menu item from an XML element. The label is the element name, id and source
 * come from the id and name attributes, the style is parsed and onclick becomes the action. Each
 * child element is then built through WidgetBuilder with the item as container and appended.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsNavMenuItem;

import java.util.Iterator;

import app.util.JsUtils;
import app.util.WidgetBuilder;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import widget.NavMenuItemWidget;
import app.ui.Page;

import org.dom4j.Element;

public class NavMenuItemParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
		NavMenuItemWidget item = (NavMenuItemWidget) JsUtils.createElement(page, "NavMenuItem", JsNavMenuItem.class);
		item.setLabel(element.getName());
		item.setId(element.attributeValue("id"));
		item.setSource(element.attributeValue("name"));
		
		item.parseProperties(element.attributeValue("style"));
		
		String onclick = element.attributeValue("onclick");
		item.setAction(onclick);
		Iterator it = element.elements().iterator();
		while (it.hasNext()) {
			Element child = (Element) it.next();
			MapWidget w = WidgetBuilder.build(page, item, child);
			item.addItem2(w);
		}

		return item;
	}
}
