/*
 * Collects the validation rules for one form field and runs them against its text. Callers enable
 * rules through the require methods, which set a flag and either store an error text or build a
 * specialised validator from an XML element. validate then runs the enabled checks in a fixed
 * order (presence, format, email, match, numeric, length, inclusion, exclusion, acceptance) and
 * stops at the first failure. Each failing check shows its own toast, so one call shows at most
 * one message.
 */
package app.validation;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.fingersoft.liuan.liuan0001.R;

import java.util.regex.Pattern;

import app.ui.FormField;

import org.apache.http.NameValuePair;
import org.dom4j.Element;

import util.StringUtils;

/**
 * 
 * 输入框检查
 * 
 * 
 */
public class InputValidator {

	/**
	 * This context is used for every toast and for loading default messages; the no-argument
	 * constructor leaves it unset.
	 */
	private Context context;

	private boolean presenceRequired;
	private boolean formatRequired;
	private boolean emailRequired;
	private boolean matchRequired;
	private boolean numericRequired;
	private boolean lengthRequired;
	private boolean inclusionRequired;
	private boolean exclusionRequired;
	private boolean acceptanceRequired;

	private String presenceError;
	private String formatError;
	private String emailError;
	private String matchError;
	private String acceptanceError;
	/**
	 * A value equal to this placeholder label is treated by checkPresence as not filled in.
	 */
	private String placeholderText = "上传附件...";

	private NumericValidator numericValidator;
	private LengthValidator lengthValidator;
	private InclusionValidator inclusionValidator;
	private ExclusionValidator exclusionValidator;

	private String formatPattern;
	private FormField matchField;

	public InputValidator(Context context) {
		this.context = context;
		this.presenceError = context.getResources().getString(
				R.string.def_presence_error);
		this.formatError = context.getResources().getString(
				R.string.def_format_error);
		this.emailError = context.getResources().getString(
				R.string.def_email_error);
		this.matchError = context.getResources().getString(
				R.string.def_match_error);
	}

	/**
	 * This constructor loads no default messages and sets no context, so error texts come only
	 * from the require methods.
	 */
	public InputValidator() {
	}

	/*
	 * 校验
	 */
	public boolean validate(String string) {
		boolean valid = true;
		// The assignment inside each condition records that check's result, so the returned value
		// is false exactly when an enabled check failed.
		if (presenceRequired && (valid = checkPresence(string)) == false) {
			return valid;
		}
		if (formatRequired && (valid = checkFormat(string)) == false) {
			return valid;
		}
		if (emailRequired && (valid = checkEmail(string)) == false) {
			return valid;
		}
		if (matchRequired && (valid = checkMatch(string)) == false) {
			return valid;
		}
		if (numericRequired && (valid = checkNumeric(string)) == false) {
			return valid;
		}
		if (lengthRequired && (valid = checkLength(string)) == false) {
			return valid;
		}
		if (inclusionRequired && (valid = checkInclusion(string)) == false) {
			return valid;
		}
		if (exclusionRequired && (valid = checkExclusion(string)) == false) {
			return valid;
		}
		if (acceptanceRequired && (valid = checkAcceptance(string)) == false) {
			return valid;
		}
		return valid;
	}

	public void requirePresence(String error) {
		this.presenceRequired = true;
		if (StringUtils.isNotBlank(error)) {
			this.presenceError = error;
		}
	}

	/**
	 * An empty pattern leaves any earlier pattern in place. With no pattern at all, checkFormat
	 * passes every value.
	 */
	public void requireFormat(String pattern, String error) {
		this.formatRequired = true;
		if (StringUtils.isNotEmpty(pattern)) {
			this.formatPattern = pattern;
		}
		if (StringUtils.isNotBlank(error)) {
			this.formatError = error;
		}
	}

	public void requireEmail(String error) {
		this.emailRequired = true;
		if (StringUtils.isNotBlank(error)) {
			this.emailError = error;
		}
	}

	public void requireMatch(String error, FormField formField) {
		this.matchRequired = true;
		if (StringUtils.isNotBlank(error)) {
			this.matchError = error;
		}
		this.matchField = formField;
	}

