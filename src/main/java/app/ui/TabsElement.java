/*
 * Manages a tab strip for scripts. A TabsController created in jsConstructor supplies the view and
 * pager, and a TabsLayout given through setTabsLayout holds the tab headers. Tabs live in an
 * ordered list whose positions are mirrored in each tab's index, and addTab and removeTab keep the
 * list, layout and pager adapter in step. updateSelection selects the first tab if none is
 * selected, restyles every tab and moves the pager to the selected index without animation.
 * setTabsLayout must run before addTab or removeTab.
 */
package app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.brinelin.msm.view.TabsController;
import cn.brinelin.msm.view.TabsLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.ViewStyler;
import util.StringUtils;

public class TabsElement extends MapWidget{
    private TabsController tabsController;
    private List<TabItem2> tabItems = new ArrayList<TabItem2>();
    private TabsLayout tabsLayout;

    private boolean swipeEnabled=false;

    public TabsElement() {
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        initTabs();
    }


    private void initTabs() {
        tabsController = new TabsController(this);
    }
    public TabsController getTabsController(){
    	return tabsController;
    }
    public void setTabsLayout(TabsLayout tabsLayout) {
        this.tabsLayout = tabsLayout;

    }

	public boolean isSwipeEnabled() {
		return swipeEnabled;
	}

	public void setSwipeEnabled(String swipeEnable) {
		if(StringUtils.isNotBlank(swipeEnable))swipeEnabled=Boolean.parseBoolean(swipeEnable);
	}


	public void addTab(TabItem2 tabItem){
        // A new tab's index is the list size before it is appended, so the fourth tab gets 3.
        tabItem.setIndex(getTabItems().size());
        getTabItems().add(tabItem);
        tabsLayout.addTabItem(tabItem);
        tabsController.getPager().getAdapter().notifyDataSetChanged();
    }


    public void removeTab(TabItem2 tabItem) {

        int size = getTabItems().size();
        // Finds the tab's position by identity, then shifts every later tab's index down by one so
        // indexes still match list positions after the removal.
        int removeIndex = 0;
        for(int i =0;i<size;i++){
            removeIndex = tabItem == getTabItems().get(i)?i:removeIndex;
        }
        for(int i =0;i<size;i++){
            if(i>removeIndex)getTabItems().get(i).setIndex(i-1);
        }

          tabsLayout.removeView(tabItem.getTabView());        
          getTabItems().remove(tabItem);

        tabsController.getPager().getAdapter().notifyDataSetChanged();
    }
    public TabItem2 getTab(int index){
        return getTabItems().get(index);
    }
    /**
     * Appends without setting the index or touching the layout or pager, unlike addTab.
     */
    public void addTabItem(TabItem2 item){
        getTabItems().add(item);
    }

    public List<TabItem2> getTabItems() {
        return tabItems;
    }

    /**
     * Returns the first selected tab's position, or 0 when no tab is selected or the list is
     * empty.
     */
    public int getSelectedIndex(){
        for(int i=0;i< getTabItems().size();i++){
            if(getTabItems().get(i).isSelected())return i;
        }
        return 0;
    }
    public void updateSelection() {
        boolean selectionExists = false;
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).isSelected()) {
                selectionExists = true;
            }
        }
        if (!selectionExists) {
            TabItem2 firstTab = tabItems.isEmpty() ? null : tabItems.get(0);
            if (firstTab != null) {
                firstTab.setSelected(true);
            }
        }
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).updateTabStyle();
        }

    	ViewPager pager = tabsController.getPager();
    	if(pager != null){
    		pager.setCurrentItem(getSelectedIndex(),false);
    	}
    }

    @Override
    public View getView() {
        return tabsController.getView();
    }
    
    @Override
    protected void applyProperties(StyleMap props) {
        // Styling is skipped until both a tabs layout and props exist.
        if(tabsLayout != null && props != null){
            ViewStyler.applyLayoutStyle(tabsLayout, props);
            ViewStyler.applyContainerStyle(tabsLayout, props);
            ViewStyler.applyViewStyle((View) tabsLayout, props);
        }
    }
    /**
     * Reapplies the element's stored attrs to the tabs layout, then lets each tab reapply its
     * default widget.
     */
    public void refreshTabs(){
    	applyProperties(attrs);
        for (TabItem2 tabItem : tabItems) {
            tabItem.applyDefaultWidget();
        }
    }
}
