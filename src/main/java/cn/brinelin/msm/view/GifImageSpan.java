package cn.brinelin.msm.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span for an animated face: the drawable is drawn centred on the text line, and the same
 * drawable instance is drawn each time so the current frame shows.
 */
public class GifImageSpan extends ImageSpan {

	public GifImageSpan(Drawable drawable) {
		super(drawable);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Rect bounds = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			int fontHeight = pfm.descent - pfm.ascent;
			// The midpoint between the font's ascent and descent. The image is centred on it. For
			// example, with ascent -30, descent 10 and an image 40 high, the midpoint is -10 and
			// the image spans -30 to 10.
			int center = pfm.ascent + fontHeight / 2;
			fm.ascent = center - bounds.height() / 2;
			fm.descent = fm.ascent + bounds.height();
			// The line's top and bottom only grow to fit the image, never shrink below the font's.
			fm.top = Math.min(fm.ascent, pfm.top);
			fm.bottom = Math.max(fm.descent, pfm.bottom);
		}
		// The width is bounds.right, so bounds are expected to start at x 0.
		return bounds.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
			int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		// The image is centred between the line's top and bottom, not on the baseline y.
		int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
