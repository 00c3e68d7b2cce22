/*
 * Builds a tab bar from a tabs element. It creates the scripted Tabs object, registers it with the
 * page target as the navigation bar handler and applies the common attributes and style. It then
 * makes one TabItem2 per tab child and adds each one to the bar in document order. Tabs that have
 * an href and are not the first are added without their sections; loadImage can fill such a tab
 * later from an external XML document. parseChildren stores the item as callback data on the page
 * target and then runs the section parsers in a fixed order, attaching each built section to the
 * item; exceptions from those builders are caught and printed.
 */
package app.builder;

import android.util.Log;

import cn.brinelin.msm.javascript.JsContents;
import cn.brinelin.msm.javascript.JsTab;
import cn.brinelin.msm.javascript.JsTabItem;

import java.util.List;

import app.ui.CenteredLayout;
import app.ui.ContentsPagerView;
import app.ui.DropdownPopupView;
import app.ui.FaceContentView;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.NavMenu;
import app.ui.Page;
import app.ui.PopupMenu;
import app.ui.PopupWidget;
import app.ui.ScrollContainerItem;
import app.ui.TabItem2;
import app.ui.TabsElement;
import app.ui.TitleBar;

import app.util.ErrorDialogs;
import app.util.JsUtils;
import app.util.XmlParser;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

import org.mozilla.javascript.NativeObject;

import util.StringUtils;

