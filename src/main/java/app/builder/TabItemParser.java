/*
 * Builds one stand-alone tab widget from a tab element. It creates the scripted Tab object, copies
 * the element's attributes onto it and, when there is no href, builds its inline sections through
 * parseChildren. parseChildren first stores the item as callback data on the page target and then
 * runs eight section parsers in a fixed order. Each section parser looks up one child element by
 * name, builds it with a dedicated builder and attaches the result either to the item or to the
 * page target. Exceptions from those builders are caught and printed, so one malformed section
 * leaves the tab and the other sections in place.
 */
package app.builder;

import android.util.Log;

import cn.brinelin.msm.javascript.JsContents;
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
import app.ui.TitleBar;

import app.util.JsUtils;

import org.dom4j.Element;
import org.dom4j.Node;

import org.mozilla.javascript.NativeObject;

import util.StringUtils;

public class TabItemParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		// The "index" property is passed to the scripted Tab constructor as its argument object.
		// In Rhino, attribute flag 1 makes the property read-only.
		NativeObject map = new NativeObject();
		map.defineProperty("index", Integer.valueOf(0), 1);
		TabItem2 item = (TabItem2) JsUtils.createElementWithArgs(page, "Tab", new Object[] { map }, JsTabItem.class);
		// The index is fixed at 0 because this tab is not numbered inside a tab bar, and no tab
		// manager is set on it.
		item.setIndex(0);
		item.setId(element.attributeValue("id"));
		item.setSource(element.attributeValue("name"));
		item.parseProperties(element.attributeValue("style"));
		item.setText(element.attributeValue("label"));
		item.setIconPath(element.attributeValue("icon"));
		item.setBadgeText(element.attributeValue("badge"));
		item.setUrl(element.attributeValue("href"));
		item.applySelected(element.attributeValue("current"));
		item.setEnabled(element.attributeValue("cache"));
		item.setOnloadScript(element.attributeValue("onload"));
		item.setClickHandler(element.attributeValue("onclick"));
		item.setEventHandler(element.attributeValue("onchange"));		
		// without an href the tab's content is declared inline
		if (StringUtils.isEmpty(item.getUrl())) {
			parseChildren(page, item, element);
		}
		return item;
	}

	private void parseChildren(Page page, TabItem2 item, Element element) {
		// This runs before any section builder, so the page target already holds this item while
		// those builders run.
		page.getPageTarget().setCallbackData(item);
		// Order matters where sections touch shared state. In this class the dropmenu is parsed
		// before the contents, which is the reverse of TabsParser.
		parseNavMenu(page, item, element);
		parsePopMenu(page, item, element);
		parsePopupMenu(page, item, element);
		parseDropMenu(page, item, element);
		parseContents(page, item, element);
		parseTitle(page, item, element);
		parseHeader(page, item, element);
		parseFooter(page, item, element);
	}
	
	private void parseNavMenu(Page page, TabItem2 item, Element element) {
		Element node = (Element) element.selectSingleNode("navmenu");
		if (node != null) {
			try {
				NavMenuParser parser = new NavMenuParser();
				// No container is passed; the built menu is attached to the tab through
				// setPageController instead.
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
				
				// Both menu flags are read straight from the XML, not from whether parseNavMenu or
				// parsePopMenu succeeded. A popmenu or navmenu element that failed to build still
				// sets its flag to true.
				Element popMenu = (Element) element.selectSingleNode("popmenu");
				if (popMenu != null) {
					innerContent.setHasPopMenu(true);
					Log.i("title", "true");
				} else {
					innerContent.setHasPopMenu(false);
					Log.i("title", "false");
				}
				
				Element navMenu = (Element) element.selectSingleNode("navmenu");
				if (navMenu != null) {
					innerContent.setHasNavMenu(true);
					Log.i("title", "true");
				} else {
					innerContent.setHasNavMenu(false);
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
     * Content can be declared in two ways: as a contents wrapper, which ContentsParser builds as a
     * whole, or as bare content children collected into a new pager.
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
    		// In this branch a pager is created and attached even when there are no content
    		// elements, so the item then holds an empty pager.
    		ContentsPagerView pagerView = (ContentsPagerView) JsUtils.createElement(page, "Contents", JsContents.class);
    		item.setHeaderView(pagerView);
    		List list = element.selectNodes("content");
    		for (int i = 0; i < list.size(); ++i) {
    			Element node = (Element) list.get(i);
    			try {
    				ContentParser parser = new ContentParser();
    				ScrollContainerItem page2 = (ScrollContainerItem) parser.parse(page, null, node);
    				// Content pages that build to null are skipped. A page whose builder throws is
    				// logged, and the loop moves on to the next content element.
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
					// Unlike TabsParser, which binds the popup to the item, this version installs
					// it as the page target's context menu.
					page.getPageTarget().setContextMenu(nav);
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
					// The dropdown goes to the page target through onPageEvent rather than to the
					// item, unlike TabsParser's setBehavior.
					page.getPageTarget().onPageEvent(nav);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
	}

}
