package cn.brinelin.msm.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and pull-up "load more". Its header row is always at adapter
 * position 0 (collapsed until pulled), so item positions start at 1. Both pulls are off until
 * enabled; the listener is told when one is released far enough, and stopRefresh/stopLoadMore
 * end them.
 */
public class XListView extends ListView {

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this, so the header or footer grows slower than the finger: a 90
	 * px drag gives 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;

	private XListViewListener listener;
	private final Scroller scroller;
	/**
	 * Tells computeScroll whether the running scroller animation resizes the header or the footer.
	 */
	private int scrollBack;
	/**
	 * -1 means no gesture has been seen yet.
	 */
	private float lastY = -1;

	// header: a container whose height is the pulled distance, holding the hint row
	private LinearLayout headerContainer;
	private LinearLayout headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private ProgressBar headerProgress;
	/**
	 * Natural height of the hint row. Pulling the header past it arms a refresh, and the header
	 * rests at this height while refreshing.
	 */
	private int headerContentHeight;
	private boolean pullRefreshEnabled = false;
	private boolean refreshing = false;

	private LinearLayout footerView;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean pullLoadEnabled = false;
	private boolean loading = false;
	private boolean footerAdded = false;
	/**
	 * Extra footer padding beyond which releasing starts a load (50dp).
	 */
	private int pullLoadDelta;

