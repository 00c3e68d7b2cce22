/*
 * Text input that asks for the numeric keyboard with decimal point and sign allowed, applied after
 * the base jsConstructor has run.
 */
package app.ui;

import android.text.InputType;

public class NumberInputWidget extends TextInputWidget {
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		setNumericInputType();
	}
	private void setNumericInputType(){
		getEditText().setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
	}
}
