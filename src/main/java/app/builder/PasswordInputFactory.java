/*
 * Builds the password input widget with value fallback, the shared attributes, then remember,
 * placeholder, maxlength, readonly and disabled.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsInputPassword;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.PasswordInputWidget;

import app.util.JsUtils;

import org.dom4j.Element;

import util.StringUtils;

public class PasswordInputFactory extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el)
			throws Exception {
		PasswordInputWidget widget = (PasswordInputWidget)JsUtils.createElement(page, "InputPassword", JsInputPassword.class);
		
		String value = el.attributeValue("value");
		// Uses StringUtils.isBlank for the fallback test, where the text, email and number
		// factories use isEmpty.
		widget.setStringValue(StringUtils.isBlank(value) ? el.getText() : value);

		applyCommonAttributes(widget, container, el);
		
		widget.restoreValue(el.attributeValue("remember"));
		widget.setHint(el.attributeValue("placeholder"));
		widget.setMaxLength(el.attributeValue("maxlength"));
		widget.setReadOnly(el.attributeValue("readonly"));
		widget.setDisabled(el.attributeValue("disabled"));

		return widget;
	}
}
