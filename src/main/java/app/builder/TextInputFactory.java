/*
 * Builds the plain text field, the widget InputFactory uses for type text and for a missing or
 * blank type.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsInputText;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.PlainField;

import app.util.JsUtils;

import org.dom4j.Element;

import util.StringUtils;

public class TextInputFactory extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el)
			throws Exception {
		PlainField widget = (PlainField)JsUtils.createElement(page, "InputText", JsInputText.class);
		
		String value = el.attributeValue("value");
		// When StringUtils.isEmpty accepts the value attribute, the element text is used, so
		// <input>abc</input> starts with abc.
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
