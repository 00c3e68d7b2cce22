package app.builder;

import cn.brinelin.msm.javascript.JsBottom;

import java.util.List;

import app.ui.Child;
import app.ui.Container;
import app.ui.LayoutContainer;
import app.ui.Page;
import app.util.JsUtils;
import app.util.WidgetBuilder;

import org.dom4j.Element;

/**
 * Builds a bottom layout container. Every child element is built in order and added to it.
 */
public class BottomParser extends BaseInputFactory
{
	@Override
	public Child parse(Page page, Container parent, Element e)
			throws Exception
	{
		LayoutContainer lc = (LayoutContainer) JsUtils.createElement(
				page, "Bottom", JsBottom.class);
		applyCommonAttributes(lc, parent, e);
		List children = e.elements();
		for (int i = 0; i < children.size(); i++)
		{
			// Children are built with the page of the container, not with the container as their
			// parent.
			Child wi = WidgetBuilder.build(lc.getPage(), (Element) children.get(i));
			lc.addChild(wi);
		}
		return lc;
	}
}
