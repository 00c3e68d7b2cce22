/*
 * Turns the platform date picker dialog into a month picker. It opens on day 3 of the given month,
 * titles itself with the 1-based month and 月, and retitles on each change. After show, it hides
 * the year and day columns, looked up by platform ids inside the first DatePicker found in its
 * window.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

public class MonthPickerDialog extends DatePickerDialog{
	public MonthPickerDialog(Context context,
			OnDateSetListener callBack, int year, int monthOfYear) {
		// monthOfYear is 0-based, so 0 gives the title "1月".
		super(context, callBack, year, monthOfYear, 3);
		setTitle((monthOfYear + 1) + "月");
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int month,
			int day) {
		super.onDateChanged(view, year, month, day);
		setTitle((month + 1) + "月");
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
			// 按系统资源ID隐藏年和日选择列，只保留月选择列
			for (String name : new String[] { "year", "day" }) {
				// When the platform has no such id, getIdentifier returns 0 and that column stays
				// visible.
				int id = datePicker.getResources().getIdentifier(name, "id", "android");
				View column = id != 0 ? datePicker.findViewById(id) : null;
				if (column != null) {
					column.setVisibility(View.GONE);
				}
			}
		}
	}
	 /**
     * 寻找到pickers时返回pickers
     */
    private DatePicker findDatePicker(ViewGroup view) {
        // Depth-first search that returns the first DatePicker found, or null.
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
