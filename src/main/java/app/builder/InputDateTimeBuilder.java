/*
 * Creates a date-time input through the script bridge and sets its starting value before applying
 * the common attributes. It then applies the format, the remember flag, the placeholder hint, and
 * the read-only and disabled states.
 */
package app.builder;

import app.ui.DateTimeInputWidget;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import cn.brinelin.msm.javascript.JsInputDateTime;
import util.StringUtils;

import org.dom4j.Element;

/**
 * 构造器：日期时间输入
 * 
 */
public class InputDateTimeBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		DateTimeInputWidget input = (DateTimeInputWidget) JsUtils.createElement(page, "InputDateTime", JsInputDateTime.class);

		String value = element.attributeValue("value");
		// A non-empty value attribute takes priority; when it is absent or empty, the element's
		// text content becomes the starting value.
		input.setStringValue(StringUtils.isEmpty(value) ? element.getText() : value);
		applyCommonAttributes(input, container, element);
		input.setFormat(element.attributeValue("format"));
		// Format is set before the remember flag, so the format is already in place when the
		// remember setting is applied.
		input.restoreValue(element.attributeValue("remember"));
		input.setHint(element.attributeValue("placeholder"));
		input.setReadOnly(element.attributeValue("readonly"));
		input.setDisabled(element.attributeValue("disabled"));
		return input;
	}

}