	public XListView(Context context) {
		super(context);
		scroller = new Scroller(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		init(context);
	}

	private void init(Context context) {
		headerContainer = new LinearLayout(context);
		headerContainer.setGravity(Gravity.BOTTOM);
		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerContent.setOrientation(LinearLayout.HORIZONTAL);
		int pad = dip(10);
		headerContent.setPadding(pad, pad, pad, pad);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerContent.addView(headerProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding(pad, 0, 0, 0);
		headerHint = new TextView(context);
		headerHint.setTextColor(Color.GRAY);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		headerTime.setTextColor(Color.GRAY);
		headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		texts.addView(headerHint);
		texts.addView(headerTime);
		headerContent.addView(texts);
		headerContainer.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// a list measures a row 0 high as unbounded, so the row is a wrapper and the container inside it is resized
		LinearLayout headerRow = new LinearLayout(context);
		// Height 0 means the header starts collapsed.
		headerRow.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Measured without constraints to learn its natural height before it is ever shown.
		headerContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerContentHeight = headerContent.getMeasuredHeight();
		// Kept hidden until pull refresh is enabled.
		headerContent.setVisibility(View.INVISIBLE);
		// Not selectable. As the first header it takes adapter position 0.
		addHeaderView(headerRow, null, false);

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(pad, pad, pad, pad);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerView.addView(footerProgress);
		footerHint = new TextView(context);
		footerHint.setTextColor(Color.GRAY);
		footerHint.setPadding(pad, 0, 0, 0);
		footerView.addView(footerHint);
		// Tapping the footer loads more, just as a long enough pull does.
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		pullLoadDelta = dip(50);
		// The footer stays hidden until setPullLoadEnable(true).
		showFooter(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes after any footers the caller added before setting the adapter
		if (!footerAdded) {
			addFooterView(footerView, null, false);
			footerAdded = true;
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Clears loading either way, so a load left unstopped no longer blocks startLoadMore.
		loading = false;
		showFooter(enable);
	}

	public void stopRefresh() {
		// Does nothing when no refresh is running.
		if (refreshing) {
			refreshing = false;
			setHeaderState(false);
			// Runs after refreshing is cleared, so the header collapses to 0 rather than resting
			// at the hint height.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			setFooterState(false, false);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private void showFooter(boolean show) {
		footerHint.setVisibility(show ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(View.GONE);
		footerView.setVisibility(show ? View.VISIBLE : View.GONE);
		// Hiding also drops the padding, including any extra left from a pull.
		footerView.setPadding(footerView.getPaddingLeft(), show ? dip(10) : 0, footerView.getPaddingRight(), show ? dip(10) : 0);
		if (show) {
			setFooterState(false, false);
		}
	}

	private void startLoadMore() {
		// Ignores taps and pulls while disabled or while a load runs, so onLoadMore isn't called
		// twice.
		if (!pullLoadEnabled || loading) {
			return;
		}
		loading = true;
		setFooterState(false, true);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setFooterState(boolean ready, boolean busy) {
		footerProgress.setVisibility(busy ? View.VISIBLE : View.GONE);
		// Busy takes precedence over ready.
		footerHint.setText(busy ? "正在加载..." : ready ? "松开载入更多" : "查看更多");
	}

	private void setHeaderState(boolean ready) {
		headerProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		// While refreshing, the refreshing text wins over ready.
		headerHint.setText(refreshing ? "正在刷新..." : ready ? "松开刷新数据" : "下拉刷新");
	}

	private int headerHeight() {
		// This is the last height set through the layout params, not the measured height.
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		// Clamped at 0, so pushing up past closed just keeps the header collapsed.
		lp.height = Math.max(0, height);
		headerContainer.setLayoutParams(lp);
	}

	private int footerBottom() {
		// How far the footer is pulled, beyond its base 10dp padding. It is 0 at rest and negative
		// while the footer is hidden, so the pull checks below fail then.
		return footerView.getPaddingBottom() - dip(10);
	}

	private void setFooterBottom(int extra) {
		footerView.setPadding(footerView.getPaddingLeft(), dip(10), footerView.getPaddingRight(),
				dip(10) + Math.max(0, extra));
	}

	private void resetHeaderHeight() {
		int height = headerHeight();
		// Nothing to animate when collapsed. While refreshing, a header at or under the hint
		// height is left where it is.
		if (height == 0 || (refreshing && height <= headerContentHeight)) {
			return;
		}
		int target = refreshing ? headerContentHeight : 0;
		scrollBack = SCROLLBACK_HEADER;
		// Animates from the current height to the target; computeScroll applies each step.
		scroller.startScroll(0, height, 0, target - height, SCROLL_DURATION);
		invalidate();
	}

	private void resetFooterHeight() {
		int bottom = footerBottom();
		if (bottom > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottom, 0, -bottom, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no DOWN was seen, the first event starts the delta at zero.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header grows only while it is visible at the top and it is either already open
			// or the finger moves down.
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || deltaY > 0)) {
				// A 36 px drag down adds 20 px.
				setHeaderHeight((int) (headerHeight() + deltaY / OFFSET_RADIO));
				if (!refreshing) {
					setHeaderState(headerHeight() > headerContentHeight);
				}
				// Keeps the list pinned to its top while the header resizes. Returning early keeps
				// the list from scrolling too.
				setSelection(0);
				return true;
			} else if (pullLoadEnabled && !loading && getLastVisiblePosition() == getCount() - 1
					&& (footerBottom() > 0 || deltaY < 0)) {
				setFooterBottom((int) (footerBottom() - deltaY / OFFSET_RADIO));
				setFooterState(footerBottom() > pullLoadDelta, false);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// A release past the hint height starts a refresh. Either way, the header then
			// animates to its resting height.
			if (getFirstVisiblePosition() == 0 && headerHeight() > 0) {
				if (pullRefreshEnabled && !refreshing && headerHeight() > headerContentHeight) {
					refreshing = true;
					setHeaderState(false);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (footerBottom() > 0) {
				// A release beyond 50dp starts a load; a shorter pull only resets the hint.
				if (footerBottom() > pullLoadDelta) {
					startLoadMore();
				} else if (!loading) {
					setFooterState(false, false);
				}
				resetFooterHeight();
			}
			break;
		}
		// Every event except a header-pull MOVE also reaches the list, so normal scrolling and
		// clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame applies its value to the header or footer chosen by
		// scrollBack.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				setHeaderHeight(scroller.getCurrY());
			} else {
				setFooterBottom(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	private int dip(int v) {
		// Converts dp to px, truncated: 10dp at density 2 gives 20 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}
}
