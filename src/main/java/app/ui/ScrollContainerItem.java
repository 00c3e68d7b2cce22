package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.brinelin.msm.view.ContentScrollLinealayoutLayout;
import cn.brinelin.msm.view.FaceView;
import cn.brinelin.msm.view.PullToRefreshBase;
import cn.brinelin.msm.view.PullToRefreshScrollView;

import app.util.ErrorDialogs;
import util.StringUtils;

/**
 * The page body behind &lt;content&gt;. In list mode its children scroll inside a pull-to-refresh
 * scroll view: pulling down runs ondragdown, pulling up ondragup, stopping at the end
 * onscrollbottom. Horizontal swipes run onswipeleft/onswiperight. A footer (&lt;bottom&gt;) can be
 * shown and hidden.
 */
public class ScrollContainerItem extends AbstractContentView {

	private boolean listMode = true;
	private boolean fixed;
	private boolean touchEnabled;
	private boolean visibleFlag;
	private String dragMode;
	private String refreshEvent;
	private String loadMoreEvent;
	private String bottomScrollEvent;
	private String swipeLeftEvent;
	private String swipeRightEvent;
	private LayoutContainer footerItem;
	private ListPanel listBridge;
	private FaceView faceView;
	private GuidePager dataSource;
	private PullToRefreshScrollView scroller;

	/**
	 * scroll "false" keeps the children in place (no scroll view).
	 */
	protected void jsConstructor(String scroll) {
		super.jsConstructor();
		// Only "false", in any case, turns scrolling off. Null and other values keep list mode.
		if ("false".equalsIgnoreCase(scroll)) {
			listMode = false;
		}
	}

	/** True: the children scroll. */
	public void setListMode(boolean listMode) {
		this.listMode = listMode;
	}

	public boolean isListMode() {
		return listMode;
	}

	/**
	 * scrollMode: "pan" moves the page over the soft keyboard, "resize" shrinks it, "nothing"
	 * leaves it.
	 */
	public void configureKeyboard(String scrollMode) {
		// A blank mode, no activity, or an unknown mode leaves the window's input mode unchanged.
		if (StringUtils.isBlank(scrollMode) || page.getActivity() == null) {
			return;
		}
		int mode;
		if ("pan".equalsIgnoreCase(scrollMode)) {
			mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
		} else if ("resize".equalsIgnoreCase(scrollMode)) {
			mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		} else if ("nothing".equalsIgnoreCase(scrollMode)) {
			mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
		} else {
			return;
		}
		// This sets the whole activity window, not just this content.
		page.getActivity().getWindow().setSoftInputMode(mode);
	}

	/** current "true": this content is the one shown first among its siblings. */
	public void setFixed(String current) {
		this.fixed = "true".equalsIgnoreCase(current);
	}

	public boolean isFixed() {
		return fixed;
	}

	/** draggable "true": the content can be pulled past its ends. */
	public void setDragMode(String dragMode) {
		this.dragMode = dragMode;
	}

	public String getDragMode() {
		return dragMode;
	}

	/** ondragdown: script run when the content is pulled down to refresh. */
	public void setRefreshEvent(String refreshEvent) {
		this.refreshEvent = refreshEvent;
	}

	public String getRefreshEvent() {
		return refreshEvent;
	}

	/** ondragup: script run when the content is pulled up at its end. */
	public void setLoadMoreEvent(String loadMoreEvent) {
		this.loadMoreEvent = loadMoreEvent;
	}

	public String getLoadMoreEvent() {
		return loadMoreEvent;
	}

	/** onscrollbottom: script run when scrolling stops at the end. */
	public void setBottomScrollEvent(String bottomScrollEvent) {
		this.bottomScrollEvent = bottomScrollEvent;
		// Before the scroll view exists, getView applies the script when it builds it.
		if (scroller != null) {
			scroller.setOnScrollBottom(callback, page, bottomScrollEvent);
		}
	}

	public void setSwipeLeftEvent(String swipeLeftEvent) {
		this.swipeLeftEvent = swipeLeftEvent;
		// The listener reads the field when it fires. A later blank value therefore runs nothing,
		// but the listener stays registered.
		if (StringUtils.isNotBlank(swipeLeftEvent) && contentLayout instanceof ContentScrollLinealayoutLayout) {
			((ContentScrollLinealayoutLayout) contentLayout).SetOnLeftScroll(
					new ContentScrollLinealayoutLayout.OnLeftScrollListener() {
						@Override
						public void onLeftScroll() {
							runScript(ScrollContainerItem.this.swipeLeftEvent, "onswipeleft");
						}
					});
		}
	}

	public void setSwipeRightEvent(String swipeRightEvent) {
		this.swipeRightEvent = swipeRightEvent;
		if (StringUtils.isNotBlank(swipeRightEvent) && contentLayout instanceof ContentScrollLinealayoutLayout) {
			((ContentScrollLinealayoutLayout) contentLayout).SetOnRightScroll(
					new ContentScrollLinealayoutLayout.OnRightScrollListener() {
						@Override
						public void onRightScroll() {
							// Reads the field when it fires, like the left swipe.
							runScript(ScrollContainerItem.this.swipeRightEvent, "onswiperight");
						}
					});
		}
	}

