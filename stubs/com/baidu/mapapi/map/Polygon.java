// Stand-in for Baidu map SDK's com.baidu.mapapi.map.Polygon: a filled, outlined shape on the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class Polygon extends Overlay {
	private final PolygonOptions o;

	Polygon(PolygonOptions options) {
		super(options);
		o = options;
	}

	@Override
	void draw(Canvas canvas, Projection projection, Paint paint) {
		Path path = Polyline.path(projection, o.points, true);
		paint.setColor(o.fillColor);
		canvas.drawPath(path, paint);
		if (o.stroke != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(o.stroke.strokeWidth);
			paint.setColor(o.stroke.color);
			canvas.drawPath(path, paint);
		}
	}
}
