// Stand-in for Baidu map SDK's com.baidu.mapapi.map.UiSettings: which gestures the map answers and whether it shows its compass.
package com.baidu.mapapi.map;

public final class UiSettings {
	private boolean zoom = true;
	private boolean scroll = true;
	private boolean rotate = true;
	private boolean overlooking = true;
	private boolean compass = true;

	UiSettings() {
	}

	public void setAllGesturesEnabled(boolean enabled) {
		zoom = scroll = rotate = overlooking = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoom = enabled;
	}

	public boolean isZoomGesturesEnabled() {
		return zoom;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scroll = enabled;
	}

	public boolean isScrollGesturesEnabled() {
		return scroll;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotate = enabled;
	}

	public boolean isRotateGesturesEnabled() {
		return rotate;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlooking = enabled;
	}

	public boolean isOverlookingGesturesEnabled() {
		return overlooking;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public boolean isCompassEnabled() {
		return compass;
	}
}
