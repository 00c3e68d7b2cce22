/*
 * Exposes compass access to scripts as the Compass class. Each method hands the script's callbacks
 * and options straight to CompassBridge.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import bridge.CompassBridge;

public class JsCompass extends CompassBridge {

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "Compass";
	}
	
    /**
     * Both callbacks are passed on as given; any call to them comes from CompassBridge.
     */
    public void jsFunction_getCurrentHeading(Function successCallback, Function errorCallback) {
    	super.getCurrentHeading(successCallback, errorCallback);
    }
	
    /**
     * Returns the id string from watchHeading, which a script passes to clearWatch to stop that
     * watch.
     */
    public String jsFunction_watchHeading(Function successCallback, Function errorCallback, NativeObject options) {
		return super.watchHeading(successCallback, errorCallback, options);
	}

	public void jsFunction_clearWatch(String watchId) {
		super.clearWatch(watchId);
	}

}
