package cn.brinelin.msm.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;

import app.bridge.StorageTest;
import start.Screen;

/**
 * J31: the version document switches tracking on at the start, the service posts each GPS fix to
 * the record address; a page locates once, schedules the repeating alarm and stops it; tracking
 * restarts on boot. GPS mode throughout, so no fix goes through Baidu's coordinate service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.Sdk22LocationManager.class)
public class LocationTest {

	/**
	 * A fresh root per test, since Files.copy throws if index.xml is already there.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Filled by the server's thread and read by the test with a timeout.
	 */
	private final BlockingQueue<String> records = new LinkedBlockingQueue<>();

	@Test
	public void startTracksAndPageLocatesOnce() throws Exception {
		Screen screen = start();
		try {
			runStartedService();
			fix(31.5, 117.25);
			assertTrue(screen.await("fix "), screen.print().contains("\"fix 31.5 117.25 true\""));
			// If nothing is posted within 20 seconds, record is null and the check fails there.
			String record = records.poll(20, TimeUnit.SECONDS);
			assertTrue(record, record.contains("latitude=31.5&longitude=117.25&") && record.contains("source=gps"));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void alarmRepeatsTrackingUntilStoppedAndBootRestartsIt() throws Exception {
		Screen screen = start();
		try {
			runStartedService();
			fix(31.5, 117.25);
			screen.click("Track");
			ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			// 60000 ms, a fix once a minute.
			assertEquals(60000, alarm.getIntervalMs());
			// Emptied first, so the next drain sees only what the alarm started.
			drainStartedServices();
			alarm.operation.send();
			screen.settle();
			assertEquals(LocationService.class.getName(), drainStartedServices());

			// The package makes the boot broadcast reach only this app's own receiver.
			app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
			screen.settle();
			assertEquals(LocationService.class.getName(), drainStartedServices());

			screen.click("Stop");
			// Stop must cancel the alarm, leaving nothing scheduled.
			assertNull(alarms.getNextScheduledAlarm());
		} finally {
			screen.stop();
		}
	}

	/** Serves the location pages with a version document whose record address is this test's. */
	private Screen start() throws Exception {
		// Port 0 picks a free port; a backlog of 0 takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			records.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends headers only, with no response body.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		File pages = new File("src/test/resources/pages/location");
		File root = folder.getRoot();
		Files.copy(new File(pages, "index.xml").toPath(), new File(root, "index.xml").toPath());
		Files.write(new File(root, "version.xml").toPath(), new String(Files.readAllBytes(new File(pages, "version.xml")
				.toPath()), StandardCharsets.UTF_8).replace("RECORD", "http://127.0.0.1:" + server.getAddress().getPort() + "/record")
				.getBytes(StandardCharsets.UTF_8));
		// GPS must be on before the start, so tracking begins in GPS mode.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Screen screen = new Screen().start(root);
		// The page shows "-" until it has a fix.
		screen.await("\"-\"");
		return screen;
	}

	private LocationManager locationManager() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Runs the location service that the app asked for, as the system would, and lists it as running. */
	private void runStartedService() {
		// One second of looper time for the program's start request to be queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent intent = shadowOf(app).getNextStartedService();
		// Other started services are skipped; if none is LocationService, intent ends up null and
		// the loop throws.
		while (!LocationService.class.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(app).getNextStartedService();
		}
		// Flags 0, start id 1, as for a first start.
		Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = intent.getComponent();
		// Listed as running, so checks on the service's state find it.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
	}

	/** The platform keeps GpsStatus listeners for apps that target SDK 22, as this one does. */
	@Implements(LocationManager.class)
	public static class Sdk22LocationManager extends ShadowLocationManager {
		/**
		 * Registration reports success; the listener itself is never called.
		 */
		@Implementation
		protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
			return true;
		}

		@Implementation
		protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		}
	}

	/** The last service the app asked to start since the previous call. */
	private String drainStartedServices() {
		String last = null;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Reads until the queue is empty; null when nothing was started.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			last = i.getComponent().getClassName();
		}
		return last;
	}

	private void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// A new Location's time is 0, so the fix is stamped with now.
		location.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(location);
	}
}
