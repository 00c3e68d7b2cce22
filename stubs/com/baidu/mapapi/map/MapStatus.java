// Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapStatus: the map's centre, zoom level, rotation and overlook.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	public final LatLng target;
	public final float zoom;
	/** Degrees; the map turns so that this bearing points up. */
	public final float rotate;
	/** Degrees of tilt, 0 to -45. */
	public final float overlook;

	MapStatus(LatLng target, float zoom, float rotate, float overlook) {
		this.target = target;
		this.zoom = Math.max(3, Math.min(21, zoom));
		this.rotate = rotate;
		this.overlook = Math.max(-45, Math.min(0, overlook));
	}

	/**
	 * No zoom setter, unlike Baidu's builder: zoom stays the given status's.
	 */
	public static final class Builder {
		private LatLng target;
		private float zoom;
		private float rotate;
		private float overlook;

		public Builder(MapStatus status) {
			target = status.target;
			zoom = status.zoom;
			rotate = status.rotate;
			overlook = status.overlook;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder rotate(float rotate) {
			this.rotate = rotate;
			return this;
		}

		public Builder overlook(float overlook) {
			this.overlook = overlook;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom, rotate, overlook);
		}
	}
}
