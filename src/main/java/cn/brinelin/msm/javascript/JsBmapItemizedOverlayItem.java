package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import app.ui.OverlayItem;

import app.util.JsUtils;

/**
 * 数据聚合叠加物项，支持JS对象。
 *
 */
public class JsBmapItemizedOverlayItem extends OverlayItem {
    @Override
    public String getClassName() {
        return "ItemizedOverlayItem";
    }

    public void jsConstructor(Object object) {
        super.jsConstructor();
        applyOptions(object);
    }

    /**
     * Options are read as strings by JsUtils.getString and then passed through the same setters
     * that scripts use, so both paths store values the same way.
     */
    private void applyOptions(Object params) {
        if (!(params instanceof NativeObject)) {
            return;
        }
        NativeObject options = (NativeObject) params;
        jsSet_point(JsUtils.getString(options, "point"));
        // The script option is called label, but it is applied through jsSet_title, which writes
        // it with setMarkerLabel.
        jsSet_title(JsUtils.getString(options, "label"));
        jsSet_value(JsUtils.getString(options, "value"));
        jsSet_onclick(JsUtils.getString(options, "onclick"));
    }

    public NativeArray jsGet_point() {
        // Point is returned as a new NativeArray built from the coordinate parts on every read, so
        // changing the returned array does not move the item.
        return new NativeArray(getCoordinateParts());
    }

    public void jsSet_point(Object value) {
        setCoordinate(String.valueOf(value));
    }

    public String jsGet_label() {
        return getLabel();
    }

    public void jsSet_title(Object value) {
        setMarkerLabel(String.valueOf(value));
    }

    public String jsGet_value() {
        return getMarkerValue();
    }

    public void jsSet_value(Object value) {
        setMarkerValue(String.valueOf(value));
    }

    public String jsGet_onclick() {
        return getTag();
    }

    /**
     * The onclick value is kept as the item's tag, and that tag is what jsGet_onclick returns.
     */
    public void jsSet_onclick(String onclick) {
        setTag(onclick);
    }
}
