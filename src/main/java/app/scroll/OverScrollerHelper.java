/*
 * Adapts Android's OverScroller to the ScrollerProxy base, forwarding each call unchanged, so
 * flings can run past their bounds by the overX and overY margins.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

import uk.co.senab.photoview.scrollerproxy.ScrollerProxy;

/**
 * OverScroller needs API level 9, which this annotation declares for lint checks.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerHelper extends ScrollerProxy {
	private boolean needsReset = false;
	protected final OverScroller scroller;
	
	public OverScrollerHelper(Context context) {
		scroller = new OverScroller(context);
	}
	
	@Override
	public boolean computeScrollOffset() {
		if( needsReset ){
			scroller.computeScrollOffset();
			needsReset = false;
		}
		// Returns true while the animation is still running, after updating the position that
		// getCurrX and getCurrY read.
		return scroller.computeScrollOffset();
	}
	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}
	@Override
	public boolean isFinished() {
		return scroller.isFinished();
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}

}
