/*
 * Watches touches passing through a LinearLayout and reports a mostly horizontal drag of more than
 * 8 px to a right or left listener when the gesture ends or is cancelled. Every event is still
 * handed to the normal dispatch, so children receive touches as usual and the swipe check never
 * consumes anything.
 */
package cn.brinelin.msm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ContentScrollLinealayoutLayout extends LinearLayout {
	public interface OnLeftScrollListener {
		void onLeftScroll();
	}

	private OnLeftScrollListener leftScrollListener;

	public interface OnRightScrollListener {
		void onRightScroll();
	}

	private OnRightScrollListener rightScrollListener;
	private float downX;
	private float downY;

	public ContentScrollLinealayoutLayout(Context context) {
		super(context);
	}

	public ContentScrollLinealayoutLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public ContentScrollLinealayoutLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public ContentScrollLinealayoutLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void SetOnLeftScroll(OnLeftScrollListener listener) {
		this.leftScrollListener = listener;
	}

	public void SetOnRightScroll(OnRightScrollListener listener) {
		this.rightScrollListener = listener;
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The start point is kept across calls and compared with the finger position on UP or
			// CANCEL.
			this.downX = ev.getX();
			this.downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
			float dx = ev.getX() - this.downX;
			float absX = Math.abs(dx);
			float absY = Math.abs(ev.getY() - this.downY);
			// Horizontal movement must be at least the vertical and dx strictly above 8; e.g. down
			// at x 100, up at x 120 with 5 px of vertical movement gives dx 20 and calls
			// onRightScroll, while exactly 8 px calls nothing.
			if (absX >= absY && dx > 8.0f) {
				if (this.rightScrollListener != null) {
					this.rightScrollListener.onRightScroll();
				}
			} else if (absX >= absY && dx < -8.0f && this.leftScrollListener != null) {
				this.leftScrollListener.onLeftScroll();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - this.downX;
			float absX = Math.abs(dx);
			float absY = Math.abs(ev.getY() - this.downY);
			if (absX >= absY && dx > 8.0f) {
				if (this.rightScrollListener != null) {
					this.rightScrollListener.onRightScroll();
				}
			} else if (absX >= absY && dx < -8.0f && this.leftScrollListener != null) {
				this.leftScrollListener.onLeftScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
