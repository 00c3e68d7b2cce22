/*
 * Exposes a polygon to scripts as PolygonOverlay. Construction copies point, zindex, color,
 * fillColor and strokeWidth from an options object into the parent as text, with color mapped to
 * the stroke color. The point getter rebuilds the parent's LatLng list as a script array of
 * [latitude, longitude] pairs on every read.
 */
package cn.brinelin.msm.javascript;

import com.baidu.mapapi.model.LatLng;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import java.util.List;

import app.ui.PolygonOverlay;

/**
 * 多边形叠加物，支持JS对象。
 *
 */
public class JsBmapPolygonOverlay extends PolygonOverlay {
    @Override
    public String getClassName() {
        return "PolygonOverlay";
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
        jsSet_point(options.get("point"));
        jsSet_zindex(options.get("zindex"));
        jsSet_color(options.get("color"));
        jsSet_fillColor(options.get("fillColor"));
        jsSet_strokeWidth(options.get("strokeWidth"));
    }

    /**
     * Sizes the outer array to the point count and fills slot i with a two-element array: two
     * points give [[lat0, lng0], [lat1, lng1]], and an empty list gives an empty array. The result
     * is a copy, so changing it leaves the polygon unchanged.
     */
    public NativeArray jsGet_point() {
        List<LatLng> points = getPoints();
        NativeArray array = new NativeArray(points.size());
        for (int i = 0; i < points.size(); i++) {
            LatLng point = points.get(i);
            array.put(i, array, new NativeArray(new Double[]{point.latitude,
                    point.longitude}));
        }
        return array;
    }

    /**
     * The whole point option is passed to addPoints as one string.
     */
    public void jsSet_point(Object value) {
        addPoints(String.valueOf(value));
    }

    public int jsGet_zindex() {
        return getZIndex();
    }

    public void jsSet_zindex(Object value) {
        setZIndex(String.valueOf(value));
    }

    public String jsGet_color() {
        return getStrokeColor();
    }

    public void jsSet_color(Object value) {
        setStrokeColor(String.valueOf(value));
    }

    public String jsGet_fillColor() {
        return getFillColor();
    }

    public void jsSet_fillColor(Object value) {
        setFillColor(String.valueOf(value));
    }

    public String jsGet_strokeWidth() {
        return getStrokeWidth();
    }

    public void jsSet_strokeWidth(Object value) {
        setStrokeWidth(String.valueOf(value));
    }

    public void jsFunction_remove() {
        detach();
    }
}
