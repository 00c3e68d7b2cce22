/*
 * Builds a row layout from an element and applies the shared attributes. Each child element is
 * then built through WidgetBuilder with the row as parent and appended in document order.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsRow;

import java.util.List;

import app.util.JsUtils;
import app.util.WidgetBuilder;
import app.ui.AlignedLayout;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import org.dom4j.Element;

public class RowParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		AlignedLayout wdtRow = (AlignedLayout) JsUtils.createElement(page,
				"Row", JsRow.class);

		applyCommonAttributes(wdtRow, parent, xmlObj);

		List<Element> list = xmlObj.elements();
		for (Element element : list) {
			// Every child element is built, whatever its name.
			MapWidget item = WidgetBuilder.build(page, wdtRow, element);
			wdtRow.addItem2(item);
		}
		return wdtRow;
	}

}
