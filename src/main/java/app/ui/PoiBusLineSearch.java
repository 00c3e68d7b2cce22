/*
 * Finds bus and subway lines that match a keyword in a city and draws one of them at a time on the
 * map. attach creates a POI search and a bus line search, registers this object for both and
 * starts the POI query. The POI callback collects the uids of line results and requests the first
 * line, and each bus line result replaces the map content with that line's overlay.
 * searchNextBusLine then steps through the stored uids in a cycle. release destroys both searches,
 * so it must follow attach.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class PoiBusLineSearch extends Overlay implements BaiduMap.OnMapClickListener, OnGetBusLineSearchResultListener, OnGetPoiSearchResultListener {
    private BusLineSearch busLineSearch;
    private String city;
    private String keyword;
    private PoiSearch poiSearch;
    private int resultState = -2;
    private BusLineResult route = null;
    private List<String> uids = new ArrayList<>();
    /**
     * Position of the next uid to request; it is advanced after each request.
     */
    private int uidsIndex = 0;

    @Override
    public void attach() {
        this.poiSearch = PoiSearch.newInstance();
        this.poiSearch.setOnGetPoiSearchResultListener(this);
        this.busLineSearch = BusLineSearch.newInstance();
        this.busLineSearch.setOnGetBusLineSearchResultListener(this);
        this.poiSearch.searchInCity(new PoiCitySearchOption().city(getCity()).keyword(getKeyword()));
    }

    @Override
    public void release() {
        this.poiSearch.destroy();
        this.busLineSearch.destroy();
    }

    /**
     * Wraps the index to 0 once it is past the end, so with three uids successive calls request
     * indexes 0, 1, 2, then 0 again. With no uids nothing is sent, and the View argument is not
     * used.
     */
    public void searchNextBusLine(View v) {
        if (this.uidsIndex >= this.uids.size()) {
            this.uidsIndex = 0;
        }
        if (this.uidsIndex >= 0 && this.uidsIndex < this.uids.size() && this.uids.size() > 0) {
            // getCity() must be non-null here, since toString() is called on it.
            this.busLineSearch.searchBusLine(new BusLineSearchOption().city(getCity().toString()).uid(this.uids.get(this.uidsIndex)));
            this.uidsIndex++;
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        this.baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }

    @Override
    public void onGetBusLineResult(BusLineResult result) {
        // A null or failed result only shows a long failure toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getContext(), "抱歉，未找到结果", 1).show();
            return;
        }
        this.baiduMap.clear();
        this.route = result;
        this.resultState = -1;
        BusLineOverlay overlay = new BusLineOverlay(this.baiduMap);
        // The drawn overlay also becomes the map's marker click listener, replacing any earlier
        // one.
        this.baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(result);
        overlay.addToMap();
        overlay.zoomToSpan();
        Toast.makeText(getContext(), result.getBusLineName(), 0).show();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getContext(), "抱歉，未找到结果", 1).show();
            return;
        }
        // Earlier uids are dropped but the index is not reset; searchNextBusLine wraps it back to
        // 0 if it is past the end of the new list.
        this.uids.clear();
        for (PoiInfo poi : result.getAllPoi()) {
            if (poi.type == PoiInfo.POITYPE.BUS_LINE || poi.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                this.uids.add(poi.uid);
            }
        }
        searchNextBusLine(null);
        this.route = null;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city2) {
        this.city = city2;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword2) {
        this.keyword = keyword2;
    }

    @Override
    public void detach() {
    }
}
