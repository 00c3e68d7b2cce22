/*
 * Draws one bitmap into its bounds by cutting it into fixed slices and stretchable one-pixel
 * slices. The three-argument constructor marks a stretch pixel (x, y) and picks nine-patch,
 * horizontal-only or vertical-only mode. The four-argument constructor marks two one-pixel columns
 * at x1 and x2 on row y for the top-arrow mode. draw stores the bounds, creates two scratch
 * rectangles once, and calls the mode's routine. That routine copies each source slice to a
 * destination slice computed by the coordinate helpers from the bounds and the bitmap size. Every
 * slice is drawn with one lazily created Paint, which setAlpha, setColorFilter and setDither also
 * change.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * A special kind of Bitmap that has a stretch rule. Can be used as a drawable
 * for Android's {@link Canvas}
 * 
 */
public class StretchBitmapDrawable extends Drawable {
	/**
	 * Selects which slicing routine draw runs.
	 */
	private enum StretchMode {
		HORIZONAL(0), VERTICAL(1), NINEPATCH(2),TOPARROW(3);

		final int code;

		StretchMode(int code) {
			this.code = code;
		}
	}

	private Bitmap bitmap;
	private Paint paint;
	/**
	 * A 1x1 rectangle at the stretch pixel. Its left and top edges end the fixed left and top
	 * parts of the source, and its right and bottom edges start the fixed right and bottom parts.
	 */
	private Rect center;
	/**
	 * leftSlice and rightSlice are set and read only in TOPARROW mode. They are 1x1 rectangles, on
	 * the same row, at the two stretch columns.
	 */
	private Rect leftSlice;
	private Rect rightSlice;
	private StretchMode mode;
	/**
	 * Scratch rectangles reused by every slice routine, each of which overwrites all four fields
	 * before drawing. They are created on the first draw that gets past the early return.
	 */
	private Rect srcRect;
	private Rect dstRect;
	/**
	 * Copied from getBounds at the start of each draw so the helpers can read it.
	 */
	private Rect bounds;
	
	/**
	 * Leaves bitmap and mode unset, so draw returns at once because mode is null.
	 */
	StretchBitmapDrawable(){}

	public StretchBitmapDrawable(Bitmap bitmap, int x, int y) {
		this.bitmap = bitmap;
		this.center = new Rect(x, y, x + 1, y + 1);
		// Example: x=10, y=8 gives center (10,8,11,9) and NINEPATCH mode. x=10, y=0 gives
		// HORIZONAL, and x=0, y=8 gives VERTICAL. x=0, y=0, or any negative value, leaves mode
		// null, so nothing is drawn.
		if (x > 0 && y > 0)
			mode = StretchMode.NINEPATCH;
		else if (x > 0 && y == 0)
			mode = StretchMode.HORIZONAL;
		else if (x == 0 && y > 0)
			mode = StretchMode.VERTICAL;
	}

	public StretchBitmapDrawable(Bitmap bitmap, int x1, int x2, int y) {
		this.bitmap = bitmap;
		// Example: x1=20, x2=40, y=12 marks columns 20 and 40 on row 12. Both slices share row y,
		// so the arrow rows line up.
		this.leftSlice = new Rect(x1, y, x1 + 1, y + 1);
		this.rightSlice = new Rect(x2, y, x2 + 1, y + 1);
		this.mode = StretchMode.TOPARROW;
	}

	@Override
	public void draw(Canvas canvas) {
		bounds = getBounds();
		Log.i("canvasBounds", bounds.toString());
		// Nothing is drawn when the bounds' right or bottom edge is 0 or no mode was chosen.
		if (bounds.right == 0 || bounds.bottom == 0 || mode == null)
			return; // safety check

		if (srcRect == null) {
			srcRect = new Rect();
		}

		if (dstRect == null) {
			dstRect = new Rect();
		}

		switch (mode) {
		case NINEPATCH:
			drawNinePatch(canvas);
			break;
		case HORIZONAL:
			drawHorizontal(canvas);
			break;
		case VERTICAL:
			drawVertical(canvas);
			break;
		case TOPARROW:
			drawTopArrow(canvas);
			break;
		default:
			break;
		}
	}

