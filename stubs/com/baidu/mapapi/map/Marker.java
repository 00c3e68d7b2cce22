// Stand-in for Baidu map SDK's com.baidu.mapapi.map.Marker: an icon on the map, its bottom centre at its position; click and drag are reported by BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Marker extends Overlay {
	LatLng position;
	private final List<BitmapDescriptor> icons;
	private final int period;
	final boolean draggable;
	private final int rotate;
	/** Where the icon was last drawn, for hit tests. */
	private final RectF bounds = new RectF();

	Marker(MarkerOptions options) {
		super(options);
		position = options.position;
		icons = options.icons;
		period = Math.max(1, options.period);
		draggable = options.draggable;
		rotate = options.rotate;
	}

	public LatLng getPosition() {
		return position;
	}

	boolean animated() {
		return icons.size() > 1;
	}

	boolean contains(float x, float y) {
		return !bounds.isEmpty() && bounds.contains(x, y);
	}

	@Override
	void draw(Canvas canvas, Projection projection, Paint paint) {
		bounds.setEmpty();
		if (position == null) {
			return;
		}
		PointF p = projection.toScreen(position);
		Bitmap bitmap = null;
		if (!icons.isEmpty()) {
			int frame = (int) (SystemClock.uptimeMillis() * 60 / 1000 / period % icons.size());
			BitmapDescriptor icon = icons.get(frame);
			bitmap = icon == null ? null : icon.getBitmap(map.view.getContext());
		}
		float density = map.view.getResources().getDisplayMetrics().density;
		float w = bitmap != null ? bitmap.getWidth() : 20 * density;
		float h = bitmap != null ? bitmap.getHeight() : 30 * density;
		bounds.set(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
		canvas.save();
		canvas.rotate(-rotate, p.x, p.y);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
		} else {
			// No icon: a plain red pin.
			paint.setColor(0xFFE53935);
			canvas.drawRect(p.x - density, p.y - h / 2, p.x + density, p.y, paint);
			canvas.drawCircle(p.x, p.y - h + w / 2, w / 2, paint);
		}
		canvas.restore();
	}
}
