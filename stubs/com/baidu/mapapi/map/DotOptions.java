// Stand-in for Baidu map SDK's com.baidu.mapapi.map.DotOptions: a filled dot of a fixed size in pixels.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class DotOptions extends OverlayOptions {
	LatLng center;
	int radius = 5;
	int color = 0xFF000000;

	public DotOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	/** Pixels. */
	public DotOptions radius(int radius) {
		this.radius = radius;
		return this;
	}

	public DotOptions color(int color) {
		this.color = color;
		return this;
	}

	public DotOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public DotOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Dot(this);
	}
}
