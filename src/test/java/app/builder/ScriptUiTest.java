package app.builder;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screen;

/** J9: a page script finds widgets by id with $ and builds new ones with $C, by name and from an XML template. */
@RunWith(RobolectricTestRunner.class)
public class ScriptUiTest {

	@Test
	public void scriptFindsAndBuildsWidgets() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j9"));
		try {
			String shown = screen.await("\"found made by name, true, true\"");
			assertTrue(shown, shown.contains("\"made by name\"") && shown.contains("\"from template\"")
					&& shown.contains("\"pressed by script\""));
			// a menu item built from a template joins its menu and runs its onclick
			screen.click("Open nav");
			Pages.clickPopup(screen, "Nav from template");
			assertTrue(screen.print(), screen.print().contains("\"template item ran\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void scriptTakesWidgetsOutOfTheTitleBar() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/i30b-title"));
		try {
			screen.await("\"More\"");
			screen.click("Clean");
			String shown = screen.await("\"cleaned\"");
			assertTrue(shown, !shown.contains("\"More\"") && !shown.contains("\"Heading\"") && !shown.contains("\"Back\""));
		} finally {
			screen.stop();
		}
	}
}
