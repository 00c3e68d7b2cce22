/*
 * Turns the platform date picker dialog into a year-and-month picker. It opens on day 3 and titles
 * itself as year, 年, 1-based month, 月, retitling on each change. After show, it hides only the day
 * column, found by platform id in the first DatePicker of its window.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class YearMonthPickerDialog extends DatePickerDialog {
	
	public YearMonthPickerDialog(Context context, OnDateSetListener callBack, int year,
								 int monthOfYear) {
		super(context, callBack, year, monthOfYear, 3);
		// monthOfYear 11 puts 12月 after the year in the title.
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}	
	
	@Override
	public void onDateChanged(DatePicker view, int year, int month,
			int day) {
		super.onDateChanged(view, year, month, day);
		setTitle(year + "年" + (month + 1) + "月");
	}
	
	/**
	 * 重写方法
	 */
	@Override
	public void show() {
		super.show();
		// 查找对话框中的DatePicker
		DatePicker datePicker = findDatePicker((ViewGroup) this.getWindow().getDecorView());
		if (datePicker != null) {
			// 按系统资源ID获得日选择列
			int dayId = datePicker.getResources().getIdentifier("day", "id", "android");
			View day = dayId != 0 ? datePicker.findViewById(dayId) : null;
			// 隐藏日选择列
			if (day != null) {
				day.setVisibility(View.GONE);
			}
		}
	}
	 /**
	 * 寻找到pickers时返回pickers
	 */
	private DatePicker findDatePicker(ViewGroup view) {
		// Depth-first search returning the first DatePicker found, or null when none exists.
		if (view != null) {
			View datePicker;
			int count = view.getChildCount();
			for (int i = 0; i < count; i++) {
				datePicker = view.getChildAt(i);
				if (datePicker instanceof DatePicker) {
					return (DatePicker) datePicker;
				} else if (datePicker instanceof ViewGroup) {
					datePicker = findDatePicker((ViewGroup) datePicker);
					if (datePicker != null) {
						return (DatePicker) datePicker;
					}
				}

			}
		}
		return null;
	}
}
