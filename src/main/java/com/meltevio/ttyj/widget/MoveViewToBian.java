/*
 * An ImageView that the user can drag around the screen and still tap. A touch counts as a click
 * until the finger moves more than 10 px on either axis from where it went down; after that, every
 * move re-centres the image on the finger, clamped inside the screen and below the status bar, and
 * stores the result in its RelativeLayout params. Screen size and status bar height are captured
 * once when the view is built.
 */
package com.meltevio.ttyj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltevio.ttyj.app.MyApplication;

public class MoveViewToBian extends ImageView {
    /**
     * Pixel distance a finger may wander from the down point before the touch becomes a drag.
     */
    private int startLacation = 10;// 默认十

    private long startTime = 0;

    private int screenHeight;
    private int screenWidth;
    private int statusHeight;
    private int downX;
    private int downY;

    /**
     * Decides on release whether performClick runs; true after each ACTION_DOWN, false once a move
     * passes the threshold.
     */
    private boolean isClick = true;
    View upView;
    int left;
    int top;
    int right;
    int bottom;

    public MoveViewToBian(Context context) {
        super(context);
        init();
    }

    public MoveViewToBian(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoveViewToBian(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Falls back to dp2px(0) when no status_bar_height dimension exists.
        statusHeight = MyApplication.dp2px(0);

        int resourceId = MyApplication.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = MyApplication.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        // Read once here; the view does not follow later changes to these MyApplication values.
        screenWidth = MyApplication.screenWidth;
        screenHeight = MyApplication.screenHeight;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asked on every event so that an enclosing scroll container cannot intercept mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);//禁止父布局拦截触摸事件
        boolean isOnClick = true;

        // getRawX and getRawY are screen coordinates, hence the status bar offset applied in
        // moveViewByLayout.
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
                // After the first move past the threshold, every later move repositions the image,
                // even close to the down point.
                if (Math.abs(x - downX) > startLacation || Math.abs(y - downY) > startLacation) {
                    isClick = false;
                    Log.i("sssssssssssssssss1", "1");
                    moveViewByLayout(MoveViewToBian.this, x, y);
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
        // Consuming every action, including ACTION_DOWN, keeps the later events of the gesture
        // coming here.
        return true;
    }

    private void moveViewByLayout(View view, int x, int y) {
        this.upView = view;
        // Places the image's centre under the finger: raw x 30 with width 100 gives left -20,
        // clamped to 0; the right clamp stops at screenWidth minus the width.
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


        // Moves the image right away; the parent's next layout pass works from layout params, so
        // the same box is written into them below.
        view.layout(left, top, right, bottom);
        // The parent must be a RelativeLayout and the params RelativeLayout params, or these casts
        // throw.
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) upView.getLayoutParams();
        Log.e("tttttttttttttt", top + "===" + bottom);

        // Gap below the dragged image to the parent's bottom, less 25 dp. It is clamped to no less
        // than 0 and no more than parent height minus image height minus 70 dp.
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
        // Right margin is the screen width minus the dragged right edge, and the size is fixed to
        // the current width and height.
        lps.setMargins(0, 0, MyApplication.screenWidth - right, topCaddyRightMargin);
        lps.width = upView.getWidth();
        lps.height = upView.getHeight();
        upView.setLayoutParams(lps);
    }

    public int getPointRadius() {

        // Fixed at 70 dp converted to pixels.
        return MyApplication.dp2px(70);
    }

    void setPointRadius(int pointRadius) {
        // Sets a square size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = pointRadius;
        params.height = pointRadius;
        setLayoutParams(params);
    }


}
