package cn.brinelin.msm.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Screens side by side, each as wide as this view; a horizontal swipe moves to the next or
 * previous screen and the callback is told the new index.
 */
public class MyViewGroup extends android.view.ViewGroup {

	/**
	 * Told the index of the screen that was scrolled to.
	 */
	public interface ScrollToScreenCallback {
		void onScrollToScreen(int index);
	}

	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private ScrollToScreenCallback callback;
	private int currentScreen;
	private float lastX;
	private float downX;
	private float downY;
	private boolean dragging;

	public MyViewGroup(Context context) {
		super(context);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScrollToScreenCallback(ScrollToScreenCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child is exactly as wide as this view.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Without an exact height, children are measured unbounded. This view then takes the
			// tallest child's height, resolved against the spec.
			int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans i*width to (i+1)*width. With a width of 480, child 2 spans 960 to
			// 1440.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		if (changed) {
			// After a size change the scroll is aligned to the current screen again, so no screen
			// is left half shown.
			scrollTo(currentScreen * width, 0);
		}
	}

	/**
	 * Scrolls smoothly to the screen, clamped to the children present.
	 */
	public void scrollToScreen(int index) {
		// The index is clamped to the children present. With no children it becomes 0.
		index = Math.max(0, Math.min(index, getChildCount() - 1));
		currentScreen = index;
		int dx = index * getWidth() - getScrollX();
		// The duration is 2 ms per pixel, capped at 600 ms. A 200 px move takes 400 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
		invalidate();
		// The callback fires when the scroll starts, even if the index is unchanged.
		if (callback != null) {
			callback.onScrollToScreen(index);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			// A touch that lands during a scroll is taken at once, so the drag can stop the
			// animation.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// Only a move past the touch slop that is more horizontal than vertical is taken.
			// Vertical scrolling in children keeps working.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive delta and scrolls toward later screens. The
			// scroll stays within 0 to (n-1)*width.
			int delta = (int) (lastX - ev.getX());
			lastX = ev.getX();
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			int target = Math.max(0, Math.min(getScrollX() + delta, max));
			scrollTo(target, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			// The velocity is in px/s. A positive value means the finger moved right, toward the
			// previous screen.
			if (velocity > SNAP_VELOCITY && currentScreen > 0) {
				scrollToScreen(currentScreen - 1);
			} else if (velocity < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				scrollToScreen(currentScreen + 1);
			} else if (getWidth() > 0) {
				// Otherwise it snaps to the nearest screen. A scrollX of 700 at width 480 gives
				// (700+240)/480 = screen 1.
				scrollToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			// A new tracker is obtained for each gesture.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}
}
