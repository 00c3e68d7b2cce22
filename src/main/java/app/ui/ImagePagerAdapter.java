/*
 * Pages through a fixed list of prebuilt views in a JazzyViewPager. Each page view is its own key
 * object, compared by identity in isViewFromObject. The View-based instantiateItem adds the view
 * at child index 0 and registers it with the pager by position, and the View-based destroyItem
 * removes it. The ViewGroup-based versions and the other overrides only call the base class, which
 * forwards instantiate and destroy to those View versions.
 */
package app.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.brinelin.msm.view.images.JazzyViewPager;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	private List<View> views;
	private JazzyViewPager jazzyPager;

	public ImagePagerAdapter(List<View> views, JazzyViewPager pager) {
		this.views = views;
		this.jazzyPager = pager;
	}

	@Override
	public int getCount() {
		// A null list means no pages.
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Removes the list's view at position rather than the passed object; both are the same view,
	 * since instantiateItem returns it.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public void finishUpdate(View container) {
		super.finishUpdate(container);
	}

	@Override
	public void startUpdate(View container) {
		super.startUpdate(container);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	// support-v4 r7's PagerAdapter has no getPageWidth: each page takes the full width.
	public float getPageWidth(int position) {
		return 1f;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// Lets the JazzyViewPager look up this page's view by position.
		jazzyPager.setObjectForPosition(views.get(position), position);
		return views.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}
}
