package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.Screen;

/**
 * J45, J46: sharing to and logging in with a social platform report that it isn't available,
 * one-key sharing offers the text to the phone's apps, and a payment stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void pageSharesLogsInAndPays() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/share"));
		try {
			String shown = screen.await("login ");
			assertTrue(shown, shown.contains("\"share failed: java.lang.IllegalStateException: platform Wechat is not available\""));
			assertTrue(shown, shown.contains("\"login failed: java.lang.IllegalStateException: platform QQ is not available\""));

			screen.click("Share");
			// The chooser is the last entry of screen.external; its EXTRA_INTENT holds the send
			// intent with the text.
			Intent chooser = screen.external.get(screen.external.size() - 1);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("Read this http://example.org/a", send.getStringExtra(Intent.EXTRA_TEXT));

			screen.click("Pay");
			// Pay reports through a toast, not the printed screen.
			assertEquals("支付不可用，订单未支付", ShadowToast.getTextOfLatestToast());
		} finally {
			screen.stop();
		}
	}
}
