/*
 * Exposes the inherited LocalStorage key/value store to scripts as "LocalStorage", keeping every
 * value as a string. JS objects are turned into JSON text on setItem and can be turned back into
 * JS objects with getItemObject. Other values are stored through String.valueOf.
 */
package cn.brinelin.msm.javascript;

import android.widget.Toast;

import org.mozilla.javascript.NativeObject;

import app.bridge.LocalStorage;

import app.util.JsFunction;

import org.json.JSONObject;

public class JsLocalStorage extends LocalStorage {
    @Override
    public String getClassName() {
        return "LocalStorage";
    }

    @Override
    public void jsConstructor(Object options) {
        super.jsConstructor(options);
    }

    /**
     * A NativeObject is stored as JSON; if the conversion throws, a short Toast is shown and
     * nothing is stored. Other values use String.valueOf, so a Java Double 3.0 is stored as "3.0".
     */
    public void jsFunction_setItem(Object key, Object value) {
        if (value instanceof NativeObject) {
            try {
                NativeObject json = (NativeObject) value;
                String values = new JsFunction().toJson(json);
                setItem(String.valueOf(key), values);
            } catch (Exception e) {
                Toast.makeText(context, "json数据格式不对", Toast.LENGTH_SHORT)
                        .show();
                e.printStackTrace();
            }
        } else {
            setItem(String.valueOf(key), String.valueOf(value));
        }
    }

    public Object jsFunction_getItem(Object key) {
        return getItem(String.valueOf(key));
    }

    /**
     * Returns null when the stored text cannot be parsed as a JSON object or converted, since
     * every exception here is swallowed.
     */
    public Object jsFunction_getItemObject(Object key) {
        String json = getItem(String.valueOf(key));
        try {
            JSONObject object = new JSONObject(json);
            NativeObject jsonObject = new JsFunction().fromJson(object);
            return jsonObject;
        } catch (Exception e) {
        }
        return null;
    }

    public void jsFunction_removeItem(Object key) {
        String Key = String.valueOf(key);
        removeItem(Key);
    }

    public void jsFunction_clear() {
        clear();
    }

    public int jsGet_length() {
        return length();
    }

    /**
     * The index goes through its string form and a double, then is truncated, so 1.9 selects key
     * 1.
     */
    public String jsFunction_key(Object target) {
        double d = Double.valueOf(String.valueOf(target)).doubleValue();
        return key((int) d);
    }
}
