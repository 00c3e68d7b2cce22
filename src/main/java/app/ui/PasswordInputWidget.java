package app.ui;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

public class PasswordInputWidget extends TextInputWidget {
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		setPasswordInputType();
	}

	private void setPasswordInputType() {
		// The text class and password variation are set here. The transformation method is what actually masks
		// the characters.
		getEditText()
				.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
}
