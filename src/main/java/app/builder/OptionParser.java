/*
 * Turns one option element into a select-option widget: the element's text becomes the label, and
 * its value and selected attributes are passed as strings, with no shared attributes applied.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsSelectOption;

import app.util.JsUtils;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.SpinnerOption;

import org.dom4j.Element;

public class OptionParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj) throws Exception {
		SpinnerOption wdtOption = (SpinnerOption) JsUtils.createElement(page, "Option", JsSelectOption.class);
		wdtOption.setOptionLabel(xmlObj.getText());
		wdtOption.setValue(xmlObj.attributeValue("value"));
		wdtOption.setSelectedFlag(xmlObj.attributeValue("selected"));
		return wdtOption;
	}

}
