/*
 * Exposes a compass error to scripts as CompassError, whose code property reads and writes the
 * CompassErrorBridge code as a string.
 */
package cn.brinelin.msm.javascript;

import bridge.CompassErrorBridge;

public class JsCompassError extends CompassErrorBridge {

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}
	
	public void jsSet_code(String pCode) {
		super.setCode(pCode);
	}

	public String jsGet_code() {
		return super.getCode();
	}

	
	@Override
	public String getClassName() {
		return "CompassError";
	}


}
