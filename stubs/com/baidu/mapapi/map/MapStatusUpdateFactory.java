// Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory: makes the status changes the map applies.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newMapStatus(final MapStatus status) {
		return new MapStatusUpdate((current, w, h) -> status);
	}

	public static MapStatusUpdate newLatLng(final LatLng target) {
		return new MapStatusUpdate((current, w, h) ->
				new MapStatus(target, current.zoom, current.rotate, current.overlook));
	}

	public static MapStatusUpdate zoomTo(final float zoom) {
		return new MapStatusUpdate((current, w, h) ->
				new MapStatus(current.target, zoom, current.rotate, current.overlook));
	}

	/**
	 * Centres the box and picks the largest zoom at which it fits in the map with a margin; before
	 * the map has a size, only the centre changes.
	 */
	public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
		return new MapStatusUpdate((current, w, h) -> {
			LatLng ne = bounds.northeast, sw = bounds.southwest;
			LatLng center = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
			float zoom = current.zoom;
			if (w > 0 && h > 0) {
				double dx = (ne.longitude - sw.longitude) / 360;
				double dy = Projection.mercatorY(sw.latitude) - Projection.mercatorY(ne.latitude);
				double scale = Math.min(dx > 0 ? w * 0.8 / dx : Double.MAX_VALUE,
						dy > 0 ? h * 0.8 / dy : Double.MAX_VALUE);
				if (scale < Double.MAX_VALUE) {
					zoom = (float) (Math.log(scale / Projection.TILE) / Math.log(2));
				}
			}
			return new MapStatus(center, zoom, current.rotate, current.overlook);
		});
	}
}
