package bridge;

import org.mozilla.javascript.ScriptableObject;

/**
 * Plain script-visible holder for one compass reading and its time text.
 */
public class CompassHeadingBridge extends ScriptableObject {

	/**
	 * Degrees from the orientation sensor. CompassBridge sets trueHeading equal to
	 * magneticHeading.
	 */
	private float magneticHeading, trueHeading, headingAccuracy;
	/**
	 * Text in yyyy-MM-dd HH:mm:ss form, as CompassBridge formats it.
	 */
	private String timestamp;

	@Override
	public String getClassName() {
		return null;
	}
	public void jsConstructor() {
	}
	public float getMagneticHeading() {
		return magneticHeading;
	}
	public void setMagneticHeading(float magneticHeading) {
		this.magneticHeading = magneticHeading;
	}
	public float getTrueHeading() {
		return trueHeading;
	}
	public void setTrueHeading(float trueHeading) {
		this.trueHeading = trueHeading;
	}
	public float getHeadingAccuracy() {
		return headingAccuracy;
	}
	public void setHeadingAccuracy(float headingAccuracy) {
		this.headingAccuracy = headingAccuracy;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
