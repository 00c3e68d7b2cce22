/*
 * Holds one organization entry of a contact (preferred flag, type, name, department, title) as a
 * script-visible object whose JSONObject mirror is updated by each setter under the key of the
 * same name. No constructor seeds the mirror, so it holds only the keys whose setters have been
 * called. ContactSearch.find builds one of these for each entry in a result's organizations array.
 */
package app.bridge;

import org.mozilla.javascript.ScriptableObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactOrganization extends ScriptableObject {
    
    private boolean pref;
    private String type;
    private String name;
    private String department;
    private String title;
    
    private JSONObject json = new JSONObject();
   
    @Override
    public String getClassName() {
    
        return null;
    }
    public boolean isPref() {
		return pref;
	}
	/**
	 * Stored as a JSON boolean; the search code reaches this setter by parsing the incoming
	 * value's string form.
	 */
	public void setPref(boolean pref) {
		this.pref = pref;    	
    	try {
			json.put("pref", pref);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
    	try {
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;    	
    	try {
			json.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;    	
    	try {
			json.put("department", department);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;    	
    	try {
			json.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public JSONObject getJson(){
    	return json;
    }
    
}
