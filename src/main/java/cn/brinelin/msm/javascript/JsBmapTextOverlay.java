/*
 * Exposes a text label on the map to scripts as TextOverlay. Construction copies eight options
 * from an options object into the parent as text. label and text are both stored through setText,
 * so either property name reads and writes the same value. The numeric and color getters return
 * the parent's parsed values, and remove() detaches the overlay.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import app.ui.TextOverlay;

/**
 * 文字叠加物，支持JS对象。
 *
 */
public class JsBmapTextOverlay extends TextOverlay {
    @Override
    public String getClassName() {
        return "TextOverlay";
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
        jsSet_label(options.get("label"));
        // text is applied after label and both write setText, so given {label: "A", text: "B"} the
        // overlay ends with "B".
        jsSet_text(options.get("text"));
        jsSet_zindex(options.get("zindex"));
        jsSet_fontSize(options.get("fontSize"));
        jsSet_fontColor(options.get("fontColor"));
        jsSet_bgColor(options.get("bgColor"));
        jsSet_rotate(options.get("rotate"));
        jsSet_point(options.get("point"));
    }

    /**
     * Returns the same value as jsGet_text; the two names are aliases.
     */
    public String jsGet_label() {
        return getText();
    }

    public void jsSet_label(Object value) {
        setText(String.valueOf(value));
    }

    public String jsGet_text() {
        return getText();
    }

    public void jsSet_text(Object value) {
        setText(String.valueOf(value));
    }

    public int jsGet_zindex() {
        return getZIndex();
    }

    public void jsSet_zindex(Object value) {
        setZIndex(String.valueOf(value));
    }

    public int jsGet_fontSize() {
        return getFontSize();
    }

    /**
     * A script value such as fontSize = 14 reaches setFontSize as the text "14".
     */
    public void jsSet_fontSize(Object value) {
        setFontSize(String.valueOf(value));
    }

    public String jsGet_fontColor() {
        return getFontColor();
    }

    public void jsSet_fontColor(Object value) {
        setFontColor(String.valueOf(value));
    }

    public String jsGet_bgColor() {
        return getBgColor();
    }

    public void jsSet_bgColor(Object value) {
        setBgColor(String.valueOf(value));
    }

    /**
     * rotate comes back as a float, while zindex and fontSize come back as int.
     */
    public float jsGet_rotate() {
        return getRotate();
    }

    public void jsSet_rotate(Object value) {
        setRotate(String.valueOf(value));
    }

    public NativeArray jsGet_point() {
        // Each read of point wraps the position in a new NativeArray.
        return new NativeArray(getPosition());
    }

    public void jsSet_point(Object value) {
        setPosition(String.valueOf(value));
    }

    public void jsFunction_remove() {
        detach();
    }
}
