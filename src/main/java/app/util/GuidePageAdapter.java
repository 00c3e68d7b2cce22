/*
 * Supplies a ViewPager with a fixed list of guide pages, adding a page to the container when the
 * pager asks for it and removing it when the pager discards it. Each page must contain an
 * ImageButton with id btnPage, and tapping that button calls goNext on the owning activity.
 */
package app.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.brinelin.msm.android.GuidePageActivity;
import cn.fingersoft.liuan.liuan0001.R;

import java.util.List;

/**
 * 滑动页面的viewpage适配器
 * 
 * 
 */
public class GuidePageAdapter extends PagerAdapter {

	private List<View> pages;

	private int pageCount;

	private GuidePageActivity activity;

	public GuidePageAdapter(List<View> pages, GuidePageActivity activity) {
		this.pages = pages;
		this.pageCount = pages.size();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object returned by instantiateItem, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * 删除页面
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		// Each page is added to fill the pager in both directions.
		container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ImageButton button = (ImageButton) page.findViewById(R.id.btnPage);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.goNext();
			}
		});
		return page;
	}

}
