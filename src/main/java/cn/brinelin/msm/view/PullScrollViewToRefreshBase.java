package cn.brinelin.msm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh base for scroll views, on PullToRefreshBase: a subclass says when its content
 * is at the start or at the end, and pullMode tells the scroll view whether pulling is on.
 */
public abstract class PullScrollViewToRefreshBase extends PullToRefreshBase<View> {

	/**
	 * Whether this view takes pulls at all (see setPullToRefreshEnabled).
	 */
	public class PullMode {
		public boolean isPullEnabled() {
			return isPullToRefreshEnabled();
		}
	}

	/**
	 * Being an inner class, it reads the setting on every call, so later setPullToRefreshEnabled
	 * calls are seen.
	 */
	protected final PullMode pullMode = new PullMode();

	public PullScrollViewToRefreshBase(Context context) {
		super(context);
	}

	public PullScrollViewToRefreshBase(Context context, int mode) {
		super(context, mode);
	}

	public PullScrollViewToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * True when the content is scrolled to its very start.
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * True when the content is scrolled to its very end.
	 */
	protected abstract boolean isReadyForPullEnd();

	/**
	 * The base asks by direction: a pull down needs the content at its start, a pull up needs it
	 * at its end.
	 */
	@Override
	protected boolean isReadyForPullDown() {
		return isReadyForPullStart();
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isReadyForPullEnd();
	}
}
