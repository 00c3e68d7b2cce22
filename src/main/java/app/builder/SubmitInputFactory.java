/*
 * Builds the submit button for type submit; unlike the text-like inputs it takes no placeholder,
 * maxlength or readonly.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsSubmit;

import app.ui.ButtonElement;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import app.util.JsUtils;

import org.dom4j.Element;

import util.StringUtils;

public class SubmitInputFactory extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el)
			throws Exception {
		ButtonElement widget = (ButtonElement)JsUtils.createElement(page, "InputSubmit", JsSubmit.class);
		
		String value = el.attributeValue("value");
		widget.setStringValue(StringUtils.isEmpty(value) ? el.getText() : value);

		applyCommonAttributes(widget, container, el);

		widget.restoreValue(el.attributeValue("remember"));
		// Reads onclick again after applyCommonAttributes and sets the button's click handler from
		// it directly.
		widget.setClickHandler(el.attributeValue("onclick"));
		widget.setDisabled(el.attributeValue("disabled"));

		return widget;
	}
	
	
}
