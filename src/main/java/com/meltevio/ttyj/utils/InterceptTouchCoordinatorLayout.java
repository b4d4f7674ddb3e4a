/*
 * CoordinatorLayout that can hand its touch-interception decision to an outside listener. While
 * setOnInterceptTouchListener holds a non-null listener, that listener's answer replaces the
 * layout's own, so child behaviors no longer get to intercept; passing null restores the default.
 */
package com.meltevio.ttyj.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class InterceptTouchCoordinatorLayout extends CoordinatorLayout {
    private OnInterceptTouchListener touchListener;

    public InterceptTouchCoordinatorLayout(Context context) {
        super(context);
    }

    public InterceptTouchCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnInterceptTouchListener(OnInterceptTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            // Returning true takes the gesture away from the children for this layout's
            // onTouchEvent.
            return touchListener.onInterceptTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }


    public interface OnInterceptTouchListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}
