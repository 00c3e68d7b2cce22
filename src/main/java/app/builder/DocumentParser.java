/*
 * Builds a column container directly, without JsUtils, and adds one widget built by WidgetBuilder
 * for each direct child element, in document order.
 */
package app.builder;

import java.util.Iterator;
import java.util.List;

import app.ui.ColumnContainerView;
import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.Page;
import app.util.WidgetBuilder;

import org.dom4j.Element;

public class DocumentParser extends BaseInputFactory
{
	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
			throws Exception
	{
		ColumnContainerView dc = new ColumnContainerView(page);
		applyCommonAttributes(dc, parent, e);
		List nl = e.elements();
		for (Iterator i = nl.iterator(); i.hasNext(); )
		{
			Element oe = (Element) i.next();
			dc.addItem2(WidgetBuilder.build(page, oe));
		}
		return dc;
	}
}
