package cn.brinelin.msm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppRequestHelper;
import cn.brinelin.msm.Wait;
import cn.fingersoft.liuan.liuan0001.R;
import start.Screen;

/** J1: the resource sync, the guide pages on first run, and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartSyncTest {

	private static final String PAGES = "src/test/resources/pages/";

	@Test
	public void syncDownloadsUnzipsAndDeletes() throws Exception {
		// The pages are copied to a temporary folder. Deleting res/a.txt below then leaves the
		// checked-in pages untouched.
		File folder = Files.createTempDirectory("j1").toFile();
		new File(folder, "res").mkdirs();
		for (String name : new String[] { "index.xml", "res/a.txt", "res/pack.zip" }) {
			Files.copy(new File(PAGES + "j1sync/" + name).toPath(), new File(folder, name).toPath());
		}
		Screen screen = new Screen().start(folder);
		// This is the local folder that the sync writes into and deletes from.
		String dir = AppRequestHelper.getAppDir(RuntimeEnvironment.getApplication());
		try {
			assertTrue(screen.await("Synced home"), screen.print().contains("Synced home"));
			assertEquals("kept", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())).trim());
			assertEquals("zipped", new String(Files.readAllBytes(new File(dir, "inner/b.txt").toPath())).trim());
		} finally {
			screen.stop();
		}
		// The second start runs without a.txt on the source. The sync must then remove the local
		// a.txt, while pack.zip, still on the source, stays.
		new File(folder, "res/a.txt").delete();
		screen = new Screen().start(folder);
		try {
			screen.await("Synced home");
			assertFalse(new File(dir, "a.txt").exists());
			assertTrue(new File(dir, "pack.zip").exists());
		} finally {
			screen.stop();
		}
	}

	@Test
	public void guidePagesShowOnFirstRunAndLeadToTheHomePage() throws Exception {
		Screen screen = new Screen().start(new File(PAGES + "j1guide"));
		try {
			screen.await("GuidePageActivity");
			assertTrue(screen.print(), screen.top() instanceof GuidePageActivity);
			screen.top().findViewById(R.id.btnPage).performClick();
			assertTrue(screen.await("Synced home"), screen.print().contains("Synced home"));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void versionWithAnInstallOffersTheUpdate() throws Exception {
		Screen screen = new Screen().start(new File(PAGES + "j1update"));
		try {
			assertTrue(screen.await("以后再说"), screen.top() instanceof DialogActivity);
			screen.click("立即更新");
			// This gives up to 10 settles for the download to finish and send its install intent.
			for (int i = 0; i < 10 && screen.external.isEmpty(); i++) {
				screen.settle();
			}
			assertEquals(screen.print(), 1, screen.external.size());
			Intent install = screen.external.get(0);
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals("apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())).trim());
		} finally {
			screen.stop();
		}
	}

	@Test
	public void laterLoadsTheResourcesAndTheHomePage() throws Exception {
		Screen screen = new Screen().start(new File(PAGES + "j1update"));
		try {
			screen.await("以后再说");
			screen.click("以后再说");
			assertTrue(screen.await("Synced home"), screen.print().contains("Synced home"));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void anInvalidLicenceStopsTheStartWithItsMessage() throws Exception {
		Screen screen = new Screen().start(new File(PAGES + "j1invalid"));
		try {
			assertTrue(screen.await("This copy has expired."), screen.print().contains("This copy has expired."));
			screen.click("确定");
			// No top activity left means the dismissed message ended the app.
			assertNull(screen.print(), screen.top());
		} finally {
			screen.stop();
		}
	}
}
