/*
 * Builds a grid through the script bridge, applies the common attributes and the cols value, then
 * turns each child named item into a grid item. Each item is wired to the grid as its listener and
 * is filled from its own attributes. Its nested children are built with the item as their
 * container, and the item is then added to the grid in document order.
 */
package app.builder;

import app.ui.BadgeIconItem;
import app.ui.GridTag;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import app.util.WidgetBuilder;
import cn.brinelin.msm.javascript.JsGrid;
import cn.brinelin.msm.javascript.JsGridItem;
import org.mozilla.javascript.NativeObject;

import java.util.List;

import org.dom4j.Element;

public class GridBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) {
		GridTag grid;
		// Only type="normal" creates the grid with an options object; any other value, or no type,
		// uses the plain constructor.
		if ("normal".equals(element.attributeValue("type"))) {
			NativeObject options = new NativeObject();
			// The attribute flag 1 is Rhino's read-only flag, so script code cannot overwrite the
			// type in the options object.
			options.defineProperty("type", "normal", 1);
			grid = (GridTag) JsUtils.createElementWithArgs(page, "Grid", new Object[]{options}, JsGrid.class);
		} else {
			grid = (GridTag) JsUtils.createElement(page, "Grid", JsGrid.class);
		}
		applyCommonAttributes(grid, container, element);
		grid.setColumns(element.attributeValue("cols"));

		// Children with names other than item are ignored here and produce no widget.
		for (Element each : (List<Element>) element.elements()) {
			if ("item".equals(each.getName())) {
				addGridItem(grid, each);
			}
		}
		return grid;
	}

	private void addGridItem(GridTag grid, Element element) {
		// The item is created on the grid's page and registered with the grid as its listener
		// before its attributes are applied.
		BadgeIconItem item = (BadgeIconItem) JsUtils.createElement(grid.getPage(), "GridItem", JsGridItem.class);
		item.setListener(grid);
		item.setLabel(element.getName());
		item.setId(element.attributeValue("id"));
		item.setSource(element.attributeValue("name"));
		item.parseProperties(element.attributeValue("style"));
		item.loadIcon(element.attributeValue("icon"));
		item.setLink(element.attributeValue("href"));
		item.setTargetName(element.attributeValue("animation"));
		item.setTarget(element.attributeValue("target"));
		item.setConfirmText(element.attributeValue("confirm"));
		item.setOnclickScript(element.attributeValue("onclick"));
		item.setSubtitle(element.attributeValue("onlongclick"));
		item.setBadge(element.attributeValue("badge"));

		// Nested children are built with the item as their container, so they end up inside the
		// item rather than in the grid.
		for (Element each : (List<Element>) element.elements()) {
			item.addItem2(WidgetBuilder.build(grid.getPage(), item, each));
		}
		// The item is added to the grid only after all of its nested children are attached.
		grid.addItem(item);
	}

}
