/*
 * Shows the outcome of a payment from values passed in the launching intent: the amount, success
 * or failure, and which of two payment methods was used. onCreate sets the layout first, then
 * initView reads the extras into the bound views and sets up the three buttons. The orders button
 * opens an in-app web page for the user's orders, using the token saved in local storage. Every
 * button closes the screen. The presenter's view callbacks do nothing here.
 */
package com.meltevio.ttyj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.model.ZhiFuEntity;
import com.meltevio.ttyj.net.Api;
import com.meltevio.ttyj.ui.presenter.ZhiFuPresenter;
import com.meltevio.ttyj.ui.view.ZhiFuView;
import com.meltevio.ttyj.ui.webview.AllWebActivity;
import com.meltevio.ttyj.utils.AndroidBug5497Workaround;
import com.meltevio.ttyj.utils.SpStorage;

public class ZhiFuAfterActivity extends BaseMvpActivity<ZhiFuPresenter> implements ZhiFuView {

    @BindView(R.id.iv_back)
    ImageView backBt;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.zhifuafter_jine_tv)
    TextView jineTv;
    @BindView(R.id.zhifuafter_title_tv)
    TextView titleTv;
    @BindView(R.id.zhifuafter_fangshi_tv)
    TextView fangshiTv;
    @BindView(R.id.zhifuafter_dingdan_bt)
    Button dingdanBt;
    @BindView(R.id.zhifuafter_shouye_bt)
    Button shouyeBt;
    /**
     * These defaults, success and the first payment method, apply when the intent carries no value
     * for them.
     */
    int intentType = 1;//1成功 2失败
    int zhifuType = 1;//1微信 2支付宝
    /**
     * Read from the intent but not used by the code here.
     */
    String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu_after);
        // Applied to the content view, so it needs setContentView to have run first.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // initView fills the bound view fields, so it runs only after the layout has been set.
        initView();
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
        title.setText("支付结果");
        zhifuType = getIntent().getIntExtra("zhifuType", 1);
        orderNumber = getIntent().getStringExtra("orderNumber");

        String jine = getIntent().getStringExtra("jine");
        intentType = getIntent().getIntExtra("intentType", 1);

        // Appending "" turns a missing amount extra into the visible text "null" instead of
        // throwing.
        jineTv.setText(jine + "");
        // Only the value 1 counts as success; any other value, including unexpected ones, shows
        // the failure text.
        if (intentType == 1) {
            titleTv.setText("恭喜您支付成功");
        } else {
            titleTv.setText("支付失败");
        }
        // Only 1 selects the first method's label; every other value shows the second.
        if (zhifuType == 1) {
            fangshiTv.setText("微信支付");
        } else {
            fangshiTv.setText("支付宝支付");
        }

        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dingdanBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read from the "user" store under the key "token" and placed in the
                // query string of the orders page address.
                String token = SpStorage.getStringValue(ZhiFuAfterActivity.this, "user", "token");
                Intent intent = new Intent(ZhiFuAfterActivity.this, AllWebActivity.class);
                intent.putExtra("url", Api.H5_ADDRESS + "order?token=" + token);
                intent.putExtra("title", "我的订单");
                startActivity(intent);
                // Finishing after starting the web page means going back from it skips this result
                // screen.
                finish();
            }
        });
        shouyeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home button only closes this screen, the same as the back arrow.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void toZhifuSuccess(ZhiFuEntity list) {

    }

    @Override
    public void toZhifuFail(String msg) {

    }
}
