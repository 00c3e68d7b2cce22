/*
 * ViewSwitcher that sizes itself to fill a FrameLayout parent in either constructor and stores the
 * adapter passed to setAdapter without otherwise using it.
 */
package cn.brinelin.msm.view.imageswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

public class ZoomableImageSwitcher extends ViewSwitcher {

	private ImageAdapter adapter;

	public ZoomableImageSwitcher(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}
	
	public ZoomableImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	public void setAdapter(ImageAdapter adapter) {
		this.adapter = adapter;
	}
}
