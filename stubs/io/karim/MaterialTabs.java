// Stand-in for MaterialTabs' io.karim.MaterialTabs, in the variant bound to the app's tab bar: a scrollable strip of tab titles over a ViewPager, with an indicator under the selected tab.
package io.karim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.TabContainer;
import app.ui.TabItem;
import cn.brinelin.msm.view.BadgeView;

/**
 * One tab per page of the pager's adapter, titled with the page title. With a tab bar set, each
 * tab also gets its item's badge; clicking a tab fires the item's click, and selecting its page
 * fires the item's change.
 */
public class MaterialTabs extends HorizontalScrollView {
	private final LinearLayout strip;
	private final Paint indicatorPaint = new Paint();
	private TabContainer tabBar;
	private ViewPager pager;
	private int selected;
	private int textColorSelected = Color.BLACK;
	private int textColorUnselected = Color.GRAY;
	private int indicatorHeight;

	public MaterialTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		strip = new LinearLayout(context);
		addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setTabBar(TabContainer tabBar) {
		this.tabBar = tabBar;
	}

	public void setTextColorSelected(int color) {
		textColorSelected = color;
		updateTabs();
	}

	public void setTextColorUnselected(int color) {
		textColorUnselected = color;
		updateTabs();
	}

	public void setIndicatorColor(int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	public void setIndicatorHeight(int height) {
		indicatorHeight = height;
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected = position;
				updateTabs();
				if (tabBar != null && position < tabBar.getItems().size()) {
					tabBar.getItem(position).fireChange();
				}
			}
		});
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		strip.removeAllViews();
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			FrameLayout tab = new FrameLayout(getContext());
			TextView title = new TextView(getContext());
			title.setText(adapter.getPageTitle(i));
			title.setGravity(Gravity.CENTER);
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			title.setPadding(padding, 0, padding, 0);
			tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			if (tabBar != null && i < tabBar.getItems().size()) {
				TabItem item = tabBar.getItem(i);
				BadgeView badge = new BadgeView(getContext());
				tab.addView(badge);
				item.setBadgeView(badge);
				if (TextUtils.isEmpty(item.getBadge())) {
					badge.setVisibility(View.GONE);
				} else {
					item.setBadge(item.getBadge());
				}
			}
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
					if (tabBar != null && position < tabBar.getItems().size()) {
						tabBar.getItem(position).fireClick();
					}
				}
			});
			strip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		}
		selected = pager.getCurrentItem();
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < strip.getChildCount(); i++) {
			TextView title = (TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0);
			title.setTextColor(i == selected ? textColorSelected : textColorUnselected);
		}
		if (selected < strip.getChildCount()) {
			smoothScrollTo(strip.getChildAt(selected).getLeft(), 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (selected < strip.getChildCount()) {
			View tab = strip.getChildAt(selected);
			canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(),
					getHeight(), indicatorPaint);
		}
	}
}
