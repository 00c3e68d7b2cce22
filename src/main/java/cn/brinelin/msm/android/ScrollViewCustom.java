/*
 * Horizontal scroll view that reports when scrolling has stopped and whether it stopped at the
 * start, at the end or in between. startScrollerTask polls the scroll position every 100 ms until
 * two readings match, then notifies the listener.
 */
package cn.brinelin.msm.android;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ScrollViewCustom extends HorizontalScrollView {

    private int lastScrollX;
    private OnScrollStopListener listener;
    private int scrollDelay = 100;
    private int childrenWidth = 0;
    /**
     * Equal readings one delay apart mean stopped. The end is reached when the visible rect's
     * right edge equals the total child width plus horizontal padding, e.g. children 1200 px wide
     * with no padding end at rect.right 1200; otherwise it polls again.
     */
    private Runnable scrollerTask = new Runnable() {

        @Override
        public void run() {

            int newScrollX = getScrollX();
            if (lastScrollX - newScrollX == 0) {//has stopped
                if (listener != null) {
                    listener.onScrollStopped();
                    
                    Rect rect = new Rect();
                    getDrawingRect(rect);
                    if(getScrollX() == 0){
                        listener.onScrollAtStart();
                    }else if(childrenWidth + getPaddingLeft() + getPaddingRight() == rect.right){
                        listener.onScrollAtEnd();
                    }else{
                        listener.onScrollMiddle();
                    }
                }
            } else {
                lastScrollX = getScrollX();
                postDelayed(scrollerTask, scrollDelay);
            }
            
        }
    };

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollStopListener {
        void onScrollStopped();
        void onScrollAtStart();
        void onScrollAtEnd();
        void onScrollMiddle();
    }


    public void setOnScrollStopListner(OnScrollStopListener listener) {
        this.listener = listener;
    }

    /**
     * The first reading is taken before the first poll; the child width is summed here, before the
     * posted task runs.
     */
    public void startScrollerTask() {
        lastScrollX = getScrollX();
        postDelayed(scrollerTask, scrollDelay);
        computeChildrenWidth();
    }

    /**
     * Sums child widths only while the total is zero or less, so the first non-zero total is kept
     * and later layout changes are not reflected.
     */
    private void computeChildrenWidth() {
        if(childrenWidth <= 0){
            for (int i = 0; i < getChildCount(); i++) {
                childrenWidth += getChildAt(i).getWidth();
            }
        }
    }

}
