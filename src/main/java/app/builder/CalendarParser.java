/*
 * Creates a calendar widget and maps the element's value, date, width and event-script attributes
 * onto its setters as raw strings.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsCalendar;

import app.ui.CalendarWidget;
import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.Page;
import app.util.JsUtils;

import org.dom4j.Element;

public class CalendarParser extends BaseInputFactory
{

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
			throws Exception
	{

		CalendarWidget calendar = (CalendarWidget) JsUtils.createElement(
				page, "Calendar", JsCalendar.class);
		applyCommonAttributes(calendar, parent, e);
		// The value attribute sets the selected date, while the date attribute sets the start date
		// below; both are passed unparsed, and as null when absent.
		calendar.setSelectedDate(e.attributeValue("value"));
		calendar.setSelectCallback(e.attributeValue("onselect"));
		calendar.setLongClickCallback(e.attributeValue("onlongclick"));
		calendar.setMonthChangeCallback(e.attributeValue("onmonthchange"));
		calendar.setScreenWidth(e.attributeValue("width"));
		calendar.setStartDate(e.attributeValue("date"));
		return calendar;
	}

}
