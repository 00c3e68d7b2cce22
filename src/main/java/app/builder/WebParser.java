/*
 * Creates a web view widget and loads either the src URL or the element's own text as HTML. Touch
 * is enabled only when the parent is a scroll container with touch enabled.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsWeb;

import util.StringUtils;

import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.Page;
import app.ui.ScrollContainerItem;
import app.ui.WebViewPlugin;
import app.util.JsUtils;

import org.dom4j.Element;

public class WebParser extends BaseInputFactory
{
	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
			throws Exception
	{
		ScrollContainerItem pager = null;
		// Any other parent leaves pager null, so touchable is false and the page listener is set
		// to null.
		if (parent instanceof ScrollContainerItem)
		{
			pager = (ScrollContainerItem) parent;
		}
		WebViewPlugin webView = null;
		boolean touchable = pager != null && pager.isTouchEnabled();
		webView = (WebViewPlugin) JsUtils.createElementWithArgs(page,
				"Web", new Object[]{touchable, null}, JsWeb.class);
		webView.setPageListener(pager);

		applyCommonAttributes(webView, parent, e);
		webView.setVisible(e.attributeValue("progress"));
		webView.setZoomEnabled(e.attributeValue("scalable"));
		webView.setScripts(e.attributeValue("include"));
		webView.promptFlashInstall(e.attributeValue("flash"));
		webView.setTag(e.attributeValue("target"));
		webView.setBaseUrl(e.attributeValue("baseurl"));
		webView.setData(e.attributeValue("onload"));
		String url = e.attributeValue("src");
		// With src absent or empty by StringUtils.isEmpty, the element's text is loaded as HTML.
		// Otherwise the URL is loaded and the text is ignored.
		if (StringUtils.isEmpty(url))
		{
			String html = e.getText();
			webView.setHtml(html);
		} else
		{
			webView.loadUrl2(url);
		}
		return webView;
	}
}
