package app.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.Page;
import start.Screen;

/** J10: title, header, footer, contents with content and bottom, row, screens, hr, vr; css and transition from script. */
@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

	@Test
	public void pageSectionsShowAndScriptStylesThem() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j10"));
		try {
			String shown = screen.await("\"laid out");
			assertTrue(shown, shown.contains("\"laid out false #ff0000\""));
			for (String part : new String[] { "Left", "Layout", "Right", "Header text", "Added to header", "Row one",
					"Row two", "Screen one", "Bottom text", "Footer text" }) {
				assertTrue(part + " in " + shown, shown.contains("\"" + part + "\""));
			}
			ViewGroup footer = (ViewGroup) Page.getPageInstance().getWidget("f").getView();
			// 0xffff0000 is #ff0000 with full alpha, the color given to the footer's first child.
			assertEquals(0xffff0000, ((GradientDrawable) footer.getChildAt(0).getBackground()).getColor().getDefaultColor());
			// A transition leaves an Animation set on the view.
			assertNotNull(Page.getPageInstance().getWidget("out").getView().getAnimation());
			screen.click("Show second");
			// After the switch only the second content is shown, so Row one must be gone.
			shown = Pages.frames(screen);
			assertTrue(shown, shown.contains("\"Second content\"") && !shown.contains("\"Row one\""));
		} finally {
			screen.stop();
		}
	}
}
