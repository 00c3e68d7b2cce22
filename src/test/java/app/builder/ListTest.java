package app.builder;

import static app.builder.LabelImageButtonTest.open;
import static app.builder.LabelImageButtonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ListItem;
import app.ui.Page;
import cn.brinelin.msm.view.xlistview.XListView;
import start.Screen;

/** J12: a list with columns and nested items, more rows, reused rows with pull to refresh, a pinyin-indexed list. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

	@Test
	public void listsShowClickPageRefreshAndSort() throws Exception {
		Screen screen = open("j12", "\"Plantain\"");
		try {
			screen.click("Apple");
			waitFor(screen, "\"clicked apple\"");
			screen.click("More");
			waitFor(screen, "\"rows 4 more false\"");
			assertTrue(screen.print(), screen.print().contains("\"Cherry\""));

			screen.click("Reuse");
			waitFor(screen, "\"Row 1\"");
			assertTrue(screen.print(), !screen.print().contains("\"Row 30\""));
			XListView rows = find(screen.top().getWindow().getDecorView());
			assertHeaderClosed(rows);
			View row = rows.getChildAt(2);
			rows.performItemClick(row, rows.getPositionForView(row), 0);
			waitFor(screen, "\"row 2 clicked\"");
			pullDown(find(screen.top().getWindow().getDecorView()));
			waitFor(screen, "\"refreshed 31\"");
			assertTrue(screen.print(), waitFor(screen, "\"Fresh row\"").print().matches("(?s).*\"Fresh row\".*\"Row 1\".*"));
			assertHeaderClosed(find(screen.top().getWindow().getDecorView()));
			pullDown(find(screen.top().getWindow().getDecorView()));
			waitFor(screen, "\"refreshed 32\"");
			screen.top().onBackPressed();
			screen.settle();

			screen.click("Sorted");
			String shown = waitFor(screen, "\"王五\"").print();
			int at = 0;
			for (String text : new String[] {"#", "8 Ball", "L", "Li Si", "W", "王五", "Z"}) {
				assertTrue(shown, shown.indexOf("\"" + text + "\"", at) > at);
				at = shown.indexOf("\"" + text + "\"", at);
			}
		} finally {
			screen.stop();
		}
	}

	/** A row that a script adds under a collapsed row starts hidden, also when the collapsed row is itself in an open row. */
	@Test
	public void aRowAddedUnderACollapsedRowStartsHidden() throws Exception {
		Screen screen = open("i32-list", "\"Plantain\"");
		try {
			screen.click("Grow");
			ListItem plantain = (ListItem) Page.getPageInstance().getWidget("plantain");
			assertEquals(View.GONE, plantain.getChildItems().get(1).getView().getVisibility());
		} finally {
			screen.stop();
		}
	}

	@Test
	public void reuseListTakesADividerWithAUnit() throws Exception {
		Screen screen = open("j12divider", "\"Row 1\"");
		try {
			assertTrue(screen.print(), find(screen.top().getWindow().getDecorView()).getDividerHeight() == 1);
		} finally {
			screen.stop();
		}
	}

	@Test
	public void reuseListKeepsItemsWithoutSortLabel() throws Exception {
		Screen screen = open("j12mixed", "\"Li Si\"");
		try {
			assertTrue(screen.print(), screen.print().contains("\"Guest\""));
		} finally {
			screen.stop();
		}
	}

	private static XListView find(View view) {
		if (view instanceof XListView) {
			return (XListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			XListView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** After a second of frames the pull's header row is closed: the first item's row starts at the list's top. */
	private static void assertHeaderClosed(XListView list) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			list.getRootView().draw(canvas);
		}
		View first = list.getChildAt(1 - list.getFirstVisiblePosition());
		assertTrue(first.getTop() + " px", first.getTop() <= list.getDividerHeight());
	}

	/** Drags the list down from its top as a finger does. */
	private static void pullDown(XListView list) {
		long t = SystemClock.uptimeMillis();
		int[] ys = {100, 300, 500, 700};
		for (int i = 0; i <= ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(t, t + i * 50, action, 50, ys[Math.min(i, ys.length - 1)], 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
