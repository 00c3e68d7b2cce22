// Stand-in for Baidu map SDK's com.baidu.mapapi.utils.SpatialRelationUtil: point-in-circle, point-in-polygon and nearest point on a line.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
	/** Whether the point lies within radius metres of the centre. */
	public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
		if (center == null || point == null) {
			return false;
		}
		return DistanceUtil.getDistance(center, point) <= radius;
	}

	/** Ray casting over the vertices taken as plane coordinates (longitude x, latitude y). */
	public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng point) {
		if (polygon == null || point == null || polygon.size() < 3) {
			return false;
		}
		boolean inside = false;
		for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
			LatLng a = polygon.get(i), b = polygon.get(j);
			if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
					&& point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
							/ (b.latitude - a.latitude) + a.longitude) {
				inside = !inside;
			}
		}
		return inside;
	}

	/**
	 * The point of the polyline nearest to the given point. Each segment is measured in a local
	 * plane around the point (longitude scaled by the cosine of its latitude). Null for no line.
	 */
	public static LatLng getNearestPointFromLine(List<LatLng> line, LatLng point) {
		if (line == null || line.isEmpty() || point == null) {
			return null;
		}
		double k = Math.cos(Math.toRadians(point.latitude));
		LatLng best = line.get(0);
		double bestD = Double.MAX_VALUE;
		for (int i = 0; i < line.size(); i++) {
			LatLng a = line.get(i);
			LatLng b = i + 1 < line.size() ? line.get(i + 1) : a;
			double ax = (a.longitude - point.longitude) * k, ay = a.latitude - point.latitude;
			double bx = (b.longitude - point.longitude) * k, by = b.latitude - point.latitude;
			double dx = bx - ax, dy = by - ay;
			double len = dx * dx + dy * dy;
			double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
			double x = ax + t * dx, y = ay + t * dy;
			double d = x * x + y * y;
			if (d < bestD) {
				bestD = d;
				best = new LatLng(a.latitude + t * (b.latitude - a.latitude),
						a.longitude + t * (b.longitude - a.longitude));
			}
		}
		return best;
	}
}
