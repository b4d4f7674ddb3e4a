/*
 * Binds the twelve views that OrderInfoActivity displays, looking each up by id under the given
 * root, and unbind later nulls the same twelve fields. The one-argument constructor searches the
 * activity's window decor view, so it only works once the content view has been set. dataBean is
 * not a view, and neither direction touches it.
 */
package com.meltevio.ttyj.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
    private OrderInfoActivity target;

    public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
        this.target = target;

        // Any id missing from source, or bound to a view of another class, makes this lookup throw
        // with the quoted field name in the message. The layout must therefore contain all twelve
        // ids.
        target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // saveTv must exist in this layout because OrderInfoActivity sets its visibility, text and
        // click listener without a null check.
        target.saveTv = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.order_info_name, "field 'nameTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.order_info_price, "field 'priceTv'", TextView.class);
        target.name2Tv = Utils.findRequiredViewAsType(source, R.id.order_info_name2, "field 'name2Tv'", TextView.class);
        target.price2Tv = Utils.findRequiredViewAsType(source, R.id.order_info_price2, "field 'price2Tv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.order_info_phone, "field 'phoneTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.order_info_type, "field 'typeTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.order_info_time, "field 'timeTv'", TextView.class);
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.order_info_number, "field 'numberTv'", TextView.class);
        target.youhuiTv = Utils.findRequiredViewAsType(source, R.id.order_info_youhui, "field 'youhuiTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderInfoActivity target = this.target;
        // Clearing this.target first makes unbind one-shot, so a repeated call throws instead of
        // nulling an already released activity's fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBt = null;
        target.title = null;
        target.saveTv = null;
        target.nameTv = null;
        target.priceTv = null;
        target.name2Tv = null;
        target.price2Tv = null;
        target.phoneTv = null;
        target.typeTv = null;
        target.timeTv = null;
        target.numberTv = null;
        target.youhuiTv = null;
    }
}
