/*
 * Text input for e-mail addresses that selects the e-mail keyboard variation and adds a format
 * check on top of the base required check, showing a short toast when the format fails.
 */
package app.ui;

import android.text.InputType;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.StringUtils;

public class EmailInputWidget extends TextInputWidget {
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		setEmailInputType();
	}

	private void setEmailInputType(){
		getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}
	@Override
	public boolean isRequiredSatisfied()
	{
		boolean result = super.isRequiredSatisfied();
		// The format is checked only when the base check passes, so a base failure never shows the
		// e-mail toast.
		if (result)
		{
			result = isValidEmail();
			if (!result) {
				Toast.makeText(context, "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
			}
		}
		return result;
	}

	private boolean isValidEmail() {

		String value = getValue();
		boolean result = true;
		// An empty value counts as valid, so an optional field may stay blank and leave
		// required-ness to the base check.
		if (StringUtils.isNotEmpty(value)) {
			Pattern p = Pattern.compile(
					"^(\\w+((-\\w+)|(\\.\\w+))*)\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$",
					Pattern.DOTALL);
			Matcher m = p.matcher(value);
			result = m.matches();
		}
		return result;
	}
}
