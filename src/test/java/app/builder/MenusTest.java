package app.builder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.Page;
import start.Screen;

/** J7: each kind of menu opens from the page script and its item runs its onclick. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	@Test
	public void eachMenuOpensAndItsItemRuns() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j7"));
		try {
			screen.await("\"start\"");
			// Each step: the button that opens a menu, the item to pick, and the prefix the item
			// prints.
			String[][] steps = { { "Open nav", "Nav one", "nav" }, { "Open pop", "Pop one", "pop" },
					{ "Open drop", "Drop one", "drop" }, { "Open popup", "Popup one", "popup" } };
			for (String[] step : steps) {
				screen.click(step[0]);
				Pages.clickPopup(screen, step[1]);
				assertTrue(screen.print(), screen.print().contains("\"" + step[2] + " picked\""));
			}
			screen.click("Open act");
			screen.click("Act one");
			assertTrue(screen.print(), screen.print().contains("\"act picked\""));
			// The first options menu item, which has no on-screen text to click.
			shadowOf(screen.top()).clickMenuItem(0);
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"option picked\""));
			screen.click("Open left");
			String shown = Pages.frames(screen);
			assertTrue(shown, shown.contains("\"Left panel\""));
			// A second click closes the left panel before the path menu is opened.
			screen.click("Open left");
			screen.click("Open path");
			View item = Page.getPageInstance().getWidget("pi").getView();
			// Checked first, since performClick works on a hidden view too.
			assertTrue(item.isShown());
			item.performClick();
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"path picked\""));
		} finally {
			screen.stop();
		}
	}

	/** A sliding menu with only a right side opens there, both by openRight and by open. */
	@Test
	public void rightOnlySlidingMenuOpensOnTheRight() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j7right"));
		try {
			screen.await("\"Toggle\"");
			assertTrue(screen.print(), !screen.print().contains("\"Right panel\""));
			screen.click("Open right");
			assertTrue(screen.print(), Pages.frames(screen).contains("\"Right panel\""));
			screen.click("Toggle");
			// Toggle closes an open right panel and opens a closed one.
			assertTrue(screen.print(), !Pages.frames(screen).contains("\"Right panel\""));
			screen.click("Toggle");
			assertTrue(screen.print(), Pages.frames(screen).contains("\"Right panel\""));
		} finally {
			screen.stop();
		}
	}
}
