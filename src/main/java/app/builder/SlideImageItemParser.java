/*
 * Builds one slide image item from an element: shared attributes with the given parent, then src
 * as the image URL, alt as the title, icon, and onclick as the link.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsSlideImageItem;

import app.util.JsUtils;
import app.ui.GuidePageItem;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import org.dom4j.Element;

public class SlideImageItemParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		GuidePageItem wdtSlideImageItem = (GuidePageItem) JsUtils
				.createElement(page, "SlideImageItem", JsSlideImageItem.class);
		// SlideImageParser repeats this mapping for its own item children, with the slider as
		// parent.
		applyCommonAttributes(wdtSlideImageItem, parent, xmlObj);
		wdtSlideImageItem.setImageUrl(xmlObj.attributeValue("src"));
		wdtSlideImageItem.setTitle(xmlObj.attributeValue("alt"));
		wdtSlideImageItem.setIcon(xmlObj.attributeValue("icon"));
		wdtSlideImageItem.setLink(xmlObj.attributeValue("onclick"));
		return wdtSlideImageItem;
	}

}
