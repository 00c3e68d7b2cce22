/*
 * Exposes contact search options to scripts as ContactFindOptions. multiple is a boolean flag, and
 * filter stores String.valueOf of the assigned value, so null becomes "null".
 */
package cn.brinelin.msm.javascript;

import app.bridge.ContactFindOptions;

public class JsContactFindOptions extends ContactFindOptions {

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "ContactFindOptions";
	}

    public void jsSet_multiple(boolean pMultiple) {
    	super.setMultiple(pMultiple);
    }

    public boolean jsGet_multiple() {
    	return super.isMultiple();
    }

	public void jsSet_filter(Object pFilter) {
		super.setFilter(String.valueOf(pFilter));
	}

	public String jsGet_filter() {
		return super.getFilter();
	}

}
