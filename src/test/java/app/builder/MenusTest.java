package app.builder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
			shadowOf(screen.top()).clickMenuItem(0);
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"option picked\""));
			screen.click("Open left");
			String shown = Pages.frames(screen);
			assertTrue(shown, shown.contains("\"Left panel\""));
			screen.click("Open left");
			screen.click("Open path");
			View item = Page.getPageInstance().getWidget("pi").getView();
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
			assertTrue(screen.print(), !Pages.frames(screen).contains("\"Right panel\""));
			screen.click("Toggle");
			assertTrue(screen.print(), Pages.frames(screen).contains("\"Right panel\""));
		} finally {
			screen.stop();
		}
	}

	/**
	 * A title pop menu opens again after it closes, and one built by script takes its first item; a
	 * pop-up page with two contents holds both; the logout option ends the session.
	 */
	@Test
	public void titleMenusPopPagesAndLogoutWork() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/i30a-menu"));
		try {
			screen.await("\"start\"");
			for (int i = 0; i < 2; i++) {
				screen.click("Open title");
				PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				assertTrue(screen.print(), popup.isShowing() && shows(popup.getContentView(), "Title one"));
				popup.dismiss();
			}
			screen.click("New title");
			assertTrue(screen.print(), screen.print().contains("\"item added\""));
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			popup.dismiss();
			screen.click("Pop pages");
			for (int i = 0; i < 20 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == popup; i++) {
				screen.settle();
			}
			popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(shows(popup.getContentView(), "Page one") && !shows(popup.getContentView(), "Page two"));
			Pages.clickPopup(screen, "Next");
			assertTrue(shows(popup.getContentView(), "Page two") && !shows(popup.getContentView(), "Page one"));
			popup.dismiss();
			SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0);
			user.edit().putBoolean("islogin", true).commit();
			shadowOf(screen.top()).clickMenuItem(0);
			screen.settle();
			assertFalse(user.getBoolean("islogin", true));
		} finally {
			screen.stop();
		}
	}

	/** Whether a view showing the text is on screen under the root. */
	private static boolean shows(View root, String text) {
		View found = Pages.find(root, text);
		return found != null && found.isShown();
	}
}
