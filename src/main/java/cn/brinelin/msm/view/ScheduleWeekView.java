/*
 * Draws a 24-hour time grid split into day columns and places event views on it. onDraw paints
 * hour labels in a left strip linePadding wide, plus hour and half-hour lines and day separators,
 * all scaled to frame.height. refreshSubView gets per-day event lists from the delegate. For each
 * day it uses EventLayoutManager to produce positioned CalendarEventView children, then adds them
 * offset by day column and label strip. The event height unit oneBlockHeight comes from
 * setMinimumMinutes and frame.height, so frame must be set before that call. Clicks on event views
 * go to the delegate.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.CalendarDataSource;
import app.ui.EventLayoutManager;
import app.ui.Frame;
import app.ui.GraphNode;

public class ScheduleWeekView extends RelativeLayout {

	/**
	 * Grid granularity for placing events; setMinimumMinutes maps the values to 24, 48, 96 or 1440
	 * blocks per day.
	 */
	public enum MinimumMinutes {
		OneHour, HalfOfHour, FifteenMinutes, OneMinute
	}

	private Frame frame;

	private CalendarDataSource<GraphNode> delegate;

	private float oneBlockHeight;
	private int leftTimeColor = Color.BLACK;
	private int lineColor = Color.GRAY;
	private int linePadding = 50;
	private int maxCol = 2;
	private int moreEventWidth = 50;
	private int numberOfDay = 1;
	private int scheduleTag;
	/**
	 * Blocks per day, passed with oneBlockHeight to EventLayoutManager.
	 */
	private int blockCount;

	/**
	 * Lines and events are shifted down by halfTextHeight so each label sits centred on its line.
	 * For example, a 9 px text height puts the 0:00 line at y = 4 and the label baseline at y = 4
	 * - 4 + 9 = 9.
	 */
	private int halfTextHeight;
	private int textHeight;

	/**
	 * Labels are indexed by hour; drawGrid draws only the first 24.
	 */
	private static final String[] heightNames = { " 0:00", " 1:00", " 2:00", " 3:00",
			" 4:00", " 5:00", " 6:00", " 7:00", " 8:00", " 9:00", " 10:00",
			" 11:00", " 12:00", " 13:00", " 14:00", " 15:00", " 16:00",
			" 17:00", " 18:00", " 19:00", " 20:00", " 21:00", " 22:00",
			" 23:00", " 24:00" };

	public ScheduleWeekView(Context context, Frame frame,
			CalendarDataSource<GraphNode> delegate, int numberOfDay,
			MinimumMinutes minimumMinutes, int maxCol, int tag) {
		super(context);
		this.setWillNotDraw(false);
		this.frame = frame;
		this.delegate = delegate;
		this.numberOfDay = numberOfDay;

		Paint paint = new Paint();
		paint.setTextSize(12);
		Rect rect = new Rect();

		// Only the first character is measured, which gives the height of a digit at size 12.
		paint.getTextBounds("10:00 AM", 0, 1, rect);
		halfTextHeight = rect.height() / 2;
		textHeight = rect.height();
		this.maxCol = maxCol;
		// setMinimumMinutes reads frame.height, so frame has to be assigned first, as it is above.
		setMinimumMinutes(minimumMinutes);
		scheduleTag = tag;
	}

	public Frame getFrame() {
		return frame;
	}

	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	public CalendarDataSource<GraphNode> getDelegate() {
		return delegate;
	}

	public void setDelegate(CalendarDataSource<GraphNode> delegate) {
		this.delegate = delegate;
	}

	public void setMinimumMinutes(MinimumMinutes minimumMinutes) {
		// A null or unmatched value leaves oneBlockHeight and blockCount unchanged.
		if (minimumMinutes == MinimumMinutes.OneHour) {
			// The block height is kept as a fraction, so events stay on the grid lines: a 1920 px
			// frame gives 80 px per hour, 40 per half hour, 20 per quarter and 4/3 per minute.
			oneBlockHeight = frame.height / 24f;
			blockCount = 24;
		} else if (minimumMinutes == MinimumMinutes.HalfOfHour) {
			oneBlockHeight = frame.height / 48f;
			blockCount = 48;
		} else if (minimumMinutes == MinimumMinutes.FifteenMinutes) {
			oneBlockHeight = frame.height / 96f;
			blockCount = 96;
		} else if (minimumMinutes == MinimumMinutes.OneMinute) {
			oneBlockHeight = frame.height / 1440f;
			blockCount = 1440;
		}
	}

	public float getOneBlockHeight() {
		return oneBlockHeight;
	}

	public void setOneBlockHeight(int oneBlockHeight) {
		this.oneBlockHeight = oneBlockHeight;
	}

	public int getLeftTimeColor() {
		return leftTimeColor;
	}

	public void setLeftTimeColor(int leftTimeColor) {
		this.leftTimeColor = leftTimeColor;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public int getMaxCol() {
		return maxCol;
	}

	public void setMaxCol(int maxCol) {
		this.maxCol = maxCol;
	}

	public int getMoreEventWidth() {
		return moreEventWidth;
	}

	public void setMoreEventWidth(int moreEventWidth) {
		this.moreEventWidth = moreEventWidth;
	}

	public void setLinePadding(int linePadding) {
		this.linePadding = linePadding;
	}

	public int getLinePadding() {
		return linePadding;
	}

	public void setNumberOfDay(int numberOfDay) {
		this.numberOfDay = numberOfDay;
	}

	public int getNumberOfDay() {
		return numberOfDay;
	}

	private float getLineWidth() {
		// Only the first entry of the delegate's list is used; with no delegate or a null list,
		// the width is 1.
		List<Integer> lineWidths = null;

		if (delegate != null) {
			lineWidths = delegate.getLineWidths();
		}

		if (lineWidths == null) {
			lineWidths = new ArrayList<Integer>();
			lineWidths.add(1);
			lineWidths.add(1);
		}

		return lineWidths.get(0);
	}

	private void drawGrid(Canvas canvas) {
		Paint paint = new Paint();
		paint.setTextSize(12);
		paint.setColor(leftTimeColor);
		paint.setStrokeWidth(getLineWidth());
		paint.setAntiAlias(true);
		for (int i = 0; i < 24; i++) {
			// The step is frame.height / 24 per hour, e.g. 80 px on a 1920 px frame, which puts
			// the 5:00 label at offset 400.
			float fontTopSpan = 2.0F * this.frame.height / 48 * i;
			canvas.drawText(heightNames[i], 0, halfTextHeight + fontTopSpan - textHeight/2 + textHeight , paint);
		}
		// solid lines on the hour, dashed lines on the half hour
		for (int i = 0; i < 48; i++) {
			// Lines are frame.height / 48 apart (40 px at 1920), each shifted down by
			// halfTextHeight.
			float y = this.frame.height / 48.0f * i + halfTextHeight;
			if (i % 2 == 0) {
				canvas.drawLine(linePadding, y, frame.width, y, paint);
			} else {
				Paint linePaint = new Paint();
				linePaint.setTextSize(12);
				linePaint.setColor(leftTimeColor);
				linePaint.setStyle(Paint.Style.STROKE);
				linePaint.setStrokeWidth(getLineWidth());
				linePaint.setAntiAlias(true);
				Path mPath = new Path();
				mPath.moveTo(linePadding, y);
				mPath.lineTo(frame.width, y);
				// Dashes are 5 px on and 5 px off, starting 1 px into the pattern.
				PathEffect mEffects = new DashPathEffect(new float[] { 5, 5, 5,
						5 }, 1);
				linePaint.setPathEffect(mEffects);
				canvas.drawPath(mPath, linePaint);
			}

		}
		// Column 0 gets no separator. Column j's left edge is linePadding + (width - linePadding)
		// * j / numberOfDay; for example, width 1080, padding 50 and 7 days put j = 1 at about
		// 197.1.
		for (int j = 0; j < numberOfDay; j++) {
			if (j == 0)
				continue;
			float x = linePadding + (float) (frame.width - linePadding)
					/ numberOfDay * j;
			canvas.drawLine(x, halfTextHeight, x, this.frame.height, paint);
		}
	}

	public void refreshSubView() {

		// Old event views are removed before new ones are added, so a refresh never duplicates
		// events.
		this.removeAllViews();
		this.invalidate();
		List<List<GraphNode>> manyDayEvents = null;
		if (delegate != null) {
			manyDayEvents = delegate.getEventsByTag(scheduleTag);
		}
		if (manyDayEvents == null || manyDayEvents.size() == 0) {
			return;
		}
		// Here the column width divides by the number of lists from the delegate, while drawGrid
		// divides by numberOfDay. Events line up with the grid columns when the two counts are
		// equal.
		int eachDayWidth = (frame.width - linePadding) / manyDayEvents.size();
		int paraLen = manyDayEvents.size();
		for (int i = 0; i < paraLen; i++) {
			List<GraphNode> events = manyDayEvents.get(i);
			if (events == null || events.size() == 0) {
				continue;
			}
			for (int j = 0; j < events.size(); j++) {
				GraphNode anEvent = events.get(j);
				anEvent.reset();
			}
			EventLayoutManager manager = new EventLayoutManager(getContext(),blockCount, 
					eachDayWidth, maxCol, oneBlockHeight, moreEventWidth);

			List<CalendarEventView> eventViews = manager.layoutEvents(events);
			if (eventViews == null || eventViews.size() == 0) {
				continue;
			}
			for (final CalendarEventView event : eventViews) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						event.getFrame().width, event.getFrame().height);
				// Left margin is label strip, plus the event's offset inside its day, plus day
				// index times column width; for example, day 2 at offset 10 with 147 px columns
				// gives 354. The top margin adds halfTextHeight + 1 so the event starts just below
				// its grid line.
				params.setMargins(linePadding + event.getFrame().left + i
						* eachDayWidth, 
						event.getFrame().top + halfTextHeight + 1, 
						0, 0);
				
				event.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (delegate != null) {
							// The listener object, not the clicked view, is passed as source.
							delegate.onClickEvent(this,
									((CalendarEventView) v).getEvent());
						}
					}
				});

				this.addView(event, params);
			}

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Children are drawn after onDraw, so event views appear on top of the grid.
		drawGrid(canvas);
	}

}
