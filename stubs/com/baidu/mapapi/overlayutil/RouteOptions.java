// Part of the stand-in for Baidu's overlayutil route overlays: a route line's course with markers at its start and end.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

final class RouteOptions {
	private RouteOptions() {
	}

	/** Null start or end icons draw the map's plain pin. */
	static List<OverlayOptions> of(RouteLine<?> line, BitmapDescriptor start, BitmapDescriptor end, int color) {
		List<OverlayOptions> options = new ArrayList<>();
		if (line == null) {
			return options;
		}
		if (line.getAllStep() != null) {
			List<LatLng> course = new ArrayList<>();
			for (RouteStep step : line.getAllStep()) {
				if (step.getWayPoints() != null) {
					course.addAll(step.getWayPoints());
				}
			}
			if (course.size() > 1) {
				options.add(new PolylineOptions().points(course).width(10).color(color).zIndex(0));
			}
		}
		addNode(options, line.getStarting(), start);
		addNode(options, line.getTerminal(), end);
		return options;
	}

	private static void addNode(List<OverlayOptions> options, RouteNode node, BitmapDescriptor icon) {
		if (node != null && node.getLocation() != null) {
			options.add(new MarkerOptions().position(node.getLocation()).title(node.getTitle()).icon(icon).zIndex(10));
		}
	}
}
