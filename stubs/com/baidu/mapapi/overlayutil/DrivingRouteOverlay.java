// Stand-in for Baidu's overlayutil helper com.baidu.mapapi.overlayutil.DrivingRouteOverlay: a driving route's course with start and end markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
	private DrivingRouteLine line;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine line) {
		this.line = line;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return RouteOptions.of(line, getStartMarker(), getTerminalMarker(), 0xAAE53935);
	}

	/** The start marker's icon; null for the plain pin. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The end marker's icon; null for the plain pin. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
