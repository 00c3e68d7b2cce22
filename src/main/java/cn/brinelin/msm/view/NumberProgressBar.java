package cn.brinelin.msm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.fingersoft.liuan.liuan0001.R;

import resources.Resources;

/**
 * Horizontal progress bar: the reached part, the percentage text, then the unreached part.
 */
public class NumberProgressBar extends View {

	private int max = 100;
	private int progress = 0;
	private int reachedColor = Color.rgb(66, 145, 241);
	private int unreachedColor = Color.rgb(204, 204, 204);
	private int textColor = Color.rgb(66, 145, 241);
	private float reachedHeight;
	private float unreachedHeight;
	private float textSize;
	private float textOffset;
	private boolean textVisible = true;

	private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		// Themes can style every bar through numberProgressBarStyle.
		this(context, attrs, R.attr.numberProgressBarStyle);
	}

	public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// These px defaults are the fallbacks for any attribute the style or XML leaves unset.
		reachedHeight = dp(1.5f);
		unreachedHeight = dp(1f);
		textSize = sp(10);
		textOffset = dp(3);
		TypedArray a = context.obtainStyledAttributes(attrs, Resources.Styleable.NumberProgressBar, defStyle, 0);
		reachedColor = a.getColor(Resources.Styleable.NumberProgressBar_progress_reached_color, reachedColor);
		unreachedColor = a.getColor(Resources.Styleable.NumberProgressBar_progress_unreached_color, unreachedColor);
		textColor = a.getColor(Resources.Styleable.NumberProgressBar_progress_text_color, textColor);
		reachedHeight = a.getDimension(Resources.Styleable.NumberProgressBar_progress_reached_bar_height, reachedHeight);
		unreachedHeight = a.getDimension(Resources.Styleable.NumberProgressBar_progress_unreached_bar_height, unreachedHeight);
		textSize = a.getDimension(Resources.Styleable.NumberProgressBar_progress_text_size, textSize);
		textOffset = a.getDimension(Resources.Styleable.NumberProgressBar_progress_text_offset, textOffset);
		// 0 shows the text, any other value hides it
		textVisible = a.getInt(Resources.Styleable.NumberProgressBar_progress_text_visibility, 0) == 0;
		max = a.getInt(Resources.Styleable.NumberProgressBar_progress_max, max);
		progress = a.getInt(Resources.Styleable.NumberProgressBar_progress_current, progress);
		a.recycle();
		textPaint.setTextSize(textSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With text showing, the height is the text height plus textSize again, or the thicker bar
		// if that is taller. Padding is added on top.
		int wanted = (int) Math.max(textVisible ? textPaint.descent() - textPaint.ascent() + textSize : 0,
				Math.max(reachedHeight, unreachedHeight));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wanted + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		// The fraction is clamped to 0–1. A max of 0 or less draws an empty bar.
		float ratio = max > 0 ? Math.min(1f, Math.max(0f, progress / (float) max)) : 0f;
		float reachedEnd = left + (right - left) * ratio;

		reachedPaint.setColor(reachedColor);
		unreachedPaint.setColor(unreachedColor);
		textPaint.setColor(textColor);
		// The text size is applied again on every draw, so it follows setProgressTextSize.
		textPaint.setTextSize(textSize);

		float unreachedStart = reachedEnd;
		if (textVisible) {
			// Integer percentage, truncated: 33 of 200 shows "16%".
			String text = (max > 0 ? progress * 100 / max : 0) + "%";
			float textWidth = textPaint.measureText(text);
			float textStart = reachedEnd;
			// The text is pushed left so it never runs past the right edge, for example at 100%.
			if (textStart + textWidth > right) {
				textStart = right - textWidth;
			}
			// The reached bar ends textOffset before the text, and the unreached bar starts
			// textOffset after it. At low progress the reached bar may vanish.
			reachedEnd = Math.max(left, textStart - textOffset);
			unreachedStart = textStart + textWidth + textOffset;
			// This centres the text vertically. With ascent -10 and descent 3, the baseline sits
			// 3.5 px below centerY.
			float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(text, textStart, baseline, textPaint);
		}
		if (reachedEnd > left) {
			canvas.drawRect(left, centerY - reachedHeight / 2, reachedEnd, centerY + reachedHeight / 2, reachedPaint);
		}
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, centerY - unreachedHeight / 2, right, centerY + unreachedHeight / 2, unreachedPaint);
		}
	}

	// Setters redraw only on a change: ProgressWidget sets the heights before every draw.
	public void setProgress(int progress) {
		// Progress is clamped to the current max, which only the attributes set.
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public void setProgressTextSize(float textSize) {
		if (this.textSize != textSize) {
			this.textSize = textSize;
			textPaint.setTextSize(textSize);
			invalidate();
		}
	}

	public void setReachedBarColor(int color) {
		if (this.reachedColor != color) {
			this.reachedColor = color;
			invalidate();
		}
	}

	public void setReachedBarHeight(float height) {
		if (this.reachedHeight != height) {
			this.reachedHeight = height;
			invalidate();
		}
	}

	public void setUnreachedBarColor(int color) {
		if (this.unreachedColor != color) {
			this.unreachedColor = color;
			invalidate();
		}
	}

	public void setUnreachedBarHeight(float height) {
		if (this.unreachedHeight != height) {
			this.unreachedHeight = height;
			invalidate();
		}
	}

	private float dp(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	private float sp(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
	}
}
