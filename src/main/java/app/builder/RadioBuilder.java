/*
 * Builds a single radio button from XML. Its label comes from the element's text, and its value,
 * checked state, remembered value, disabled flag and change handler come from attributes.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsRadioButton;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.RadioButtonWidget;

import org.dom4j.Element;

public class RadioBuilder extends BaseInputFactory {
    @Override
    public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
        RadioButtonWidget radio = (RadioButtonWidget) app.util.JsUtils.createElement(page, "Radio", JsRadioButton.class);
        applyCommonAttributes(radio, parent, element);
        // dom4j getText returns only the element's own text, without recursing into child
        // elements, so nested markup is not part of the label.
        radio.setText(element.getText());
        radio.setStringValue(element.attributeValue("value"));
        radio.setChecked(element.attributeValue("checked"));
        radio.restoreValue(element.attributeValue("remember"));
        radio.setDisabled(element.attributeValue("disabled"));
        radio.setChangeAction(element.attributeValue("onchange"));

        return radio;
    }
}
