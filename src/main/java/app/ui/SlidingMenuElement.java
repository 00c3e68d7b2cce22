/*
 * Wraps a SlidingMenu that is configured once in jsConstructor with shadow, offset and fade
 * settings, and registers itself as its opened and closed listener. A width style sets how much of
 * the screen the menu covers by turning it into the offset behind it. Scripts open and close the
 * menu through toggleMenu, toggleBehind or showSecondaryMenu. The left, right and center panels
 * are only held in fields here, and addItem2 does nothing.
 */
package app.ui;

import android.view.View;

import cn.brinelin.msm.slidingmenu.SlidingMenu;
import cn.fingersoft.liuan.liuan0001.R;

import app.util.ViewStyler;

/**
 * Hosts a SlidingMenu and receives its opened and closed callbacks, which do nothing.
 */
public class SlidingMenuElement extends MapWidget implements SlidingMenu.OnOpenedListener,
		SlidingMenu.OnClosedListener, ItemContainer {
	private SlidingMenu menu;
	private PanelElement leftPanel;
	private PanelElement rightPanel;
	private PanelElement centerPanel;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initMenu();
	}

	private void initMenu() {
		menu = new SlidingMenu(context);
		menu.setTouchModeAbove(1);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.setOnOpenedListener(this);
		menu.setOnClosedListener(this);
	}
	@Override
	public View getView() {
		return menu;
	}
	public SlidingMenu getMenu(){
		return menu;
	}
	@Override
	public void addItem2(MapWidget item) {

	}

	@Override
	protected void applyProperties(StyleMap props) {
		// The width is capped at the screen width, and the behind offset is what remains. If the
		// width converts to 300 pixels on a 1080-pixel screen, the offset is 780; a width at or
		// beyond the screen gives 0.
		if (props != null) {
			String widthStr = props.get("width");
			int width = ViewStyler.toPixels(context, widthStr);
			final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			width = width >= screenWidth? screenWidth : width;
			menu.setBehindOffset(screenWidth - width);
		}
		
		
	}

	public PanelElement getLeftPanel() {
		return leftPanel;
	}

	public void setLeftPanel(PanelElement leftPanel) {
		this.leftPanel = leftPanel;
	}

	public PanelElement getRightPanel() {
		return rightPanel;
	}

	public void setRightPanel(PanelElement rightPanel) {
		this.rightPanel = rightPanel;
	}

	public PanelElement getCenterPanel() {
		return centerPanel;
	}

	public void setCenterPanel(PanelElement centerPanel) {
		this.centerPanel = centerPanel;
	}
	
	public void toggleMenu(){
		menu.toggle();
	}
	public void showSecondaryMenu(){
		menu.showSecondaryMenu();
	}
	/**
	 * Makes the same call as toggleMenu.
	 */
	public void toggleBehind(){
		menu.toggle();
	}

	@Override
	public void onOpened() {

	}

	@Override
	public void onClosed() {

	}

}
