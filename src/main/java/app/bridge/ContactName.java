/*
 * Holds the parts of a person's name (formatted, family, given, middle, honorific prefix and
 * suffix) as a script-visible object mirrored into a JSONObject. Every setter writes the field and
 * then puts the same value under the key of the same name, so getJson reflects the latest values
 * set. No constructor seeds the JSON, so a key appears only after its setter has run.
 */
package app.bridge;

import org.mozilla.javascript.ScriptableObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactName extends ScriptableObject {
    
    private String formatted;
    private String familyName;
    private String givenName;
    private String middleName;
    private String honorificPrefix;
    private String honorificSuffix;
        
    /**
     * Starts empty; ContactSearch.find fills it through the setters, one call per name key found
     * in a search result.
     */
    private JSONObject json = new JSONObject();
    
    @Override
    public String getClassName() {
    
        return null;
    }
    public String getFormatted() {
		return formatted;
	}
	public void setFormatted(String formatted) {
		this.formatted = formatted;
		
    	try {
			json.put("formatted", formatted);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getFamilyName() {
		return familyName;
	}
	/**
	 * With org.json, putting a null value removes the key, so a null part leaves no entry in the
	 * mirror rather than a stored null.
	 */
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
    	try {
			json.put("familyName", familyName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getGivenName() {
		return givenName;
	}
	public void setGivenName(String givenName) {
		this.givenName = givenName;    	
    	try {
			json.put("givenName", givenName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;    	
    	try {
			json.put("middleName", middleName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getHonorificPrefix() {
		return honorificPrefix;
	}
	public void setHonorificPrefix(String honorificPrefix) {
		this.honorificPrefix = honorificPrefix;    	
    	try {
			json.put("honorificPrefix", honorificPrefix);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getHonorificSuffix() {
		return honorificSuffix;
	}
	public void setHonorificSuffix(String honorificSuffix) {
		this.honorificSuffix = honorificSuffix;    	
    	try {
			json.put("honorificSuffix", honorificSuffix);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public JSONObject getJson(){
    	return json;
    }
    
    
}
