/*
 * Runs one address lookup and shows its answer on the map. attach creates a geocoder, registers
 * this object for its callbacks and sends either a forward query from city and address or a
 * reverse query from latitude and longitude. Either callback clears the map, drops a marker at the
 * found location, centres the map there and shows a long toast with the coordinates or the
 * address. release destroys the geocoder, so it must follow attach.
 */
package app.ui;

import android.widget.Toast;

import cn.fingersoft.liuan.liuan0001.R;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import app.location.LatLonParser;

public class GeoCodeSearch extends Overlay implements OnGetGeoCoderResultListener {
    private String address;
    private String city;
    private GeoCoder geoCoder;
    private String latitude;
    private String longitude;
    private String reverseMode;

    @Override
    public void attach() {
        this.geoCoder = GeoCoder.newInstance();
        this.geoCoder.setOnGetGeoCodeResultListener(this);
        // Reverse mode is chosen only when reverseMode equals "true", ignoring case; null or any
        // other text runs a forward search.
        if ("true".equalsIgnoreCase(this.reverseMode)) {
            // The two strings are joined into "lat,lon" form for the parser, e.g. "31.7" and
            // "116.5" become "31.7,116.5".
            LatLng desLatLng = new LatLonParser(this.latitude + "," + this.longitude).toLatLng();
            this.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(desLatLng));
            return;
        }
        this.geoCoder.geocode(new GeoCodeOption().city(this.city).address(this.address));
    }

    @Override
    public void release() {
        this.geoCoder.destroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code shows a failure toast and leaves the map untouched.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getContext(), "抱歉，未能找到结果", 1).show();
            return;
        }
        // Clearing first removes every overlay on the map, not just earlier markers from this
        // search.
        this.baiduMap.clear();
        this.baiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
        this.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        Toast.makeText(getContext(), String.format("纬度：%f 经度：%f", Double.valueOf(result.getLocation().latitude), Double.valueOf(result.getLocation().longitude)), 1).show();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getContext(), "抱歉，未能找到结果", 1).show();
            return;
        }
        this.baiduMap.clear();
        this.baiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
        this.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        Toast.makeText(getContext(), result.getAddress(), 1).show();
    }

    public void setReverseMode(String switcher) {
        this.reverseMode = switcher;
    }

    public void setCity(String city2) {
        this.city = city2;
    }

    public void setAddress(String address2) {
        this.address = address2;
    }

    public void setLatitude(String latitude2) {
        this.latitude = latitude2;
    }

    public void setLongitude(String longitude2) {
        this.longitude = longitude2;
    }

    @Override
    public void detach() {
    }
}
