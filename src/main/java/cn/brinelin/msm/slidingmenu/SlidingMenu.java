package cn.brinelin.msm.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.MapWidget;

/**
 * A drawer layout that takes over an activity's content: the content slides aside to show a menu
 * behind it, the first menu on the left and the secondary menu on the right.
 * Modes: 0 left menu only, 1 right (secondary) menu only, 2 both.
 * Touch mode above: 0 a drag must start at the content's edge, 1 a drag may start anywhere on the
 * content. Drags that start on an ignored view are left to that view.
 */
public class SlidingMenu extends ViewGroup {

	/**
	 * Told when a menu has slid fully open.
	 */
	public interface OnOpenedListener {
		void onOpened();
	}

	/**
	 * Told when the content has slid fully back.
	 */
	public interface OnClosedListener {
		void onClosed();
	}

	private static final int LEFT = 0;
	private static final int RIGHT = 1;
	private static final int LEFT_RIGHT = 2;
	private static final int TOUCHMODE_FULLSCREEN = 1;
	private static final int MARGIN_DIP = 48;
	private static final int FLING_VELOCITY_DIP = 400;

	private final FrameLayout menuFrame;
	private final FrameLayout secondaryFrame;
	private final FrameLayout contentFrame;
	private final Scroller scroller;
	private final int touchSlop;
	private final Paint fadePaint = new Paint();
	private final List<View> ignoredViews = new ArrayList<View>();
	private final Map<MapWidget, List<View>> widgetViews = new HashMap<MapWidget, List<View>>();

