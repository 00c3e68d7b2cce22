package cn.brinelin.msm.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ContentsPagerView;
import app.ui.ScrollContainerItem;
import app.ui.TabContainer;

/**
 * Pages of a contents element: each page is its content's view.
 */
public class ContentsPagerAdapter extends PagerAdapter {

	private final ContentsPagerView contents;

	/**
	 * The fragment manager of the owning tab or page is not used: every contents pager carries
	 * the same view id, which a manager's container look-up can't tell apart, so pages are shown
	 * as plain views.
	 */
	public ContentsPagerAdapter(FragmentManager fragmentManager, ContentsPagerView contents) {
		this.contents = contents;
	}

	@Override
	public int getCount() {
		return contents.getPages().size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Page views are kept by their pages and reused. A view can have only one parent, so it is
		// taken from any earlier container before being added.
		ScrollContainerItem page = contents.getPages().get(position);
		View view = page.getView();
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		// The page itself is the key. isViewFromObject matches it by its view.
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is detached. The page keeps it for the next instantiateItem.
		container.removeView(((ScrollContainerItem) object).getView());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((ScrollContainerItem) object).getView() == view;
	}

	/**
	 * With a tab bar driving the pages, each page is titled with its tab's title.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		TabContainer tabBar = contents.getHost();
		// Positions beyond the tab count have no title.
		return tabBar != null && position < tabBar.getItems().size() ? tabBar.getItem(position).getTitle() : null;
	}

	/**
	 * Pages can be removed or cleared, so every page is placed again after a change.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
