/*
 * Exposes a navigation menu of NavMenuItemWidget entries to scripts as "NavMenu". Each script call
 * delegates to the inherited NavMenu methods.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;

import app.ui.NavMenu;
import widget.NavMenuItemWidget;

public class JsNavMenu extends NavMenu {
    @Override
    public String getClassName() {
        return "NavMenu";
    }

    public void jsConstructor(Object options) {
        super.jsConstructor();
    }

    public void jsFunction_open() {
        super.open();
    }

    public void jsFunction_close() {
        super.close();
    }

    /**
     * Values that are not a NavMenuItemWidget are ignored.
     */
    public void jsFunction_add(Object value) {
        if (value instanceof NavMenuItemWidget) {
            NavMenuItemWidget menuItemWidget = (NavMenuItemWidget) value;
            super.addItem(menuItemWidget);
        }
    }

    /**
     * Non-widget values are read as an index, "2" directly or "2.0" through Double, and the item
     * at that index is then fetched and removed. An index outside the list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public void jsFunction_remove(Object value) {
        if (value instanceof NavMenuItemWidget) {
            NavMenuItemWidget menuItemWidget = (NavMenuItemWidget) value;
            super.removeItem(menuItemWidget);
        } else {
            String value2 = String.valueOf(value);
            Integer value3 = null;
            try {
                value3 = Integer.valueOf(value2);
            } catch (Exception e) {
                double d = Double.valueOf(value2);
                value3 = Integer.valueOf((int) d);
            }
            NavMenuItemWidget menuItemWidget = (NavMenuItemWidget) super
                    .getItems().get(value3.intValue());
            super.removeItem(menuItemWidget);
        }
    }

    public void jsFunction_clear() {
        super.clearItems();
    }

    public NativeArray jsGet_items() {
        return new NativeArray(super.getItems().toArray(new Object[0]));
    }
}
