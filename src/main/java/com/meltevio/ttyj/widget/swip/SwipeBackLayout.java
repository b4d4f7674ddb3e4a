/*
 * Lets a ViewDragHelper move the single child along one axis, and finishes the enclosing Activity
 * when the child is released far or fast enough. onInterceptTouchEvent records the down point. On
 * a move it gives up the gesture when a descendant under the finger can still scroll the same way;
 * otherwise the helper decides. The callback keeps the child on its axis and tracks the offset
 * that onLayout reapplies. It also reports progress to the listener, and on release settles the
 * child a full size away or back to zero. computeScroll drives the settling, and the Activity
 * finishes once the helper goes idle with finishing set.
 */
package com.meltevio.ttyj.widget.swip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps one child that can be dragged away in the direction set by setDragDirectMode. Released
 * past a quarter of the layout's size, or flung that way, the child slides off and the host
 * activity finishes; otherwise it springs back.
 */
public class SwipeBackLayout extends ViewGroup {

    /**
     * EDGE_LEFT and EDGE_RIGHT drag sideways only when the touch starts at that edge; VERTICAL
     * drags up or down and HORIZONTAL left or right from anywhere.
     */
    public enum DragDirectMode {
        EDGE_LEFT,
        EDGE_RIGHT,
        VERTICAL,
        HORIZONTAL
    }

