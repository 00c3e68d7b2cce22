// Stand-in for Baidu's overlayutil helper com.baidu.mapapi.overlayutil.PoiOverlay: a marker for each POI of a result; a click on one calls onPoiClick with its index.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {
	private PoiResult poiResult;
	/** For each option made, the index of its POI in the result. */
	private final List<Integer> indexes = new ArrayList<>();

	public PoiOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<>();
		indexes.clear();
		List<PoiInfo> pois = poiResult == null ? null : poiResult.getAllPoi();
		if (pois != null) {
			for (int i = 0; i < pois.size(); i++) {
				PoiInfo poi = pois.get(i);
				if (poi.location != null) {
					options.add(new MarkerOptions().position(poi.location).title(poi.name));
					indexes.add(i);
				}
			}
		}
		return options;
	}

	/** Called with the index of the clicked POI; true when handled. */
	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int i = added.indexOf(marker);
		return i >= 0 && onPoiClick(indexes.get(i));
	}
}
