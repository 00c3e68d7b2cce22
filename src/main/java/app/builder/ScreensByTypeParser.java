/*
 * Chooses a screens builder by the type attribute. A blank type counts as default, and default in
 * any letter case delegates to ScreensParser with a null parent; any other type returns null.
 */
package app.builder;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import org.dom4j.Element;

import util.StringUtils;

public class ScreensByTypeParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj) throws Exception {
		String type = xmlObj.attributeValue("type");
		if (StringUtils.isBlank(type)) {
			type = "default";
		}
		if ("default".equalsIgnoreCase(type)) {
			return new ScreensParser().parse(page, null, xmlObj);
		}
		return null;
	}

}
