/*
 * Binds HomeJuListBean.ItemBean entries into item_zhuijulist rows showing a round-cornered cover,
 * the name and two episode labels, one for numUpdate and one for series. A click on the row's
 * item_zhuiju_more_img goes to the adapter's child-click listener.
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

public class ZhuiJuListAdapter extends BaseQuickAdapter<HomeJuListBean.ItemBean, BaseViewHolder> {
    Context context;
    /**
     * Same list given to the superclass; getItemCount returns its size, so it must be non-null.
     */
    List<HomeJuListBean.ItemBean> list;

    public ZhuiJuListAdapter(Context context, List<HomeJuListBean.ItemBean> list) {
        super(R.layout.item_zhuijulist, list);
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
        TextView gxNumTv = baseViewHolder.getView(R.id.item_zhuiju_gengxin_tv);
        TextView kdNumTv = baseViewHolder.getView(R.id.item_zhuiju_kandao_tv);
        // Registered on every bind; the listener receives the clicked row's position to find its
        // item.
        baseViewHolder.addOnClickListener(R.id.item_zhuiju_more_img);

        MyApplication.imageUtils.loadRound("" + bean.getTvImage(), img, 5);
        nameTv.setText("" + bean.getTvName());

        // Both labels use the bean's numbers, not the row position. For example, numUpdate 12 and
        // series 5 give labels for 12 and 5, each in the same fixed prefix and suffix.
        gxNumTv.setText("第" + bean.getNumUpdate() + "集");
        kdNumTv.setText("第" + bean.getSeries() + "集");
    }
}
