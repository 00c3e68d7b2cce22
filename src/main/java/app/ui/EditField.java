/*
 * Multi-line text form field. createView builds an EditText, and all later configuration, value
 * access and editing go through it, so any setter that touches the EditText needs createView to
 * have run first. Focus changes drive the script hooks: on losing focus the field validates if
 * asked to, then runs the blur handler. On gaining focus it restores the default background after
 * a failed validation, then runs the focus and click handlers. Handlers can be script strings or
 * Rhino functions, and their exceptions go to an error dialog instead of propagating; the current
 * text is also the submitted value.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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

/**
 * 多行文本框表单控件
 */
public class EditField extends FormField{
	/**
	 * Default of 3, applied to the EditText when it is created; setMinLines maps empty or zero
	 * input back to 3.
	 */
	private int minLines=3;
	/**
	 * Integer.MAX_VALUE means no limit; no LengthFilter exists until setMaxLength installs one.
	 */
	private int maxLength = Integer.MAX_VALUE;
	// 是否可编辑
	protected boolean readOnly=false;
	protected boolean disabled=false;
	private EditText editText;
	/**
	 * Each handler is either a script String or a Rhino Function; any other value, including null,
	 * is skipped when the focus event fires.
	 */
	private Object onFocusHandler;
	private Object onBlurHandler;
	private Object onClickHandler;
	/**
	 * Set by a failed isRequiredSatisfied and cleared on the next focus gain, once the background
	 * has been restored.
	 */
	private boolean backgroundReset;
	private int maxLines;
	/**
	 * Off by default; after clearValue turns it on, each focus loss runs required validation.
	 */
	private boolean validateOnBlur;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	protected View createView() {
		LinearLayout.LayoutParams childContainerlLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		
		// Full width, content height and weight 1 inside the parent LinearLayout.
		container.setLayoutParams(childContainerlLayoutParams);
		setEditText(new EditText(context));
		getEditText().setMinLines(minLines);
		// Multi-line text, no single-line mode and no horizontal scrolling together make long text
		// wrap and grow downward from the top.
		getEditText().setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		getEditText().setGravity(Gravity.TOP);
		getEditText().setSingleLine(false);
		getEditText().setHorizontallyScrolling(false);
		getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The result is ignored here; the call matters because a failure sets
				// backgroundReset.
				if (!hasFocus && validateOnBlur) {
					isRequiredSatisfied();
				}

				if (!hasFocus) {
					try {
						// String handlers are evaluated with this field as scope; Function
						// handlers are called with the page as scope, this field as this, and no
						// arguments. An exception is shown via ErrorDialogs and the listener
						// carries on.
						if (onBlurHandler instanceof String) {
							callback.evaluateString(EditField.this,
									(String) onBlurHandler,
									"onblur", 0, null);
						} else if (onBlurHandler instanceof Function) {
							((Function) onBlurHandler).call(callback, page, EditField.this, new Object[0]);
						}

					} catch (Exception ex) {
						ErrorDialogs.showJsError(page, ex);
					}
				}
				// Puts back the platform edit_text drawable once per failed validation; clearing
				// the flag leaves any custom background alone on later focus gains.
				if (hasFocus && backgroundReset) {
					getEditText().setBackgroundResource(
							android.R.drawable.edit_text);
					backgroundReset = false;
				}
				if (hasFocus) {
					try {
						if (onFocusHandler instanceof String) {
							callback.evaluateString(EditField.this,
									(String) onFocusHandler,
									"onfocus", 0, null);
						} else if (onFocusHandler instanceof Function) {
							((Function) onFocusHandler).call(callback, page, EditField.this, new Object[0]);
						}

						// The click handler shares the try with the focus handler, so if the focus
						// handler throws, the click handler is skipped.
						if (onClickHandler instanceof String) {
							callback.evaluateString(EditField.this,
									(String) onClickHandler,
									"onclick", 0, null);
						} else if (onClickHandler instanceof Function) {
							((Function) onClickHandler).call(callback, page, EditField.this, new Object[0]);
						}
					} catch (Exception ex) {
						ErrorDialogs.showJsError(page, ex);
					}
				}
			}
		});
		
		return getEditText();
	}

	@Override
	public void setStringValue(String stringValue) {
		// Clearing and then appending edit the existing Editable in place; these edits can reach
		// listeners added by setOnChangeScript or setOnChangeHandler.
		Editable e = getEditText().getEditableText();
		e.clear();
		e.append(stringValue);
	}

	public int getMinLines() {
		return minLines;
	}

	public void setMinLines(String minLines2){
		// Parsing through Double truncates: "4.8" sets 4 lines, while "0", empty or null fall back
		// to 3. Unparseable text such as "abc" is only logged, leaving both the view and the field
		// unchanged.
		int minLines = 3;
		if (StringUtils.isNotEmpty(minLines2)) {
			try {
				minLines = Double.valueOf(minLines2).intValue();
				if (minLines == 0) {
					minLines = 3;
				}
				getEditText().setMinLines(minLines);
				this.minLines = minLines;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			getEditText().setMinLines(3);
			this.minLines = 3;
		}
	}
	
	public String getHint() {
		// When no hint is set, String.valueOf yields the text "null", not a null reference.
		return String.valueOf(getEditText().getHint());
	}

	public void setHint(String hint) {
		// Empty or null hints are ignored, so this setter cannot clear an existing hint.
		if (StringUtils.isNotEmpty(hint)) {
			getEditText().setHint(hint);
		}
	}
	
	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		// Only numeric text is accepted; for example, "140" caps input at 140 characters.
		// setFilters replaces the whole filter array, so any other InputFilter on the EditText is
		// dropped.
		if (StringUtils.isNumeric(maxLength)) {
			this.maxLength = Integer.valueOf(maxLength);
			getEditText().setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(this.maxLength) });
		}
	}

	/**
	 * Reports the flag written by setReadOnly.
	 */
	public boolean initParent() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		// Read-only only removes focusability and leaves the view enabled. Any other value, null
		// included, makes it focusable again, also in touch mode.
		if ("true".equalsIgnoreCase(readOnly) || "readonly".equalsIgnoreCase(readOnly)) {
			this.readOnly = true;
			getEditText().setFocusable(false);
		} else {
			this.readOnly = false;
			getEditText().setFocusable(true);
			getEditText().setFocusableInTouchMode(true);
		}
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		// Matched case-insensitively against "true" or "disabled"; anything else, null included,
		// enables the view again.
		if ("true".equalsIgnoreCase(disabled) || "disabled".equalsIgnoreCase(disabled)) {
			this.disabled = true;
			getEditText().setEnabled(false);
		}else{
			this.disabled = false;
			getEditText().setEnabled(true);
		}
	}

	@Override
	public String buildLayout() {
		// The current text serves both as the layout result and as the submitted value.
		return getEditText().getText().toString();
	}

	@Override
	public NameValuePair buildNameValuePair() {
		// Without a source name the field is left out of the submission.
		if (StringUtils.isEmpty(getSource())) {
			return null;
		}
		return new BasicNameValuePair(getSource(), buildLayout());
	}

	@Override
	public boolean isRequiredSatisfied() {
		boolean allowSubmit = true;
		// Without a scope the field always passes; otherwise scope.validate checks the current
		// text.
		if (scope != null) {
			allowSubmit = scope.validate(buildLayout());
		}
		if (!allowSubmit) {
			backgroundReset = true;
		}
		return allowSubmit;
	}
	
	@Override
	protected void applyLabelStyle(StyleMap styles) {
		// Styles go onto the EditText itself, not onto the surrounding container.
		ViewStyler.applySize((View) getEditText(), styles);
		
		ViewStyler.applyMargin(getEditText(), styles);
		
		ViewStyler.applyBackground((View) getEditText(), styles);
		
		ViewStyler.applyBorder((View) getEditText(), styles);
		
		ViewStyler.applyTopSpacing(getEditText(), styles);
	}

	@Override
	public void clearValue() {
		// Only this flag changes, and nothing in this class resets it, so every later focus loss
		// validates.
		validateOnBlur=true;//表单清空后，失去焦点时提示必填
	}

	// //////////////////////事件//////////////////////////////////////////////
	public void setOnChangeScript(final String onChange) {
		// Each call adds another TextWatcher, so after repeated calls the script runs once per
		// registration on every edit; an empty script adds nothing.
		if (StringUtils.isNotEmpty(onChange)) {
			getEditText().addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					try {
						// Fires on programmatic edits too, such as those made by insertText and
						// deleteText.
						callback.evaluateString(EditField.this,
								onChange, "onchange", 0, null);
					} catch (Exception ex) {
						ErrorDialogs.showJsError(page, ex);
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

	public void setOnChangeHandler(final Function onChange) {
		if (onChange != null) {
			// As with setOnChangeScript, listeners accumulate. The function gets no arguments, so
			// it has to read the text itself.
			getEditText().addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

					Log.d("start",""+start);
					Log.d("before",""+before);
					Log.d("count",""+count);
					try {
						onChange.call(
								callback, page, EditField.this, new Object[0]);
					} catch (Exception ex) {
						ErrorDialogs.showJsError(page, ex);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

					Log.d("start",""+start);
					Log.d("count",""+count);
					Log.d("after",""+after);
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}
	
	public void setOnFocusScript(String onFocus) {
		if (StringUtils.isNotEmpty(onFocus)) {
			// A later script or Function replaces the stored handler; empty strings and null are
			// ignored, so a handler can't be removed this way.
			this.onFocusHandler = onFocus;
		}
	}

	public void setOnFocusHandler(Function onFocus) {
		if (onFocus != null) {
			this.onFocusHandler = onFocus;
		}
	}

	public void setOnBlurScript(String onBlur) {
		if (StringUtils.isNotEmpty(onBlur)) {
			// Follows the same rule as the focus setters: it replaces the handler but never clears
			// it.
			this.onBlurHandler = onBlur;
		}
	}
	
	public void setOnBlurHandler(Function onBlur) {
		if (onBlur != null) {
			this.onBlurHandler = onBlur;
		}
	}

	public int getSelectionStart() {
		return getEditText().getSelectionStart();
	}
	
	public void setSelection(int selectionIndex){
		// An index past the current text length makes EditText throw IndexOutOfBoundsException.
		getEditText().setSelection(selectionIndex);
	}

	public void insertText(int start, String text) {
		// start must lie within 0..length of the current text, as Editable.insert requires.
		getEditText().getText().insert(start, text);
	}
	
	public void requestFocus3() {
		getEditText().requestFocus();
	}

	public void clearFocus3() {
		getEditText().clearFocus();
	}

	/**
	 * Same parsing as setMinLines: truncated, with 0 or empty mapped to 3.
	 */
	public void setMaxLines(String maxLines3) {
		int maxLines = 3;
		if (StringUtils.isNotEmpty(maxLines3)) {
			try {
				maxLines = Double.valueOf(maxLines3).intValue();
				if (maxLines == 0) {
					maxLines = 3;
				}
				getEditText().setMaxLines(maxLines);
				this.maxLines = maxLines;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			getEditText().setMaxLines(3);
			this.maxLines = 3;
		}
	}

	/**
	 * Returns 0 until setMaxLines has run, since the field has no initializer.
	 */
	public int getMaxLines() {
		return maxLines;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public EditText getEditText() {
		return editText;
	}

	public void deleteText(int start, int end) {
		// Both bounds must lie within the text, with start not after end, as Editable.delete
		// requires.
		getEditText().getText().delete(start, end);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getEditText()
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the EditText's window token, so it only has an effect while the view is attached to
		// a window.
		imm.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
	}
}
