package app.builder;

import cn.brinelin.msm.javascript.JsCheckBox;

import ui.JsObject;

import app.ui.Child;
import app.ui.Container;
import app.ui.Page;
import app.ui.SwitchCheckItem;
import app.util.JsUtils;

import org.dom4j.Element;

/**
 * Builds a check item whose kind comes from the "type" attribute, passed as a constructor
 * argument.
 */
public class CheckBoxParser extends BaseInputFactory
{
	@Override
	public Child parse(Page page, Container parent, Element e)
			throws Exception
	{
		JsObject oArgs = new JsObject();
		oArgs.putProperty("type", e.attributeValue("type"), 1);
		SwitchCheckItem ci = (SwitchCheckItem) JsUtils.createElement(page,
				"CheckBox", new Object[]{oArgs}, JsCheckBox.class);
		applyCommonAttributes(ci, parent, e);
		String text = e.getText();
		ci.setText6(text);
		String value = e.attributeValue("value");
		ci.setStringValue(value);
		String icon = e.attributeValue("icon");
		ci.setIcon(icon);
		String checked = e.attributeValue("checked");
		ci.setChecked(checked);
		// "remember" is a key used to restore a previously stored value.
		String key = e.attributeValue("remember");
		ci.restoreValue(key);
		String val = e.attributeValue("disabled");
		ci.setEnabledState(val);
		return ci;
	}
}
