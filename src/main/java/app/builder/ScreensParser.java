/*
 * Builds a paged view whose pages are screens. The view takes the shared attributes and
 * indicatorIcon. Each direct child named screen becomes a vertical panel, which is styled, filled
 * with its own children via WidgetBuilder and appended with addPage; other children are ignored.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsScreen;
import cn.brinelin.msm.javascript.JsScreens;

import java.util.List;

import app.util.JsUtils;
import app.util.WidgetBuilder;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.PagedView;
import app.ui.VerticalPanel;

import org.dom4j.Element;

public class ScreensParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		PagedView wdtCarousel = (PagedView) JsUtils.createElement(page,
				"Screens", JsScreens.class);
		applyCommonAttributes(wdtCarousel, parent, xmlObj);
		wdtCarousel.setImages(xmlObj.attributeValue("indicatorIcon"));

		List<Element> list = xmlObj.elements();
		for (Element element : list) {
			if ("screen".equals(element.getName())) {
				addScreen(wdtCarousel, element);
			}
		}
		return wdtCarousel;
	}

	private void addScreen(PagedView wdtCarousel, Element element) {
		// The page comes from the carousel, so this helper needs no Page argument; each screen
		// gets a null parent for its shared attributes.
		VerticalPanel wdtVerticalPanel = (VerticalPanel) JsUtils
				.createElement(wdtCarousel.getPage(), "Screen",
						JsScreen.class);
		applyCommonAttributes(wdtVerticalPanel, null, element);
		// default properties.
		wdtVerticalPanel.parseProperties(element.attributeValue("style"));

		List<Element> list = element.elements();
		for (Element item : list) {
			MapWidget property = WidgetBuilder.build(wdtCarousel.getPage(), item);
			wdtVerticalPanel.addItem2(property);
		}
		// The screen is added only after all its children are built.
		wdtCarousel.addPage(wdtVerticalPanel);
	}

}
