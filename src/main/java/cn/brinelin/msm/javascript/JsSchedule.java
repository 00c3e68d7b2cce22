/*
 * Exposes a ScheduleComponent to scripts as "Schedule". Added events are sorted into an all-day
 * list or a timed list, and the week view is redrawn after each add or clear.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.view.CalendarEventView;

import app.ui.ScheduleComponent;
import app.ui.ScheduleEvent;

public class JsSchedule extends ScheduleComponent {

    public JsSchedule() {
    }

    @Override
    public String getClassName() {
        return "Schedule";
    }

    public void jsConstructor(Object obj) {
        super.jsConstructor();
    }

    public void jsFunction_add(ScheduleEvent obj) {
        // The event's isAllDay flag picks the list, and only its model is stored, not the script
        // object.
        if (obj.isAllDay()) {
            allDayEvents.add(obj.getModel());
        } else {
            normalEvents.add(obj.getModel());
        }
        weekView.refreshScheduleView();
    }

    public void jsFunction_clear() {
        allDayEvents.clear();
        for (CalendarEventView c : eventViews) {
            eventList.removeView(c);
        }
        normalEvents.clear();
        weekView.refreshScheduleView();
    }

    public String jsGet_date() {
        return getDate();
    }

    public void jsSet_date(Object o) {
        setDate(String.valueOf(o));
    }

}
