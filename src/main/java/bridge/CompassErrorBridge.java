package bridge;

import org.mozilla.javascript.ScriptableObject;

/**
 * Error handed to a compass error callback; code "20" means the device has no compass.
 */
public class CompassErrorBridge extends ScriptableObject {

	/**
	 * Null until CompassBridge sets it before handing the error to the script.
	 */
	private String code;

	@Override
	public String getClassName() {
		return null;
	}
	public void jsConstructor() {
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
