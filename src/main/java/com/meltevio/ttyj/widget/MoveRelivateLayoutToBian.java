/*
 * Makes a RelativeLayout draggable. onTouchEvent tells a press from a drag with a 10 px threshold
 * from the down point, and each drag move centres the view under the finger through
 * moveViewByLayout, clamped to the screen and below the status bar. A press that never crosses the
 * threshold ends in performClick on release. Screen size comes from MyApplication and the status
 * bar height from the system dimension, both read once in init.
 */
package com.meltevio.ttyj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltevio.ttyj.app.MyApplication;

public class MoveRelivateLayoutToBian extends RelativeLayout {
    /**
     * Drag threshold in pixels, tested on each axis separately against the raw down position.
     */
    private int startLacation = 10;// 默认十

    private long startTime = 0;

    private int screenHeight;
    private int screenWidth;
    private int statusHeight;
    private int downX;
    private int downY;

    /**
     * Reset on each ACTION_DOWN and cleared by the first move past the threshold; ACTION_UP reads
     * it to decide whether the gesture was a click.
     */
    private boolean isClick = true;
    View upView;
    int left;
    int top;
    int right;
    int bottom;

    public MoveRelivateLayoutToBian(Context context) {
        super(context);
        init();
    }

    public MoveRelivateLayoutToBian(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoveRelivateLayoutToBian(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Stays at dp2px(0) when the system has no status_bar_height dimension.
        statusHeight = MyApplication.dp2px(0);

        int resourceId = MyApplication.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = MyApplication.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        // Copied once, so later changes to the MyApplication values are not seen by this view.
        screenWidth = MyApplication.screenWidth;
        screenHeight = MyApplication.screenHeight;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sent on every event so that a scrolling parent cannot take the gesture over during a
        // drag.
        getParent().requestDisallowInterceptTouchEvent(true);//禁止父布局拦截触摸事件
        boolean isOnClick = true;

        // Raw coordinates are relative to the screen, which is why moveViewByLayout subtracts the
        // status bar height.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                startTime = System.currentTimeMillis();
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the threshold is crossed, the view follows every later move, even if the
                // finger comes back near the down point.
                if (Math.abs(x - downX) > startLacation || Math.abs(y - downY) > startLacation) {
                    isClick = false;
                    Log.i("sssssssssssssssss1", "1");
                    moveViewByLayout(MoveRelivateLayoutToBian.this, x, y);
                }

                break;
            case MotionEvent.ACTION_UP:

                long time = (System.currentTimeMillis() - startTime);
                isOnClick = time < 500 ? true : time == 500 ? true : false;
                if (isClick) {
                    //点击
                    performClick();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    private void moveViewByLayout(View view, int x, int y) {
        this.upView = view;
        // Centres the view on the finger: raw x 30 with width 100 gives left -20, clamped to 0;
        // raw y 500 with a 60 px status bar and height 100 gives top 390.
        left = x - view.getWidth() / 2;
        top = y - statusHeight - view.getHeight() / 2;
        if (left < 0)
            left = 0;
        else if (left > screenWidth - view.getWidth())
            left = screenWidth - view.getWidth();
        if (top < 0)
            top = 0;
        else if (top > screenHeight - statusHeight - view.getHeight())
            top = screenHeight - statusHeight - view.getHeight();
        // 重新为拖动后的icon设定位置，并刷新ui
        right = left + view.getWidth();
        bottom = top + view.getHeight();


        // layout() moves the view at once, but the parent's next layout pass recomputes positions
        // from layout params, so the position is also stored there below.
        view.layout(left, top, right, bottom);
        // Both casts require the view to sit in a RelativeLayout with RelativeLayout params.
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) upView.getLayoutParams();
        Log.e("tttttttttttttt", top + "===" + bottom);

        // Equals the gap between the dragged bottom edge and the parent's bottom, less 25 dp, then
        // clamped to at least 0 and at most parent height minus view height minus 70 dp.
        int topCaddyRightMargin = ((RelativeLayout) upView.getParent()).getHeight() - top - upView.getHeight() - MyApplication.dp2px(25);
        int bottomCaddyRightMargin = top + upView.getHeight() + upView.getHeight();
        if (topCaddyRightMargin < 0) {
            topCaddyRightMargin = 0;
        }
        int bottomNo = ((RelativeLayout) upView.getParent()).getHeight() - upView.getHeight() - MyApplication.dp2px(70);
        if (topCaddyRightMargin >= bottomNo) {
            topCaddyRightMargin = bottomNo;
        }
        Log.i("tttttttttttttt", bottomCaddyRightMargin + "===" + topCaddyRightMargin);
        Log.i("tttttttttttttt2", bottomNo + "");


        Log.i("ssssssssssssssssszzz", (statusHeight + upView.getHeight()) + "===" + (bottomCaddyRightMargin));
        // Right margin is the screen width minus the right edge; width and height are pinned to
        // the current size.
        lps.setMargins(0, 0, MyApplication.screenWidth - right, topCaddyRightMargin);
        lps.width = upView.getWidth();
        lps.height = upView.getHeight();
        upView.setLayoutParams(lps);
    }

    public int getPointRadius() {

        // Always 70 dp in pixels, whatever setPointRadius was given.
        return MyApplication.dp2px(70);
    }

    void setPointRadius(int pointRadius) {
        // Gives width and height the same value.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = pointRadius;
        params.height = pointRadius;
        setLayoutParams(params);
    }


}
