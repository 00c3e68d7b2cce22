// Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change to apply to the map's status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
	interface Change {
		/** The new status from the current one and the map's size in pixels. */
		MapStatus apply(MapStatus current, int width, int height);
	}

	final Change change;

	MapStatusUpdate(Change change) {
		this.change = change;
	}
}
