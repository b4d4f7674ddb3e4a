/*
 * Fills item_orderlist rows from order list items, showing the goods name, pay price, creation
 * time and state name. It also registers the detail view as a child-click target, so the adapter's
 * owner can react through BaseQuickAdapter's item-child-click listener.
 */
package com.meltevio.ttyj.ui.adapter.me;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.model.OrderListBean;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.ItemBean, BaseViewHolder> {

    List<OrderListBean.ItemBean> list;
    Context context;
    public OrderListAdapter(Context context, List<OrderListBean.ItemBean> list) {
        super(R.layout.item_orderlist, list);
        this.list = list;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListBean.ItemBean home_good) {
        TextView orderType = (TextView) holder.getView(R.id.item_order_type);
        TextView orderPrice = (TextView) holder.getView(R.id.item_order_price);
        TextView orderTime = (TextView) holder.getView(R.id.item_order_time);
        TextView orderStatus = (TextView) holder.getView(R.id.item_order_status);


        // Without this registration, taps on item_order_xiangqing would not reach the adapter's
        // child-click listener.
        holder.addOnClickListener(R.id.item_order_xiangqing);

        // Prefixing an empty string sends every value through setText(CharSequence), so a null
        // field shows as the text null.
        orderType.setText("" + home_good.getGoodsName());
        orderPrice.setText("" + home_good.getPayPrice());
        orderTime.setText("" + home_good.getCreTime());
        orderStatus.setText(""+home_good.getStateName());




    }
}
