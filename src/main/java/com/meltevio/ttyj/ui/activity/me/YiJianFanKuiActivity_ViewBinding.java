/*
 * Binds YiJianFanKuiActivity's back icon, title, feedback text box and submit button by id, and
 * unbind nulls all four again. The one-argument constructor uses the activity's decor view as the
 * search root, and unbind throws if called a second time.
 */
package com.meltevio.ttyj.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class YiJianFanKuiActivity_ViewBinding implements Unbinder {
    private YiJianFanKuiActivity target;

    public YiJianFanKuiActivity_ViewBinding(YiJianFanKuiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YiJianFanKuiActivity_ViewBinding(YiJianFanKuiActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes this lookup throw with the quoted field
        // name in its message.
        target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.yijianEt = Utils.findRequiredViewAsType(source, R.id.yijian_et, "field 'yijianEt'", EditText.class);
        target.yijianBt = Utils.findRequiredViewAsType(source, R.id.yijian_bt, "field 'yijianBt'", Button.class);
    }

    @Override
    public void unbind() {
        YiJianFanKuiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBt = null;
        target.titleTv = null;
        target.yijianEt = null;
        target.yijianBt = null;
    }
}
