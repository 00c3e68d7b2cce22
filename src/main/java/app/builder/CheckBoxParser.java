/*
 * Creates a check item whose construction argument carries the element's type attribute. It then
 * sets text, value, icon, checked state, remembered value and enabled state from the element.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsCheckBox;

import org.mozilla.javascript.NativeObject;

import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.Page;
import app.ui.SwitchCheckItem;
import app.util.JsUtils;

import org.dom4j.Element;

public class CheckBoxParser extends BaseInputFactory
{
	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
			throws Exception
	{
		NativeObject oArgs = new NativeObject();
		// The property is read-only (Rhino flag 1) and holds null when the element has no type
		// attribute.
		oArgs.defineProperty("type", e.attributeValue("type"), 1);
		SwitchCheckItem ci = (SwitchCheckItem) JsUtils.createElementWithArgs(page,
				"CheckBox", new Object[]{oArgs}, JsCheckBox.class);
		applyCommonAttributes(ci, parent, e);
		String text = e.getText();
		ci.setText(text);
		String value = e.attributeValue("value");
		ci.setStringValue(value);
		String icon = e.attributeValue("icon");
		ci.setIcon(icon);
		String checked = e.attributeValue("checked");
		ci.setChecked(checked);
		String key = e.attributeValue("remember");
		// Called after setChecked and setStringValue, with the remember attribute as key.
		ci.restoreValue(key);
		String val = e.attributeValue("disabled");
		ci.setEnabledState(val);
		return ci;
	}
}
