/*
 * Date-time input that opens DateTimePickerDialog on tap instead of the keyboard. Before the
 * dialog is shown, the current text is converted: with the default "yyyy-MM-dd HH:mm" format it is
 * parsed and reformatted as "yyyy年MM月dd日HH点mm分", and with any other format it is passed unchanged.
 * The dialog is given that text, the format and the edit text to show its result in.
 */
package app.ui;

import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.StringUtils;
import app.util.DateTimePickerDialog;

public class DateTimeInputWidget extends TextInputWidget {
	/**
	 * Both are fields, so they keep their last values between openings; a blank field or a failed
	 * parse reuses the earlier result.
	 */
	String formattedText;
	Date date;
	/**
	 * 格式化字符串
	 */
	private String format = "yyyy-MM-dd HH:mm";

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initPicker();
	}

	private void initPicker() {
		getEditText().setFocusable(false);
		getEditText().setCursorVisible(false);
		getEditText().setClickable(true);
		getEditText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isReadOnly()) {
					showDateTimePicker();
				}
			}
		});
	}

	@Override
	public void setStringValue(String initialValue) {
		this.getEditText().setText(initialValue);
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		if (StringUtils.isNotBlank(format)) {
			// A blank format is ignored and the previous format stays.
			this.format = format;
		}
	}

	@Override
	public boolean isRequiredSatisfied() {
		return super.isRequiredSatisfied();
	}

	private void showDateTimePicker() {
		if (StringUtils.isNotBlank(this.getValue())) {
			/**
			 * 标签输入为"yyyy-MM-dd HH:mm" 显示为yyyy年MM月dd日HH点mm分"格式
			 */
			if (this.format.equals("yyyy-MM-dd HH:mm")) {
				SimpleDateFormat inputformat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				try {
					// A parse failure is only printed; date then keeps whatever value an earlier
					// opening left in it.
					date = inputformat.parse(this.getValue());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (date != null) {
					formattedText = new SimpleDateFormat("yyyy年MM月dd日HH点mm分")
							.format(date);
				}
			} else {
				formattedText = this.getValue();
			}
		}
		DateTimePickerDialog dateTime = new DateTimePickerDialog(page
				.getActivity(), formattedText, format);
		dateTime.showDialog(getEditText());
	}
}
