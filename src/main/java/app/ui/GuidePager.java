/*
 * Shows a paged carousel of GuidePageItem entries with a title line, an optional title icon and a
 * row of indicator dots. Items are collected through addItem or addItem2. setUpSlider builds the
 * dots, puts the item list into an InfiniteAdapter on the MyViewPager and shows the first item's
 * title. Each page change runs onPageSelected, which maps the pager position onto an item,
 * highlights its dot, updates the title row and sets the sliding menu's touch mode. With autoPlay
 * on, a Handler fed by delayed messages and a pre-draw listener advances one page per interval.
 * createView must run before any setter that touches views.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppRequestHelper;
import app.util.UiUtils;
import app.util.ViewStyler;
import files.FileNameUtils;
import util.StringUtils;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.view.MyViewPager;
import cn.fingersoft.liuan.liuan0001.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own pager's page changes and accepts child items through ItemContainer's
 * addItem2.
 */
public class GuidePager extends BaseFormItem implements ViewPager.OnPageChangeListener,
		ItemContainer {

	private FrameLayout root;
	private RelativeLayout sliderLayout;
	private MyViewPager viewPager;
	private LinearLayout dotContainer;//下方的指示小圆点的Container
	private LinearLayout rightDotContainer;//小圆点ContaIner(右边的)
	private TextView titleView;//标题
	private ImageView titleImage;
	/**
	 * This list is passed to InfiniteAdapter in setUpSlider, and the add, remove and clear methods
	 * call notifyDataSetChanged on that adapter after changing it.
	 */
	private List<GuidePageItem> items = new ArrayList<GuidePageItem>();//广告页面的数据(item集合)
	/**
	 * Holds one dot per item when there are two or more items, where index i is the dot for item
	 * i. It is empty for zero or one item.
	 */
	private List<ImageView> indicators = new ArrayList<ImageView>();//指示小圆点
	private String indicatorImages;
	/**
	 * Both drawables stay null until setIndicatorImages gets at least two entries; while null, the
	 * built-in indicator resources are used.
	 */
	private BitmapDrawable defaultIndicator;
	private BitmapDrawable currentIndicator;
	private String indicatorPosition;
	private String background;
	private MSMApplication application;
	/**
	 * Null until setUpSlider runs, which is why the add and remove methods check it before
	 * notifying.
	 */
	protected InfiniteAdapter infiniteAdapter;
	private boolean interactive = false;
	private boolean looping = true;
	private boolean autoPlay = false;// 自动轮播
	/**
	 * Read again on every handler message, so a later setInterval takes effect at the next
	 * scheduling.
	 */
	private int interval = 3000;// 自动轮播间隔时间(毫秒)
	/**
	 * Milliseconds of the last automatic advance; message 0 only advances once at least interval
	 * ms have passed since this.
	 */
	private long lastSwitchTime = 0;// 上次自动切换的时间
	@Override
	protected View createView() {
		root = (FrameLayout) LayoutInflater.from(context).inflate(
				R.layout.activity_guide_page, null);
		sliderLayout = (RelativeLayout) root.findViewById(R.id.rslide_layout);
		dotContainer = (LinearLayout) root.findViewById(R.id.layout_dotView);
		rightDotContainer = (LinearLayout) root
				.findViewById(R.id.rlayout_dotView);
		setTitleView((TextView) root.findViewById(R.id.content_titleName));
		
		titleImage = (ImageView) root.findViewById(R.id.content_titleImg);
		viewPager = (MyViewPager) root.findViewById(R.id.vp_guide);
		viewPager.setOnPageChangeListener(this);
		// Its isRun and isDown flags decide whether the auto-play handler keeps rescheduling
		// itself.
		application = (MSMApplication) context.getApplicationContext();
		return root;
	}

	@Override
	protected void applyProperties(StyleMap currentStyleMap) {
		applyPagerHeight(viewPager, currentStyleMap);
		ViewStyler.applyBackground((View) root, currentStyleMap);
		ViewStyler.applyLayoutStyle(viewPager, currentStyleMap);
		ViewStyler.applyLayoutStyle(root, currentStyleMap);
		ViewStyler.applyContainerStyle(container, currentStyleMap);
		ViewStyler.applyBackground(container, currentStyleMap);
	}

	@Override
	protected void applyLabelStyle(StyleMap currentStyleMap) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * 页面切换监听
	 */
	@Override
	public void onPageSelected(int position) {
		// With no items there is nothing to show, and items.get below would fail.
		if (items.size() == 0) {
			return;
		}
		if (indicators.size() > 0) {
			// The pager position may run past the item count, so it is folded by the dot count.
			// With 3 items, position 7 gives 7 % 3 = 1, which is item 1. With one item there are
			// no dots, so the position is not folded.
			position = position % indicators.size();
		}
		// Stops for positions that are still out of range, such as any position above 0 when there
		// is a single item.
		if (position > items.size() - 1) {// 只在范围内操作，防止异常情况
			return;
		}
		for (int i = 0; i < indicators.size(); i++) {// 改变当前小圆点
			if (i == position) {// 当前小圆点
				if (currentIndicator != null) {
					indicators.get(i).setBackgroundDrawable(currentIndicator);
				} else {
					indicators.get(i).setBackgroundResource(
							R.drawable.imag_slide_indicator_current);
				}
			} else {// 其余小圆点
				if (defaultIndicator != null) {
					indicators.get(i).setBackgroundDrawable(defaultIndicator);
				} else {
					indicators.get(i).setBackgroundResource(
							R.drawable.imag_slide_indicator_default);
				}
			}
		}

		// 更新数据
		GuidePageItem item = items.get(position);
		String img = item.getIcon();
		// A blank icon hides the title image instead of leaving the previous page's icon visible.
		if (StringUtils.isNotBlank(img)) {// 设置始终加载左图片Drawable
			titleImage.setVisibility(View.VISIBLE);
			// The icon spec is wrapped as a "background:" style so ViewStyler builds the drawable
			// the same way it builds background values.
			StyleMap styleMap = new StyleMap("background:" + img);
			Drawable drawable = ViewStyler.createBackgroundDrawable(context, styleMap);
			titleImage.setImageDrawable(drawable);
		} else {
			titleImage.setVisibility(View.GONE);
		}
		titleView.setText(item.getTitle());

		// 菜单状态
		SlidingMenuElement menu = page.getPageTarget().getBridgeHandler();
		// The first page sets the menu's above touch mode to 1 and every other page sets it to 0.
		if (menu != null) {
			switch (position) {
			case 0:
				menu.getMenu().setTouchModeAbove(1);
				break;
			default:
				menu.getMenu().setTouchModeAbove(0);
				break;
			}
		}
	}

	/**
	 * 获得广告页面中的item
	 * 
	 * @param index
	 * @return
	 */
	public GuidePageItem getItem(int index) {
		return items.get(index);
		
	}

	public List<GuidePageItem> getItems() {
		return items;
	}

	/**
	 * Unlike addItem2, this only appends: dots, parent and adapter are not refreshed, so it is
	 * meant for filling items before setUpSlider.
	 */
	public void addItem(GuidePageItem pageItem){
		items.add(pageItem);
	}
	
	/**
	 * 添加广告页面中的item
	 * 
	 * @param item
	 */
	@Override
	public void addItem2(MapWidget item) {
		// A widget that is not a GuidePageItem fails here with ClassCastException.
		GuidePageItem pageItem = (GuidePageItem)item;
		pageItem.setParent(this);
		items.add(pageItem);
		// Dots are rebuilt to match the new count, and the pager returns to page 0, so any current
		// page is lost.
		refreshIndicators();
		viewPager.setCurrentItem(0);
		if (infiniteAdapter != null) {
			infiniteAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 移除广告页面中的item
	 * 
	 * @param targetElement
	 */
	public void findTargetAncestor(MapWidget targetElement) {
		// Removes by equals. An item that is not present leaves the list unchanged, but the dots
		// are still rebuilt and the pager is still reset to page 0.
		GuidePageItem item = (GuidePageItem)targetElement;
		items.remove(item);
		refreshIndicators();
		viewPager.setCurrentItem(0);
		if (infiniteAdapter != null) {
			infiniteAdapter.notifyDataSetChanged();
		}
	}

	public void clearItems() {
		items.clear();
		refreshIndicators();
		// Clears the title text and icon image but leaves the icon's visibility as it was.
		titleView.setText(null);
		titleImage.setImageDrawable(null);
		if (infiniteAdapter != null) {
			infiniteAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置图片
	 */
	public void setUpSlider(){
		// Dots are built from the current items, indicatorPosition and indicator drawables, so
		// those setters should run before this call.
		refreshIndicators();
		infiniteAdapter = new InfiniteAdapter(items, this);
		if (autoPlay) {// 自动轮播
			// Message 1 starts the cycle by scheduling message 0 one interval later. Message 0
			// advances a page and reschedules itself. Message 2 comes from the pre-draw listener
			// and triggers message 0 right away if the page has not moved.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						// 计时到了，开始执行
						long t = System.currentTimeMillis();
						// This time gate keeps the frequent message 2 traffic from advancing on
						// every frame. With interval 3000 and lastSwitchTime 1000, a message at
						// 3500 does nothing and queues nothing, while a message at 4000 advances
						// the page and queues the next check for 7000.
						if (t - lastSwitchTime >= interval) {
							lastSwitchTime = t;
							viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
							// 如果app在前台并可见
							if (application.isRun && !application.isDown)
								sendEmptyMessageDelayed(0, interval);
						}
						break;
					case 1:
						// 如果app在前台并可见
						if (application.isRun && !application.isDown)
							sendEmptyMessageDelayed(0, interval);
						break;
					case 2:// 初始化发送消息
						// obj holds the page that was current when the frame was drawn; a mismatch
						// means the page changed since, so no extra tick is sent.
						if (Integer.parseInt(msg.obj.toString()) == viewPager
								.getCurrentItem()) {
							sendEmptyMessage(0);
						}
						break;
					}
				}
			};
			// Returns true so drawing always goes ahead. The listener only posts a message 2 on
			// each pre-draw pass.
			viewPager.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = viewPager.getCurrentItem();
							handler.sendMessage(msg);
							return true;
						}
					});
			viewPager.setInfinateAdapter(handler, infiniteAdapter);
			application.isRun = true;
			application.isDown = false;
			// Drops anything already queued on this handler so the cycle starts from the single
			// message 1 below.
			handler.removeCallbacksAndMessages(null);
			// Setting this to now makes the first automatic advance wait a full interval.
			lastSwitchTime = System.currentTimeMillis();
			handler.sendEmptyMessage(1);
		} else {
			// 设置数据
			viewPager.setInfinateAdapter(new Handler(), infiniteAdapter);
		}
		viewPager.setCurrentItem(0);

		if (items.size() > 0) {
			GuidePageItem item = items.get(0);
			String img = item.getIcon();
			// Uses the same icon handling as onPageSelected, but tests isNotEmpty where
			// onPageSelected tests isNotBlank.
			if (StringUtils.isNotEmpty(img)) {// 设置始终加载左图片Drawable
				titleImage.setVisibility(View.VISIBLE);
				StyleMap styleMap = new StyleMap("background:" + img);
				Drawable drawable = ViewStyler.createBackgroundDrawable(context, styleMap);
				titleImage.setImageDrawable(drawable);
			} else {
				titleImage.setVisibility(View.GONE);
			}
			titleView.setText(item.getTitle());// 显示title
		}
	}
	/**
	 * 刷新指示小圆点
	 */
	private void refreshIndicators() {
		// Both containers are emptied whichever one is in use, so a change of indicatorPosition
		// does not leave old dots behind.
		rightDotContainer.removeAllViews();
		dotContainer.removeAllViews();
		indicators.clear();

		// A single page gets no dots, so indicators stays empty and onPageSelected skips folding.
		if (items.size() > 1) {
			for (int i = 0; i < items.size(); i++) {
				ImageView indicator = new ImageView(context);
				LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each dot gets 5 dp of margin on its left and right.
				dotParam.setMargins(UiUtils.dpToPx(context, 5), 0,
						UiUtils.dpToPx(context, 5), 0);
				indicator.setLayoutParams(dotParam);
				if (i == 0) {// set current point
					if (currentIndicator != null) {
						indicator.setBackgroundDrawable(currentIndicator);
					} else {
						indicator
								.setBackgroundResource(R.drawable.imag_slide_indicator_current);
					}
				} else {// set other point
					if (defaultIndicator != null) {
						indicator.setBackgroundDrawable(defaultIndicator);
					} else {
						indicator
								.setBackgroundResource(R.drawable.imag_slide_indicator_default);
					}
				}
				// Matches "right" in any case; every other value, including null, puts the dots in
				// the bottom container.
				if ("right".equalsIgnoreCase(indicatorPosition)) {
					rightDotContainer.addView(indicator);
				} else {
					dotContainer.addView(indicator);
				}
				indicators.add(indicator);
			}
		}
	}

	public String getIndicatorImages() {
		return indicatorImages;
	}

	/**
	 * 设置指示小圆点
	 */
	public void setIndicatorImages(String spec) {
		this.indicatorImages = spec;
		if (StringUtils.isNotBlank(spec)) {
			// Takes a spec like "a.png,b.png". The first entry becomes the normal dot and the
			// second the current dot; entries after the second are ignored, and a single entry
			// changes nothing.
			String[] pics = spec.trim().split(",");
			if (pics.length > 1) {// set indicator images
				String img1 = pics[0];
				String img2 = pics[1];
				String imgMain1 = AppRequestHelper.getAppDir(context) + img1;
				String imgMain2 = AppRequestHelper.getAppDir(context) + img2;
				Bitmap bitmap1 = BitmapFactory.decodeFile(imgMain1);
				// The image is first read as a file under the app directory. A name without "/"
				// that decodes is scaled for screen density.
				if (bitmap1 != null && !img1.contains("/")) {
					bitmap1 = UiUtils.scaleBitmapForDensity(page, bitmap1, imgMain1);
				}
				if (bitmap1 == null) {
					// If the file does not decode, the extension is stripped and the name is
					// looked up as a drawable resource, so "dot.png" looks up a drawable named
					// "dot". An id of 0 means no such resource.
					String name = FileNameUtils.getFileName(imgMain1).replaceAll("\\.\\S+",
							"");
					int id = context.getResources().getIdentifier(name,
							"drawable", context.getPackageName());
					if (id != 0) {
						bitmap1 = BitmapFactory.decodeResource(
								context.getResources(), id);
					}
				}

				Bitmap bitmap2 = BitmapFactory.decodeFile(imgMain2);
				if (bitmap2 != null && !img2.contains("/")) {
					bitmap2 = UiUtils.scaleBitmapForDensity(page, bitmap2, imgMain2);
				}
				if (bitmap2 == null) {
					String name = FileNameUtils.getFileName(imgMain2).replaceAll("\\.\\S+",
							"");
					int id = context.getResources().getIdentifier(name,
							"drawable", context.getPackageName());
					if (id != 0) {
						bitmap2 = BitmapFactory.decodeResource(
								context.getResources(), id);
					}
				}
				defaultIndicator = new BitmapDrawable(context.getResources(), bitmap1);
				currentIndicator = new BitmapDrawable(context.getResources(), bitmap2);
			}
		}
	}

	public String getIndicatorPosition() {
		return indicatorPosition;
	}

	/**
	 * 设置指示小圆点的位置
	 * 
	 * @param indicatorPosition
	 */
	public void setIndicatorPosition(String indicatorPosition) {
		this.indicatorPosition = indicatorPosition;
		// "right" in any case shows sliderLayout and hides the bottom dot container; any other
		// value does the reverse.
		if ("right".equalsIgnoreCase(indicatorPosition)) {
			sliderLayout.setVisibility(View.VISIBLE);
			dotContainer.setVisibility(View.GONE);
		} else {
			sliderLayout.setVisibility(View.GONE);
			dotContainer.setVisibility(View.VISIBLE);
		}
	}

	private void applyPagerHeight(MyViewPager pager, StyleMap sm) {
		String height = sm.get("height");
		if (StringUtils.isNotEmpty(height)) {
			try {
				// The height string is parsed with -1 as the fallback. Existing layout params are
				// changed in place; otherwise new LinearLayout params are set with full width.
				int value = ViewStyler.parseDimension(pager.getContext(), height, -1);
				ViewGroup.LayoutParams params = pager.getLayoutParams();
				if (params != null) {
					params.height = value;
				} else {
					pager.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, value));
				}
				// For a percent height such as "50%", the number 50 is also passed to setPercent.
				// A parse failure there is printed and the height already set stays.
				if (height.endsWith("%")) {
					try {
						pager.setPercent(Integer.parseInt(height.replace("%",
								"")));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (NumberFormatException ex) {
				// consume
				ex.printStackTrace();
			}
		}
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	/**
	 * @return the autoPlay
	 */
	public boolean isAutoPlay() {
		return autoPlay;
	}

	/**
	 * @param autoPlay
	 *            the autoPlay to set
	 */
	public void setAutoPlay(String autoPlay) {
		// Null or empty keeps the current value. Any other text except "true" in any case sets
		// false.
		if (StringUtils.isNotEmpty(autoPlay)) {
			try {
				this.autoPlay = Boolean.parseBoolean(autoPlay);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public void setInterval(String interval) {
		if (StringUtils.isNotEmpty(interval)) {
			try {
				// The value is in milliseconds, for example "5000" means five seconds. Non-numeric
				// text is printed and the previous interval is kept.
				this.interval = Integer.parseInt(interval);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the background
	 */
	public String getBackground() {
		return background;
	}

	/**
	 * @param background
	 *            the background to set
	 */
	public void setBackground(String background) {
		this.background = background;
		// The background is applied only to sliderLayout, wrapped as a "background:" style spec.
		if (StringUtils.isNotEmpty(background)) {
			String spec = "background:" + background;
			StyleMap sm = new StyleMap(spec);
			ViewStyler.applyBackground((View) sliderLayout, sm);
		}
	}
	
	/**
	 * @return the interactive
	 */
	public boolean isInteractive() {
		return interactive;
	}

	/**
	 * @param interactive the interactive to set
	 */
	public void setInteractive(String interactive) {
		if (StringUtils.isNotEmpty(interactive)) {
			try {
				// Same rule as setAutoPlay: only "true" in any case sets true, and null or empty
				// keeps the previous value.
				this.interactive = Boolean.parseBoolean(interactive);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @return the looping
	 */
	public boolean isLooping() {
		return looping;
	}

	/**
	 * @param looping the looping to set
	 */
	public void setLooping(String looping) {
		if (StringUtils.isNotEmpty(looping)) {
			try {
				this.looping = Boolean.parseBoolean(looping);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
}
