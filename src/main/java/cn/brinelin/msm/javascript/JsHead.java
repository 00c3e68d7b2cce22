/*
 * Exposes the page head to script as Head, whose single function turns any script value into text
 * and sets the page title from it.
 */
package cn.brinelin.msm.javascript;

import app.ui.HtmlTitle;

/**
 * JavaScript wrapper for the page head
 */
public class JsHead extends HtmlTitle {

    @Override
    public String getClassName() {
        return "Head";
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    public void jsFunction_setTitle(Object title) {
        setTitle(String.valueOf(title));
    }
}
