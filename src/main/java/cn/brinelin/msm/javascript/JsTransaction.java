package cn.brinelin.msm.javascript;

import ui.AppEnvironment;
import ui.HttpModule;
import ui.ScriptFunction;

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

    /**
     * Runs as a static script function; the page is taken from httpMod, and callbacks come through
     * args.
     */
    public static void jsFunction_executeSql(AppEnvironment env, HttpModule httpMod, final Object[] args, final ScriptFunction function) throws Exception {
        executeSql(env, JsUtils.asPage(httpMod), httpMod, args);
    }
}
