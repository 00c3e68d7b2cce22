// Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.RouteStep: one step of a route line.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {
	private int distance;
	private int duration;
	private List<LatLng> wayPoints;

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	/** Seconds. */
	public int getDuration() {
		return duration;
	}

	public List<LatLng> getWayPoints() {
		return wayPoints;
	}
}
