/*
 * Exposes a route search overlay to scripts as RouteOverlay. Construction reads start, end,
 * startCity, endCity, method and city with JsUtils.getString and applies them in that order. Each
 * setter passes its value as text to a parent setter, with method stored as the parent's mode, and
 * each getter returns the matching parent string.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import app.ui.RouteOverlay;

import app.util.JsUtils;

/**
 * 路线查询叠加物，支持JS对象。
 *
 */
public class JsBmapRouteOverlay extends RouteOverlay {
    @Override
    public String getClassName() {
        return "RouteOverlay";
    }

    public void jsConstructor(Object object) {
        super.jsConstructor();
        // Options are applied after the parent setup; a non-object argument skips them and keeps
        // what that setup left.
        applyOptions(object);
    }

    private void applyOptions(Object params) {
        if (!(params instanceof NativeObject)) {
            return;
        }
        NativeObject options = (NativeObject) params;
        jsSet_start(JsUtils.getString(options, "start"));
        jsSet_end(JsUtils.getString(options, "end"));
        jsSet_startCity(JsUtils.getString(options, "startCity"));
        jsSet_endCity(JsUtils.getString(options, "endCity"));
        jsSet_method(JsUtils.getString(options, "method"));
        jsSet_city(JsUtils.getString(options, "city"));
    }

    public String jsGet_start() {
        return getStartPlace();
    }

    /**
     * The jsSet_ methods take Object, so a script number or boolean is stored as its
     * String.valueOf text; for example, method = 1 gives "1".
     */
    public void jsSet_start(Object value) {
        setStartPlace(String.valueOf(value));
    }

    public String jsGet_end() {
        return getEndPlace();
    }

    public void jsSet_end(Object value) {
        setEndPlace(String.valueOf(value));
    }

    public String jsGet_startCity() {
        return getStartCity();
    }

    public void jsSet_startCity(Object value) {
        setStartCity(String.valueOf(value));
    }

    public String jsGet_city() {
        return getCity();
    }

    public void jsSet_city(Object value) {
        setCity(String.valueOf(value));
    }

    public String jsGet_endCity() {
        return getEndCity();
    }

    public void jsSet_endCity(Object value) {
        setEndCity(String.valueOf(value));
    }

    public void jsSet_method(Object value) {
        setMode(String.valueOf(value));
    }

    public String jsGet_method() {
        return getMode();
    }

}
