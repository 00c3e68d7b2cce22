package app.bridge;

import org.mozilla.javascript.ScriptableObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Web-Storage-style key/value store held in memory: one map for the whole process, so every
 * page sees the same items until the app ends.
 */
public class SessionStorage extends ScriptableObject {
	private static final Map<String, String> items = new LinkedHashMap<String, String>();

	@Override
	public String getClassName() {
		return "SessionStorage";
	}

	public void jsConstructor(Object options) {
	}

	public void setItem(String key, String value) {
		// The map is static and shared by every instance, so every access takes its lock.
		synchronized (items) {
			// Setting an existing key keeps its place in key() order. A key that is removed and
			// set again moves to the end.
			items.put(key, value);
		}
	}

	public String getItem(String key) {
		synchronized (items) {
			return items.get(key);
		}
	}

	public void removeItem(String key) {
		synchronized (items) {
			items.remove(key);
		}
	}

	public void clear() {
		synchronized (items) {
			items.clear();
		}
	}

	/**
	 * Keys keep the order they were first set in; an index out of range gives null.
	 */
	public String key(int index) {
		synchronized (items) {
			// The keys are copied on each call, so key(i) costs time in proportion to the number
			// of items.
			List<String> keys = new ArrayList<String>(items.keySet());
			return index >= 0 && index < keys.size() ? keys.get(index) : null;
		}
	}

	public int length() {
		synchronized (items) {
			return items.size();
		}
	}
}
