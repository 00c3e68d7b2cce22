/*
 * Creates a dropdown menu widget through the script bridge and applies the common attributes, the
 * position and the onclose target. It then builds each child element with the menu as its
 * container and adds the results as menu items in document order.
 */
package app.builder;

import app.ui.DropdownPopupView;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import app.util.WidgetBuilder;
import cn.brinelin.msm.javascript.JsDropMenu;

import java.util.List;

import org.dom4j.Element;

/**
 * 构造器：下拉菜单
 * 
 */
public class DropMenuBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		DropdownPopupView menu = (DropdownPopupView) JsUtils.createElement(page, "DropMenu", JsDropMenu.class);
		applyCommonAttributes(menu, container, element);
		menu.setPosition(element.attributeValue("position"));
		menu.setDismissTarget(element.attributeValue("onclose"));
		// The "*" path selects only child elements, so text between children never becomes an
		// item.
		for (Element each : (List<Element>) element.selectNodes("*")) {
			menu.addItem2(WidgetBuilder.build(page, menu, each));
		}
		return menu;
	}

}
