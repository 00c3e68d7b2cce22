/*
 * Builds a paged container and adds one page for each direct content child, built by
 * ContentParser; child elements with other names are skipped.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsContents;

import java.util.List;

import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.ContentsPagerView;
import app.ui.Page;
import app.ui.ScrollContainerItem;
import app.util.JsUtils;

import org.dom4j.Element;

public class ContentsParser extends BaseInputFactory
{


	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
			throws Exception
	{

		ContentsPagerView crv = (ContentsPagerView) JsUtils.createElement(
				page, "Contents", JsContents.class);
		applyCommonAttributes(crv, parent, e);
		crv.setScrollable(e.attributeValue("scrollable"));
		List l = e.elements();
		for (int i = 0; i < l.size(); i++)
		{
			Element child = (Element) l.get(i);
			if (child.getName().equals("content"))
			{
				ContentParser cp = new ContentParser();
				// ContentParser receives a null parent here; the page reaches the pager only
				// through addPage.
				ScrollContainerItem scp = (ScrollContainerItem) cp.parse(
						page, null, child);
				crv.addPage(scp);
			}
		}
		return crv;
	}
}
