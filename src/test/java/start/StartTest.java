package start;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: from the launcher to the home page of the README's example, and its button to the second page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void homePageShowsAndItsButtonOpensTheSecondPage() throws Exception {
		Screen screen = new Screen().start(new File("example"));
		try {
			// The screen is the failure message, so a failed check shows it all. The quotes tie
			// the text to one view's whole text.
			assertTrue(screen.print(), screen.print().contains("\"Welcome to the example pages.\""));
			screen.click("Next page");
			assertTrue(screen.print(), screen.print().contains("\"This is the second page.\""));
		} finally {
			screen.stop();
		}
	}
}
