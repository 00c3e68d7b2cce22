/*
 * Shows a script-driven popup window with a vertical column of child views inside a scroll view.
 * It is placed by a named position and dp offsets against the page's title bar, an anchor tab's
 * bar or the side menu. setPosition picks the gravity and enter animation, applyProperties styles
 * the scroll view and reads offset-x and offset-y, and show finds the placement view and works out
 * coordinates. The shared main_overlay image is faded in for a centred popup and hidden again on
 * dismiss, after the close action has run. The window is built in jsConstructor, so the setters
 * and show need that to have run first.
 */
package app.ui;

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

import app.util.UiUtils;
import app.util.ViewStyler;
import app.util.ErrorDialogs;
import util.StringUtils;
import org.mozilla.javascript.Function;

public class PopupWidget extends ViewContainer implements ItemContainer {

	private ScrollView scrollView;
	private PopupWindow popup;
	/**
	 * Stays centred until setPosition matches a known name; show and the dismiss listener both
	 * branch on this value.
	 */
	private int gravity = Gravity.CENTER;
	/**
	 * The raw position name as last given; it is stored even when it matches none of the known
	 * names.
	 */
	private String position;
	/**
	 * Offsets are kept in dp and converted to pixels only when show runs.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	/**
	 * Either a script String or a script Function; any other value makes dismissal run no action.
	 */
	private Object closeAction;
	/**
	 * Used for placement only when the page has a navigation bar handler.
	 */
	private TabItem2 anchor;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initialize();
	}

	@Override
	public View getView() {
		// The content is shown through the PopupWindow built in initialize, so no view is handed
		// out here.
		return null;
	}

	private void initialize() {
		scrollView = new ScrollView(context);
		// layout3 is the vertical column that child views go into, and it fills the scroll view.
		layout3 = new LinearLayout(context);
		layout3.setGravity(Gravity.LEFT | Gravity.CENTER);
		layout3.setOrientation(LinearLayout.VERTICAL);

		scrollView.addView(layout3, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// 200 dp wide and as tall as its content; the last argument makes the popup focusable, so
		// fields inside it can take input.
		popup = new PopupWindow(scrollView, UiUtils.dpToPx(context, 200),
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The background is fully transparent, so nothing is painted behind the content, yet the
		// popup still has a background drawable.
		popup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
		// On dismiss the close action runs first, then the shared overlay is hidden; a string
		// action is run as script, while a Function is called directly.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				if (closeAction instanceof String) {
					String script = (String) closeAction;
					try {
						callback.evaluateString(PopupWidget.this, script, "onclose", 0, null);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}

				} else if (closeAction instanceof Function) {
					Function function = (Function) closeAction;
					try {
						function.call(callback, page, PopupWidget.this, new Object[0]);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}

				final ImageView overlay = (ImageView) page.getActivity()
						.findViewById(R.id.main_overlay);

				// A centred popup fades the overlay from 0.5 to 0 alpha over 300 ms and hides it
				// when the fade ends; any other gravity hides it at once.
				if (gravity == Gravity.CENTER) {
					AlphaAnimation animation = new AlphaAnimation(0.5f, 0);
					animation.setDuration(300);
					// Fill-after keeps the overlay at zero alpha until the end callback makes it
					// invisible.
					animation.setFillAfter(true);
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							overlay.setVisibility(View.INVISIBLE);

						}
					});
					overlay.startAnimation(animation);
				} else {
					overlay.setVisibility(View.INVISIBLE);
				}
			}
		});
		popup.update();
	}

	@Override
	protected void applyProperties(StyleMap style) {
		// Margin, padding and background go on the scroll view and window-level style on the
		// popup; offsets are stored for show.
		ViewStyler.applyMargin(scrollView, style);
		ViewStyler.applyPadding(scrollView, style);
		applyStyle(scrollView, style);

		ViewStyler.applyPopupStyle(popup, style);

		applyOffset(style);
	}

	public void applyStyle(View view, StyleMap style) {
		// For topcenter only, a background given as a single token gets three values appended:
		// 'bar.png' becomes 'bar.png 33% 33% 50%'. Values with more tokens are left alone.
		if ("topcenter".equalsIgnoreCase(position)
				&& ViewStyler.hasBackground(style)) {
			String property = style.get("background");
			StringTokenizer token = new StringTokenizer(property, " ");
			if (token.countTokens() == 1) {
				property += " 33% 33% 50%";
				style.setProperty("background", property);
			} 
		}
		// A null drawable leaves the view's current background in place.
		Drawable drawable = ViewStyler.createBackground(view.getContext(), style);
		if (drawable != null) {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Both offsets must be whole numbers; a value such as '10.5' fails to parse, is logged, and
	 * the previous offset stays.
	 */
	private void applyOffset(StyleMap style) {
		String offX = style.get("offset-x");
		if (StringUtils.isNotEmpty(offX)) {
			try {
				offsetX = Integer.parseInt(offX);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		String offY = style.get("offset-y");
		if (StringUtils.isNotEmpty(offY)) {
			try {
				offsetY = Integer.parseInt(offY);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	public String getPosition() {
		return position;
	}

	/**
	 * 设置弹出框的位置，可为以下属性之一：
	 * <ul>
	 * <li>topleft 左上角
	 * <li>topright 右上角
	 * <li>topcenter 上方的中部
	 * <li>bottomleft 左下角
	 * <li>bottomright 右下角
	 * <li>bottomcenter 下方的中部
	 * <li>center 中间
	 * </ul>
	 */
	public void setPosition(String position) {
		// Null or empty input is ignored and keeps the current position and gravity.
		if (!StringUtils.isNotEmpty(position)) {
			return;
		}
		this.position = position;

		// Names match case-insensitively; top positions and center use the top animation style,
		// bottom ones the other. An unknown name changes neither gravity nor animation.
		if (position.equalsIgnoreCase("topleft")) {
			gravity = Gravity.TOP | Gravity.LEFT;
			popup.setAnimationStyle(R.style.PopupAnimationtop);
		} else if (position.equalsIgnoreCase("topright")) {
			gravity = Gravity.TOP | Gravity.RIGHT;
			popup.setAnimationStyle(R.style.PopupAnimationtop);
		} else if (position.equalsIgnoreCase("topcenter")) {
			gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			popup.setAnimationStyle(R.style.PopupAnimationtop);
		} else if (position.equalsIgnoreCase("center")) {
			gravity = Gravity.CENTER;
			popup.setAnimationStyle(R.style.PopupAnimationtop);
		} else if (position.equalsIgnoreCase("bottomleft")) {
			gravity = Gravity.BOTTOM | Gravity.LEFT;
			popup.setAnimationStyle(R.style.PopupAnimation);
		} else if (position.equalsIgnoreCase("bottomright")) {
			gravity = Gravity.BOTTOM | Gravity.RIGHT;
			popup.setAnimationStyle(R.style.PopupAnimation);
		} else if (position.equalsIgnoreCase("bottomcenter")) {
			gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			popup.setAnimationStyle(R.style.PopupAnimation);
		}
	}

	/**
	 * 指定弹出框的定位View锚点，即弹出框出现的位置由锚点和position属性共同决定
	 */
	public void setAnchor(TabItem2 anchor) {
		this.anchor = anchor;
	}

	/**
	 * 显示弹框
	 */
	public void show() {
		// Within show, the overlay is made visible only when the popup is centred or there is no
		// view to place it against.
		final ImageView overlay = (ImageView) page.getActivity()
				.findViewById(R.id.main_overlay);

		AlphaAnimation animation = new AlphaAnimation(0, 0.5f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		LinearLayout view = null;

		// The placement view is the page's top bar, or the anchor's bar when there is both a
		// navigation bar handler and an anchor. Without a bar it is the side menu's content
		// layout.
		TitleBar titleBar = page.getPageTarget().getTopBarView();
		if (page.getPageTarget().getNavigationBarHandler() != null && anchor != null) {
			titleBar = anchor.getContentView();
		}
		if (titleBar != null) {
			view = titleBar.getRootLayout();
		} else {
			CenteredLayout cnt = page.getPageTarget().getSideMenuView();
			if (cnt != null) {
				view = cnt.getContentLayout();
			}
		}

		if (view != null) {
			int[] location = new int[2];
			view.getLocationInWindow(location);
			// x and y are used by the top branches, and y sits just below the placement view: a
			// bar at window y 50 with height 48 and offset-y 0 gives 98.
			int x = UiUtils.dpToPx(context, offsetX);
			int y = location[1] + view.getMeasuredHeight()
					+ UiUtils.dpToPx(context, offsetY);
			// Bottom-left and bottom-center share this branch, since BOTTOM combined with CENTER
			// gives the same flags as BOTTOM with CENTER_HORIZONTAL. The y offset is negated here.
			if (gravity == (Gravity.LEFT | Gravity.BOTTOM)
					|| gravity == (Gravity.BOTTOM | Gravity.CENTER)) {
				popup.showAtLocation(view, gravity,
						UiUtils.dpToPx(context, offsetX),
						-UiUtils.dpToPx(context, offsetY));
			} else if (gravity == (Gravity.BOTTOM | Gravity.RIGHT)) {
				// For bottom-right, both offsets are negated.
				popup.showAtLocation(view, gravity,
						-UiUtils.dpToPx(context, offsetX),
						-UiUtils.dpToPx(context, offsetY));
			} else if (gravity == Gravity.CENTER) {
				// A centred popup is placed against the whole page view rather than the bar, and
				// the overlay fades in to half opacity.
				overlay.setVisibility(View.VISIBLE);
				overlay.startAnimation(animation);
				popup.showAtLocation(page.getPageTarget().getView(), gravity,
						UiUtils.dpToPx(context, offsetX),
						UiUtils.dpToPx(context, offsetY));
			} else if (gravity == (Gravity.TOP | Gravity.RIGHT)) {
				// Top-right negates x, while topleft and topcenter use x and y unchanged.
				popup.showAtLocation(view, gravity, -x, y);
			} else {
				popup.showAtLocation(view, gravity, x, y);
			}
		} else {
			// With no view to place against, the popup is shown on the page view with zero
			// offsets, whatever its gravity.
			overlay.setVisibility(View.VISIBLE);
			overlay.startAnimation(animation);
			popup.showAtLocation(page.getPageTarget().getView(), gravity, 0, 0);
		}

	}

	/**
	 * 关闭弹框
	 */
	public void dismiss() {
		// Dismissing triggers the listener set in initialize, which runs the close action and
		// hides the overlay.
		popup.dismiss();
	}

	public Object getCloseAction() {
		return closeAction;
	}

	/**
	 * 设置弹框的关闭回调事件
	 */
	public void setCloseAction(Object closeAction) {
		this.closeAction = closeAction;
	}
}
