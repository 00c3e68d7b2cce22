package cn.brinelin.msm.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.util.UiUtils;

/**
 * Slide pager of the slideimage element. While a finger is on it the auto-play handler's pending
 * messages are dropped, and on release it is armed again (message 1).
 */
public class MyViewPager extends ViewPager {

	private Handler playHandler;
	private int percent;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null handler turns off the touch handling of auto-play.
	 */
	public void setInfinateAdapter(Handler handler, PagerAdapter adapter) {
		this.playHandler = handler;
		setAdapter(adapter);
	}

	/**
	 * Height as a percentage of the screen height; 0 leaves the height to the layout.
	 */
	public void setPercent(int percent) {
		this.percent = percent;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (percent > 0) {
			// A positive percent fixes the height exactly, overriding the height the layout gives.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					UiUtils.percentOfHeight(getContext(), percent), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (playHandler != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Touching drops all pending messages and callbacks of the handler, so auto-play
				// stops while a finger is down.
				playHandler.removeCallbacksAndMessages(null);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				playHandler.removeCallbacksAndMessages(null);
				// Auto-play is re-armed at once, with no delay, after the finger lifts or the
				// gesture is cancelled.
				playHandler.sendEmptyMessage(1);
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
