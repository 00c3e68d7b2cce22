// Stand-in for Baidu map SDK's com.baidu.mapapi.map.Polyline: a solid or dotted line through points on the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
	private final PolylineOptions o;

	Polyline(PolylineOptions options) {
		super(options);
		o = options;
	}

	/** The path through the points, closed or not. */
	static Path path(Projection projection, List<LatLng> points, boolean close) {
		Path path = new Path();
		for (LatLng point : points) {
			PointF p = projection.toScreen(point);
			if (path.isEmpty()) {
				path.moveTo(p.x, p.y);
			} else {
				path.lineTo(p.x, p.y);
			}
		}
		if (close) {
			path.close();
		}
		return path;
	}

	@Override
	void draw(Canvas canvas, Projection projection, Paint paint) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(o.width);
		paint.setColor(o.color);
		if (o.dottedLine) {
			paint.setPathEffect(new DashPathEffect(new float[] {o.width * 2f, o.width * 2f}, 0));
		}
		canvas.drawPath(path(projection, o.points, false), paint);
	}
}
