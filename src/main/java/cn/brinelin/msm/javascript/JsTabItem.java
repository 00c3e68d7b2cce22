/*
 * Script tab page, class name "Tab", whose index comes from the constructor options. label, icon,
 * href, cache and badge map onto the base tab's text, icon path, URL, enabled flag and badge text.
 * Setting current to true selects this tab and clears the others in its manager. addNavMenu hangs
 * a drop-down arrow in the content title bar's centre area and opens the menu's popup when that
 * area is clicked; the menu is kept as the page controller so removeNavMenu can take the arrow and
 * click handler off again.
 */
package cn.brinelin.msm.javascript;

import java.util.List;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.fingersoft.liuan.liuan0001.R;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.NavMenu;
import app.ui.TabsElement;
import app.ui.TabItem2;
import app.ui.TitleBar;

import app.util.JsUtils;

public class JsTabItem extends TabItem2 {

	@Override
	public String getClassName() {
		return "Tab";
	}

	/**
	 * The index comes from the "index" key as any number; a missing or non-numeric value or a non-object argument
	 * starts at index 0.
	 */
	public void jsConstructor(Object obj) {
		if (obj instanceof NativeObject) {
			NativeObject jobj = (NativeObject) obj;
			Object index = jobj.get("index");
			// Number covers both Double and Integer from scripts, so 2.0 gives index 2.
			super.jsConstructor(index instanceof Number ? ((Number) index).intValue() : 0);
			applyConfig(obj);
		} else {
			super.jsConstructor(0);
			applyConfig(obj);
		}
	}

	private void applyConfig(Object obj) {

	}

	public String jsGet_id() {
		return getId();
	}

	public void jsSet_id(Object obj) {
		setId(String.valueOf(obj));
	}

	public String jsGet_style() {
		return getPropertiesText();
	}

	public void jsSet_style(Object obj) {
		// Unlike the other style setters, any value is parsed from its String.valueOf text, so
		// null becomes "null".
		parseProperties(String.valueOf(obj));
	}

	public String jsGet_label() {
		return getText();
	}

	public void jsSet_label(Object obj) {
		setText(String.valueOf(obj));
	}

	public String jsGet_icon() {
		return getIconPath();
	}

	public void jsSet_icon(Object obj) {
		setIconPath(String.valueOf(obj));
	}

	public String jsGet_href() {
		return getUrl();
	}

	public void jsSet_href(Object obj) {
		setUrl(String.valueOf(obj));
	}

	public boolean jsGet_current() {
		return isSelected();
	}

	public void jsSet_current(Object obj) {
		// Only the exact text "true" acts; any other value, including false, leaves every
		// selection as it is.
		if ("true".equals(String.valueOf(obj))) {
			TabsElement mgr = getTabManager();
			List<TabItem2> items = mgr.getTabItems();
			for (TabItem2 item : items) {
				// Items are matched by identity, so only this object gets the selected flag.
				if (item == this) {
					item.setSelected(true);
				} else {
					item.setSelected(false);
				}
			}
			mgr.updateSelection();
		}
	}

	public boolean jsGet_cache() {
		return isEnabled();
	}

	public void jsSet_cache(Object obj) {
		// cache is stored through setEnabled as text.
		setEnabled(String.valueOf(obj));
	}

	public String jsGet_badge() {
		return this.getBadgeText();
	}

	public void jsSet_badge(Object value) {
		this.setBadgeText(String.valueOf(value));
	}

	// ==========================事件处理begin==========================
	public void jsSet_onchange(Object obj) {
		// Any value, a function included, is passed on as its String.valueOf text.
		setEventHandler(String.valueOf(obj));
	}

	// ==========================事件处理end==========================

	public static Object jsFunction_css(Context env, Scriptable scope, Object[] params, Function callback) {
		return JsUtils.accessProperty(scope, params);
	}

	public void jsFunction_addNavMenu(final NavMenu navMenu) {
		final TitleBar titleBar = this.getContentView();
		// Both the title bar and the menu are required; a short toast reports which one is null,
		// and nothing changes.
		if (titleBar == null || navMenu == null) {
			if (titleBar == null) {
				Toast.makeText(context, "\u6807\u9898\u680f\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			} else if (navMenu == null) {
				Toast.makeText(context, "NavMenu\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "\u6807\u9898\u680f\u4e0eNavMenu\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// A previously attached menu is detached first, so the centre area ends up with one arrow
		// and one click listener.
		this.jsFunction_removeNavMenu();
		// The menu is stored as the page controller, where removeNavMenu reads it back.
		this.setPageController(navMenu);
		final LinearLayout root = titleBar.getRootLayout();
		LinearLayout center = titleBar.getCenterLayout();
		final ImageView arrow = new ImageView(context);

		arrow.setScaleType(ImageView.ScaleType.CENTER);
		arrow.setImageResource(R.drawable.imag_arrow);
		center.addView(arrow);
		if (navMenu != null) {
			navMenu.setArrowView(arrow);
		}
		center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (navMenu != null) {
					// The rotation runs for 150 ms, and fillAfter keeps the arrow in its final
					// position after the animation ends.
					Animation animation = JsUtils.createRotation(1, 0, 180, arrow, 0, 50, 0, 0);
					animation.setDuration(150);
					animation.setFillAfter(true);
					arrow.startAnimation(animation);
					PopupWindow popupWindow = navMenu.getPopupWindow();
					// The height is read at click time, after layout. With a root 120 px high, the
					// popup opens 145 px from the top and centred horizontally.
					int rootHeight = root.getMeasuredHeight();
					popupWindow.showAtLocation(navMenu.getAnchorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, rootHeight + 25);
				}
			}
		});
	}

	public void jsFunction_removeNavMenu() {
		TitleBar titleBar = this.getContentView();
		NavMenu navMenu = this.getPageController();
		// Without a title bar or a stored menu there is nothing to detach.
		if (titleBar == null || navMenu == null)
			return;
		ImageView arrow = navMenu.getArrowView();
		LinearLayout center = titleBar.getCenterLayout();
		// The arrow comes from the menu, so the one added by addNavMenu is removed and the centre
		// area stops reacting to clicks; the menu itself stays stored as the page controller.
		center.removeView(arrow);
		center.setOnClickListener(null);
	}
}
