/*
 * Exposes a ground overlay to scripts as GroundOverlay, using Rhino's jsConstructor, jsGet_,
 * jsSet_ and jsFunction_ naming for its constructor, properties and methods. Construction runs the
 * parent setup and then copies point, icon, zindex and transparency from an options object through
 * the same setters scripts use. Every value reaches the parent as text via String.valueOf, while
 * the getters return the parent's typed values.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import app.ui.GroundOverlay2;

/**
 * 地面叠加物，支持JS对象。
 *
 */
public class JsBmapGroundOverlay extends GroundOverlay2 {
    @Override
    public String getClassName() {
        return "GroundOverlay";
    }

    /**
     * Parent setup runs before applyOptions so the option values are written on top of it.
     */
    public void jsConstructor(Object object) {
        super.jsConstructor();
        applyOptions(object);
    }

    /**
     * The constructor always runs first and leaves defaults; a non-object argument (null, a
     * string, a number) keeps those defaults, because options are applied only from a NativeObject.
     */
    private void applyOptions(Object params) {
        if (!(params instanceof NativeObject)) {
            return;
        }
        NativeObject options = (NativeObject) params;
        // Each setter runs even when its key is absent; a null option value arrives as the text
        // "null", since String.valueOf renders null that way.
        jsSet_point(options.get("point"));
        jsSet_icon(options.get("icon"));
        jsSet_zindex(options.get("zindex"));
        jsSet_transparency(options.get("transparency"));
    }

    public NativeArray jsGet_point() {
        return new NativeArray(getCorners());
    }

    public void jsSet_point(Object value) {
        setCorners(String.valueOf(value));
    }

    public int jsGet_zindex() {
        return getZIndex();
    }

    public void jsSet_zindex(Object value) {
        setZIndex(String.valueOf(value));
    }

    public String jsGet_icon() {
        return getImagePath();
    }

    public void jsSet_icon(Object value) {
        setImagePath(String.valueOf(value));
    }

    public float jsGet_transparency() {
        return getTransparency();
    }

    public void jsSet_transparency(Object value) {
        setTransparency(String.valueOf(value));
    }

    public void jsFunction_remove() {
        detach();
    }
}
