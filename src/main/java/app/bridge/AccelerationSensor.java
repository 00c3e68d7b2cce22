/*
 * Connects the Android accelerometer to script callbacks on a page. start registers the listener
 * and hands the next reading of medium or better accuracy to onChange once. startTimer schedules a
 * repeating timer that registers the listener again on each tick, so each tick asks for one more
 * reading for the timer callback. Both paths share one data object, the stored callbacks and
 * sensorMode, and each delivered reading unregisters the listener first. Timers are kept in the
 * application's timerHashMap under a random id, which stopTimer uses to cancel them.
 */
package app.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.javascript.JsAcceleration;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Function;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import app.ui.Page;

import app.util.ErrorDialogs;
import app.util.JsUtils;

public class AccelerationSensor extends ScriptableObject implements SensorEventListener {
	private Page host;
	private SensorManager sensorManager;
	private Sensor sensor;
	private Function onChangeCallback;
	private Function timerCallback;
	/**
	 * Each start and startTimer call replaces this object, so callbacks receive the object created
	 * by the latest call.
	 */
	private AccelerationData data;
	/**
	 * Last accuracy reported for the accelerometer. unregister resets it to 0, so after each new
	 * registration readings are dropped until an accuracy of medium or better is reported again.
	 */
	private int accuracy;
	/**
	 * Mode 1 also sends each reading to the timer callback. A pending start callback gets the next
	 * reading in either mode.
	 */
	private int sensorMode = 0;//0：onChange 回调，1：定时回调

	@Override
	public String getClassName() {
		return null;
	}

	/**
	 * Resolves the hosting page from this object's scope; the sensor manager and the callback
	 * scope both come from it.
	 */
	public void jsConstructor() {
		host = JsUtils.asPage(this);
		initSensorManager();
	}

	/**
	 * 初始化
	 */
	private void initSensorManager() {
		sensorManager = (SensorManager) host.getActivity().getSystemService(
				Context.SENSOR_SERVICE);
	}

	/**
	 * 当传感器精度改变时回调该方法 Run when sensor accuracy changed
	 */
	public void onAccuracyChanged(Sensor sensor, int a) {
		if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			this.accuracy = a;
		}
	}

	/**
	 * 当传感器检测到的数值发生变化时就会被调用 Run when sensor has a new value
	 */
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Low-accuracy readings are ignored without unregistering, so the listener stays
			// active until a good reading arrives.
			if (accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
				Date date = new Date();//获取当前时间
				String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(date);
				data.setTimestamp(timestamp);
				data.setX(event.values[0]);
				data.setY(event.values[1]);
				data.setZ(event.values[2]);
				dispatchCallback();
			}
		}
	}
	/**
	 * 获取当前加速度
	 * @param onChange
	 * @param onError
	 */
	public void start(Function onChange, Function onError) {
		// Mode 0 means a running timer's callback is skipped for readings until its next tick sets
		// mode 1 again.
		this.sensorMode = 0;
		this.onChangeCallback = onChange;
		data =  (AccelerationData) JsUtils.createElement(host,
				"Acceleration", JsAcceleration.class);
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		// With no accelerometer, the listener is unregistered and onError is called with no
		// arguments instead.
		if (sensors!= null&&sensors.size() > 0) {
			this.sensor = sensors.get(0);
			sensorManager.registerListener(this, sensor,SensorManager.SENSOR_DELAY_UI);
		}else{
			stopAndNotify(onError);
		}
	}
	/**
	 * Unregisters the listener and invokes the pending start callback, then the timer callback in
	 * mode 1.
	 */
	private void dispatchCallback() {
		// Unregistering first makes each registration deliver a single reading; the next timer
		// tick or start call registers again.
		unregister();
		// The callback is cleared before it runs, so one start call yields one onChange call.
		Function onChange = this.onChangeCallback;
		this.onChangeCallback = null;
		if(onChange != null){
			try{
				onChange.call(host.getPageCallback(), host, this, new Object[] { data });
			} catch (Exception e){
				ErrorDialogs.showJsError(host, e);
			}
		}
		if(this.sensorMode == 1){
			try{
				this.timerCallback.call(host.getPageCallback(), host, this, new Object[] { data });
			} catch (Exception e){
				ErrorDialogs.showJsError(host, e);
			}
		}
	}

	private void stopAndNotify(Function onError) {
		unregister();
		try{
			onError.call(host.getPageCallback(), host, this, new Object[] { });
		} catch (Exception e){
			ErrorDialogs.showJsError(host, e);
		}
	}

	private void unregister(){
		sensorManager.unregisterListener(this);
		accuracy = 0;
	}

	public String startTimer(Function onChange, Function onError, final NativeObject params) {
		String timerId = UUID.randomUUID().toString();
		final String serialNumber = timerId;
		// params.frequency is the repeat period in milliseconds, with 3000 passed to
		// JsUtils.getInt as the default.
		final Integer frequency = JsUtils.getInt(params, "frequency", Integer.valueOf(3000));
		this.timerCallback = onChange;
		data =  (AccelerationData) JsUtils.createElement(host,
				"Acceleration", JsAcceleration.class);
		final List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if (sensors != null && sensors.size() > 0) {
			Timer timer = new Timer();
			// A delay of 0 runs the first tick at once. Later ticks follow every frequency ms; for
			// example, 3000 gives one registration every three seconds until stopTimer cancels the
			// timer.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The timer sets mode 1 on every tick; a pending start call still gets the
					// next reading.
					sensorMode = 1;
					sensor = sensors.get(0);
					sensorManager.registerListener(AccelerationSensor.this, sensor, SensorManager.SENSOR_DELAY_UI);
				}
			}, 0, frequency);
			MSMApplication app = (MSMApplication) host.getActivity().getApplicationContext();
			app.timerHashMap.put(serialNumber, timer);
		} else{
			// Without a sensor no timer is created, but an id is still returned; stopTimer finds
			// nothing for it.
			stopAndNotify(onError);
		}
		return timerId;
	}
	/**
	 * stopTimer 停止计时器 clear timer
	 */
	public void stopTimer(String  serialNumber){
		MSMApplication app = (MSMApplication) host.getActivity().getApplicationContext();
		Timer tempTimer = app.timerHashMap.get(serialNumber);
		if(tempTimer!=null){
			tempTimer.cancel();
			app.timerHashMap.remove(serialNumber);
		}
	}

}
