package cn.brinelin.msm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

import app.ui.ViewSelectionListener;

/**
 * Pull-to-refresh base for list views, on PullToRefreshBase: pulling down starts when the first
 * row is fully shown, pulling up when the last row is.
 */
public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase<View> {

	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the view in place of the list while the list has no rows.
	 */
	public void setEmptyView(View newEmptyView) {
		// Only an empty view that this layout still holds is removed; one moved elsewhere since is
		// left alone.
		if (emptyView != null && emptyView.getParent() == this) {
			removeView(emptyView);
		}
		emptyView = newEmptyView;
		if (newEmptyView != null) {
			// A view has only one parent, so it is taken from its old one before being added here.
			if (newEmptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
			}
			addView(newEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		View list = getRefreshableView();
		// A list implementing ViewSelectionListener is told instead; only other AbsListViews use
		// the platform's empty-view handling.
		if (list instanceof ViewSelectionListener) {
			((ViewSelectionListener) list).onViewSelected(newEmptyView);
		} else if (list instanceof AbsListView) {
			((AbsListView) list).setEmptyView(newEmptyView);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		AbsListView list = (AbsListView) getRefreshableView();
		Adapter adapter = list.getAdapter();
		// With no rows there is nothing to scroll, so the pull is allowed.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (list.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = list.getChildAt(0);
		// Row 0 must be on screen with its top not above the top padding; a row partly scrolled
		// under the padding blocks the pull.
		return first != null && first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		AbsListView list = (AbsListView) getRefreshableView();
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int last = adapter.getCount() - 1;
		if (list.getLastVisiblePosition() < last) {
			return false;
		}
		// Children are indexed from the first visible row: with rows 10 to 14 visible, row 14 is
		// child 4.
		View lastChild = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
		return lastChild != null && lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
