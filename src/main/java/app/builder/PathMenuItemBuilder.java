/*
 * Creates a path-menu entry from an item element, applying the shared attributes, its icon and its
 * onclick script.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsPathMenuItem;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.MenuItem4;
import app.ui.Page;

import org.dom4j.Element;

public class PathMenuItemBuilder extends BaseInputFactory {
    @Override
    public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
        MenuItem4 item = (MenuItem4) app.util.JsUtils.createElement(page, "PathMenuItem", JsPathMenuItem.class);
        applyCommonAttributes(item, parent, element);
        item.setIconSrc(element.attributeValue("icon"));
        // The onclick script text is kept as the entry's tag.
        item.setTag(element.attributeValue("onclick"));
        return item;
    }
}
