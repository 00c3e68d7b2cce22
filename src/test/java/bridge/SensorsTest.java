package bridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.bridge.StorageTest;
import start.Screen;

/** J32, J33: a page script reads the accelerometer and the compass once each. */
@RunWith(RobolectricTestRunner.class)
public class SensorsTest {

	private final ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.SENSOR_SERVICE));

	@Test
	public void pageShowsTheAccelerationAndTheHeading() throws Exception {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors.addSensor(accelerometer);
		sensors.addSensor(orientation);
		Screen screen = new Screen().start(new File("src/test/resources/pages/sensors"));
		try {
			screen.await("\"-\"");
			send(accelerometer, 0.5f, -1f, 9.75f);
			send(orientation, 90f, 0f, 0f);
			screen.settle();
			String shown = screen.print();
			assertTrue(shown, shown.contains("\"acceleration 0.5 -1 9.75\""));
			assertTrue(shown, shown.contains("\"heading 90 true 90\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void pageIsToldWhenTheDeviceHasNoSuchSensor() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/sensors"));
		try {
			String shown = screen.await("compass error");
			assertTrue(shown, shown.contains("\"no accelerometer\""));
			assertTrue(shown, shown.contains("\"compass error 20\""));
		} finally {
			screen.stop();
		}
	}

	/** A reading asked for while a watch runs still reaches its callback when the watch's next tick comes first. */
	@Test
	public void aReadingAskedForDuringAWatchArrives() throws Exception {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors.addSensor(accelerometer);
		sensors.addSensor(orientation);
		Screen screen = new Screen().start(new File("src/test/resources/pages/i32-sensorwatch"));
		try {
			screen.await("\"-\"");
			Thread.sleep(300);
			send(accelerometer, 1f, 0f, 0f);
			send(orientation, 10f, 0f, 0f);
			screen.await("\"watching\"");
			Thread.sleep(500);
			send(accelerometer, 2f, 0f, 0f);
			send(orientation, 20f, 0f, 0f);
			screen.settle();
			String shown = screen.print();
			assertTrue(shown, shown.contains("\"once 2\""));
			assertTrue(shown, shown.contains("\"once 20\""));
		} finally {
			screen.stop();
		}
	}

	/** As the platform does: a listener hears the accuracy first, then the reading. */
	private void send(Sensor sensor, float... values) {
		for (SensorEventListener listener : new ArrayList<>(sensors.getListeners())) {
			if (sensors.hasListener(listener, sensor)) {
				listener.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
			}
		}
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values)
				.setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build(), sensor);
	}
}
