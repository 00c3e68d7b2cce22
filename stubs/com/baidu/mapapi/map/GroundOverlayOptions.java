// Stand-in for Baidu map SDK's com.baidu.mapapi.map.GroundOverlayOptions: an image stretched over a box of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlayOptions extends OverlayOptions {
	LatLngBounds bounds;
	BitmapDescriptor image;
	float transparency;

	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		this.bounds = bounds;
		return this;
	}

	public GroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	/** 0 opaque to 1 invisible. */
	public GroundOverlayOptions transparency(float transparency) {
		this.transparency = transparency;
		return this;
	}

	public GroundOverlayOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public GroundOverlayOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new GroundOverlay(this);
	}
}
