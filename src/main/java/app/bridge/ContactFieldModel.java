/*
 * Holds one typed contact entry (a type label, a string value and a preferred flag) as a
 * script-visible object, and keeps a JSONObject copy of the same three values in step with the
 * fields. The constructor and each setter write both the field and the matching JSON key, so
 * getJson reflects the latest values set. Getters read the fields only.
 */
package app.bridge;

import android.util.Log;

import org.mozilla.javascript.ScriptableObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactFieldModel extends ScriptableObject {
    
    private String type;    
    private String value;
    private boolean pref;
    
    /**
     * Mirror of the three fields under the keys type, value and pref; getJson returns this same
     * instance, so callers share it.
     */
    private JSONObject json = new JSONObject();

    public void jsConstructor(String type, String value, boolean pref){
        Log.i("type", type + value + pref);
        this.type = type;
        this.value = value;
        this.pref = pref;
        
        try {
			json.put("type", type);
			json.put("value", value);
			json.put("pref", pref);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public String getClassName() {
        return "ContactField";
    }
    
    public String getType(){
    	return this.type;
    }
    
    public void setType(String type){
    	this.type = type;
    	
        try {
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    
    public String getValue(){
    	return this.value;
    }
    
    public void setValue(String value){
    	this.value = value;
    	
        try {
			json.put("value", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void setPref(boolean pref){
    	this.pref = pref;
    	
        try {
			json.put("pref", pref);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public boolean getPref(){
    	return this.pref;
    }
    
    public JSONObject getJson(){
    	return this.json;
    }
}
