/*
 * Chooses which SharedPreferences file backs the storage. With an options object, it opens the
 * file named by storageName2 inside the package given by the packagename key; otherwise it opens
 * that file in this app's own context. jsConstructor only delegates to the parent.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.PackageManager;

import org.mozilla.javascript.NativeObject;

import app.util.JsUtils;

/**
 * A {@link LocalStorage} implementation that uses the Android
 * {@link android.content.SharedPreferences} mechanism to store data.
 *
 */
public class SharedPrefsStorage extends LocalStorage {
	String storageName2 = "globallocalstorage";

    @Override
    protected void jsConstructor(Object args) {
        super.jsConstructor(args);
    }

    @Override
    protected void initPrefs(Object args) {
    	if (args instanceof NativeObject) {
    		NativeObject options = (NativeObject) args;
    		String packageName = JsUtils.getString(options, "packagename");
    		// If the named package is not found, the exception is printed and prefs keeps whatever
    		// value it already had.
    		try {
    			Context globalContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
				this.prefs =  globalContext.getSharedPreferences(storageName2, Context.MODE_WORLD_READABLE);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
            
    	}else {
			this.prefs =  context.getSharedPreferences(storageName2, Context.MODE_WORLD_READABLE);
		}
    }
}
