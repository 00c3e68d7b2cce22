/*
 * Creates a divider widget through the script bridge under the name Hr and applies only the common
 * attributes.
 */
package app.builder;

import app.ui.DividerView;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import cn.brinelin.msm.javascript.JsHr;

import org.dom4j.Element;

/**
 * 构造器：分割线
 * 
 */
public class HrBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		DividerView divider = (DividerView) JsUtils.createElement(page, "Hr", JsHr.class);
		applyCommonAttributes(divider, container, element);
		return divider;
	}

}
