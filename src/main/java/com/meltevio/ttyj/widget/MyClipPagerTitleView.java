/*
 * A MagicIndicator tab title that keeps the library's colour transition while the pager scrolls
 * and also scales the text between mMinScale and full size. It can optionally switch the selected
 * tab's text to bold.
 */
package com.meltevio.ttyj.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyClipPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.75f;
    protected boolean boldChange = false;

    public MyClipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from mMinScale at 0 to 1 at full entry: with 0.75, an enterPercent of 0.5 gives
        // 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // No super call here; only the colour is set, and the typeface only when boldChange is on.
        setTextColor(mSelectedColor);
        if (boldChange) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (boldChange) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {    // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter: a leavePercent of 0 keeps scale 1, 1 shrinks to mMinScale, and 0.5 with
        // 0.75 gives 0.875.
        setScaleX((mMinScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((mMinScale - 1.0f) * leavePercent + 1.0f);
    }

    public void setBoldChange(boolean boldChange) {
        this.boldChange = boldChange;
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * Takes effect from the next onEnter or onLeave; the current scale is left as it is.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
