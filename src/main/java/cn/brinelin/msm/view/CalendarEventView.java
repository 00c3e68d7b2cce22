/*
 * Shows one calendar entry as a rounded box filled with the entry's color, holding a single-line
 * title above a single-line subtitle. The constructor stores the frame, event, font sizes and
 * placeholder flag, then initViews builds and adds both text views and ends by calling setEvent,
 * which picks the fill color and fills or hides the texts. onDraw paints the box beneath the
 * children from the rect and paint prepared earlier.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.Frame;
import app.ui.GraphNode;
import util.StringUtils;

public class CalendarEventView extends RelativeLayout {

	private TextView titleView;
	private TextView subTitleView;
	private float titleFontSize = 14f;
	private float subTitleFontSize = 12f;
	private Frame frame = new Frame(0, 0, 100, 50);
	private GraphNode event;
	private int padding = 5;
	private RectF backgroundRect;
	private Paint backgroundPaint;
	private boolean showPlaceholder;

	public CalendarEventView(Context context, GraphNode event, float titleFontSize, float subTitleFontSize, Frame frame, boolean showPlaceholder) {
		super(context);
		// The background rect is sized once here; setFrame later changes only the field, not this
		// rect or the text widths.
		this.backgroundRect = new RectF(0, 0, frame.width, frame.height);
		this.backgroundPaint = new Paint();
		this.backgroundPaint.setColor(Color.WHITE);
		this.backgroundPaint.setAntiAlias(true);
		this.showPlaceholder = showPlaceholder;
		this.event = event;
		this.titleFontSize = titleFontSize;
		this.subTitleFontSize = subTitleFontSize;
		this.frame = frame;
		// Must come last: initViews reads frame and padding, and the setEvent it calls reads event
		// and showPlaceholder, so these fields have to be set first.
		initViews();
	}

	public Frame getFrame() {
		return frame;
	}

	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	public GraphNode getEvent() {
		return event;
	}

	public void setEvent(GraphNode event) {
		this.event = event;
		if (this.backgroundPaint == null) {
			this.backgroundPaint = new Paint();
			this.backgroundPaint.setColor(Color.WHITE);
			this.backgroundPaint.setAntiAlias(true);
		}
		// event must be non-null here; its color replaces the white set in the constructor and is
		// what onDraw fills the box with.
		this.backgroundPaint.setColor(this.event.getColor());
		this.setBackgroundColor(Color.TRANSPARENT);
		// In placeholder mode the title reads "..." and the subtitle is emptied, while the
		// visibility of both is left as it was.
		if (showPlaceholder) {// 显示默认日程
			titleView.setText("...");
			subTitleView.setText("");
		} else {// 显示真实日程
			if (StringUtils.isNotEmpty(this.event.getLabel())) {
				titleView.setText(this.event.getLabel());
				titleView.setVisibility(View.VISIBLE);
			} else {
				// A text view hidden here is made VISIBLE again when a later setEvent supplies text.
				titleView.setVisibility(View.GONE);
			}
			if (StringUtils.isNotEmpty(this.event.getName())) {
				subTitleView.setText(this.event.getName());
				subTitleView.setVisibility(View.VISIBLE);
			} else {
				subTitleView.setVisibility(View.GONE);
			}
		}
	}

	public float getTitleFontSize() {
		return titleFontSize;
	}

	public void setTitleFontSize(float titleFontSize) {
		this.titleFontSize = titleFontSize;
		if (titleView != null) {
			titleView.setTextSize(this.titleFontSize);
		}
	}

	public float getSubTitleFontSize() {
		return subTitleFontSize;
	}

	public void setSubTitleFontSize(float subTitleFontSize) {
		this.subTitleFontSize = subTitleFontSize;
		if (subTitleView != null) {
			subTitleView.setTextSize(this.subTitleFontSize);
		}
	}

	private void initViews() {
		this.setBackgroundColor(Color.TRANSPARENT);
		titleView = new TextView(getContext());
		// Each text view spans the frame width minus padding on both sides, e.g. frame width 100
		// and padding 5 give 90 px.
		int titleWidth = (int) (frame.width - padding * 2);
		LayoutParams params = new LayoutParams(titleWidth, LayoutParams.WRAP_CONTENT);
		params.setMargins(padding, padding, padding, padding);
		titleView.setId(10000);
		titleView.setSingleLine(true);
		titleView.setTextSize(titleFontSize);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		subTitleView = new TextView(getContext());
		LayoutParams params1 = new LayoutParams(titleWidth, LayoutParams.WRAP_CONTENT);
		// The subtitle is placed below the view with id 10000, so this id must match the one given
		// to the title view.
		params1.addRule(RelativeLayout.BELOW, 10000);
		params1.setMargins(padding, 10, padding, padding);
		subTitleView.setSingleLine(true);
		subTitleView.setId(10001);
		subTitleView.setTextSize(subTitleFontSize);
		subTitleView.setEllipsize(TextUtils.TruncateAt.END);
		addView(titleView, params);
		addView(subTitleView, params1);
		// setEvent dereferences titleView and subTitleView in both branches, so it can only run
		// after both are created here.
		setEvent(this.event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Uses 5 px corner radii and the event color; the ViewGroup draws its children after this,
		// on top of the box.
		canvas.drawRoundRect(this.backgroundRect, 5, 5, this.backgroundPaint);
	}
}
