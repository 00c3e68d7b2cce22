/*
 * Builds a vertical content area: jsConstructor runs the base setup, then creates contentLayout,
 * which getView returns, with an inner layout3 that fills it. When the object is also a
 * ScrollContainerItem, the outer layout is a ContentScrollLinealayoutLayout instead of a plain
 * LinearLayout. applyProperties sets gravity on the outer layout and background, margins and
 * padding on layout3, then passes the same map to the subclass hook applyContentAttributes.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinelin.msm.view.ContentScrollLinealayoutLayout;

import app.util.ViewStyler;

public abstract class AbstractContentView extends ViewContainer {

	protected LinearLayout contentLayout;

	@Override
	protected void jsConstructor() {
		super.jsConstructor();

		// Runs after super.jsConstructor, so a subclass that calls super first finds contentLayout
		// and layout3 already built.
		initLayout();
	}

	private void initLayout() {
		
		if (this instanceof ScrollContainerItem) {
			contentLayout = new ContentScrollLinealayoutLayout(context);
		} else {
			contentLayout = new LinearLayout(context);
		}
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(params);

		layout3 = new LinearLayout(context);
		layout3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		layout3.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(layout3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	@Override
	public View getView() {
		return contentLayout;
	}

	@Override
	protected void applyProperties(StyleMap attr) {
		// gravity
		ViewStyler.applyGravity(contentLayout, attr);
		
		// background
		ViewStyler.applyBackground((View) layout3, attr);
		
		ViewStyler.applyMargins(layout3, attr);

		// padding
		ViewStyler.applyPadding(layout3, attr);

		// background
		ViewStyler.applyBackground(layout3, attr);

		// Runs last, after the shared styling.
		applyContentAttributes(attr);
	}

	/**
	 * 应用属性
	 * @param attr Properties
	 */
	protected abstract void applyContentAttributes(StyleMap attr);
}
