/*
 * Creates a Vr separator widget and applies only the common attributes; the element's children and
 * text are not read.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsVr;

import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.Page;
import app.ui.SeparatorPlugin;
import app.util.JsUtils;

import org.dom4j.Element;

public class VrParser extends BaseInputFactory
{
	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
			throws Exception
	{
		SeparatorPlugin sep = (SeparatorPlugin) JsUtils.createElement(
				page, "Vr", JsVr.class);
		applyCommonAttributes(sep, parent, e);
		return sep;
	}
}
