package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.brinelin.msm.view.Switch;

import app.util.ViewStyler;
import util.StringUtils;

/**
 * A check box, or a switch for type "switch", with a text and an optional icon. The form submits
 * it under its name as "true" or "false".
 */
public class SwitchCheckItem extends FormField {

	private boolean switchType;
	private CompoundButton button;
	private String checkValue;
	private boolean remember;
	private boolean disabled;

	/**
	 * type "switch" shows a switch; any other value a check box.
	 */
	@Override
	public void jsConstructor(String type) {
		// Must be set before jsConstructor, because that calls createView, which reads it.
		switchType = "switch".equalsIgnoreCase(type);
		jsConstructor();
	}

	@Override
	protected View createView() {
		button = switchType ? new Switch(context) : new CheckBox(context);
		return button;
	}

	@Override
	protected void applyLabelStyle(StyleMap styles) {
		ViewStyler.applyTextStyle(button, styles);
	}

	public CompoundButton getCheckBox() {
		return button;
	}

	/** The text shown beside the box. */
	public void setText(String text) {
		// Null shows empty text, and other text is trimmed.
		button.setText(text == null ? "" : text.trim());
	}

	/** An image of the app's resources, shown before the text; empty removes it. */
	public void setIcon(String icon) {
		Drawable drawable = null;
		if (StringUtils.isNotBlank(icon)) {
			// The icon is resolved like a background value. A blank icon leaves the drawable null,
			// which removes it.
			drawable = ViewStyler.createBackgroundDrawable(context, new StyleMap().setProperty("background", icon));
		}
		button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	public boolean isSwitchChecked() {
		return button.isChecked();
	}

	public boolean isChecked2() {
		return isSwitchChecked();
	}

	/** The box's state (the script's "checked"), not the remember value that FormField reads. */
	@Override
	public boolean isChecked() {
		return isSwitchChecked();
	}

	/** "true" or "checked" checks the box; anything else unchecks it. */
	public void setChecked(String checked) {
		// Null unchecks the box.
		button.setChecked("true".equalsIgnoreCase(checked) || "checked".equalsIgnoreCase(checked));
	}

	/** "true" or "disabled" disables the box. */
	public void setEnabledState(String value) {
		disabled = "true".equalsIgnoreCase(value) || "disabled".equalsIgnoreCase(value);
		button.setEnabled(!disabled);
	}

	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * A remember key other than "false" restores the state saved by the form (see
	 * FormField.restoreValue).
	 */
	public void setRemember(String key) {
		// Remember is false for blank, "false" in any case, or the text "null". restoreValue gets
		// the key either way.
		remember = StringUtils.isNotBlank(key) && !"false".equalsIgnoreCase(key) && !"null".equals(key);
		restoreValue(key);
	}

	public boolean isRemember() {
		return remember;
	}

	/** The value attribute. */
	@Override
	public String buildLayout() {
		// Returns the value attribute, not the checked state.
		return checkValue;
	}

	@Override
	public void setStringValue(String str) {
		this.checkValue = str;
	}

	@Override
	public void clearValue() {
		button.setChecked(false);
	}

	@Override
	public boolean isRequiredSatisfied() {
		// The scope validates "true" or "false". Without a scope the field always passes.
		return scope == null || scope.validate(String.valueOf(isSwitchChecked()));
	}

	@Override
	public NameValuePair buildNameValuePair() {
		String name = getSource();
		// A field without a name is not submitted.
		if (StringUtils.isBlank(name)) {
			return null;
		}
		return new BasicNameValuePair(name, isSwitchChecked() ? "true" : "false");
	}
}
