package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of dots for MyViewGroup: one per screen, the current one drawn with the first image and the
 * others with the second. Without images, plain dots are drawn.
 */
public class PageControlView extends LinearLayout implements MyViewGroup.ScrollToScreenCallback {

	private int count;
	private int currentIndex;
	private Drawable currentDrawable;
	private Drawable otherDrawable;

	public PageControlView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void setBitmapDrawable(Drawable current, Drawable other) {
		this.currentDrawable = current;
		this.otherDrawable = other;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Rebuilds the dots with the given one marked current.
	 */
	public void generatePageControl(int currentIndex) {
		this.currentIndex = currentIndex;
		// Every call starts from an empty row, so a changed count takes effect on the next
		// rebuild; with a count of 0 the row stays empty.
		removeAllViews();
		int margin = dip(3);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageDrawable(dotDrawable(i == currentIndex));
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, margin, margin, margin);
			addView(dot, params);
		}
	}

	@Override
	public void onScrollToScreen(int index) {
		generatePageControl(index);
	}

	private Drawable dotDrawable(boolean current) {
		Drawable d = current ? currentDrawable : otherDrawable;
		// A drawable with no intrinsic width (0 or -1) would show nothing in a wrap-content
		// ImageView, so the plain dot is drawn instead.
		if (d != null && d.getIntrinsicWidth() > 0) {
			// Each dot gets its own copy when the drawable can make one; otherwise the same
			// instance is reused.
			return d.getConstantState() != null ? d.getConstantState().newDrawable() : d;
		}
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setSize(dip(7), dip(7));
		dot.setColor(current ? Color.rgb(0x33, 0x99, 0xff) : Color.rgb(0xcc, 0xcc, 0xcc));
		return dot;
	}

	/**
	 * Converts dp to pixels, truncating: 3 dp at density 1.5 gives 4 px.
	 */
	private int dip(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}
}
