/*
 * Exposes a typed contact value to scripts as ContactField. The three-argument constructor sets
 * type, value and pref together. After that, value has a getter but no setter here, so scripts can
 * change only type and pref.
 */
package cn.brinelin.msm.javascript;

import app.bridge.ContactFieldModel;

public class JsContactField extends ContactFieldModel {

	@Override
	public String getClassName() {
		return "ContactField";
	}

	@Override
	public void jsConstructor(String pType, String pValue, boolean pPref) {
		super.jsConstructor(pType, pValue, pPref);
	}

	
	public void jsSet_pref(boolean pPref) {
		super.setPref(pPref);
	}
	
    public boolean jsGet_pref(){
    	return super.getPref();
    }
    
	public void jsSet_type(Object pType) {
		super.setType(String.valueOf(pType));
	}
	
	public String jsGet_type() {
		return super.getType();
	}
	
	public String jsGet_value() {
		return super.getValue();
	}


}
