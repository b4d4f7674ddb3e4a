/*
 * Callback interface receiving the position index of a clicked item.
 */
package com.meltevio.ttyj.listener;

public interface OnItemClickListener {

    void onItemClick(int index);
}
