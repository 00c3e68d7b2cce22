/*
 * Exposes a compass reading to scripts as CompassHeading. It maps magneticHeading, trueHeading,
 * headingAccuracy and timestamp onto the CompassHeadingBridge getters and setters.
 */
package cn.brinelin.msm.javascript;

import bridge.CompassHeadingBridge;

public class JsCompassHeading extends CompassHeadingBridge {

	
	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "CompassHeading";
	}

	/**
	 * The float parameter means Rhino converts the script number before the call, narrowing it to
	 * float precision of about seven significant digits.
	 */
	public void jsSet_magneticHeading(float pMagneticHeading) {
		super.setMagneticHeading(pMagneticHeading);
	}

	public float jsGet_magneticHeading() {
		return super.getMagneticHeading();
	}

	public void jsSet_trueHeading(float pTrueHeading) {
		super.setTrueHeading(pTrueHeading);
	}

	public float jsGet_trueHeading() {
		return super.getTrueHeading();
	}
	
    public void jsSet_headingAccuracy(float pHeadingAccuracy) {
    	super.setHeadingAccuracy(pHeadingAccuracy);
    }

	public float jsGet_headingAccuracy() {
		return super.getHeadingAccuracy();
	}

	/**
	 * The timestamp is kept as a string and is not converted to a number or a date here.
	 */
	public void jsSet_timestamp(String pTimestamp) {
		super.setTimestamp(pTimestamp);
	}

	public String jsGet_timestamp() {
		return super.getTimestamp();
	}	
}
