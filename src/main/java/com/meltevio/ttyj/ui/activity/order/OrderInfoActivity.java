/*
 * Shows the details of one order handed over by the caller. initView reads the
 * OrderListBean.ItemBean stored under the "dataBean" extra, as OrderListActivity puts it. It then
 * sets the title, makes the save view visible with a new label, and writes the item's fields into
 * the bound text views. The extra must be present, because every setText call at the end
 * dereferences dataBean.
 */
package com.meltevio.ttyj.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.model.OrderListBean;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;

public class OrderInfoActivity extends BaseMvpActivity<NullPresenter> implements NullView {

    @BindView(R.id.iv_back)
    ImageView backBt;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.order_info_name)
    TextView nameTv;
    @BindView(R.id.order_info_price)
    TextView priceTv;
    @BindView(R.id.order_info_name2)
    TextView name2Tv;
    @BindView(R.id.order_info_price2)
    TextView price2Tv;
    @BindView(R.id.order_info_phone)
    TextView phoneTv;
    @BindView(R.id.order_info_type)
    TextView typeTv;
    @BindView(R.id.order_info_time)
    TextView timeTv;
    @BindView(R.id.order_info_number)
    TextView numberTv;
    @BindView(R.id.order_info_youhui)
    TextView youhuiTv;

    /**
     * Set only from the launching intent, so the screen shows the order as it was in the list row
     * that was tapped.
     */
    OrderListBean.ItemBean dataBean;

    @BindView(R.id.save)
    TextView saveTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info2);
        initView();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    private void initView() {
        // The key "dataBean" has to match the one OrderListActivity passes to putExtra, or this
        // returns null.
        dataBean = (OrderListBean.ItemBean) getIntent().getSerializableExtra("dataBean");
        title.setText("订单详情");

        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText("联系客服");
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadData();

        // nameTv receives the list price, and both priceTv and price2Tv receive the paid price,
        // each followed by 元; a price of 99 shows as "99元".
        nameTv.setText(dataBean.getPrice() + "元");
        priceTv.setText(dataBean.getPayPrice() + "元");
        // Prefixing "" turns every getter result, whatever its type, into a String. setText then
        // always gets text and never an int, which it would read as a resource id.
        name2Tv.setText("" + dataBean.getGoodsName());
        price2Tv.setText(dataBean.getPayPrice() + "元");
        phoneTv.setText("" + dataBean.getMb());
        typeTv.setText("" + dataBean.getPayName());
        timeTv.setText("" + dataBean.getCreTime());
        numberTv.setText("" + dataBean.getOrderNo());
        youhuiTv.setText("" + dataBean.getTicketPrice());
    }

    private void loadData() {
        loadOrders(1);
    }

    private void loadOrders(int page) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
