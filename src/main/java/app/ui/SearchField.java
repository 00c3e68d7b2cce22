/*
 * A search box with two states: a collapsed box showing tip text, and an inner EditText that holds
 * the real value. Tapping the collapsed box runs the search action, slides the tip aside, then
 * hides the box and opens the keyboard. From then on, regaining focus re-fires the search action
 * through a click. Script handlers can be JavaScript source strings, run with
 * callback.evaluateString, or Rhino Function objects. Any error from a handler is shown through
 * ErrorDialogs. The value read by getValue and submitted by buildNameValuePair is always the inner
 * EditText's current text.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import app.util.ErrorDialogs;
import app.util.ViewStyler;
import cn.fingersoft.liuan.liuan0001.R;
import org.mozilla.javascript.Function;
import util.StringUtils;

public class SearchField extends FormField {
	private RelativeLayout searchBoxInner;
	private RelativeLayout searchBox;
	private EditText searchEdit;
	private TextView tipsView;
	private TextView tipsTwoView;
	private RelativeLayout rootView;
	private EditText editText;
	private ImageButton clearButton;
	private String disabledAttr;
	private String readOnlyAttr;
	/**
	 * Stays at Integer.MAX_VALUE, with no length filter installed, until setMaxLength gets integer
	 * text.
	 */
	private int maxLength = Integer.MAX_VALUE;
	private String hint;
	private String stringValue;
	private boolean readOnly = false;
	private boolean disabled = false;
	private boolean validateOnBlur;
	private Object focusHandler, blurHandler, changeHandler, searchAction;
	/**
	 * Set by a failed isRequiredSatisfied; cleared, and the default edit_text background restored,
	 * when the editor next gains focus.
	 */
	private boolean invalid;
	/**
	 * True until the collapsed search box is first tapped; once false, every later focus gain
	 * clicks the editor and so re-runs the search action.
	 */
	private boolean searchCollapsed = true;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initLayout();
	}

	private void initLayout() {
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		setupDefaults();
	}

	@Override
	protected View createView() {
		rootView = (RelativeLayout) ((Activity) context).getLayoutInflater()
				.inflate(R.layout.searchlayout, null);
		searchBox = (RelativeLayout) rootView.findViewById(R.id.search_box);
		searchEdit = (EditText) searchBox.findViewById(R.id.et_search_keyword);
		tipsView = (TextView) searchBox.findViewById(R.id.tv_search_tips);
		tipsTwoView = (TextView) searchBox
				.findViewById(R.id.tv_search_tips_two);

		searchBoxInner = (RelativeLayout) rootView.findViewById(R.id.searchbox);

		editText = (EditText) searchBoxInner
				.findViewById(R.id.search_src_text);
	
		clearButton = (ImageButton) searchBoxInner.findViewById(R.id.ib_clear_text);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				editText.setText("");
				searchBox.setVisibility(View.VISIBLE);
				
			}
		});

		// Editor
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Validation runs on blur only after clearValue has turned it on.
					if (validateOnBlur)
						isRequiredSatisfied();
				}
				if (!hasFocus) {
					// Puts back the hint that the expand animation cleared.
					editText.setHint(hint);
					try {
						if (blurHandler instanceof String) {
							callback.evaluateString(SearchField.this, (String) blurHandler, "onblur",
									0, null);
						} else if (blurHandler instanceof Function) {
							((Function) blurHandler).call(callback, page,
									SearchField.this, new Object[0]);
						}
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}

				if (hasFocus) {
					if (invalid) {
						editText.setBackgroundResource(android.R.drawable.edit_text);
						invalid = false;
					}
				
				}

				if (hasFocus) {
				
					// performClick fires the editor's click listener, so the search action runs
					// again before the focus handler.
					if (!searchCollapsed) {
						editText.performClick();
					}
					try {
						if (focusHandler instanceof String) {
							callback.evaluateString(SearchField.this, (String) focusHandler, "onfocus",
									0, null);
						} else if (focusHandler instanceof Function) {
							((Function) focusHandler).call(callback, page,
									SearchField.this, new Object[0]);
						}
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		});

		editText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if(searchAction instanceof String) {
						callback.evaluateString(SearchField.this, (String) searchAction,
								"onsearchclick", 0, null);
					}else if (searchAction instanceof Function) {
						((Function) searchAction).call(callback, page,
								SearchField.this, new Object[0]);
					}
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
				
			}
		});
		// Programmatic setText calls also pass through this watcher, so the change handler runs
		// for setStringValue and the clear button as well as for typing.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				if (changeHandler != null) {
					if (changeHandler instanceof String) {
						try {
							callback.evaluateString(SearchField.this, (String) changeHandler, "onchange",
									0, null);

						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					} else if (changeHandler instanceof Function) {
						try {
							((Function) changeHandler).call(callback,
									page, SearchField.this, new Object[0]);

						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// INVISIBLE rather than GONE keeps the button's space, so the text width does not
				// jump as the first character is typed or the last is deleted.
				boolean isEmpty = editText.getText().toString().length() < 1;
				setClearButtonVisible(!isEmpty);

			}
		});

		// The search action runs first; then focus moves to the inner editor, and the tip
		// animation starts.
		searchEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (searchAction instanceof String) {
						callback.evaluateString(SearchField.this,
								(String) searchAction, "onsearchclick", 0, null);
					} else if (searchAction instanceof Function) {
						((Function) searchAction).call(callback, page,
								SearchField.this, new Object[0]);
					}
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}

				editText.requestFocus();
				searchCollapsed = false;
				// Slide the tips text aside, then hide the collapsed box and open the keyboard
				int unit = TypedValue.COMPLEX_UNIT_DIP;
				float value =  25;
				// Converts 25 dp to pixels for the current screen; at a density of 2.0 the tip
				// slides to x = 50 px over one second.
				int tipsx=(int) TypedValue.applyDimension(unit, value, context
						.getResources().getDisplayMetrics());
				ObjectAnimator searchBoxAnim = ObjectAnimator.ofFloat(
						tipsView, "x",tipsx);
				AnimatorSet set = new AnimatorSet();
				set.setDuration(1000);
				set.playTogether(searchBoxAnim);
				set.start();
				set.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						// The collapsed box is hidden only after the slide finishes, so the tip
						// movement stays visible until then.
						searchBox.setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) editText
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
						// The hint is cleared while typing and restored from the stored hint on
						// blur.
						editText.setHint("");
					}
				});
			
			}
		});

		return rootView;
	}

	protected void setClearButtonVisible(boolean show) {
		if (show) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void applyLabelStyle(StyleMap style) {

		ViewStyler.applyTextStyle(tipsView, style);
		ViewStyler.applyTextStyle(tipsTwoView, style);
		ViewStyler.applyTextStyle(editText, style);
		ViewStyler.applyTextStyle(searchEdit, style);
		ViewStyler.applyBackgroundStyle(searchEdit, style);
		ViewStyler.applyBackgroundStyle(editText, style);
		applyTintColor(style);
	}

	private void applyTintColor(StyleMap style) {
		String color = style.get("tint-color");
		// An unparseable colour is caught and logged, and the container backgrounds keep their
		// previous colour.
		if (StringUtils.isNotBlank(color)) {
			try {
				searchBox.setBackgroundColor(ViewStyler.parseColor(color));
				searchBoxInner.setBackgroundColor(ViewStyler.parseColor(color));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	private void setupDefaults() {

	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLengthText) {
		// Non-integer text is ignored and leaves the previous limit in place.
		if (!StringUtils.isInteger(maxLengthText)) {
			return;
		}
		this.maxLength = Integer.valueOf(maxLengthText);
		// This replaces any existing input filters on the editor with this single length filter.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readonly) {
		this.readOnlyAttr = readonly;
		// Both "true" and "readonly" are matched in any letter case; any other value, null
		// included, makes the field editable.
		if ("true".equalsIgnoreCase(readonly)
				|| "readonly".equalsIgnoreCase(readonly)) {
			readOnly = true;
			// In Android, setFocusable(false) also clears focusability in touch mode.
			editText.setFocusable(false);
		} else {
			readOnly = false;
			editText.setFocusable(true);
			// setFocusable(true) does not restore touch-mode focusability, so that has to be set
			// separately.
			editText.setFocusableInTouchMode(true);
		}
	}

	public boolean isDisabled() {
		return this.disabled;
	}

	public void setDisabled(String disabled) {
		this.disabledAttr = disabled;
		// Both "true" and "disabled" are matched in any letter case; any other value, null
		// included, re-enables the editor.
		if ("true".equalsIgnoreCase(disabled)
				|| "disabled".equalsIgnoreCase(disabled)) {
			this.disabled = true;
			editText.setEnabled(false);
		} else {
			this.disabled = false;
			editText.setEnabled(true);
		}
	}

	// Turns on validation whenever the input loses focus
	@Override
	public void clearValue() {
		validateOnBlur = true;
	}

	@Override
	public boolean isRequiredSatisfied() {
		boolean valid = true;
		if (scope != null) {
			valid = scope.validate(getValue());

		} else {

			valid = true;
		}
		if (!valid) {
			invalid = true;

		}

		return valid;
	}

	@Override
	public NameValuePair buildNameValuePair() {
		// Returns null when the field has no source name; otherwise it pairs that name with the
		// live editor text.
		if (StringUtils.isEmpty(getSource())) {
			return null;
		} else {
			return new BasicNameValuePair(getSource(), getValue());
		}
	}

	public void setOnFocus(String script) {
		// Empty or null scripts are ignored, so the previously set handler stays in place.
		if (StringUtils.isNotEmpty(script)) {
			focusHandler = script;
		}
	}

	public void setOnFocus(Function handler) {
		if (handler != null) {
			focusHandler = handler;
		}
	}

	public void setOnBlur(String script) {
		if (StringUtils.isNotEmpty(script)) {
			blurHandler = script;
		}
	}

	public void setOnBlur(Function handler) {
		if (handler != null) {
			blurHandler = handler;
		}
	}

	public void setOnChange(String script) {
		// Unlike the focus and blur setters, this assigns without checking, so passing null
		// removes the change handler.
		changeHandler = script;
	}

	public void setOnChange(Function handler) {
		changeHandler = handler;
	}

	@Override
	public void setStringValue(String newVal) {
		// Apart from the empty string, a value is accepted only when StringUtils.isNotEmpty
		// accepts it. An accepted value switches to the second tip view and hides the collapsed
		// box.
		if (StringUtils.isNotEmpty(newVal) || "".equals(newVal)) {

			stringValue = newVal;
			tipsTwoView.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.GONE);
			searchBox.setVisibility(View.GONE);
			editText.setText(newVal);
		}
	}

	@Override
	public String getValue() {
		return editText.getText().toString();
	}

	public String getHint() {
		// String.valueOf turns a missing hint into the text "null".
		return String.valueOf(editText.getHint());
	}

	public void requestInputFocus() {
		editText.requestFocus();
	}

	public void clearInputFocus() {
		editText.clearFocus();
	}

	public void setHint(String hint) {
		// The hint is always stored for restoring on blur. A whitespace-only hint such as " " is
		// stored but not shown here, because it is neither non-blank nor exactly empty.
		this.hint = hint;
		if (StringUtils.isNotBlank(hint) || "".equals(hint)) {
			editText.setHint(hint);
			tipsView.setHint(hint);
			tipsTwoView.setHint(hint);
		}
	}

	@Override
	public void setClickHandler(Object clickHandler) {
		this.clickHandler = clickHandler;
		// Making the editor focusable here, unless the field is read-only, lets it take focus so
		// the keyboard's search action can reach the listener installed by setSearchAction.
		editText.setFocusable(!readOnly);

	
	}
	public void setSearchAction(final Object searchAction) {
		// Each call installs a new editor-action listener, replacing any earlier one.
		this.searchAction = searchAction;
		editText.setFocusable(!readOnly);

		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search key is handled. Returning false for other actions
				// leaves their default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) editText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					// A click handler takes priority over the search action. Whichever is used, an
					// empty script or a handler that is neither String nor Function submits the
					// parent form. For example, with both handlers null, the search key submits
					// the form.
					if (clickHandler != null) {
						if (clickHandler instanceof String) {
							String code = String.valueOf(clickHandler);
							if (StringUtils.isNotEmpty(code)) {
								try {
									callback.evaluateString(SearchField.this, code,
											"onclick", 0, null);
								} catch (Exception e) {
									ErrorDialogs.showJsError(page, e);
								}
							} else {
								if (parentForm != null) {
									parentForm.submit();
								}
							}
						} else if (clickHandler instanceof Function) {
							Function handler = (Function) clickHandler;
							try {
								handler.call(callback, page, SearchField.this, new Object[0]);

							} catch (Exception e) {
								ErrorDialogs.showJsError(page, e);
							}
						} else {
							if (parentForm != null) {
								parentForm.submit();
							}
						}
					}else {
						
						if (searchAction instanceof String) {
							String code = String.valueOf(searchAction);
							if (StringUtils.isNotEmpty(code)) {
								try {
									callback.evaluateString(SearchField.this, code,
											"onsearchclick", 0, null);
								} catch (Exception e) {
									ErrorDialogs.showJsError(page, e);
								}
							} else {
								if (parentForm != null) {
									parentForm.submit();
								}
							}
						} else if (searchAction instanceof Function) {
							Function handler = (Function) searchAction;
							try {
								handler.call(callback, page, SearchField.this, new Object[0]);

							} catch (Exception e) {
								ErrorDialogs.showJsError(page, e);
							}
						} else {
							if (parentForm != null) {
								parentForm.submit();
							}
						}

					}
					return true;
				}
				return false;
			}

		});

	}

}
