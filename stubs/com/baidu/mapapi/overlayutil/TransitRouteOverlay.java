// Stand-in for Baidu's overlayutil helper com.baidu.mapapi.overlayutil.TransitRouteOverlay: a transit route's course with start and end markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class TransitRouteOverlay extends OverlayManager {
	private TransitRouteLine line;

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(TransitRouteLine line) {
		this.line = line;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return RouteOptions.of(line, getStartMarker(), getTerminalMarker(), 0xAA1976D2);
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
