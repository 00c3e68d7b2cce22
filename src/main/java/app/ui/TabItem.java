/*
 * One tab of a TabContainer: a centered vertical layout whose taps run the click handler, plus a
 * title, a selected flag, a badge and script handlers. Handlers may be a script String or a Rhino
 * Function, and errors from either are shown through ErrorDialogs rather than thrown. setOwner
 * must run before setSelectedValue("true"), and setBadgeView before setBadge, since both use those
 * references.
 */
package app.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brinelin.msm.view.BadgeView;

import app.util.ErrorDialogs;
import app.util.UiUtils;
import app.util.ViewStyler;
import org.mozilla.javascript.Function;
import util.StringUtils;

public class TabItem extends ViewContainer {

	private TabContainer tabBar;

	private String title;

	private boolean selected;

	private Object clickHandler;

	private Object changeHandler;

	private String badge;

	private BadgeView badgeView;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initView();
	}

	private void initView() {

		// Fills its parent and stacks children vertically around the center.
		layout3 = new LinearLayout(context);

		layout3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		layout3.setGravity(Gravity.CENTER);

		layout3.setOrientation(LinearLayout.VERTICAL);

		layout3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fireClick();
			}
		});

	}

	public void setOwner(TabContainer tabBar) {

		this.tabBar = tabBar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {

		this.title = title;
	}

	public boolean isSelected() {

		return selected;
	}

	/**
	 * Only "true" in any case selects. Selecting asks the owner to move the pager; deselecting
	 * leaves the pager where it is.
	 */
	public void setSelectedValue(String value) {

		selected = Boolean.parseBoolean(value);

		if (selected) {
			tabBar.syncSelection();
		}
	}

	public void setClickHandler(Object clickHandler) {

		this.clickHandler = clickHandler;
	}

	/**
	 * A String handler runs only when non-empty; null or any other type does nothing.
	 */
	public void fireClick() {

		if (clickHandler instanceof String) {

			String script = String.valueOf(clickHandler);
			if (StringUtils.isNotEmpty(script)) {

				try {

					callback.evaluateString(this, script, "onclick", 0, null);
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		} else if (clickHandler instanceof Function) {

			Function f = (Function) clickHandler;
			try {

				f.call(callback, page, this, new Object[] {});
			} catch (Exception e) {
				ErrorDialogs.showJsError(page, e);
			}

		}
	}

	public void setChangeHandler(Object changeHandler) {

		this.changeHandler = changeHandler;
	}

	/**
	 * Same rules as fireClick, with "onchange" as the script name.
	 */
	public void fireChange() {

		if (changeHandler instanceof String) {

			String script = String.valueOf(changeHandler);
			if (StringUtils.isNotEmpty(script)) {

				try {

					callback.evaluateString(this, script, "onchange", 0, null);
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		} else if (changeHandler instanceof Function) {

			Function f = (Function) changeHandler;
			try {

				f.call(callback, page, this, new Object[] {});
			} catch (Exception e) {
				ErrorDialogs.showJsError(page, e);
			}
		}
	}

	@Override
	public View getView() {

		return layout3;
	}

	public LinearLayout getView2() {

		return layout3;

	}

	@Override
	protected void applyProperties(StyleMap properties) {

		ViewStyler.applyLayoutParams(layout3, properties);
		ViewStyler.applyBaseStyle((View) layout3, properties);

		ViewStyler.applyPadding(layout3, properties);
		ViewStyler.applyBorder(layout3, properties);
		ViewStyler.applyShadow(layout3, properties);

	}

	/**
	 * The text is stored even without a badge view, but the view is only updated when one is set,
	 * and setBadgeView does not apply a stored value. "dot" shows an empty 9dp square badge and
	 * makes it visible; other values go to setText unchanged, with visibility untouched.
	 */
	public void setBadge(String badge) {
		this.badge = badge;

		if (badgeView != null) {

			if ("dot".equals(badge)) {

				badgeView.setText("");

				badgeView.setBackground(11, Color.parseColor("#d3321b"));

				badgeView.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.dpToPx(context, 9), UiUtils.dpToPx(context, 9)));

				badgeView.setVisibility(ViewGroup.VISIBLE);

			} else {

				badgeView.setText(badge, null);
			}
		}
	}

	public String getBadge() {
		return badge;
	}

	public void setBadgeView(BadgeView badgeView) {
		this.badgeView = badgeView;

	}

}
