/*
 * Builds an image slider. Shared attributes and the indicator, timing and layout attributes are
 * set as strings. Each direct child named item becomes a slide item added in document order, and
 * setUpSlider then runs over the complete list.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsSlideImage;
import cn.brinelin.msm.javascript.JsSlideImageItem;

import java.util.List;

import app.util.JsUtils;
import app.ui.GuidePager;
import app.ui.GuidePageItem;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import org.dom4j.Element;

public class SlideImageParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		GuidePager wdtSlideImage = (GuidePager) JsUtils.createElement(page,
				"SlideImage", JsSlideImage.class);
		applyCommonAttributes(wdtSlideImage, parent, xmlObj);
		wdtSlideImage.setLooping(xmlObj.attributeValue("scalable"));
		wdtSlideImage.setInteractive(xmlObj.attributeValue("fillwidth"));
		wdtSlideImage.setAutoPlay(xmlObj.attributeValue("autoplay"));
		wdtSlideImage.setInterval(xmlObj.attributeValue("period"));
		wdtSlideImage.setIndicatorImages(xmlObj.attributeValue("indicatorIcon"));
		wdtSlideImage.setIndicatorPosition(xmlObj
				.attributeValue("indicatorPosition"));
		wdtSlideImage.setBackground(xmlObj
				.attributeValue("indicatorBackground"));

		// Children with any other name are ignored; with no item children the slider is still set
		// up, just with no items.
		List<Element> list = xmlObj.elements();
		for (Element element : list) {
			if ("item".equals(element.getName())) {
				addSlideImageItem(wdtSlideImage, element);
			}
		}
		// Runs once, after the loop, so it sees every item added above.
		wdtSlideImage.setUpSlider();
		return wdtSlideImage;
	}

	private void addSlideImageItem(GuidePager wdtSlideImage, Element element) {
		// The page is taken from the slider, and the slider is passed as parent for the shared
		// attributes.
		GuidePageItem wdtSlideImageItem = (GuidePageItem) JsUtils
				.createElement(wdtSlideImage.getPage(), "SlideImageItem", JsSlideImageItem.class);
		applyCommonAttributes(wdtSlideImageItem, wdtSlideImage, element);
		wdtSlideImageItem.setImageUrl(element.attributeValue("src"));
		wdtSlideImageItem.setTitle(element.attributeValue("alt"));
		wdtSlideImageItem.setIcon(element.attributeValue("icon"));
		wdtSlideImageItem.setLink(element.attributeValue("onclick"));
		wdtSlideImage.addItem(wdtSlideImageItem);
	}

}
