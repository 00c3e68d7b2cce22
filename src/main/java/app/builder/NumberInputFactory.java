/*
 * Builds the number input widget with the same steps as the text and email inputs. These are value
 * with text fallback, the shared attributes, then remember, placeholder, maxlength, readonly and
 * disabled.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsInputNumber;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.NumberInputWidget;
import app.ui.Page;

import app.util.JsUtils;

import org.dom4j.Element;

import util.StringUtils;

public class NumberInputFactory extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el)
			throws Exception {
		NumberInputWidget widget = (NumberInputWidget)JsUtils.createElement(page, "InputNumber", JsInputNumber.class);
		
		String value = el.attributeValue("value");
		widget.setStringValue(StringUtils.isEmpty(value) ? el.getText() : value);

		applyCommonAttributes(widget, container, el);
		
		// restoreValue runs after the initial value and the shared attributes are set, with the
		// remember attribute string as given.
		widget.restoreValue(el.attributeValue("remember"));
		widget.setHint(el.attributeValue("placeholder"));
		widget.setMaxLength(el.attributeValue("maxlength"));
		widget.setReadOnly(el.attributeValue("readonly"));
		widget.setDisabled(el.attributeValue("disabled"));

		return widget;
	}
}
