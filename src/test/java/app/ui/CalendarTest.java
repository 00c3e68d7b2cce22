package app.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brinelin.msm.view.DateWidgetDayCell;
import start.Screen;

/** J15: calendar, schedule and sign clock, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	@Test
	public void calendarScheduleAndSignClockAnswerTheScript() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/calendar"));
		try {
			screen.await("Read");
			screen.click("Read");
			assertTrue(screen.print(), screen.print().contains("\"2026-12-14|2026-12-14|Sign in\""));
			assertTrue(screen.print(), screen.print().contains("TextView #scheduleText \"2026-12-14\"\n")
					&& screen.print().contains("TextView #scheduleWeekText \"星期一\"\n"));
			// ">" moves to the next month, shown as "2027-1" with the month unpadded.
			screen.click(">");
			assertTrue(screen.print(), screen.print().contains("\"2027-1\""));
			// The helper matches January only, the month shown after ">".
			day(screen.top().getWindow().getDecorView(), 20).doItemClick();
			// doItemClick does not settle, so the script's answer is printed only after this.
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"picked 2027-01-20\""));
		} finally {
			screen.stop();
		}
	}

	/** The cell of the shown month's day, as the user taps it. */
	private static DateWidgetDayCell day(View view, int day) {
		// Calendar.MONTH is zero-based, hence the JANUARY constant. The month check skips cells
		// with the same day number from the months before or after that the grid may also show.
		if (view instanceof DateWidgetDayCell && ((DateWidgetDayCell) view).getDate().get(Calendar.DAY_OF_MONTH) == day
				&& ((DateWidgetDayCell) view).getDate().get(Calendar.MONTH) == Calendar.JANUARY) {
			return (DateWidgetDayCell) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			DateWidgetDayCell found = day(((ViewGroup) view).getChildAt(i), day);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
