// Part of the Baidu map stand-in: places points on the plain map view (Web Mercator, turned and tilted by the status).
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

final class Projection {
	static final double TILE = 256;
	private static final double EARTH_RADIUS = 6378137.0;

	private final double world, cx, cy, cos, sin, tilt;
	private final float halfW, halfH;

	Projection(MapStatus status, int width, int height) {
		world = TILE * Math.pow(2, status.zoom);
		cx = mercatorX(status.target.longitude) * world;
		cy = mercatorY(status.target.latitude) * world;
		double a = Math.toRadians(-status.rotate);
		cos = Math.cos(a);
		sin = Math.sin(a);
		tilt = Math.cos(Math.toRadians(status.overlook));
		halfW = width / 2f;
		halfH = height / 2f;
	}

	/** Longitude as a fraction of the world's width, from the antimeridian eastwards. */
	static double mercatorX(double longitude) {
		return (longitude + 180) / 360;
	}

	/** Latitude as a fraction of the world's height, from the top. */
	static double mercatorY(double latitude) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	PointF toScreen(LatLng p) {
		double dx = mercatorX(p.longitude) * world - cx;
		double dy = (mercatorY(p.latitude) * world - cy) * tilt;
		return new PointF((float) (halfW + dx * cos - dy * sin), (float) (halfH + dx * sin + dy * cos));
	}

	LatLng fromScreen(float x, float y) {
		double sx = x - halfW, sy = y - halfH;
		double dx = sx * cos + sy * sin;
		double dy = (-sx * sin + sy * cos) / tilt;
		double lng = (cx + dx) / world * 360 - 180;
		double n = Math.PI * (1 - 2 * (cy + dy) / world);
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), lng);
	}

	/** How many pixels the given metres take at the given latitude. */
	float pixels(double metres, double latitude) {
		double metresPerPixel = Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS / world;
		return (float) (metres / metresPerPixel);
	}

	/** The map's rotation on screen in degrees, as Canvas.rotate takes it. */
	float screenRotation() {
		return (float) Math.toDegrees(Math.atan2(sin, cos));
	}

	/** Offset of the centre within its 256-pixel tile, for drawing the tile grid. */
	float gridOffsetX() {
		return (float) (cx % TILE);
	}

	float gridOffsetY() {
		return (float) ((cy % TILE) * tilt);
	}

	float gridStepY() {
		return (float) (TILE * tilt);
	}
}
