/*
 * Registers NavMenuItemWidget with scripts as "NavMenuItem", using its no-argument constructor
 * without options.
 */
package cn.brinelin.msm.javascript;

import widget.NavMenuItemWidget;

public class JsNavMenuItem extends NavMenuItemWidget {
    @Override
    public String getClassName() {
        return "NavMenuItem";
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }
}
