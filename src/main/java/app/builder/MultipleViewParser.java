/*
 * Builds a scroll button bar from an XML element, setting its text, onclick handler, background
 * spec and badge text after the common attributes.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsMultipleView;

import app.util.JsUtils;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.ScrollButtonBar;

import org.dom4j.Element;

public class MultipleViewParser extends BaseInputFactory {

	public MultipleViewParser() {
	}

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element element)
			throws Exception {
		ScrollButtonBar scb = (ScrollButtonBar) JsUtils
				.createElement(page, "MultipleView", JsMultipleView.class);
		applyCommonAttributes(scb, parent, element);
		scb.setText(element.attributeValue("text"));
		scb.setClickHandler((Object) element.attributeValue("onclick"));
		// The background comes from the confirmBackground attribute; no child elements are built.
		String color = element.attributeValue("confirmBackground");
		scb.setBackgroundSpec(color);

		String badge = element.attributeValue("badge");
		scb.setBadgeText(badge);
		return scb;
	}
}
