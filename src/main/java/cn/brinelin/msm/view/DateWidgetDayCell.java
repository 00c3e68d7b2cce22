/*
 * Draws one day of a month grid by hand and turns taps, long presses and the center or enter key
 * into callbacks. setData stores the date and its flags, and onDraw paints a background chosen
 * from the selected, focused, today and special flags, then the centered day number. Both steps
 * share one Paint whose shader, alpha and underline are reset between uses. Touches go through a
 * GestureDetector that calls doItemClick or doItemLongClick, and both reach a listener only when
 * the cell's month matched month2.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import java.util.Calendar;

import app.util.CalendarUtil;
import app.util.UiUtils;

public class DateWidgetDayCell extends View implements GestureDetector.OnGestureListener {
	private int year = 0;
	private int month = 0;
	private int day = 0;

	private DateWidgetDayCell.OnItemClickListener itemClickListener = null;
	private DateWidgetDayCell.OnItemLongClickListener itemLongClickListener = null;

	private Paint paint = new Paint();
	private RectF rect = new RectF();

	private String dayText = "";
	private boolean selected = false;
	private boolean inCurrentMonth = false;
	private boolean isToday = false; // 日期为今天
	private boolean isHoliday = false; // 日期为节日
	private boolean pressed = false;
	private boolean hasMark = false;
	private boolean isSpecial = false; // 特殊背景颜色标记

	private int textSize; // 日期字体大小

	private GestureDetector gestureDetector;

	/**
	 * Grid position; column 6 and row 5 change which border lines drawCellBackground draws.
	 */
	private int column, row;

	public DateWidgetDayCell(Context context, int width, int height, int textSize, int column, int row) {
		super(context);
		this.textSize = textSize;

		setFocusable(true);
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
		// The cell is its own gesture listener; onTouchEvent feeds every touch into this detector.
		gestureDetector = new GestureDetector(this);
		this.column = column;
		this.row = row;
	}

	public boolean getSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean value) {
		if (this.selected != value) {
			this.selected = value;
			invalidate();
		}
	}

	/**
	 * 填充数据
	 */
	public void setData(int year, int month, int day, boolean isToday, boolean isHolidayday, int month2, boolean isSpecialDay) {
		// Nothing here calls invalidate, so the new date and flags appear only on the next redraw.
		this.year = year;
		this.month = month;
		this.day = day;

		dayText = Integer.toString(this.day);
		// A day whose month differs from month2 is drawn faded and ignores clicks and long
		// presses.
		inCurrentMonth = ((this.month == month2) ? true : false);
		this.isToday = isToday;
		this.isHoliday = isHolidayday;
		this.isSpecial = isSpecialDay;
	}

	public void setItemClick(DateWidgetDayCell.OnItemClickListener onItemClick) {
		this.itemClickListener = onItemClick;
	}

	public void setItemLongClick(DateWidgetDayCell.OnItemLongClickListener onItemLongClick) {
		this.itemLongClickListener = onItemLongClick;
	}

	// 获得文字的高度
	private int getTextHeight() {
		// ascent is negative, so this is the full distance from the top of the tallest glyph to
		// the lowest descender.
		return (int) (-paint.ascent() + paint.descent());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = super.onKeyDown(keyCode, event);
		// The click fires on key down; onKeyUp adds nothing beyond the default handling.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))
			doItemClick();
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = super.onKeyUp(keyCode, event);
		return handled;
	}

	/* 响应点击事件 */
	public void doItemClick() {
		if ((this.itemClickListener != null) && (this.inCurrentMonth))
			this.itemClickListener.onItemClick(this);
	}

	/* 响应长按事件 */
	public void doItemLongClick() {
		if ((this.itemLongClickListener != null) && (this.inCurrentMonth))
			this.itemLongClickListener.onItemLongClick(this);
	}

	@Override
	protected void onFocusChanged(boolean hasWindowFocus, int direction, Rect previousFocusedRect) {
		super.onFocusChanged(hasWindowFocus, direction, previousFocusedRect);
		invalidate();
	}

	public Calendar getDate() {
		Calendar date = Calendar.getInstance();
		// clear() zeroes the time fields, so the result is midnight of the stored day; month
		// follows the zero-based Calendar.MONTH numbering, where 0 is January.
		date.clear();
		date.set(Calendar.YEAR, this.year);
		date.set(Calendar.MONTH, this.month);
		date.set(Calendar.DATE, this.day);
		return date;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		rect.set(0, 0, getWidth(), getHeight());
		// A 100x100 cell gives a rect from 1 to 99 on each axis.
		rect.inset(1.0F, 1.0F);
		boolean focus = IsViewFocused();
		drawCellBackground(canvas, focus);
		drawDayNumber(canvas, focus);
	}

	private void drawCellBackground(Canvas canvas, boolean focused) {
		// The plain look applies only when the cell is none of selected, focused, today or
		// special; every other cell takes the gradient branch.
		if (!this.selected && !focused && !this.isToday && !this.isSpecial) {
			// 背景颜色
			paint.setColor(CalendarUtil.getHolidayColor(isHoliday, isToday));

			// Alpha 48 of 255 fades the fill for days outside the month; the setColor below
			// restores full alpha, since the border color carries its own.
			if (!this.inCurrentMonth)
				paint.setAlpha(48);
			canvas.drawRect(this.rect, this.paint);

			paint.setStrokeWidth(1.0F);
			// 边框颜色
			paint.setColor(0xFFCDCCCC);
			// Cells in column 6 or row 5 add their right or bottom edge; other cells draw only top
			// and left lines, stretched 2 px past the rect.
			if ((column == 6) && (row != 5)) {
				canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint);
				canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);
				canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom + +2F, paint);
			} else if ((row == 5) && (column != 6)) {
				canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint);
				canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);
				canvas.drawLine(rect.left, rect.bottom, rect.right + +2F, rect.bottom, paint);
			} else if ((row == 5) && (column == 6)) {
				canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint);
				canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
				canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);
				canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
			} else {
				canvas.drawLine(rect.left, rect.top, rect.right + 2F, rect.top, paint);
				canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom + +2F, paint);
			}
		} else {
			LinearGradient gradient = null;
			if ((focused) || (this.isToday)) {
				gradient = new LinearGradient(0, this.rect.top, 0, this.rect.bottom, 0xFF4F95D9, 0xFF2074C9, Shader.TileMode.CLAMP);
			}
			// Checked second, so the selected or special orange overrides the focused or today
			// blue when both apply.
			if ((this.selected) || (this.isSpecial)) {
				gradient = new LinearGradient(0, this.rect.top, 0, this.rect.bottom, 0xFFFF9702, 0xFFC66E28, Shader.TileMode.CLAMP);
			}
			if (gradient != null) {
				paint.setShader(gradient);
				canvas.drawRect(this.rect, this.paint);
			}
			// Cleared so the day number drawn next with the same Paint is not filled with the
			// gradient.
			paint.setShader(null);
		}
	}

	public void drawDayNumber(Canvas canvas, boolean focused) {
		paint.setTypeface(Typeface.DEFAULT);
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setFakeBoldText(true);
		paint.setTextSize(textSize);

		paint.setUnderlineText(false);

		if (isToday) {
			paint.setUnderlineText(true);
		}

		// 居中坐标
		int x = ((int) rect.right - (int) paint.measureText(this.dayText)) - (((int) rect.width() >> 1) - ((int) paint.measureText(this.dayText) >> 1));
		// Places the baseline so the text box is vertically centered; e.g. ascent -28, descent 7
		// (height 35) in rect 1..99 gives 99 + 28 - 35 - (49 - 17) = 60, putting the glyphs from
		// 32 to 67.
		int y = ((int) rect.bottom + (int) -paint.ascent()) - getTextHeight() - (((int) rect.height() >> 1) - (getTextHeight() >> 1));
		// 绘制日期
		if ((this.selected) || (focused)) {
			if (this.selected)
				paint.setColor(0xFF001122);
			// Checked after selected, so focus wins when both hold.
			if (focused)
				paint.setColor(0xFF221100);
		} else
			paint.setColor(CalendarUtil.getDayColor(isHoliday, isToday));
		// Applied after the color because setColor also resets alpha.
		if (!this.inCurrentMonth)
			paint.setAlpha(48);
		canvas.drawText(this.dayText, x, y + 1, paint);

		if (hasMark) {
			// 画标记圆点
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			// The dot sits at half the rect width and 6 dp above the rect's height, with a 3 dp
			// radius; its FILL style stays set on the shared Paint.
			canvas.drawCircle((rect.right - rect.left) / 2.0F, (rect.bottom - rect.top) - UiUtils.dpToPx(getContext(), 6), UiUtils.dpToPx(getContext(), 3), paint);
		}

		paint.setUnderlineText(false);
	}

	public boolean IsViewFocused() {
		return (isFocused()) || (this.pressed);
	}

	/**
	 * 启动当前单元格的alpha动画
	 */
	public static void startAlphaAnimIn(View paramView) {
		// Fades the given view from half to full opacity over 100 ms.
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.5F, 1.0F);
		localAlphaAnimation.setDuration(100L);
		localAlphaAnimation.startNow();
		paramView.startAnimation(localAlphaAnimation);
	}

	/** 点击事件 */
	public static abstract interface OnItemClickListener {
		public abstract void onItemClick(DateWidgetDayCell paramDateWidgetDayCell);
	}

	/**
	 * 长按事件
	 */
	public static abstract interface OnItemLongClickListener {
		public abstract void onItemLongClick(DateWidgetDayCell paramDateWidgetDayCell);
	}

	/**
	 * 设置当前日期是否有标记，有标记时绘制圆点
	 */
	public void setMark(boolean hasMark) {
		this.hasMark = hasMark;

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		pressed = false;
		invalidate();
		doItemClick();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		pressed = false;
		invalidate();
		doItemLongClick();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so the view keeps receiving the rest of each gesture; the detector's
		// own result, including onDown's false, is ignored.
		gestureDetector.onTouchEvent(event);
		return true;
	}

}
