package cn.brinelin.msm.javascript;

import ui.AppEnvironment;
import ui.HttpModule;
import ui.ScriptFunction;

import bridge.DataBaseBridge;

import msm.Page;

import app.util.JsUtils;

/**
 * Script-facing DataBase.
 */
public class JsDataBase extends DataBaseBridge {

	@Override
	public String getClassName() {
		return "DataBase";
	}
	
	@Override
	public void jsConstructor(Object value){
		super.jsConstructor(value);
	}

	/**
	 * The transaction runs only if the first argument is a ScriptFunction. An empty params array
	 * throws an index error.
	 */
	public static void jsFunction_transaction(AppEnvironment appEnv, HttpModule thisP, Object[]params, ScriptFunction func){
		Page p= JsUtils.asPage(thisP);
		if(params[0] instanceof ScriptFunction){
			DataBaseBridge.runTransaction(appEnv, p, thisP,params);
		}
	}
}
