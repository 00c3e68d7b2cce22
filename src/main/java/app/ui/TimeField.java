/*
 * A text field whose value comes only from a 24-hour TimePickerDialog, opened at the current time.
 * The picked hour and minute are put into a calendar set to now. That calendar is then formatted
 * with timeFormat, "HH:mm:ss" by default, so the date and seconds come from the moment of picking.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import util.StringUtils;

public class TimeField extends TextInputWidget {

	private String timeFormat = "HH:mm:ss";
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Calendar cal = new GregorianCalendar();
			cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
			cal.set(Calendar.MINUTE, minute);
			SimpleDateFormat sdf;
			try {
				// An invalid pattern makes SimpleDateFormat throw. The exception is caught and
				// logged, and the text stays unchanged.
				sdf = new SimpleDateFormat(timeFormat);
				setStringValue(sdf.format(cal.getTime()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initPicker();
	}

	private void initPicker() {
		// Turning off focus hides the keyboard and cursor, so taps go to the click listener, which
		// opens the picker unless the field is read-only.
		this.getEditText().setFocusable(false);
		this.getEditText().setCursorVisible(false);
		this.getEditText().setClickable(true);
		this.getEditText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isReadOnly()) {
					showTimePicker();
				}
			}
		});
	}

	@Override
	public void setStringValue(String value) {
		getEditText().setText(value);
	}

	public String getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(String timeFormat) {
		// An empty or null pattern is ignored, keeping the previous one.
		if (StringUtils.isNotEmpty(timeFormat)) {
			this.timeFormat = timeFormat;
		}
	}

	@Override
	public boolean isRequiredSatisfied() {
		return super.isRequiredSatisfied();
	}
	

	private void showTimePicker() {
		Calendar cal = Calendar.getInstance();
		TimePickerDialog timePickerDialog = new TimePickerDialog(context,
				timeSetListener, cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE), true);
		timePickerDialog.setTitle("选择时间");
		timePickerDialog.show();
	}
}
