/*
 * Registers the base view element with scripts under the class name ActionMenuItem, adding no
 * behavior of its own.
 */
package cn.brinelin.msm.javascript;

import app.ui.ViewElement;

public class JsActionMenuItem extends ViewElement {

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "ActionMenuItem";
	}

}
