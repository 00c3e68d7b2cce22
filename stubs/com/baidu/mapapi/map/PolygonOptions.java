// Stand-in for Baidu map SDK's com.baidu.mapapi.map.PolygonOptions: a filled, outlined shape through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
	List<LatLng> points = new ArrayList<>();
	Stroke stroke;
	int fillColor = 0xFF000000;

	public PolygonOptions points(List<LatLng> points) {
		this.points = new ArrayList<>(points);
		return this;
	}

	public PolygonOptions stroke(Stroke stroke) {
		this.stroke = stroke;
		return this;
	}

	public PolygonOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public PolygonOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public PolygonOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Polygon(this);
	}
}
