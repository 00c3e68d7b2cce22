package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class YearMonthPickerDialog extends DatePickerDialog {
	
	public YearMonthPickerDialog(Context context, OnDateSetListener callBack, int year,
								 int monthOfYear) {
		// Day is fixed at 3 so changing the month never produces a date that does not exist.
		super(context, callBack, year, monthOfYear, 3);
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
			// 获得各选择列所在的容器
			ViewGroup vg = (ViewGroup) (((ViewGroup) datePicker.getChildAt(0))
					.getChildAt(0));
			// 隐藏第三个选择列
			vg.getChildAt(2).setVisibility(View.GONE);
		}
	}
	 /**
	 * 寻找到pickers时返回pickers
	 */
	private DatePicker findDatePicker(ViewGroup view) {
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
