/*
 * Draws a bitmap through a transform matrix. It fits the bitmap into the view whenever the bitmap
 * or the view size changes. One finger drags the image and two fingers pinch-zoom it between the
 * fitted scale and 2x. scale, translateX and translateY mirror the matrix entries and are
 * refreshed after each change, because canMove and updateCenter read them. Once a horizontal drag
 * hits an edge, or the image fits entirely, a sideways fling asks the navigator for the next or
 * previous image.
 */
package cn.brinelin.msm.view.imageswitcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ZoomableImageView extends View {

	private Bitmap bitmap = null;
	Paint paint;
	private int viewWidth;
	private int viewHeight;
	private int imageWidth;
	private int imageHeight;

	private Matrix matrix = new Matrix();
	/**
	 * Snapshot taken when a drag or pinch starts; each move rebuilds the matrix from it, so
	 * offsets are totals since the start, not increments.
	 */
	private Matrix savedMatrix = new Matrix();

	private PointF dragStart = new PointF();
	private PointF center = new PointF();

	private float scale;
	private float translateX;
	private float translateY;
	private int scaledWidth;
	private int scaledHeight;

	/**
	 * 0 idle, 1 dragging, 2 pinching.
	 */
	private int touchMode = 0;

	private ImageNavigator listener;

	float oldDistance = 1f;
	PointF pinchCenter = new PointF();
	private float minScale;
	private float maxScale = 2f;
	private GestureDetector gestureDetector;
	/**
	 * Cleared when the image cannot move horizontally, which turns flings into navigation; each
	 * new touch sets it again.
	 */
	private boolean scrollable = true;

	/**
	 * No navigator is set here, so flings on views built this way do nothing.
	 */
	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		initPaint();
		gestureDetector = new GestureDetector(new GestureListener());
	}

	public ZoomableImageView(Context context, ImageNavigator listener) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		initPaint();
		gestureDetector = new GestureDetector(new GestureListener());
		this.listener = listener;
	}

	private void initPaint() {
		paint = new Paint();
	}

	public void setBitmap(Bitmap bmp) {
		Log.d("ScrollAndZoomImageView", "setBitmap");
		bitmap = bmp;
		fitToView();
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning false lets ACTION_DOWN fall through to the drag setup in onTouchEvent.
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (!scrollable) {
				// The finger must travel over 100 px: starting at x 400 and ending at 250 gives
				// 150, so showNext runs.
				if ((e1.getX() - e2.getX()) > 100) {
					Log.i("SCREEN-FLING", "left to right");
					if (listener != null) {
						listener.showNext();
					}
					return true;
				} else if ((e2.getX() - e1.getX()) > 100) {
					Log.i("SCREEN-FLING", "right to left");
					if (listener != null) {
						listener.showPrevious();
					}
					return true;
				}
			}
			return false;
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null && canvas != null) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;

		float[] values = new float[9];

		// The detector only reports a consumed event for a handled fling, which ends any drag.
		if (gestureDetector.onTouchEvent(event)) {
			touchMode = 0;// don't drag
			matrix.getValues(values);
			translateX = values[2];
			translateY = values[5];
			scale = values[0];
		} else {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				scrollable = true;
				savedMatrix.set(matrix);
				dragStart.set(event.getX(), event.getY());
				touchMode = 1;// drag
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				scrollable = true;
				oldDistance = spacing(event);
				// Fingers closer than 10 px would make a tiny divisor for the zoom factor, so no
				// pinch starts.
				if (oldDistance > 10f) {
					savedMatrix.set(matrix);
					midPoint(pinchCenter, event);
					touchMode = 2;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = 0;
				matrix.getValues(values);
				translateX = values[2];
				translateY = values[5];
				scale = values[0];
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1) {
					matrix.set(savedMatrix);
					float dragDistanceX = event.getX() - dragStart.x;
					float dragDistanceY = event.getY() - dragStart.y;

					if (canMove(dragDistanceX, dragDistanceY)) {
						matrix.postTranslate(dragDistanceX, dragDistanceY);
						matrix.getValues(values);
						translateX = values[2];
						translateY = values[5];
						scale = values[0];
					} else
						return false;
				} else if (touchMode == 2) {
					float newDistance = spacing(event);
					if (newDistance > 10f) {
						matrix.set(savedMatrix);
						float zoomFactor = newDistance / oldDistance;
						matrix.getValues(values);
						// Read after restoring savedMatrix, so this is the scale at pinch start.
						scale = values[0];

						// With scale 0.5, max 2 and factor 5 the product 2.5 is clamped: the
						// post-scale of 4 gives exactly 2.
						if (zoomFactor * scale <= minScale) {
							matrix.postScale(minScale / scale, minScale / scale,
									pinchCenter.x, pinchCenter.y);
						} else if (zoomFactor * scale >= maxScale) {
							matrix.postScale(maxScale / scale, maxScale / scale,
									pinchCenter.x, pinchCenter.y);
						} else {
							matrix.postScale(zoomFactor, zoomFactor,
									pinchCenter.x, pinchCenter.y);
						}
						matrix.getValues(values);
						translateX = values[2];
						translateY = values[5];
						scale = values[0];
					}
				}
				break;
			}

			invalidate();

		}

		return result;

	}

	private float spacing(MotionEvent event) {
		// Uses pointers 0 and 1, so it is only called while two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private boolean canMove(float dx, float dy) {
		boolean xCanMove = true, yCanMove = true;

		scaledWidth = (int) (imageWidth * scale);
		scaledHeight = (int) (imageHeight * scale);

		// If the whole scaled image fits, dragging is refused and flinging enabled.
		if (scaledWidth <= viewWidth && scaledHeight <= viewHeight) {
			scrollable = false;
			return false;
		}

		// Dragging right with the left edge already at or past 0, or left with the right edge at
		// the view's right side, blocks the move and enables flinging.
		if (dx > 0) {
			if (translateX >= 0)
				xCanMove = scrollable = false;
		} else if (dx < 0) {
			if (translateX + scaledWidth <= viewWidth)
				xCanMove = scrollable = false;
		}

		// reaching a vertical edge blocks the move but keeps flinging disabled
		if (dy > 0) {
			if (translateY >= 0)
				yCanMove = false;
		} else if (dy < 0) {
			if (translateY + scaledHeight <= viewHeight)
				yCanMove = false;
		}

		return xCanMove && yCanMove;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;

		// The view size is 0 until layout, so a bitmap set earlier is fitted here.
		fitToView();
	}

	private void reset() {
		matrix.reset();
		savedMatrix.reset();

		scale = 0f;
		translateX = 0f;
		translateY = 0f;
		touchMode = 0;
		scrollable = true;
	}

	private void fitToView() {
		// Needs both a laid-out size and a bitmap; whichever arrives second does the fit.
		if (viewWidth == 0 || viewHeight == 0 || bitmap == null)
			return;

		reset();

		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();

		int newImageWidth = imageWidth;
		int newImageHeight = imageHeight;
		int widthGap;
		int heightGap;

		float scaleFactorWidth = 1;
		float scaleFactorHeight = 1;

		// Width is checked first: 2000x1000 in a 1000x800 view scales by 0.5 to 1000x500, leaving
		// a 150 px gap above and below.
		if (imageWidth > viewWidth) {
			scaleFactorWidth = (float) viewWidth / imageWidth;
			newImageWidth = viewWidth;
			newImageHeight = (int) (imageHeight * scaleFactorWidth);

			widthGap = 0;
			heightGap = (viewHeight - newImageHeight) / 2;
			matrix.setScale(scaleFactorWidth, scaleFactorWidth);
			matrix.postTranslate(widthGap, heightGap);
		} else if (imageHeight > viewHeight) {
			scaleFactorHeight = (float) viewHeight / imageHeight;
			newImageHeight = viewHeight;
			newImageWidth = (int) (imageWidth * scaleFactorHeight);

			widthGap = (viewWidth - newImageWidth) / 2;
			heightGap = 0;
			matrix.setScale(scaleFactorHeight, scaleFactorHeight);
			matrix.postTranslate(widthGap, heightGap);
		} else {
			widthGap = (viewWidth - newImageWidth) / 2;
			heightGap = (viewHeight - newImageHeight) / 2;
			matrix.postTranslate(widthGap, heightGap);
		}

		// Whichever factor differs from 1 is the fitted scale, and it becomes the pinch lower
		// limit.
		scale = scaleFactorWidth == 1 ? scaleFactorHeight : scaleFactorWidth;
		minScale = scale;

		translateX = widthGap;
		translateY = heightGap;

		invalidate();

	}

	public void zoomIn() {
		updateCenter();

		matrix.postScale(1.2f, 1.2f, center.x, center.y);
		readMatrixValues();
		invalidate();
	}

	public void zoomOut() {
		updateCenter();

		matrix.postScale(0.8f, 0.8f, center.x, center.y);
		readMatrixValues();
		invalidate();
	}

	private void updateCenter() {
		// The image center on screen is its offset plus half its scaled size.
		center.x = translateX + (imageWidth * scale / 2);
		center.y = translateY + (imageHeight * scale / 2);
	}

	private void readMatrixValues() {
		float[] values = new float[9];
		matrix.getValues(values);
		// Indices 2, 5 and 0 are the x translation, y translation and x scale in Android's 3x3
		// matrix layout.
		translateX = values[2];
		translateY = values[5];
		scale = values[0];
	}

}
