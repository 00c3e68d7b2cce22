/*
 * Builds one schedule event widget from an element. Shared attributes are applied first; then
 * startTime, endTime, onClick, title, content and isAllDay are passed through as raw attribute
 * strings, and dom4j yields null for any missing one.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsScheduleItem;

import app.util.JsUtils;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.ScheduleEvent;

import org.dom4j.Element;

public class ScheduleItemParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		ScheduleEvent wdtTableElement = (ScheduleEvent) JsUtils.createElement(
				page, "ScheduleItem", JsScheduleItem.class);
		// The given parent is used for the shared attributes here, while ScheduleParser passes the
		// schedule itself.
		applyCommonAttributes(wdtTableElement, parent, xmlObj);
		wdtTableElement.setStartTime(xmlObj.attributeValue("startTime"));
		wdtTableElement.setEndTime(xmlObj.attributeValue("endTime"));
		wdtTableElement.setNote(xmlObj.attributeValue("onClick"));
		wdtTableElement.setTitle(xmlObj.attributeValue("title"));
		wdtTableElement.setLocation(xmlObj.attributeValue("content"));
		wdtTableElement.setAllDay(xmlObj.attributeValue("isAllDay"));
		return wdtTableElement;
	}

}
