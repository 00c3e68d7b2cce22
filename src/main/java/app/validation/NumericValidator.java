/*
 * Checks that a form value is a decimal number and, optionally, a valid int, equal to a set value,
 * and within a minimum and a maximum, all read as attributes of an XML element. validate tests the
 * syntax first, then the int rule, then the exact, min and max rules by BigDecimal comparison,
 * stopping at the first failure with a toast. Each rule has its own optional message attribute,
 * with a string resource as the default. Empty input passes.
 */
package app.validation;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.fingersoft.liuan.liuan0001.R;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.dom4j.Element;

import util.StringUtils;

/**
 * 数字类型检查，可以设定精确值（小数点），最大值，最小值，是否必须为有效整数等
 * 
 * 
 */
public class NumericValidator {

	private String exactValue;
	private String minValue;
	private String maxValue;
	private boolean integerOnly;
	private String errorMessage;
	private String exactError;
	private String minError;
	private String maxError;
	private String integerError;

	public NumericValidator(Element element) {
		exactValue = element.attributeValue("is");
		minValue = element.attributeValue("min");
		maxValue = element.attributeValue("max");
		boolean onlyInt = "true".equalsIgnoreCase(element
				.attributeValue("onlyInt"));
		// Only the text true, in any letter case, turns on the integer rule; otherwise it stays
		// off.
		if (onlyInt) {
			integerOnly = true;
		}
		errorMessage = element.attributeValue("errorMessage");
		integerError = element.attributeValue("intErrorMessage");
		exactError = element.attributeValue("isErrorMessage");
		minError = element.attributeValue("lowErrorMessage");
		maxError = element.attributeValue("highErrorMessage");
	}

	public boolean validate(Context context, String string) {
		boolean valid = true;
		if (StringUtils.isEmpty(string)) {
			return valid;
		}
		// The pattern allows an optional sign, digits, an optional point and more digits, so -3.5
		// and 12. pass while .5 and 1e3 fail.
		Pattern pattern = Pattern.compile("[\\+-]?\\d+\\.?\\d*",
				Pattern.DOTALL);
		if (!pattern.matcher(string).matches()) {
			valid = false;
			errorMessage = StringUtils.isBlank(errorMessage) ? context
					.getResources().getString(R.string.def_numeric_error)
					: errorMessage;
			showError(context, errorMessage);
			return valid;
		}
		if (integerOnly) {
			try {
				// Integer.valueOf rejects both fractions and values beyond the int range, so 3.0
				// and 3000000000 both fail here.
				Integer.valueOf(string);
			} catch (Exception e) {
				integerError = StringUtils.isBlank(integerError) ? context
						.getResources().getString(
								R.string.def_numeric_int_error) : integerError;
				showError(context, integerError);
				valid = false;
				return valid;
			}
		}
		// The syntax check above ensures that this parse gets a value in the accepted number form.
		BigDecimal decimal = new BigDecimal(string);
		// A bound is used only if it matches the same number pattern; a malformed bound is
		// ignored.
		if (StringUtils.isNotBlank(exactValue) && pattern.matcher(exactValue).matches()){
			try {
				BigDecimal exactNumber = new BigDecimal(exactValue);
				// compareTo ignores scale, so a value of 1.0 equals an exact value of 1.00.
				int result = decimal.compareTo(exactNumber);
				if (result != 0) {
					valid = false;
					exactError = StringUtils.isBlank(exactError) ? context
							.getResources().getString(
									R.string.def_numeric_is_error, exactValue)
							: exactError;
					showError(context, exactError);
					return valid;
				}
			} catch (Exception e) {
				Log.e("NumericValidation", exactValue + " is not a numeric");
			}
		}
		if (StringUtils.isNotBlank(minValue) && pattern.matcher(minValue).matches()){
			try {
				BigDecimal minNumber = new BigDecimal(minValue);
				int result = decimal.compareTo(minNumber);
				// compareTo returns -1, 0 or 1, so -1 means below the minimum; for example, 9.5
				// with min 10 fails.
				if (result == -1) {
					valid = false;
					minError = StringUtils.isBlank(minError) ? context
							.getResources().getString(
									R.string.def_numeric_low_error, minValue)
							: minError;
					showError(context, minError);
					return valid;
				}
			} catch (Exception e) {
				Log.e("NumericValidation", minValue + " is not a numeric");
			}
		}
		if (StringUtils.isNotBlank(maxValue) && pattern.matcher(maxValue).matches()){
			try {
				BigDecimal maxNumber = new BigDecimal(maxValue);
				int result = decimal.compareTo(maxNumber);
				// A value above the maximum gives 1, so 101 with max 100 fails, while a value
				// equal to the maximum passes.
				if (result == 1) {
					valid = false;
					maxError = StringUtils.isBlank(maxError) ? context
							.getResources().getString(
									R.string.def_numeric_high_error, maxValue)
							: maxError;
					showError(context, maxError);
					return valid;
				}
			} catch (Exception e) {
				Log.e("NumericValidation", maxValue + " is not a numeric");
			}
		}
		return valid;
	}

	private void showError(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
