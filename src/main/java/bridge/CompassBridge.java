package bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.javascript.JsCompassError;
import cn.brinelin.msm.javascript.JsCompassHeading;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import app.ui.Page;

import app.util.ErrorDialogs;
import app.util.JsUtils;

/**
 * Script-facing compass that delivers a single heading per registration, either once or on a
 * timer, in the way AccelerationSensor does for the accelerometer.
 */
@SuppressWarnings("deprecation")
public class CompassBridge extends ScriptableObject implements SensorEventListener {
	private Page host;
	private SensorManager sensorManager;
	private Function onChangeCallback;
	private Function timerCallback;
	/**
	 * Mode 1 also sends each reading to the watch callback. A pending getCurrentHeading callback
	 * gets the next reading in either mode.
	 */
	private int sensorMode = 0;

	@Override
	public String getClassName() {
		return null;
	}

	public void jsConstructor() {
		host = JsUtils.asPage(this);
		sensorManager = (SensorManager) host.getActivity().getSystemService(
				Context.SENSOR_SERVICE);
	}

	private Sensor getSensor() {
		return sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		sensorManager.unregisterListener(this);
		CompassHeadingBridge heading = (CompassHeadingBridge) JsUtils.createElement(host,
				"CompassHeading", JsCompassHeading.class);
		heading.setMagneticHeading(event.values[0]);
		// No location is known here to correct for declination, so true heading is the magnetic one.
		heading.setTrueHeading(event.values[0]);
		heading.setHeadingAccuracy(event.accuracy);
		heading.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		Function once = onChangeCallback;
		onChangeCallback = null;
		call(once, heading);
		if (sensorMode == 1) {
			call(timerCallback, heading);
		}
	}

	private void call(Function callback, Object arg) {
		if (callback == null) {
			return;
		}
		try {
			callback.call(host.getPageCallback(), host, this, new Object[] { arg });
		} catch (Exception e) {
			ErrorDialogs.showJsError(host, e);
		}
	}

	private void notifyError(Function onError) {
		CompassErrorBridge error = (CompassErrorBridge) JsUtils.createElement(host,
				"CompassError", JsCompassError.class);
		error.setCode("20");
		call(onError, error);
	}

	public void getCurrentHeading(Function onChange, Function onError) {
		Sensor sensor = getSensor();
		if (sensor == null) {
			notifyError(onError);
			return;
		}
		sensorMode = 0;
		onChangeCallback = onChange;
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	/**
	 * Reads the heading every "frequency" ms (3000 by default) and returns the id clearWatch takes.
	 */
	public String watchHeading(Function onChange, Function onError, NativeObject options) {
		final Sensor sensor = getSensor();
		if (sensor == null) {
			notifyError(onError);
			return null;
		}
		String watchId = UUID.randomUUID().toString();
		int frequency = JsUtils.getInt(options, "frequency", Integer.valueOf(3000));
		timerCallback = onChange;
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				sensorMode = 1;
				sensorManager.registerListener(CompassBridge.this, sensor, SensorManager.SENSOR_DELAY_UI);
			}
		}, 0, frequency);
		MSMApplication app = (MSMApplication) host.getActivity().getApplicationContext();
		app.timerHashMap.put(watchId, timer);
		return watchId;
	}

	public void clearWatch(String watchId) {
		MSMApplication app = (MSMApplication) host.getActivity().getApplicationContext();
		Timer timer = app.timerHashMap.remove(watchId);
		if (timer != null) {
			timer.cancel();
		}
	}
}
