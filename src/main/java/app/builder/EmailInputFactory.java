/*
 * Builds the email input widget for an input of type email, then layers the shared attributes and
 * the email-specific ones on top.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsInputEmail;

import app.ui.EmailInputWidget;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import app.util.JsUtils;

import org.dom4j.Element;

import util.StringUtils;

public class EmailInputFactory extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el)
			throws Exception {
		EmailInputWidget widget = (EmailInputWidget)JsUtils.createElement(page, "InputEmail", JsInputEmail.class);
		
		String value = el.attributeValue("value");
		widget.setStringValue(StringUtils.isEmpty(value) ? el.getText() : value);

		applyCommonAttributes(widget, container, el);
		
		widget.restoreValue(el.attributeValue("remember"));
		widget.setHint(el.attributeValue("placeholder"));
		widget.setMaxLength(el.attributeValue("maxlength"));
		widget.setReadOnly(el.attributeValue("readonly"));
		widget.setDisabled(el.attributeValue("disabled"));

		return widget;
	}
}
