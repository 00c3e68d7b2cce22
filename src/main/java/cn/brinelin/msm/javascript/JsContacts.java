package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.bridge.Contact;
import app.bridge.ContactSearch;

/**
 * Script-facing Contacts. find and findContact behave identically, and so do create and
 * createContact.
 */
public class JsContacts extends ContactSearch {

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
	 * ContactSearch.find.
	 */
	public static Object jsFunction_find(final Context appEnv,final Scriptable thisP,final Object[] params,Function func) {
		// the search runs on a background thread
		new Thread(new Runnable() {
		
			@Override
			public void run() {
				ContactSearch.find(appEnv, thisP, params);
			}
		}).start();
		return thisP;
	}
	
	public static Object jsFunction_findContact(final Context appEnv,final Scriptable thisP,final Object[] params,Function func) {
		// the search runs on a background thread
		new Thread(new Runnable() {
		
			@Override
			public void run() {
				ContactSearch.find(appEnv, thisP, params);
			}
		}).start();
		return thisP;
	}
	
	public Contact jsFunction_create() {
		return super.newContact();
	}

	public Contact jsFunction_createContact() {
		return super.newContact();
	}

}
