/*
 * Wraps the bridge's acceleration record for Rhino scripts under the class name Acceleration. Each
 * jsGet_/jsSet_ pair becomes a script property (x, y, z, timestamp) that reads or writes the
 * inherited value.
 */
package cn.brinelin.msm.javascript;

import app.bridge.AccelerationData;

public class JsAcceleration extends AccelerationData{

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "Acceleration";
	}
	
	public void jsSet_x(Float f) {
		this.setX(f);
	}
	public float jsGet_x() {
		return this.getX();
	}
	
	public void jsSet_y(Float f) {
		this.setY(f);
	}
	public float jsGet_y() {
		return this.getY();
	}
	
	public void jsSet_z(Float f) {
		this.setZ(f);
	}
	public float jsGet_z() {
		return this.getZ();
	}
	
	public void jsSet_timestamp(String f) {
		this.setTimestamp(f);
	}
	public String jsGet_timestamp() {
		return this.getTimestamp();
	}
	
}
