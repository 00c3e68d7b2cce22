/*
 * Drives a swipeable pager whose pages are ScrollContainerItem objects kept in pages.
 * jsConstructor builds the pager. Its adapter is made on the first addPage that finds a data
 * source with a fragment manager, and from then on every add or clear notifies it. The tab host is
 * bound once both the host and the adapter exist. Showing page 0 sets the sliding menu touch mode
 * to 1, and any other page sets it to 0.
 */
package app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.brinelin.msm.view.contentsViewPager;
import cn.fingersoft.liuan.liuan0001.R;

import java.util.ArrayList;
import java.util.List;

import cn.brinelin.msm.view.ContentsPagerAdapter;
import util.StringUtils;

/**
 * 滑动容器Container
 */
public class ContentsPagerView extends MapWidget {
	
	/**
	 * Tab bar that drives this pager: it shows one tab per page.
	 */
	private TabContainer host;
	
	protected contentsViewPager viewPager;
		
	private TabItem2 dataSource;
	
	/**
	 * getPage and selectPage use the order of this list; getPages hands out this same list.
	 */
	private List<ScrollContainerItem> pages = new ArrayList<ScrollContainerItem>();
	
	private boolean scrollable = true;
	
	
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		
		initPager();
	}
	

	
	/**
	 * 初始化pager
	 */
	private void initPager() {
		viewPager = new contentsViewPager(context);
		
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		
		viewPager.setLayoutParams(layoutParam);
		viewPager.setId(R.id.contents_viewpager);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
            public void onPageSelected(int index) {
				SlidingMenuElement sliding = page.getPageTarget().getBridgeHandler();
				// With no bridge handler the menu touch mode is left as it was.
				if(sliding == null) return;
				// 第一页允许全屏滑出菜单
				switch (index) {
				case 0:
					sliding.getMenu().setTouchModeAbove(1);
					break;
		
				default:
					sliding.getMenu().setTouchModeAbove(0);
					break;
				}
            }
			
			
			@Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	
            }
			
			@Override
            public void onPageScrollStateChanged(int state) {
            }
		});
	}
	
	@Override
	public View getView() {
		return viewPager;
	}

	@Override
	protected void applyProperties(StyleMap attr) {
		
	}
	
	public void setScrollable(String scrollable) {
		// Null or empty input keeps the current value; otherwise only "true", in any case, enables
		// swiping, so "yes" disables it.
		if(StringUtils.isNotEmpty(scrollable)) {
			this.scrollable = Boolean.parseBoolean(scrollable);
			viewPager.setScrollable(this.scrollable);
		}
	}
	
	public ViewPager getViewPager() {
		return viewPager;
	}


	public ScrollContainerItem getPage(int index) {
    	return pages.get(index);
    }
	
	public void addPage(ScrollContainerItem page) {
		this.pages.add(page);
		
		// 初始化viewpager adapter
		if (viewPager.getAdapter() == null && dataSource != null && 
				dataSource.getFragmentManager() != null) {
			// Made at most once, since later calls see an adapter; pages added before dataSource
			// was set are already in pages when this runs.
			viewPager.setAdapter(new ContentsPagerAdapter(dataSource.getFragmentManager(), this));
			// Binds a host that was set before the adapter existed; setHost handles the opposite
			// order.
			if (host != null) {
				host.setViewPager(viewPager);
			}
		}
		if (viewPager != null && viewPager.getAdapter() != null) {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}
	
	public void clearPages() {
		this.pages.clear();
		if (viewPager != null && viewPager.getAdapter() != null) {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}
	
	public List<ScrollContainerItem> getPages() {
		return this.pages;
	}
	
	public void selectPage(Object ref) {
		if(ref instanceof String) {
			ScrollContainerItem item = (ScrollContainerItem) page.getWidget((String)ref);
			// The widget is matched against pages by identity; when the id is unknown or not one
			// of these pages, index stays 0 and the first page is shown.
			int index=0;
			for(int i=0;i<pages.size();i++){
				if(item==pages.get(i)){
					index=i;
					break;
				}
			}
			viewPager.setCurrentItem(index);
		} else {
			// Any non-String ref must be a Double, as script numbers are; 2.0 selects page 2, and
			// other types throw ClassCastException.
			int index = ((Double)ref).intValue();
			viewPager.setCurrentItem(index);
		}
	}

	public TabContainer getHost() {
		return host;
	}

	/**
	 * The bar is bound now when the pages already have an adapter, otherwise when it is set.
	 */
	public void setHost(TabContainer host) {
		this.host = host;
		if (viewPager.getAdapter() != null) {
			host.setViewPager(viewPager);
		}
	}

	public void setDataSource(TabItem2 dataSource) {
		this.dataSource = dataSource;
	}

}
