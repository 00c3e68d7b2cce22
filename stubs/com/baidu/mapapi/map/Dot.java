// Stand-in for Baidu map SDK's com.baidu.mapapi.map.Dot: a filled dot on the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public final class Dot extends Overlay {
	private final DotOptions o;

	Dot(DotOptions options) {
		super(options);
		o = options;
	}

	@Override
	void draw(Canvas canvas, Projection projection, Paint paint) {
		if (o.center != null) {
			PointF p = projection.toScreen(o.center);
			paint.setColor(o.color);
			canvas.drawCircle(p.x, p.y, o.radius, paint);
		}
	}
}
