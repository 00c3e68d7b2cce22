// Stand-in for Baidu map SDK's com.baidu.mapapi.map.MyLocationConfiguration: how the "my location" mark shows and whether the map follows it.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		/** The mark moves; the map stays. */
		NORMAL,
		/** The map keeps the mark in its centre. */
		FOLLOWING,
		/** The map keeps the mark in its centre and turns with its direction. */
		COMPASS
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	/** Null for the plain blue dot. */
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode == null ? LocationMode.NORMAL : mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
