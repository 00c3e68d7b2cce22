/*
 * Registers the base panel element under the script class name "SlidingMenuItem" and adds no
 * behaviour of its own.
 */
package cn.brinelin.msm.javascript;

import app.ui.PanelElement;

public class JsSlidingMenuItem extends PanelElement {
	@Override
	public String getClassName() {
		return "SlidingMenuItem";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

}
