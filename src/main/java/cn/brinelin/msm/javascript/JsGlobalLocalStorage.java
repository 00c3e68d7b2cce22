/*
 * Exposes key/value storage to scripts as GlobalLocalStorage. Every key and value is converted to
 * text with String.valueOf before it is passed to SharedPrefsStorage.
 */
package cn.brinelin.msm.javascript;

import app.bridge.SharedPrefsStorage;

public class JsGlobalLocalStorage extends SharedPrefsStorage {

	@Override
	public String getClassName() {
		return "GlobalLocalStorage";
	}
	
	@Override
	public void jsConstructor(Object value){
		super.jsConstructor(value);
	}

    public void jsFunction_setItem(Object key, Object value) {
    	super.setItem(String.valueOf(key), String.valueOf(value));
    }

    public String jsFunction_getItem(Object key) {
    	return super.getItem(String.valueOf(key));
    }

    public void jsFunction_removeItem(Object key) {
    	super.removeItem(String.valueOf(key));
    }

    public void jsFunction_clear() {
    	super.clear();
    }

    public int jsGet_length()  {
    	return super.length();
    }

    /**
     * The index is turned into text, parsed as a double and truncated, so 2.7 gives key(2). A
     * non-numeric value throws NumberFormatException.
     */
    public String jsFunction_key(Object index)  {
		return key((int) Double.valueOf(String.valueOf(index)).doubleValue());
	}

}