	/**
	 * Draw on top of the canvas using the nine-patch algorithm
	 * 
	 * @param canvas
	 */
	private void drawNinePatch(Canvas canvas) {
		// Draws row by row. The routines share srcRect and dstRect, so each must finish its
		// drawBitmap before the next one sets the rectangles.
		drawTopLeft(canvas);
		drawTopCenter(canvas);
		drawTopRight(canvas);

		drawMiddleLeft(canvas);
		drawMiddleCenter(canvas);
		drawMiddleRight(canvas);

		drawBottomLeft(canvas);
		drawBottomCenter(canvas);
		drawBottomRight(canvas);
	}

	/**
	 * Draw the top-left corner of the nine-patch
	 * 
	 * @param canvas
	 */
	private void drawTopLeft(Canvas canvas) {
		srcRect.left = 0;
		// The corner is copied 1:1 with no scaling, because source and destination are the same
		// rectangle.
		srcRect.right = center.left;
		srcRect.top = 0;
		srcRect.bottom = center.top;

		dstRect.left = 0;
		dstRect.right = center.left;
		dstRect.top = 0;
		dstRect.bottom = center.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the top-middle patch of the nine-patch
	 * 
	 * @param canvas
	 */
	private void drawTopCenter(Canvas canvas) {
		srcRect.left = center.left;
		srcRect.right = center.right;
		srcRect.top = 0;
		srcRect.bottom = center.top;

		dstRect.left = center.left;
		// The one-pixel source column is stretched from center.left to stretchRightX. This widens
		// the top edge while the corners keep their size.
		dstRect.right = stretchRightX();
		dstRect.top = 0;
		dstRect.bottom = center.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the top-right patch of the nine-patch
	 * 
	 * @param canvas
	 */
	private void drawTopRight(Canvas canvas) {

		srcRect.left = center.right;
		// The source runs from the right of the stretch pixel to the bitmap's right edge. The
		// destination ends at bounds.right, so this column keeps its pixel width.
		srcRect.right = getIntrinsicWidth();
		srcRect.top = 0;
		srcRect.bottom = center.top;

		dstRect.left = rightColumnX();
		dstRect.right = bounds.right;
		dstRect.top = 0;
		dstRect.bottom = center.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the middle-left patch of the nine-patch
	 * 
	 * @param canvas
	 */
	private void drawMiddleLeft(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = center.left;
		srcRect.top = center.top;
		srcRect.bottom = center.bottom;

		dstRect.left = 0;
		dstRect.right = center.left;
		dstRect.top = center.top;
		// The one-pixel source row is stretched down to stretchBottomY.
		dstRect.bottom = stretchBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the center patch of the nine-patch
	 * 
	 * @param canvas
	 */
	private void drawMiddleCenter(Canvas canvas) {
		srcRect.left = center.left;
		srcRect.right = center.right;
		srcRect.top = center.top;
		srcRect.bottom = center.bottom;

		dstRect.left = center.left;
		dstRect.right = stretchRightX();
		dstRect.top = center.top;
		dstRect.bottom = stretchBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the middle-right patch of the nine-patch
	 * 
	 * @param canvas
	 */
	private void drawMiddleRight(Canvas canvas) {
		srcRect.left = center.right;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = center.top;
		srcRect.bottom = center.bottom;

		dstRect.left = rightColumnX();
		dstRect.right = bounds.right;
		dstRect.top = center.top;
		dstRect.bottom = stretchBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the bottom-left patch of the nine-patch
	 * 
	 * @param canvas
	 */
	private void drawBottomLeft(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = center.left;
		srcRect.top = center.bottom;
		// The source runs from below the stretch pixel to the bitmap's bottom edge. The
		// destination starts at bottomRowY, so the bottom row keeps its pixel height.
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = 0;
		dstRect.right = center.left;
		dstRect.top = bottomRowY();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the bottom-center patch of the nine-patch
	 * 
	 * @param canvas
	 */
	private void drawBottomCenter(Canvas canvas) {
		srcRect.left = center.left;
		srcRect.right = center.right;
		srcRect.top = center.bottom;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = center.left;
		dstRect.right = stretchRightX();
		dstRect.top = bottomRowY();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the bottom-right patch of the nine-patch
	 * 
	 * @param canvas
	 */
	private void drawBottomRight(Canvas canvas) {
		srcRect.left = center.right;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = center.bottom;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = rightColumnX();
		dstRect.right = bounds.right;
		dstRect.top = bottomRowY();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the image based on only the horizontal section algorithm
	 * 
	 * @param canvas
	 */
	private void drawHorizontal(Canvas canvas) {
		drawHorizontalLeft(canvas);
		drawHorizontalCenter(canvas);
		drawHorizontalRight(canvas);
	}

	/**
	 * Draws the left most section for {@link StretchMode#HORIZONAL} algorithm
	 * 
	 * @param canvas
	 */
	private void drawHorizontalLeft(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = center.left;
		srcRect.top = 0;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = 0;
		dstRect.right = center.left;
		dstRect.top = 0;
		// In horizontal mode the full bitmap height is scaled to the bounds height, so vertical
		// resizing is plain scaling.
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the center section for {@link StretchMode#HORIZONAL} algorithm
	 * 
	 * @param canvas
	 */
	private void drawHorizontalCenter(Canvas canvas) {
		srcRect.left = center.left;
		srcRect.right = center.right;
		srcRect.top = 0;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = center.left;
		// The one-pixel column center.left..center.right absorbs all the extra width.
		dstRect.right = stretchRightX();
		dstRect.top = 0;
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the right most section for {@link StretchMode#HORIZONAL} algorithm
	 * 
	 * @param canvas
	 */
	private void drawHorizontalRight(Canvas canvas) {
		srcRect.left = center.right;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = 0;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = rightColumnX();
		dstRect.right = bounds.right;
		dstRect.top = 0;
		// The right part keeps its width and only its height is scaled.
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the image based on only the vertical section algorithm
	 * 
	 * @param canvas
	 */
	private void drawVertical(Canvas canvas) {
		drawVerticalTop(canvas);
		drawVerticalCenter(canvas);
		drawVerticalBottom(canvas);
	}

	/**
	 * Draws the top most section for {@link StretchMode#VERTICAL} algorithm
	 * 
	 * @param canvas
	 */
	private void drawVerticalTop(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = 0;
		srcRect.bottom = center.top;

		dstRect.left = 0;
		// In vertical mode the full bitmap width is scaled to the bounds width, so horizontal
		// resizing is plain scaling.
		dstRect.right = bounds.right;
		dstRect.top = 0;
		dstRect.bottom = center.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the center section for {@link StretchMode#VERTICAL} algorithm
	 * 
	 * @param canvas
	 */
	private void drawVerticalCenter(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = center.top;
		srcRect.bottom = center.bottom;

		dstRect.left = 0;
		dstRect.right = bounds.right;
		dstRect.top = center.top;
		// The one-pixel row at center.top absorbs all the extra height.
		dstRect.bottom = stretchBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Draws the bottom most section for {@link StretchMode#VERTICAL} algorithm
	 * 
	 * @param canvas
	 */
	private void drawVerticalBottom(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = center.bottom;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = 0;
		dstRect.right = bounds.right;
		// The bottom part keeps its height, starting at bottomRowY.
		dstRect.top = bottomRowY();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * A helper method to return the destination right X coordinate (based on the
	 * canvasRect). This is useful when figuring out what dimensions to draw the
	 * center pieces (both vertically and horizontally).
	 * 
	 * @return
	 */
	private int stretchRightX() {
		// Example: a bitmap 30 wide, center.right 11 and bounds.right 100 give 100 - 30 + 11 = 81,
		// so the 19-pixel right part lands at 81..100 unchanged. If the bounds are so narrow that
		// the result is 0 or less, it falls back to bounds.right - 1.
		int x = bounds.right - getIntrinsicWidth() + center.right;

		// case where the computed coordinate is 0 or less
		if (x <= 0) {
			x = bounds.right - 1;
		}

		return x;
	}

	/**
	 * A helper method to return the dest bottom Y coordinate (based on the
	 * canvasRect). This is useful when figuring out what dimensions to draw the
	 * center pieces (both vertically and horizontally).
	 * 
	 * @return
	 */
	private int stretchBottomY() {
		// Same rule vertically. A bitmap 20 high, center.bottom 9 and bounds.bottom 50 give 39,
		// leaving 11 pixels for the bottom row.
		int y = bounds.bottom - getIntrinsicHeight() + center.bottom;

		// case where the computed coordinate is 0 or less
		if (y <= 0) {
			y = bounds.bottom - 1;
		}

		return y;
	}

	/**
	 * Determines the dest X coordinate for the right-most column on the
	 * nine-patch
	 * 
	 * @return
	 */
	private int rightColumnX() {
		// Uses the same formula as stretchRightX, so the stretched middle ends exactly where the
		// right column begins, with no gap or overlap.
		int x = bounds.right - getIntrinsicWidth() + center.right;

		if (x <= 0) {
			x = bounds.right - 1;
		}

		return x;
	}

	/**
	 * Determines the bottom row Y coordinate for a nine-patch
	 * 
	 * @return
	 */
	private int bottomRowY() {
		// Uses the same formula as stretchBottomY, so the stretched middle ends exactly where the
		// bottom row begins.
		int y = bounds.bottom - getIntrinsicHeight() + center.bottom;

		if (y <= 0) {
			y = bounds.bottom - 1;
		}

		return y;

	}
	
	private void drawTopArrow(Canvas canvas) {
		/* draw top line */
		drawArrowTopLeft(canvas);
		drawArrowTopMiddle(canvas);
		drawArrowTopGap(canvas);
		drawArrowTopRightSlice(canvas);
		drawArrowTopEnd(canvas);

		/* Draw Middle line */
		drawArrowMiddleLeft(canvas);
		drawArrowMiddleMiddle(canvas);
		drawArrowMiddleGap(canvas);
		drawArrowMiddleRightSlice(canvas);
		drawArrowMiddleEnd(canvas);

		/* Draw bottom line */
		drawArrowBottomLeft(canvas);
		drawArrowBottomMiddle(canvas);
		drawArrowBottomGap(canvas);
		drawArrowBottomRightSlice(canvas);
		drawArrowBottomEnd(canvas);
	}
	
	private void drawArrowTopLeft(Canvas canvas) {
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = leftSlice.left;
		srcRect.bottom = leftSlice.top;

		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = leftSlice.left;
		dstRect.bottom = leftSlice.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowTopMiddle(Canvas canvas) {
		srcRect.left = leftSlice.left;
		srcRect.top = 0;
		srcRect.right = leftSlice.right;
		srcRect.bottom = leftSlice.top;

		dstRect.left = leftSlice.left;
		dstRect.top = 0;
		// The left slice's single column is stretched from its own x to arrowCenterX, taking half
		// of the extra width.
		dstRect.right = arrowCenterX();
		dstRect.bottom = leftSlice.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowTopGap(Canvas canvas) {
		srcRect.left = leftSlice.right;
		srcRect.top = 0;
		srcRect.right = rightSlice.left;
		srcRect.bottom = rightSlice.top;

		dstRect.left = arrowCenterX();
		dstRect.top = 0;
		// The gap between the two slices is copied from arrowCenterX to arrowRightSliceX, which
		// keeps its source width.
		dstRect.right = arrowRightSliceX();
		dstRect.bottom = leftSlice.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowTopRightSlice(Canvas canvas) {
		srcRect.left = rightSlice.left;
		srcRect.top = 0;
		srcRect.right = rightSlice.right;
		srcRect.bottom = rightSlice.top;

		dstRect.left = arrowRightSliceX();
		dstRect.top = 0;
		// The right slice's column is stretched to arrowEndX, taking the other half of the extra
		// width.
		dstRect.right = arrowEndX();
		dstRect.bottom = rightSlice.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowTopEnd(Canvas canvas) {
		srcRect.left = rightSlice.right;
		srcRect.top = 0;
		srcRect.right = getIntrinsicWidth();
		srcRect.bottom = rightSlice.top;

		dstRect.left = arrowEndX();
		dstRect.top = 0;
		dstRect.right = bounds.right;
		dstRect.bottom = rightSlice.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowMiddleLeft(Canvas canvas) {
		srcRect.left = 0;
		srcRect.top = leftSlice.top;
		srcRect.right = leftSlice.left;
		srcRect.bottom = leftSlice.bottom;

		dstRect.left = 0;
		dstRect.top = leftSlice.top;
		dstRect.right = leftSlice.left;
		// The middle row is stretched from the slice row down to arrowBottomY.
		dstRect.bottom = arrowBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowMiddleMiddle(Canvas canvas) {
		srcRect.left = leftSlice.left;
		srcRect.top = leftSlice.top;
		srcRect.right = leftSlice.right;
		srcRect.bottom = leftSlice.bottom;

		dstRect.left = leftSlice.left;
		dstRect.top = leftSlice.top;
		dstRect.right = arrowCenterX();
		dstRect.bottom = arrowBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowMiddleGap(Canvas canvas) {
		srcRect.left = leftSlice.right;
		srcRect.top = leftSlice.top;
		srcRect.right = rightSlice.left;
		srcRect.bottom = rightSlice.bottom;

		dstRect.left = arrowCenterX();
		dstRect.top = leftSlice.top;
		dstRect.right = arrowRightSliceX();
		dstRect.bottom = arrowBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowMiddleRightSlice(Canvas canvas) {
		srcRect.left = rightSlice.left;
		srcRect.top = rightSlice.top;
		srcRect.right = rightSlice.right;
		srcRect.bottom = rightSlice.bottom;

		dstRect.left = arrowRightSliceX();
		dstRect.top = rightSlice.top;
		dstRect.right = arrowEndX();
		dstRect.bottom = arrowBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowMiddleEnd(Canvas canvas) {
		srcRect.left = rightSlice.right;
		srcRect.top = rightSlice.top;
		srcRect.right = getIntrinsicWidth();
		srcRect.bottom = rightSlice.bottom;

		dstRect.left = arrowEndX();
		dstRect.top = rightSlice.top;
		dstRect.right = bounds.right;
		dstRect.bottom = arrowBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowBottomLeft(Canvas canvas) {
		srcRect.left = 0;
		srcRect.top = leftSlice.bottom;
		srcRect.right = leftSlice.left;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = 0;
		// The bottom row starts at arrowBottomY and keeps its source height down to bounds.bottom.
		dstRect.top = arrowBottomY();
		dstRect.right = leftSlice.left;
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowBottomMiddle(Canvas canvas) {
		srcRect.left = leftSlice.left;
		srcRect.top = leftSlice.bottom;
		srcRect.right = leftSlice.right;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = leftSlice.left;
		dstRect.top = arrowBottomY();
		dstRect.right = arrowCenterX();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowBottomGap(Canvas canvas) {
		srcRect.left = leftSlice.right;
		srcRect.top = leftSlice.bottom;
		srcRect.right = rightSlice.left;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = arrowCenterX();
		dstRect.top = arrowBottomY();
		dstRect.right = arrowRightSliceX();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowBottomRightSlice(Canvas canvas) {
		srcRect.left = rightSlice.left;
		srcRect.top = rightSlice.bottom;
		srcRect.right = rightSlice.right;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = arrowRightSliceX();
		dstRect.top = arrowBottomY();
		dstRect.right = arrowEndX();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawArrowBottomEnd(Canvas canvas) {
		srcRect.left = rightSlice.right;
		srcRect.top = rightSlice.bottom;
		srcRect.right = getIntrinsicWidth();
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = arrowEndX();
		dstRect.top = arrowBottomY();
		dstRect.right = bounds.right;
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * determine the center line's x coordinate
	 * 
	 * @return
	 */
	private int arrowCenterX() {
		// Example: a bitmap 60 wide, leftSlice.right 21 and bounds.right 100 give (100 - 60) / 2 +
		// 21 = 41. The left slice pixel therefore spans 20..41, which is 1 pixel plus half of the
		// 40 extra.
		int centerX =  (bounds.right - getIntrinsicWidth()) / 2
				+ leftSlice.right;
		if (centerX <= 0) {
			centerX = bounds.right - 1;
		}
		return centerX;
	}

	/**
	 * determine the Right slice's X coordinate
	 * 
	 * @return
	 */
	private int arrowRightSliceX() {
		// Continuing the example with rightSlice.left 40: 41 + (40 - 21) = 60, so the gap keeps
		// its 19 pixels.
		int _Rslice = arrowCenterX() + (rightSlice.left - leftSlice.right);
		if (_Rslice <= 0) {
			_Rslice = bounds.right - 1;
		}
		return _Rslice;
	}
	
	/**
	 * determine the end X coordinate
	 * 
	 * @return
	 */
	private int arrowEndX(){
		// Continuing with rightSlice.right 41: 100 - (60 - 41) = 81. The right slice spans 60..81
		// (the other half, plus any odd pixel left by the integer halving), and the 19-pixel end
		// fills 81..100.
		int _end = bounds.right - (getIntrinsicWidth()-rightSlice.right);
		if (_end <= 0) {
			_end = bounds.right - 1;
		}
		return _end;
	}

	/**
	 * determine the bottom line's y coordinate
	 * 
	 * @return
	 */
	private int arrowBottomY() {
		// Uses the stretchBottomY rule with leftSlice.bottom, and falls back to bounds.bottom - 1
		// when the result is 0 or less.
		int bottomY = bounds.bottom - getIntrinsicHeight() + leftSlice.bottom;
		if (bottomY <= 0) {
			bottomY = bounds.bottom - 1;
		}
		return bottomY;
	}

	@Override
	public void setAlpha(int alpha) {
		// Changes the shared Paint, so it affects every slice on the next draw.
		getPaint().setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		getPaint().setColorFilter(cf);
	}

	@Override
	public void setDither(boolean dither) {
		getPaint().setDither(dither);
	}

	@Override
	public int getOpacity() {
		// Reads the paint field directly, so this check never creates a Paint. The result is
		// opaque only when the bitmap has no alpha channel and the alpha is full or was never set.
		if (bitmap.hasAlpha() || paint != null && paint.getAlpha() < 255) {
			return PixelFormat.TRANSLUCENT;
		}
		return PixelFormat.OPAQUE;
	}

	@Override
	public int getIntrinsicWidth() {
		// The bitmap's pixel size is the source extent used by every slice routine.
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public int getMinimumWidth() {
		// The minimum size is the whole bitmap, so layouts are not asked to shrink it below its
		// fixed parts.
		return bitmap.getWidth();
	}

	@Override
	public int getMinimumHeight() {
		return bitmap.getHeight();
	}

	public Paint getPaint() {
		// Created on first use and reused for every drawBitmap call. Anti-aliasing is turned on
		// once here.
		if (this.paint == null) {
			this.paint = new Paint();
			this.paint.setAntiAlias(true);
		}
		return paint;
	}
}
