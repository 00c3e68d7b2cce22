/*
 * Script tab-bar item, class name "TabBarItem", exposing its selected state as current and its
 * badge text as badge.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.ui.TabItem;

import app.util.JsUtils;

public class JsTabBarItem extends TabItem {

	@Override
	public String getClassName() {
		return "TabBarItem";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	public boolean jsGet_current() {
		return isSelected();
	}

	public void jsSet_current(Object obj) {
		// The value reaches setSelectedValue as text, so true arrives as "true". Unlike JsTabItem,
		// sibling items are not touched here.
		setSelectedValue(String.valueOf(obj));
	}

	public static Object jsFunction_css(Context env, Scriptable scope, Object[] args, Function callback) {
		return JsUtils.accessProperty(scope, args);
	}

	public String jsGet_badge() {
		return this.getBadge();
	}

	public void jsSet_badge(Object value) {
		this.setBadge(String.valueOf(value));
	}
}
