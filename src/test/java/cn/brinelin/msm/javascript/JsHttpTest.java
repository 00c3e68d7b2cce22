package cn.brinelin.msm.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppRequestHelper;
import start.Screen;

/** J48: $http.download runs in the download service; progress and outcome come back to the page's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class JsHttpTest {

	@Test
	public void downloadReportsProgressAndOutcomeToThePage() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/http"));
		try {
			await(screen, "\"idle\"");
			screen.click("Download");
			await(screen, "\"saved report.txt\"");
			// "17/17" is received/total bytes of "quarterly report\n", which is 17 bytes long.
			assertTrue(screen.print(), screen.print().contains("\"17/17\""));
			File saved = new File(AppRequestHelper.getAttachmentDir(screen.top()), "report.txt");
			assertEquals("quarterly report\n", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

			screen.click("Download missing");
			// Only the prefix is matched because the rest of the failure text may vary.
			await(screen, "\"failed: 404");

			screen.click("Download app");
			await(screen, "\"saved tool.apk\"");
			// The install intent is the last external one sent.
			Intent install = screen.external.get(screen.external.size() - 1);
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(new File(AppRequestHelper.getApkDir(screen.top()), "tool.apk").getPath(), install.getData().getPath());
		} finally {
			screen.stop();
		}
	}

	/** Runs the services that the app starts (Robolectric only records them) and lets the app work until the screen shows the text. */
	public static void await(Screen screen, String text) throws Exception {
		// This waits up to 90 seconds. The final assert reports the screen text on a timeout.
		long end = System.currentTimeMillis() + 90000;
		while (!screen.print().contains(text) && System.currentTimeMillis() < end) {
			Intent started;
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				@SuppressWarnings("unchecked")
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
				// Flags 0 and start id 1 run the service as a first start.
				Robolectric.buildService(type, started).create().startCommand(0, 1);
			}
			screen.settle();
		}
		assertTrue(screen.print(), screen.print().contains(text));
	}
}
