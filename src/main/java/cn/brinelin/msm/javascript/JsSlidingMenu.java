/*
 * Gives scripts a "SlidingMenu" object whose open, openRight and close methods call toggleMenu,
 * showSecondaryMenu and toggleBehind on the base element.
 */
package cn.brinelin.msm.javascript;

import app.ui.SlidingMenuElement;

public class JsSlidingMenu extends SlidingMenuElement {

	@Override
	public String getClassName() {
		return "SlidingMenu";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	public void jsFunction_open() {
		toggleMenu();
	}

	public void jsFunction_openRight() {
		showSecondaryMenu();
	}

	public void jsFunction_close() {
		toggleBehind();
	}
}
