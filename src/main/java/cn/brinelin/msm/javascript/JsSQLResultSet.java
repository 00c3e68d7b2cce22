/*
 * Exposes an SqlResultSet to scripts as "SQLResultSet", with a read-only rows property that
 * returns its SqlRowList.
 */
package cn.brinelin.msm.javascript;

import app.bridge.SqlResultSet;
import app.bridge.SqlRowList;

public class JsSQLResultSet extends SqlResultSet{

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    public SqlRowList jsGet_rows(){
        return getRows();
    }

    @Override
    public String getClassName() {
        return "SQLResultSet";
    }
}
