/*
 * Exposes a location overlay to scripts as LocationOverlay. Construction copies the compass and
 * myLocation options to the parent setters as text, and the getters read them back as booleans.
 * The jsFunction_ methods take no arguments, and each forwards to one parent call that handles
 * location updates, locating, or switching between the compass and normal display modes.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import app.ui.LocationOverlay;

/**
 * 定位叠加物，支持JS对象。
 *
 */
public class JsBmapLocationOverlay extends LocationOverlay {
    @Override
    public String getClassName() {
        return "LocationOverlay";
    }

    public void jsConstructor(Object object) {
        super.jsConstructor();
        applyOptions(object);
    }

    private void applyOptions(Object params) {
        if (!(params instanceof NativeObject)) {
            return;
        }
        NativeObject options = (NativeObject) params;
        // Both setters run whether or not the keys exist, with String.valueOf turning a null value
        // into the text "null".
        jsSet_compass(options.get("compass"));
        jsSet_myLocation(options.get("myLocation"));
    }

    public boolean jsGet_compass() {
        return getShowAccuracy();
    }

    public void jsSet_compass(Object value) {
        setShowAccuracy(String.valueOf(value));
    }

    public boolean jsGet_myLocation() {
        return getTrackingEnabled();
    }

    public void jsSet_myLocation(Object value) {
        setTrackingEnabled(String.valueOf(value));
    }

    public void jsFunction_removeUpdates() {
        unregisterReceiver();
    }

    public void jsFunction_requestLocationUpdates() {
        requestLocation();
    }

    public void jsFunction_enableMyLocation() {
        startLocating();
    }

    public void jsFunction_disableMyLocation() {
        stopLocating();
    }

    public void jsFunction_enableCompass() {
        setCompassMode();
    }

    public void jsFunction_disableCompass() {
        setNormalMode();
    }
}
