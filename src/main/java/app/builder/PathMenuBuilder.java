/*
 * Builds a radial path menu. The direction and position attributes choose between a ray and an arc
 * layout, then the menu gets its attributes. Each direct item child is turned into a menu entry by
 * PathMenuItemBuilder.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsPathMenu;

import java.util.Iterator;
import java.util.List;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.MenuItem4;
import app.ui.Page;
import app.ui.RadialMenuView;
import util.StringUtils;

import org.dom4j.Element;

public class PathMenuBuilder extends BaseInputFactory {
    @Override
    public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
        String direction = element.attributeValue("direction");
        // Position only matters when a direction is given: a vertical bottom-corner position,
        // matched case-insensitively, forces the layout direction to up. For example,
        // direction=left with position=BottomLeftVertical selects the ray layout as up.
        if (StringUtils.isNotEmpty(direction)) {
            String position = element.attributeValue("position");
            if ("bottomrightvertical".equalsIgnoreCase(position) || "bottomleftvertical".equalsIgnoreCase(position)) {
                direction = "up";
            }

        }

        // The four straight directions use the "ray" layout, anything else the "arc" layout.
        RadialMenuView menu;
        if (!"up".equalsIgnoreCase(direction) && !"right".equalsIgnoreCase(direction) && !"down".equalsIgnoreCase(direction) && !"left".equalsIgnoreCase(direction)) {
            menu = (RadialMenuView) app.util.JsUtils.createElementWithArgs(page, "PathMenu", new Object[]{"arc", null}, JsPathMenu.class);
        } else {
            menu = (RadialMenuView) app.util.JsUtils.createElementWithArgs(page, "PathMenu", new Object[]{"ray", null}, JsPathMenu.class);
        }

        // The raw direction attribute is stored here, not the value used above to pick the layout.
        menu.setDirection(element.attributeValue("direction"));
        menu.setPosition(element.attributeValue("position"));
        applyCommonAttributes(menu, parent, element);
        menu.setButtonBackground(element.attributeValue("icon"));
        menu.setHintSrc(element.attributeValue("indicatorIcon"));
        menu.setArcSpec(element.attributeValue("arc"));
        menu.setClickAction(element.attributeValue("onclick"));
        List items = element.selectNodes("item");
        Iterator itemIterator = items.iterator();

        while (itemIterator.hasNext()) {
            Element item = (Element) itemIterator.next();
            this.addSubMenuItem(menu, item);
        }

        return menu;
    }

    /**
     * An entry that fails to build is printed and left out; the remaining entries are still added.
     */
    private void addSubMenuItem(RadialMenuView menu, Element element) {
        try {
            PathMenuItemBuilder itemBuilder = new PathMenuItemBuilder();
            MenuItem4 subItem = (MenuItem4) itemBuilder.parse(menu.getPage(), menu, element);
            menu.addItem3(subItem);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
