/*
 * Holds one accelerometer reading as a Rhino scriptable object: three axis values and a formatted
 * time string, which AccelerationSensor fills before passing it to script callbacks.
 */
package app.bridge;

import org.mozilla.javascript.ScriptableObject;

public class AccelerationData extends ScriptableObject {

	/**
	 * Axis values stay at 0 until AccelerationSensor copies in a reading.
	 */
	private  float x, y, z;
	private String timestamp;
    
	@Override
	public String getClassName() {
		return null;
	}
	public void jsConstructor() {
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	public float getZ() {
		return z;
	}
	public void setZ(float z) {
		this.z = z;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
}
