/*
 * Builds a screen as a vertical panel: shared attributes first, then the style attribute as
 * properties, then each child element built by WidgetBuilder without a parent and appended in
 * document order.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsScreen;

import java.util.List;

import app.util.JsUtils;
import app.util.WidgetBuilder;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.VerticalPanel;

import org.dom4j.Element;

public class ScreenParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		VerticalPanel wdtVerticalPanel = (VerticalPanel) JsUtils.createElement(
				page, "Screen", JsScreen.class);

		applyCommonAttributes(wdtVerticalPanel, parent, xmlObj);

		// default properties.
		wdtVerticalPanel.parseProperties(xmlObj.attributeValue("style"));

		List<Element> list = xmlObj.elements();
		for (Element element : list) {
			// Unlike RowParser, this overload of build gets no parent container.
			MapWidget property = WidgetBuilder.build(page, element);
			wdtVerticalPanel.addItem2(property);
		}
		return wdtVerticalPanel;
	}

}
