/*
 * Creates an icon image view through the script bridge and sets its shape from effect before
 * loading the image from src. Only after that does it apply the common attributes, then the badge
 * text and the animation frames.
 */
package app.builder;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.SmartImageView;
import app.util.JsUtils;
import cn.brinelin.msm.javascript.JsIcon;

import org.dom4j.Element;

public class IconBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		SmartImageView icon = (SmartImageView) JsUtils.createElement(page, "Icon", JsIcon.class);
		icon.setShape(element.attributeValue("effect"));
		icon.loadImage(element.attributeValue("src"));
		applyCommonAttributes(icon, container, element);
		icon.setBadgeText(element.attributeValue("badge"));
		icon.setFrames(element.attributeValue("animationDrawable"));
		return icon;
	}

}
