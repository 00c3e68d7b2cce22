/*
 * Registers ClickableLayout with scripts under the class name "MultipleViewItem", ignoring any
 * constructor options.
 */
package cn.brinelin.msm.javascript;

import app.ui.ClickableLayout;

public class JsMultipleViewItem extends ClickableLayout {
    @Override
    public String getClassName() {
        return "MultipleViewItem";
    }

    public void jsConstructor(Object options) {
        super.jsConstructor();
    }
}
