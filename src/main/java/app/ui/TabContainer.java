/*
 * Shows a row of tabs over a pager and keeps the ordered TabItem list that feeds them. createView
 * inflates the layout and must run first, since every other method uses the tabs or pager it sets.
 * loadTabs either hands this bar to a header or toolbar host (autoLoad, the default) or builds a
 * TabAdapter over the items itself. After that, adding, removing or clearing items refreshes the
 * adapter and tab strip only once an adapter exists.
 */
package app.ui;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinelin.msm.view.TabAdapter;
import cn.fingersoft.liuan.liuan0001.R;

import app.util.UiUtils;
import app.util.ViewStyler;
import io.karim.MaterialTabs;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class TabContainer extends BaseFormItem {

	private MaterialTabs tabs;

	private ViewPager pager;

	/**
	 * Stays true unless setAutoLoad gets a non-empty value other than "true" in any case.
	 */
	private boolean autoLoad = true;

	private List<TabItem> items = new ArrayList<TabItem>();

	@Override
	protected View createView() {

		LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.material_tabs, null);

		tabs = (MaterialTabs) tabLayout.findViewById(R.id.material_tabs);

		tabs.setTabBar(this);

		pager = (ViewPager) tabLayout.findViewById(R.id.view_pager);

		// Replaces the inflated pager's layout with full width and zero height.
		pager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

		// Default colors and a 2dp indicator; applyLabelStyle may override them.
		tabs.setTextColorSelected(Color.parseColor("#2873C2"));
		tabs.setTextColorUnselected(Color.parseColor("#636363"));
		tabs.setIndicatorColor(Color.parseColor("#3E86D7"));
		tabs.setIndicatorHeight(UiUtils.dpToPx(context, 2));
		tabs.setBackgroundColor(Color.parseColor("#EFEFF4"));

		return tabLayout;
	}

	@Override
	protected void applyLabelStyle(StyleMap properties) {

		// label-color takes one color for both states, or two comma-separated colors, normal then
		// selected; a bad color is only printed. The indicator values are parsed without a catch,
		// so a bad one throws out of this method.
		ViewStyler.applyBaseStyle((View) tabs, properties);

		String labelColor = properties.get("label-color");
		if (StringUtils.isNotEmpty(labelColor)) {

			try {

				StringTokenizer st = new StringTokenizer(labelColor, ",");

				String defaultColor = null;
				if (st.hasMoreTokens()) {
					defaultColor = st.nextToken();
				}

				String selectedColor = null;
				if (st.hasMoreTokens()) {
					selectedColor = st.nextToken();
				}

				if (StringUtils.isEmpty(selectedColor)) {

					tabs.setTextColorUnselected(ViewStyler.parseColor(labelColor));
					tabs.setTextColorSelected(ViewStyler.parseColor(labelColor));
				} else {

					tabs.setTextColorUnselected(ViewStyler.parseColor(defaultColor));
					tabs.setTextColorSelected(ViewStyler.parseColor(selectedColor));
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		String indicatorColor = properties.get("indicator-color");
		if (StringUtils.isNotEmpty(indicatorColor)) {

			tabs.setIndicatorColor(ViewStyler.parseColor(indicatorColor));
		}

		String indicatorHeight = properties.get("indicator-height");
		if (StringUtils.isNotEmpty(indicatorHeight)) {

			tabs.setIndicatorHeight(ViewStyler.parseSize(context, indicatorHeight));
		}

	}

	public void loadTabs() {

		// The cast runs before the autoLoad check, so it happens on both paths.
		FragmentActivity activity = (FragmentActivity) page.getActivity();
		// With autoLoad the bar drives the contents pager of the tab being built, or else of the
		// page; otherwise the pager adapter is built here, which requires a FragmentActivity.
		if (autoLoad) {

			if (this.page.getPageTarget().getCallbackData() != null) {

				this.page.getPageTarget().getCallbackData().getHeaderView().setHost(this);
			} else {

				this.page.getPageTarget().getToolBarView().setHost(this);
			}
		} else {

			pager.setAdapter(new TabAdapter(activity.getSupportFragmentManager(), this));

			tabs.setViewPager(pager);

			syncSelection();

		}

	}

	public void setViewPager(ViewPager pager) {

		this.pager = pager;

		tabs.setViewPager(pager);

	}

	/**
	 * The last selected item wins, and with none selected the pager shows position 0. Example:
	 * with items 1 and 3 selected, the pager goes to 3.
	 */
	public void syncSelection() {

		int index2 = 0;
		for (int i = 0; i < items.size(); i++) {

			TabItem item = items.get(i);
			if (item.isSelected()) {
				index2 = i;
			}
		}

		pager.setCurrentItem(index2);

	}

	public TabItem getItem(int i) {

		return items.get(i);
	}

	public List<TabItem> getItems() {

		return items;
	}

	public void setAutoLoad(String value) {

		if (StringUtils.isNotEmpty(value)) {
			autoLoad = Boolean.parseBoolean(value);
		}
	}

	/**
	 * Sets the owner so the tab can later call syncSelection; before an adapter is set, only the
	 * list changes.
	 */
	public void addItem(TabItem child) {

		items.add(child);

		child.setOwner(this);

		if (pager.getAdapter() != null) {

			pager.getAdapter().notifyDataSetChanged();

			tabs.notifyDataSetChanged();

		}
	}

	/**
	 * Removes by equals, so an absent child changes nothing, and the removed child keeps its
	 * owner.
	 */
	public void removeItem(TabItem child) {

		items.remove(child);

		if (pager.getAdapter() != null) {

			pager.getAdapter().notifyDataSetChanged();

			tabs.notifyDataSetChanged();

		}
	}

	/**
	 * Empties the item list and refreshes any existing adapter and strip; no tabs are built here.
	 */
	public void buildLayout() {

		items.clear();

		if (pager.getAdapter() != null) {

			pager.getAdapter().notifyDataSetChanged();

			tabs.notifyDataSetChanged();
		}

	}

}
