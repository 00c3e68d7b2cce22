package cn.brinelin.msm.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A–Z (and #) index beside a sorted list. Touching or sliding over a letter reports it
 * to the listener and shows it in the dialog text view while the finger is down.
 */
public class SideBar extends View {

	public interface LetterChangedListener {
		void onLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private LetterChangedListener listener;
	private TextView dialog;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView dialog) {
		this.dialog = dialog;
	}

	public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Each letter gets an equal slot; a 540 px bar gives 540 / 27 = 20 px per letter.
		float single = height / (float) LETTERS.length;
		// Letters fill 80% of a slot but never exceed 14sp, so a tall bar doesn't draw oversized
		// letters.
		paint.setTextSize(Math.min(single * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.rgb(0x33, 0x99, 0xff) : Color.rgb(0x66, 0x66, 0x66));
			paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2;
			// Ascent is negative, so subtracting half of descent plus ascent moves the baseline
			// down to centre the glyph in its slot.
			float y = single * i + single / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Maps the touch to a slot: y 100 on a 540 px bar gives 100 / 540 * 27 = 5, "F". The cast
		// truncates toward zero, so a slightly negative y still gives 0. Positions past the bottom
		// give 27 or more and are filtered below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Reset to -1 so the next touch reports its letter even if it is the same one.
			choose = -1;
			setBackgroundColor(Color.TRANSPARENT);
			if (dialog != null) {
				dialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			setBackgroundColor(Color.argb(0x22, 0, 0, 0));
			// The listener hears only a change of letter, not every move inside one slot.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (listener != null) {
					listener.onLetterChanged(LETTERS[index]);
				}
				if (dialog != null) {
					dialog.setText(LETTERS[index]);
					dialog.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			break;
		}
		// Always consuming, including DOWN, keeps the MOVE and UP events of the gesture coming
		// here.
		return true;
	}
}
