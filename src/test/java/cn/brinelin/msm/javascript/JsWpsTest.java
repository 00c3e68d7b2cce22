package cn.brinelin.msm.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.AppRequestHelper;
import cn.brinelin.msm.android.PageView;
import start.Screen;

/** J47 and J52: $wps opens Word and PDF documents only behind the licence check, which refuses here. */
@RunWith(RobolectricTestRunner.class)
public class JsWpsTest {

	@Test
	public void pdfIsFetchedAndItsViewerRefusesWithoutLicence() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/wps"));
		try {
			JsHttpTest.await(screen, "\"idle\"");
			screen.click("Read PDF");
			// Toasts are counted from the start of the test, so this waits for the first one.
			awaitToast(screen);
			assertEquals("产品未注册！", ShadowToast.getTextOfLatestToast());
			assertTrue(screen.top() instanceof PageView);
			// The PDF is saved before the viewer refuses it.
			assertTrue(new File(AppRequestHelper.getAttachmentDir(screen.top()), "contract.pdf").isFile());
			assertTrue(screen.print(), screen.print().contains("\"idle\""));

			screen.click("Read missing PDF");
			JsHttpTest.await(screen, "\"failed: ");
		} finally {
			screen.stop();
		}
	}

	@Test
	public void officeControlRefusesWithoutLicence() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/wps"));
		try {
			JsHttpTest.await(screen, "\"idle\"");
			screen.click("Edit document");
			awaitToast(screen);
			assertEquals("产品未注册！", ShadowToast.getTextOfLatestToast());
			// A refusal writes no licence file and starts no outside app.
			assertFalse(new File(screen.top().getFilesDir(), "iAppOffice.lic").exists());
			assertTrue(screen.external.isEmpty());
		} finally {
			screen.stop();
		}
	}

	/**
	 * Returns after 90 seconds even when no toast has shown. The following assertEquals then
	 * fails.
	 */
	private static void awaitToast(Screen screen) throws Exception {
		long end = System.currentTimeMillis() + 90000;
		while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
			screen.settle();
		}
	}
}
