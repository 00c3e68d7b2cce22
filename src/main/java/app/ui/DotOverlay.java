/*
 * Places a single dot of a given colour and pixel radius at a centre point. Setters keep text
 * values and ignore empty input. attach parses the colour and radius, adds the dot with the
 * inherited zIndex and visible settings and keeps the handle that detach removes.
 */
package app.ui;

import com.baidu.mapapi.map.Dot;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.model.LatLng;

import app.location.LatLonParser;
import app.util.UiUtils;
import app.util.ViewStyler;
import util.StringUtils;

public class DotOverlay extends Overlay {
    private Dot dot;
    private LatLonParser center = new LatLonParser("39.915,116.404");
    private String color = "#FF0000FF";
    /**
     * Kept as text, unlike the int radius of CircleOverlay, because attach converts it into pixels
     * with parseSize.
     */
    private String radius;

    @Override
    public String getClassName() {
        return "DotOverlay";
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        initDefaults();
    }

    private void initDefaults() {
    }

    public String[] getCenter() {
        return this.center.asArray();
    }

    public void setCenter(String center2) {
        if (StringUtils.isNotEmpty(center2)) {
            this.center = new LatLonParser(center2);
        }
    }

    public String getRadius() {
        return this.radius;
    }

    public void setRadius(String radius2) {
        if (StringUtils.isNotEmpty(radius2)) {
            this.radius = radius2;
        }
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color2) {
        if (StringUtils.isNotEmpty(color2)) {
            this.color = color2;
        }
    }

    @Override
    public void attach() {
        // If the colour text cannot be parsed, a fixed fallback colour is used and the stack trace
        // is printed.
        int argb;
        try {
            argb = ViewStyler.parseColor(this.color);
        } catch (Exception e) {
            argb = -16776961;
            e.printStackTrace();
        }
        // 1 dp in pixels is passed to parseSize along with the radius text.
        int pixelofRadius = ViewStyler.parseSize(this.context, this.radius, UiUtils.dpToPx(this.context, 1));
        LatLng latLng = this.center.toLatLng();
        DotOptions dotOptions = new DotOptions().center(latLng).color(argb).radius(pixelofRadius).zIndex(this.zIndex).visible(this.visible);
        this.dot = (Dot) this.baiduMap.addOverlay(dotOptions);
    }

    @Override
    public void release() {
    }

    @Override
    public void detach() {
        if (this.dot != null) {
            this.dot.remove();
        }
    }
}
