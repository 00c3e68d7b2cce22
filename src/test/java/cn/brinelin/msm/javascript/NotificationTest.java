package cn.brinelin.msm.javascript;

import static cn.brinelin.msm.javascript.PageOpenTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Screen;

/** J6: $page.showNotification and the page it opens; $page.showPagePop. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private Screen screen;

	@After
	public void stop() {
		screen.stop();
	}

	/** Taps the notification that the app shows. */
	private void tapNotification(String text) throws Exception {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The app's notification is looked up under id 0.
		Notification shown = shadowOf(manager).getNotification(0);
		assertEquals("News", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(text));
		// Sending the content intent is what a tap on the notification does.
		shown.contentIntent.send();
		screen.settle();
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given one exactly, or null.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void notificationsOpenTheirPage() throws Exception {
		screen = PageOpenTest.start("src/test/resources/pages/j6");
		until(screen, "\"start\"");
		screen.click("Remote");
		tapNotification("note.xml");
		until(screen, "\"the note page\"");
		// Going back must return to the start page.
		screen.top().onBackPressed();
		until(screen, "\"start\"");
		screen.click("Local");
		tapNotification("file://note.xml");
		until(screen, "\"the local note page\"");
	}

	@Test
	public void notificationOfAPlainTextLeavesThePage() throws Exception {
		screen = PageOpenTest.start("src/test/resources/pages/j6");
		until(screen, "\"start\"");
		// as on a device, an intent that no activity takes throws
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		screen.click("Text");
		tapNotification("notice.txt");
		until(screen, "\"start\"");
		// The page stays and no outside app was started for the plain text.
		assertTrue(screen.external.isEmpty());
	}

	@Test
	public void pagePopShowsAndCloses() throws Exception {
		screen = PageOpenTest.start("src/test/resources/pages/j6");
		until(screen, "\"start\"");
		screen.click("Pop");
		// The latest popup is the one "Pop" just opened.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		assertTrue(find(pop.getContentView(), "in the local pop") != null);
		find(pop.getContentView(), "Pick").performClick();
		screen.settle();
		assertFalse(pop.isShowing());
		until(screen, "\"picked\"");
		screen.click("NoPop");
		// A missing local pop page gives only a toast.
		assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
		screen.click("RemotePop");
		// The remote pop loads asynchronously. This settles up to 20 times until a new popup
		// replaces the old one.
		for (int i = 0; i < 20 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == pop; i++) {
			screen.settle();
		}
		pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(find(pop.getContentView(), "in the pop") != null);
	}
}
