/*
 * Draws one arc on the map through three coordinates given as text. Setters store the points,
 * colour and width, and attach turns them into arc options with the inherited zIndex and visible
 * values. attach adds the arc to the map and keeps its handle so detach can remove it. Colour and
 * width stay as text until attach parses them.
 */
package app.ui;

import com.baidu.mapapi.map.Arc;
import com.baidu.mapapi.map.ArcOptions;
import com.baidu.mapapi.model.LatLng;

import app.location.LatLonParser;
import app.util.UiUtils;
import app.util.ViewStyler;
import util.StringUtils;

import java.util.StringTokenizer;

public class ArcOverlay extends Overlay {
    private LatLng[] points = new LatLng[3];
    private String width;
    private Arc arc;
    private String color = "#AAFF0000";

    @Override
    public String getClassName() {
        return "ArcOverlay";
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        initDefaults();
    }

    private void initDefaults() {
    }

    public LatLng[] getPoints() {
        return this.points;
    }

    /**
     * Reads up to three ';'-separated "lat,lon" tokens in order, e.g. "30,120;31,121;30,122" fills
     * points[0] to points[2]. Extra tokens are ignored, and a missing token leaves that slot as it
     * was.
     */
    public void setPoints(String points2) {
        if (StringUtils.isNotEmpty(points2)) {
            StringTokenizer st = new StringTokenizer(points2, ";");
            for (int i = 0; i < 3; i++) {
                if (st.hasMoreElements()) {
                    LatLng latLng = new LatLonParser(st.nextToken()).toLatLng();
                    this.points[i] = latLng;
                }
            }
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

    public String getWidth() {
        return this.width;
    }

    public void setWidth(String width2) {
        if (StringUtils.isNotEmpty(width2)) {
            this.width = width2;
        }
    }

    @Override
    public void attach() {
        // A colour that fails to parse falls back to a fixed value and the stack trace is printed,
        // so attach still adds the arc.
        int argb;
        try {
            argb = ViewStyler.parseColor(this.color);
        } catch (Exception e) {
            argb = -1426128896;
            e.printStackTrace();
        }
        ArcOptions arcOptions = new ArcOptions().points(this.points[0], this.points[1], this.points[2]).zIndex(this.zIndex).color(argb).width(ViewStyler.parseSize(this.context, this.width, UiUtils.dpToPx(this.context, 1))).visible(this.visible);
        this.arc = (Arc) this.baiduMap.addOverlay(arcOptions);
    }

    @Override
    public void release() {
    }

    @Override
    public void detach() {
        if (this.arc != null) {
            this.arc.remove();
        }
    }
}
