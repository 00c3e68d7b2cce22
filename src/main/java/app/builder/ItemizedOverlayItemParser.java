/*
 * Builds one itemized map overlay item from an XML element. It creates the script-backed item for
 * the page, then copies the point, label, value and icon attributes onto it.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsBmapItemizedOverlayItem;

import app.util.JsUtils;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.OverlayItem;
import app.ui.Page;

import org.dom4j.Element;

public class ItemizedOverlayItemParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
		OverlayItem item = (OverlayItem) JsUtils.createElement(page, "ItemizedOverlayItem", JsBmapItemizedOverlayItem.class);
		item.setCoordinate(element.attributeValue("point"));
		item.setMarkerLabel(element.attributeValue("label"));
		item.setMarkerValue(element.attributeValue("value"));
		String icon = element.attributeValue("icon");
		item.loadIcon(icon);
				
		// The onclick script text is stored as the item's tag, not as a click action.
		item.setTag(element.attributeValue("onclick"));
		return item;
	}
}
