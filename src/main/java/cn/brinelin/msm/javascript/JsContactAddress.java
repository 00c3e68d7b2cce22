/*
 * Exposes one postal address of a contact to scripts as ContactAddress. pref is a boolean that
 * Rhino converts from the script value, and each text field stores String.valueOf of whatever was
 * assigned.
 */
package cn.brinelin.msm.javascript;

import app.bridge.ContactAddress;

public class JsContactAddress extends ContactAddress {

	@Override
	public String getClassName() {
		return "ContactAddress";
	}

	/**
	 * The boolean parameter makes Rhino apply script truthiness before the call, so 0, "" and null
	 * all give false.
	 */
	public void jsSet_pref(boolean pPref) {
		super.setPref(pPref);
	}
	
    public boolean jsGet_pref(){
    	return super.isPref();
    }

	/**
	 * Any value is accepted: a number is stored in its text form and null is stored as "null"
	 * rather than cleared.
	 */
	public void jsSet_type(Object pType) {
		super.setType(String.valueOf(pType));
	}

	public String jsGet_type() {
		return super.getType();
	}

	public void jsSet_formatted(Object pFormatted) {
		super.setFormatted(String.valueOf(pFormatted));
	}

	public String jsGet_formatted() {
		return super.getFormatted();
	}
	
    /**
     * This uses the same conversion as type; this setter never leaves the field null.
     */
    public void jsSet_streetAddress(Object pStreetAddress) {
    	super.setStreetAddress(String.valueOf(pStreetAddress));
    }

	public String jsGet_streetAddress() {
		return super.getStreetAddress();
	}

    public void jsSet_locality(Object pLocality) {
    	super.setLocality(String.valueOf(pLocality));
    }

	public String jsGet_locality() {
		return super.getLocality();
	}

    public void jsSet_region(Object pRegion) {
    	super.setRegion(String.valueOf(pRegion));
    }

	public String jsGet_region() {
		return super.getRegion();
	}

    public void jsSet_postalCode(Object pPostalCode) {
    	super.setPostalCode(String.valueOf(pPostalCode));
    }

	public String jsGet_postalCode() {
		return super.getPostalCode();
	}

    public void jsSet_country(Object pCountry) {
    	super.setCountry(String.valueOf(pCountry));
    }

	public String jsGet_country() {
		return super.getCountry();
	}

}
