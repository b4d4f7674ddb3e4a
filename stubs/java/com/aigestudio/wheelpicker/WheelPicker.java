// Stand-in for the WheelPicker library (com.aigestudio.wheelpicker): only the members this app calls.
package com.aigestudio.wheelpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of items drawn with a Paint, the selected one in the middle between two lines.
 * Dragging or flinging scrolls it; when a touch scroll settles on an item (or an item is tapped)
 * the listener receives that item. setSelectedItemPosition does not call the listener.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final List<Object> mData = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private int mSelected;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final float mTextSize;

    /** Scroll offset in px: item i is centred when the offset is i * mItemHeight. */
    private float mOffset;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;
    private final OverScroller mScroller;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * Only View receives attrs here. The library's WheelPicker reads its own XML attributes, such
     * as item text size, item colours and visible item count. This stub reads none of them and
     * fixes text at 16sp, rows at 2.5 times that and five visible rows.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mItemHeight = (int) (mTextSize * 2.5f);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setData(List<?> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        stopAnimation();
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        mOffset = mSelected * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        stopAnimation();
        mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        mOffset = mSelected * mItemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxText = 0;
        for (Object item : mData) {
            maxText = Math.max(maxText, (int) mPaint.measureText(String.valueOf(item)));
        }
        int w = maxText + getPaddingLeft() + getPaddingRight() + mItemHeight;
        int h = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        if (mData.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int rows = VISIBLE_ITEMS / 2 + 1;
        int first = (int) Math.floor(mOffset / mItemHeight) - rows;
        int last = (int) Math.ceil(mOffset / mItemHeight) + rows;
        for (int i = Math.max(0, first); i <= Math.min(mData.size() - 1, last); i++) {
            float y = centerY + i * mItemHeight - mOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * rows));
            boolean current = Math.abs(y - centerY) < half;
            mPaint.setColor(current ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            mPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mOffset = clampOffset(mOffset - (event.getY() - mLastY));
                    invalidate();
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int target;
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    float vy = mVelocityTracker.getYVelocity();
                    float end = mOffset;
                    if (Math.abs(vy) > mMinFling) {
                        mScroller.fling(0, (int) mOffset, 0, (int) -vy, 0, 0, 0, maxOffset());
                        end = mScroller.getFinalY();
                        mScroller.forceFinished(true);
                    }
                    target = Math.round(clampOffset(end) / mItemHeight);
                } else {
                    // A tap moves the tapped row to the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    target = Math.round((mOffset + event.getY() - centerY) / mItemHeight);
                    if (target == mSelected || target < 0 || target >= mData.size()) {
                        recycleTracker();
                        break;
                    }
                    performClick();
                }
                recycleTracker();
                settleTo(Math.max(0, Math.min(target, mData.size() - 1)));
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                if (mDragging) {
                    settleTo(Math.round(mOffset / mItemHeight));
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Scrolls to the item, then reports it. */
    private void settleTo(final int position) {
        stopAnimation();
        float to = position * mItemHeight;
        long duration = (long) Math.max(150, Math.min(600, Math.abs(to - mOffset) / mItemHeight * 60));
        mAnimator = ValueAnimator.ofFloat(mOffset, to);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled) {
                    return;
                }
                mOffset = position * mItemHeight;
                mSelected = position;
                invalidate();
                if (mListener != null && position < mData.size()) {
                    mListener.onItemSelected(WheelPicker.this, mData.get(position), position);
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int maxOffset() {
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    private float clampOffset(float offset) {
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
