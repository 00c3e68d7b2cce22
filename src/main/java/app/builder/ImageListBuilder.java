/*
 * Chooses a gallery kind from the type attribute and hands the whole element to that builder,
 * passing null as the container.
 */
package app.builder;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import util.StringUtils;

import org.dom4j.Element;

public class ImageListBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		String type = element.attributeValue("type");
		// A blank or missing type becomes "gallery", and any value other than animate, matched
		// without regard to case, also gets the plain gallery.
		type = StringUtils.isBlank(type) ? "gallery" : type;
		if ("animate".equalsIgnoreCase(type)) {
			return new AnimatedGalleryBuilder().parse(page, null, element);
		} else {
			return new GalleryBuilder().parse(page, null, element);
		}
	}

}
