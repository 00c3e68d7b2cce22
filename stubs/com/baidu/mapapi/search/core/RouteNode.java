// Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.RouteNode: a named point of a route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
	private String title;
	private LatLng location;

	public String getTitle() {
		return title;
	}

	public LatLng getLocation() {
		return location;
	}
}
