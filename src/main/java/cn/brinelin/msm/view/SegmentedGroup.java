package cn.brinelin.msm.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of radio buttons drawn as joined segments: the checked one filled with the tint colour,
 * the others outlined in it, with rounded outer corners on the first and last segment.
 */
public class SegmentedGroup extends RadioGroup {

	private int tintColor = Color.rgb(0x33, 0xb5, 0xe5);
	private int checkedTextColor = Color.WHITE;

	public SegmentedGroup(Context context) {
		super(context);
	}

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTintColor(int tintColor) {
		this.tintColor = tintColor;
		updateBackground();
	}

	/**
	 * Restyles every segment; call after children are added or removed.
	 */
	public void updateBackground() {
		int count = getChildCount();
		float radius = dip(5);
		// At least 1 px, so the outline doesn't vanish on low-density screens: dip(1) at density
		// 0.75 is 0.75.
		int stroke = (int) Math.max(1, dip(1));
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Only the first segment rounds its left corners and only the last its right ones; a
			// single child gets both.
			float left = i == 0 ? radius : 0;
			float right = i == count - 1 ? radius : 0;
			// Radii come in x, y pairs per corner: top-left, top-right, bottom-right, bottom-left.
			float[] radii = new float[] { left, left, right, right, right, right, left, left };

			GradientDrawable checked = new GradientDrawable();
			checked.setCornerRadii(radii);
			checked.setColor(tintColor);
			checked.setStroke(stroke, tintColor);

			GradientDrawable unchecked = new GradientDrawable();
			unchecked.setCornerRadii(radii);
			unchecked.setColor(Color.WHITE);
			unchecked.setStroke(stroke, tintColor);

			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] { android.R.attr.state_checked }, checked);
			// The empty state set matches anything, and the first matching state wins, so it must
			// come after the checked state.
			states.addState(new int[] {}, unchecked);
			// Each segment gets its own drawables, built fresh on every call.
			child.setBackgroundDrawable(states);

			// Text is the inverse of the background: checkedTextColor on the filled segment, the
			// tint colour on the white one.
			if (child instanceof RadioButton) {
				((RadioButton) child).setTextColor(new ColorStateList(
						new int[][] { { android.R.attr.state_checked }, {} },
						new int[] { checkedTextColor, tintColor }));
			}
		}
	}

	private float dip(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}
}
