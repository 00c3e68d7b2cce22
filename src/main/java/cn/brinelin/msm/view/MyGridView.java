/*
 * GridView that asks for its full content height instead of scrolling, so every row shows inside a
 * scrolling parent.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	
	public MyGridView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public MyGridView(Context context) {
	    super(context);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a measure spec.
		// Passing it with AT_MOST lets the grid measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
