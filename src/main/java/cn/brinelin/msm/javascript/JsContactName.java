/*
 * Exposes the parts of a contact's name to scripts as ContactName. Each of the six text properties
 * stores String.valueOf of the assigned value and reads back through the matching ContactName
 * getter.
 */
package cn.brinelin.msm.javascript;

import app.bridge.ContactName;

public class JsContactName extends ContactName {

	@Override
	public String getClassName() {
		return "ContactName";
	}

	/**
	 * formatted is stored on its own and is not rebuilt here from familyName, givenName or the
	 * other parts.
	 */
	public void jsSet_formatted(Object pFormatted) {
		super.setFormatted(String.valueOf(pFormatted));
	}

	public String jsGet_formatted() {
		return super.getFormatted();
	}
	
    public void jsSet_familyName(Object pFamilyName) {
    	super.setFamilyName(String.valueOf(pFamilyName));
    }

	public String jsGet_familyName() {
		return super.getFamilyName();
	}

	public void jsSet_givenName(Object pGivenName) {
		super.setGivenName(String.valueOf(pGivenName));
    }

	public String jsGet_givenName() {
		return super.getGivenName();
	}

    public void jsSet_middleName(Object pMiddleName) {
    	super.setMiddleName(String.valueOf(pMiddleName));
    }

	public String jsGet_middleName() {
		return super.getMiddleName();
	}

    /**
     * Prefix and suffix follow the same rule as the other parts: an empty string stays empty while
     * null becomes "null".
     */
    public void jsSet_honorificPrefix(Object pHonorificPrefix) {
    	super.setHonorificPrefix(String.valueOf(pHonorificPrefix));
    }

	public String jsGet_honorificPrefix() {
		return super.getHonorificPrefix();
	}

    public void jsSet_honorificSuffix(Object pHonorificSuffix) {
    	super.setHonorificSuffix(String.valueOf(pHonorificSuffix));
    }

	public String jsGet_honorificSuffix() {
		return super.getHonorificSuffix();
	}

}
