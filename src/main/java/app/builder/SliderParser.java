/*
 * Builds a slider widget from an element. Its value comes from the value attribute or, when that
 * is empty by StringUtils.isEmpty, from the element's text. Shared attributes and the remember,
 * disabled, readonly, shownumber, maxlength and min attributes are applied after that.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsSlider;

import app.util.JsUtils;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.SliderElement;

import org.dom4j.Element;

import util.StringUtils;

public class SliderParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		SliderElement wdtSlider = (SliderElement) JsUtils.createElement(page, "Slider", JsSlider.class);
		String value = xmlObj.attributeValue("value");
		// For example, value="10" gives "10", while a missing value on an element whose text is 40
		// gives "40".
		wdtSlider.setStringValue(StringUtils.isEmpty(value) ? xmlObj.getText()
				: value);
		applyCommonAttributes(wdtSlider, parent, xmlObj);
		wdtSlider.restoreValue(xmlObj.attributeValue("remember"));
		wdtSlider.setDisabled(xmlObj.attributeValue("disabled"));
		wdtSlider.setReadOnly(xmlObj.attributeValue("readonly"));
		wdtSlider.setShowNumber(xmlObj.attributeValue("shownumber"));
		wdtSlider.setMax(xmlObj.attributeValue("maxlength"));
		wdtSlider.setMin(xmlObj.attributeValue("min"));

		return wdtSlider;
	}

}
