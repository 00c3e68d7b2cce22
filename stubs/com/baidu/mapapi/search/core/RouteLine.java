// Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.RouteLine: a route found by a route search.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
	private int distance;
	private int duration;
	private String title;
	private RouteNode starting;
	private RouteNode terminal;
	private List<T> steps;

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	/** Seconds. */
	public int getDuration() {
		return duration;
	}

	public String getTitle() {
		return title;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<T> getAllStep() {
		return steps;
	}
}
