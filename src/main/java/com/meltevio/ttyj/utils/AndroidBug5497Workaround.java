package com.meltevio.ttyj.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the activity's root view above the soft keyboard when the window does not resize by
 * itself (full-screen or translucent status bar windows). On every layout pass the root view's
 * height is set to the height of the visible window frame.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final int originalHeight;
    private int usableHeightPrevious;

    /**
     * content is the view found with android.R.id.content; its first child is the layout the
     * activity set. Does nothing if there is no such child.
     */
    public static void assistActivity(View content) {
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            new AndroidBug5497Workaround(((ViewGroup) content).getChildAt(0));
        }
    }

    private AndroidBug5497Workaround(View child) {
        mChildOfContent = child;
        originalHeight = child.getLayoutParams().height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow <= 0 || usableHeightNow == usableHeightPrevious) {
            return;
        }
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // A difference of more than a quarter of the screen means the keyboard is showing; a
        // smaller one is only the status and navigation bars.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            params.height = usableHeightNow;
        } else {
            params.height = originalHeight;
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
