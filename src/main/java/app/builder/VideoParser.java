/*
 * Builds a video player widget from a video element. It maps the controls, loop, src and autoplay
 * attributes onto the player and registers the player as a listener on the page target.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsVideo;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.VideoPlayerPlugin;

import app.util.JsUtils;

import org.dom4j.Element;

public class VideoParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		VideoPlayerPlugin input = (VideoPlayerPlugin) JsUtils.createElement(page, "Video", JsVideo.class);
		applyCommonAttributes(input, container, element);
		input.setControls(element.attributeValue("controls"));
		input.setLoop(element.attributeValue("loop"));
		input.setUrl(element.attributeValue("src"));
		input.setAutoplay(element.attributeValue("autoplay"));
		// Registration happens on every parse, so each video element adds its own listener to the
		// page target.
		page.getPageTarget().addPageListener(input);
		return input;
	}

}
