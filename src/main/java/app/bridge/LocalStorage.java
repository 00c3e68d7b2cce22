package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import org.mozilla.javascript.ScriptableObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.AppConfig;
import app.util.JsUtils;

/**
 * Web-Storage-style key/value store kept in SharedPreferences, one file per tenant
 * ("localstorage" + tenant code, the file CallService reads).
 */
public class LocalStorage extends ScriptableObject {
	protected Context context;
	protected SharedPreferences prefs;

	/**
	 * Used when a script creates the object; jsConstructor then sets the context.
	 */
	public LocalStorage() {
	}

	public LocalStorage(Context context) {
		this.context = context;
		initPrefs(null);
	}

	@Override
	public String getClassName() {
		return "LocalStorage";
	}

	protected void jsConstructor(Object options) {
		context = JsUtils.asPage(this).getContext();
		// options goes on so a subclass's initPrefs can use it; this one ignores it.
		initPrefs(options);
	}

	protected void initPrefs(Object options) {
		// The tenant code is read once here, so a later change of tenant does not switch the file.
		prefs = context.getSharedPreferences("localstorage" + AppConfig.tenantCode, Context.MODE_PRIVATE);
	}

	public void setItem(String key, String value) {
		// commit() writes before returning, so a read right after sees the value.
		prefs.edit().putString(key, value).commit();
	}

	public String getItem(String key) {
		return prefs.getString(key, null);
	}

	public void removeItem(String key) {
		prefs.edit().remove(key).commit();
	}

	public void clear() {
		prefs.edit().clear().commit();
	}

	/**
	 * Keys are taken in sorted order; an index out of range gives null.
	 */
	public String key(int index) {
		// Sorted on every call, so an index names a different key after keys are added or removed.
		List<String> keys = new ArrayList<String>(prefs.getAll().keySet());
		Collections.sort(keys);
		return index >= 0 && index < keys.size() ? keys.get(index) : null;
	}

	public int length() {
		return prefs.getAll().size();
	}
}
