/*
 * Creates a cached image view through the script bridge. It sets the shape and the default url
 * before loading src, then applies the common attributes, the progress flag, the badge text and
 * the onload callback.
 */
package app.builder;

import app.ui.CachedImageView;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import cn.brinelin.msm.javascript.JsImage;

import org.dom4j.Element;

public class ImageBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		CachedImageView image = (CachedImageView) JsUtils.createElement(page, "Image", JsImage.class);
		// The "effect" attribute sets the shape.
		image.setShape(element.attributeValue("effect"));
		image.setUrl(element.attributeValue("default"));
		image.loadImage(element.attributeValue("src"));
		applyCommonAttributes(image, container, element);
		image.setProgressEnabled(element.attributeValue("progress"));
		image.setBadgeText(element.attributeValue("badge"));
		image.setCallback(element.attributeValue("onload"));
		return image;
	}

}
