// Stand-in for Baidu map SDK's com.baidu.mapapi.utils.AreaUtil: area of the box two corners span.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class AreaUtil {
	/**
	 * Area in square metres of the latitude/longitude box with the given opposite corners, on a
	 * sphere: R² · Δλ · |sin φ1 − sin φ2|. 0 when a corner is missing.
	 */
	public static double calculateArea(LatLng northeast, LatLng southwest) {
		if (northeast == null || southwest == null) {
			return 0;
		}
		double dLng = Math.abs(Math.toRadians(northeast.longitude - southwest.longitude));
		double dSin = Math.abs(Math.sin(Math.toRadians(northeast.latitude))
				- Math.sin(Math.toRadians(southwest.latitude)));
		return DistanceUtil.EARTH_RADIUS * DistanceUtil.EARTH_RADIUS * dLng * dSin;
	}
}
