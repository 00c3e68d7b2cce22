package cn.brinelin.msm.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.android.pushservice.PushManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brinelin.msm.javascript.JsHttpTest;
import start.Screen;

/** J49: the minute tick keeps push alive, resuming it once a quarter of an hour has passed since the last check. */
@RunWith(RobolectricTestRunner.class)
public class MyBroadcastReceiverTest {

	@Test
	public void minuteTickResumesPushAfterAQuarterOfAnHour() throws Exception {
		Screen screen = new Screen().start(new File("example"));
		try {
			JsHttpTest.await(screen, "\"Welcome to the example pages.\"");
			MSMApplication app = (MSMApplication) RuntimeEnvironment.getApplication();
			SharedPreferences timer = app.getSharedPreferences("pushtimer", 0);

			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			screen.settle();
			// The first tick stores the time of the check.
			long first = timer.getLong("lasttime", 0);
			assertTrue(first > 0);
			// Fourteen minutes back is under the quarter hour, so the tick must leave the stored
			// time as it is.
			long fourteenMinutesAgo = first - 14 * 60000;
			timer.edit().putLong("lasttime", fourteenMinutesAgo).commit();
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			screen.settle();
			assertEquals(fourteenMinutesAgo, timer.getLong("lasttime", 0));

			// Fifteen minutes back reaches the quarter hour. The tick resumes push and stores a
			// new time no earlier than the first.
			timer.edit().putLong("lasttime", first - 15 * 60000).commit();
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			screen.settle();
			assertTrue(PushManager.isPushEnabled(app));
			assertTrue(timer.getLong("lasttime", 0) >= first);
		} finally {
			screen.stop();
		}
	}
}
