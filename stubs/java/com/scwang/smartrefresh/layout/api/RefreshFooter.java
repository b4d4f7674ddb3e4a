// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A footer shown below the content while pulling up. The layout places getView() below its
 * content; its height is the distance the user must pull to load more.
 */
public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /**
     * Told whether all data has been loaded, so it can say so.
     */
    boolean setNoMoreData(boolean noMoreData);
}
