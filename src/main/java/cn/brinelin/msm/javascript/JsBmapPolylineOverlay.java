/*
 * Exposes a polyline to scripts as PolylineOverlay. Construction copies point, zindex, color,
 * width and dotLine from an options object into the parent as text, and dotLine is read back as a
 * boolean through isDotted. The point getter turns the parent's LatLng list into a script array of
 * [latitude, longitude] pairs.
 */
package cn.brinelin.msm.javascript;

import com.baidu.mapapi.model.LatLng;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import java.util.List;

import app.ui.PolylineOverlay;

/**
 * 线叠加物，支持JS对象。
 *
 */
public class JsBmapPolylineOverlay extends PolylineOverlay {
    @Override
    public String getClassName() {
        return "PolylineOverlay";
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
        jsSet_width(options.get("width"));
        jsSet_dotLine(options.get("dotLine"));
    }

    /**
     * Each call builds a fresh nested array: three points give an outer length of 3, each slot
     * holding [latitude, longitude], and no points give length 0. Writing into the result does not
     * change the line.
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

    public void jsSet_point(Object value) {
        // The point option is passed whole, as one string, to parsePoints.
        parsePoints(String.valueOf(value));
    }

    public int jsGet_zindex() {
        return getZIndex();
    }

    public void jsSet_zindex(Object value) {
        setZIndex(String.valueOf(value));
    }

    public String jsGet_color() {
        return getColor();
    }

    public void jsSet_color(Object value) {
        setColor(String.valueOf(value));
    }

    public String jsGet_width() {
        return getLabel();
    }

    public void jsSet_width(Object value) {
        // width is written through setLineWidth.
        setLineWidth(String.valueOf(value));
    }

    public boolean jsGet_dotLine() {
        return isDotted();
    }

    public void jsSet_dotLine(Object value) {
        setDotted(String.valueOf(value));
    }

    public void jsFunction_remove() {
        detach();
    }
}
