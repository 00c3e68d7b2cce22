package cn.brinelin.msm.javascript;

import static cn.brinelin.msm.javascript.PageOpenTest.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screen;

/** J5: $page.setTimeout / clearTimeout and setInterval / clearInterval. */
@RunWith(RobolectricTestRunner.class)
public class TimersTest {

	private Screen screen;

	@After
	public void stop() {
		screen.stop();
	}

	@Test
	public void timersFireUntilCleared() throws Exception {
		screen = PageOpenTest.start("src/test/resources/pages/j5");
		until(screen, "\"waiting\"");
		screen.click("Later");
		until(screen, "\"timeout fired\"");
		// Only a real wait carries the page past the cleared timeout's time.
		Thread.sleep(600); // past the cleared one's time
		screen.settle();
		assertFalse(screen.print(), screen.print().contains("cleared timeout fired"));
		// the interval fires at once, then each second of the clock
		screen.click("Tick");
		until(screen, "\"ticks 1\"");
		// 2100 ms of main looper time holds ticks at 1000 and 2000 ms: one at once plus two makes
		// 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		until(screen, "\"ticks 3\"");
		screen.click("Stop");
		// Three more seconds with the interval cleared must not add a tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screen.settle();
		assertTrue(screen.print(), screen.print().contains("\"ticks 3\""));
	}
}
