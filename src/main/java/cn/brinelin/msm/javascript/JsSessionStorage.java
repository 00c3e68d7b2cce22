/*
 * Exposes SessionStorage to scripts as "SessionStorage", turning every key and value into text
 * with String.valueOf before it is stored.
 */
package cn.brinelin.msm.javascript;

import app.bridge.SessionStorage;

public class JsSessionStorage extends SessionStorage {

	@Override
	public String getClassName() {
		return "SessionStorage";
	}
    @Override
    public void jsConstructor(Object cfgObj) {
        super.jsConstructor( cfgObj);
    }

    public void jsFunction_setItem(Object key,Object value){
        setItem(String.valueOf(key), String.valueOf(value));
    }

    public String jsFunction_getItem(Object key){
       return getItem(String.valueOf(key));
    }

    public void jsFunction_removeItem(Object key){
        removeItem(String.valueOf(key));
    }

    public void jsFunction_clear(){
        clear();
    }

    public int jsGet_length(){
        return length();
    }

    public String jsFunction_key(Object index){
        // Script numbers arrive as Double, so key(2) goes through "2.0" to index 2; non-numeric
        // text or null throws NumberFormatException.
        return key(Double.valueOf(String.valueOf(index)).intValue());
    }
}
