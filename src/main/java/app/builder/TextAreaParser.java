/*
 * Builds a multi-line text field from a textarea element. It creates the scripted TextArea,
 * applies the common attributes, uses the element's body text as the initial value and then maps
 * the remaining attributes onto the field.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsTextArea;

import app.ui.EditField;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import app.util.JsUtils;

import org.dom4j.Element;

public class TextAreaParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		EditField editField = (EditField) JsUtils.createElement(page, "TextArea", JsTextArea.class);
		applyCommonAttributes(editField, container, element);
		// The element's own text content, not an attribute, gives the initial value.
		editField.setStringValue(element.getText());
		editField.restoreValue(element.attributeValue("remember"));
		// rows sets the minimum number of lines and maxrows the maximum.
		editField.setMinLines(element.attributeValue("rows"));
		editField.setMaxLines(element.attributeValue("maxrows"));
		editField.setHint(element.attributeValue("placeholder"));
		editField.setMaxLength(element.attributeValue("maxlength"));
		editField.setReadOnly(element.attributeValue("readonly"));
		editField.setDisabled(element.attributeValue("disabled"));
		editField.setOnChangeScript(element.attributeValue("onchange"));
		editField.setOnFocusScript(element.attributeValue("onfocus"));
		editField.setOnBlurScript(element.attributeValue("onblur"));
		return editField;
	}

}
