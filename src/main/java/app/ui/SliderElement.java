/*
 * Exposes a Sli slider as a script-driven form field whose value is the slider position as decimal
 * text. createView builds the slider from the R.xml.attributes attribute set, with a 0 to 100
 * range and a focus listener. On losing focus the listener calls isRequiredSatisfied if clearValue
 * has run, then runs the blur handler. On gaining focus it runs the focus handler, then the click
 * handler. Handlers may be script strings evaluated with this element as scope or Rhino Functions,
 * and their errors go to ErrorDialogs. Setters read string attributes such as max, min, disabled,
 * readonly and shownumber.
 */
package app.ui;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;

import cn.fingersoft.liuan.liuan0001.R;

import com.gc.materialdesign.utils.Sli;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.util.ErrorDialogs;
import app.util.UiUtils;
import app.util.ViewStyler;
import org.mozilla.javascript.Function;
import util.StringUtils;

public class SliderElement extends FormField{
	/**
	 * Set only by clearValue; after that, every blur calls isRequiredSatisfied.
	 */
	private boolean dirty;
	private Object blurListener;
	private Object focusListener;
	private Sli slider; 
	protected boolean disabled = false;
	private int maxValue = Integer.MAX_VALUE;
	protected boolean readOnly = false;
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();
	}
	
	private void init() {
		
	}
	@Override
	protected View createView() {
		// The outer container is sized here before the slider exists; createView returns the
		// slider, not the container.
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		Resources res = page.getContext().getResources();
		// The slider is constructed with an AttributeSet read from the app's XML resource rather
		// than with context alone.
		XmlResourceParser xmlResourceParser = res.getXml(R.xml.attributes);
		AttributeSet attributeSet = Xml.asAttributeSet(xmlResourceParser);
		
		slider = new Sli(context,attributeSet);
		slider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		slider.setBackgroundColor(Color.GREEN);
		// Default range is 0 to 100 until setMax or setMin change it; maxValue stays
		// Integer.MAX_VALUE until setMax is called.
		slider.setMax(100);
		slider.setMin(0);
		slider.setPadding(UiUtils.dpToPx(context, 3), 0, UiUtils.dpToPx(context, 3), 0);
		slider.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && dirty) {
					isRequiredSatisfied();
				}
				if (!hasFocus) {
					try {
						if (blurListener instanceof String) {
							callback.evaluateString(SliderElement.this, (String) blurListener, "onblur", 0, null);
						} else if (blurListener instanceof Function) {
							((Function) blurListener).call(callback, page, SliderElement.this, new Object[]{});
						}
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
				if (hasFocus) {
					try {
						if (focusListener instanceof String) {
							callback.evaluateString(SliderElement.this, (String) focusListener, "onfocus", 0, null);
						} else if (focusListener instanceof Function) {
							((Function) focusListener).call(callback, page, SliderElement.this, new Object[]{});
						}
						if (clickHandler instanceof String) {
							callback.evaluateString(SliderElement.this, (String) clickHandler, "onclick", 0, null);
						} else if (clickHandler instanceof Function) {
							((Function) clickHandler).call(callback, page, SliderElement.this, new Object[]{});
						}
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		});
		return slider;
	}
	/**
	 * On each change the new value is first stored through setStringValue, which caps it at the
	 * slider maximum, and then the listener is called with no arguments. The listener must be
	 * non-null.
	 */
	public void setOnValueChangeListener(final Function listener){
		getSlider().setOnValueChangedListener(new Sli.OnValueChangedListener() {
			
			@Override
			public void onValueChanged(int value) {
				setStringValue(value+"");
				try{
					listener.call(callback, page, SliderElement.this, new Object[]{});
				}catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		});
	}
	@Override
	protected void applyLabelStyle(StyleMap props) {
		applyStyle(props);
	}
	private void applyStyle(StyleMap props){
		String tintColor = props.get("tint-color");
		if (StringUtils.isNotBlank(tintColor)) {
			try {
				
				// tint-color sets the slider background. A NumberFormatException from parsing it
				// is printed, and the redraw nudge is skipped.
				slider.setBackgroundColor(ViewStyler.parseColor(tintColor));
				// nudge the value so the slider redraws with the new color
				slider.setValue(slider.getValue()-1);
				slider.setValue(slider.getValue()+1);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void clearValue() {
		
		dirty = true;
	}

	@Override
	public boolean isRequiredSatisfied() {
		// Validates the current value text through scope; with no scope the field always passes.
		return scope != null ? scope.validate(buildLayout()) : true;
	}

	@Override
	public NameValuePair buildNameValuePair() {
		return StringUtils.isBlank(getSource()) ? null : new BasicNameValuePair(getSource(), buildLayout());
	}

	@Override
	public void setStringValue(String formatedValue) {
		// Blank input leaves the slider alone. Non-numeric input falls back to 0, and values above
		// the maximum are capped. With max 100, "250" sets 100, "abc" sets 0, and "" changes
		// nothing.
		int value = 0;
		if (StringUtils.isNotBlank(formatedValue)) {
			try {
				value = Integer.parseInt(formatedValue);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			value = value>slider.getMax()?slider.getMax():value;
			getSlider().setValue(value);
		}
	}

	@Override
	public String buildLayout() {
		// The int is turned into decimal text, so 42 gives "42".
		String rv = getSlider().getValue()+"";
		if(!StringUtils.isNotBlank(rv))return "";
		return rv;
	}
	
	
	public void setFocusListener(Function focusListener) {
		if (focusListener != null) {
			this.focusListener = focusListener;
		}
	}
	public void requestFocus2() {
		getSlider().requestFocus();
	}
	public void setOnBlurListener(Function blurListener) {
		if (blurListener != null) {
			this.blurListener = blurListener;
		}
	}
	public void clearFocus2() {
		getSlider().clearFocus();
	}
	/**
	 * Strings that StringUtils.isNumeric rejects are ignored, and the previous maximum stays in
	 * place.
	 */
	public void setMax(String max){
		 if (StringUtils.isNumeric(max)) {
			maxValue = Integer.valueOf(max);
			getSlider().setMax(maxValue);
		}
	}
	public int getMax(){
		return maxValue;
	}
	public void setMin(String min){
		if (StringUtils.isNumeric(min)) {
			int minValue = Integer.valueOf(min);
			getSlider().setMin(minValue);
		}
	}
	
	
	/**
	 * Unlike ButtonElement, any text other than true, disabled or false, in any case, leaves the
	 * current state unchanged.
	 */
	public void setDisabled(String disabled) {
		if ("true".equalsIgnoreCase(disabled) || "disabled".equalsIgnoreCase(disabled)) {
			this.disabled = true;
			getSlider().setEnabled(false);
		} else if ("false".equalsIgnoreCase(disabled)) {
			this.disabled = false;
			getSlider().setEnabled(true);
		}
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setReadOnly(String readOnly) {
		// Read-only is recorded in readOnly; the slider stays locked while it is read-only or
		// disabled.
		this.readOnly = "true".equalsIgnoreCase(readOnly) || "readonly".equalsIgnoreCase(readOnly);
		// For example, after setDisabled("true"), setReadOnly("false") still leaves the slider
		// disabled.
		getSlider().setEnabled(!disabled && !this.readOnly);
	}
	public boolean isReadOnly() {
		return readOnly;
	}
	public Sli getSlider() {
		return slider;
	}
	/**
	 * Any text other than "true" or "shownumber", in any case, hides the number indicator.
	 */
	public void setShowNumber(String shown){
		if ("true".equalsIgnoreCase(shown) || "shownumber".equalsIgnoreCase(shown)) {
			slider.setShowNumberIndicator(true);
		} else {
			slider.setShowNumberIndicator(false);
		}
	}

}
