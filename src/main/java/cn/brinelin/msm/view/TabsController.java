package cn.brinelin.msm.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.ContentsPagerView;
import app.ui.TabItem2;
import app.ui.TabsElement;

/**
 * Screen of a tabs element: the selected tab's page above the tab bar. Pages can be swiped only
 * when the element allows it; a swipe selects the tab like a click on it.
 */
public class TabsController extends Fragment {

	private final TabsElement tabs;
	private final LinearLayout root;
	private final contentsViewPager pager;
	private final TabsLayout tabsLayout;

	/**
	 * No-argument constructor for re-creation by the platform; such an instance has no tabs and
	 * creates no view.
	 */
	public TabsController() {
		tabs = null;
		root = null;
		pager = null;
		tabsLayout = null;
	}

	/**
	 * The views are built once here and kept, so each onCreateView reuses the same root, pager and
	 * bar.
	 */
	public TabsController(TabsElement tabs) {
		this.tabs = tabs;
		Context context = tabs.getContext();
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		pager = new contentsViewPager(context);
		pager.setAdapter(new TabPagesAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions past the end of the tab list are ignored; otherwise a swipe goes
				// through the same select as a click.
				if (position < TabsController.this.tabs.getTabItems().size()) {
					TabsController.this.tabs.getTab(position).getTouchHelper().select();
				}
			}
		});
		// Height 0 with weight 1 lets the pager take all the height the tab bar leaves.
		root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		tabsLayout = new TabsLayout(context);
		root.addView(tabsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tabs.setTabsLayout(tabsLayout);
	}

	public ViewPager getPager() {
		return pager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (tabs == null) {
			return null;
		}
		// root is reused across view creations, so it is taken from its previous container first.
		if (root.getParent() instanceof ViewGroup) {
			((ViewGroup) root.getParent()).removeView(root);
		}
		// Read on every creation, so a changed swipe setting applies the next time the screen is
		// shown.
		pager.setScrollable(tabs.isSwipeEnabled());
		// tabs built by the parser are not in the bar yet
		if (tabsLayout.getChildCount() == 0) {
			for (TabItem2 tab : tabs.getTabItems()) {
				tabsLayout.addTabItem(tab);
			}
		}
		for (TabItem2 tab : tabs.getTabItems()) {
			// Repeated for every tab on each creation, so each one holds the current fragment
			// manager.
			setUpTab(tab);
		}
		// Pages are rebuilt (getItemPosition is POSITION_NONE) before the selection is applied.
		pager.getAdapter().notifyDataSetChanged();
		tabs.refreshTabs();
		tabs.updateSelection();
		// With no tabs there is no selected tab; otherwise getSelectedIndex must be in range.
		TabItem2 selected = tabs.getTabItems().isEmpty() ? null : tabs.getTab(tabs.getSelectedIndex());
		// Only a dirty selected tab is loaded here, with its flag cleared first.
		if (selected != null && selected.isDirty()) {
			selected.setDirty(false);
			selected.load();
		}
		return root;
	}

	/**
	 * Hands the tab this screen's fragment manager and gives its contents their pager adapter; a tab
	 * added by script gets this when its page is first shown.
	 */
	private void setUpTab(TabItem2 tab) {
		// getFragmentManager is null while this fragment is not attached.
		tab.setFragmentManager(getFragmentManager());
		ContentsPagerView contents = tab.getHeaderView();
		// Each contents pager gets its adapter only once; later calls keep it.
		if (contents != null && contents.getViewPager().getAdapter() == null) {
			contents.getViewPager().setAdapter(new ContentsPagerAdapter(getFragmentManager(), contents));
			if (contents.getHost() != null) {
				contents.getHost().setViewPager(contents.getViewPager());
			}
		}
	}

	/**
	 * One page per tab, showing the tab's content view.
	 */
	private class TabPagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return tabs.getTabItems().size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TabItem2 tab = tabs.getTab(position);
			// Also done here, so a tab added after onCreateView is set up when its page is first
			// built.
			setUpTab(tab);
			View view = tab.getView();
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return tab;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(((TabItem2) object).getView());
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return ((TabItem2) object).getView() == view;
		}

		@Override
		public int getItemPosition(Object object) {
			// All pages count as changed on notifyDataSetChanged, so the pager rebuilds them after
			// the tab list changes.
			return POSITION_NONE;
		}
	}
}
