package cn.brinelin.msm.javascript;

import ui.AppEnvironment;
import ui.HttpModule;
import ui.ScriptFunction;

import bridge.ContactBridge;
import bridge.ContactsBridge;

/**
 * Script-facing Contacts. find and findContact behave identically, and so do create and
 * createContact.
 */
public class JsContacts extends ContactsBridge {

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "Contacts";
	}
	
	/**
	 * Returns at once while the search thread runs. Results reach the script only through
	 * ContactsBridge.find.
	 */
	public static Object jsFunction_find(final AppEnvironment appEnv,final HttpModule thisP,final Object[] params,ScriptFunction func) {
		// the search runs on a background thread
		new Thread(new Runnable() {
		
			@Override
			public void run() {
				ContactsBridge.find(appEnv, thisP, params);
			}
		}).start();
		return thisP;
	}
	
	public static Object jsFunction_findContact(final AppEnvironment appEnv,final HttpModule thisP,final Object[] params,ScriptFunction func) {
		// the search runs on a background thread
		new Thread(new Runnable() {
		
			@Override
			public void run() {
				ContactsBridge.find(appEnv, thisP, params);
			}
		}).start();
		return thisP;
	}
	
	public ContactBridge jsFunction_create() {
		return super.createContact();
	}

	public ContactBridge jsFunction_createContact() {
		return super.createContact();
	}

}
