/*
 * Carries the options a script passes to the contact search: a filter string, empty by default,
 * and a multiple flag, false by default. Each setter updates both the field and a JSONObject
 * mirror. jsConstructor seeds that mirror with the current values, so both keys exist even if no
 * setter runs.
 */
package app.bridge;

import org.mozilla.javascript.ScriptableObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactFindOptions extends ScriptableObject {
    
    private String filter = "";
    private boolean multiple = false;
    
    private JSONObject json = new JSONObject();
    
    public String getFilter() {
		return filter;
	}
	public void setFilter(String filter) {
		this.filter = filter;
		
    	try {
			json.put("filter", filter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public boolean isMultiple() {
		return multiple;
	}
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
		
    	try {
			json.put("multiple", multiple);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    @Override
    public String getClassName() {
        return null;
    }
    
    public void jsConstructor(){
    	try {
			json.put("filter", filter);
			json.put("multiple", multiple);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
}
