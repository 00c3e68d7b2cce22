/*
 * Exposes a point-of-interest search overlay to scripts as PoiOverlay. Construction reads point,
 * keyword, range, city and method with JsUtils.getString and applies them in that order through
 * the script setters, which pass text to the parent. range is stored with setRadius and read back
 * as an int, method maps to the search mode, and point is read back as a new array of the center
 * parts.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import app.ui.PoiSearchOverlay;

import app.util.JsUtils;

/**
 * 地图要素叠加物，支持JS对象。
 *
 */
public class JsBmapPoiOverlay extends PoiSearchOverlay {
    @Override
    public String getClassName() {
        return "PoiOverlay";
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
        jsSet_point(JsUtils.getString(options, "point"));
        jsSet_keyword(JsUtils.getString(options, "keyword"));
        jsSet_range(JsUtils.getString(options, "range"));
        jsSet_city(JsUtils.getString(options, "city"));
        jsSet_method(JsUtils.getString(options, "method"));
    }

    public String jsGet_method() {
        return getSearchMode();
    }

    public void jsSet_method(Object value) {
        setSearchMode(String.valueOf(value));
    }

    /**
     * A new NativeArray is built on each read, so editing it does not move the search center.
     */
    public NativeArray jsGet_point() {
        return new NativeArray(getCenterParts());
    }

    public void jsSet_point(Object value) {
        setCenter(String.valueOf(value));
    }

    public String jsGet_city() {
        return getCity();
    }

    public void jsSet_city(Object value) {
        setCity(String.valueOf(value));
    }

    public String jsGet_keyword() {
        return getKeyword();
    }

    public void jsSet_keyword(Object value) {
        setKeyword(String.valueOf(value));
    }

    public int jsGet_range() {
        return getRadius();
    }

    public void jsSet_range(Object value) {
        setRadius(String.valueOf(value));
    }
}
