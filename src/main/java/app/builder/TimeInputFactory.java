/*
 * Builds the time input for type time: value with text fallback, the shared attributes, then
 * remember, format, placeholder, readonly and disabled, with no maxlength.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsInputTime;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.TimeField;

import app.util.JsUtils;

import org.dom4j.Element;

import util.StringUtils;

public class TimeInputFactory extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el) throws Exception {
		TimeField widget = (TimeField)JsUtils.createElement(page, "InputTime", JsInputTime.class);
		
		String value = el.attributeValue("value");
		widget.setStringValue(StringUtils.isEmpty(value) ? el.getText() : value);
		applyCommonAttributes(widget, container, el);

		widget.restoreValue(el.attributeValue("remember"));
		// The format attribute goes to setTimeFormat as a raw string, null when absent.
		widget.setTimeFormat(el.attributeValue("format"));
		widget.setHint(el.attributeValue("placeholder"));
		widget.setReadOnly(el.attributeValue("readonly"));
		widget.setDisabled(el.attributeValue("disabled"));

		return widget;
	}
}
