/*
 * Checks the character length of a form value against bounds read from an XML element: an exact
 * length (is), a minimum (min) and a maximum (max), each with its own optional error attribute.
 * The checks run in that order, and the first that fails shows a toast and returns false. Empty
 * input passes, and a bound that is not an integer is logged and skipped.
 */
package app.validation;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.fingersoft.liuan.liuan0001.R;

import org.dom4j.Element;

import util.StringUtils;

/**
 * 字段值的长度检查，可以设定最大与最小长度范围,亦可以要求不得超过某一个值或必须为某一值
 * 
 * 
 */
public class LengthValidator {

	private String exactLength;
	private String minLength;
	private String maxLength;
	private String exactLengthError;
	private String minLengthError;
	private String maxLengthError;

	public LengthValidator(Element element) {
		exactLength = element.attributeValue("is");
		minLength = element.attributeValue("min");
		maxLength = element.attributeValue("max");
		exactLengthError = element.attributeValue("isErrorMessage");
		minLengthError = element.attributeValue("lowErrorMessage");
		maxLengthError = element.attributeValue("highErrorMessage");
	}

	public boolean validate(Context context, String string) {
		boolean valid = true;
		if (StringUtils.isEmpty(string)) {
			return valid;
		}
		// String.length counts UTF-16 code units, not bytes.
		int length = string.length();
		if (StringUtils.isNotEmpty(exactLength)) {
			try {
				int value = Integer.valueOf(exactLength);
				if (length != value) {
					valid = false;
					// The default message takes the configured bound as its format argument and is
					// stored back into the field, so later failures show the same text.
					exactLengthError = StringUtils.isBlank(exactLengthError) ? context
							.getResources().getString(
									R.string.def_length_is_error, exactLength)
							: exactLengthError;
					showError(context, exactLengthError);
					return valid;
				}
			} catch (Exception e) {
				Log.e("LengthValidation", exactLength + " is not a integer");
			}
		}
		if (StringUtils.isNotEmpty(minLength)) {
			try {
				int minValue = Integer.valueOf(minLength);
				// For example, with min 3 the value ab has length 2 and fails here, before max is
				// looked at.
				if(length<minValue){
					valid = false;
					minLengthError = StringUtils.isBlank(minLengthError) ? context
							.getResources().getString(
									R.string.def_length_short_error, minLength)
							: minLengthError;
					showError(context, minLengthError);
					return valid;
				}
			} catch (Exception e) {
				Log.e("LengthValidation", minLength + " is not a integer");
			}
		}
		if (StringUtils.isNotEmpty(maxLength)) {
			try {
				int maxValue = Integer.valueOf(maxLength);
				if(length>maxValue){
					// The maximum check comes last, so it only records the failure instead of
					// returning early.
					maxLengthError = StringUtils.isBlank(maxLengthError) ? context
							.getResources().getString(
									R.string.def_length_long_error, maxLength)
							: maxLengthError;
					showError(context, maxLengthError);
					valid = false;
				}
			} catch (Exception e) {
				Log.e("LengthValidation", maxLength + " is not a integer");
			}
		}
		return valid;
	}

	private void showError(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
