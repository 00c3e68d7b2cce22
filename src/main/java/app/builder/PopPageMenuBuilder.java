/*
 * Assembles a pop-up page menu from optional title, header, contents and footer child elements,
 * each delegated to its own parser, and calls createPopup once all parts are set. The parent
 * argument is not used: the menu and every part are built with no parent. A part that fails to
 * build is printed and left out, and the popup is still created.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsPopPageMenu;

import java.util.ArrayList;
import java.util.List;

import app.ui.CenteredLayout;
import app.ui.ContentsPagerView;
import app.ui.FaceContentView;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.PopupContainer;
import app.ui.ScrollContainerItem;
import app.ui.TitleBar;

import org.dom4j.Element;
import org.dom4j.Node;

public class PopPageMenuBuilder extends BaseInputFactory {
    @Override
    public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
        PopupContainer menu = (PopupContainer) app.util.JsUtils.createElement(page, "PopPageMenu", JsPopPageMenu.class);
        applyCommonAttributes(menu, (ItemContainer) null, element);
        addTitle(page, menu, element);
        addHeader(page, menu, element);
        addContents(page, menu, element);
        addFooter(page, menu, element);
        // Called last, so the popup is created after every part has been attached.
        menu.createPopup();
        return menu;
    }

    /**
     * Only the first title child is used; a null result from TitleParser leaves the menu without a
     * header.
     */
    private void addTitle(Page page, PopupContainer menu, Element element) {
        Element titleElement = (Element) element.selectSingleNode("title");
        if (titleElement != null) {
            try {
                TitleParser titleParser = new TitleParser();
                TitleBar titleBar = (TitleBar) titleParser.parse(page, (ItemContainer) null, titleElement);
                if (titleBar != null) {
                    menu.setHeader(titleBar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the first header child with HeaderBuilder and hands a non-null result to setFooter on
     * the menu.
     */
    private void addHeader(Page page, PopupContainer menu, Node element) {
        Element headerElement = (Element) element.selectSingleNode("header");
        if (headerElement != null) {
            try {
                HeaderBuilder headerBuilder = new HeaderBuilder();
                CenteredLayout header = (CenteredLayout) headerBuilder.parse(page, (ItemContainer) null, headerElement);
                if (header != null) {
                    menu.setFooter(header);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    // A <contents> element supplies all pages at once, otherwise each <content> element is one page.
    private void addContents(Page page, PopupContainer menu, Node element) {
        // Example: a menu with one contents element and three content elements uses only the pages
        // of the contents element.
        Element contentsElement = (Element) element.selectSingleNode("contents");
        if (contentsElement != null) {
            try {
                ContentsParser titleParser = new ContentsParser();
                ContentsPagerView titleBar = (ContentsPagerView) titleParser.parse(page, (ItemContainer) null, contentsElement);
                // If ContentsParser returns null, the resulting exception is caught and no pages
                // are added.
                menu.addItems(titleBar.getPages());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Pages keep document order. Content elements that fail or yield null are skipped, and
            // an empty list is still passed to addItems when there are none.
            List contentElements = element.selectNodes("content");
            List pages = new ArrayList();

            for (int i = 0; i < contentElements.size(); ++i) {
                contentsElement = (Element) contentElements.get(i);

                try {
                    ContentParser titleParser = new ContentParser();
                    ScrollContainerItem titleBar = (ScrollContainerItem) titleParser.parse(page, (ItemContainer) null, contentsElement);
                    if (titleBar != null) {
                        pages.add(titleBar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            menu.addItems(pages);
        }

    }

    /**
     * Builds the first footer child with FooterBuilder and stores a non-null result through
     * setExtra.
     */
    private void addFooter(Page page, PopupContainer menu, Element element) {
        Element footerElement = (Element) element.selectSingleNode("footer");
        if (footerElement != null) {
            try {
                FooterBuilder footerBuilder = new FooterBuilder();
                FaceContentView footer = (FaceContentView) footerBuilder.parse(page, (ItemContainer) null, footerElement);
                if (footer != null) {
                    menu.setExtra(footer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
