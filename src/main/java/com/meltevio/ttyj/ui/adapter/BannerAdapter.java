/*
 * Feeds banner entries into a banner view. Each page inflates item_banner. onBind hands the entry
 * to the holder, which loads the entry's banner address into banner_image with rounded corners of
 * 8 units through the app's image helper.
 */
package com.meltevio.ttyj.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.BannerEntity;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAdapter extends BaseBannerAdapter<BannerEntity.DataBean2, BannerAdapter.BannerViewHolder> {

    public BannerAdapter() {
    }

    @Override
    protected void onBind(BannerViewHolder holder, BannerEntity.DataBean2 item, int position ,int allCount) {
        holder.bindData(item, position, allCount);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    @Override
    public BannerViewHolder createViewHolder(View itemView, int viewType) {
        return new BannerViewHolder(itemView);
    }

    public class BannerViewHolder extends BaseViewHolder<BannerEntity.DataBean2> {
        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(BannerEntity.DataBean2 data, int position, int pageSize) {
            // The image view is looked up on every bind rather than cached in the holder.
            ImageView imageView = itemView.findViewById(R.id.banner_image);
                // The "" prefix turns a null banner into the text "null" instead of passing null
                // to the loader.
                MyApplication.imageUtils.loadRound(""+data.getBanner(), imageView,8);
        }
    }
}
