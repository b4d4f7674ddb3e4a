/*
 * Connects each @BindView field of OrderInfoActivity to the view with its id, and clears them
 * again on unbind. Both constructors fill all eighteen fields; unbind sets them back to null and
 * can run only once.
 */
package com.meltevio.ttyj.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterwards marks the bindings as gone.
   */
  private OrderInfoActivity target;

  /**
   * Searches the whole window through its decor view, so the content view must already be set.
   */
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it; a missing id or a wrong type makes
   * findRequiredViewAsType throw, naming the field given in the description string.
   */
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
    this.target = target;

    target.backBt = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backBt'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_info_title, "field 'orderTitle'", TextView.class);
    target.orderTitle2 = Utils.findRequiredViewAsType(source, R.id.order_info_title2, "field 'orderTitle2'", TextView.class);
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_info_img, "field 'orderImg'", ImageView.class);
    target.goodTitle = Utils.findRequiredViewAsType(source, R.id.order_info_good_title, "field 'goodTitle'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.order_info_price, "field 'goodPrice'", TextView.class);
    target.goodPrice2 = Utils.findRequiredViewAsType(source, R.id.order_info_price2, "field 'goodPrice2'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.order_info_number, "field 'numberTv'", TextView.class);
    target.xiadanTimeTv = Utils.findRequiredViewAsType(source, R.id.order_info_xiadantime, "field 'xiadanTimeTv'", TextView.class);
    target.zhifuTimeTv = Utils.findRequiredViewAsType(source, R.id.order_info_zhifutime, "field 'zhifuTimeTv'", TextView.class);
    target.zhifuTypeTv = Utils.findRequiredViewAsType(source, R.id.order_info_zhifutype, "field 'zhifuTypeTv'", TextView.class);
    target.jifenTv = Utils.findRequiredViewAsType(source, R.id.order_info_jifendikou, "field 'jifenTv'", TextView.class);
    target.shijiZhiFuTv = Utils.findRequiredViewAsType(source, R.id.order_info_shijizhifu, "field 'shijiZhiFuTv'", TextView.class);
    target.jifenLin = Utils.findRequiredViewAsType(source, R.id.order_info_jifendikou_lin, "field 'jifenLin'", RelativeLayout.class);
    target.shijiZhiFuLin = Utils.findRequiredViewAsType(source, R.id.order_info_shijizhifu_lin, "field 'shijiZhiFuLin'", RelativeLayout.class);
    target.topLin = Utils.findRequiredViewAsType(source, R.id.order_info_toplin, "field 'topLin'", LinearLayout.class);
    target.zhifuBt = Utils.findRequiredViewAsType(source, R.id.order_info_bt, "field 'zhifuBt'", Button.class);
  }

  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the check above rejects any later call.
    this.target = null;

    // After this, every bound field of the activity is null, which is what the orderImg null check
    // in getOrderInfo relies on.
    target.backBt = null;
    target.titleTv = null;
    target.orderTitle = null;
    target.orderTitle2 = null;
    target.orderImg = null;
    target.goodTitle = null;
    target.goodPrice = null;
    target.goodPrice2 = null;
    target.numberTv = null;
    target.xiadanTimeTv = null;
    target.zhifuTimeTv = null;
    target.zhifuTypeTv = null;
    target.jifenTv = null;
    target.shijiZhiFuTv = null;
    target.jifenLin = null;
    target.shijiZhiFuLin = null;
    target.topLin = null;
    target.zhifuBt = null;
  }
}
