/*
 * Draws one shape chosen by name (line, arcle, circle, polygon or ground) from text coordinates.
 * attach parses the ';'-separated points into vs and adds the matching overlay with fixed widths
 * and colours, and an unknown or null shape adds nothing. The ground shape uses the descriptor
 * prepared by loadImage, so loadImage must run before attach for an image to appear. release
 * recycles that descriptor.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import cn.fingersoft.liuan.liuan0001.R;

import com.baidu.mapapi.map.ArcOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import app.location.LatLonParser;
import app.util.AppRequestHelper;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShapeOverlay extends Overlay {
    private String center;
    private BitmapDescriptor image;
    private String points;
    private String radius;
    private String shape;
    /**
     * Points parsed from the points text; attach appends to this list on every call.
     */
    List<LatLng> vs = new ArrayList<>();

    @Override
    public void attach() {
        if (StringUtils.isNotBlank(this.points)) {
            // Each token is read as "lat,lon", e.g. "30,120;31,121" adds two points.
            String[] pnts = this.points.split(";");
            for (int i = 0; i < pnts.length; i++) {
                LatLng latLng = new LatLonParser(pnts[i]).toLatLng();
                this.vs.add(latLng);
            }
        }
        if ("line".equalsIgnoreCase(this.shape)) {
            OverlayOptions options = new PolylineOptions().width(10).color(-1426128896).points(this.vs);
            this.baiduMap.addOverlay(options);
        } else if ("arcle".equalsIgnoreCase(this.shape)) {
            // An arc is drawn only when the list holds exactly three points.
            if (this.vs.size() == 3) {
                OverlayOptions options2 = new ArcOptions().color(-1442775296).width(4).points(this.vs.get(0), this.vs.get(1), this.vs.get(2));
                this.baiduMap.addOverlay(options2);
            }
        } else if ("circle".equalsIgnoreCase(this.shape)) {
            // The centre comes from center, not from points, and radius must be integer text
            // because Integer.valueOf throws otherwise.
            OverlayOptions options3 = new CircleOptions().fillColor(255).center(new LatLonParser(this.center).toLatLng()).stroke(new Stroke(5, -1442840576)).radius(Integer.valueOf(this.radius).intValue());
            this.baiduMap.addOverlay(options3);
        } else if ("polygon".equalsIgnoreCase(this.shape)) {
            OverlayOptions options4 = new PolygonOptions().points(this.vs).stroke(new Stroke(5, -1442775296)).fillColor(-1426063616);
            this.baiduMap.addOverlay(options4);
        } else if ("ground".equalsIgnoreCase(this.shape)) {
            // Bounds are built from up to the first three points
            LatLngBounds bounds;
            // One or two points use only those points; three or more use the first three.
            if (this.vs.size() == 1) {
                bounds = new LatLngBounds.Builder().include(this.vs.get(0)).build();
            } else if (this.vs.size() == 2) {
                bounds = new LatLngBounds.Builder().include(this.vs.get(0)).include(this.vs.get(1)).build();
            } else {
                bounds = new LatLngBounds.Builder().include(this.vs.get(0)).include(this.vs.get(1)).include(this.vs.get(2)).build();
            }
            OverlayOptions ooGround = new GroundOverlayOptions().positionFromBounds(bounds).image(this.image).transparency(0.8f);
            this.baiduMap.addOverlay(ooGround);
        }
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        initDefaults();
    }

    private void initDefaults() {
    }

    @Override
    public void release() {
        if (this.image != null) {
            this.image.recycle();
        }
    }

    @Override
    public void detach() {
    }

    public void setPoints(String points2) {
        this.points = points2;
    }

    public void setShape(String shape2) {
        this.shape = shape2;
    }

    public void setCenter(String center2) {
        this.center = center2;
    }

    public void setRadius(String radius2) {
        this.radius = radius2;
    }

    public void loadImage(String imagePath) {
        BitmapDrawable bdGround;
        // An empty path skips both lookups and uses the default drawable.
        if (StringUtils.isNotEmpty(imagePath)) {
            // Try the app directory first, then a drawable resource named like the file
            Bitmap overlayBitmap = BitmapFactory.decodeFile(AppRequestHelper.getAppDir(this.context) + imagePath);
            if (overlayBitmap == null) {
                // The resource name is the path with everything from the first dot followed by
                // non-space characters removed, e.g. "pin.png" gives "pin" and "a.b.png" gives
                // "a". getIdentifier returns 0 when no drawable matches.
                int identifier = this.context.getResources().getIdentifier(imagePath.replaceAll("\\.\\S+", ""), "drawable", this.context.getPackageName());
                if (identifier != 0) {
                    overlayBitmap = BitmapFactory.decodeResource(this.context.getResources(), identifier);
                }
            }
            if (overlayBitmap != null) {
                bdGround = new BitmapDrawable(this.context.getResources(), overlayBitmap);
            } else {
                // Neither the app file nor a matching drawable was found, so the bundled
                // ground_overlay drawable is used.
                bdGround = (BitmapDrawable) this.page.getActivity().getResources().getDrawable(R.drawable.ground_overlay);
            }
        } else {
            bdGround = (BitmapDrawable) this.page.getActivity().getResources().getDrawable(R.drawable.ground_overlay);
        }
        // The chosen bitmap becomes the descriptor that the ground shape uses and that release
        // recycles.
        this.image = BitmapDescriptorFactory.fromBitmap(bdGround.getBitmap());
    }
}
