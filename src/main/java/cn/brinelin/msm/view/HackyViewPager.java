/*
 * ViewPager whose intercept step catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the base class and logs them.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false when the base call throws, so that event is left to the children.
        boolean v = false;
        try { 
            v = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {

        	Log.e("HackyViewPager", "hacky viewpager error1");

        } catch (ArrayIndexOutOfBoundsException e) {

        	Log.e("HackyViewPager", "hacky viewpager error2");

        }
        return v;
    }
}
