/*
 * Holds one schedule entry set from script and mirrors it into a GraphNode model for the schedule
 * view; it has no view of its own. The model is created in jsConstructor, so setters that write to
 * it need that call to have run first. Start and end times become half-hour slot indexes. Title,
 * location and note become the model's label, name and tag, and the background style becomes its
 * color.
 */
package app.ui;

import android.view.View;

import app.util.ViewStyler;
import util.StringUtils;

public class ScheduleEvent extends MapWidget {

    private String startTime;
    private String endTime;
    private String note;
    private String title;
    private String location;
    private boolean allDay;

    private GraphNode model;



    @Override
    public void jsConstructor() {
        super.jsConstructor();
        initModel();
    }

    private void initModel() {

       model = new GraphNode();
       model.setGraph(this);
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    protected void applyProperties(StyleMap style) {
        if (style != null) {
            // Without a background property the color defaults to red.
            String bgColor = style.getProperty("background", "red");
            int colorVal = ViewStyler.parseColor(bgColor);
            model.setColor(colorVal);
        }
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
        if(StringUtils.isNotEmpty(startTime)) {
            // Times must look like "H:MM"; a missing colon or a non-numeric part throws. Minutes
            // from 15 to 45 round to :30, those under 15 to :00, and those over 45 to the next
            // hour. The slot is total minutes / 30: "9:20" becomes 9:30, giving 570 / 30 = 19, and
            // "9:50" becomes 10:00, giving 20.
            String hourString = startTime.split(":")[0].trim();
            String minuteString = startTime.split(":")[1].trim();
            int hour = Integer.valueOf(hourString);
            int minute = Integer.valueOf(minuteString);
            // round to the nearest half-hour slot
            if(minute >= 15 && minute <= 45) {
                minute = 30;
            } else if(minute < 15) {
                minute = 0;
            } else {
                minute = 0;
                hour += 1;
            }
            int t = (minute + hour * 60) / 30;
            model.setPosX(t);
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        if(StringUtils.isNotEmpty(endTime)) {
            String hourString = endTime.split(":")[0].trim();
            String minuteString = endTime.split(":")[1].trim();
            int hour = Integer.valueOf(hourString);
            int minute = Integer.valueOf(minuteString);
            if(minute >= 15 && minute <= 45) {
                minute = 30;
            } else if(minute < 15) {
                minute = 0;
            } else {
                minute = 0;
                hour += 1;
            }
            // The end slot is one less, so it names the last half-hour covered: "10:00" gives 600
            // / 30 - 1 = 19, the same slot as a 9:30 start.
            int t = (minute + hour * 60) / 30 - 1;
            model.setPosY(t);
        }
    }

    public String getEndTime() {
        return endTime;
    }

    public void setNote(String note) {
        // The note becomes the model's tag, which ScheduleComponent evaluates as the click script.
        this.note = note;
        model.setTag(note);
    }

    public String getTitle() {
        return title;
    }

    public void setLocation(String location) {
        this.location = location;
        model.setName(location);
    }

    public String getLocation() {
        return location;
    }

    public void setTitle(String title) {
        this.title = title;
        model.setLabel(title);
    }

    public void setAllDay(String type) {
        // Only the exact string "true" sets all-day. Anything else, including null or "TRUE",
        // clears it.
        if ("true".equals(type)){
            allDay =true;
        }else {
            allDay = false;
        }

    }

    public boolean isAllDay() {
        return allDay;
    }

    public GraphNode getModel() {
        // Every call passes a yellow background style before returning the model.
        addPropertiesFrom("background:yellow");
        return model;
    }

}
