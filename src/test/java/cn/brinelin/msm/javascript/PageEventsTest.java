package cn.brinelin.msm.javascript;

import static cn.brinelin.msm.javascript.PageOpenTest.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;



import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import start.Screen;

/** J3: the page's event scripts, from an included script file. */
@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {

	private Screen screen;

	@After
	public void stop() {
		screen.stop();
	}

	@Test
	public void pageEventsRunTheirScripts() throws Exception {
		screen = PageOpenTest.start("src/test/resources/pages/j3");
		until(screen, "\"active\"");
		Activity home = screen.top();
		home.onWindowFocusChanged(true); // as the window manager does when the page shows
		// A second focus gain must not fire load again: the expected list holds load only once.
		home.onWindowFocusChanged(true);
		until(screen, "\"active,load\"");
		// the page stops and comes back
		new Instrumentation().callActivityOnStop(home);
		new Instrumentation().callActivityOnResume(home);
		until(screen, "\"active,load,inactive,active\"");
		// a shake: two readings far apart in force
		SensorEventListener shaken = (SensorEventListener) home;
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shaken.onSensorChanged(SensorEventBuilder.newBuilder().setValues(new float[] {0, 0, 0})
				.setSensor(accelerometer).build());
		// Puts time between the two readings as well as force, before the far stronger second one.
		Thread.sleep(100);
		shaken.onSensorChanged(SensorEventBuilder.newBuilder().setValues(new float[] {30, 30, 30})
				.setSensor(accelerometer).build());
		// Only the end of the list is matched, since everything before it was checked already.
		until(screen, "inactive,active,shake\"");
		home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		until(screen, "shake,home\"");
		home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		until(screen, "home,longhome\"");
		// An unchanged copy of the current configuration is still enough for the page's turn
		// event.
		home.onConfigurationChanged(new Configuration(home.getResources().getConfiguration()));
		until(screen, "longhome,turn\"");
		// onback and onunload of the second page
		screen.click("Second");
		until(screen, "\"second page\"");
		screen.top().onBackPressed();
		// The onback script shows its toast before the page closes.
		assertEquals("back pressed", ShadowToast.getTextOfLatestToast());
		until(screen, "turn,active\"");
		// The unload toast comes after the first page is active again.
		assertEquals("unloaded", ShadowToast.getTextOfLatestToast());
	}
}
