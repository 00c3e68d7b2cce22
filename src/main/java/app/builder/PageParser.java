/*
 * Turns a parsed page document into a page body bridge. parsePage reads the imag root and its page
 * element and copies page-level attributes and scripts onto the registered bridge. It then hands
 * each optional section to a dedicated parser and installs the result on the bridge or on the page
 * target. A tabs section replaces the sliding menu, menus, contents, title, header and footer,
 * while the menu and path menu are read on both paths. Section failures are printed and swallowed,
 * so the rest of the page still builds.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsContents;
import cn.brinelin.msm.javascript.JsMenu;
import cn.brinelin.msm.javascript.JsMenuItem;
import cn.brinelin.msm.javascript.JsPageBody;

import java.util.Iterator;
import java.util.List;

import app.util.JsUtils;
import util.StringUtils;
import app.ui.CenteredLayout;
import app.ui.ContentsPagerView;
import app.ui.DropdownPopupView;
import app.ui.FaceContentView;
import app.ui.MapWidget;
import app.ui.NavMenu;
import app.ui.Page;
import app.ui.Menu2;
import app.ui.MenuItem3;
import app.ui.PopupMenu;
import app.ui.PopupWidget;
import app.ui.RadialMenuView;
import app.ui.ScrollContainerItem;
import app.ui.SlidingMenuElement;
import app.ui.TabsElement;
import app.ui.TitleBar;
import app.ui.WebPageBridge;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class PageParser {

	/**
	 * Returns the registered bridge. A document without an imag root or page child causes a
	 * NullPointerException on the first read from the missing element.
	 */
	public WebPageBridge parsePage(Page page, Document doc) throws Exception {
		Element root = (Element) doc.selectSingleNode("imag");

		Element pageElement = (Element) root.selectSingleNode("page");
		// registerElement binds the page body to the script name "$page" before any attribute is
		// copied.
		WebPageBridge webPage = (WebPageBridge) JsUtils.registerElement(page, JsPageBody.class, "Page", "$page");

		// The base path comes from the root's mode attribute, not from the page element.
		webPage.setBasePath(root.attributeValue("mode"));
		webPage.setLabel(pageElement.getName());
		webPage.parseProperties(pageElement.attributeValue("style"));
		// Attribute names and setter names do not match one to one: type feeds setLoadUrl, delete
		// feeds setLoadScript, onunload feeds setStatusText and onshake feeds setPageTitle. Markup
		// must use the attribute names read here.
		webPage.setLoadUrl(pageElement.attributeValue("type"));
		webPage.setLoadScript(pageElement.attributeValue("delete"));
		webPage.setWindowMode(pageElement.attributeValue("screen"));
		webPage.setOrientationMode(pageElement.attributeValue("orientation"));
		webPage.setOnloadScript(pageElement.attributeValue("onload"));
		webPage.setConfigChangeScript(pageElement.attributeValue(
				"onConfigurationChanged"));
		webPage.setStatusText(pageElement.attributeValue("onunload"));
		webPage.setNavigationMode(pageElement.attributeValue("onactive"));
		webPage.setTitleMode(pageElement.attributeValue("oninactive"));
		webPage.setUnloadScript(pageElement.attributeValue("onback"));
		webPage.includeScripts(pageElement.attributeValue("include"));
		webPage.setErrorScript(pageElement.attributeValue("onhomedown"));
		webPage.setResumeScript(pageElement.attributeValue("onlonghomedown"));
		webPage.setSoftInputModeByName(pageElement.attributeValue(
				"windowSoftInputMode"));
		webPage.setPageTitle(pageElement.attributeValue("onshake"));

		Element tabs = (Element) pageElement.selectSingleNode("tabs");
		// A tabs child switches to the tab layout, in which only the tabs are built from this
		// group of sections.
		if (tabs != null) {
			parseTabs(page, webPage, tabs);
		} else {
			// These run in a fixed order, and each catches its own exceptions, so a failure in one
			// does not stop the next.
			parseSlidingMenu(page, webPage, pageElement);
			parseNavMenu(page, webPage, pageElement);
			parsePopMenu(page, webPage, pageElement);
			parseDropMenu(page, webPage, pageElement);
			parsePopupMenu(page, webPage, pageElement);
			parseContents(page, webPage, pageElement);
			parseTitle(page, webPage, pageElement);
			parseHeader(page, webPage, pageElement);
			parseFooter(page, webPage, pageElement);
		}
		parseMenu(page, webPage, pageElement);
		parsePathMenu(page, webPage, pageElement);
		return webPage;
	}

	/**
	 * Builds the tabs with no parent container, installs them as the navigation bar handler and
	 * registers them under "tabs". Any exception is printed and parsing continues.
	 */
	private void parseTabs(Page page, WebPageBridge webPage, Element tabs) {
		try {
			MapWidget mww = new TabsParser().parse(page, null, tabs);
			TabsElement tabsEl = (TabsElement) mww;
			webPage.setNavigationBarHandler(tabsEl);
			webPage.put("tabs", webPage, tabsEl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The slidingmenu, title, header, footer, pathmenu, popmenu, navmenu, popupmenu and dropmenu
	 * parsers share one pattern. Each looks up one direct child by name, builds it with its own
	 * parser and a null parent, and installs the result only if it is non-null. Exceptions,
	 * including a failed cast, are printed and swallowed.
	 */
	private void parseSlidingMenu(Page page, WebPageBridge webPage,
			Element pageElement) {
		Element slidingmenu = (Element) pageElement
				.selectSingleNode("slidingmenu");
		if (slidingmenu != null) {
			try {
				MapWidget mww = new SlidingMenuParser().parse(page, null,
						slidingmenu);
				if (mww != null) {
					webPage.setBridgeHandler((SlidingMenuElement) mww);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void parseTitle(Page page, WebPageBridge webPage, Element pageElement) {
		Element title = (Element) pageElement.selectSingleNode("title");
		if (title != null) {
			try {
				MapWidget mww = new TitleParser().parse(page, null, title);
				if (mww != null) {
					// The title bar is installed as the page's top bar view.
					webPage.setTopBarView((TitleBar) mww);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void parseHeader(Page page, WebPageBridge webPage,
			Node pageElement) {
		Element header = (Element) pageElement.selectSingleNode("header");
		if (header != null) {
			try {
				MapWidget mww = new HeaderBuilder().parse(page,
						null, header);
				if (mww != null) {
					// The header is installed through setSideMenuView.
					webPage.setSideMenuView((CenteredLayout) mww);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles two forms. A contents element is built whole by ContentsParser and installed as the
	 * tool bar view. Without one, an empty Contents pager is installed and each direct content
	 * child is added to it as a page. If the second of three content children throws, the pager
	 * holds the first and third.
	 */
	private void parseContents(Page page, WebPageBridge webPage, Node pageElement) {
		Element contents = (Element) pageElement.selectSingleNode("contents");
		if (contents != null) {
			try {
				MapWidget mww = new ContentsParser().parse(page,
						null, contents);
				webPage.setToolBarView((ContentsPagerView) mww);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ContentsPagerView pagers = (ContentsPagerView) JsUtils.createElement(page, "Contents", JsContents.class);
			// The pager is installed before any pages are added, so the page has one even with no
			// content children.
			webPage.setToolBarView(pagers);
			List<Element> contentList = pageElement.selectNodes("content");
			for (int i = 0; i < contentList.size(); i++) {
				Element e = (Element) contentList.get(i);

				try {
					MapWidget mww = new ContentParser().parse(page,
							null, e);
					if (mww != null) {
						ScrollContainerItem si = (ScrollContainerItem) mww;
						pagers.addPage(si);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	private void parseFooter(Page page, WebPageBridge webPage,
			Element pageElement) {
		Element footer = (Element) pageElement.selectSingleNode("footer");
		if (footer != null) {
			try {
				MapWidget mww = new FooterBuilder().parse(page,
						null, footer);
				if (mww != null) {
					// The footer is installed through setBottomBar.
					webPage.setBottomBar((FaceContentView) mww);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static, so it needs no PageParser instance. When the page is no-cache, the menu is looked up
	 * as any descendant of tabs (tabs//menu) rather than as a direct child. Each item child
	 * becomes a MenuItem3 whose key, title, icon and action are set only when the matching
	 * attribute is not blank.
	 */
	public static void parseMenu(Page page, WebPageBridge webPage, Element pageElement) {
		Element menu = null;
		if (page.isNoCache()) {
			menu = (Element) pageElement.selectSingleNode("tabs//menu");
		} else {
			menu = (Element) pageElement.selectSingleNode("menu");
		}

		if (menu != null) {
			Menu2 m = (Menu2) JsUtils.createElement(page, "Menu", JsMenu.class);
			List<Element> items = menu.elements();
			Iterator it = items.iterator();
			while (it.hasNext()) {
				Element item = (Element) it.next();
				if ("item".equals(item.getName())) {
					MenuItem3 mi = (MenuItem3) JsUtils.createElement(page, "MenuItem", JsMenuItem.class);
					String res = item.attributeValue("res");
					if (StringUtils.isNotBlank(res)) {
						mi.setKey(res);
					}
					
					String label = item.attributeValue("label");
					if (StringUtils.isNotBlank(label)) {
						mi.setTitle(label);
					}
					
					String icon = item.attributeValue("icon");
					if (StringUtils.isNotBlank(icon)) {
						mi.setIcon(icon);
					}
					
					String onclick = item.attributeValue("onclick");
					if (StringUtils.isNotBlank(onclick)) {
						mi.setAction(onclick);
					}					
					m.addItem(mi);
				}
			}
			// A menu with no item children leaves the page's tab config unchanged.
			if(m.getItems().size() > 0) {
				page.setTabConfig(m);
			}
		}
	}

	private void parsePathMenu(Page page, WebPageBridge webPage,
			Element pageElement) {
		Element pathMenu = (Element) pageElement.selectSingleNode("pathmenu");
		if (pathMenu != null) {
			try {
				MapWidget mww = new PathMenuBuilder().parse(page,
						null, pathMenu);
				if (mww != null) {
					// The path menu goes to the page target as its state listener, not to webPage.
					page.getPageTarget().setStateListener((RadialMenuView) mww);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void parsePopMenu(Page page, WebPageBridge webPage,
			Element pageElement) {
		Element popMenu = (Element) pageElement.selectSingleNode("popmenu");
		if (popMenu != null) {
			try {
				MapWidget mww = new PopMenuBuilder().parse(page,
						null, popMenu);
				if (mww != null) {
					// The pop menu becomes the page target's event handler.
					page.getPageTarget().setEventHandler((PopupMenu) mww);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void parseNavMenu(Page page, WebPageBridge webPage,
			Element pageElement) {
		Element navMenu = (Element) pageElement.selectSingleNode("navmenu");
		if (navMenu != null) {
			try {
				MapWidget mww = new NavMenuParser().parse(page,
						null, navMenu);
				if (mww != null) {
					// The nav menu becomes webPage's menu handler.
					webPage.setMenuHandler((NavMenu) mww);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void parsePopupMenu(Page page, WebPageBridge webPage,
			Element pageElement) {
		Element popupmenu = (Element) pageElement
				.selectSingleNode("popupmenu");
		if (popupmenu != null) {
			try {
				MapWidget mww = new PopupMenuBuilder().parse(page,
						null, popupmenu);
				if (mww != null) {
					// The popup menu is installed as webPage's context menu.
					webPage.setContextMenu((PopupWidget) mww);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void parseDropMenu(Page page, WebPageBridge webPage,Element pageElement) {
		Element dropmenu = (Element) pageElement.selectSingleNode("dropmenu");
		if (dropmenu != null) {
			try {
				MapWidget mww = new DropMenuBuilder().parse(page,
						null, dropmenu);
				if (mww != null) {
					// The drop menu is handed to webPage.onPageEvent.
					webPage.onPageEvent((DropdownPopupView) mww);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
