/*
 * Single-method callback; implementers receive all three results together in one call.
 */
package com.meltevio.ttyj.listener;

public interface ModifyUserLitener {
    /**
     * 修改信息回调 menuIsShowing是否显示菜单、logout 是否注销成功、message 返回消息文本
     */
    void setOnClick(boolean menuIsShowing, boolean logout, String message);
}