    /**
     * fractionAnchor is the drag distance over the finish distance, fractionScreen over the whole
     * size; both run from 0 to 1.
     */
    public interface SwipeBackListener {
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);
    }

    /**
     * A quarter of the layout's width or height is the distance past which a release finishes:
     * 270px on a layout 1080px wide.
     */
    private static final float FINISH_FRACTION = 0.25f;
    /**
     * Converted to pixels per second in the constructor: at density 3 a release must be faster
     * than 3000px/s.
     */
    private static final float FLING_VELOCITY_DP = 1000f;

    private final ViewDragHelper viewDragHelper;
    private final float flingVelocity;
    private DragDirectMode dragDirectMode = DragDirectMode.EDGE_LEFT;
    private SwipeBackListener swipeBackListener;
    /**
     * The child's displacement from its padded rest position. onViewPositionChanged writes these
     * values and onLayout reads them.
     */
    private int offsetLeft;
    private int offsetTop;
    /**
     * Set on release and checked once the settle animation ends.
     */
    private boolean finishing;
    /**
     * Position of the last ACTION_DOWN, used to find the drag direction and which descendant was
     * touched.
     */
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1.0 keeps ViewDragHelper's normal touch slop.
        viewDragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
        flingVelocity = FLING_VELOCITY_DP * getResources().getDisplayMetrics().density;
        // Applies the edge tracking for the default EDGE_LEFT, which the field initialiser alone
        // does not do.
        setDragDirectMode(dragDirectMode);
    }

    public void setDragDirectMode(DragDirectMode dragDirectMode) {
        this.dragDirectMode = dragDirectMode;
        if (dragDirectMode == DragDirectMode.EDGE_LEFT) {
            viewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        } else if (dragDirectMode == DragDirectMode.EDGE_RIGHT) {
            viewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
        } else {
            // 0 turns edge tracking off; VERTICAL and HORIZONTAL capture through tryCaptureView
            // instead.
            viewDragHelper.setEdgeTrackingEnabled(0);
        }
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.swipeBackListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            // Only the first child is measured, laid out and dragged, so an inflated layout with
            // more children fails at once.
            throw new IllegalStateException("SwipeBackLayout can host only one direct child");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            // The child gets this layout's own specs. The layout then wraps the child plus
            // padding, within what its parent allows.
            measureChild(target, widthMeasureSpec, heightMeasureSpec);
            width += target.getMeasuredWidth();
            height += target.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Keeps the current drag offset, so a layout pass during a drag does not snap the child back.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target == null) {
            return;
        }
        int left = getPaddingLeft() + offsetLeft;
        int top = getPaddingTop() + offsetTop;
        target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
    }

    @Override
    public void computeScroll() {
        // Returns true while the settle is still moving. Each frame posts another redraw so that
        // computeScroll runs again.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A child that can still scroll the same way (a zoomed image, a pager with pages
                // left) keeps the gesture.
                if (childCanScroll(ev)) {
                    return false;
                }
                break;
            default:
                break;
        }
        // Returns true once the helper has captured the child; the rest of the gesture then goes
        // to onTouchEvent.
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Always true, so the helper keeps receiving the rest of the gesture.
        return true;
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean isVertical() {
        return dragDirectMode == DragDirectMode.VERTICAL;
    }

    private boolean childCanScroll(MotionEvent ev) {
        View target = getTarget();
        // In the edge modes the layout never yields to a child that can scroll.
        if (target == null || dragDirectMode == DragDirectMode.EDGE_LEFT || dragDirectMode == DragDirectMode.EDGE_RIGHT) {
            return false;
        }
        float delta = isVertical() ? ev.getY() - downY : ev.getX() - downX;
        // Dragging down or right means the content would scroll up or left.
        int direction = delta > 0 ? -1 : 1;
        // The down point is turned into the child's coordinates before the search starts.
        return canScroll(target, direction, downX - target.getLeft(), downY - target.getTop());
    }

    private boolean canScroll(View v, int direction, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Children are tried topmost first. A child counts only if it is visible, lies under
            // the point, and it or one of its descendants can scroll.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Adding the group's scroll and subtracting the child's left and top gives the
                // point in the child's own coordinates.
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE
                        && childX >= 0 && childX < child.getWidth()
                        && childY >= 0 && childY < child.getHeight()
                        && canScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        // Reached by leaf views, and by groups whose touched children cannot scroll; the view's
        // own ability to scroll then decides.
        return isVertical() ? v.canScrollVertically(direction) : v.canScrollHorizontally(direction);
    }

    private void finishActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers down to the Activity. A context with no Activity behind it
        // finishes nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Edge modes capture only through onEdgeDragStarted.
            return child == getTarget()
                    && (dragDirectMode == DragDirectMode.VERTICAL || dragDirectMode == DragDirectMode.HORIZONTAL);
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View target = getTarget();
            if (target != null) {
                // Captures the child directly, because the drag was started by the layout's border
                // and not by a touch on the child.
                viewDragHelper.captureChildView(target, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range on the drag axis lets the helper intercept along it; the other axis
            // gets zero.
            return isVertical() ? 0 : getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return isVertical() ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The rest position is the left padding. HORIZONTAL allows a full width either way,
            // EDGE_RIGHT only leftward, EDGE_LEFT only rightward and VERTICAL none.
            int min = getPaddingLeft();
            int max = getPaddingLeft();
            if (dragDirectMode == DragDirectMode.HORIZONTAL || dragDirectMode == DragDirectMode.EDGE_RIGHT) {
                min = getPaddingLeft() - getWidth();
            }
            if (dragDirectMode == DragDirectMode.HORIZONTAL || dragDirectMode == DragDirectMode.EDGE_LEFT) {
                max = getPaddingLeft() + getWidth();
            }
            return Math.max(min, Math.min(left, max));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (!isVertical()) {
                return getPaddingTop();
            }
            // Vertical mode allows a full height up or down; other modes pin top to the padding.
            return Math.max(getPaddingTop() - getHeight(), Math.min(top, getPaddingTop() + getHeight()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Offsets are kept relative to the padding so that onLayout can rebuild the same
            // position.
            offsetLeft = left - getPaddingLeft();
            offsetTop = top - getPaddingTop();
            float offset = Math.abs(isVertical() ? offsetTop : offsetLeft);
            float size = isVertical() ? getHeight() : getWidth();
            // size > 0 avoids dividing by zero before the first layout.
            if (swipeBackListener != null && size > 0) {
                // Example: width 1080 and offset 135 give fractionAnchor 135/270 = 0.5 and
                // fractionScreen 0.125; both stop at 1.
                swipeBackListener.onViewPositionChanged(Math.min(1f, offset / (size * FINISH_FRACTION)),
                        Math.min(1f, offset / size));
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int offset = isVertical() ? offsetTop : offsetLeft;
            float velocity = isVertical() ? yvel : xvel;
            int size = isVertical() ? getHeight() : getWidth();
            // A fling counts only if it is fast enough and goes the way the child is already
            // displaced, so a fast throw back towards rest does not finish.
            boolean flungAway = Math.abs(velocity) > flingVelocity && offset != 0
                    && Math.signum(velocity) == Math.signum(offset);
            // Example: at width 1080, an offset of 300 is past 270 and finishes even with no
            // speed, while an offset of 100 finishes only with a fling away.
            finishing = Math.abs(offset) > size * FINISH_FRACTION || flungAway;
            int finalOffset = finishing ? (offset > 0 ? size : -size) : 0;
            if (isVertical()) {
                viewDragHelper.settleCapturedViewAt(getPaddingLeft(), getPaddingTop() + finalOffset);
            } else {
                viewDragHelper.settleCapturedViewAt(getPaddingLeft() + finalOffset, getPaddingTop());
            }
            // Starts the frame loop that calls computeScroll.
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // The child has come to rest off screen.
            if (state == ViewDragHelper.STATE_IDLE && finishing) {
                // Cleared before finishing, so a later idle state cannot finish the Activity a
                // second time.
                finishing = false;
                finishActivity();
            }
        }
    }
}
