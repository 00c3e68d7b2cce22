package cn.brinelin.msm.javascript;

import ui.JsObject;

import app.bridge.SqlRowList;

/**
 * Script class "SQLResultSetRowList". The item method returns one row as a script object.
 */
public class JsSQLResultSetRowList extends SqlRowList{

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    public JsObject jsFunction_item(int index){
        return getItem(index);
    }

    public int jsGet_length(){
        return getRowCount();
    }

    @Override
    public String getClassName() {
        return "SQLResultSetRowList";
    }
}
