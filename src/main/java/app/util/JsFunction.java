package app.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Converts between script objects and JSON.
 */
public class JsFunction {

	/** The object's own enumerable properties as JSON text; arrays and nested objects included. */
	public String toJson(NativeObject obj) throws JSONException {
		return toJsonObject(obj).toString();
	}

	/** A script object holding the JSON object's members; arrays become script arrays. */
	public NativeObject fromJson(JSONObject json) throws JSONException {
		NativeObject obj = new NativeObject();
		for (Iterator<String> it = json.keys(); it.hasNext();) {
			String key = it.next();
			obj.put(key, obj, fromJsonValue(json.get(key)));
		}
		return obj;
	}

	private JSONObject toJsonObject(Scriptable obj) throws JSONException {
		JSONObject json = new JSONObject();
		for (Object id : obj.getIds()) {
			// Integer ids are index properties and are read by index; the JSON key is the number
			// as text.
			Object value = id instanceof Integer ? obj.get((Integer) id, obj) : obj.get(String.valueOf(id), obj);
			json.put(String.valueOf(id), toJsonValue(value));
		}
		return json;
	}

	private Object toJsonValue(Object value) throws JSONException {
		if (value == null || value instanceof Undefined) {
			return JSONObject.NULL;
		}
		if (value instanceof NativeArray) {
			NativeArray array = (NativeArray) value;
			JSONArray json = new JSONArray();
			for (int i = 0; i < array.getLength(); i++) {
				json.put(toJsonValue(array.get(i, array)));
			}
			return json;
		}
		// After the NativeArray check, since a script array is Scriptable too and would otherwise
		// become an object with "0", "1" keys.
		if (value instanceof Scriptable) {
			return toJsonObject((Scriptable) value);
		}
		if (value instanceof Double) {
			double d = (Double) value;
			// Script numbers are doubles; whole ones below 1e15 become long, so 3.0 is written
			// "3". Larger or fractional values stay double.
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
				return (long) d;
			}
			return d;
		}
		if (value instanceof Number || value instanceof Boolean) {
			return value;
		}
		// Strings and any other values are written as text.
		return String.valueOf(value);
	}

	private Object fromJsonValue(Object value) throws JSONException {
		// JSON null becomes Java null.
		if (value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof JSONObject) {
			return fromJson((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray json = (JSONArray) value;
			Object[] items = new Object[json.length()];
			for (int i = 0; i < items.length; i++) {
				items[i] = fromJsonValue(json.get(i));
			}
			return new NativeArray(items);
		}
		return value;
	}
}
