/*
 * Shows a full-width popup whose content sits in layout3 inside a ScrollView, while the activity's
 * overlay image fades in behind it to 90% opaque white. jsConstructor builds the popup window
 * once. showPopup fades the overlay in and places the window just below the title bar or side-menu
 * anchor for a TOP position, or by gravity at offset 0 otherwise. On any dismissal, the
 * dismissTarget script or function runs, then the overlay fades out and is hidden.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import cn.fingersoft.liuan.liuan0001.R;

import java.util.StringTokenizer;

import app.util.ErrorDialogs;
import app.util.UiUtils;
import app.util.ViewStyler;
import org.mozilla.javascript.Function;

/**
 * PopupWindow UI对象
 */
public class DropdownPopupView extends ViewContainer implements

ItemContainer {
	public enum PopupPosition {
		TOP("top"), BOTTOM("bottom");

		private String value;

		private PopupPosition(String value) {
			this.value = value;
		}

		public String toString() {
			return this.value;
		}
	}

	/**
	 * 弹出位置
	 */
	private PopupPosition position;
	/**
	 * ScrollView layer(可滚动区域)
	 */
	private ScrollView scrollView;

	/**
	 * 数据元素
	 */
	private TabItem2 dataSource;

	/**
	 * PopupWindow
	 */
	private PopupWindow popupWindow;

	/**
	 * onDismiss callback
	 */
	private Object dismissTarget;
	
	/**
	 * Starts as BOTTOM; showPopup sets it to TOP for a TOP popup with an anchor, and the no-anchor
	 * branch uses whatever value it holds.
	 */
	private int gravity = Gravity.BOTTOM;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		// 初始化PopupWindow
		initPopup();
	}

	@Override
	public View getView() {
		return null;
	}
	

	/**
	 * 初始化PopupWindow
	 */
	private void initPopup() {
		// 创建ScrollView和layout
		scrollView = new ScrollView(context);
		
		layout3 = new LinearLayout(context);
		layout3.setOrientation(LinearLayout.VERTICAL);
		
		scrollView.setFillViewport(true);
		scrollView.addView(layout3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// 创建PopupWindow
		popupWindow = new PopupWindow(scrollView, LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT, true);
		
		popupWindow.setOutsideTouchable(true);
		// Lets a soft keyboard open for inputs in the popup, with the window resized to make room.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A background drawable lets outside touches dismiss the window on older platform
		// versions; 0xFFFFFF has a zero alpha byte, so it draws nothing.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));

		// 关闭callback
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// A String is evaluated as script named "onclose" with this widget as scope; a
				// Function is called with the page as scope, this widget as this and no arguments;
				// errors from either go to an error dialog, and the overlay still fades.
				if (dismissTarget instanceof String) {
					String script = (String) dismissTarget;
					try {
						callback.evaluateString(DropdownPopupView.this, script, "onclose",
						        0, null);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				} else if (dismissTarget instanceof Function) {
					Function function = (Function) dismissTarget;
					try {
						function.call(callback, page, DropdownPopupView.this, new Object[] {});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
				final ImageView overlay = (ImageView)page.getActivity().findViewById(R.id.main_overlay);
				AlphaAnimation aa = new AlphaAnimation(0.9f, 0.0f);
				aa.setDuration(300);
				// fillAfter keeps the overlay transparent until onAnimationEnd hides it; the black
				// background restored there is replaced by white in showPopup.
				aa.setFillAfter(true);
				aa.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
	
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
	
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						overlay.setBackgroundColor(Color.BLACK);
						overlay.setVisibility(View.INVISIBLE);
					}
				});
				overlay.startAnimation(aa);
			}
		});

		// 动画
		popupWindow.setAnimationStyle(R.style.DropAnimation);

		popupWindow.update();
	}

	@Override
	protected void applyProperties(StyleMap attr) {
		// margins
		ViewStyler.applyMargins(scrollView, attr);

		// padding
		ViewStyler.applyPadding(scrollView, attr);

		// background
		ViewStyler.applyBackground(popupWindow, attr);
		// background
		this.applyBackground(scrollView, attr);

	}

	/**
	 * When background is a single token, e.g. "bg.png", attr is changed in place to "bg.png 33%
	 * 33% 50%" before building; multi-token values are used unchanged. applyProperties calls this
	 * after the popup background, so on that pass only the scroll view gets the expanded value.
	 */
	public void applyBackground(View view, StyleMap attr) {
		if (ViewStyler.hasBackground(attr)) {
			String value = attr.get("background");

			StringTokenizer st = new StringTokenizer(value, " ");
			if (st.countTokens() == 1) {
				attr.setProperty("background", value + " 33% 33% 50%");
			}
		}
		
		Drawable background = ViewStyler.buildBackground(view.getContext(), attr);
		if (background != null) {
			view.setBackgroundDrawable(background);
		}
	}

	/**
	 * 监测anchor layout 元素(即titlebar和footer)
	 */
	public LinearLayout getAnchorLayout() {
		LinearLayout anchor = null;
		
		// Uses the page's top bar, or the dataSource's content view when callback data exists and
		// a dataSource is set; with no title bar, falls back to the side menu's content layout,
		// else returns null.
		TitleBar titleBar = page.getPageTarget().getTopBarView();
		if (page.getPageTarget().getCallbackData() != null && dataSource != null) {
			titleBar = dataSource.getContentView();
		}
		if (titleBar != null) {
			anchor = titleBar.getRootLayout();
		} else {
			CenteredLayout footer = page.getPageTarget().getSideMenuView();

			if (footer != null) {
				anchor = footer.getContentLayout();
			}
		}
		return anchor;
	}

	/**
	 * 测量即将要显示的popup偏移
	 */
	public int measureOffset(LinearLayout anchor) {
		int _y = 0;
		// Adds the anchor's top y in the window and its measured height, e.g. top 50 and height 96
		// give 146 plus the dp term; a null anchor gives 0.
		if (anchor != null) {
			// anchor的位置
			int[] lPos = new int[2];
			anchor.getLocationInWindow(lPos);
			// y代表顶部的y值
			_y = lPos[1];
			// 显示的height
			int height = anchor.getMeasuredHeight();
			// 移动的值
			_y = _y + height;
			_y = _y + UiUtils.dpToPx(
					context, 0);
		}

		return _y;
	}

	/**
	 * 显示popup方法
	 */
	public void showPopup() {
		if(position==PopupPosition.TOP) {
			popupWindow.setAnimationStyle(R.style.DropAnimationtop);
			popupWindow.update();
		}
		
		final ImageView overlay = (ImageView)page.getActivity().findViewById(R.id.main_overlay);
		overlay.setBackgroundColor(Color.WHITE);
		
		AlphaAnimation aa = new AlphaAnimation(0.0f, 0.9f);
		aa.setDuration(300);
		aa.setFillAfter(true);
		
		// 获得当前显示的anchor（footer或titlebar）
		final LinearLayout anchor = getAnchorLayout();
		// With an anchor, a TOP popup is shown with gravity TOP at y = offset, just under the
		// anchor; a null position counts as BOTTOM.
		if (anchor != null) {
			// 根据anchor和positon计算出偏移量
			int offset = measureOffset(anchor);
			overlay.setVisibility(View.VISIBLE);
			overlay.startAnimation(aa);
			if(position==PopupPosition.TOP){
				gravity=Gravity.TOP;
				popupWindow.showAtLocation(page.getPageTarget().getView(), gravity,
				        0, offset);
			}else{
				popupWindow.showAtLocation(page.getPageTarget().getView(), gravity,
				        0, 0);
			}
		} else {
			overlay.setVisibility(View.VISIBLE);
			overlay.startAnimation(aa);
			popupWindow.showAtLocation(page.getPageTarget().getView(), gravity, 0, 0);
		}

	}

	public void hidePopup() {
		// dismiss fires the listener set in initPopup, so the dismiss callback and the overlay
		// fade-out run here too.
		popupWindow.dismiss();
	}

	public void setDataSource(TabItem2 dataSource) {
		this.dataSource = dataSource;
	}

	public Object getDismissTarget() {
		return dismissTarget;
	}

	public void setDismissTarget(Object dismissTarget) {
		this.dismissTarget = dismissTarget;
	}

	public void setPosition(String positon) {
		// "top" in any case gives TOP; null or any other text gives BOTTOM.
		if("top".equalsIgnoreCase(positon)){
			this.position=PopupPosition.TOP;
		}else{
			this.position=PopupPosition.BOTTOM;
		}
	}

}
