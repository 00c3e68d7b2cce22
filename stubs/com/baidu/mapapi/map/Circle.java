// Stand-in for Baidu map SDK's com.baidu.mapapi.map.Circle: a filled, outlined circle on the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public final class Circle extends Overlay {
	private final CircleOptions o;

	Circle(CircleOptions options) {
		super(options);
		o = options;
	}

	@Override
	void draw(Canvas canvas, Projection projection, Paint paint) {
		if (o.center == null) {
			return;
		}
		PointF p = projection.toScreen(o.center);
		float r = projection.pixels(o.radius, o.center.latitude);
		paint.setColor(o.fillColor);
		canvas.drawCircle(p.x, p.y, r, paint);
		if (o.stroke != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(o.stroke.strokeWidth);
			paint.setColor(o.stroke.color);
			canvas.drawCircle(p.x, p.y, r, paint);
		}
	}
}
