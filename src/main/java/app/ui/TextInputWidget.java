/*
 * Base class for single-line text form fields backed by an EditText created in createView. It has
 * string-typed setters for hint, max length, read-only and disabled, builds the submitted
 * name-value pair from source and the current text, and validates through scope. Focus changes
 * drive script hooks: losing focus can revalidate and then runs the blur handler, and gaining
 * focus resets a pending error background, then runs the focus handler followed by clickHandler. A
 * handler is either a script string evaluated with the widget as scope or a Function called with
 * the page as scope and the widget as this.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.mozilla.javascript.Function;
import util.StringUtils;
import app.util.ErrorDialogs;
import app.util.ViewStyler;

public abstract class TextInputWidget extends FormField {
	protected String hint;
	/**
	 * Set by createView; every method that touches the field goes through this reference.
	 */
	private EditText editText;

	/**
	 * Integer.MAX_VALUE means no limit until setMaxLength installs a LengthFilter.
	 */
	private int maxLength = Integer.MAX_VALUE;

	private boolean readOnly = false;

	private boolean disabled = false;

	/**
	 * Turned on by clearValue; after that, every loss of focus reruns isRequiredSatisfied.
	 */
	private boolean validateOnBlur;

	/**
	 * Set by a failed isRequiredSatisfied; the next focus gain restores the default background and
	 * clears the flag.
	 */
	private boolean showErrorBackground;

	/**
	 * Each holds a script String or a Function; the String and Function setters overwrite the same
	 * field.
	 */
	private Object onBlurScript;
	private Object onFocusScript;

	@Override
	protected View createView() {
		// The container fills the row width with weight 1 and wraps its height.
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

		setEditText(new EditText(context));
		getEditText().setSingleLine();
		getEditText().setMaxLines(1);
		// Long text is cut with an ellipsis at the end instead of wrapping, matching the
		// single-line setting.
		getEditText().setEllipsize(TextUtils.TruncateAt.END);
		getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && validateOnBlur) {
					isRequiredSatisfied();
				}

				if (!hasFocus) {
					try {
						// A handler is either a script string to evaluate or a Function to
						// call. Any other value is ignored. Script errors are shown in a dialog
						// and are not thrown.
						if (onBlurScript instanceof String) {
							callback.evaluateString(TextInputWidget.this,
									(String) onBlurScript, "onblur", 0, null);
						} else if (onBlurScript instanceof Function) {
							((Function) onBlurScript)
									.call(callback, page,
											TextInputWidget.this,
											new Object[0]);
						}
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}

				// Restores the platform edit_text background after a failed validation.
				if (hasFocus && showErrorBackground) {
					getEditText()
							.setBackgroundResource(android.R.drawable.edit_text);
					showErrorBackground = false;
				}

				if (hasFocus) {
					try {
						if (onFocusScript instanceof String) {
							callback.evaluateString(TextInputWidget.this,
									(String) onFocusScript, "onfocus", 0, null);
						} else if (onFocusScript instanceof Function) {
							((Function) onFocusScript)
									.call(callback, page,
											TextInputWidget.this,
											new Object[0]);
						}

						// clickHandler also runs on focus gain, right after the focus handler and
						// in the same try, so an error in the focus script skips it.
						if (clickHandler instanceof String) {
							callback.evaluateString(TextInputWidget.this,
									(String) clickHandler, "onclick", 0, null);
						} else if (clickHandler instanceof Function) {
							((Function) clickHandler).call(callback,
									page, TextInputWidget.this, new Object[0]);
						}

					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		});
		return getEditText();
	}

	@Override
	public void setStringValue(String initialValue) {
		// Replaces the content in place; change watchers added by setOnChangeScript or
		// setOnChangeHandler can fire for both the clear and the append.
		Editable editable = getEditText().getEditableText();
		editable.clear();
		editable.append(initialValue);
	}

	@Override
	public String getValue() {
		String val = getEditText().getText().toString();
		// Whitespace-only text comes back as "", while any other text comes back untrimmed.
		if (!StringUtils.isNotBlank(val)) {
			val = "";
		}
		return val;
	}

	public String getHint() {
		// String.valueOf yields "null" when no hint is set.
		return String.valueOf(getEditText().getHint());
	}

	public void setHint(String hint) {
		// Blank values and the literal string "null" are ignored and the previous hint stays.
		if (StringUtils.isNotBlank(hint) && !"null".equals(hint)) {
			this.hint = hint;
			getEditText().setHint(hint);
		}
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		// Non-integer strings are ignored; a valid one, such as "12", replaces all input filters
		// with a single 12-character LengthFilter.
		if (StringUtils.isInteger(maxLength)) {
			this.maxLength = Integer.valueOf(maxLength);
			getEditText().setFilters(
					new InputFilter[] { new InputFilter.LengthFilter(this.maxLength) });
		}
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		// Only "true" or "readonly" and "false", in any case, change the state, and other values
		// leave it as it was. Read-only here only removes focusability; subclasses check
		// isReadOnly in their own click listeners.
		if ("true".equalsIgnoreCase(readOnly)
				|| "readonly".equalsIgnoreCase(readOnly)) {
			this.readOnly = true;
			getEditText().setFocusable(false);
		} else if ("false".equalsIgnoreCase(readOnly)) {
			this.readOnly = false;
			editText.setFocusableInTouchMode(true);
			getEditText().setFocusable(true);
		}
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		// Unlike setReadOnly, any value other than "true" or "disabled", null included, enables
		// the field.
		if ("true".equalsIgnoreCase(disabled)
				|| "disabled".equalsIgnoreCase(disabled)) {
			this.disabled = true;
			getEditText().setEnabled(false);
		} else {
			this.disabled = false;
			getEditText().setEnabled(true);
		}
	}

	@Override
	public NameValuePair buildNameValuePair() {
		// Null when there is no source; otherwise the value from getValue, so whitespace-only text
		// is sent as "".
		return StringUtils.isEmpty(getSource()) ? null : new BasicNameValuePair(getSource(),
				getValue());
	}

	@Override
	public void applyLabelStyle(StyleMap props) {
		ViewStyler.applyBackground(getEditText(), props);
		ViewStyler.applyTextStyle(getEditText(), props);
		ViewStyler.applyPadding(getEditText(), props);
		applyPlaceholderColor(props);
	}

	private void applyPlaceholderColor(StyleMap props) {
		// Reads the placeholder-color key; a color that makes parseColor throw
		// NumberFormatException is printed and ignored.
		String color = props.get("placeholder-color");
		if (StringUtils.isNotBlank(color)) {
			try {
				editText.setHintTextColor(ViewStyler.parseColor(color));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void clearValue() {
		// The text is not cleared; this only turns on validation when the field loses focus.
		validateOnBlur = true;
	}

	@Override
	public boolean isRequiredSatisfied() {
		boolean result = true;
		// Without scope every value passes; a failure marks the error background for the next
		// focus gain.
		if (scope != null) {
			result = scope.validate(getValue());
		}
		if (!result) {
			showErrorBackground = true;
		}
		return result;
	}

	public void setOnChangeScript(final String script) {
		// Each call adds another watcher, so scripts accumulate; they run on every text change,
		// including changes made by setStringValue.
		if (StringUtils.isNotBlank(script)) {
			getEditText().addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					try {
						callback.evaluateString(TextInputWidget.this, script,
								"onchange", 0, null);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
					Log.d("start", "" + start);
					Log.d("before", "" + before);
					Log.d("count", "" + count);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					Log.d("start", "" + start);
					Log.d("count", "" + count);
					Log.d("after", "" + after);
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	/**
	 * Like setOnChangeScript, each call adds another watcher; a null handler adds nothing.
	 */
	public void setOnChangeHandler(final Function handler) {
		if (null != handler) {
			getEditText().addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					try {
						handler.call(callback, page,
								TextInputWidget.this, new Object[0]);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	/**
	 * A blank value is ignored and any earlier handler, String or Function, is kept.
	 */
	public void setOnFocusScript(String value) {
		if (StringUtils.isNotBlank(value)) {
			onFocusScript = value;
		}
	}

	/**
	 * Replaces any script string set earlier, since both setters share onFocusScript.
	 */
	public void setOnFocusHandler(Function handler) {
		if (handler != null) {
			onFocusScript = handler;
		}
	}

	/**
	 * A blank value is ignored and any earlier blur handler is kept.
	 */
	public void setOnBlurScript(String value) {
		if (StringUtils.isNotBlank(value)) {
			onBlurScript = value;
		}

	}

	/**
	 * Replaces any script string set earlier, since both setters share onBlurScript.
	 */
	public void setOnBlurHandler(Function handler) {
		if (handler != null) {
			onBlurScript = handler;
		}
	}

	/**
	 * Gaining focus this way runs the same focus listener as a tap, including the focus handler
	 * and clickHandler.
	 */
	public void focus2() {
		getEditText().requestFocus();

	}

	public void unfocus() {
		getEditText().clearFocus();
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public EditText getEditText() {
		return editText;
	}

	public void hideKeyboard() {
		// Uses the edit text's window token, so this works only while the field is attached to a
		// window.
		InputMethodManager imm = (InputMethodManager) getEditText().getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
	}

}