public class TabsParser extends BaseInputFactory {
	
	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		TabsElement tabs = (TabsElement) JsUtils.createElement(page, "Tabs", JsTab.class);
		// The bar is registered with the page target before any tab is parsed, so it is already in
		// place while the tabs are being added.
		page.getPageTarget().setNavigationBarHandler(tabs);
		applyCommonAttributes(tabs, container, element);
		tabs.parseProperties(element.attributeValue("style"));
		// The scrollable attribute controls swiping between tabs.
		tabs.setSwipeEnabled(element.attributeValue("scrollable"));
		// Only tab elements are counted, so the tab indexes run from 0 without gaps. For example,
		// a style element followed by two tabs gives the tabs indexes 0 and 1.
		List list = element.elements();
		int tabIndex = 0;
		for (int i = 0; i < list.size(); ++i) {
			Element cssNode = (Element) list.get(i);
			if ("tab".equals(cssNode.getName())) {
				parseTab(tabs, cssNode, tabIndex++);
			}
		}
		return tabs;
	}

	/**
	 * Parses the XML at the given URL. If parsing throws, an error dialog is shown for the page
	 * and the item is left untouched. Otherwise the style and sections come from the page element
	 * under the imag root.
	 */
	public void loadImage(Page page, TabItem2 item, String url) throws Exception {
		Document doc = null;
		try {
			doc = XmlParser.parse(url);
		} catch (Exception e) {
			ErrorDialogs.showPageXmlError(page, e, url);
		}
		if (doc != null) {
			Element root = (Element) doc.selectSingleNode("/imag/page");
			item.parseProperties(root.attributeValue("style"));
			parseChildren(page, item, root);
		}
	}
	
	private void parseTab(TabsElement tabs, Element tabElement, int index) throws IllegalAccessException, InstantiationException, ClassNotFoundException, Exception {
		NativeObject map = new NativeObject();
		// The scripted object's read-only "index" matches the index passed to setIndex, so script
		// code and Java see the same tab position.
		map.defineProperty("index", Integer.valueOf(index), 1);
		TabItem2 item = (TabItem2) JsUtils.createElementWithArgs(tabs.getPage(), "Tab", new Object[] { map }, JsTabItem.class);		
		// This links the item back to its bar before any of its sections are built.
		item.setTabManager(tabs);		
		item.setIndex(index);
		item.setId(tabElement.attributeValue("id"));
		item.setSource(tabElement.attributeValue("name"));
		item.parseProperties(tabElement.attributeValue("style"));
		item.setText(tabElement.attributeValue("label"));
		item.setIconPath(tabElement.attributeValue("icon"));
		item.setBadgeText(tabElement.attributeValue("badge"));
		item.setUrl(tabElement.attributeValue("href"));
		item.applySelected(tabElement.attributeValue("current"));
		item.setEnabled(tabElement.attributeValue("cache"));
		item.setOnloadScript(tabElement.attributeValue("onload"));
		item.setClickHandler(tabElement.attributeValue("onclick"));
		item.setEventHandler(tabElement.attributeValue("onchange"));
		
		// the first tab, and any tab without an href, is built from its inline content right away
		if (index == 0 || StringUtils.isEmpty(item.getUrl())) {
			parseChildren(tabs.getPage(), item, tabElement);
		}
		// Every tab is added to the bar, whether or not its sections were built, so the bar's
		// order follows the document order of the tab elements.
		tabs.addTabItem(item);
	}
	
	private void parseChildren(Page page, TabItem2 item, Element element) {
		page.getPageTarget().setCallbackData(item);
		parseNavMenu(page, item, element);
		parsePopMenu(page, item, element);
		parsePopupMenu(page, item, element);
		// Here the contents are parsed before the dropmenu, which is the reverse of TabItemParser.
		parseContents(page, item, element);
		parseDropMenu(page, item, element);
		parseTitle(page, item, element);
		parseHeader(page, item, element);
		parseFooter(page, item, element);
	}
	
	private void parseNavMenu(Page page, TabItem2 item, Element element) {
		Element node = (Element) element.selectSingleNode("navmenu");
		if (node != null) {
			try {
				NavMenuParser parser = new NavMenuParser();
				NavMenu nav = (NavMenu) parser.parse(page, null, node);
				if (nav != null) {
					item.setPageController(nav);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
	}
	
	private void parsePopMenu(Page page, TabItem2 item, Element element) {
		Element node = (Element) element.selectSingleNode("popmenu");
		if (node != null) {
			try {
				PopMenuBuilder parser = new PopMenuBuilder();
				PopupMenu nav = (PopupMenu) parser.parse(page, null, node);
				if (nav != null) {
					item.setTabListener(nav);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
	}
	
	private void parseTitle(Page page, TabItem2 item, Element element) {
		Element header = (Element) element.selectSingleNode("title");
		try {
			if (header != null) {
				TitleParser parser = new TitleParser();
				TitleBar innerContent = (TitleBar) parser.parse(page, null, header);
				
				// Only the popmenu flag is set here, read from the XML rather than from the build
				// result; the nav-menu flag on the title is not touched.
				Element popMenu = (Element) element.selectSingleNode("popmenu");
				if (popMenu != null) {
					innerContent.setHasPopMenu(true);
					Log.i("title", "true");
				} else {
					innerContent.setHasPopMenu(false);
					Log.i("title", "false");
				}
				if (innerContent != null) {
					item.setContentView(innerContent);
				}
			} 
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void parseHeader(Page page, TabItem2 item, Node element) {
		Element header = (Element) element.selectSingleNode("header");
		if (header != null) {
			try {
				HeaderBuilder parser = new HeaderBuilder();
				CenteredLayout innerContent = (CenteredLayout) parser.parse(page, null, header);
				if (innerContent != null) {
					item.setFooterView(innerContent);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
    
    /**
     * A contents wrapper is built as a whole by ContentsParser. Without one, bare content children
     * are each built and added to a newly created pager.
     */
    private void parseContents(Page page, TabItem2 item, Node element) {
    	Element contents = (Element) element.selectSingleNode("contents");
    	if (contents != null) {
    		try {
    			ContentsParser parser = new ContentsParser();
    			ContentsPagerView pagerView = (ContentsPagerView)parser.parse(page, null, contents);
    			item.setHeaderView(pagerView);
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
    	} else {
    		// The pager is created and attached even when there are no content children, so the
    		// tab then holds an empty pager.
    		ContentsPagerView pagerView = (ContentsPagerView) JsUtils.createElement(page, "Contents", JsContents.class);
    		item.setHeaderView(pagerView);
    		List list = element.selectNodes("content");
    		for (int i = 0; i < list.size(); ++i) {
    			Element node = (Element) list.get(i);
    			try {
    				ContentParser parser = new ContentParser();
    				ScrollContainerItem page2 = (ScrollContainerItem) parser.parse(page, null, node);
    				// Content pages that build to null are skipped. A failing content element is
    				// logged, and the remaining ones are still added.
    				if (page2 != null) {
    					pagerView.addPage(page2);
    				}
    			} catch (Exception ex) {
    				ex.printStackTrace();
    			}
    		}
    	}
    }
    
	private void parseFooter(Page page, TabItem2 item, Element element) {
		Element header = (Element) element.selectSingleNode("footer");
		if (header != null) {
			try {
				FooterBuilder parser = new FooterBuilder();
				FaceContentView innerContent = (FaceContentView) parser.parse(page, null, header);
				if (innerContent != null) {
					item.setSidebarView(innerContent);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}	
	
	private void parsePopupMenu(Page page, TabItem2 item, Element element) {
		Element node = (Element) element.selectSingleNode("popupmenu");
		if (node != null) {
			try {
				PopupMenuBuilder parser = new PopupMenuBuilder();
				PopupWidget nav = (PopupWidget) parser.parse(page, null, node);
				if (nav != null) {
					// The popup menu is bound to this tab item rather than installed on the page
					// target.
					item.setTabBinding(nav);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
	}

	private void parseDropMenu(Page page, TabItem2 item, Element element) {
		Element node = (Element) element.selectSingleNode("dropmenu");
		if (node != null) {
			try {
				DropMenuBuilder parser = new DropMenuBuilder();
				DropdownPopupView nav = (DropdownPopupView) parser.parse(page, null, node);
				if (nav != null) {
					// The dropdown is attached to the item with setBehavior; TabItemParser sends
					// it to the page target instead.
					item.setBehavior(nav);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
	}

}
