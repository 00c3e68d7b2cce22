/*
 * Builds a clickable container from an XML element. After the common attributes and the onclick
 * action are set, each child element is built by WidgetBuilder with the container as parent and
 * appended in document order.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsMultipleViewItem;

import java.util.Iterator;

import app.util.JsUtils;
import app.util.WidgetBuilder;
import app.ui.ClickableLayout;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import org.dom4j.Element;

public class MultipleViewItemParser extends BaseInputFactory {

	public MultipleViewItemParser() {
	}

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element element)
			throws Exception {
		ClickableLayout layout = (ClickableLayout) JsUtils.createElement(page, "MultipleViewItem", JsMultipleViewItem.class);
		applyCommonAttributes(layout, parent, element);
		layout.setAction(element.attributeValue("onclick"));
		Iterator it = element.elements().iterator();
		while (it.hasNext()) {
			Element child = (Element) it.next();
			MapWidget w = WidgetBuilder.build(page, layout, child);
			layout.addItem2(w);
		}

		return layout;
	}
}
