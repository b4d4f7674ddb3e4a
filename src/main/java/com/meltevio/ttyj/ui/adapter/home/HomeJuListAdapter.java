/*
 * Binds HomeJuListBean.ItemBean entries into item_home_jujis cells. Each cell shows a cover image,
 * loaded with corner values 5, 5, 0, 0, and the item's name, and the cover's height is derived
 * from the screen width on every bind.
 */
package com.meltevio.ttyj.ui.adapter.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.home.HomeJuListBean;

import java.util.List;

public class HomeJuListAdapter extends BaseQuickAdapter<HomeJuListBean.ItemBean, BaseViewHolder> {
    Context context;
    /**
     * Same list given to the superclass. getItemCount reads its size, so it must be non-null.
     */
    List<HomeJuListBean.ItemBean> list;

    public HomeJuListAdapter(Context context, List<HomeJuListBean.ItemBean> list) {
        super(R.layout.item_home_jujis, list);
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

        // The cast requires the image's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
        // The height is a third of (screen width minus 40dp), scaled by 182/114. For example, with
        // a width of 1080px and 40dp equal to 120px, 960/3 is 320, and 320×182/114 ≈ 510.9, which
        // is truncated to 510.
        params.height = (int) (((MyApplication.screenWidth - MyApplication.dp2px(40)) / 3.0) * 182 / 114);
        img.setLayoutParams(params);

        // The "" + prefix turns a null value into the text "null" instead of passing null on.
        MyApplication.imageUtils.loadCorners("" + bean.getTvImage(), img, 5, 5, 0, 0);
        nameTv.setText("" + bean.getTvName());
    }
}
