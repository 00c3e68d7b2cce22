/*
 * Creates a footer through the script bridge, applies the common attributes, then builds each
 * child element with the footer as its container and adds it in document order.
 */
package app.builder;

import app.ui.FaceContentView;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import app.util.WidgetBuilder;
import cn.brinelin.msm.javascript.JsFooter;
import cn.brinelin.msm.view.FaceView;

import java.util.List;

import org.dom4j.Element;

public class FooterBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		FaceContentView footer = (FaceContentView) JsUtils.createElement(page, "Footer", JsFooter.class);
		applyCommonAttributes(footer, container, element);

		for (Element each : (List<Element>) element.elements()) {
			MapWidget w = WidgetBuilder.build(page, footer, each);
			// A FaceView child is registered with the footer and is also added as an ordinary
			// item; if several appear, the last one stays registered.
			if (w instanceof FaceView) {
				footer.setFaceView((FaceView) w);
			}
			footer.addItem2(w);
		}
		return footer;
	}

}
