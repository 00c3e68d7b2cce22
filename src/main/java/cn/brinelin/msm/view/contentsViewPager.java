package cn.brinelin.msm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of a contents element; swiping between pages can be turned off.
 */
public class contentsViewPager extends ViewPager {

	/**
	 * On by default, like a plain ViewPager.
	 */
	private boolean scrollable = true;

	public contentsViewPager(Context context) {
		super(context);
	}

	public contentsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With scrolling off, touches are neither intercepted nor consumed, so children still get
		// them.
		return scrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}
}
