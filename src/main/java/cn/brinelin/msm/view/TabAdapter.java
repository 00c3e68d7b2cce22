package cn.brinelin.msm.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.ui.TabContainer;
import app.ui.TabItem;

/**
 * Pages of a tab bar: each item's view, titled with the item's title.
 */
public class TabAdapter extends PagerAdapter {

	private final TabContainer tabBar;

	/**
	 * The fragment manager is not used: every tab bar's pager carries the same view id, which a
	 * manager's container look-up can't tell apart, so pages are shown as plain views.
	 */
	public TabAdapter(FragmentManager fragmentManager, TabContainer tabBar) {
		this.tabBar = tabBar;
	}

	@Override
	public int getCount() {
		return tabBar.getItems().size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabBar.getItem(position).getTitle();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TabItem item = tabBar.getItem(position);
		View view = item.getView();
		// A tab's view is reused, so it is detached from any former parent before being added.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		// The item, not its view, is the page key; destroyItem and isViewFromObject match on
		// item.getView().
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(((TabItem) object).getView());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((TabItem) object).getView() == view;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page counts as changed on notifyDataSetChanged, so the pager rebuilds all pages
		// after tabs are added, removed or reordered.
		return POSITION_NONE;
	}
}
