package cn.brinelin.msm.view.images;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import resources.Resources;

/**
 * One circle per page of a ViewPager, the current page filled. It listens to the pager itself
 * and passes the page events on to the listener set here.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private boolean centered = true;
	// with snap the fill jumps between pages, without it it follows the scroll
	private boolean snap;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		int pageColor = Color.TRANSPARENT;
		int fillColor = Color.WHITE;
		int strokeColor = Color.LTGRAY;
		float strokeWidth = density;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, Resources.Styleable.CirclePageIndicator);
			centered = a.getBoolean(Resources.Styleable.CirclePageIndicator_centered, centered);
			snap = a.getBoolean(Resources.Styleable.CirclePageIndicator_snap, snap);
			radius = a.getDimension(Resources.Styleable.CirclePageIndicator_radius, radius);
			pageColor = a.getColor(Resources.Styleable.CirclePageIndicator_pageColor, pageColor);
			fillColor = a.getColor(Resources.Styleable.CirclePageIndicator_fillColor, fillColor);
			strokeColor = a.getColor(Resources.Styleable.CirclePageIndicator_strokeColor, strokeColor);
			strokeWidth = a.getDimension(Resources.Styleable.CirclePageIndicator_strokeWidth, strokeWidth);
			a.recycle();
		}
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(pageColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(strokeColor);
		strokePaint.setStrokeWidth(strokeWidth);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(fillColor);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener already on the pager; others must register through
		// setOnPageChangeListener here to still get the events.
		pager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		// The width depends on the page count, so layout is redone.
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int pageCount() {
		// No pager or no adapter counts as zero pages.
		return pager != null && pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		// count circles of 2r with r between them, plus 1 px: 3 pages at r = 6 give 36 + 12 + 1 =
		// 49, plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
		// The stroke width is added so the outline isn't clipped.
		int height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + strokePaint.getStrokeWidth() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		// Circle centres are 3r apart: one diameter plus a gap of r.
		float step = radius * 3;
		float left = getPaddingLeft() + radius;
		if (centered) {
			float total = getWidth() - getPaddingLeft() - getPaddingRight();
			// The row is count * step - r wide, and half the leftover goes before it: total 100, 3
			// pages, r = 6 gives a row of 48 and an offset of 26.
			left += (total - count * step + radius) / 2;
		}
		// Moved down by half the stroke, so the top of the outline stays inside the view.
		float cy = getPaddingTop() + radius + strokePaint.getStrokeWidth() / 2;
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			// The background fill is skipped while fully transparent, which is the default.
			if (pagePaint.getAlpha() > 0) {
				canvas.drawCircle(cx, cy, radius, pagePaint);
			}
			if (strokePaint.getStrokeWidth() > 0) {
				canvas.drawCircle(cx, cy, radius, strokePaint);
			}
		}
		// Without snap the fill slides: page 1 at offset 0.5 sits halfway between circles 1 and 2.
		float fillX = left + (currentPage + (snap ? 0 : pageOffset)) * step;
		canvas.drawCircle(fillX, cy, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		// Events are passed on after this view has updated itself.
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Without snap, currentPage follows onPageScrolled and is set here only while no scroll
		// offset is pending.
		if (snap || pageOffset == 0) {
			currentPage = position;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Relayout at rest, so a changed page count resizes the view.
			requestLayout();
		}
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
