package cn.brinelin.msm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.fingersoft.liuan.liuan0001.R;

/**
 * Root of the title bar: keeps the centre part centred on the bar and narrows it so that it never
 * covers the left or right part, whichever is wider.
 */
public class TitleRelativeLayout extends RelativeLayout {

	public TitleRelativeLayout(Context context) {
		super(context);
	}

	public TitleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The normal pass runs first, so the side parts have measured widths for sideWidth.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View center = findViewById(R.id.title_centerLayout);
		if (center == null || center.getVisibility() == GONE) {
			return;
		}
		// The wider side is reserved on both edges so the centre can stay centred: 360 px, no
		// padding, sides 80 and 100 leave 360 - 200 = 160.
		int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - 2 * sideWidth();
		// When the sides leave no room (0 or less), the centre keeps its first measure.
		if (available > 0 && center.getMeasuredWidth() > available) {
			// The height stays what the first pass measured.
			center.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(center.getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View center = findViewById(R.id.title_centerLayout);
		if (center == null || center.getVisibility() == GONE) {
			return;
		}
		int width = center.getMeasuredWidth();
		// Centred on the full width, padding ignored; top and bottom keep RelativeLayout's
		// placement.
		int left = (getWidth() - width) / 2;
		center.layout(left, center.getTop(), left + width, center.getBottom());
	}

	private int sideWidth() {
		int side = 0;
		View left = findViewById(R.id.title_leftLayout);
		View right = findViewById(R.id.title_rightLayout);
		if (left != null && left.getVisibility() != GONE) {
			side = left.getMeasuredWidth();
		}
		if (right != null && right.getVisibility() != GONE) {
			side = Math.max(side, right.getMeasuredWidth());
		}
		return side;
	}
}
