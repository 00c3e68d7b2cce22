/*
 * Shows VerticalPanel pages in a paged container, with an image-based page indicator below it.
 * jsConstructor builds a vertical root holding the pager. The indicator is built on the first
 * getView call from the two drawables that setImages loaded, so setImages must run before then to
 * affect it. addPage only attaches a page. addPageAndRefresh, removePage and clearPages also
 * update the indicator, so they need getView to have been called first. Through these methods, the
 * pages list and the pager's children are added to and removed from together.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.AppRequestHelper;
import app.util.UiUtils;
import app.util.ViewStyler;
import cn.brinelin.msm.view.MyViewGroup;
import cn.brinelin.msm.view.PageControlView;
import files.FileNameUtils;
import util.StringUtils;

import java.util.ArrayList;

public class PagedView extends MapWidget {

	MyViewGroup pager;
	private BitmapDrawable secondDrawable;
	private LinearLayout root;
	private LinearLayout indicatorContainer;
	private PageControlView pageControl;
	ArrayList<VerticalPanel> pages = new ArrayList<VerticalPanel>();
	private BitmapDrawable firstDrawable;

	@Override
	protected void jsConstructor() {
		super.jsConstructor();
		init();
	}
	
	private void init(){
		root = new LinearLayout(page.getContext());
		pager = new MyViewGroup(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// A weight of 1 lets root take the remaining space when its parent is a LinearLayout.
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		root.setLongClickable(true);
		pager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		pager.setForegroundGravity(Gravity.CENTER);
		root.addView(pager);
	}

	/**
	 * The first getView() call builds the page indicator and appends it to root; later calls
	 * return the same view.
	 */
	@Override
	public View getView() {
		if (pageControl == null) {
			buildPageControl();
		}
		return root;
	}

	@Override
	protected void applyProperties(StyleMap style) {
		ViewStyler.applyBackground(root, style);
		ViewStyler.applyMargins(root, style);
		ViewStyler.applyPadding(root, style);
	}

	public void setImages(final String imgPath) {
		if (StringUtils.isNotEmpty(imgPath)) {
			// Only the first two comma-separated names are used, for example "on.png,off.png".
			// With fewer than two names nothing is loaded and both drawables stay unset. Only the
			// whole string is trimmed, so "a.png, b.png" keeps a leading space in the second name.
			String[] paths = imgPath.trim().split(",");
			if(paths.length>1){
				String fileName1 = paths[0];
				String fileName2 = paths[1];
				// Each name is appended to the app directory, so a name containing a slash points
				// into a subdirectory.
				String path1 = AppRequestHelper.getAppDir(context)+ fileName1;
				String path2 = AppRequestHelper.getAppDir(context)+ fileName2;
				Bitmap bitmap = BitmapFactory.decodeFile(path1);
				// Only a plain file name, one without a slash, is rescaled for screen density.
				if (bitmap != null &&!fileName1.contains("/")) {
					bitmap = UiUtils.scaleBitmapForDensity(page, bitmap, path1);
				}
				
				if (bitmap == null) {
					Resources r = context.getResources(); 
					 // If the file could not be decoded, a drawable resource named after the file
					 // minus its extension is tried; for example, "dot_on.png" becomes "dot_on".
					 // The regex cuts from the first dot that is followed by non-space characters.
					 // A resource id of 0 means there is no such resource, and the bitmap stays
					 // null.
					 int resourId = r.getIdentifier(FileNameUtils.getFileName(path1).replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
					 if(resourId!=0){
						 bitmap = BitmapFactory.decodeResource(context.getResources(),resourId);
					 }
				}
				
				Bitmap second  = BitmapFactory.decodeFile(path2);
				if(second != null && !fileName2.contains("/") ) {
				    second = UiUtils.scaleBitmapForDensity(page, second, path2);
				}

                // The second image uses the same fallback: first the file, then the resource.
                if(second == null) {
                    Resources r = context.getResources(); 
                    int secondId = r.getIdentifier(FileNameUtils.getFileName(path2).replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
                    if(secondId!=0) {
                        second = BitmapFactory.decodeResource(context.getResources(),secondId);
                    }
                }
				 // These drawables are read only once, in buildPageControl. Setting them after the
				 // indicator exists does not change it.
				 firstDrawable = new BitmapDrawable(context.getResources(),bitmap);
				
				  secondDrawable = new BitmapDrawable(context.getResources(),second);
			}
		}
	}

	public void addPage(VerticalPanel panel) {
		// Panels without a view are skipped. The indicator is not touched, so this suits pages
		// added before the first getView.
		if (panel.getView() != null) {
			pages.add(panel);
			pager.addView(panel.getView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	public void addPageAndRefresh(VerticalPanel panel) {
		if (panel.getView() != null) {
			pages.add(panel);
			pager.addView(panel.getView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The count is taken from the pager's children and the indicator is redrawn at its
			// current index, so the selection stays put. This needs pageControl, which exists only
			// after getView.
			pageControl.setCount(pager.getChildCount());
			int index = pageControl.getCurrentIndex();
			pageControl.generatePageControl(index);
		}
	}
	
	public void removePage(VerticalPanel panel){
		if(panel.getView() != null){
			// The index is read before removal so it can be compared with the current page.
			int indexTobeRemove = pages.indexOf(panel);
			pages.remove(panel);
			pager.removeView(panel.getView());
			pageControl.setCount(pager.getChildCount());
			int currentPageIndex = pageControl.getCurrentIndex();
			// Removing a page at or before the current one moves the current page back by one. For
			// example, with current page 2, removing index 1 selects and scrolls to page 1.
			// Removing index 0 while on page 0 stays on 0. Removing a later page keeps the current
			// index and only redraws the indicator.
			if(indexTobeRemove <= currentPageIndex){
				if(currentPageIndex > 0){
					pageControl.generatePageControl(currentPageIndex-1);
					pager.scrollToScreen(currentPageIndex-1);
				}else {
					pageControl.generatePageControl(0);
					pager.scrollToScreen(0);
				}
			}else {
				pageControl.generatePageControl(currentPageIndex);
			}
			// The panel is also unregistered from the page.
			page.removeWidget(panel);
		}
	}

	private void buildPageControl() {
	     RelativeLayout relative = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParent.addRule(RelativeLayout.CENTER_IN_PARENT);
		relative.setLayoutParams(relativeParent);
        indicatorContainer = new LinearLayout(context);
		LinearLayout.LayoutParams indicatorParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		indicatorContainer.setGravity(Gravity.CENTER);
		indicatorContainer.setLayoutParams(indicatorParam);
		pageControl = new PageControlView(context);
		pageControl.setGravity(Gravity.CENTER);
		// The count comes from the pages already attached through addPage, and the indicator
		// starts on page 0.
		pageControl.setBitmapDrawable(firstDrawable, secondDrawable);
		pageControl.setCount(pager.getChildCount());
		pageControl.generatePageControl(0);
		// The indicator is registered as the pager's scroll-to-screen callback.
		pager.setScrollToScreenCallback(pageControl);
		indicatorContainer.addView(pageControl,indicatorParam);
		relative.addView(indicatorContainer,relativeParent);
		root.addView(relative);
	}
	
	public void clearPages(){
		for(VerticalPanel panel:pages){
			page.removeWidget(panel);
		}
		// Pages are unregistered, views removed and the pages list emptied.
		pages.clear();
		pager.removeAllViews();
		// Only the indicator's child views are removed. pageControl stays non-null, so getView
		// will not rebuild it, and addPageAndRefresh can set a new count.
		pageControl.removeAllViews();
	}
}
