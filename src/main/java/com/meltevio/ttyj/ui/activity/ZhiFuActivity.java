/*
 * Payment screen for an order. initView subscribes to the "zhifuResult" bus key and fills the
 * price rows from an AddOrderBean.DataBean taken from the Intent or built from the "jineStr" and
 * "orderNumber" extras. The bean's pay type decides which payment rows show. The pay button sends
 * the order number and payType through ZhiFuPresenter, and on success the returned pay string goes
 * to ZFBUtils for 0 or WXPayHelper for 1. The result arrives on the bus: 1 closes this screen and
 * open QueRenDingDanActivity and OrderInfoActivity instances, and 2 shows a toast.
 */
package com.meltevio.ttyj.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseActivity;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.model.ZhiFuEntity;
import com.meltevio.ttyj.model.chongzhi.AddOrderBean;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.activity.me.OrderInfoActivity;
import com.meltevio.ttyj.ui.activity.order.QueRenDingDanActivity;
import com.meltevio.ttyj.ui.presenter.ZhiFuPresenter;
import com.meltevio.ttyj.ui.view.ZhiFuView;
import com.meltevio.ttyj.utils.AndroidBug5497Workaround;
import com.meltevio.ttyj.utils.WXPayHelper;
import com.meltevio.ttyj.zfbapi.ZFBUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;

/**
 * 描述:支付
 */
public class ZhiFuActivity extends BaseMvpActivity<ZhiFuPresenter> implements ZhiFuView {

