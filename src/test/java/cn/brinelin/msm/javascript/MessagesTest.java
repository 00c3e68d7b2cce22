package cn.brinelin.msm.javascript;

import static cn.brinelin.msm.javascript.PageOpenTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.LogUtil;
import start.Screen;

/**
 * J4: confirm with its callbacks, hint, log, the busy spinner, exit and quit. alert and the one
 * argument confirm wait in a nested main loop that Robolectric's main looper can't run.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private Screen screen;

	@After
	public void stop() {
		screen.stop();
	}

	@Test
	public void messagesShowAndWaitForTheUser() throws Exception {
		screen = PageOpenTest.start("src/test/resources/pages/j4");
		until(screen, "\"start\"");
		screen.click("Go");
		until(screen, "\"Go?\"");
		screen.click("确定");
		until(screen, "\"went\"");
		screen.click("Go");
		// The second confirm is answered with cancel, which runs the other callback.
		screen.click("取消");
		until(screen, "\"stayed\"");
		screen.click("Hint");
		assertEquals("a hint", ShadowToast.getTextOfLatestToast());
		File[] logs = LogUtil.getLogDirectory().listFiles();
		// The logged line is expected in the first file that the log directory lists.
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("logged line"));
		screen.click("Wait");
		until(screen, "\"please wait\"");
		screen.click("Done");
		// "Done" hides the busy spinner.
		assertFalse(screen.print(), screen.print().contains("please wait"));
		screen.click("Exit");
		// Exit leaves no activity on top.
		assertNull(screen.print(), screen.top());
	}

	@Test
	public void quitEndsTheApp() throws Exception {
		screen = PageOpenTest.start("src/test/resources/pages/j4");
		until(screen, "\"start\"");
		screen.click("Quit");
		assertNull(screen.print(), screen.top());
	}
}
