/*
 * Builds a select box from an element. Shared attributes are applied first. Each direct child
 * named option then becomes an option widget whose label is the child's text and whose value and
 * selected flag come from its attributes. The remember, prompt, placeholder, disabled and onchange
 * attributes are set last.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsSelect;
import cn.brinelin.msm.javascript.JsSelectOption;

import java.util.List;

import app.util.JsUtils;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.SpinnerField;
import app.ui.SpinnerOption;

import org.dom4j.Element;

public class SelectParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj) throws Exception {
		SpinnerField wdtSelectBox = (SpinnerField) JsUtils.createElement(page, "Select", JsSelect.class);
		applyCommonAttributes(wdtSelectBox, parent, xmlObj);

		List<Element> list = xmlObj.elements();
		for (Element element : list) {
			if ("option".equals(element.getName())) {
				// Options are added in document order, and non-option children are skipped.
				wdtSelectBox.addOption(parseSelectOption(page, element));
			}
		}

		// These setters run after every option is in the box, so the remembered value is applied
		// to a filled option list.
		wdtSelectBox.restoreValue(xmlObj.attributeValue("remember"));
		wdtSelectBox.setPrompt(xmlObj.attributeValue("prompt"));
		wdtSelectBox.setPromptText(xmlObj.attributeValue("placeholder"));
		wdtSelectBox.setEnabledState(xmlObj.attributeValue("disabled"));
		wdtSelectBox.setChangeScript(xmlObj.attributeValue("onchange"));

		return wdtSelectBox;
	}

	private SpinnerOption parseSelectOption(Page page, Element element) {
		SpinnerOption wdtOption = (SpinnerOption) JsUtils.createElement(page, "Option", JsSelectOption.class);
		wdtOption.setOptionLabel(element.getText());
		wdtOption.setValue(element.attributeValue("value"));
		wdtOption.setSelectedFlag(element.attributeValue("selected"));
		return wdtOption;
	}

}
