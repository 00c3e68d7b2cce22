/*
 * Builds a single grid item through the script bridge, sets the label to the element's tag name
 * and reads the item's attributes one by one. It then builds each child element with the item as
 * its container and returns the item.
 */
package app.builder;

import app.ui.BadgeIconItem;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import app.util.WidgetBuilder;
import cn.brinelin.msm.javascript.JsGridItem;

import java.util.List;

import org.dom4j.Element;

public class GridItemBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		// Unlike the items that the grid builder creates, this item gets no listener, and the
		// common attributes are not applied.
		BadgeIconItem item = (BadgeIconItem) JsUtils.createElement(page, "GridItem", JsGridItem.class);
		item.setLabel(element.getName());
		item.setId(element.attributeValue("id"));
		item.setSource(element.attributeValue("name"));
		item.parseProperties(element.attributeValue("style"));
		item.loadIcon(element.attributeValue("icon"));
		item.setLink(element.attributeValue("href"));
		item.setTargetName(element.attributeValue("animation"));
		item.setTarget(element.attributeValue("target"));
		item.setConfirmText(element.attributeValue("confirm"));
		item.setOnclickScript(element.attributeValue("onclick"));
		item.setSubtitle(element.attributeValue("onlongclick"));
		item.setBadge(element.attributeValue("badge"));

		for (Element each : (List<Element>) element.elements()) {
			item.addItem2(WidgetBuilder.build(page, item, each));
		}
		return item;
	}

}
