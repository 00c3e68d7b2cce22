/*
 * Creates a date input through the script bridge and sets its starting value, then applies the
 * common attributes. After that it applies the month-only and year-month-only modes, the remember
 * flag, the format, the placeholder hint, and the read-only and disabled states.
 */
package app.builder;

import app.ui.DateInputWidget;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import cn.brinelin.msm.javascript.JsInputDate;
import util.StringUtils;

import org.dom4j.Element;

/**
 * 构造器：日期输入
 * 
 */
public class InputDateBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		DateInputWidget input = (DateInputWidget) JsUtils.createElement(page, "InputDate", JsInputDate.class);

		String value = element.attributeValue("value");
		// A non-empty value attribute wins; when it is missing or empty, the element's text body
		// is used, so value="" with body text "x" gives "x".
		input.setStringValue(StringUtils.isEmpty(value) ? element.getText() : value);
		applyCommonAttributes(input, container, element);
		input.setMonthOnly(element.attributeValue("selectmonth"));
		input.setYearMonthOnly(element.attributeValue("selectyearmonth"));
		// The remember setting is applied after the starting value is set, so it receives an input
		// that already holds the attribute or text value.
		input.restoreValue(element.attributeValue("remember"));
		input.setDateFormat(element.attributeValue("format"));
		input.setHint(element.attributeValue("placeholder"));
		input.setReadOnly(element.attributeValue("readonly"));
		input.setDisabled(element.attributeValue("disabled"));
		return input;
	}

}
