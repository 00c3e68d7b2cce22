/*
 * Creates a header layout through the script bridge, applies the common attributes, then builds
 * each child element with the layout as its container and adds it in document order.
 */
package app.builder;

import app.ui.CenteredLayout;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import app.util.WidgetBuilder;
import cn.brinelin.msm.javascript.JsHeader;

import java.util.List;

import org.dom4j.Element;

public class HeaderBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		CenteredLayout cl = (CenteredLayout) JsUtils.createElement(page, "Header", JsHeader.class);
		applyCommonAttributes(cl, container, element);
		for (Element ele : (List<Element>) element.elements()) {
			cl.addItem2(WidgetBuilder.build(page, cl, ele));
		}
		return cl;
	}

}
