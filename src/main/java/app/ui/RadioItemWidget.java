/*
 * Provides one segment of a RadioGroupWidget: a radio button inflated from a layout, plus the
 * value the group submits when this button is checked. The checked and disabled states are set
 * from script text and read back from the button.
 */
package app.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.fingersoft.liuan.liuan0001.R;

import app.util.ViewStyler;

public class RadioItemWidget extends MapWidget {

	protected boolean disabled = false;
	private RadioButton button;
	private String value;
	private RadioGroupWidget group;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initialize();
	}

	private void initialize() {
		// Built in jsConstructor, so the other methods need that to have run.
		button = (RadioButton)LayoutInflater.from(context).inflate(R.layout.radio_item, null);
		button.setGravity(Gravity.CENTER);
		// Weight 1 lets every item share the group's spare width, and each item fills the group's
		// height.
		button.setLayoutParams(new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT, 1f));
		// 18 in the default unit, scaled pixels.
		button.setTextSize(18);
		setupListeners();
	}

	public RadioButton getButton() {
		return button;
	}

	public String getText() {
		return String.valueOf(button.getText());
	}

	public void setText(String text) {
		button.setText(text);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isChecked() {
		return button.isChecked();
	}

	public void setChecked(String checked) {
		// 'true' or 'checked' in any case checks the button; any other text, null included,
		// unchecks it.
		if ("true".equalsIgnoreCase(checked)
				|| "checked".equalsIgnoreCase(checked)) {
			button.setChecked(true);
		} else {
			button.setChecked(false);
		}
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

	public void setGroup(RadioGroupWidget group) {
		this.group = group;
	}

	private void setupListeners() {

	}

	@Override
	public View getView() {
		return button;
	}

	@Override
	protected void applyProperties(StyleMap style) {
		// Border, size and padding are applied to the button itself.
		ViewStyler.applyBorder(button, style);
		ViewStyler.applySize(button, style);
		ViewStyler.applyPadding(button, style);
	}
}
