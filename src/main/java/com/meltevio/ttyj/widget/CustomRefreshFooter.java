package com.meltevio.ttyj.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A one-line text footer: "加载更多", or "没有更多了" once every page has been loaded.
 */
public class CustomRefreshFooter extends TextView implements RefreshFooter {

    public CustomRefreshFooter(Context context) {
        this(context, null);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 50dp tall: this is also how far the list must be pulled up to load more.
        setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setTextSize(14);
        setTextColor(Color.parseColor("#999999"));
        setText("加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? "没有更多了" : "加载更多");
        return true;
    }
}
