/*
 * Exposes an itemized overlay to scripts as ItemizedOverlay. Construction reads id, drawLine and
 * lineColor from an options object through JsUtils.getString, items are added one at a time, and
 * the bmap property binds the overlay to a map view through setHost and getHost.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import app.ui.BaiduMapView;
import app.ui.ItemizedOverlay;
import app.ui.OverlayItem;

import app.util.JsUtils;

public class JsBmapItemizedOverlay extends ItemizedOverlay {


    @Override
    public String getClassName() {
        return "ItemizedOverlay";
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
        setId(JsUtils.getString(options, "id"));
        setDrawLine(JsUtils.getString(options, "drawLine"));
        // The lineColor option is written with setMarkerColor, the same call jsSet_lineColor
        // makes.
        setMarkerColor(JsUtils.getString(options, "lineColor"));
    }

    /**
     * Accepts any OverlayItem, including JsBmapItemizedOverlayItem, which extends it.
     */
    public void jsFunction_addItem(OverlayItem item) {
        addItem(item);
    }

    public void jsSet_drawLine(Object value) {
        setDrawLine(String.valueOf(value));
    }

    public void jsSet_lineColor(Object value) {
        setMarkerColor(String.valueOf(value));
    }
    
    public void jsSet_bmap(BaiduMapView bmapView){
        setHost(bmapView);
    }
    
    public BaiduMapView jsGet_bmap(){
        return getHost();
    }

}
