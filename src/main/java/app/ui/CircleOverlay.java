/*
 * Draws a filled circle with an outline at a centre point. Centre, colours, stroke width and
 * radius are set as text by the setters, and only non-empty input replaces the defaults. attach
 * parses the colours and sizes, builds circle options with the inherited zIndex and visible values
 * and adds the circle, keeping the handle for detach.
 */
package app.ui;

import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;

import app.location.LatLonParser;
import app.util.UiUtils;
import app.util.ViewStyler;
import util.StringUtils;

public class CircleOverlay extends Overlay {
    private Circle circle;
    /**
     * Default centre used until setCenter receives non-empty text.
     */
    private LatLonParser center = new LatLonParser("39.915,116.404");
    private String fillColor = "#000000FF";
    /**
     * Radius stays 0 until setRadius parses a value.
     */
    private int radius;
    private String strokeColor = "#AA000000";
    private String strokeWidth;

    @Override
    public String getClassName() {
        return "CircleOverlay";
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

    public String getStrokeWidth() {
        return this.strokeWidth;
    }

    public void setStrokeWidth(String strokeWidth2) {
        if (StringUtils.isNotEmpty(strokeWidth2)) {
            this.strokeWidth = strokeWidth2;
        }
    }

    public String getStrokeColor() {
        return this.strokeColor;
    }

    public void setStrokeColor(String strokeColor2) {
        if (StringUtils.isNotEmpty(strokeColor2)) {
            this.strokeColor = strokeColor2;
        }
    }

    public String getFillColor() {
        return this.fillColor;
    }

    public void setFillColor(String fillColor2) {
        if (StringUtils.isNotEmpty(fillColor2)) {
            this.fillColor = fillColor2;
        }
    }

    public int getRadius() {
        return this.radius;
    }

    /**
     * Only whole numbers are accepted: "500" sets 500, while "500.5" throws NumberFormatException,
     * which is printed and leaves the previous radius.
     */
    public void setRadius(String radius2) {
        if (StringUtils.isNotEmpty(radius2)) {
            try {
                this.radius = Integer.parseInt(radius2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void attach() {
        // Each colour is parsed separately, so a bad stroke colour does not affect the fill, and
        // each failure uses its own fixed fallback value.
        int strokeArgb;
        try {
            strokeArgb = ViewStyler.parseColor(this.strokeColor);
        } catch (Exception e) {
            e.printStackTrace();
            strokeArgb = -1442840576;
        }
        int fillArgb;
        try {
            fillArgb = ViewStyler.parseColor(this.fillColor);
        } catch (Exception e2) {
            fillArgb = 16777215;
            e2.printStackTrace();
        }
        // The stroke width text is converted to pixels, with 1 dp in pixels also passed to
        // parseSize.
        int pixelofStrokeWidth = ViewStyler.parseSize(this.context, this.strokeWidth, UiUtils.dpToPx(this.context, 1));
        LatLng latLng = this.center.toLatLng();
        CircleOptions circleOptions = new CircleOptions().center(latLng).stroke(new Stroke(pixelofStrokeWidth, strokeArgb)).fillColor(fillArgb).radius(this.radius).zIndex(this.zIndex).visible(this.visible);
        // Kept so detach can remove the circle; detach does nothing if attach has not run.
        this.circle = (Circle) this.baiduMap.addOverlay(circleOptions);
    }

    @Override
    public void release() {
    }

    @Override
    public void detach() {
        if (this.circle != null) {
            this.circle.remove();
        }
    }
}
