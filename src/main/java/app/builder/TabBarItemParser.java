/*
 * Builds one tab bar item on its own. Its id, name, style, label, current, onclick and onchange
 * attributes are copied first. Child elements then either supply a missing label from a single
 * rich-text child or, when the label is still empty, are added to the tab as content items.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsTabBarItem;

import java.util.List;

import app.util.JsUtils;
import app.util.WidgetBuilder;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.RichTextView;

import org.dom4j.Element;

import util.StringUtils;

@SuppressWarnings("unchecked")
public class TabBarItemParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj) throws Exception {
		JsTabBarItem wdtTabBarItem = (JsTabBarItem) JsUtils.createElement(page, "TabBarItem", JsTabBarItem.class);
		wdtTabBarItem.setId(xmlObj.attributeValue("id"));
		wdtTabBarItem.setSource(xmlObj.attributeValue("name"));
		wdtTabBarItem.parseProperties(xmlObj.attributeValue("style"));
		wdtTabBarItem.setTitle(xmlObj.attributeValue("label"));
		wdtTabBarItem.setSelectedValue(xmlObj.attributeValue("current"));
		wdtTabBarItem.setClickHandler(xmlObj.attributeValue("onclick"));
		wdtTabBarItem.setChangeHandler((Object) xmlObj.attributeValue("onchange"));

		List<Element> list = xmlObj.elements();
		// a single rich-text child supplies the label when none is set
		if (list.size() == 1) {
			Element element = (Element) list.get(0);
			MapWidget obj = WidgetBuilder.build(page, wdtTabBarItem, element);
			if (obj instanceof RichTextView) {
				RichTextView rich = (RichTextView) obj;
				if (StringUtils.isEmpty(wdtTabBarItem.getTitle())) {
					wdtTabBarItem.setTitle(rich.getText());
				}
			}
		}
		if (StringUtils.isEmpty(wdtTabBarItem.getTitle())) {
			for (Element element : list) {
				wdtTabBarItem.addItem2(WidgetBuilder.build(page, wdtTabBarItem, element));
			}
		}
		return wdtTabBarItem;
	}

}
