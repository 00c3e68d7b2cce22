/*
 * Scroll view that adds elastic over-scroll and pull-to-refresh to its single child. The first
 * child added becomes the content, and when that child is a LinearLayout a header is inserted at
 * its top; the header's negative top margin hides it. Once a refresh or load listener is set,
 * moves at either scroll edge do one of two things: they shift the content by hand, or, with a
 * refresh listener, they pull the header down at a damped rate. On release the content springs
 * back and a marked load fires, or the header either locks open and calls onRefresh or snaps shut.
 * Callers end a refresh with finishRefresh.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.application.PhoneInfo;
import cn.fingersoft.liuan.liuan0001.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.StringUtils;

public class ElasticScrollView extends ScrollView {

	private float lastY;
	private float lastX;
	private float lastTouchY;
	private float totalDx;
	private float totalDy;

	private View contentView;
	private View headerView;
	private View footerView;

	/**
	 * The header's height is the negative of this value, so the default top margin hides it
	 * exactly. The value becomes -75 on screens taller than 480 px.
	 */
	private int headerMarginDefault = -50;
	/**
	 * Tracks the header's top margin during a pull. canRefresh treats any value other than the
	 * default as a pull.
	 */
	private int headerMarginCurrent = -50;

	/**
	 * Set when the content is pushed past the bottom edge while a load listener is present.
	 * loadMore clears it on release.
	 */
	private boolean loadingMore = false;
	private boolean draggable = false;
	private boolean refreshing = false;

	/**
	 * Layout bounds of the content before the first manual shift. An empty rect means the content
	 * sits in place.
	 */
	private Rect originalRect = new Rect();

	private LoadListener loadListener;
	private RefreshListener refreshListener;

	private ImageView headerArrow;
	private TextView headerLabel;
	private ProgressBar headerProgress;
	private TextView refreshTimeView;
	private String lastRefreshTime;
	private ProgressBar footerProgress;
	private int screenHeight;

	public interface RefreshListener {
		public void onRefresh(ElasticScrollView scrollView);
	}

	public interface LoadListener {
		public void onLoad(ElasticScrollView scrollView);
	}

	public ElasticScrollView(Context context) {
		super(context);
		// The screen height decides the header size in initHeader.
		screenHeight = PhoneInfo.getInstance().getScreenHeight();
	}

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child) {
		// Only the first child becomes the content. The header becomes that child's own first
		// child, so it sits above the content's items.
		if (getChildCount() == 0) {
			contentView = child;
			if ((contentView instanceof LinearLayout))
				initHeader();
		}
		super.addView(child);
	}

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		if (getChildCount() == 0) {
			contentView = child;
			if ((contentView instanceof LinearLayout))
				initHeader();
		}
		super.addView(child, params);
	}

	private void initHeader() {
		// Example: an 800 px screen gives a 75 px header at top margin -75, so its bottom meets
		// the content's top.
		if (screenHeight > 480) {
			headerMarginDefault = -75;
			headerMarginCurrent = -75;
		}
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.refresh_top, null);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.refresh_top_image);
		headerLabel = (TextView) headerView
				.findViewById(R.id.refresh_top_label);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.refresh_top_progress);
		refreshTimeView = (TextView) headerView
				.findViewById(R.id.refresh_top_time);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				-headerMarginDefault);
		lp.topMargin = headerMarginDefault;
		((LinearLayout) contentView).addView(headerView, 0, lp);
	}

	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While that flag is set, no gesture is taken from the children.
		if (PageView.sInstanceActive)
			return false;
		int action = ev.getAction();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			totalDy = 0;
			totalDx = 0;
			lastX = ev.getX();
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			lastY = y;
			float curX = ev.getX();
			float curY = ev.getY();
			// Distances add up as absolute values over the whole gesture, so a back-and-forth
			// wiggle counts fully on each axis.
			totalDx += Math.abs(curX - lastX);
			totalDy += Math.abs(curY - lastTouchY);

			lastX = curX;
			lastTouchY = curY;
			// mostly horizontal gestures are left to the children
			if (totalDx > totalDy) {
				return false;
			}
		// A mostly vertical move falls through here without a break and reaches the default
		// handling.
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// Drag handling runs alongside normal scrolling, and only once a listener or setDraggable
		// has turned dragging on.
		if (contentView != null && draggable) {
			dispatchDragEvent(ev);
			return super.onTouchEvent(ev);
		} else {
			return super.onTouchEvent(ev);
		}
	}

	protected void dispatchDragEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves up. Example: lastY 300 and a new y of 280 give s =
			// 20, scrolling 20 px further down.
			float scrollDirection = lastY - ev.getY();
			int s = (int) scrollDirection;
			scrollBy(0, s);
			lastY = ev.getY();
			// Edge effects apply only at the very top (scrollY 0) or the very bottom (scrollY
			// equal to the content height minus the view height).
			if (isAtScrollEdge()) {
				if (s > 0) {
					moveContent(s);
					// Only marks the load; onLoad is called on release.
					if (!loadingMore && loadListener != null) {
						loadingMore = true;
					}
				} else if ((s < 0) && !refreshing) {
					// Pulls down at the top are ignored while refreshing. Without a refresh
					// listener the content itself is shifted down.
					if (refreshListener == null) {
						moveContent(s);
					} else if (refreshListener != null && headerView != null) {
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
								.getLayoutParams();
						// the header follows the finger at a damped rate
						int marginCurrent = lp.topMargin;
						// Example: a 20 px pull down gives s = -20 and adds 6, moving the margin
						// from -75 to -69.
						marginCurrent += -s * 0.3f;
						lp.topMargin = marginCurrent;
						headerView.setLayoutParams(lp);
						// A positive margin means the whole header is visible, so a release now
						// starts the refresh.
						if (marginCurrent > 0) {
							headerArrow
									.setImageResource(R.drawable.imag_refresh_arrow_up);
						}
						refreshTimeView.setVisibility(View.VISIBLE);
						if (StringUtils.isNotEmpty(lastRefreshTime)) {
							// substring(5) drops the four-digit year and its dash from the
							// yyyy-MM-dd HH:mm:ss stamp, leaving the month, day and time.
							String refreshTime = lastRefreshTime.substring(5);
							refreshTimeView.setText("最后更新   " + refreshTime);
						} else {
							// On a first pull with no recorded time, the current time is shown.
							lastRefreshTime = getCurrentTime();
							String refreshTime = lastRefreshTime.substring(5);
							refreshTimeView.setText("最后更新   " + refreshTime);
						}
						headerView.invalidate();
						headerMarginCurrent = marginCurrent;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// The content was not shifted by hand, so the release ends a header pull.
			if (!draggable || originalRect.isEmpty()) {
				if (canRefresh()) {
					startRefresh();
				}
			} else {
				// The content was shifted, so it springs back, and then any load marked during the
				// drag fires.
				dragAnimation();
				if (loadingMore) {
					loadMore();
				}
			}
			break;
		default:
			break;
		}
	}

	private void moveContent(int s) {
		// The resting bounds are recorded once per drag, so repeated moves add up from the same
		// origin for the spring-back.
		if (originalRect.isEmpty()) {
			originalRect.set(contentView.getLeft(), contentView.getTop(),
					contentView.getRight(), contentView.getBottom());
		}
		// Moves the content up by s px, or down when s is negative, without changing the scroll
		// position.
		contentView.layout(contentView.getLeft(), contentView.getTop() - s,
				contentView.getRight(), contentView.getBottom() - s);
	}

	private boolean isAtScrollEdge() {
		int bottom = contentView.getMeasuredHeight() - getHeight();
		int currentSY = getScrollY();
		return draggable
				&& ((currentSY == 0) || (currentSY == bottom));
	}

	private boolean canRefresh() {
		// True once the header has been pulled at all. startRefresh then decides between
		// refreshing and snapping shut.
		return (refreshListener != null && (headerMarginCurrent != headerMarginDefault));
	}

	public void dragAnimation() {
		// The translation runs from the shifted top to the resting top over 200 ms, while the
		// layout below jumps back at once.
		TranslateAnimation anim = new TranslateAnimation(0, 0,
				contentView.getTop(), originalRect.top);
		anim.setDuration(200);
		contentView.startAnimation(anim);
		contentView.layout(originalRect.left, originalRect.top,
				originalRect.right, originalRect.bottom);
		// Emptying the rect marks the content as back in place for the next drag.
		originalRect.setEmpty();
	}

	private void startRefresh() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		// Only a header pulled fully into view starts a refresh; a partial pull snaps shut.
		if (lp.topMargin > 0) {
			headerLabel.setText("正在刷新...");
			refreshing = true;
			headerProgress.setVisibility(View.VISIBLE);
			lp.topMargin = 0;
			headerView.setLayoutParams(lp);
			headerView.invalidate();
			headerMarginCurrent = 0;

			// The header stays open with refreshing set until the caller calls finishRefresh.
			refreshListener.onRefresh(this);
		} else {
			finishRefresh();
		}
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		// A null listener leaves dragging as it was.
		if (refreshListener != null) {
			draggable = true;
		}
		this.refreshListener = refreshListener;
	}

	public void setLoadListener(LoadListener loadListener) {
		if (loadListener != null) {
			draggable = true;
		}
		this.loadListener = loadListener;
	}

	public void finishRefresh() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		lp.topMargin = headerMarginDefault;
		headerView.setLayoutParams(lp);
		headerView.invalidate();
		headerMarginCurrent = headerMarginDefault;
		headerArrow.setImageResource(R.drawable.imag_refresh_arrow_down);
		headerLabel.setText("向下拖动刷新");
		headerProgress.setVisibility(View.GONE);
		refreshing = false;
		// Records when the refresh ended; the next pull shows this time.
		lastRefreshTime = getCurrentTime();
	}

	private void loadMore() {
		if (loadListener != null) {
			loadListener.onLoad(this);
		}
		// Cleared after the callback, so each release fires onLoad at most once.
		loadingMore = false;
	}

	public void finishLoadMore() {
		// Does nothing while no footer progress bar is attached.
		if (footerProgress != null) {
			footerProgress.setVisibility(View.GONE);
		}
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public void removeLoadMore() {
		loadListener = null;
		((LinearLayout) contentView).removeView(footerView);
	}

	public String getCurrentTime() {
		Date today = new Date();
		// Formats the current time in the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(today);
	}
}
