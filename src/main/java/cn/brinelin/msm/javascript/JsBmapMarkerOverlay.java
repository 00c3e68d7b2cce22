/*
 * Exposes a map marker to scripts as MarkerOverlay. Construction runs the parent setup and then
 * applies nine options from an options object through the script setters, each passing its value
 * to the parent as text. The getters return the parent's typed values (int, boolean, String), and
 * point is handed back as a fresh array. remove() detaches the marker through the parent.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import app.ui.MarkerOverlay;

/**
 * 标记叠加物，支持JS对象。
 *
 */
public class JsBmapMarkerOverlay extends MarkerOverlay {
    @Override
    public String getClassName() {
        return "MarkerOverlay";
    }

    /**
     * Parent setup precedes applyOptions, so the options are written after it.
     */
    public void jsConstructor(Object object) {
        super.jsConstructor();
        applyOptions(object);
    }

    private void applyOptions(Object params) {
        if (!(params instanceof NativeObject)) {
            return;
        }
        NativeObject options = (NativeObject) params;
        // Every setter below is called whether or not its key is present; String.valueOf turns a
        // null value into the text "null", and the parent receives that string.
        jsSet_title(options.get("title"));
        jsSet_icon(options.get("icon"));
        jsSet_zindex(options.get("zindex"));
        jsSet_period(options.get("period"));
        jsSet_rotate(options.get("rotate"));
        jsSet_flat(options.get("flat"));
        jsSet_draggable(options.get("draggable"));
        jsSet_perspective(options.get("perspective"));
        jsSet_point(options.get("point"));
    }

    public String jsGet_title() {
        return getTitle();
    }

    public void jsSet_title(Object value) {
        setTitle(String.valueOf(value));
    }

    public String jsGet_icon() {
        return getIconKey();
    }

    public void jsSet_icon(Object value) {
        setIconKey(String.valueOf(value));
    }

    /**
     * Getters return the parent's parsed numbers and flags, while setters accept any script value
     * and hand it over as text, so a script writing zindex = 3 sends "3".
     */
    public int jsGet_zindex() {
        return getZIndex();
    }

    public void jsSet_zindex(Object value) {
        setZIndex(String.valueOf(value));
    }

    public int jsGet_period() {
        return getPeriod();
    }

    public void jsSet_period(Object value) {
        setPeriod(String.valueOf(value));
    }

    public int jsGet_rotate() {
        return getRotation();
    }

    public void jsSet_rotate(Object value) {
        setRotation(String.valueOf(value));
    }

    public boolean jsGet_draggable() {
        return isDraggable();
    }

    public void jsSet_draggable(Object value) {
        setDraggable(String.valueOf(value));
    }

    public boolean jsGet_flat() {
        return isFlat();
    }

    public void jsSet_flat(Object value) {
        setFlat(String.valueOf(value));
    }

    public boolean jsGet_perspective() {
        return isPerspective();
    }

    public void jsSet_perspective(Object value) {
        setPerspective(String.valueOf(value));
    }

    public NativeArray jsGet_point() {
        // Each read builds a new NativeArray from the position parts, so the caller cannot change the
        // stored position through the result.
        return new NativeArray(getPositionParts());
    }

    public void jsSet_point(Object value) {
        setPosition(String.valueOf(value));
    }

    public void jsFunction_remove() {
        detach();
    }

}