	private int mode = LEFT;
	private int touchModeAbove = 0;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	// horizontal position of the content: > 0 shows the left menu, < 0 the secondary one
	private int offset;
	private int settleTarget;
	private boolean beingDragged;
	private boolean ignoreGesture;
	private float downX;
	private float downY;
	private float lastX;
	private VelocityTracker velocityTracker;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		addView(menuFrame);
		addView(secondaryFrame);
		addView(contentFrame);
		menuFrame.setVisibility(INVISIBLE);
		secondaryFrame.setVisibility(INVISIBLE);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		fadePaint.setColor(0xff000000);
		setWillNotDraw(false);
	}

	/**
	 * Moves the activity's content view into this layout and puts this layout in its place. Only
	 * content sliding (1) is supported: the window decoration stays where it is.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (getParent() == content) {
			return;
		}
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			contentFrame.addView(child);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, true);
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, secondaryFrame, true);
	}

	public void setMode(int mode) {
		this.mode = mode;
		if (!canShow(offset)) {
			settle(0, false);
		}
	}

	public int getMode() {
		return mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setBehindOffset(int behindOffset) {
		this.behindOffset = behindOffset;
		requestLayout();
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/**
	 * How dark a closed menu is drawn while it slides out, 0 to 1.
	 */
	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		this.openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		this.closedListener = listener;
	}

	/**
	 * Touches that start on the view go to the view, not to the menu. The widget owning the
	 * view is remembered so removeWidgetView can drop all its views at once.
	 */
	public void addIgnoredView(View view, MapWidget owner) {
		if (view == null) {
			return;
		}
		if (!ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
		if (owner != null) {
			List<View> views = widgetViews.get(owner);
			if (views == null) {
				views = new ArrayList<View>();
				widgetViews.put(owner, views);
			}
			if (!views.contains(view)) {
				views.add(view);
			}
		}
	}

	public void removeIgnoredView(View view) {
		ignoredViews.remove(view);
	}

	public void removeWidgetView(MapWidget owner) {
		List<View> views = widgetViews.remove(owner);
		if (views != null) {
			ignoredViews.removeAll(views);
		}
	}

	/**
	 * Closes an open menu, otherwise opens the left menu (the secondary one in mode 1).
	 */
	public void toggle() {
		if (offset != 0) {
			settle(0, true);
		} else if (mode == RIGHT) {
			showSecondaryMenu();
		} else {
			settle(behindWidth(), true);
		}
	}

	public void showSecondaryMenu() {
		if (mode != LEFT) {
			settle(-behindWidth(), true);
		}
	}

	private int behindWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private boolean canShow(int position) {
		if (position > 0) {
			return mode == LEFT || mode == LEFT_RIGHT;
		}
		if (position < 0) {
			return mode == RIGHT || mode == LEFT_RIGHT;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int menuSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY);
		menuFrame.measure(menuSpec, heightSpec);
		secondaryFrame.measure(menuSpec, heightSpec);
		contentFrame.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuWidth = menuFrame.getMeasuredWidth();
		menuFrame.layout(0, 0, menuWidth, height);
		secondaryFrame.layout(width - menuWidth, 0, width, height);
		if (offset != 0) {
			offset = offset > 0 ? Math.min(offset, behindWidth()) : Math.max(offset, -behindWidth());
		}
		contentFrame.layout(offset, 0, offset + width, height);
	}

	private void setOffset(int newOffset) {
		if (!canShow(newOffset)) {
			newOffset = 0;
		}
		int w = behindWidth();
		newOffset = Math.max(-w, Math.min(w, newOffset));
		contentFrame.offsetLeftAndRight(newOffset - offset);
		offset = newOffset;
		menuFrame.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		secondaryFrame.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	private void settle(int target, boolean animate) {
		settleTarget = canShow(target) ? target : 0;
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		if (!animate || getWidth() == 0) {
			setOffset(settleTarget);
			notifySettled();
			return;
		}
		int dx = settleTarget - offset;
		if (dx == 0) {
			notifySettled();
			return;
		}
		scroller.startScroll(offset, 0, dx, 0, Math.min(600, Math.abs(dx) * 600 / Math.max(1, getWidth())));
		invalidate();
	}

	private void notifySettled() {
		if (offset == 0) {
			if (closedListener != null) {
				closedListener.onClosed();
			}
		} else if (openedListener != null) {
			openedListener.onOpened();
		}
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			setOffset(scroller.getCurrX());
			if (scroller.isFinished()) {
				notifySettled();
			} else {
				postInvalidate();
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		long time = getDrawingTime();
		View behind = offset > 0 ? menuFrame : offset < 0 ? secondaryFrame : null;
		if (behind != null) {
			drawChild(canvas, behind, time);
			int w = behindWidth();
			if (fadeDegree > 0 && w > 0) {
				float closed = 1f - Math.abs(offset) / (float) w;
				fadePaint.setAlpha((int) (fadeDegree * closed * 255));
				if (offset > 0) {
					canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
				} else {
					canvas.drawRect(getWidth() + offset, 0, getWidth(), getHeight(), fadePaint);
				}
			}
			if (shadowDrawable != null && shadowWidth > 0) {
				int edge = offset > 0 ? contentFrame.getLeft() : contentFrame.getRight();
				canvas.save();
				if (offset > 0) {
					shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
				} else {
					// mirrored for the right-hand side
					canvas.scale(-1, 1, edge, 0);
					shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
				}
				shadowDrawable.draw(canvas);
				canvas.restore();
			}
		}
		drawChild(canvas, contentFrame, time);
	}

	private boolean isInIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		int[] location = new int[2];
		getLocationOnScreen(location);
		int x = (int) ev.getX() + location[0];
		int y = (int) ev.getY() + location[1];
		for (View v : ignoredViews) {
			if (v.isShown() && v.getGlobalVisibleRect(rect)) {
				int[] vLoc = new int[2];
				v.getLocationOnScreen(vLoc);
				rect.set(vLoc[0], vLoc[1], vLoc[0] + v.getWidth(), vLoc[1] + v.getHeight());
				if (rect.contains(x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean touchOnContent(float x) {
		return x >= contentFrame.getLeft() && x < contentFrame.getRight();
	}

	private boolean allowedStart(float x) {
		if (offset != 0) {
			return touchOnContent(x);
		}
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		float margin = MARGIN_DIP * getResources().getDisplayMetrics().density;
		return x <= margin || x >= getWidth() - margin;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			beingDragged = false;
			ignoreGesture = !allowedStart(downX) || (offset == 0 && isInIgnoredView(ev));
			if (!ignoreGesture && !scroller.isFinished()) {
				scroller.abortAnimation();
				beingDragged = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (ignoreGesture || beingDragged) {
				break;
			}
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
					&& (offset != 0 || canShow(dx > 0 ? 1 : -1))) {
				beingDragged = true;
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			// a tap on the content of an open menu closes it
			if (!ignoreGesture && !beingDragged && offset != 0 && touchOnContent(ev.getX())) {
				settle(0, true);
				return true;
			}
			break;
		default:
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ignoreGesture) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			return allowedStart(lastX);
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				float dx = ev.getX() - downX;
				if (Math.abs(dx) > touchSlop) {
					beingDragged = true;
					lastX = ev.getX();
				}
			}
			if (beingDragged) {
				setOffset(offset + (int) (ev.getX() - lastX));
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				float fling = FLING_VELOCITY_DIP * getResources().getDisplayMetrics().density;
				int w = behindWidth();
				int target;
				if (offset > 0) {
					target = velocity > fling || (velocity > -fling && offset > w / 2) ? w : 0;
				} else if (offset < 0) {
					target = velocity < -fling || (velocity < fling && -offset > w / 2) ? -w : 0;
				} else {
					target = 0;
				}
				settle(target, true);
			} else if (offset != 0 && touchOnContent(ev.getX())) {
				settle(0, true);
			}
			beingDragged = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}
}
