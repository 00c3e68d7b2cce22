/*
 * Builds a gallery widget from an XML element. It applies the common attributes, then collects the
 * src of each child named item, in document order, as the image list.
 */
package app.builder;

import app.ui.GalleryWidget;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class GalleryBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		GalleryWidget widget = new GalleryWidget(page);
		applyCommonAttributes(widget, container, element);
		List<Element> children = element.elements();
		List<String> images = new ArrayList<String>();
		for (Element each : children) {
			if ("item".equals(each.getName())) {
				String src = each.attributeValue("src");
				// An item with a missing or empty src is left out, and children with other names
				// are ignored.
				if (StringUtils.isNotEmpty(src)) {
					images.add(src);
				}
			}
		}
		widget.setImages(images);
		return widget;
	}

}
