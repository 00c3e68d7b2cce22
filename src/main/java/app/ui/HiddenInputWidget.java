/*
 * Form field with no view that holds a string value and submits it under its source name. It
 * validates through scope when one is set, and applies no label styling.
 */
package app.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.StringUtils;

public class HiddenInputWidget extends FormField
{
	private String value;
	
	private boolean invalid;

	@Override
	public void setStringValue(String initialValue) {
		this.value = initialValue;
	}
	
	@Override
	public String getValue(){
		return value;
	}
	
	/**
	 * Leaves the stored value unchanged.
	 */
	@Override
	public void clearValue(){
	}

	@Override
	public NameValuePair buildNameValuePair() {
		// Null when there is no source; otherwise the stored value is sent as is and may be null.
		return StringUtils.isNotEmpty(getSource()) ? new BasicNameValuePair(getSource(), getValue()) : null;
	}
	
	@Override
	public boolean isRequiredSatisfied() {
		// With no scope every value passes.
		boolean result = true;
		if (scope != null) {
			result = scope.validate(getValue());
		}
		if (!result) {
			invalid = true;
		}
		return result;
	}

	@Override
	protected void applyLabelStyle(StyleMap style)
	{
		
	}

	@Override
	protected View createView()
	{
		return null;
	}

	@Override
	public View getView()
	{
		return null;
	}
}
