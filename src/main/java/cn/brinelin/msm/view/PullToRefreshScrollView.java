/*
 * Wraps a ScrollView as the refreshable view of the pull-to-refresh base and changes how it
 * handles touches. It intercepts a drag only while vertical travel is at least as large as
 * horizontal travel. It hides the soft keyboard on moves and catches exceptions thrown by the
 * platform touch handlers. The inner ScrollView records in the shared atBottom field whether its
 * viewport reaches the end of the content. After the finger lifts, a touch listener posts messages
 * that poll the scroll offset; once the offset stops changing while atBottom holds, the script
 * registered through setOnScrollBottom runs.
 */
package cn.brinelin.msm.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import app.bridge.PhonePlugin;

import cn.fingersoft.liuan.liuan0001.R;

import app.ui.Page;

import org.mozilla.javascript.Context;

import util.StringUtils;

import app.util.ErrorDialogs;

public class PullToRefreshScrollView extends
		PullScrollViewToRefreshBase {
	/**
	 * A refresh request handled by this listener ends at once through onRefreshComplete.
	 */
	private final OnRefreshListener refreshListener = new PullScrollViewToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			onRefreshComplete();
		}
	};
	/**
	 * First child added to the inner ScrollView, recorded by its addView overrides.
	 */
	private View inner;
	/**
	 * Previous touch coordinates, used by onInterceptTouchEvent to add up how far the finger has
	 * travelled.
	 */
	private float lastY;
	private float lastX;

	/**
	 * scrollTag, scrollBottomListener and pageContext are set together by setOnScrollBottom; the
	 * bottom script runs only when scrollTag is non-empty.
	 */
	String scrollTag;
	/**
	 * Written by the inner view's onScrollChanged and read by the polling handler.
	 */
	boolean atBottom = false;
	Context scrollBottomListener;
	Page pageContext;
	/**
	 * Summed absolute travel since ACTION_DOWN, which resets both to zero.
	 */
	private float verticalDistance;
	private float horizontalDistance;

	@Override
	protected View createRefreshableView(android.content.Context context, AttributeSet attrs) {
		ScrollView scrollView = createScrollView(context, attrs);

		return scrollView;
	}

	public PullToRefreshScrollView(android.content.Context context) {
		super(context);
	}

	public PullToRefreshScrollView(android.content.Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshScrollView(android.content.Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected ScrollView createScrollView(final android.content.Context context,
			AttributeSet attrs) {
		ScrollView view = new ScrollView(context, attrs) {

			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				// While PhonePlugin.isRecording is set or the pull mode disables pulling, nothing
				// is intercepted, so every event goes to the children.
				if (PhonePlugin.isRecording||!pullMode.isPullEnabled())
					return false;
				boolean allowIntercept = false;
				int action = ev.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// 获取当前手指位置
					horizontalDistance = verticalDistance = 0f;
					lastX = ev.getX();
					lastY = ev.getY();
					allowIntercept = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (ev.getAction() == MotionEvent.ACTION_MOVE) {
						// Casting context to Activity requires the view to be built with an
						// Activity context; otherwise a ClassCastException is thrown.
						InputMethodManager inputmanger = (InputMethodManager) ((Activity)context)
								.getSystemService(Activity.INPUT_METHOD_SERVICE);
						if (((Activity)context).getCurrentFocus() != null
								&& ((Activity)context).getCurrentFocus().getWindowToken() != null) {
							inputmanger.hideSoftInputFromWindow(
									((Activity)context).getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
					float x = ev.getX();
					float y = ev.getY();
					// Travel adds up over the whole gesture. For example, moves of (6,2) then
					// (1,4) give horizontal 7 against vertical 6, so the gesture is still left to
					// the children.
					horizontalDistance += Math.abs(x - lastX);
					verticalDistance += Math.abs(y - lastY);
					lastX = x;
					lastY = y;
					// mostly horizontal movement is left to the children
					if (horizontalDistance > verticalDistance)
						return false;
					allowIntercept = true;
					break;
				default:
					allowIntercept = true;
					break;
				}
				// If super throws IllegalArgumentException, the trace is printed and r stays true,
				// so the scroll view still takes the gesture.
				boolean r = true;
				try {
					if (allowIntercept)
						r = super.onInterceptTouchEvent(ev);
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
				return r;
			}

			public void requestChildFocus(View child, View focused) {
				super.requestChildFocus(child, focused);
			}

			@Override
			public void addView(View child) {
				// Only the first child is recorded, because a ScrollView holds a single content
				// child.
				if (getChildCount() == 0)
					PullToRefreshScrollView.this.setInner(child);
				super.addView(child);
			}

			@Override
			public void addView(View child, ViewGroup.LayoutParams params) {
				if (getChildCount() == 0)
					PullToRefreshScrollView.this.setInner(child);
				super.addView(child, params);
			}

			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				// The view is at the bottom when its scroll offset t plus its height reaches the
				// scroll range. For example, height 800 and range 2000 give atBottom once t is
				// 1200.
				if (getHeight() + t >= computeVerticalScrollRange())
					atBottom = true;
				else
					atBottom = false;
				super.onScrollChanged(l, t, oldl, oldt);
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					InputMethodManager inputmanger = (InputMethodManager) ((Activity)context)
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
					if (((Activity)context).getCurrentFocus() != null
							&& ((Activity)context).getCurrentFocus().getWindowToken() != null) {
						inputmanger.hideSoftInputFromWindow(
								((Activity)context).getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				// An exception from the platform handler is printed, and the event is reported as
				// not consumed.
				boolean r = false;
				try {
					r = super.onTouchEvent(ev);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return r;
			}
		};
		view.setId(R.id.pull_scrollview);
		// This listener only observes events and returns false, so scrolling still happens in
		// onTouchEvent.
		view.setOnTouchListener(new OnTouchListener() {

			// Scroll offset seen at the previous poll. The first poll after a lift compares
			// against the value stored by the previous gesture, or 0.
			int lastScrollY = 0;

			private boolean firstTouch = true;
			// Message code posted by onTouch and matched in handleMessage.
			int scrollMessageWhat = -9983761;

			// polls the scroll position until scrolling stops, then fires the bottom event
			Handler touchHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scrollView = (View) msg.obj;
					if (msg.what == scrollMessageWhat) {
						// Equal offsets on two polls mean scrolling has stopped. Otherwise the
						// handler reposts after 1 ms and stores the current offset.
						if (lastScrollY == scrollView.getScrollY()) {
							if (atBottom && StringUtils.isNotEmpty(scrollTag))
								try {
									scrollBottomListener.evaluateString(pageContext,
											scrollTag, "onscrollbottom", 0,
											null);
								} catch (Exception ex) {
									ErrorDialogs.showJsError(pageContext, ex);
								}
						} else {
							touchHandler.sendMessageDelayed(touchHandler
									.obtainMessage(scrollMessageWhat,
											scrollView), 1);
							lastScrollY = scrollView.getScrollY();
						}
					}
				}
			};

			public boolean onTouch(View v, MotionEvent event) {
				firstTouch = false;
				int action = event.getAction();

				int dy = (int) event.getRawY();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					// Polling starts 5 ms after the finger lifts, so a fling is tracked until it
					// ends.
					touchHandler.sendMessageDelayed(touchHandler
							.obtainMessage(scrollMessageWhat, v), 5);
					break;
				case MotionEvent.ACTION_CANCEL:

					break;
				default:
					break;
				}
				return false;
			}
		});
		return view;
	}

	@Override
	protected boolean isReadyForPullStart() {
		Log.d("text", "mScrollView.getHeight()=" + getHeight());
		// A pull from the top edge is allowed only at scroll offset 0.
		return ((ScrollView) refreshableView).getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView view = (ScrollView) getRefreshableView();
		// offset is scrollY plus viewport height minus content height; it is 0 only when the last
		// row of content is visible, e.g. 1200 + 800 - 2000. A child must exist at index 0.
		int offset = view.getScrollY() + view.getHeight()
				- view.getChildAt(0).getHeight();
		Log.d("text", "view.getScrollY()=" + view.getScrollY()
				+ ",view.getChildAt(0).getHeight()"
				+ view.getChildAt(0).getHeight());
		return offset == 0;
	}

	public void setInner(View inner) {
		this.inner = inner;
	}

	public View getInner() {
		return inner;
	}

	public void setOnScrollBottom(Context app, Page pageContext,
			String tag) {
		this.scrollTag = tag;
		this.scrollBottomListener = app;
		this.pageContext = pageContext;
	}
}
