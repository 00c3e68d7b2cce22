/*
 * Exposes an AlignedLayout container to scripts as "Row". The constructor applies only id and
 * style from an options object. Children are managed afterwards with add, remove and clear; add
 * and remove take MapWidget instances and ignore anything else. A click handler can be either a
 * script Function or a script string.
 */
package cn.brinelin.msm.javascript;

import app.ui.AlignedLayout;
import app.ui.MapWidget;

import app.util.JsUtils;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

public class JsRow extends AlignedLayout {

    public JsRow() {
    }


    @Override
    public String getClassName() {
        return "Row";
    }

    public void jsConstructor(Object obj) {
        super.jsConstructor();
        setAttributes(obj);
    }

    /**
     * Only id and style are read here, so onclick has to be assigned after construction.
     */
    private void setAttributes(Object obj) {
        if (obj instanceof NativeObject) {
            NativeObject jsobj = (NativeObject) obj;
            jsSet_id(JsUtils.getString(jsobj, "id"));
            jsSet_style(JsUtils.getString(jsobj, "style"));
        }
    }

    public void jsSet_id(Object obj) {
        setId(String.valueOf(obj));
    }

    public String jsGet_id() {
        return getId();
    }

    public String jsGet_style() {
        return getPropertiesText();
    }

    public void jsSet_style(Object obj) {
        if (obj instanceof String)
            parseProperties(String.valueOf(obj));
    }


    public void jsFunction_add(Object obj) {
        // Values that are not a MapWidget are ignored without error.
        if (obj instanceof MapWidget)
            addItem2((MapWidget) obj);
    }

    public void jsFunction_remove(Object obj){
        if(obj instanceof MapWidget)
            removeChild((MapWidget)obj);
    }

    public String jsGet_onclick(){
        // Returns the text form of the stored handler rather than the handler object.
        return getClickHandler().toString();
    }

    public void jsSet_onclick(Object obj){
        // A Function is checked first, a string goes to a separate setter overload, and any other
        // type leaves the handler unchanged.
        if(obj instanceof Function){
            setClickHandler((Function)obj);
        }else if(obj instanceof String)
            setClickHandler((String)obj);
    }

    public void jsFunction_clear(){
        super.clear();
    }

     public static Object jsFunction_css(Context env,final Scriptable scope,Object []args,final Function f){
        return JsUtils.accessProperty(scope, args);
    }
}
