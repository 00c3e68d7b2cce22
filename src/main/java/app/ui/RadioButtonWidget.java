/*
 * Backs a standalone radio button form field. Buttons act as one set when they share the same
 * source name, found through the page's widget listeners, so checking one clears the others. The
 * field submits its value under the source name only while checked. Its required check validates
 * the checked state as the text 'true' or 'false'.
 */
package app.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.util.ViewStyler;
import util.StringUtils;

public class RadioButtonWidget extends FormField {

	private RadioButton button;
	private String text;
	/**
	 * Set by clearValue; when true, unchecking the button runs the required check.
	 */
	private boolean required;
	/**
	 * The value submitted while checked; buildLayout returns it.
	 */
	private String value;
	protected boolean disabled = false;

	private void initialize() {
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initialize();
	}

	@Override
	protected View createView() {
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		button = new RadioButton(context);
		button.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		button.setTextColor(Color.BLACK);

		return button;
	}

	@Override
	public View getContentView() {
		return button;
	}

	public void setChecked(String checked) {
		// Null or empty input leaves the state alone; 'true' or 'checked' in any case checks the
		// button, and any other text unchecks it.
		if (StringUtils.isNotEmpty(checked)) {
			if ("true".equalsIgnoreCase(checked)
					|| "checked".equalsIgnoreCase(checked)) {
				button.setChecked(true);
			} else {
				button.setChecked(false);
			}
			// After the change, every other button under this name is cleared if this one is checked.
			// Unchecking this one leaves the rest as they are.
			@SuppressWarnings("unchecked")
			List<RadioButtonWidget> list = (List<RadioButtonWidget>) page.getWidgetListeners()
					.get(getSource());
			if (list != null) {
				for (RadioButtonWidget item : list) {
					if (item != this && button.isChecked()) {
						item.getButton().setChecked(false);
					}
				}
			}
		}
	}

	public RadioButton getButton() {
		return button;
	}

	public void setChangeAction(final String changeAction) {
		// Checking by touch goes back through setChecked, so the same-named buttons are cleared.
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				if (isChecked) {
					setChecked("true");
				}
				if (required && !isChecked) {
					isRequiredSatisfied();
				}
			}
		});
	}

	@Override
	protected void applyLabelStyle(StyleMap style) {
		ViewStyler.applyFont(button, style);
	}

	public void setText(String text) {
		this.text = text;
		// The text is shown as HTML, while getText returns the raw string.
		button.setText(Html.fromHtml(text));
	}

	public String getText() {
		return text;
	}

	@Override
	public String buildLayout() {
		return value;
	}

	@Override
	public void setStringValue(String value) {
		this.value = value;
	}

	public boolean isChecked() {
		return button.isChecked();
	}

	public boolean initParent() {
		// Returns the disabled flag set by setDisabled.
		return disabled;
	}

	public void setDisabled(String disabled) {
		// 'true' or 'disabled' in any case disables the button; anything else, null included,
		// enables it.
		if ("true".equalsIgnoreCase(disabled)
				|| "disabled".equalsIgnoreCase(disabled)) {
			this.disabled = true;
			button.setEnabled(false);
		} else {
			this.disabled = false;
			button.setEnabled(true);
		}
	}

	@Override
	public void clearValue() {
		// Marks the field as required; the checked state itself is left as it is.
		required = true;
	}

	@Override
	public boolean isRequiredSatisfied() {
		// Without a scope the check always passes; otherwise the scope validates the text 'true'
		// or 'false'.
		return scope != null ? scope.validate(button.isChecked() + "") : true;
	}

	@Override
	public NameValuePair buildNameValuePair() {
		// No pair is made for a blank source name or an unchecked button.
		if (StringUtils.isNotBlank(getSource()) && isChecked()) {
			return new BasicNameValuePair(getSource(), buildLayout());
		}
		return null;
	}

}
