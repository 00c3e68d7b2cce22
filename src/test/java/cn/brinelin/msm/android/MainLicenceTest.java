package cn.brinelin.msm.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brinelin.msm.javascript.JsHttpTest;
import start.Screen;

/** J52: a version document that declares the licence invalid stops the start with its message. */
@RunWith(RobolectricTestRunner.class)
public class MainLicenceTest {

	@Test
	public void invalidLicenceShowsTheMessageAndOpensNoPage() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/licence"));
		try {
			// The message shows while Main is still the top activity.
			JsHttpTest.await(screen, "\"This client's licence has lapsed.\"");
			assertTrue(screen.top() instanceof Main);
			// No page has opened behind the message.
			assertFalse(screen.print().contains("Home page"));
			screen.click("确定");
			// After the message is confirmed no activity is left, so the start has stopped.
			assertNull(screen.print(), screen.top());
		} finally {
			screen.stop();
		}
	}
}
