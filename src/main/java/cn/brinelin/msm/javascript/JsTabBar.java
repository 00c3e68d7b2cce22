/*
 * Script tab bar, class name "TabBar", holding JsTabBarItem entries. add and remove ignore any
 * other type, and clear calls buildLayout on the base container.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.ui.TabContainer;

import app.util.JsUtils;

public class JsTabBar extends TabContainer {
	@Override
	public String getClassName() {
		return "TabBar";
	}

	public void jsConstructor(Object obj) {
		super.jsConstructor();
	}

	public void jsFunction_add(Object obj) {
		if (obj instanceof JsTabBarItem) {
			this.addItem((JsTabBarItem) obj);
		}
	}

	public void jsFunction_remove(Object obj) {
		if (obj instanceof JsTabBarItem) {
			this.removeItem((JsTabBarItem) obj);
		}
	}

	public void jsFunction_clear() {
		this.buildLayout();
	}

	public static Object jsFunction_css(Context env, Scriptable scope, Object[] args, Function callback) {
		return JsUtils.accessProperty(scope, args);
	}
}