	/** Set when the page holds a map: the content then does not scroll, so the map gets every drag. */
	public void setVisibleFlag(boolean visibleFlag) {
		this.visibleFlag = visibleFlag;
	}

	/** Set when a web page fills the content: the web view then takes touches itself. */
	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	/** A reusing list that does its own pulling and scrolling. */
	public void setListBridge(ListPanel listBridge) {
		this.listBridge = listBridge;
	}

	public void setFaceView(FaceView faceView) {
		this.faceView = faceView;
	}

	public void setDataSource(GuidePager dataSource) {
		this.dataSource = dataSource;
	}

	/** Lets the content take focus, so that a web view inside gets the keyboard. */
	public void focusContent() {
		// contentLayout must already exist.
		contentLayout.setFocusable(true);
		contentLayout.setFocusableInTouchMode(true);
		contentLayout.requestFocus();
	}

	public void setFooterItem(LayoutContainer footerItem) {
		this.footerItem = footerItem;
	}

	public LayoutContainer getFooterItem() {
		return footerItem;
	}

	public void showFooter() {
		if (footerItem != null && footerItem.getView() != null) {
			footerItem.getView().setVisibility(View.VISIBLE);
		}
	}

	/** Hides the footer. */
	public void initLayout() {
		if (footerItem != null && footerItem.getView() != null) {
			footerItem.getView().setVisibility(View.GONE);
		}
	}

	/** Ends a pull: the refresh header goes back. */
	public void finishRefresh() {
		if (scroller != null) {
			scroller.onRefreshComplete();
		}
	}

	public void scrollToTop() {
		if (scroller != null) {
			final ScrollView view = (ScrollView) scroller.getRefreshableView();
			// The scroll is posted so it runs after pending layout, when the content's height is
			// known.
			view.post(new Runnable() {
				@Override
				public void run() {
					view.fullScroll(View.FOCUS_UP);
				}
			});
		} else if (listBridge != null) {
			listBridge.scrollToTop();
		}
	}

	public void scrollToBottom() {
		if (scroller != null) {
			final ScrollView view = (ScrollView) scroller.getRefreshableView();
			view.post(new Runnable() {
				@Override
				public void run() {
					view.fullScroll(View.FOCUS_DOWN);
				}
			});
		} else if (listBridge != null) {
			listBridge.scrollToBottom();
		}
	}

	/**
	 * In list mode (and without a map) the content sits in a pull-to-refresh scroll view, made on
	 * first use; otherwise the content layout itself is the view.
	 */
	@Override
	public View getView() {
		// Holding a map forces the plain content even in list mode.
		if (!listMode || visibleFlag) {
			return contentLayout;
		}
		// Built once and reused. Later calls only update the mode, draggability and bottom script.
		if (scroller == null) {
			scroller = new PullToRefreshScrollView(context);
			scroller.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			ScrollView scrollView = (ScrollView) scroller.getRefreshableView();
			// A view can have only one parent, so the content leaves its old one first.
			if (contentLayout.getParent() instanceof ViewGroup) {
				((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
			}
			// The height wraps the content, so the scroll view can scroll content taller than
			// itself.
			contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// A display style set before now moves from the content to the scroll view.
			scroller.setVisibility(contentLayout.getVisibility());
			// From here on, hiding is done on the scroll view, not the content.
			contentLayout.setVisibility(View.VISIBLE);
			scrollView.addView(contentLayout);
			scroller.setContent(this);
			scroller.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Reads the field when it fires, so a later setRefreshEvent works without
					// rebuilding.
					runScript(refreshEvent, "ondragdown");
				}
			});
			scroller.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					runScript(loadMoreEvent, "ondragup");
				}
			});
		}
		// The events may have changed since the last call.
		boolean refresh = StringUtils.isNotBlank(refreshEvent);
		boolean loadMore = StringUtils.isNotBlank(loadMoreEvent);
		// For example, only ondragdown set allows pull down only, and neither set allows no pull.
		scroller.setMode(refresh && loadMore ? PullToRefreshBase.MODE_BOTH
				: refresh ? PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH
				: loadMore ? PullToRefreshBase.MODE_PULL_UP_TO_REFRESH : PullToRefreshBase.MODE_NONE_ANY);
		// draggable "true" lets the content be pulled even with no script to run.
		scroller.setDraggable(refresh || loadMore || "true".equalsIgnoreCase(dragMode));
		scroller.setOnScrollBottom(callback, page, bottomScrollEvent);
		return scroller;
	}

	/** display: none hides the whole content, any other value shows it. */
	@Override
	protected void applyContentAttributes(StyleMap attr) {
		String display = attr.getProperty("display", null);
		if (display != null) {
			// Before getView builds the scroll view the content is changed, and getView later
			// moves that state to the scroll view.
			View outer = scroller != null ? scroller : contentLayout;
			outer.setVisibility("none".equalsIgnoreCase(display.trim()) ? View.GONE : View.VISIBLE);
		}
	}

	private void runScript(String script, String event) {
		// A blank script is skipped. A failure shows an error dialog, with the event name as its
		// source.
		if (StringUtils.isBlank(script)) {
			return;
		}
		try {
			callback.evaluateString(this, script, event, 0, null);
		} catch (Exception e) {
			ErrorDialogs.showJsError(page, e);
		}
	}
}
