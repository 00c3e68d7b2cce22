// Stand-in for MaterialDesign's slider com.gc.materialdesign.utils.Sli, over android.widget.SeekBar.
package com.gc.materialdesign.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * An integer slider from min to max, with its value shown beside it when the number indicator is
 * on. The background colour tints the bar. Moving it takes the focus and reports each new value.
 */
public class Sli extends LinearLayout {

	public interface OnValueChangedListener {
		void onValueChanged(int value);
	}

	private final SeekBar seekBar;
	private final TextView number;
	private int min;
	private int max;
	private OnValueChangedListener listener;

	public Sli(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		setFocusable(true);
		setFocusableInTouchMode(true);
		seekBar = new SeekBar(context);
		seekBar.setFocusable(false);
		addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		number = new TextView(context);
		number.setVisibility(View.GONE);
		addView(number, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				number.setText(String.valueOf(getValue()));
				if (fromUser && listener != null) {
					listener.onValueChanged(getValue());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				requestFocus();
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		setMax(100);
	}

	public void setMin(int min) {
		int value = getValue();
		this.min = min;
		seekBar.setMax(Math.max(0, max - min));
		setValue(value);
	}

	public void setMax(int max) {
		int value = getValue();
		this.max = max;
		seekBar.setMax(Math.max(0, max - min));
		setValue(value);
	}

	public int getMax() {
		return max;
	}

	/** Values outside min..max are held at the nearer end. */
	public void setValue(int value) {
		seekBar.setProgress(value - min);
		number.setText(String.valueOf(getValue()));
	}

	public int getValue() {
		return seekBar.getProgress() + min;
	}

	public void setShowNumberIndicator(boolean show) {
		number.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setOnValueChangedListener(OnValueChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void setBackgroundColor(int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			seekBar.setProgressTintList(ColorStateList.valueOf(color));
			seekBar.setThumbTintList(ColorStateList.valueOf(color));
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		seekBar.setEnabled(enabled);
	}
}
