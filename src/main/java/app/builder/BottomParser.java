/*
 * Builds a bottom layout container and fills it, in document order, with one widget built by
 * WidgetBuilder for each direct child element.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsBottom;

import java.util.List;

import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.LayoutContainer;
import app.ui.Page;
import app.util.JsUtils;
import app.util.WidgetBuilder;

import org.dom4j.Element;

public class BottomParser extends BaseInputFactory
{
	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
			throws Exception
	{
		LayoutContainer lc = (LayoutContainer) JsUtils.createElement(
				page, "Bottom", JsBottom.class);
		applyCommonAttributes(lc, parent, e);
		List children = e.elements();
		for (int i = 0; i < children.size(); i++)
		{
			// The two-argument build passes no parent, so the child is attached only through
			// addItem2.
			MapWidget wi = WidgetBuilder.build(lc.getPage(), (Element) children.get(i));
			lc.addItem2(wi);
		}
		return lc;
	}
}
