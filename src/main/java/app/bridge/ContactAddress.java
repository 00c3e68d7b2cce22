package app.bridge;

import org.mozilla.javascript.ScriptableObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An address of a contact. Every setter also writes its value into json, which Contact saves
 * through getJson().
 */
public class ContactAddress extends ScriptableObject {

	private boolean pref;
	private String type;
	private String formatted;
	private String streetAddress;
	private String locality;
	private String region;
	private String postalCode;
	private String country;

	/**
	 * Holds only the fields that were set; putting a null value removes its key.
	 */
	private JSONObject json = new JSONObject();

	@Override
	public String getClassName() {
		return null;
	}

	private void store(String key, Object value) {
		try {
			// A failed put is only logged, so the field can be set while missing from json.
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean isPref() {
		return pref;
	}
	public void setPref(boolean pref) {
		this.pref = pref;
		store("pref", pref);
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
		store("type", type);
	}
	public String getFormatted() {
		return formatted;
	}
	public void setFormatted(String formatted) {
		this.formatted = formatted;
		store("formatted", formatted);
	}
	public String getStreetAddress() {
		return streetAddress;
	}
	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
		store("streetAddress", streetAddress);
	}
	public String getLocality() {
		return locality;
	}
	public void setLocality(String locality) {
		this.locality = locality;
		store("locality", locality);
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
		store("region", region);
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
		store("postalCode", postalCode);
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
		store("country", country);
	}
	public JSONObject getJson() {
		// Hands out the live object, so later setters change what a caller holds.
		return json;
	}
}
