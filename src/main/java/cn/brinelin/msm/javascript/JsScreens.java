/*
 * Exposes a PagedView to scripts as "Screens", letting scripts add, remove and clear pages. add
 * and remove accept only Screen objects and silently ignore anything else.
 */
package cn.brinelin.msm.javascript;

import app.ui.PagedView;

public class JsScreens extends PagedView{

    public JsScreens(){
        super();
    }

    @Override
    public String getClassName() {
        return "Screens";
    }

    @Override
    public void jsConstructor(){
        super.jsConstructor();
    }

    public void jsFunction_add(Object obj) {
        if(obj instanceof JsScreen)
            super.addPageAndRefresh((JsScreen)obj);
    }

    public void jsFunction_remove(Object obj){
         if(obj instanceof JsScreen)
             super.removePage((JsScreen)obj);
    }

    public void jsFunction_clear() {
        super.clearPages();
    }
}
