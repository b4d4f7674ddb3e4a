/*
 * Binds order records into rows of item_order_jilu for a BaseQuickAdapter list: each row gets a
 * ¥-prefixed pay price and a status button whose background, text color and label depend on the
 * record's status code. The list given to the constructor is kept and also sets the row count.
 */
package com.meltevio.ttyj.ui.adapter.me;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.me.OrderJiLuEntity;

import java.util.List;

public class OrderJiLuAdapter extends BaseQuickAdapter<OrderJiLuEntity.DataBean2, BaseViewHolder> {

    List<OrderJiLuEntity.DataBean2> list;
    Context context;
    public OrderJiLuAdapter(Context context, List<OrderJiLuEntity.DataBean2> list) {
        super(R.layout.item_order_jilu, list);
        this.list = list;
        this.context = context;
    }


    /**
     * Counts only the entries of the list object passed in, so items added to that same list
     * appear after a notify call.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderJiLuEntity.DataBean2 home_good) {
        TextView orderNumber = (TextView) holder.getView(R.id.item_order_number);
        TextView orderTitle = (TextView) holder.getView(R.id.item_order_title);
        TextView orderPrice = (TextView) holder.getView(R.id.item_order_price);
        ImageView orderImg = (ImageView) holder.getView(R.id.item_order_img);
        Button orderBt = (Button) holder.getView(R.id.item_order_bt);


        // The price text is ¥ followed by the pay price, formatted through the shared twoD
        // formatter in MyApplication.
        orderPrice.setText("¥" + MyApplication.twoD.format(home_good.getPay_price()));
        // Status 1 and status 2 each get their own style; any other value, including 0, falls
        // through to the third style.
        if(home_good.getStatus()==1) {
            orderBt.setBackgroundResource(R.drawable.shape_order_daizhifu_bt);
            orderBt.setTextColor(Color.parseColor("#FFFFFF"));
            orderBt.setText("待支付");
        }else if(home_good.getStatus()==2){
            orderBt.setBackgroundResource(R.drawable.shape_order_yifukuan_bt);
            orderBt.setTextColor(Color.parseColor("#76523D"));
            orderBt.setText("已付款");
        }else {
            orderBt.setBackgroundResource(R.drawable.shape_order_yiguoqi_bt);
            orderBt.setTextColor(Color.parseColor("#FFFFFF"));
            orderBt.setText("已过期");
        }


    }
}
