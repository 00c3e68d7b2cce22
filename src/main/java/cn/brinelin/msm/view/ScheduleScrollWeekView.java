/*
 * Hosts a scrollable schedule made of a header band blockHeight pixels tall, on which this layout
 * draws one title per day, above a ScrollView holding a ScheduleWeekView 1920 px tall. The inner
 * view can only be built once this layout's size is known. A one-shot pre-draw listener copies
 * width and height into frame and calls layoutWeekView, which does nothing until frame exists and
 * then runs only once. A refreshScheduleView call that arrives earlier is stored in pendingRefresh
 * and replayed after layout. The class is also the inner view's CalendarDataSource, forwarding
 * queries and clicks to delegate, with null or empty results when none is set.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.List;

import app.ui.CalendarDataSource;
import app.ui.Frame;
import app.ui.GraphNode;

public class ScheduleScrollWeekView extends RelativeLayout implements
		CalendarDataSource<GraphNode> {

	private ScheduleWeekView weekView;
	private ScrollView scrollView;
	private Frame frame;

	/**
	 * Height of the title band; it is also the ScrollView's top margin, and the amount subtracted
	 * from frame.height for the ScrollView's height.
	 */
	private int blockHeight = 45;

	private int topTitleColor = Color.WHITE;
	private int scheduleTag = 0;
	private int numberOfDays = 1;
	private ScheduleWeekView.MinimumMinutes minimumMinutes = ScheduleWeekView.MinimumMinutes.HalfOfHour;
	private int maxColumn = 2;
	private float titleFontSize = 16;
	/**
	 * laidOut makes layoutWeekView build its views once. needsRedraw is set after a draw has
	 * placed events and is cleared by refreshScheduleView so that the next draw places them again.
	 */
	private boolean laidOut = false;
	private boolean pendingRefresh = false;
	private boolean needsRedraw = false;
	CalendarDataSource<GraphNode> delegate;

	public ScheduleScrollWeekView(Context context) {
		super(context);

		initView();
	}

	public ScheduleScrollWeekView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	public ScheduleScrollWeekView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	/**
	 * The immediate layoutWeekView call below does nothing because frame is still null. The
	 * settings stored here take effect when the pre-draw listener builds the week view.
	 */
	public ScheduleScrollWeekView(Context context, Frame frame, int tag,
			CalendarDataSource<GraphNode> delegate, int numberOfDay,
			ScheduleWeekView.MinimumMinutes minimumMinutes, int maxColumn) {
		super(context);
		this.setWillNotDraw(false);
		blockHeight = 45;
		topTitleColor = Color.WHITE;
		this.delegate = delegate;

		ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver
					.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {

							// The listener removes itself so that frame is captured once, and it
							// returns true so the pending draw goes ahead.
							getViewTreeObserver().removeOnPreDrawListener(this);
							ScheduleScrollWeekView.this.frame = new Frame(0,
									0, getWidth(), getHeight());
							layoutWeekView();
							return true;
						}
					});
		}

		this.minimumMinutes = minimumMinutes;
		this.maxColumn = maxColumn;
		scheduleTag = tag;

		numberOfDays = numberOfDay;
		layoutWeekView();
	}

	public ScheduleWeekView getWeekView() {
		return weekView;
	}

	public void setWeekView(ScheduleWeekView weekView) {
		this.weekView = weekView;
	}

	private void initView() {
		setWillNotDraw(false);
		blockHeight = 45;
		topTitleColor = Color.WHITE;
		ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver
					.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {

							getViewTreeObserver().removeOnPreDrawListener(this);
							ScheduleScrollWeekView.this.frame = new Frame(0,
									0, getWidth(), getHeight());
							layoutWeekView();
							return true;
						}
					});
		}

	}

	private void drawDayTitles(Canvas canvas) {
		for (int i = 0; i < weekView.getNumberOfDay(); i++) {
			String daytitle = getTitleOfDay(i, scheduleTag);
			if (daytitle != null && !daytitle.equalsIgnoreCase("")) {
				Paint paint = new Paint();
				paint.setColor(topTitleColor);
				paint.setTextSize(titleFontSize);
				paint.setAntiAlias(true);

				Rect rect = new Rect();

				paint.getTextBounds(daytitle, 0, daytitle.length(), rect);
				int titleTextWidth = rect.width();
				// Columns split the width to the right of the time labels. For example, width
				// 1080, padding 50 and 7 days give 147 px; a 60 px title for day 2 starts at x =
				// 2*147 + 50 + 43 = 387, with its baseline fixed at y = 40.
				int eachDayWidth = (weekView.getFrame().width - weekView
						.getLinePadding()) / weekView.getNumberOfDay();
				int xPosition = i * eachDayWidth + weekView.getLinePadding();
				int ySpan = blockHeight - (blockHeight - rect.height()) / 2;
				canvas.drawText(daytitle, xPosition
														+ (eachDayWidth - titleTextWidth) / 2, 40,
						paint);
			}

		}
	}

	private void layoutWeekView() {
		// Needs frame from the pre-draw listener; laidOut stops a second ScrollView and week view
		// from being added.
		if (frame != null && !laidOut) {
			scrollView = new ScrollView(this.getContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					frame.width, frame.height - blockHeight);
			layoutParams.setMargins(0, blockHeight, 0, 0);
			scrollView.setBackgroundColor(Color.TRANSPARENT);
			// The week view is always 1920 px tall whatever the screen height, so its hour spacing
			// is fixed and the ScrollView scrolls it.
			Frame scrollViewFrame = new Frame(0, 0, frame.width, 1920);
			weekView = new ScheduleWeekView(this.getContext(),
					scrollViewFrame, this, numberOfDays, minimumMinutes,
					maxColumn, scheduleTag);
			RelativeLayout.LayoutParams SVLayoutParams = new RelativeLayout.LayoutParams(
					frame.width, 1920);
			scrollView.addView(weekView, SVLayoutParams);

			this.addView(scrollView, layoutParams);
			laidOut = true;

			// Replays a refresh that was requested before layout. The call cannot recurse because
			// laidOut is already true.
			if (pendingRefresh) {
				refreshScheduleView();
			}
		}
	}

	public void refreshScheduleView() {
		// Before layout this only marks the refresh as pending. After layout, clearing needsRedraw
		// and invalidating makes the next onDraw rebuild the event views.
		if (!laidOut) {
			pendingRefresh = true;
		}

		needsRedraw = false;
		layoutWeekView();
		invalidate();
	}

	public void setMaxColumn(int maxColumn) {
		this.maxColumn = maxColumn;
	}

	public void setMinimumMinutes(ScheduleWeekView.MinimumMinutes minimumMinutes) {
		this.minimumMinutes = minimumMinutes;
	}

	public void setTitleFontSize(float fontSize) {
		this.titleFontSize = fontSize;
	}

	public void setSubTitleFontSize(float fontSize) {
	}

	public int getTopTitleColor() {
		return topTitleColor;
	}

	public void setTopTitleColor(int topTitleColor) {
		this.topTitleColor = topTitleColor;
	}

	public void setDelegate(CalendarDataSource<GraphNode> delegate) {
		this.delegate = delegate;
	}

	public void setScheduleTag(int scheduleTag) {
		this.scheduleTag = scheduleTag;
	}

	public void setNumberOfDays(int numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDayTitles(canvas);

		// needsRedraw limits refreshSubView to the first draw after layout or after each
		// refreshScheduleView, instead of every draw.
		if (!needsRedraw && laidOut) {
			weekView.refreshSubView();
			needsRedraw = true;
		}
	}

	@Override
	public List<List<GraphNode>> getEventsByTag(int tag) {
		// Without a delegate, lists come back null and titles empty, and drawDayTitles skips empty
		// titles.
		return delegate != null ? delegate.getEventsByTag(tag) : null;
	}

	@Override
	public List<Integer> getLineWidths() {
		return delegate != null ? delegate.getLineWidths() : null;
	}

	@Override
	public void onClickEvent(Object source, GraphNode event) {

		if (delegate != null) {
			delegate.onClickEvent(source, event);
		}

	}

	@Override
	public String getTitleOfDay(int day, int tag) {
		return delegate != null ? delegate.getTitleOfDay(day, tag) : "";
	}

}
