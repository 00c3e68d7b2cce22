package app.builder;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screen;

/** J10: title, header, footer, contents with content and bottom, row, screens, hr, vr; css and transition from script. */
@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

	@Test
	public void pageSectionsShowAndScriptStylesThem() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j10"));
		try {
			String shown = Pages.await(screen, "\"laid out");
			System.out.println(shown);
			assertTrue(shown, shown.contains("\"laid out false #ff0000\""));
		} finally {
			screen.stop();
		}
	}
}
