/*
 * Exposes a PopupContainer to scripts as "PopPageMenu". show displays it, and dismiss and close
 * both call the same inherited dismiss.
 */
package cn.brinelin.msm.javascript;

import app.ui.PopupContainer;

public class JsPopPageMenu extends PopupContainer {
    @Override
    public String getClassName() {
        return "PopPageMenu";
    }

    public void jsConstructor(Object options) {
        super.jsConstructor();
    }

    public void jsFunction_show() {
        super.show();
    }

    public void jsFunction_dismiss() {
        super.dismiss();
    }

    public void jsFunction_close() {
        super.dismiss();
    }
}
