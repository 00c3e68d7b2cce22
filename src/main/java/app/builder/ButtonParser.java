/*
 * Creates a button widget and copies the element's text and attributes onto it. An icon-style
 * construction argument is used when the type attribute is icon.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsButton;

import org.mozilla.javascript.NativeObject;

import app.ui.ButtonOverlay;
import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.Page;
import app.util.JsUtils;

import org.dom4j.Element;

public class ButtonParser extends BaseInputFactory
{
	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
	{
		ButtonOverlay btn = null;
		// Only the exact, case-sensitive value icon selects the argument form; any other or
		// missing type uses the plain creation.
		if ("icon".equals(e.attributeValue("type")))
		{
			NativeObject oArgs = new NativeObject();
			// Flag 1 is Rhino's READONLY attribute, so scripts cannot reassign type on this
			// argument object.
			oArgs.defineProperty("type", "icon", 1);
			btn = (ButtonOverlay) JsUtils.createElementWithArgs(page, "Button",
					new Object[]{oArgs}, JsButton.class);
		} else
		{
			btn = 	(ButtonOverlay) JsUtils.createElement(page, "Button",
					JsButton.class);

		}
		btn.setText(e.getText());
		btn.setImage(e.attributeValue("icon"));
		applyCommonAttributes(btn, parent, e);
		btn.setConfirmMessage(e.attributeValue("confirm"));
		btn.setTarget(e.attributeValue("target"));
		// The animation attribute feeds setUrl, while href is passed separately to setHref.
		btn.setUrl(e.attributeValue("animation"));
		btn.setHref(e.attributeValue("href"));
		btn.setDisabled(e.attributeValue("disabled"));
		return btn;
	}
}
