package cn.brinelin.msm.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.TabItem2;

/**
 * The tab bar of a tabs element: the tabs' buttons side by side, each an equal share of the row.
 */
public class TabsLayout extends LinearLayout {

	public TabsLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void addTabItem(TabItem2 tabItem) {
		View tabView = tabItem.getTabView();
		// A tab view has only one parent, so it is detached first; adding a tab again moves it
		// here.
		if (tabView.getParent() instanceof ViewGroup) {
			((ViewGroup) tabView.getParent()).removeView(tabView);
		}
		tabView.setOnClickListener(tabItem.getTouchHelper());
		// Width 0 with weight 1 gives every tab an equal share of the row.
		addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}
}
