/*
 * Exposes a calendar widget to scripts as Calendar. value and date both read the selected date,
 * and the on* setters store script callbacks exactly as given. mark() takes a comma-separated
 * string and passes its parts to setMarkedDates.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.CalendarWidget;

import app.util.JsUtils;

/**
 * 日历View，支持JS对象。
 *
 */
public class JsCalendar extends CalendarWidget {
  @Override
  public String getClassName() {
    return "Calendar";
  }

  public void jsConstructor(Object object) {
    super.jsConstructor();
  }

  public String jsGet_value() {
    return getSelectedDate();
  }

  public String jsGet_month() {
    return getYearMonth();
  }

  public String jsGet_date() {
    return getSelectedDate();
  }

  public void jsSet_date(String date) {
    setStartDate(date);
  }

  public Object jsGet_onselect() {
    return getSelectCallback();
  }

  public void jsSet_onselect(Object onselect) {
    setSelectCallback(onselect);
  }

  public Object jsGet_onlongclick() {
    return buildLayout();
  }

  public void jsSet_onlongclick(Object onlongclick) {
    setLongClickCallback(onlongclick);
  }

  public Object jsGet_onmonthchange() {
    return getMonthChangeCallback();
  }

  public void jsSet_onmonthchange(Object onmonthchange) {
    setMonthChangeCallback(onmonthchange);
  }

  /**
   * Non-string arguments are ignored. The split does not trim, and Java drops trailing empty
   * parts: "a,b" gives two entries, "a, b" keeps " b" with its space, "a,b," still gives two, and
   * "" gives one empty entry. Copying into an ArrayList makes the list resizable, unlike
   * Arrays.asList.
   */
  public void jsFunction_mark(Object object) {
    if (object instanceof String) {
      String[] markDates = ((String) object).split(",");
      setMarkedDates(new ArrayList<String>(Arrays.asList(markDates)));
    }
  }

  public static Object jsFunction_css(Context env, Scriptable module, Object[] params, Function function) {
    return JsUtils.accessProperty(module, params);
  }
}