	public void requireNumeric(Element element) {
		this.numericRequired = true;
		numericValidator = new NumericValidator(element);
	}

	public void requireLength(Element element) {
		this.lengthRequired = true;
		lengthValidator = new LengthValidator(element);
	}

	public void requireInclusion(Element element) {
		this.inclusionRequired = true;
		inclusionValidator = new InclusionValidator(element);
	}

	public void requireExclusion(Element element) {
		this.exclusionRequired = true;
		exclusionValidator = new ExclusionValidator(element);
	}

	/**
	 * Unlike the other text rules, the default acceptance message is loaded here rather than in
	 * the constructor.
	 */
	public void requireAcceptance(String error) {
		this.acceptanceRequired = true;
		this.acceptanceError = StringUtils.isBlank(error) ? context.getResources()
				.getString(R.string.def_acceptance_error) : error;

	}

	private boolean checkPresence(String string) {
		boolean valid = true;
		valid = StringUtils.isNotBlank(string);
		if (placeholderText.equals(string)) {
			Toast.makeText(context, presenceError, Toast.LENGTH_SHORT).show();
			valid = false;
		} else if (valid == false) {
			Toast.makeText(context, presenceError, Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	/**
	 * 格式检查，目前只支持正则表达式
	 */
	private boolean checkFormat(String string) {
		boolean valid = true;
		// Empty input passes, so format alone never makes a field mandatory; presence must also be
		// required for that.
		if (StringUtils.isEmpty(string) || !StringUtils.isNotEmpty(formatPattern)) {
			return valid;
		}
		Pattern pattern = null;
		try {
			// matches() needs the whole value to fit the pattern. An invalid expression is logged
			// and the value is accepted.
			pattern = Pattern.compile(formatPattern, Pattern.DOTALL);
			valid = pattern.matcher(string).matches();
		} catch (Exception e) {
			Log.w("Input", "Regex is not correct!");
			return valid;
		}
		if (!valid) {
			Toast.makeText(context, formatError, Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	/**
	 * email检查
	 */
	private boolean checkEmail(String string) {
		boolean valid = false;
		if (StringUtils.isNotEmpty(string)) {
			Pattern p = Pattern.compile(
					"^(\\w+((-\\w+)|(\\.\\w+))*)\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$",
					Pattern.DOTALL);
			if (!p.matcher(string).matches()) {
				Toast.makeText(context, emailError, Toast.LENGTH_SHORT).show();
				return valid;
			}
		}
		valid = true;
		return valid;
	}

	private boolean checkMatch(String string) {
		boolean valid = true;
		if(matchField == null){
			return valid;
		}
		// The other field's current value is read through its name/value pair. Without a linked
		// field or a pair, the check passes.
		NameValuePair nvp = matchField.buildNameValuePair();
		if(nvp == null){
			return valid;
		}
		String matchString = nvp.getValue();
		// Two empty values count as a match. If only one side is empty the values differ, so "abc"
		// against an empty confirmation fails.
		if (StringUtils.isEmpty(string) && StringUtils.isEmpty(matchString)) {
			return valid;
		}
		if (StringUtils.isNotEmpty(string)) {
			valid = string.equals(matchString);
		} else if (StringUtils.isNotEmpty(matchString)) {
			valid = matchString.equals(string);
		}
		if (!valid) {
			Toast.makeText(context, matchError, Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	/**
	 * The sub-validators are created by the matching require methods; if none was set, the check
	 * passes.
	 */
	private boolean checkNumeric(String string) {
		return numericValidator != null ? numericValidator.validate(context,
				string) : true;
	}

	private boolean checkLength(String string) {
		return lengthValidator != null ? lengthValidator.validate(context,
				string) : true;
	}

	private boolean checkInclusion(String string) {
		return inclusionValidator != null ? inclusionValidator.validate(
				context, string) : true;
	}

	private boolean checkExclusion(String string) {
		return exclusionValidator != null ? exclusionValidator.validate(
				context, string) : true;
	}

	/**
	 * 协议条款选择
	 */
	private boolean checkAcceptance(String string) {
		boolean valid = false;
		// Only the exact text false fails; null, empty or any other value counts as accepted.
		if ("false".equals(string)) {
			Toast.makeText(context, acceptanceError, Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}
}
