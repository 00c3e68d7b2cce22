// Stand-in for Baidu map SDK's com.baidu.mapapi.map.ArcOptions: a curve from a start point through a middle point to an end point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class ArcOptions extends OverlayOptions {
	LatLng start;
	LatLng middle;
	LatLng end;
	int color = 0xFF000000;
	int width = 5;

	public ArcOptions points(LatLng start, LatLng middle, LatLng end) {
		this.start = start;
		this.middle = middle;
		this.end = end;
		return this;
	}

	public ArcOptions color(int color) {
		this.color = color;
		return this;
	}

	/** Pixels. */
	public ArcOptions width(int width) {
		this.width = width;
		return this;
	}

	public ArcOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public ArcOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Arc(this);
	}
}
