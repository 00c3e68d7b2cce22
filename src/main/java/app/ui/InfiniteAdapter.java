package app.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pager adapter that loops the slides of a GuidePager endlessly: with more than one slide the
 * count is unbounded and position p shows slide p % size.
 */
public class InfiniteAdapter extends PagerAdapter {

	private final List<GuidePageItem> items;

	/**
	 * The list is the pager's own, so added and removed slides show after notifyDataSetChanged.
	 */
	public InfiniteAdapter(List<GuidePageItem> items, GuidePager pager) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// With no slide or one slide the count is the real size, so nothing loops.
		return items.size() > 1 ? Integer.MAX_VALUE : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each page is a new image view showing the slide's image.
		ImageView view = new ImageView(container.getContext());
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// The modulo maps any pager position to a slide, e.g. position 7 with 3 slides shows slide
		// 1.
		Page.imageLoader.display(view, items.get(position % items.size()).getImageUrl());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		// Removes the view only if it is still in this container.
		if (view.getParent() == container) {
			container.removeView(view);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Slides may have been added or removed: rebuild every page.
		return POSITION_NONE;
	}
}
