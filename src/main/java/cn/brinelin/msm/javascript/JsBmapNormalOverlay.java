/*
 * Exposes a plain labelled overlay to scripts as NormalOverlay. Its label is stored through
 * setText and its point through setPosition, and both are read from an options object at
 * construction with JsUtils.getString.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import app.ui.NormalOverlay;

import app.util.JsUtils;

public class JsBmapNormalOverlay extends NormalOverlay {

    @Override
    public String getClassName() {
        return "NormalOverlay";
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
        jsSet_label(JsUtils.getString(options, "label"));
        // Label is applied before point; a non-object constructor argument skips both and leaves
        // what the parent setup produced.
        jsSet_point(JsUtils.getString(options, "point"));
    }

    public String jsGet_label() {
        return getText();
    }

    public void jsSet_label(Object value) {
        setText(String.valueOf(value));
    }

    public NativeArray jsGet_point() {
        // A new NativeArray is built on every read of point.
        return new NativeArray(getPositionParts());
    }

    public void jsSet_point(Object value) {
        setPosition(String.valueOf(value));
    }

}
