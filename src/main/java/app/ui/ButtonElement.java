/*
 * Wraps an Android Button as a script-driven form field whose value is its label text.
 * jsConstructor applies a default font size, and createView builds the button itself. A click runs
 * the handler given to setClickHandler: a script string is evaluated with this element as scope,
 * and a Rhino Function is called with the page as scope and this element as this. Handler errors
 * go to ErrorDialogs instead of propagating, and the parent form is submitted afterwards when one
 * is set.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.util.ErrorDialogs;
import app.util.ViewStyler;
import org.mozilla.javascript.Function;
import util.StringUtils;

public class ButtonElement extends FormField {
	private boolean disabled = false;
	private Button button;
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initParent();
	}
	/**
	 * 模拟的构建界面操作；界面操作衍生自MapWidget类，内容在此方法中进行
	 */
	@Override
	protected View createView() {
		ViewGroup.LayoutParams wrapLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// setStringValue, buildLayout, applyLabelStyle and setClickHandler all dereference button,
		// so they need createView to have run first.
		button = new Button(context);
		button.setLayoutParams(wrapLayoutParams);
		return button;
	}
    
	private void initParent() {
		applyDefaultStyle();
	}

	private void applyDefaultStyle() {
		addPropertiesFrom("font-size:16");
	}

	public boolean isDisabled() {
		return disabled;
	}
    
	/**
	 * Only "true" or "disabled", in any case, disables; any other text, including null, enables
	 * again.
	 */
	public void setDisabled(String disabledStr) {
		if ("true".equalsIgnoreCase(disabledStr) || "disabled".equalsIgnoreCase(disabledStr)) {
			this.disabled = true;
			this.getContentView().setEnabled(false);
		} else {
			this.disabled = false;
			this.getContentView().setEnabled(true);
		}
	}

	@Override
	public void setStringValue(String formatedValue) {
		// The value is kept only as the button's label, which buildLayout reads back, so setting
		// "Save" makes the submitted value "Save".
		button.setText(formatedValue);
	}
	@Override
	public String buildLayout(){
		return button.getText().toString();
	}

	@Override
	protected void applyLabelStyle(StyleMap props) {
		ViewStyler.applyLayoutStyle((View) button, props);
		ViewStyler.applyBoxStyle(button, props);
		ViewStyler.applyViewStyle((View) button, props);
	}

	@Override
	public NameValuePair buildNameValuePair() {
		return StringUtils.isBlank(getSource()) ? null
				: new BasicNameValuePair(getSource(), buildLayout());
	}

	@Override
	public boolean isRequiredSatisfied() {
		// A button has nothing to fill in, so it always reports the required check as met.
		return true;
	}
	@Override
	public void setClickHandler(final Object handler) {
		this.button
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A blank script string does nothing, and so does a handler that is
						// neither a String nor a Function, but the submit below still follows.
						if(handler instanceof String){
							String eventHandler = String.valueOf(handler);
							if(StringUtils.isNotBlank(eventHandler)){
								try {
									callback.evaluateString(ButtonElement.this, eventHandler, "onclick", 0, null);
								} catch (Exception e) {
									ErrorDialogs.showJsError(page, e);
								}
							}
						}else if(handler instanceof Function){
							Function x = (Function)handler;
							try {
								x.call(callback, page, ButtonElement.this, new Object[]{});
							} catch (Exception e) {
								ErrorDialogs.showJsError(page, e);
							}
						}
						// After the handler runs, whether or not it failed, the parent form is
						// submitted.
						if(parentForm != null){
							parentForm.submit();
						}
					}
				});
	}

	@Override
	public void clearValue() {
	}
}