    @BindView(R.id.iv_back)
    ImageView backBt;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.zhifu_heji)
    TextView hejiTv;
    @BindView(R.id.zhifu_yingfu)
    TextView yingfuTv;
    @BindView(R.id.zhifu_jine)
    TextView jineTv;
    @BindView(R.id.zhifu_dikou_rel)
    RelativeLayout dikouRel;
    @BindView(R.id.zhifu_dikou)
    TextView dikouTv;
    @BindView(R.id.zhifu_weixin_rel)
    RelativeLayout weixinRel;
    @BindView(R.id.zhifu_zhifubao_rel)
    RelativeLayout zhifubaoRel;
    @BindView(R.id.zhifu_weixin_bt)
    ImageView weixinBt;
    @BindView(R.id.zhifu_zhifubao_bt)
    ImageView zhifubaoBt;
    @BindView(R.id.zhifu_bt)
    TextView zhifuBt;
    @BindView(R.id.zhifu_dikou_title)
    TextView dikouTitle;


    //支付方式:0支付宝；1微信;
    int payType = 1;
    /**
     * Holds the prices, ticket, order number and pay type the whole screen reads; it is never null
     * once initView has run.
     */
    AddOrderBean.DataBean dataBean;
    /**
     * Kept so onDestroy can unregister exactly this subscription from "zhifuResult".
     */
    Flowable<Integer> flowable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        initView();
    }


    private void RxListener() {
        // Registered at the start of initView, before the pay button gets its listener.
        flowable = RxFlowableBus.getInstance().register("zhifuResult");
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer s) throws Exception {
                switch (s) {
                    case 1:
                        RxFlowableBus.getInstance().post("meRefresh", 1);
                        Toast.makeText(ZhiFuActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Walks the shared BaseActivity.mActivities list and finishes every open
                        // QueRenDingDanActivity and OrderInfoActivity, so none of those screens
                        // stay open after a successful payment.
                        for (int i = 0; i < BaseActivity.mActivities.size(); i++) {
                            if (BaseActivity.mActivities.get(i) instanceof QueRenDingDanActivity) {
                                BaseActivity.mActivities.get(i).finish();
                            }

                            if (BaseActivity.mActivities.get(i) instanceof OrderInfoActivity) {
                                BaseActivity.mActivities.get(i).finish();
                            }

                        }
                        finish();
                        break;
                    // Failure leaves this screen open; values other than 1 and 2 are ignored.
                    case 2:

                        Toast.makeText(ZhiFuActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        });
    }

    @Override
    protected ZhiFuPresenter createPresenter() {
        return new ZhiFuPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        RxListener();
        title.setText("确认订单");
        dataBean = (AddOrderBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // Both starters put only the amount and the order number, so the bean is made from those.
        if (dataBean == null) {
            // The fallback bean uses the same string for pay and original price and pay type 2,
            // which shows both payment rows with payType 1 preselected.
            dataBean = new AddOrderBean.DataBean();
            dataBean.setPayPrice(getIntent().getStringExtra("jineStr"));
            dataBean.setOriginalPrice(getIntent().getStringExtra("jineStr"));
            dataBean.setOrderNo(getIntent().getStringExtra("orderNumber"));
            dataBean.setPayType(2);
        }
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The pay price fills both the total and the amount due; the original price goes into its
        // own row.
        hejiTv.setText("¥" + dataBean.getPayPrice());

        yingfuTv.setText("" + dataBean.getPayPrice());
        jineTv.setText("¥" + dataBean.getOriginalPrice());
        // The deduction row shows only when ticketPrice is non-null, non-empty and not exactly
        // "0"; "5" shows the ticket name with "¥5", while null, "" or "0" hides the row.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getTicketPrice()) && !dataBean.getTicketPrice().equals("0")) {
            dikouRel.setVisibility(View.VISIBLE);
            dikouTitle.setText("" + dataBean.getTicketName());
            dikouTv.setText("¥" + dataBean.getTicketPrice() );
        } else {
            dikouRel.setVisibility(View.GONE);
        }

        weixinRel.setOnClickListener(listener);
        zhifubaoRel.setOnClickListener(listener);
        zhifuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pay type 3 never reaches the presenter; the switch below also hides the button
                // for that type.
                if(dataBean.getPayType()==3){
                    return ;
                }
                // Loading is shown here and hidden by both toZhifuSuccess and toZhifuFail.
                showLoading();
                mvpPresenter.toZhifu("" + dataBean.getOrderNo(), payType);

            }
        });

        zhifuBt.setVisibility(View.VISIBLE);
        int payWithType=dataBean.getPayType();
        // The bean's pay type picks the rows: 1 shows only weixinRel, 2 shows weixinRel and
        // zhifubaoRel with payType 1 selected, 3 hides both rows and the pay button, and any other
        // value shows only zhifubaoRel and selects payType 0.
        switch (payWithType){
            case 1:
                payType = 1;
                zhifubaoRel.setVisibility(View.GONE);
                weixinRel.setVisibility(View.VISIBLE);
                weixinBt.setImageResource(R.mipmap.icon_xuanzhong_true);
                zhifubaoBt.setImageResource(R.mipmap.icon_xuanzhong_false);

                break;
            case 2:
                payType = 1;
                zhifubaoRel.setVisibility(View.VISIBLE);
                weixinRel.setVisibility(View.VISIBLE);
                weixinBt.setImageResource(R.mipmap.icon_xuanzhong_true);
                zhifubaoBt.setImageResource(R.mipmap.icon_xuanzhong_false);
                break;

            case 3:
                payType = 1;
                zhifubaoRel.setVisibility(View.GONE);
                weixinRel.setVisibility(View.GONE);
                zhifuBt.setVisibility(View.GONE);
                weixinBt.setImageResource(R.mipmap.icon_xuanzhong_true);
                zhifubaoBt.setImageResource(R.mipmap.icon_xuanzhong_false);
                break;
            default:
                payType = 0;
                zhifubaoRel.setVisibility(View.VISIBLE);
                weixinRel.setVisibility(View.GONE);
                weixinBt.setImageResource(R.mipmap.icon_xuanzhong_false);
                zhifubaoBt.setImageResource(R.mipmap.icon_xuanzhong_true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes back the same Flowable stored during registration, which pairs this call with the
        // register in RxListener.
        RxFlowableBus.getInstance().unregister("zhifuResult", flowable);

    }

    @Override
    public void toZhifuFail(String code) {
        hideLoading();
    }

    @Override
    public void toZhifuSuccess(ZhiFuEntity response) {
        hideLoading();
        // payType is read at response time to pick the helper, so a row tapped after the request
        // still decides which one runs.
        if (response.getCode() == 200) {
            switch (payType) {
                case 0:
                    ZFBUtils zfbUtils = new ZFBUtils(this);
                    zfbUtils.startZfb("" + response.getData().getPayStr());
                    break;
                case 1:
                    WXPayHelper wxPayHelper = new WXPayHelper();
                    // A JSONException from pay is only printed; loading is already hidden and no
                    // toast appears.
                    try {
                        wxPayHelper.pay(this, "" + response.getData().getPayStr());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        } else {
            Toast.makeText(this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by both payment rows: the tapped row's id sets payType, 1 for weixinRel and 0 for
     * zhifubaoRel, and swaps the selected and unselected icons; any other id changes nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zhifu_weixin_rel:
                    payType = 1;
                    weixinBt.setImageResource(R.mipmap.icon_xuanzhong_true);
                    zhifubaoBt.setImageResource(R.mipmap.icon_xuanzhong_false);
                    break;
                case R.id.zhifu_zhifubao_rel:
                    payType = 0;
                    weixinBt.setImageResource(R.mipmap.icon_xuanzhong_false);
                    zhifubaoBt.setImageResource(R.mipmap.icon_xuanzhong_true);
                    break;
            }
        }
    };
}
