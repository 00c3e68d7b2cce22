/*
 * Exposes LoadingDialogPlugin to scripts as Waiting, where close dismisses the dialog through the
 * inherited dismiss.
 */
package cn.brinelin.msm.javascript;

import app.ui.LoadingDialogPlugin;

// 等待图
public class JsWaiting extends LoadingDialogPlugin {
    @Override
    public String getClassName() {
        return "Waiting";
    }

    @Override
    public void jsConstructor(Object arg) {
        super.jsConstructor(arg);
    }

    public void jsFunction_close() {
        super.dismiss();
    }
}
