/*
 * Turns a text field into a tap-to-pick date input. jsConstructor makes the edit text
 * non-focusable and clickable, and a tap (unless read-only) opens MonthPickerDialog,
 * YearMonthPickerDialog or DatePickerDialog, seeded from the current text parsed with dateFormat.
 * The chosen date comes back through dateSetListener, which formats it with monthFormat,
 * yearMonthFormat or dateFormat and writes it into the edit text. monthOnly is checked before
 * yearMonthOnly in both places, so when both are "true" the month path wins. setDateFormat reads
 * both flags, so they must be set before it for the short formats to be adjusted.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import util.StringUtils;

public class DateInputWidget extends TextInputWidget {
	/**
	 * 格式化字符串,默认是yyyy-MM-dd
	 */
	private String dateFormat = "yyyy-MM-dd";
	/**
	 * Used only when yearMonthOnly is "true"; setDateFormat may replace it with the "yyyy年MM月"
	 * form.
	 */
	private String yearMonthFormat = "yyyy-MM";// 年月格式化参数
	/**
	 * Used only when monthOnly is "true"; setDateFormat may replace it with the "MM月" form.
	 */
	private String monthFormat = "MM"; // 月格式化参数
	/**
	 * Only the exact string "true" turns a mode on; null or any other value leaves the full-date
	 * path in use.
	 */
	private String monthOnly;
	private String yearMonthOnly;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		showPickerSetup();
	}

	@Override
	public void setStringValue(String initialValue) {
		// Writes the text directly; the picker listener also calls this to store the chosen,
		// formatted date.
		this.getEditText().setText(initialValue);
	}

	private void showPickerSetup() {
		// Not focusable, so a tap never brings up the keyboard and the click listener is the only
		// way to change the value.
		getEditText().setFocusable(false);
		getEditText().setCursorVisible(false);
		getEditText().setClickable(true);
		getEditText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isReadOnly()) {
					showPicker();
				}
			}
		});
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		// A blank format is ignored and the previous format stays.
		if (StringUtils.isNotBlank(dateFormat)) {
			/**
			 * 如果年月标    " yearMonthOnly" = 'true'
			 * 并且输入的日期格式   'yyyy年MM月dd日'
			 * 则日期=  'yyyy年MM月'
			 */
			if (yearMonthOnly != null && yearMonthOnly.equals("true")) {
				// Only this exact pattern derives a short format; any other pattern leaves
				// yearMonthFormat and monthFormat at their current values, defaulting to "yyyy-MM"
				// and "MM".
				if (dateFormat.equals("yyyy年MM月dd日")) {
					yearMonthFormat = "yyyy年MM月";
				}
			}
			/**
			 * 如果月标    " monthOnly" = 'true'
			 * 并且输入的日期格式   'yyyy年MM月dd日'
			 * 则日期=  'MM月'
			 */
			if (monthOnly != null && monthOnly.equals("true")) {
				if (dateFormat.equals("yyyy年MM月dd日")) {
					monthFormat = "MM月";
				}
			}
			this.dateFormat = dateFormat;
		}
	}

	@Override
	public boolean isRequiredSatisfied() {
		return super.isRequiredSatisfied();
	}

	private void showPicker() {
		Calendar c = Calendar.getInstance();
		// Starts from the current date; non-blank text is parsed with dateFormat, and a parse
		// failure is only printed, so the picker opens on today. In month-only mode, for example,
		// text like "03" cannot be parsed with "yyyy-MM-dd", so the picker opens on today.
		if (StringUtils.isNotBlank(this.getValue())) {
			String date = this.getValue();
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			try {
				c.setTime(sdf.parse(date.trim()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		DatePickerDialog datePickerDialog = null;
		/**
		 * <dateTime name= '' monthOnly = 'true'> 月标为true,弹出月份选择窗口
		 */
		if ("true".equals(monthOnly)) {
			datePickerDialog = new MonthPickerDialog(context, dateSetListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH));
			/**
			 * 年月标为true,弹出年月选择窗口
			 * <dataTime name='' yearMonthOnly='true'>
			 */
		} else if ("true".equals(yearMonthOnly)) {
			datePickerDialog = new YearMonthPickerDialog(context,
					dateSetListener, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH));
		} else {
			datePickerDialog = new DatePickerDialog(context, dateSetListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			// Only the full-date dialog gets a title here.
			datePickerDialog.setTitle("选择日期");
		}
		datePickerDialog.show();
	}

	/**
	 * One listener serves all three dialogs; it picks the format with the same flag order that
	 * showPicker uses.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			/**
			 * 月选择器的时候
			 */
			if ("true".equals(monthOnly)) {
				Calendar c = new GregorianCalendar();
				// monthOfYear is zero-based like Calendar.MONTH, so picking the third month passes
				// 2 and "MM" formats it as "03"; the time-of-day fields keep the current time.
				c.set(year, monthOfYear, dayOfMonth);
				SimpleDateFormat sdf;
				try {
					// An invalid pattern makes SimpleDateFormat throw; the error is printed and
					// the field keeps its old text.
					sdf = new SimpleDateFormat(monthFormat);
					DateInputWidget.this.setStringValue(sdf.format(c.getTime()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				/**
				 * 年月选择器的时候
				 */
			} else if ("true".equals(yearMonthOnly)) {
				Calendar c = new GregorianCalendar();
				c.set(year, monthOfYear, dayOfMonth);
				SimpleDateFormat sdf;
				try {
					sdf = new SimpleDateFormat(yearMonthFormat);
					DateInputWidget.this.setStringValue(sdf.format(c.getTime()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				/**
				 * 年月日的时候
				 */
				Calendar c = new GregorianCalendar();
				c.set(year, monthOfYear, dayOfMonth);
				SimpleDateFormat sdf;
				try {
					sdf = new SimpleDateFormat(dateFormat);
					DateInputWidget.this.setStringValue(sdf.format(c.getTime()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	public void setMonthOnly(String string) {
		monthOnly = string;
	}

	/**
	 * Returns the raw flag string, not a boolean.
	 */
	public String isMonthOnly() {
		return monthOnly;
	}

	public void setYearMonthOnly(String string) {
		yearMonthOnly = string;
	}

	public String isYearMonthOnly() {
		return yearMonthOnly;
	}
}
