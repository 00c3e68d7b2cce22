/*
 * Exposes SqlTransaction to scripts as Transaction. executeSql uses Rhino's variable-argument form
 * and passes the context, the page resolved from the calling object, that object and all arguments
 * to the inherited executeSql.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.bridge.SqlTransaction;

import app.util.JsUtils;

// 事务
public class JsTransaction extends SqlTransaction {
    @Override
    public String getClassName() {
        return "Transaction";
    }

    @Override
    public void jsConstructor(Object dbName) {
        super.jsConstructor(dbName);
    }

    public static void jsFunction_executeSql(Context env, Scriptable httpMod, final Object[] args, final Function function) throws Exception {
        executeSql(env, JsUtils.asPage(httpMod), httpMod, args);
    }
}
