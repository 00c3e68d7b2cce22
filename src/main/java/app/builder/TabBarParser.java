/*
 * Builds a tab bar from an element and its item children. The controlContents attribute and shared
 * attributes are set first. Each direct child named item becomes a tab bar item owned by the bar,
 * filled with the same attribute mapping as TabBarItemParser plus a badge, and added in document
 * order. loadTabs runs once at the end.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsTabBar;
import cn.brinelin.msm.javascript.JsTabBarItem;

import java.util.List;

import app.util.JsUtils;
import app.util.WidgetBuilder;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.RichTextView;

import org.dom4j.Element;

@SuppressWarnings("unchecked")
public class TabBarParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj) throws Exception {
		JsTabBar wdtTabBarIntem = (JsTabBar) JsUtils.createElement(page, "TabBar", JsTabBar.class);
		wdtTabBarIntem.setAutoLoad(xmlObj.attributeValue("controlContents"));

		applyCommonAttributes(wdtTabBarIntem, parent, xmlObj);
		List<Element> list = xmlObj.elements();
		for (int i = 0; i < list.size(); i++) {
			Element element = (Element) list.get(i);
			// Only children named item become tabs; others are ignored without error.
			if (element.getName().equals("item")) {
				addTabBarItem(wdtTabBarIntem, element, i);
			}
		}
		// loadTabs runs only after all items are added.
		wdtTabBarIntem.loadTabs();
		return wdtTabBarIntem;
	}

	private void addTabBarItem(JsTabBar wdtTabBarIntem, Element item, int index) {
		JsTabBarItem wdtTabBarItem = (JsTabBarItem) JsUtils.createElement(wdtTabBarIntem.getPage(), "TabBarItem", JsTabBarItem.class);
		// The owner link is set first, before attributes and children are applied.
		wdtTabBarItem.setOwner(wdtTabBarIntem);
		wdtTabBarItem.setId(item.attributeValue("id"));
		wdtTabBarItem.setSource(item.attributeValue("name"));
		wdtTabBarItem.parseProperties(item.attributeValue("style"));
		wdtTabBarItem.setTitle(item.attributeValue("label"));
		wdtTabBarItem.setSelectedValue(item.attributeValue("current"));
		wdtTabBarItem.setClickHandler(item.attributeValue("onclick"));
		wdtTabBarItem.setChangeHandler((Object) item.attributeValue("onchange"));
		wdtTabBarItem.setBadge(item.attributeValue("badge"));
		List<Element> list = item.elements();
		// a single rich-text child supplies the label when none is set
		if (list.size() == 1) {
			Element element = (Element) list.get(0);
			MapWidget obj = WidgetBuilder.build(wdtTabBarIntem.getPage(), wdtTabBarItem, element);
			if (obj instanceof RichTextView) {
				RichTextView rich = (RichTextView) obj;
				if (util.StringUtils.isEmpty(wdtTabBarItem.getTitle())) {
					wdtTabBarItem.setTitle(rich.getText());
				}
			}
		}
		if (util.StringUtils.isEmpty(wdtTabBarItem.getTitle())) {
			for (Element element : list) {
				wdtTabBarItem.addItem2(WidgetBuilder.build(wdtTabBarIntem.getPage(), wdtTabBarItem, element));
			}
		}
		// The item joins the bar only after it is fully built, and before loadTabs runs in parse.
		wdtTabBarIntem.addItem(wdtTabBarItem);
	}

}
