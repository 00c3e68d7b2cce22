package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.bridge.WebSqlPlugin;

import app.ui.Page;

import app.util.JsUtils;

/**
 * Script-facing DataBase.
 */
public class JsDataBase extends WebSqlPlugin {

	@Override
	public String getClassName() {
		return "DataBase";
	}
	
	@Override
	public void jsConstructor(Object value){
		super.jsConstructor(value);
	}

	/**
	 * The transaction runs only if the first argument is a Function. An empty params array
	 * throws an index error.
	 */
	public static void jsFunction_transaction(Context appEnv, Scriptable thisP, Object[]params, Function func){
		Page p= JsUtils.asPage(thisP);
		if(params[0] instanceof Function){
			WebSqlPlugin.runTransaction(appEnv, p, thisP,params);
		}
	}
}
