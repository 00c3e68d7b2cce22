// Stand-in for Baidu's overlayutil helper com.baidu.mapapi.overlayutil.BusLineOverlay: a bus line's course and a marker per station.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineOverlay extends OverlayManager {
	private BusLineResult result;

	public BusLineOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(BusLineResult result) {
		this.result = result;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<>();
		if (result == null) {
			return options;
		}
		if (result.getSteps() != null) {
			List<LatLng> course = new ArrayList<>();
			for (BusLineResult.BusStep step : result.getSteps()) {
				if (step.getWayPoints() != null) {
					course.addAll(step.getWayPoints());
				}
			}
			if (course.size() > 1) {
				options.add(new PolylineOptions().points(course).width(10).color(0xAA1976D2).zIndex(0));
			}
		}
		if (result.getStations() != null) {
			for (BusLineResult.BusStation station : result.getStations()) {
				if (station.getLocation() != null) {
					options.add(new MarkerOptions().position(station.getLocation()).title(station.getTitle()).zIndex(10));
				}
			}
		}
		return options;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
