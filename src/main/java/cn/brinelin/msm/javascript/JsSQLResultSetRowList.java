/*
 * Exposes an SqlRowList to scripts as "SQLResultSetRowList", giving read access to rows by index
 * through item and to the row count through length.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import app.bridge.SqlRowList;

public class JsSQLResultSetRowList extends SqlRowList{

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    public NativeObject jsFunction_item(int index){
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
