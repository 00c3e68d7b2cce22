/*
 * Builds the hidden input widget, which takes only a value and the shared attributes.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsInputHidden;

import app.ui.HiddenInputWidget;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import app.util.JsUtils;

import org.dom4j.Element;

import util.StringUtils;

public class HiddenInputFactory extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el)
			throws Exception {
		HiddenInputWidget widget = (HiddenInputWidget)JsUtils.createElement(page, "InputHidden", JsInputHidden.class);
		widget.setSource(el.attributeValue("name"));
		
		String value = el.attributeValue("value");
		// When StringUtils.isEmpty accepts the value attribute, the element text is used instead,
		// e.g. value="" with text 42 gives 42.
		widget.setStringValue(StringUtils.isEmpty(value) ? el.getText() : value);

		
		applyCommonAttributes(widget, container, el);
		
		return widget;
	}
}
