package app.builder;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screen;

/** J8: a home page of tabs with a tab bar, and a tabs page opened from it in TabView. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	@Test
	public void tabsSwitchAndTabBarItemsRun() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j8"));
		try {
			String shown = screen.await("\"tab one body\"");
			assertTrue(shown, shown.contains("\"Second tab\""));
			screen.click("Bar two");
			// A tab switch may animate, so a second of frames runs before the screen is printed.
			shown = Pages.frames(screen);
			assertTrue(shown, shown.contains("\"changed clicked\""));
			screen.click("Second tab");
			shown = Pages.frames(screen);
			assertTrue(shown, shown.contains("\"tab two body\""));
			screen.click("First tab");
			screen.click("Bar one");
			screen.click("Add tab");
			screen.click("Added tab");
			shown = Pages.frames(screen);
			assertTrue(shown, shown.contains("\"added tab body\""));
			screen.click("First tab");
			// Only lets the switch back to the first tab finish before its button is clicked; the
			// printout is not needed.
			Pages.frames(screen);
			screen.click("Open tab page");
			shown = screen.await("\"inner script ran\"");
			// The tab page opens as its own activity, so the print starts with its TabView
			// heading.
			assertTrue(shown, shown.startsWith("== TabView") && shown.contains("\"inner script ran\""));
			screen.click("Show three");
			shown = Pages.frames(screen);
			assertTrue(shown, shown.contains("\"inner three body\""));
			screen.click("Inner two");
			shown = Pages.frames(screen);
			assertTrue(shown, shown.contains("\"inner two body\""));
		} finally {
			screen.stop();
		}
	}
}
