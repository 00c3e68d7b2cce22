// Stand-in for Baidu map SDK's com.baidu.mapapi.map.Text: a text label centred on a point of the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public final class Text extends Overlay {
	private final TextOptions o;

	Text(TextOptions options) {
		super(options);
		o = options;
	}

	@Override
	void draw(Canvas canvas, Projection projection, Paint paint) {
		if (o.position == null || o.text == null) {
			return;
		}
		PointF p = projection.toScreen(o.position);
		paint.setTextSize(o.fontSize);
		float half = paint.measureText(o.text) / 2;
		Paint.FontMetrics fm = paint.getFontMetrics();
		canvas.save();
		canvas.rotate(-o.rotate, p.x, p.y);
		paint.setColor(o.bgColor);
		canvas.drawRect(p.x - half - 2, p.y + fm.ascent / 2 - fm.descent, p.x + half + 2, p.y - fm.ascent / 2 + fm.descent, paint);
		paint.setColor(o.fontColor);
		canvas.drawText(o.text, p.x - half, p.y - (fm.ascent + fm.descent) / 2, paint);
		canvas.restore();
	}
}
