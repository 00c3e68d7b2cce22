/*
 * Exposes the acceleration sensor to scripts as Accelerometer. A one-shot read and a repeating
 * watch both take success and fail callbacks. The watch returns an id string, and passing that id
 * to clearWatch stops the timer.
 */
package cn.brinelin.msm.javascript;

import app.bridge.AccelerationSensor;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

public class JsAccelerometer extends AccelerationSensor {

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "Accelerometer";
	}
	
	public void jsFunction_getCurrentAcceleration(Function success, Function fail) {
		this.start(success, fail);
	}
	
	public String jsFunction_watchAcceleration(Function success, Function fail, NativeObject options) {
		return this.startTimer(success, fail, options);
	}
	
	public void jsFunction_clearWatch(String id) {
		this.stopTimer(id);
	}

}
