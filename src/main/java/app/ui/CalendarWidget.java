/*
 * Renders a month-grid calendar for a script-driven form. createView builds the empty frame, and
 * getView then fills in the header and a fixed grid of 6 by 7 day cells and positions the calendar
 * on a month. Once positioned, monthCalendar holds the first date shown in the grid, while the
 * month and year fields hold the month being displayed. refreshCells walks gridCalendar forward
 * from monthCalendar to set each cell's day, today, weekend, selection, start and mark flags.
 * Taps, long presses and month navigation update this shared state and then run script callbacks,
 * given either as source text or as Rhino Function objects.
 */
package app.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.CalendarUtil;
import app.util.ErrorDialogs;
import app.util.UiUtils;
import cn.brinelin.msm.application.PhoneInfo;
import cn.brinelin.msm.view.DateWidgetDayCell;
import cn.brinelin.msm.view.DateWidgetDayHeader;
import cn.fingersoft.liuan.liuan0001.R;
import org.mozilla.javascript.Function;
import util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarWidget extends BaseFormItem {

	private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Text of the last tapped day, formatted with dateFormat; it is written only by the click
	 * handlers and setSelectedDate and is never read back into selectedCalendar.
	 */
	private String selectedDate;
	/**
	 * Like the other two callback fields, this holds either a String of script source or a Rhino
	 * Function; any other type, including null, makes the handler skip the callback.
	 */
	private Object selectCallback;
	private Object monthChangeCallback;
	/**
	 * Filled in row-major order by createDayRow, so index i is the day i days after the grid start
	 * used by refreshCells; fillWeeks clears it before building 42 cells.
	 */
	private ArrayList<DateWidgetDayCell> dayCells = new ArrayList<DateWidgetDayCell>();
	private RelativeLayout topControls;
	/**
	 * Each entry is compared as an exact string against the yyyy-MM-dd form of each cell, so it
	 * must be zero-padded in that pattern to match.
	 */
	private List<String> markedDates;
	/**
	 * Optional yyyy-MM-dd date; when set, it decides which month opens first and which cell is
	 * flagged as the start day.
	 */
	private String startDate;
	private Object longClickCallback;
	private String screenWidth;
	private String density;

	@Override
	public void jsConstructor(String name) {
		super.jsConstructor();
	}

	/**
	 * Calendar weekday constant for the first grid column; createView resets it to SUNDAY, and
	 * updateMonthStart handles only SUNDAY and MONDAY.
	 */
	private int firstDayOfWeek = 1;

	@Override
	protected void applyLabelStyle(StyleMap newData) {
		// disable automatic styling for label
	}

	/**
	 * Builds the outer container and the empty header and grid holders; density must be read here
	 * because createLayout2 and the later header and cell builders choose mdpi-specific padding
	 * and sizes from it.
	 */
	@Override
	protected View createView() {
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		firstDayOfWeek = java.util.Calendar.SUNDAY;
		density = PhoneInfo.getInstance().getDensity();
		View view = createLayout2();
		return view;
	}

	private LinearLayout createLayout(int orientation) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(orientation);
		return layout;
	}

	/**
	 * Inflates the title row with the previous and next buttons and stacks the weekday header
	 * under it inside the given RelativeLayout, which is topControls.
	 */
	private void initHeader(RelativeLayout headerLayout) {
		// 自适应高度
		int $43;
		if (screenWidth != null) {
			$43 = (int) (Double.valueOf(screenWidth) * 43 / 320);
		} else {
			$43 = 43;
		}
		int height_43 = UiUtils.dpToPx(context, $43);

		LinearLayout mygridLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.caendar_header, null);

		myDate = (TextView) mygridLayout.findViewById(R.id.myDate);

		btnBack = (Button) mygridLayout.findViewById(R.id.btnMonthPrev);
		btnNext = (Button) mygridLayout.findViewById(R.id.btnMonthNext);

		// Navigation moves the grid first and fires the callback afterwards, so a month-change
		// script that reads getYearMonth sees the new month.
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				previousMonth();
				fireMonthChange();
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextMonth();
				fireMonthChange();
			}
		});
		RelativeLayout.LayoutParams lp_center1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);// 全局布局

		headerLayout.setBackgroundResource(R.drawable.imag_top_bg);

		if ("mdpi".equalsIgnoreCase(density)) {
			headerLayout.setPadding(0, 10, 0, 5);
		} else {
			headerLayout.setPadding(0, 10, 0, 0);
		}

		lp_center1.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp_center1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout.LayoutParams lp_center2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);// 全局布局
		headerLayout.addView(mygridLayout, lp_center1);

		lp_center2.addRule(RelativeLayout.BELOW, R.id.lcalendar);
		View weekdayLayout = createWeekdayHeader();
		((LinearLayout) weekdayLayout).setWeightSum(1.0F);
		headerLayout.addView(weekdayLayout, lp_center2);
	}

	Button btnBack = null;
	TextView myDate = null;
	Button btnNext = null;

	LinearLayout gridLayout = null;
	/**
	 * monthCalendar is the grid start, todayCalendar is reset in prepareCalendar, gridCalendar is
	 * stepped one day per cell in refreshCells, and selectedCalendar holds the chosen day, where a
	 * time of exactly 0 means no selection.
	 */
	private Calendar monthCalendar = Calendar.getInstance();
	private Calendar todayCalendar = Calendar.getInstance();
	private Calendar gridCalendar = Calendar.getInstance();
	private Calendar selectedCalendar = Calendar.getInstance();
	private int month = 0;
	private int year = 0;
	private String dateFormat = DEFAULT_DATE_FORMAT;
	/**
	 * A long press does the same work as a tap but runs longClickCallback, with source name
	 * onlongclick.
	 */
	private DateWidgetDayCell.OnItemLongClickListener itemLongClickListener = new DateWidgetDayCell.OnItemLongClickListener() {
		@Override
		public void onItemLongClick(DateWidgetDayCell cell) {
			Calendar cellDate = cell.getDate();
			SimpleDateFormat format = new SimpleDateFormat(dateFormat);
			// The date text is stored before the script runs, so getSelectedDate already returns
			// the pressed day inside the callback, while the grid still shows the old selection
			// until refreshCells below.
			setSelectedDate(format.format(cellDate.getTime()));

			if (longClickCallback instanceof String) {
				String functionName = String.valueOf(longClickCallback);
				if (StringUtils.isNotBlank(functionName) == true) {
					try {
						callback.evaluateString(
								CalendarWidget.this,
								functionName,
								"onlongclick", 0, null);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			} else if (longClickCallback instanceof Function) {
				Function fn = (Function) longClickCallback;
				try {
					fn.call(callback, page,
							CalendarWidget.this, new Object[0]);
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
			// Clearing initialSelection stops refreshCells from flagging the start date again once
			// the user has picked a day.
			initialSelection = false;
			selectedCalendar.setTimeInMillis(cell.getDate().getTimeInMillis());
			cell.setSelected(true);
			refreshCells();
		}

	};
	/**
	 * A string callback is evaluated as source with this widget as scope and source name
	 * onselected. A Function is called with page as scope, this widget as this and no arguments.
	 * Script errors are shown through ErrorDialogs and do not stop the selection from being
	 * applied.
	 */
	private DateWidgetDayCell.OnItemClickListener itemClickListener = new DateWidgetDayCell.OnItemClickListener() {
		@Override
		public void onItemClick(DateWidgetDayCell cell) {
			Calendar cellDate = cell.getDate();
			SimpleDateFormat format = new SimpleDateFormat(dateFormat);
			setSelectedDate(format.format(cellDate.getTime()));

			if (selectCallback instanceof String) {
				String functionName = String.valueOf(selectCallback);
				if (StringUtils.isNotBlank(functionName) == true) {
					try {
						callback.evaluateString(
								CalendarWidget.this,
								functionName,
								"onselected", 0, null);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			} else if (selectCallback instanceof Function) {
				Function fn = (Function) selectCallback;
				try {
					fn.call(callback, page,
							CalendarWidget.this, new Object[0]);
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}

			}
			// The cell is marked at once, and refreshCells then recomputes the selection for every
			// cell, so the previously chosen day loses its highlight.
			selectedCalendar.setTimeInMillis(cell.getDate().getTimeInMillis());
			cell.setSelected(true);
			initialSelection = false;
			refreshCells();
		}
	};

	private Calendar startCalendar = Calendar.getInstance();

	/**
	 * Runs monthChangeCallback the same way the click handlers run theirs, with source name
	 * onmonthchange; it is called only from the two navigation buttons, after the grid has moved.
	 */
	private void fireMonthChange() {
		if (monthChangeCallback instanceof String) {
			String functionName = String.valueOf(monthChangeCallback);
			if (StringUtils.isNotBlank(functionName) == true) {
				try {
					callback.evaluateString(this, functionName,
							"onmonthchange", 0, null);
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		} else if (monthChangeCallback instanceof Function) {
			Function fn = (Function) monthChangeCallback;
			try {
				fn.call(callback, page, this,
						new Object[0]);
			} catch (Exception e) {
				ErrorDialogs.showJsError(page, e);
			}
		}
	}

	/**
	 * Builds a vertical container holding a RelativeLayout, with topControls at the top and
	 * gridLayout below it; both holders stay empty until getView fills them through initHeader and
	 * fillWeeks.
	 */
	private View createLayout2() {
		LinearLayout layout = createLayout(LinearLayout.VERTICAL);
		RelativeLayout panel = new RelativeLayout(context);

		layout.setBackgroundResource(R.drawable.imag_cbg);

		if (!"mdpi".equalsIgnoreCase(density)) {
			layout.setPadding(0, 0, 0, 8);
		}

		topControls = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);// 全局布局
		topControls.setGravity(Gravity.CENTER);

		layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topControls = new RelativeLayout(context);
		topControls.setId(R.id.layTopControls);

		gridLayout = (LinearLayout) createLayout(LinearLayout.VERTICAL);
		panel.addView(topControls, layoutParams1);

		RelativeLayout.LayoutParams params_center = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params_center.addRule(RelativeLayout.BELOW, topControls.getId());

		panel.addView(gridLayout, params_center);
		layout.addView(panel);
		return layout;
	}

	/**
	 * Builds one week row of seven day cells; index is the row and i is the column, and both are
	 * passed to each cell.
	 */
	private View createDayRow(int index) {
		LinearLayout weekLayout = (LinearLayout) createLayout(LinearLayout.HORIZONTAL);
		weekLayout.setGravity(Gravity.CENTER);

		for (int i = 0; i < 7; i++) {
			int $43, width;
			int $22, height;

			// With screenWidth given, sizes scale from a 320-wide design: screenWidth 360 gives
			// 360*43/320 = 48 dp of cell width and 360*22/320 = 24 dp of height before conversion
			// to pixels.
			if (screenWidth != null) {
				double width2 = Double.valueOf(screenWidth);
				$43 = (int) (width2 * 43 / 320);
				width = UiUtils.dpToPx(context, $43);

				$22 = (int) (width2 * 22 / 320);
				height = UiUtils.dpToPx(context, $22);
			} else {
				// Without screenWidth, the width is the screen width minus 25, split seven ways
				// and used as returned without dp conversion; a width of 1080 gives 1055/7 = 150.
				PhoneInfo phone = PhoneInfo.getInstance();
				int fullWidth = phone.getScreenWidth();

				fullWidth = fullWidth - 25;
				$43 = 43;
				$22 = 22;

				width = fullWidth / 7;

				height = UiUtils.dpToPx(context, $22);
			}

			// On mdpi the second size argument is fixed at 25 instead of the cell width.
			DateWidgetDayCell dayCell;
			if ("mdpi".equalsIgnoreCase(density)) {
				dayCell = new DateWidgetDayCell(context, width, 25, height, i, index);
			} else {
				dayCell = new DateWidgetDayCell(context, width, width, height, i, index);
			}
			dayCell.setItemClick(itemClickListener);
			dayCell.setItemLongClick(itemLongClickListener);
			dayCells.add(dayCell);
			weekLayout.addView(dayCell);
		}
		return weekLayout;
	}

	/**
	 * Builds the row of seven weekday labels, sized like the day cells; column i is labelled
	 * through CalendarUtil.shiftWeekday with firstDayOfWeek, so the header and the grid follow the
	 * same first day.
	 */
	private View createWeekdayHeader() {
		LinearLayout weekLayout = (LinearLayout) createLayout(LinearLayout.HORIZONTAL);
		weekLayout.setGravity(Gravity.CENTER);
		for (int i = 0; i < 7; i++) {
			int $43, width;
			int $35, twodpx;
			int $18, height;

			if (screenWidth != null) {
				double width2 = Double.valueOf(screenWidth);
				$43 = (int) (width2 * 43 / 320);
				width = UiUtils.dpToPx(context, $43);

				$35 = (int) (width2 * 35 / 320);
				twodpx = UiUtils.dpToPx(context, $35);

				$18 = (int) (width2 * 18 / 320);
				height = UiUtils.dpToPx(context, $18);

			} else {
				PhoneInfo phone = PhoneInfo.getInstance();
				int fullWidth = phone.getScreenWidth();

				fullWidth = fullWidth - 25;
				width = fullWidth / 7;
				twodpx = UiUtils.dpToPx(context, 35);
				$18 = 18;
				height = UiUtils.dpToPx(context, $18);
			}

			DateWidgetDayHeader dayHeaderCell;
			if ("mdpi".equalsIgnoreCase(density)) {
				dayHeaderCell = new DateWidgetDayHeader(context, width, 25, height);
			} else {
				dayHeaderCell = new DateWidgetDayHeader(context, width, twodpx, height);
			}
			dayHeaderCell
					.setData(CalendarUtil.shiftWeekday(i, firstDayOfWeek));
			weekLayout.addView(dayHeaderCell);
		}
		return weekLayout;
	}

	/**
	 * Replaces the cell list with six fresh rows, 42 cells in all, which fits any month: a 31-day
	 * month whose first day falls in the last column needs 6 + 31 = 37 slots.
	 */
	private void fillWeeks(LinearLayout topControls2) {
		topControls2.setGravity(Gravity.CENTER);
		topControls2.setPadding(0, 5, 0, 20);
		if (dayCells != null) {
			dayCells.clear();
		}
		for (int i = 0; i < 6; i++) {
			topControls2.addView(createDayRow(i));// 每个UI根据传入的index指定它在当前月中的索引
		}
	}

	/**
	 * Chooses the month to open: startDate wins, otherwise the selected date, otherwise now;
	 * updateMonthStart then rolls monthCalendar back to the grid start.
	 */
	private Calendar prepareCalendar() {
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		if (StringUtils.isEmpty(startDate)) {
			if (selectedCalendar.getTimeInMillis() == 0) {
				// if there's no setDate initialization so use current date
				monthCalendar.setTimeInMillis(System.currentTimeMillis());
				monthCalendar.setFirstDayOfWeek(firstDayOfWeek);
			} else {
				// start the calendar with previous setDate/this month
				monthCalendar
						.setTimeInMillis(selectedCalendar.getTimeInMillis());
				monthCalendar.setFirstDayOfWeek(firstDayOfWeek);
			}
		} else {
			// startDate is parsed with a fixed time of 16:00:00 in the default time zone; if
			// parsing fails, the trace is printed and monthCalendar keeps its previous time.
			String start = startDate + " 16:00:00";
			try {
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = format.parse(start);
				monthCalendar.setTimeInMillis(date.getTime());
				monthCalendar.setFirstDayOfWeek(firstDayOfWeek);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		updateMonthStart();
		return monthCalendar;
	}

	/**
	 * Refreshes the day cells for the displayed month and returns the selected
	 * cell, if any.
	 */
	private DateWidgetDayCell refreshCells() {
		DateWidgetDayCell selectedCell = null;
		// A selected time of exactly 0 counts as no selection, so no cell is highlighted.
		boolean hasSelectedDate = selectedCalendar.getTimeInMillis() != 0;
		int selectedYear = selectedCalendar.get(java.util.Calendar.YEAR);
		int selectedMonth = selectedCalendar.get(java.util.Calendar.MONTH);
		int selectedDay = selectedCalendar
				.get(java.util.Calendar.DAY_OF_MONTH);
		// gridCalendar starts as a copy of the grid start and advances one day per cell, so cell i
		// shows the grid start plus i days and runs into the next month at the end.
		gridCalendar.setTimeInMillis(monthCalendar.getTimeInMillis());
		for (int i = 0; i < dayCells.size(); i++) {
			// These locals shadow the month and year fields: this.month below is the displayed
			// month, while month here is the cell's own.
			int year = gridCalendar.get(java.util.Calendar.YEAR);
			int month = gridCalendar.get(java.util.Calendar.MONTH);
			int day = gridCalendar.get(java.util.Calendar.DAY_OF_MONTH);
			int dayOfWeek = gridCalendar.get(java.util.Calendar.DAY_OF_WEEK);
			DateWidgetDayCell dayCell = dayCells.get(i);
			boolean isToday = (todayCalendar.get(java.util.Calendar.YEAR) == year)
					&& (todayCalendar.get(java.util.Calendar.MONTH) == month)
					&& (todayCalendar.get(java.util.Calendar.DAY_OF_MONTH) == day);
			boolean isStart = false;

			// 将起始日期与当前格子的日期比较，相等时激活起始日期
			if (StringUtils.isNotEmpty(startDate)) {
				// startDate is parsed again for every cell; an unparseable value just leaves
				// isStart false.
				String start = startDate + " 16:00:00";
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date;
				try {
					date = format.parse(start);
					startCalendar.setTimeInMillis(date.getTime());
					isStart = (startCalendar.get(java.util.Calendar.YEAR) == year)
							&& (startCalendar.get(java.util.Calendar.MONTH) == month)
							&& (startCalendar
									.get(java.util.Calendar.DAY_OF_MONTH) == day);
				} catch (ParseException e) {
					e.printStackTrace();
					isStart = false;
				}
			}
			boolean isRest;

			// Saturday and Sunday count as weekend days whatever firstDayOfWeek is.
			if ((dayOfWeek == java.util.Calendar.SATURDAY)
					|| (dayOfWeek == java.util.Calendar.SUNDAY))
				isRest = true;
			else {
				isRest = false;
			}

			// The start flag is passed only while initialSelection is still true, that is, until
			// the first tap or long press.
			dayCell.setData(year, month, day, isToday, isRest, this.month, (isStart && initialSelection));
			boolean isSelected;
			if (hasSelectedDate) {
				if ((selectedDay == day) && (selectedMonth == month)
						&& (selectedYear == year)) {
					isSelected = true;
				} else {
					isSelected = false;
				}
			} else {
				isSelected = false;
			}

			dayCell.setSelected(isSelected);

			String selectedDateStr = new SimpleDateFormat("yyyy-MM-dd")
					.format(gridCalendar.getTime());

			boolean hasTask = false;
			// Marks apply only to cells of the displayed month, so a marked day spilling in from
			// the previous or next month shows no mark.
			if (markedDates != null) {
				for (int j = 0; j < markedDates.size(); j++) {
					if ((selectedDateStr.equals(markedDates.get(j)))
							&& (this.month == month)) {

						hasTask = true;

					}
				}
			}

			if (hasTask == true) {
				dayCell.setMark(true);
			} else {
				dayCell.setMark(false);
			}

			if (isSelected) {
				selectedCell = dayCell;
			}
			dayCell.invalidate();
			gridCalendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
		}

		gridLayout.invalidate();
		return selectedCell;
	}

	/**
	 * Sets month and year from monthCalendar, updates the title, then moves monthCalendar back
	 * from day 1 to the first grid column. With SUNDAY first, a month whose day 1 is a Wednesday
	 * (DAY_OF_WEEK 4) gives an offset of 4 - 1 = 3, so the grid starts three days earlier. With
	 * MONDAY first, a Sunday day 1 gives 1 - 2 = -1, which is replaced by 6. Any other
	 * firstDayOfWeek leaves the offset at 0.
	 */
	private void updateMonthStart() {

		month = monthCalendar.get(java.util.Calendar.MONTH);
		year = monthCalendar.get(java.util.Calendar.YEAR);
		// month and year must be read before the rollback below, because the rollback can land in
		// the previous month.
		monthCalendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
		updateTitle();

		int startDay = firstDayOfWeek;
		int currentWeekDay = monthCalendar.get(java.util.Calendar.DAY_OF_WEEK);
		int offSet = 0;
		if (startDay == java.util.Calendar.MONDAY) {
			offSet = currentWeekDay - java.util.Calendar.MONDAY;
			if (offSet < 0) {
				offSet = 6;
			}
		}
		if (startDay == java.util.Calendar.SUNDAY) {
			offSet = currentWeekDay - java.util.Calendar.SUNDAY;
			if (offSet < 0) {
				offSet = 6;
			}
		}
		monthCalendar.add(java.util.Calendar.DAY_OF_MONTH, -offSet);
	}

	/**
	 * display Month Year in the header.
	 */
	private void updateTitle() {
		int $20, height_20;

		// The title text size scales from 20 on a 320-wide design, so screenWidth 480 gives 30;
		// setTextSize treats the value as scaled pixels.
		if (screenWidth != null) {
			double width2 = Double.valueOf(screenWidth);
			$20 = (int) (width2 * 20 / 320);
		} else {
			$20 = 20;
		}

		height_20 = $20;
		String yearString = year + "";
		String monthString = (month + 1) + "";
		myDate.setTextSize(height_20);
		// month is 0-based, so 1 is added for the number shown.
		myDate.setText(" " + yearString + "年" + monthString + "月" + " ");
	}

	/**
	 * Steps the displayed month back, wrapping the year, so month 0 becomes 11 of the previous
	 * year, then rebuilds the grid.
	 */
	private void previousMonth() {
		month--;
		if (month == -1) {
			month = 11;
			year--;
		}
		// Day 1 is set first because monthCalendar holds the grid start, which may be a late day
		// of the previous month; keeping that day would let a shorter target month roll over into
		// the next one.
		monthCalendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
		monthCalendar.set(java.util.Calendar.MONTH, month);
		monthCalendar.set(java.util.Calendar.YEAR, year);
		updateMonthStart();
		refreshCells();
	}

	private void nextMonth() {
		month++;
		if (month == 12) {
			month = 0;
			year++;
		}
		monthCalendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
		monthCalendar.set(java.util.Calendar.MONTH, month);
		monthCalendar.set(java.util.Calendar.YEAR, year);
		updateMonthStart();
		refreshCells();

	}

	/**
	 * Only stores the text; it neither moves selectedCalendar nor redraws the grid.
	 */
	public void setSelectedDate(String selectedDate) {
		this.selectedDate = selectedDate;

	}

	public String getSelectedDate() {
		return selectedDate;
	}

	/**
	 * Returns the displayed year and 1-based month without zero padding, so month field 0 yields
	 * the year followed by -1.
	 */
	public String getYearMonth() {
		return year + "-" + (month + 1);
	}

	public Object getSelectCallback() {
		return this.selectCallback;
	}

	public void setSelectCallback(Object selectCallback) {
		this.selectCallback = selectCallback;
	}

	public Object buildLayout() {
		return this.longClickCallback;
	}

	public void setLongClickCallback(Object longClickCallback) {
		this.longClickCallback = longClickCallback;
	}

	public Object getMonthChangeCallback() {
		return this.monthChangeCallback;
	}

	public void setMonthChangeCallback(Object monthChangeCallback) {
		this.monthChangeCallback = monthChangeCallback;
	}

	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;

	}

	/**
	 * Must run after createView, since it fills topControls and gridLayout built there. The order
	 * matters: prepareCalendar needs the title view from initHeader, and refreshCells needs the 42
	 * cells from fillWeeks.
	 */
	@Override
	public View getView() {
		View view = container;
		initHeader(topControls);
		fillWeeks(gridLayout);

		this.monthCalendar = prepareCalendar();
		DateWidgetDayCell selectDayCell = refreshCells();
		// The cell matching the selected date, if any, takes focus.
		if (selectDayCell != null) {
			selectDayCell.requestFocus();
		}

		return view;
	}

	/**
	 * True until the first tap or long press; while it is true, refreshCells flags the startDate
	 * cell.
	 */
	boolean initialSelection = true;

	/**
	 * Redraws at once, so it needs gridLayout from createView; before getView has filled the grid,
	 * dayCells is empty and only the invalidate runs.
	 */
	public void setMarkedDates(List<String> markedDates) {
		this.markedDates = markedDates;
		refreshCells();
	}

	/**
	 * Only stores the date; prepareCalendar in getView moves the grid to it, and refreshCells uses
	 * it for the start flag.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;

	}

}
