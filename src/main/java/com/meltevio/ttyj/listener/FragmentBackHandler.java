package com.meltevio.ttyj.listener;

/**
 * @Description  处理fragment 点击返回按钮的业务逻辑.
 */

public interface FragmentBackHandler {
    /**
     * Return value reports whether the fragment consumed the back press.
     */
    boolean onBackPressed();
}
