// Stand-in for Baidu map SDK's com.baidu.mapapi.map.Arc: a curve on the map, drawn as the quadratic curve through its three points.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public final class Arc extends Overlay {
	private final ArcOptions o;

	Arc(ArcOptions options) {
		super(options);
		o = options;
	}

	@Override
	void draw(Canvas canvas, Projection projection, Paint paint) {
		if (o.start == null || o.middle == null || o.end == null) {
			return;
		}
		PointF a = projection.toScreen(o.start), m = projection.toScreen(o.middle), b = projection.toScreen(o.end);
		Path path = new Path();
		path.moveTo(a.x, a.y);
		// The control point that makes the curve pass through the middle point halfway along.
		path.quadTo(2 * m.x - (a.x + b.x) / 2, 2 * m.y - (a.y + b.y) / 2, b.x, b.y);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(o.width);
		paint.setColor(o.color);
		canvas.drawPath(path, paint);
	}
}
