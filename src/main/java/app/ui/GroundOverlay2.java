/*
 * Stretches an image over a rectangle on the map defined by two corner points. setCorners parses
 * the corners, while setImagePath and setTransparency hold the image source and the transparency.
 * attach loads the bitmap, builds the bounds and adds the ground overlay. Loaded bitmaps are kept
 * in a list so release can recycle them, while detach only removes the overlay from the map.
 */
package app.ui;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import app.location.LatLonParser;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class GroundOverlay2 extends Overlay {
    private List<Bitmap> bitmaps = new ArrayList<>();
    private LatLng[] corners = new LatLng[2];
    private String imagePath;
    private GroundOverlay overlay;
    private float transparency;

    @Override
    public String getClassName() {
        // The script-visible name differs from the Java class name.
        return "GroundOverlay";
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        initDefaults();
    }

    private void initDefaults() {
    }

    public LatLng[] getCorners() {
        return this.corners;
    }

    /**
     * Takes the first two ';'-separated "lat,lon" tokens, e.g. "30,120;31,121" sets corners[0] and
     * corners[1]. Further tokens are ignored, and an absent token keeps the old corner.
     */
    public void setCorners(String corners2) {
        if (StringUtils.isNotEmpty(corners2)) {
            StringTokenizer st = new StringTokenizer(corners2, ";");
            for (int i = 0; i < 2; i++) {
                if (st.hasMoreElements()) {
                    LatLng latLng = new LatLonParser(st.nextToken()).toLatLng();
                    this.corners[i] = latLng;
                }
            }
        }
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath2) {
        if (StringUtils.isNotEmpty(imagePath2)) {
            this.imagePath = imagePath2;
        }
    }

    public float getTransparency() {
        return this.transparency;
    }

    public void setTransparency(String transparency2) {
        if (StringUtils.isNotEmpty(transparency2)) {
            try {
                // Non-numeric text prints the exception and keeps the previous value, which is 0
                // by default.
                this.transparency = Float.parseFloat(transparency2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void attach() {
        LatLngBounds bounds = new LatLngBounds.Builder().include(this.corners[0]).include(this.corners[1]).build();
        BitmapDescriptor image = null;
        Bitmap b = BaiduMapView.loadMarkerBitmap(this.context, this.imagePath);
        // If the bitmap cannot be loaded, image stays null and is still passed to the overlay
        // options.
        if (b != null) {
            this.bitmaps.add(b);
            image = BitmapDescriptorFactory.fromBitmap(b);
        }
        this.overlay = (GroundOverlay) this.baiduMap.addOverlay(new GroundOverlayOptions().zIndex(this.zIndex).positionFromBounds(bounds).image(image).transparency(this.transparency));
    }

    @Override
    public void release() {
        for (Bitmap bitmap : this.bitmaps) {
            // Skips null entries and bitmaps that are already recycled, so calling release twice
            // does not recycle anything again.
            if (!(bitmap == null || bitmap.isRecycled())) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void detach() {
        if (this.overlay != null) {
            this.overlay.remove();
        }
    }
}
