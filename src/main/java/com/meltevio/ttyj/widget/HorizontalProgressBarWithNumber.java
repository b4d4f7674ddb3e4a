/*
 * Draws a determinate progress bar as three pieces on one horizontal line through the middle of
 * the content: an orange reached line, the percentage text and a grey unreached line. onMeasure
 * makes the height fit the taller of the text and the bar. onDraw works out every piece again from
 * getProgress and getMax on each draw. All pieces share one Paint, whose colour and stroke width
 * are set again before each use.
 */
package com.meltevio.ttyj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that writes its percentage ("NN%") on the bar, at the end of the
 * reached part. The reached part is drawn left of the number, the rest right of it.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    private static final int REACHED_COLOR = Color.parseColor("#FC820F");
    private static final int UNREACHED_COLOR = Color.parseColor("#C8C8C8");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mBarHeight;
    private final int mTextOffset;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = dp2px(3);
        // mTextOffset is the whole gap around the number: half of it goes before the text and half
        // after.
        mTextOffset = dp2px(6);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setColor(REACHED_COLOR);
        setIndeterminate(false);
    }

    /**
     * The height fits the number or the bar, whichever is taller, unless the layout fixes it.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // ascent is negative, so descent minus ascent is the full height of a line of text.
            int textHeight = (int) (mPaint.descent() - mPaint.ascent());
            height = getPaddingTop() + getPaddingBottom() + Math.max(mBarHeight, textHeight);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // AT_MOST caps the wanted height; UNSPECIFIED keeps it as it is.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        canvas.save();
        // Moves the origin to the left padding and the vertical middle of the content box, so both
        // lines are drawn at y = 0.
        canvas.translate(getPaddingLeft(), getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f);

        // A max of zero or less counts as 100, which avoids dividing by zero.
        int max = getMax() > 0 ? getMax() : 100;
        float ratio = getProgress() * 1.0f / max;
        // The percentage is cut, not rounded: 2 of 3 gives a ratio of 0.666… and the text 66%.
        String text = (int) (ratio * 100) + "%";
        float textWidth = mPaint.measureText(text);
        // Half of descent plus ascent is the distance from the baseline to the middle of the text,
        // so drawing at -textCenter centres the digits on the line.
        float textCenter = (mPaint.descent() + mPaint.ascent()) / 2;

        // The number sits right after the reached part, but never past the right edge.
        float progressPosX = realWidth * ratio;
        if (progressPosX + textWidth > realWidth) {
            // Example: width 300, ratio 0.95 and text 30 wide give 285 + 30 > 300, so the text
            // starts at 270.
            progressPosX = realWidth - textWidth;
        }

        // The reached line stops half the gap before the text. It is skipped when nothing is left
        // to draw, as at 0%.
        float endX = progressPosX - mTextOffset / 2f;
        if (endX > 0) {
            mPaint.setColor(REACHED_COLOR);
            mPaint.setStrokeWidth(mBarHeight);
            canvas.drawLine(0, 0, endX, 0, mPaint);
        }

        mPaint.setColor(REACHED_COLOR);
        canvas.drawText(text, progressPosX, -textCenter, mPaint);

        // The unreached line starts half the gap after the text. Near 100% that start lies at or
        // past the width, so the line is skipped.
        float start = progressPosX + mTextOffset / 2f + textWidth;
        if (start < realWidth) {
            mPaint.setColor(UNREACHED_COLOR);
            mPaint.setStrokeWidth(mBarHeight);
            canvas.drawLine(start, 0, realWidth, 0, mPaint);
        }
        canvas.restore();
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
