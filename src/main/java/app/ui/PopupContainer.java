/*
 * Builds a full-screen popup whose frame holds one vertical content column: first an items column
 * holding the header and footer, then the added scroll items, then an optional extra view.
 * jsConstructor must run before any setter, because it creates the layouts they add to.
 * createPopup must run before show or dismiss, because both use the PopupWindow it makes. Style
 * properties go to the content column and frame styling goes to the root frame. getView returns
 * null, so the widget appears only through its own popup window.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.util.ViewStyler;
import cn.fingersoft.liuan.liuan0001.R;

import java.util.ArrayList;
import java.util.List;

public class PopupContainer extends MapWidget {

	private FrameLayout rootFrame;

	private LinearLayout contentLayout;

	private LinearLayout itemsLayout;

	private TitleBar header;
	private CenteredLayout footer;
	private List<ScrollContainerItem> menuItems;
	private FaceContentView extra;

	private PopupWindow popup;

	public PopupContainer() {
		menuItems = new ArrayList<ScrollContainerItem>();
	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	protected void applyProperties(StyleMap properties) {
		ViewStyler.applyPadding(contentLayout, properties);
		ViewStyler.applyBackground((View) contentLayout, properties);
		ViewStyler.applyMargins(contentLayout, properties);
		ViewStyler.applyFrameStyle(rootFrame, properties);
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initViews();
	}

	private void initViews() {
		rootFrame = new FrameLayout(context);
		rootFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		contentLayout.addView(itemsLayout);

		rootFrame.addView(contentLayout);

		applyBackground();
	}

	private void applyBackground() {
		// Adds a default grey background as a style property.
		addPropertiesFrom("background:#E7E7E7");
	}

	public void setHeader(TitleBar titleBar) {
		if (titleBar != null) {
			// Index 0 keeps the header above a footer that was already added to the items column.
			itemsLayout.addView(titleBar.getView(), 0);
		}
		header = titleBar;
	}

	public void setFooter(CenteredLayout footer) {
		if (footer != null) {
			itemsLayout.addView(footer.getView());
		}
		this.footer = footer;
	}

	/**
	 * When any item in the batch is fixed, only the fixed items stay displayed and the rest get
	 * display none; otherwise only the first item of this batch stays visible. All items share one
	 * weight-1 layout params object, so they split the column's free height.
	 */
	public void addItems(List<ScrollContainerItem> items) {
		if (menuItems != null) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			boolean hasFixedItem = false;

			for (ScrollContainerItem item : items) {
				if (item.isFixed()) {
					hasFixedItem = true;
				}
			}

			if (hasFixedItem) {
				for (ScrollContainerItem item : items) {
					if (item.isFixed()) {
						item.addProperty("display", "display");
					} else {
						item.addProperty("display", "none");
					}
					// Index menuItems.size()+1 skips the items column at index 0, so items keep
					// their add order: the first goes to index 1, the third to index 3. They also
					// land before an extra view added earlier.
					contentLayout.addView(item.getView(), menuItems.size() + 1, lp);
					menuItems.add(item);
				}
			} else {
				for (int i = 0; i < items.size(); i++) {
					ScrollContainerItem item = items.get(i);
					if (i > 0) {
						item.addProperty("display", "none");
					}
					contentLayout.addView(item.getView(), menuItems.size() + 1, lp);
					menuItems.add(item);
				}
			}
		}
	}

	public void setExtra(FaceContentView faceContentView) {
		if (faceContentView != null) {
			contentLayout.addView(faceContentView.getView());
		}
		extra = faceContentView;
	}

	/**
	 * Fills the screen in both directions, takes focus and accepts touches outside its area; must
	 * run before show or dismiss.
	 */
	public void createPopup() {
		popup = new PopupWindow(rootFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.popwin_anim_style);
		popup.setOutsideTouchable(true);
	}

	public void show() {
		// Centred on the page target's view with no offset.
		popup.showAtLocation(page.getPageTarget().getView(), Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		popup.dismiss();
	}

}
