/*
 * Builds a frame animation widget from an XML element. It applies the common attributes and the
 * duration attribute, then collects the src of each child named item, in document order, as the
 * frame list.
 */
package app.builder;

import app.ui.FrameAnimationView;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class AnimatedGalleryBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		FrameAnimationView widget = new FrameAnimationView(page);
		applyCommonAttributes(widget, container, element);
		widget.setDuration(element.attributeValue("duration"));
		List<Element> children = element.elements();
		List<String> images = new ArrayList<String>();
		for (Element each : children) {
			if ("item".equals(each.getName())) {
				String src = each.attributeValue("src");
				// An item with no src or an empty src is skipped, so three items where one lacks
				// src give two frames.
				if (StringUtils.isNotEmpty(src)) {
					images.add(src);
				}
			}
		}
		widget.setFrames(images);
		return widget;
	}

}
