/*
 * Builds one side or center panel of a sliding menu from an element. The panel gets its style and
 * shared attributes, then one of two paths runs. If a tabs child exists, only the tab bar is built
 * and registered on the page target. Otherwise each named child section (popmenu, navmenu,
 * dropmenu, popupmenu, contents or content, title, header, footer) is looked up and built by its
 * own parser. Every section helper catches and prints its own exception, so one failing section
 * leaves the others and the returned panel intact.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsContents;
import cn.brinelin.msm.javascript.JsSlidingMenuItem;

import java.util.List;

import app.util.JsUtils;
import app.ui.CenteredLayout;
import app.ui.ContentsPagerView;
import app.ui.DropdownPopupView;
import app.ui.FaceContentView;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.NavMenu;
import app.ui.Page;
import app.ui.PanelElement;
import app.ui.PopupMenu;
import app.ui.PopupWidget;
import app.ui.ScrollContainerItem;
import app.ui.TabsElement;
import app.ui.TitleBar;
import app.ui.WebPageBridge;

import org.dom4j.Element;
import org.dom4j.Node;

public class SlidingMenuItemParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		PanelElement wdtPanel = (PanelElement) JsUtils.createElement(page,
				"SlidingMenuItem", JsSlidingMenuItem.class);
		// Style properties are parsed before the shared attributes are applied, and the parent is
		// not passed on.
		wdtPanel.parseProperties(xmlObj.attributeValue("style"));
		applyCommonAttributes(wdtPanel, null, xmlObj);

		// selectSingleNode with a bare name matches a direct child; when several share the name,
		// only the first is used.
		Element tab = (Element) xmlObj.selectSingleNode("tabs");
		if (tab != null) {
			// With tabs present, none of the menus, contents, title, header or footer below are
			// built.
			addTabs(page, page.getPageTarget(), tab);
		} else {
			// Menus are attached to the page target, while contents, title, header and footer are
			// set on the panel itself.
			addPopMenu(page, wdtPanel, xmlObj);
			addNavMenu(page, wdtPanel, xmlObj);
			addDropMenu(page, wdtPanel, xmlObj);
			addPopupMenu(page, wdtPanel, xmlObj);
			addContents(page, wdtPanel, xmlObj);
			addTitle(page, wdtPanel, xmlObj);
			addHeader(page, wdtPanel, xmlObj);
			addFooter(page, wdtPanel, xmlObj);
		}
		return wdtPanel;
	}

	private void addTabs(Page page, WebPageBridge helper, Element tab) {
		try {
			TabsElement wdtTabs = (TabsElement) new TabsParser().parse(page, null, tab);
			// The tab bar is set as the page target's navigation bar handler and is also stored
			// under the key tabs.
			helper.setNavigationBarHandler(wdtTabs);
			helper.put("tabs", helper, wdtTabs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addTitle(Page page, PanelElement wdtPanel, Element xmlObj) {
		Element title = (Element) xmlObj.selectSingleNode("title");
		if (title != null) {
			try {
				TitleBar titleHeader = (TitleBar) new TitleParser().parse(page, null, title);
				// The parsed result is cast before the null check, so a widget of another type
				// throws ClassCastException, which the catch below prints.
				if (titleHeader != null) {
					wdtPanel.setHeader(titleHeader);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addHeader(Page page, PanelElement wdtPanel, Node xmlObj) {
		Element header = (Element) xmlObj.selectSingleNode("header");
		if (header != null) {
			try {
				CenteredLayout wdtHeader = (CenteredLayout) new HeaderBuilder().parse(page, null, header);
				if (wdtHeader != null) {
					wdtPanel.setFooter(wdtHeader);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addFooter(Page page, PanelElement wdtPanel, Element xmlObj) {
		Element footer = (Element) xmlObj.selectSingleNode("footer");
		if (footer != null) {
			try {
				FaceContentView wdtFooter = (FaceContentView) new FooterBuilder().parse(page, null, footer);
				if (wdtFooter != null) {
					wdtPanel.setSection(wdtFooter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 构建主体
	@SuppressWarnings("unchecked")
	private void addContents(Page page, PanelElement wdtPanel, Node xmlObj) {
		Element contents = (Element) xmlObj.selectSingleNode("contents");
		ContentsPagerView wdtContents;
		// A contents child takes priority: its parser builds the whole body, and loose content
		// children are then not read.
		if (contents != null) {
			try {
				wdtContents = (ContentsPagerView) new ContentsParser().parse(
						page, null, contents);
				wdtPanel.setBody(wdtContents);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Without a contents child, an empty pager is created and set as the body first, so
			// the panel has a body even when no content child exists.
			wdtContents = (ContentsPagerView) JsUtils.createElement(page, "Contents", JsContents.class);
			wdtPanel.setBody(wdtContents);

			List<Element> list = xmlObj.selectNodes("content");
			for (int i = 0; i < list.size(); i++) {
				Element element = (Element) list.get(i);
				try {
					// Each content child becomes one page. A null result or an exception skips
					// only that page, and the rest are still added in order.
					ScrollContainerItem wdtContent = (ScrollContainerItem) new ContentParser()
							.parse(page, null, element);
					if (wdtContent != null) {
						wdtContents.addPage(wdtContent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void addPopMenu(Page page, PanelElement wdtPanel, Element xmlObj) {
		Element popmenu = (Element) xmlObj.selectSingleNode("popmenu");
		if (popmenu != null) {
			try {
				PopupMenu wdtMenu = (PopupMenu) new PopMenuBuilder().parse(page, null, popmenu);
				if (wdtMenu != null) {
					page.getPageTarget().setEventHandler(wdtMenu);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addNavMenu(Page page, PanelElement wdtPanel, Element xmlObj) {
		Element navmenu = (Element) xmlObj.selectSingleNode("navmenu");
		if (navmenu != null) {
			try {
				NavMenu wdtMenu = (NavMenu) new NavMenuParser().parse(page, null, navmenu);
				if (wdtMenu != null) {
					page.getPageTarget().setMenuHandler(wdtMenu);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addPopupMenu(Page page, PanelElement wdtPanel, Element xmlObj) {
		Element popupmenu = (Element) xmlObj.selectSingleNode("popupmenu");
		if (popupmenu != null) {
			try {
				PopupWidget wdtMenu = (PopupWidget) new PopupMenuBuilder().parse(page, null, popupmenu);
				if (wdtMenu != null) {
					page.getPageTarget().setContextMenu(wdtMenu);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addDropMenu(Page page, PanelElement wdtPanel, Element xmlObj) {
		Element dropmenu = (Element) xmlObj.selectSingleNode("dropmenu");
		if (dropmenu != null) {
			try {
				DropdownPopupView wdtMenu = (DropdownPopupView) new DropMenuBuilder().parse(page, null, dropmenu);
				if (wdtMenu != null) {
					page.getPageTarget().onPageEvent(wdtMenu);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
