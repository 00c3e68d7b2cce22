package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small counter shown over the top right corner of a target view (tab and grid icons).
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setTypeface(getTypeface(), android.graphics.Typeface.BOLD);
		setGravity(Gravity.CENTER);
		int h = dip(5);
		int v = dip(1);
		setPadding(h, v, h, v);
		// Corner radius of 9 dp.
		setBackground(9, Color.parseColor("#d3321b"));
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
	}

	/**
	 * Rounded background; the radius is in dp.
	 */
	public void setBackground(int radiusDip, int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(dip(radiusDip));
		bg.setColor(color);
		setBackgroundDrawable(bg);
	}

	/**
	 * Margins in pixels, measured from the top right corner of the target.
	 */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = frameParams();
		params.leftMargin = left;
		params.topMargin = top;
		params.rightMargin = right;
		params.bottomMargin = bottom;
		setLayoutParams(params);
	}

	/**
	 * Adds the badge over the target. A target already inside a FrameLayout gets the badge as a
	 * sibling; any other target is wrapped in a new FrameLayout that takes its place in the parent.
	 * Returns the frame that holds both.
	 */
	public FrameLayout setTargetView(View target) {
		// The badge first leaves any earlier target, so it sits on only one at a time. A null
		// target just removes it.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null) {
			return null;
		}
		FrameLayout.LayoutParams params = frameParams();
		ViewGroup parent = (ViewGroup) target.getParent();
		// The existing frame holds both views, and it is the one returned.
		if (parent instanceof FrameLayout) {
			parent.addView(this, params);
			return (FrameLayout) parent;
		}
		FrameLayout frame = new FrameLayout(getContext());
		if (parent != null) {
			// The new frame takes the target's index and layout params, so it fills the target's
			// old slot. The target is then added to the frame with default params.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			parent.removeView(target);
			parent.addView(frame, index, targetParams);
		}
		frame.addView(target);
		frame.addView(this, params);
		return frame;
	}

	/**
	 * Frame params without a gravity keep the badge in the top right corner.
	 */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// A gravity of -1 is FrameLayout's "unset" value.
		if (params instanceof FrameLayout.LayoutParams && ((FrameLayout.LayoutParams) params).gravity == -1) {
			((FrameLayout.LayoutParams) params).gravity = Gravity.RIGHT | Gravity.TOP;
		}
		super.setLayoutParams(params);
	}

	/**
	 * The badge's own frame params are reused, so margins set earlier survive. Other params are
	 * copied, keeping width and height, and given top-right gravity.
	 */
	private FrameLayout.LayoutParams frameParams() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp instanceof FrameLayout.LayoutParams) {
			return (FrameLayout.LayoutParams) lp;
		}
		FrameLayout.LayoutParams params = lp == null
				? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				: new FrameLayout.LayoutParams(lp);
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		return params;
	}

	private int dip(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
