/*
 * Binds the views of SetUpActivity's layout into its fields and clears them again. The
 * one-argument constructor searches the activity's window decor view. The two-argument form
 * accepts any root view, so the same binding can run against an inflated hierarchy. unbind works
 * once after construction and nulls the same eight fields the constructor filled.
 */
package com.meltevio.ttyj.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class SetUpActivity_ViewBinding implements Unbinder {
    private SetUpActivity target;

    public SetUpActivity_ViewBinding(SetUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetUpActivity_ViewBinding(SetUpActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, when the id is missing from source
        // or the view has another class. A layout change therefore fails at bind time instead of
        // leaving a null field for later code.
        target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.yonghuxieyiRel = Utils.findRequiredViewAsType(source, R.id.setupe_yonghuxieyi_rel, "field 'yonghuxieyiRel'", RelativeLayout.class);
        target.yinsiRel = Utils.findRequiredViewAsType(source, R.id.setupe_yinsi_rel, "field 'yinsiRel'", RelativeLayout.class);
        target.qingchuRel = Utils.findRequiredViewAsType(source, R.id.setupe_qingchuhuancun_rel, "field 'qingchuRel'", RelativeLayout.class);
        target.huancunTv = Utils.findRequiredViewAsType(source, R.id.setup_huancun_tv, "field 'huancunTv'", TextView.class);
        target.zhuxiaoRel = Utils.findRequiredViewAsType(source, R.id.setupe_zhuxiao_rel, "field 'zhuxiaoRel'", RelativeLayout.class);
        target.loginOutBt = Utils.findRequiredViewAsType(source, R.id.setupe_loginout_rel, "field 'loginOutBt'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SetUpActivity target = this.target;
        // A second unbind call lands here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBt = null;
        target.titleTv = null;
        target.yonghuxieyiRel = null;
        target.yinsiRel = null;
        target.qingchuRel = null;
        target.huancunTv = null;
        target.zhuxiaoRel = null;
        target.loginOutBt = null;
    }
}
