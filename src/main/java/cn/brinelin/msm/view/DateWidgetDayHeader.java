/*
 * Draws one weekday name, horizontally centered near the top of a fixed-size cell; setData picks
 * the weekday, and until it is called onDraw draws nothing. The name comes from
 * CalendarUtil.getWeekdayName, and each header owns its Paint.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import app.util.CalendarUtil;

public class DateWidgetDayHeader extends View {
	private int weekday = -1;// 星期几
	private boolean weekend = false; // 是否是周末
	private Paint paint = new Paint();
	private RectF rect = new RectF();
	private int textSize; // 文字大小

	public DateWidgetDayHeader(Context paramContext, int with, int height, int textSize) {
		super(paramContext);
		this.textSize = textSize;
		setLayoutParams(new LinearLayout.LayoutParams(with, height));
	}

	/**
	 * 更新数据
	 */
	public void setData(int weekDay) {
		this.weekday = weekDay;
		this.weekend = false;
		// Only 1 and 7 count as weekend; every other value clears the flag, so a reused header
		// does not keep an old weekend mark.
		if ((weekDay == 7) || (weekDay == 1)) {
			this.weekend = true;
		}
	}

	private void drawLabel(Canvas paramCanvas) {
		if (-1 == this.weekday) {
			return;
		}

		this.paint.setColor(CalendarUtil.getTextColor(weekend));
		this.paint.setTypeface(null);
		this.paint.setTextSize(this.textSize);
		this.paint.setAntiAlias(true);
		this.paint.setFakeBoldText(true);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(0xff000000);
		int y = getTextHeight();
		String str = CalendarUtil.getWeekdayName(this.weekday);

		// x is the rect's left plus half its width minus half the text width; the baseline sits
		// one text height plus 2 px below the top, e.g. top 1 and height 35 give 38.
		paramCanvas.drawText(str, (int) this.rect.left + ((int) this.rect.width() >> 1) -
		// 水平居中
				((int) this.paint.measureText(str) >> 1), y + this.rect.top + 2, this.paint);
	}

	private int getTextHeight() {
		return (int) (-this.paint.ascent() + this.paint.descent());
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		this.rect.set(0.0F, 0.0F, getWidth(), getHeight());
		this.rect.inset(1.0F, 1.0F);
		drawLabel(paramCanvas);
	}

}
