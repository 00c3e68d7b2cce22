/*
 * Builds a schedule widget from an element and fills it with events. After the shared attributes,
 * date, onclick and ondateclick are copied as strings. Each direct child named item then becomes
 * an event through the same attribute mapping that ScheduleItemParser uses, with the schedule as
 * parent, and is added with addEvent.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsSchedule;
import cn.brinelin.msm.javascript.JsScheduleItem;

import java.util.List;

import app.util.JsUtils;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.ScheduleComponent;
import app.ui.ScheduleEvent;

import org.dom4j.Element;

public class ScheduleParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		ScheduleComponent wdtSchedule = (ScheduleComponent) JsUtils
				.createElement(page, "Schedule", JsSchedule.class);

		applyCommonAttributes(wdtSchedule, parent, xmlObj);
		wdtSchedule.setDate(xmlObj.attributeValue("date"));
		wdtSchedule.setClickHandler(xmlObj.attributeValue("onclick"));
		wdtSchedule.setDateClickHandler(xmlObj.attributeValue("ondateclick"));

		List<Element> list = xmlObj.elements();
		for (Element element : list) {
			// Only children named exactly item are read and any other child is ignored, so an
			// element with no item children yields an empty schedule.
			if ("item".equals(element.getName())) {
				addScheduleItem(page, wdtSchedule, element);
			}
		}
		return wdtSchedule;
	}

	private void addScheduleItem(Page page, ScheduleComponent wdtSchedule,
			Element element) {
		ScheduleEvent wdtTableElement = (ScheduleEvent) JsUtils.createElement(
				page, "ScheduleItem", JsScheduleItem.class);
		applyCommonAttributes(wdtTableElement, wdtSchedule, element);
		wdtTableElement.setStartTime(element.attributeValue("startTime"));
		wdtTableElement.setEndTime(element.attributeValue("endTime"));
		wdtTableElement.setNote(element.attributeValue("onClick"));
		wdtTableElement.setTitle(element.attributeValue("title"));
		wdtTableElement.setLocation(element.attributeValue("content"));
		wdtTableElement.setAllDay(element.attributeValue("isAllDay"));
		// Events are added in document order.
		wdtSchedule.addEvent(wdtTableElement);
	}

}
