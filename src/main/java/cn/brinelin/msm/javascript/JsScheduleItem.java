/*
 * Exposes a ScheduleEvent to scripts as "ScheduleItem" with read-only title, content, startTime
 * and endTime properties; the constructor argument is ignored.
 */
package cn.brinelin.msm.javascript;

import app.ui.ScheduleEvent;

public class JsScheduleItem extends ScheduleEvent {

    public JsScheduleItem() {
    }

    @Override
    public String getClassName() {
        return "ScheduleItem";
    }

    public void jsConstructor(Object obj) {
        super.jsConstructor();
    }

    public String jsGet_title() {
        return getTitle();
    }

    public String jsGet_content() {
        // content reads the event's location.
        return getLocation();
    }

    public String jsGet_startTime() {
        return getStartTime();
    }

    public String jsGet_endTime() {
        return getEndTime();
    }

}
