package cn.brinelin.msm.view.images;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import resources.Resources;

/**
 * ViewPager with page transition effects. The adapter registers each page view with
 * setObjectForPosition so the two pages on screen can be found while scrolling.
 * Attribute style: 0 plain slide, 1 cube (pages turn about their shared edge), 2 zoom (pages
 * shrink while moving).
 * fadeJazzEnabled fades pages out as they leave; outlineEnabled draws outlineColor around pages.
 */
public class JazzyViewPager extends ViewPager {

	private static final int STYLE_CUBE = 1;
	private static final int STYLE_ZOOM = 2;

	/**
	 * Keys are page positions; entries are never removed, so a position keeps the last object
	 * registered for it.
	 */
	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();
	private int style;
	private boolean fadeEnabled;
	private boolean outlineEnabled;
	private final Paint outlinePaint = new Paint();

	public JazzyViewPager(Context context) {
		this(context, null);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		int outlineColor = Color.WHITE;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Resources.Styleable.JazzyViewPager);
			style = a.getInt(Resources.Styleable.JazzyViewPager_style, 0);
			fadeEnabled = a.getBoolean(Resources.Styleable.JazzyViewPager_fadeJazzEnabled, false);
			outlineEnabled = a.getBoolean(Resources.Styleable.JazzyViewPager_outlineEnabled, false);
			outlineColor = a.getColor(Resources.Styleable.JazzyViewPager_outlineColor, outlineColor);
			a.recycle();
		}
		outlinePaint.setColor(outlineColor);
		outlinePaint.setStyle(Paint.Style.STROKE);
		// At least 1 px wide, one dp on denser screens.
		outlinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
		if (outlineEnabled) {
			setWillNotDraw(false);
		}
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(Integer.valueOf(position), obj);
	}

	private View findViewFromObject(int position) {
		Object o = objects.get(Integer.valueOf(position));
		// Null when the position was never registered or there is no adapter; transform and reset
		// skip null.
		if (o == null || getAdapter() == null) {
			return null;
		}
		// Only pages currently attached as children can match.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter().isViewFromObject(child, o)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		View left = findViewFromObject(position);
		View right = findViewFromObject(position + 1);
		// A near-zero offset means the pager has settled, so both pages are restored instead of
		// transformed.
		if (offset <= 0.0001f) {
			reset(left);
			reset(right);
		} else {
			// The left page runs from 0 to -1 and the right from 1 to 0: at offset 0.25 they get
			// -0.25 and 0.75.
			transform(left, -offset);
			transform(right, 1 - offset);
		}
		// ViewPager requires this super call and throws if it is skipped.
		super.onPageScrolled(position, offset, offsetPixels);
	}

	/**
	 * amount runs from -1 (fully off to the left) through 0 (centred) to 1 (fully off to the
	 * right).
	 */
	private void transform(View view, float amount) {
		if (view == null) {
			return;
		}
		int w = view.getWidth();
		int h = view.getHeight();
		switch (style) {
		case STYLE_CUBE:
			// Each page turns about the shared edge: the left page about its right side, the right
			// page about its left; amount 0.5 gives 45 degrees.
			view.setPivotX(amount < 0 ? w : 0);
			view.setPivotY(h / 2f);
			view.setRotationY(90f * amount);
			break;
		case STYLE_ZOOM:
			// Shrinks to 70% at either end: amount 0.5 gives 0.85.
			float scale = 1 - 0.3f * Math.abs(amount);
			view.setPivotX(w / 2f);
			view.setPivotY(h / 2f);
			view.setScaleX(scale);
			view.setScaleY(scale);
			break;
		default:
			break;
		}
		if (fadeEnabled) {
			// Alpha is 1 when centred and 0 when fully off: amount 0.25 gives 0.75.
			view.setAlpha(1 - Math.abs(amount));
		}
	}

	private void reset(View view) {
		if (view == null) {
			return;
		}
		// Pivots are left as they are; with no rotation or scale they have no effect.
		view.setRotationY(0);
		view.setScaleX(1);
		view.setScaleY(1);
		view.setAlpha(1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (outlineEnabled) {
			// Inset by half the stroke, so the whole outline falls within each page's bounds.
			float half = outlinePaint.getStrokeWidth() / 2;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				canvas.drawRect(child.getLeft() + half, child.getTop() + half,
						child.getRight() - half, child.getBottom() - half, outlinePaint);
			}
		}
	}
}
