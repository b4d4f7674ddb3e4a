/*
 * Binds MeFragment's four views from the source view into its fields and clears them again on
 * unbind.
 */
package com.meltevio.ttyj.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.widget.RoundLayout;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.shezhiRel = Utils.findRequiredViewAsType(source, R.id.me_shezhi_rel, "field 'shezhiRel'", RelativeLayout.class);
        target.yijianRel = Utils.findRequiredViewAsType(source, R.id.me_yijian_rel,"field 'yijianRel'", RelativeLayout.class);
        target.orderRel = Utils.findRequiredViewAsType(source, R.id.me_order_rel,"field 'orderRel'", RelativeLayout.class);
        target.adRel = Utils.findRequiredViewAsType(source, R.id.me_ad_rel,"field 'adRel'", RoundLayout.class);
    }
    @Override
    public void unbind() {
        MeFragment target = this.target;
        // A second unbind throws, since target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields drops the fragment's view references; MeFragment's null checks on
        // adRel depend on this.
        target.shezhiRel = null;
        target.yijianRel = null;
        target.orderRel = null;
        target.adRel = null;
    }
}
