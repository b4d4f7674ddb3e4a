/*
 * Binds the payment result screen's views to ZhiFuAfterActivity's fields. Either constructor fills
 * every field from the given root view, with the one-argument form searching the whole window.
 * unbind nulls them again and throws if it is called a second time.
 */
package com.meltevio.ttyj.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class ZhiFuAfterActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private ZhiFuAfterActivity target;

    public ZhiFuAfterActivity_ViewBinding(ZhiFuAfterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ZhiFuAfterActivity_ViewBinding(ZhiFuAfterActivity target, View source) {
        this.target = target;

        // Throws with the field name in the message if the id is missing or has the wrong view
        // class, so a mismatch between layout and activity fails at bind time.
        target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.jineTv = Utils.findRequiredViewAsType(source, R.id.zhifuafter_jine_tv, "field 'jineTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.zhifuafter_title_tv, "field 'titleTv'", TextView.class);
        target.fangshiTv = Utils.findRequiredViewAsType(source, R.id.zhifuafter_fangshi_tv, "field 'fangshiTv'", TextView.class);
        target.dingdanBt = Utils.findRequiredViewAsType(source, R.id.zhifuafter_dingdan_bt, "field 'dingdanBt'", Button.class);
        target.shouyeBt = Utils.findRequiredViewAsType(source, R.id.zhifuafter_shouye_bt, "field 'shouyeBt'", Button.class);
    }

    @Override
    public void unbind() {
        ZhiFuAfterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped first, so the check above catches any later call.
        this.target = null;

        target.backBt = null;
        target.title = null;
        target.jineTv = null;
        target.titleTv = null;
        target.fangshiTv = null;
        target.dingdanBt = null;
        target.shouyeBt = null;
    }
}
