/*
 * A RecyclerView whose measured height can be capped. The cap comes from the mhrv_maxHeight layout
 * attribute or from setMaxHeight. onMeasure turns any positive cap into an upper-bound height spec
 * before RecyclerView measures as usual.
 */
package com.meltevio.ttyj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevio.ttyj.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight = 0;

    /**
     * Takes pixels. requestLayout makes the new cap apply on the next measure pass, and 0 or a
     * negative value removes it.
     */
    public void setMaxHeight(int maxHeight) {
        this.mMaxHeight = maxHeight;
        requestLayout();
    }

    /**
     * Skips initialize, so a view built in code has no cap until setMaxHeight is called.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attr) {
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.MaxHeightRecyclerView);
        // match_parent and wrap_content come back as negative values, which onMeasure treats as
        // "no cap".
        mMaxHeight = ta.getLayoutDimension(R.styleable.MaxHeightRecyclerView_mhrv_maxHeight, mMaxHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST lets content be shorter than the cap: with a 300 px cap, 500 px of items measure
        // to 300 and 200 px of items to 200. While a cap is set, the parent's own height spec is
        // replaced.
        heightSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
