package app.crash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.util.LogUtil;
import cn.brinelin.msm.Wait;
import start.Screen;

/** J43: the debug log written, uploaded to the server and cleared; a crash captured in the log and posted to the server. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

	@Test
	public void debugLogIsWrittenUploadedAndCleared() throws Exception {
		// Uploads land in the page folder under "uploads", so a temp copy keeps the resource
		// folder unchanged.
		File folder = Files.createTempDirectory("j43").toFile();
		for (String name : new String[] { "index.xml", "second.xml" }) {
			Files.copy(new File("src/test/resources/pages/j43/" + name).toPath(), new File(folder, name).toPath());
		}
		Screen screen = new Screen().start(folder);
		File logs = new File(Environment.getExternalStorageDirectory(), "debuglog");
		try {
			screen.await("Log on");
			screen.click("Log on");
			screen.await("Logged");
			screen.click("Logged");
			// Takes the first file listed in the log folder; list() is null if the folder was
			// never made.
			String log = logs.list()[0];
			assertTrue(new String(Files.readAllBytes(new File(logs, log).toPath())).contains("second.xml"));
			screen.click("Upload log");
			screen.await(log);
			// The upload asks which log to send, offering it as a list row.
			Wait.pick(screen, log);
			// Up to 10 settles until the success toast shows; one may not be enough on a busy
			// machine.
			for (int i = 0; i < 10 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
				screen.settle();
			}
			assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
			// The message lists what did arrive in uploads.
			assertTrue(java.util.Arrays.toString(new File(folder, "uploads").list()), new File(folder, "uploads/" + log).isFile());
			screen.click("Send nowhere");
			assertTrue(screen.await("\"failed\""), screen.print().contains("\"failed\""));
			screen.click("Send logs");
			assertTrue(screen.await("\"sent\""), screen.print().contains("\"sent\""));
			screen.click("Clear log");
			screen.click("确定");
			// Confirming the clear empties the debuglog folder.
			assertEquals(0, logs.list().length);
		} finally {
			screen.stop();
		}
	}

	@Test
	public void crashIsWrittenToTheLog() throws Exception {
		File folder = Files.createTempDirectory("crash").toFile();
		Files.copy(new File("example/index.xml").toPath(), new File(folder, "index.xml").toPath());
		Screen screen = new Screen().start(folder);
		// the crash log goes up over Wi-Fi only
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The shadow's new NetworkInfo has no type name, so it is set to make getTypeName read
		// "WIFI".
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wifi);
		try {
			// Calls the installed default handler directly, as a crash on this thread would,
			// without throwing here.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
					new IllegalStateException("crash for the log"));
			// the log is zipped and posted to the page server, and cleared here once it is there
			for (int i = 0; i < 10 && LogUtil.getLogDirectory().list().length > 0; i++) {
				screen.settle();
			}
			File[] uploads = new File(folder, "uploads").listFiles();
			// listFiles gives null when no "uploads" folder was made.
			assertTrue("nothing reached the page server", uploads != null);
			// Only the first upload and its first zip entry are read.
			try (ZipFile zip = new ZipFile(uploads[0])) {
				String log = new String(zip.getInputStream(zip.entries().nextElement()).readAllBytes());
				assertTrue(log, log.contains("crash for the log"));
			}
		} finally {
			screen.stop();
		}
	}
}
