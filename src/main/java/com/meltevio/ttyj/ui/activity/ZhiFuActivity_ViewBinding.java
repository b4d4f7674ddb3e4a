/*
 * Binds the views of ZhiFuActivity's payment screen to the activity's fields and clears them
 * again. The one-argument constructor searches the activity's whole window. The two-argument
 * constructor looks up each layout id under the given root and assigns the typed view to a field
 * of the activity. unbind sets those fields back to null. Call unbind at most once per binding; a
 * second call throws.
 */
package com.meltevio.ttyj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class ZhiFuActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, and that null is how a repeated
     * unbind is detected.
     */
    private ZhiFuActivity target;

    /**
     * Uses the window's decor view as the search root, so every view in the activity's layout can
     * be found.
     */
    public ZhiFuActivity_ViewBinding(ZhiFuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ZhiFuActivity_ViewBinding(ZhiFuActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in the message, if the id is absent under source or
        // the view is not of the requested class, so a layout change shows up when the binding is
        // built.
        target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.weixinRel = Utils.findRequiredViewAsType(source, R.id.zhifu_weixin_rel, "field 'weixinRel'", RelativeLayout.class);
        target.zhifubaoRel = Utils.findRequiredViewAsType(source, R.id.zhifu_zhifubao_rel, "field 'zhifubaoRel'", RelativeLayout.class);
        target.weixinBt = Utils.findRequiredViewAsType(source, R.id.zhifu_weixin_bt, "field 'weixinBt'", ImageView.class);
        target.zhifubaoBt = Utils.findRequiredViewAsType(source, R.id.zhifu_zhifubao_bt, "field 'zhifubaoBt'", ImageView.class);
        target.zhifuBt = Utils.findRequiredViewAsType(source, R.id.zhifu_bt, "field 'zhifuBt'", TextView.class);
        target.jineTv = Utils.findRequiredViewAsType(source, R.id.zhifu_jine, "field 'jineTv'", TextView.class);
        target.hejiTv = Utils.findRequiredViewAsType(source, R.id.zhifu_heji, "field 'hejiTv'", TextView.class);
        target.yingfuTv = Utils.findRequiredViewAsType(source, R.id.zhifu_yingfu, "field 'yingfuTv'", TextView.class);
        target.dikouTv = Utils.findRequiredViewAsType(source, R.id.zhifu_dikou, "field 'dikouTv'", TextView.class);
        target.dikouRel = Utils.findRequiredViewAsType(source, R.id.zhifu_dikou_rel, "field 'dikouRel'", RelativeLayout.class);
        target.dikouTitle = Utils.findRequiredViewAsType(source, R.id.zhifu_dikou_title, "field 'dikouTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ZhiFuActivity target = this.target;
        // A second unbind fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.backBt = null;
        target.title = null;
        target.weixinRel = null;
        target.zhifubaoRel = null;
        target.weixinBt = null;
        target.zhifubaoBt = null;
        target.zhifuBt = null;
        target.jineTv = null;
        target.hejiTv = null;
        target.yingfuTv = null;
        target.dikouTv = null;
        target.dikouRel = null;
        target.dikouTitle = null;
    }
}
