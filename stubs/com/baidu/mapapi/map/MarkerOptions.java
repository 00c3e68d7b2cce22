// Stand-in for Baidu map SDK's com.baidu.mapapi.map.MarkerOptions: how a marker (icon at a point) looks.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class MarkerOptions extends OverlayOptions {
	LatLng position;
	List<BitmapDescriptor> icons = new ArrayList<>();
	int period = 20;
	String title;
	boolean flat;
	boolean perspective = true;
	boolean draggable;
	int rotate;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		icons = new ArrayList<>();
		icons.add(icon);
		return this;
	}

	/** Several icons, shown in turn. */
	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		this.icons = new ArrayList<>(icons);
		return this;
	}

	/** Frames (at 60 a second) that each of several icons stays. */
	public MarkerOptions period(int period) {
		this.period = period;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions flat(boolean flat) {
		this.flat = flat;
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		this.perspective = perspective;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	/** Degrees, anticlockwise. */
	public MarkerOptions rotate(int rotate) {
		this.rotate = rotate;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Marker(this);
	}
}
