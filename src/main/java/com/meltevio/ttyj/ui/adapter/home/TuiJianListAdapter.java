/*
 * Binds HomeJuListBean.ItemBean entries into item_tuijianlist rows showing a cover, loaded with
 * corner values 5, 5, 0, 0, and the item's name. Unlike HomeJuListAdapter, it leaves the image at
 * the size its layout gives it.
 */
package com.meltevio.ttyj.ui.adapter.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.home.HomeJuListBean;

import java.util.List;

public class TuiJianListAdapter extends BaseQuickAdapter<HomeJuListBean.ItemBean, BaseViewHolder> {
    Context context;
    /**
     * Same list given to the superclass; getItemCount returns its size, so it must be non-null.
     */
    List<HomeJuListBean.ItemBean> list;

    public TuiJianListAdapter(Context context, List<HomeJuListBean.ItemBean> list) {
        super(R.layout.item_tuijianlist, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeJuListBean.ItemBean bean) {
        ImageView img = baseViewHolder.getView(R.id.item_homejus_img);
        TextView nameTv = baseViewHolder.getView(R.id.item_homejus_name);

        // Concatenation with "" turns a null image or name into the text "null" rather than
        // passing null.
        MyApplication.imageUtils.loadCorners("" + bean.getTvImage(), img, 5, 5, 0, 0);
        nameTv.setText("" + bean.getTvName());
    }
}
