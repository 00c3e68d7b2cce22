/*
 * Exposes one organization entry of a contact to scripts as ContactOrganization. It has a boolean
 * pref flag and the text fields type, name, department and title.
 */
package cn.brinelin.msm.javascript;

import app.bridge.ContactOrganization;

public class JsContactOrganization extends ContactOrganization {

	@Override
	public String getClassName() {
		return "ContactOrganization";
	}
    
	/**
	 * Rhino converts the script value to a boolean before the call, so a truthy value such as 1
	 * sets pref.
	 */
	public void jsSet_pref(boolean pPref) {
		super.setPref(pPref);
	}
	
    public boolean jsGet_pref(){
    	return super.isPref();
    }

	public void jsSet_type(Object pType) {
		super.setType(String.valueOf(pType));
	}

	public String jsGet_type() {
		return super.getType();
	}

    /**
     * name is stored as String.valueOf of the value, so a number or null is kept in its text form.
     */
    public void jsSet_name(Object pName) {
    	super.setName(String.valueOf(pName));
    }

	public String jsGet_name() {
		return super.getName();
	}

    public void jsSet_department(Object pDepartment) {
    	super.setDepartment(String.valueOf(pDepartment));
    }

	public String jsGet_department() {
		return super.getDepartment();
	}

    public void jsSet_title(Object pTitle) {
    	super.setTitle(String.valueOf(pTitle));
    }

	public String jsGet_title() {
		return super.getTitle();
	}
}
