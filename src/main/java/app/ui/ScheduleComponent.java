/*
 * Shows a one-day schedule. Its parts are a header inflated from a layout (date, weekday name,
 * previous and next buttons), a vertical list for all-day events, and a scrolling week view for
 * timed events. addEvent sorts each ScheduleEvent's model into a timed list or a pending all-day
 * list. getEventsByTag, the CalendarDataSource method, returns the timed list and turns pending
 * all-day events into views in the list. The header buttons move currentDate by one day and then
 * run the script set with setClickHandler; tapping the date runs the one set with
 * setDateClickHandler. Script errors are shown through ErrorDialogs.
 */
package app.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.DateFormatter;
import app.util.ErrorDialogs;
import cn.brinelin.msm.application.PhoneInfo;
import cn.brinelin.msm.view.CalendarEventView;
import cn.brinelin.msm.view.ScheduleScrollWeekView;
import cn.brinelin.msm.view.ScheduleWeekView;
import cn.fingersoft.liuan.liuan0001.R;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleComponent extends MapWidget implements CalendarDataSource, ItemContainer {

    /**
     * Root returned by getView. It holds the header, then the all-day list, then the week view, in
     * that order.
     */
    protected LinearLayout container;
    protected ScheduleScrollWeekView weekView;
    /**
     * Rebuilt on every getEventsByTag call, and then holds only normalEvents.
     */
    protected List<List<GraphNode>> eventGroups = new ArrayList();
    protected List<GraphNode> normalEvents = new ArrayList();
    /**
     * All-day models waiting to be turned into views. The list is emptied once getEventsByTag has
     * built them.
     */
    protected List<GraphNode> allDayEvents = new ArrayList();
    /**
     * Collects every all-day view that is built; entries are only ever added.
     */
    protected List<CalendarEventView> eventViews = new ArrayList();
    protected LinearLayout eventList;
    private TextView dateText;
    private TextView weekText;
    /**
     * Holds a date string that DateFormatter parses. It stays null until setDate is called.
     */
    private String currentDate;
    /**
     * Script evaluated by the previous and next buttons under the names "leftClick" and
     * "rightClick".
     */
    private String clickHandler;
    private String dateClickHandler;

    @Override
    public void onClickEvent(Object sender, Object args) {
        // args must be a GraphNode; any other type throws ClassCastException.
        onEventClicked(sender, (GraphNode) args);
    }


    private void buildLayout() {
        container = new LinearLayout(context);
        RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.scheduleheader, null);
        eventList = new LinearLayout(context);
        container.setBackgroundColor(Color.WHITE);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        eventList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        eventList.setOrientation(LinearLayout.VERTICAL);
        // This component, as the CalendarDataSource, is passed to the week view.
        weekView = new ScheduleScrollWeekView(context,null,0,this,1, ScheduleWeekView.MinimumMinutes.HalfOfHour,5);
        container.setOrientation(LinearLayout.VERTICAL);
        ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
        // A dead observer cannot take listeners, so in that case the deferred refresh is not
        // registered.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so the week view is refreshed once, just
                    // before the first draw, when sizes are known. Returning true lets that draw
                    // go ahead.
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    weekView.refreshScheduleView();
                    return true;
                }
            });
        }

        dateText = (TextView) layout.findViewById(R.id.scheduleText);
        weekText = (TextView) layout.findViewById(R.id.scheduleWeekText);
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date does nothing unless a date handler is set; otherwise the script
                // is evaluated with this component under the name "onDateClick".
                if(StringUtils.isNotEmpty(dateClickHandler)){
                    try{
                        callback.evaluateString(ScheduleComponent.this,dateClickHandler,"onDateClick",0, null);
                    } catch (Exception e) {
                        ErrorDialogs.showJsError(page, e);
                    }
                }
            }
        });
        Button left = (Button) layout.findViewById(R.id.scheduleLeft);
        Button right = (Button) layout.findViewById(R.id.scheduleRight);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a click handler the button does nothing, not even change the date.
                if(StringUtils.isNotEmpty(clickHandler)){
                    try {
                        Date date = DateFormatter.parseDate(currentDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Setting DAY_OF_YEAR one lower on the default lenient Calendar crosses
                        // year boundaries; for example, January 1 becomes December 31 of the
                        // previous year.
                        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 1);
                        String newcurrentDate = DateFormatter.formatDate(calendar);
                        String dateWeek = weekdayName(newcurrentDate);
                        dateText.setText(newcurrentDate);
                        weekText.setText(dateWeek);
                        currentDate = newcurrentDate;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try{
                        // The handler runs after currentDate is updated, so a script that calls
                        // getDate sees the new day.
                        callback.evaluateString(ScheduleComponent.this,clickHandler,"leftClick",0, null);
                    } catch (Exception e) {
                        ErrorDialogs.showJsError(page, e);
                    }
                }

            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isNotEmpty(clickHandler)){
                    try {
                        Date date = DateFormatter.parseDate(currentDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Same as the previous button, but one day forward; December 31 becomes
                        // January 1.
                        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
                        String newcurrentDate = DateFormatter.formatDate(calendar);
                        String dateWeek = weekdayName(newcurrentDate);
                        dateText.setText(newcurrentDate);
                        weekText.setText(dateWeek);
                        currentDate = newcurrentDate;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try{
                        callback.evaluateString(ScheduleComponent.this,clickHandler,"rightClick",0, null);
                    } catch (Exception e) {
                        ErrorDialogs.showJsError(page, e);
                    }
                }

            }
        });
        container.addView(layout);
        container.addView(eventList);
        container.addView(weekView);

    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        buildLayout();

    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    protected void applyProperties(StyleMap style) {
    }

    @Override
    public void addItem2(MapWidget widget) {
    }

    @Override
    public List<List<GraphNode>> getEventsByTag(int tag) {
        // The tag argument is not used. The result holds one group, the timed events.
        eventGroups.clear();
        eventGroups.add(normalEvents);
        Log.i("TTTTTTTTTTTTTTTT",""+eventGroups.size());

        Log.i("EEEEEEEEEEEEEEEE",""+normalEvents.size());

        // Each pending all-day event becomes a CalendarEventView with a frame as wide as the
        // screen and 100 high. It is added to eventList with 10-pixel margins.
        for (int i = 0; i < allDayEvents.size(); i++) {
            PhoneInfo phoneInfo = PhoneInfo.getInstance();
            int width = phoneInfo.getScreenWidth();
            Frame frame = new Frame(0, 0, width, 100);
            final GraphNode node = allDayEvents.get(i);
            CalendarEventView eventView = new CalendarEventView(context,allDayEvents.get(i),14,12,frame,false);
            eventViews.add(eventView);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(10,10,10,10);
            eventList.addView(eventView, param);
            // Tapping an all-day view evaluates the event's tag script against its ScheduleEvent,
            // just as onEventClicked does but without the toast.
            eventView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = node.getTag();
                    ScheduleEvent schedule = node.getGraph();
                    if (StringUtils.isNotEmpty(tag) && schedule != null) {
                        try {
                            callback.evaluateString(schedule, tag, "onclick", 0, null);
                        } catch (Exception e) {
                            ErrorDialogs.showJsError(page, e);
                        }
                    }
                }
            });
        }
        // Clearing the pending list means each all-day event gets its view once; a later call does
        // not add it again. Events added after this call appear on the next one.
        allDayEvents.clear();
        return eventGroups;
    }

    @Override
    public List<Integer> getLineWidths() {
        // Returns null rather than a list.
        return null;
    }

    public void onEventClicked(Object source, GraphNode eventNode) {
        // For a dirty node with dependents, a long toast shows their count; for example, three
        // dependents give "共有3个event".
        if (eventNode.isDirty()) {
            List<GraphNode> eventNodes = eventNode.getDependents();
            if (eventNodes != null) {
                Toast.makeText(context, String.format("共有%d个event", eventNodes.size()),
                        Toast.LENGTH_LONG).show();
            }
        }

        String tag = eventNode.getTag();
        ScheduleEvent schedule = eventNode.getGraph();
        // The tag holds the script set through ScheduleEvent.setNote. It runs only when the tag is
        // non-empty and the node refers back to a ScheduleEvent.
        if (StringUtils.isNotEmpty(tag) && schedule != null) {
            try {
                callback.evaluateString(schedule, tag, "onclick", 0, null);
            } catch (Exception e) {
                ErrorDialogs.showJsError(page, e);
            }
        }
    }

    @Override
    public String getTitleOfDay(int viewId, int day) {
        return "";
    }

    public void setDate(String datePath) {
        // currentDate is stored before the texts are updated, so it is set even when the date
        // cannot be parsed.
        currentDate = datePath;
        try{
            dateText.setText(datePath);
            String dateWeek = weekdayName(datePath);
            weekText.setText(dateWeek);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDate() {
        return currentDate;
    }

    public void addEvent(ScheduleEvent scheduleEvent) {
        // Each call adds the model again, so adding one event twice lists it twice. getModel also
        // passes a yellow background style to the event before returning the model.
        if(!scheduleEvent.isAllDay()) {
            normalEvents.add(scheduleEvent.getModel());
        } else {
            allDayEvents.add(scheduleEvent.getModel());
        }
    }

    /**
     * Returns the Chinese weekday name for a date, Sunday through Saturday, or "" when the date
     * cannot be parsed. It also writes the date into dateText.
     */
    private String weekdayName(String currentDate) {
        String weekdayName = "";
        try {
            Date date = DateFormatter.parseDate(currentDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            dateText.setText(currentDate);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 for
            // Sunday; a Wednesday gives 4 - 1 = 3.
            switch(dayOfWeek - 1) {
                case 0:
                    weekdayName = "星期日";
                    break;
                case 1:
                    weekdayName = "星期一";
                    break;
                case 2:
                    weekdayName = "星期二";
                    break;
                case 3:
                    weekdayName = "星期三";
                    break;
                case 4:
                    weekdayName = "星期四";
                    break;
                case 5:
                    weekdayName = "星期五";
                    break;
                case 6:
                    weekdayName = "星期六";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekdayName;
    }
    public void setClickHandler(String handler) {
        this.clickHandler = handler;
    }
    public void setDateClickHandler(String dateClickHandler) {
        this.dateClickHandler = dateClickHandler;
    }

}
