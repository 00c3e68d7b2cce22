/*
 * Builds a content container from a content element, deciding whether it scrolls from the scroll
 * attribute or a lone web child. It applies drag, swipe and scroll event scripts and pre-builds
 * any bottom element as the footer. Each child is then built through WidgetBuilder, and list,
 * face, guide-pager and web children are wired back into the container. Elapsed times of the setup
 * step and the child loop are logged under the parseContent tag.
 */
package app.builder;

import android.util.Log;

import cn.brinelin.msm.javascript.JsContent;
import cn.brinelin.msm.view.FaceView;

import java.util.List;

import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.GuidePager;
import app.ui.LayoutContainer;
import app.ui.ListPanel;
import app.ui.Page;
import app.ui.ScrollContainerItem;
import app.ui.WebViewPlugin;
import app.util.JsUtils;
import app.util.UiUtils;
import app.util.WidgetBuilder;

import org.mozilla.javascript.NativeObject;

import org.dom4j.Element;

public class ContentParser extends BaseInputFactory
{
	private static final String TAG = "parseContent";
	private static final String CONTENT_OBJECT = "Content";

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
			throws Exception
	{
		List<Element> children = e.elements();
		// This is true only for exactly one child element named web. For example, a content
		// holding a web and a button still scrolls unless scroll="false".
		boolean noScroll = hasSingleWebChild(children);
		ScrollContainerItem scp;
		if ("false".equals(e.attributeValue("scroll")) || noScroll)
		{
			NativeObject oArgs = new NativeObject();
			oArgs.defineProperty("scroll", "false", 1);
			scp = (ScrollContainerItem) JsUtils.createElementWithArgs(page,
					CONTENT_OBJECT, new Object[]{oArgs}, JsContent.class);
		} else
		{
			scp = (ScrollContainerItem) JsUtils.createElement(page,
					CONTENT_OBJECT, JsContent.class);
		}
		applyCommonAttributes(scp, parent, e);
		// A single list with reuse set to true or sort (any case) makes that list, not the
		// container, take the drag and scroll-bottom scripts in the loop below.
		boolean listMode = hasReuseList(e);
		scp.setListMode(!listMode);
		scp.configureKeyboard(e.attributeValue("scrollMode"));
		scp.setFixed(e.attributeValue("current"));
		scp.setDragMode(e.attributeValue("draggable"));
		scp.setRefreshEvent(e.attributeValue("ondragdown"));
		scp.setSwipeRightEvent(e.attributeValue("onswiperight"));
		scp.setSwipeLeftEvent(e.attributeValue("onswipeleft"));
		scp.setBottomScrollEvent(e.attributeValue("onscrollbottom"));
		// This searches the page's whole current XML for a bmap tag pair, not just this element's
		// subtree.
		if (UiUtils.containsTagPair(page.getCurrentXml(), "bmap"))
		{
			scp.setVisibleFlag(true);
		}
		long time1 = System.currentTimeMillis();
		// With a lone web child, list mode is forced to false and touch is enabled. WebParser
		// reads isTouchEnabled from its scroll-container parent when it builds that child.
		if (noScroll)
		{
			scp.setListMode(false);
			scp.setTouchEnabled(true);
		}
		long time2 = System.currentTimeMillis();
		Log.i(TAG, "time1:" + (time2 - time1));
		// The bottom is built before the loop and set as footer. Inside the loop, that same
		// instance is added at the bottom element's position instead of being built again.
		LayoutContainer lc = parseBottom(page, e, scp);

		for (Element child : children)
		{
			if ("bottom".equals(child.getName()))
			{
				scp.addItem2(lc);
				continue;
			} else
			{
				MapWidget item = WidgetBuilder.build(page, scp, child);
				// Every list panel gets the container as footer provider. The drag and scroll
				// scripts move onto it only in reuse-list mode.
				if (item instanceof ListPanel)
				{
					ListPanel lp = (ListPanel) item;
					if (listMode)
					{
						lp.setDraggable(e.attributeValue("draggable"));
						lp.setPullRefresh(e.attributeValue("ondragdown"));
						lp.setPullLoad(e.attributeValue("ondragup"));
						lp.setScrollBottomScript(e.attributeValue("onscrollbottom"));
						scp.setListBridge(lp);
					}
					lp.setFooterProvider(scp);
				}
				if (item instanceof FaceView)
				{
					scp.setFaceView((FaceView) item);
				}
				if (item instanceof GuidePager)
				{
					scp.setDataSource((GuidePager) item);
				}
				if (item instanceof WebViewPlugin)
				{
					scp.focusContent();
				}
				scp.addItem2(item);
			}
		}
		Log.i(TAG, "time2:" + (System.currentTimeMillis() - time2));
		scp.setLoadMoreEvent(e.attributeValue("ondragup"));
		return scp;
	}

	private boolean hasSingleWebChild(List<Element> children)
	{
		return children.size() == 1 && "web".equals(children.get(0).getName());
	}

	/**
	 * Direct list children are checked first. Only when there is not exactly one does the check
	 * fall back to //list, an absolute XPath that counts list elements in the whole document.
	 * Either way exactly one list must match, e.g. no direct list plus one nested list elsewhere
	 * lets that list's reuse attribute decide.
	 */
	private boolean hasReuseList(Element e)
	{
		List nl = e.selectNodes("list");
		if (nl.size() == 1)
		{
			String reuse = ((Element) nl.get(0)).attributeValue("reuse");
			if ("true".equalsIgnoreCase(reuse) || "sort".equalsIgnoreCase(reuse))
			{
				return true;
			}
		} else
		{
			nl = e.selectNodes("//list");
			if (nl.size() == 1)
			{
				String reuse = ((Element) nl.get(0)).attributeValue("reuse");
				if ("true".equalsIgnoreCase(reuse) || "sort".equalsIgnoreCase(reuse))
				{
					return true;
				}
			}
		}
		return false;
	}

	private LayoutContainer parseBottom(Page page, Element e,
										ScrollContainerItem parent)
	{
		LayoutContainer lc = null;
		// The relative path matches direct children only, and selectSingleNode takes the first;
		// with none, null is returned and no footer is set.
		Element bottom = (Element) e.selectSingleNode("bottom");
		if (bottom != null)
		{
			lc = (LayoutContainer) WidgetBuilder.build(page, parent, bottom);
			parent.setFooterItem(lc);
		}
		return lc;
	}
}
