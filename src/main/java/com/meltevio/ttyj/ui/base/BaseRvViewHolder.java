/*
 * RecyclerView holder that runs ButterKnife binding on the item view as it is constructed, so
 * subclasses' @BindView fields are filled before first use.
 */
package com.meltevio.ttyj.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseRvViewHolder extends RecyclerView.ViewHolder {
    public BaseRvViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
