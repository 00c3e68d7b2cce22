/*
 * Exposes the activity's options menu to scripts as "Menu", built on Menu2 with MenuItem3 entries.
 * Each method that changes the items first calls refreshOptionsMenu, which finds the owning
 * activity and tells it to rebuild its menu. open and close drive the Android options menu of that
 * same activity. The activity comes from the page field when it is set, or otherwise from
 * JsUtils.asPage(this).
 */
package cn.brinelin.msm.javascript;

import android.app.Activity;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;

import org.mozilla.javascript.NativeArray;

import java.util.List;

import app.ui.Menu2;
import app.ui.MenuItem3;

import app.util.JsUtils;

public class JsMenu extends Menu2 {
    @Override
    public String getClassName() {
        return "Menu";
    }

    public void jsConstructor(Object options) {
        super.jsConstructor();
        applyOptions(options);
    }

    private void applyOptions(Object options) {
    }

    public void jsFunction_add(MenuItem3 item) {
        jsFunction_addItem(item);
    }

    /**
     * Built from a fresh toArray copy, so changing the returned JS array does not change the menu.
     */
    public NativeArray jsGet_items() {
        return new NativeArray(this.getItems().toArray(new Object[0]));
    }

    public void jsFunction_addItem(MenuItem3 item) {
        refreshOptionsMenu();
        super.addItem(item);
    }

    public MenuItem3 jsFunction_getItem(int index) {
        return super.getItem(index);
    }

    /**
     * A MenuItem3 is removed by identity, and only its first match. Anything else is read as an
     * index: "1" parses directly, while "1.0" fails Integer.valueOf and goes through Double,
     * giving index 1. Text that is not numeric at all makes Double.valueOf throw
     * NumberFormatException.
     */
    public void jsFunction_remove(Object target) {
        if (target instanceof MenuItem3) {
            refreshOptionsMenu();
            MenuItem3 menuitem = (MenuItem3) target;
            List<MenuItem3> items = this.getItems();
            for (int i = 0; i < items.size(); i++) {
                MenuItem3 td = (MenuItem3) items.get(i);
                if (td == menuitem) {
                    super.removeItem(i);
                    break;
                }
            }
        } else {
            refreshOptionsMenu();
            String target2 = String.valueOf(target);
            Integer value = null;
            try {
                value = Integer.valueOf(target2);
            } catch (Exception e1) {
                double d = Double.valueOf(target2).intValue();
                value = Integer.valueOf((int) d);
            }
            super.removeItem(value.intValue());
        }
    }

    public void jsFunction_clear() {
        refreshOptionsMenu();
        super.clearItems();
    }

    public void jsFunction_open() {
        if (page == null) {
            Activity activity = JsUtils.asPage(this).getActivity();
            activity.openOptionsMenu();
        } else {
            Activity activity = page.getActivity();
            activity.openOptionsMenu();
        }
    }

    public void jsFunction_close() {
        if (page == null) {
            Activity activity = JsUtils.asPage(this).getActivity();
            activity.closeOptionsMenu();
        } else {
            Activity activity = page.getActivity();
            activity.closeOptionsMenu();
        }
    }

    /**
     * Only PageView and TabView activities are refreshed, through updateMenuConfig and refreshMenu
     * respectively; any other activity type is left unchanged.
     */
    public void refreshOptionsMenu() {
        if (page == null) {
            Activity activity = JsUtils.asPage(this).getActivity();
            if (activity instanceof PageView) {
                PageView pageView = (PageView) activity;
                pageView.updateMenuConfig();
            } else if (activity instanceof TabView) {
                TabView tabView = (TabView) activity;
                tabView.refreshMenu();
            }
        } else {
            Activity activity = page.getActivity();
            if (activity instanceof PageView) {
                PageView pageView = (PageView) activity;
                pageView.updateMenuConfig();
            } else if (activity instanceof TabView) {
                TabView tabView = (TabView) activity;
                tabView.refreshMenu();
            }
        }
    }
}
