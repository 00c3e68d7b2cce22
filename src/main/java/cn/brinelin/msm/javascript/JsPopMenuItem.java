/*
 * Registers PopupMenuItem with scripts as "PopMenuItem", using its no-argument constructor.
 */
package cn.brinelin.msm.javascript;

import app.ui.PopupMenuItem;

public class JsPopMenuItem extends PopupMenuItem {
    @Override
    public String getClassName() {
        return "PopMenuItem";
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }
}
