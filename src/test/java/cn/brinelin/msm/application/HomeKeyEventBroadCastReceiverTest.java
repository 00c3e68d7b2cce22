package cn.brinelin.msm.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brinelin.msm.javascript.JsHttpTest;
import start.Screen;

/** J51: the home and recent-apps keys run the page's scripts, the screen going off holds the CPU awake, and "exitapp" ends the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyEventBroadCastReceiverTest {

	@Test
	public void systemBroadcastsReachThePageAndTheApp() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/homekey"));
		try {
			JsHttpTest.await(screen, "\"in front\"");
			MSMApplication app = (MSMApplication) RuntimeEnvironment.getApplication();
			// The "reason" extra tells home apart from recent apps, since both arrive as the same
			// action.
			app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
			JsHttpTest.await(screen, "\"home pressed\"");
			assertTrue(app.isHomeFlag());
			app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
			JsHttpTest.await(screen, "\"recent apps\"");

			// Screen off acquires the wake lock and screen on releases it. Settle lets each
			// receiver run before the check.
			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			screen.settle();
			assertTrue(app.getWakeLock().isHeld());
			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
			screen.settle();
			assertFalse(app.getWakeLock().isHeld());

			// This is a custom action, not a system broadcast.
			app.sendBroadcast(new Intent("exitapp"));
			screen.settle();
			assertNull(screen.print(), screen.top());
		} finally {
			screen.stop();
		}
	}
}
