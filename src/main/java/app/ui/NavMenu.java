package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.brinelin.msm.application.PhoneInfo;

import app.util.JsUtils;
import app.util.ViewStyler;
import util.StringUtils;
import widget.NavMenuItemWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down navigation menu opened from the centre of the title bar: its items are listed in a
 * popup window shown below the bar, and the bar's arrow turns back when it closes.
 */
public class NavMenu extends MapWidget implements ItemContainer {

	private PopupWindow popup;
	private LinearLayout rootLayout;
	private ImageView arrowView;
	private List<NavMenuItemWidget> items = new ArrayList<NavMenuItemWidget>();

	@Override
	protected void jsConstructor() {
		super.jsConstructor();
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
		int screenWidth = PhoneInfo.getInstance().getScreenWidth();
		// Defaults to half the screen wide, with the height wrapping the items. Being focusable,
		// the popup takes touches and the back key.
		popup = new PopupWindow(rootLayout, screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		// A background lets touches outside the window dismiss it.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (arrowView != null) {
					// Runs on every dismiss, whether by close(), an outside touch or back.
					Animation rotation = JsUtils.createRotation(Animation.RELATIVE_TO_SELF, 0.0F, 0.0F, arrowView,
							0, 100.0D, 0.0F, 0.0F);
					rotation.setDuration(500L);
					// Keeps the end state, so the arrow stays turned back after the animation.
					rotation.setFillAfter(true);
					arrowView.startAnimation(rotation);
				}
			}
		});
	}

	/** The width of the popup (a size, e.g. "200" or "60%"); empty keeps half the screen. */
	public void setWidth(String width) {
		// A blank width, or one that does not parse, keeps the current width.
		if (StringUtils.isNotBlank(width)) {
			try {
				popup.setWidth(ViewStyler.parseHorizontalSize(context, width));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	public void addItem(NavMenuItemWidget item) {
		// Null and an item already held are ignored.
		if (item != null && !items.contains(item)) {
			item.setParent(this);
			items.add(item);
		}
	}

	@Override
	public void addItem2(MapWidget item) {
		// Widgets of any other type are dropped silently.
		if (item instanceof NavMenuItemWidget) {
			addItem((NavMenuItemWidget) item);
		}
	}

	public void removeItem(NavMenuItemWidget item) {
		// Only an item this menu held is detached.
		if (items.remove(item)) {
			item.setParent(null);
			View view = item.getView();
			if (view != null && view.getParent() == rootLayout) {
				rootLayout.removeView(view);
			}
		}
	}

	public List<NavMenuItemWidget> getItems() {
		return items;
	}

	public void clearItems() {
		for (NavMenuItemWidget item : items) {
			item.setParent(null);
		}
		items.clear();
		rootLayout.removeAllViews();
	}

	/** Lays the current items out in the popup and returns it, ready to show. */
	public PopupWindow preparePopup() {
		// Rebuilt on every show, so items added or removed since the last show appear.
		rootLayout.removeAllViews();
		for (NavMenuItemWidget item : items) {
			View view = item.getView();
			if (view == null) {
				continue;
			}
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			rootLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return popup;
	}

	public PopupWindow getPopupWindow() {
		return preparePopup();
	}

	/** The page's window view, which the popup is shown over. */
	public View getRootView() {
		return page.getActivity().getWindow().getDecorView();
	}

	public View getAnchorView() {
		return getRootView();
	}

	/** Shows the menu below the title bar, as a tap on the bar's centre does. */
	public void open() {
		// Stays 0 without a page target or bar, and also before the bar is measured. For example,
		// a bar measured at 120 px puts the popup 145 px from the top.
		int barHeight = 0;
		WebPageBridge target = page.getPageTarget();
		if (target != null && target.getTopBarView() != null) {
			barHeight = target.getTopBarView().getRootLayout().getMeasuredHeight();
		}
		preparePopup().showAtLocation(getRootView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, barHeight + 25);
	}

	public void close() {
		// Does nothing when the popup is not showing.
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	public void setArrowView(ImageView arrowView) {
		this.arrowView = arrowView;
	}

	public ImageView getArrowView() {
		return arrowView;
	}

	/** The menu shows only in its popup, never inside a layout. */
	@Override
	public View getView() {
		return null;
	}

	@Override
	protected void applyProperties(StyleMap properties) {
		// Styles go to the popup's layout, because the menu has no view of its own.
		ViewStyler.applyBackground((View) rootLayout, properties);
		ViewStyler.applyPadding(rootLayout, properties);
	}
}
