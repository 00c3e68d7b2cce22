// Stand-in for Baidu map SDK's com.baidu.mapapi.map.GroundOverlay: an image drawn over the box between its corners.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public final class GroundOverlay extends Overlay {
	private final GroundOverlayOptions o;

	GroundOverlay(GroundOverlayOptions options) {
		super(options);
		o = options;
	}

	/**
	 * The image stays upright when the map turns, unlike Baidu's, which turns with it.
	 */
	@Override
	void draw(Canvas canvas, Projection projection, Paint paint) {
		Bitmap bitmap = o.image == null ? null : o.image.getBitmap(map.view.getContext());
		if (o.bounds == null || bitmap == null) {
			return;
		}
		PointF ne = projection.toScreen(o.bounds.northeast), sw = projection.toScreen(o.bounds.southwest);
		RectF rect = new RectF(Math.min(ne.x, sw.x), Math.min(ne.y, sw.y), Math.max(ne.x, sw.x), Math.max(ne.y, sw.y));
		paint.setAlpha(Math.round(255 * (1 - Math.max(0, Math.min(1, o.transparency)))));
		canvas.drawBitmap(bitmap, null, rect, paint);
	}
}
