/*
 * Binds JuInfoBean items into item_dialog_juji rows. Each row is labelled by its 1-based adapter
 * position, shows a lock icon when the bean's pay value is non-zero, and shows a selected marker
 * on a highlighted background when its playFlag is 1.
 */
package com.meltevio.ttyj.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.model.home.JuInfoBean;

import java.util.List;

public class DialogJuJiAdapter extends BaseQuickAdapter<JuInfoBean, BaseViewHolder> {
    Context context;
    /**
     * The list handed to the constructor. getItemCount returns its size directly, so it must be
     * non-null.
     */
    List<JuInfoBean> list;

    public DialogJuJiAdapter(Context context, List<JuInfoBean> list) {
        super(R.layout.item_dialog_juji, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, JuInfoBean bean) {
        TextView numTv = baseViewHolder.getView(R.id.dialog_juji_num);
        RelativeLayout rel = baseViewHolder.getView(R.id.dialog_juji_rel);
        ImageView img = baseViewHolder.getView(R.id.dialog_juji_select);
        ImageView suoImg = baseViewHolder.getView(R.id.dialog_juji_suo);


        // The number comes from the row's position, not from the bean: position 0 shows 1 and
        // position 4 shows 5, each wrapped in the same fixed prefix and suffix.
        numTv.setText("第" + (baseViewHolder.getAbsoluteAdapterPosition() + 1) + "集");

        suoImg.setVisibility(bean.getPay() == 0 ? View.GONE : View.VISIBLE);

        // Both branches set the marker's visibility and the background, so a recycled row never
        // keeps the selected look of an earlier item.
        if (bean.getPlayFlag() == 1) {
            img.setVisibility(View.VISIBLE);
            rel.setBackgroundResource(R.drawable.shape_juji_select_bg);
        } else {
            img.setVisibility(View.GONE);
            rel.setBackgroundResource(R.drawable.shape_f5_r8);
        }
    }
}
