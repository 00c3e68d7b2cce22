/*
 * Exposes a VerticalPanel to scripts as "Screen", the page type that Screens accepts.
 */
package cn.brinelin.msm.javascript;

import app.ui.VerticalPanel;

public class JsScreen extends VerticalPanel{
    public JsScreen(){
        super();
    }

    @Override
    public String getClassName() {
        return "Screen";
    }

    @Override
    public void jsConstructor(){
        super.jsConstructor();
    }
}
