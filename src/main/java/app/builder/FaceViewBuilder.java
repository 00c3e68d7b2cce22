/*
 * Creates a face view widget through the script bridge under the name FaceView and applies only
 * the common attributes; the element's children and other attributes are not read.
 */
package app.builder;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import cn.brinelin.msm.javascript.JsFaceView;
import cn.brinelin.msm.view.FaceView;

import org.dom4j.Element;

/**
 * 构造器：表情页签
 * 
 */
public class FaceViewBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		FaceView widget = (FaceView) JsUtils.createElement(page, "FaceView", JsFaceView.class);
		applyCommonAttributes(widget, container, element);
		return widget;
	}

}
