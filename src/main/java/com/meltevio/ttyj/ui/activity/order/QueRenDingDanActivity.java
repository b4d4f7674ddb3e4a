/*
 * Shows an order confirmation screen and turns a tap on the pay area into an order request. The
 * view fields are filled by the companion binding class and cleared again on unbind. The back
 * button closes the screen. The pay area calls the Retrofit order endpoint with the saved token.
 * On a code of 0 it posts two bus events, then reads the order's pay price and id and opens
 * ZhiFuActivity with them. Any other code shows the server's message as a toast. loadData has an
 * empty body, so apart from the title this class puts no content into the views.
 */
package com.meltevio.ttyj.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.net.AppClient;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.activity.ZhiFuActivity;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.utils.ToastUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QueRenDingDanActivity extends BaseMvpActivity<NullPresenter> implements NullView {
    @BindView(R.id.iv_back)
    ImageView backBt;
    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.querendingdan_img)
    ImageView kechengImg;
    @BindView(R.id.querendingdan_head)
    ImageView kechengHead;
    @BindView(R.id.querendingdan_title)
    TextView kechengTitle;
    @BindView(R.id.querendingdan_username)
    TextView kechengName;
    @BindView(R.id.querendingdan_price)
    TextView kechengPrice;
    @BindView(R.id.querendingdan_bottom_price)
    TextView kechengPrice2;
    @BindView(R.id.querendingdan_zhifu_rel)
    RelativeLayout zhifuBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses the bound view fields at once, so it must run after the layout is set.
        setContentView(R.layout.activity_querendingdan);
        initView();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    private void initView() {
        titleTv.setText("确认订单");

        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // loadData does nothing yet, so this call has no effect on the screen.
        loadData();

        zhifuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toXiaDan();
            }
        });
    }

    private void loadData() {
    }

    private void toXiaDan() {
        // Every callback branch hides this loading indicator, except the early return taken after
        // the views are unbound.
        showLoading();
        // The token is read from the "user" storage under the key "token" and sent as is, even if
        // it is empty.
        String token = SpStorage.getStringValue("user", "token");
        Retrofit retrofit = AppClient.getRetrofit();
        ApiStores voiteService = retrofit.create(ApiStores.class);
        Call<ResponseBody> call = voiteService.toXiaDan(token, 0);
        // enqueue runs the request in the background, and Retrofit on Android calls back on the
        // main thread, so the views can be used directly in the callback.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    // views already unbound: the activity is gone
                    if (backBt == null) {
                        return;
                    }
                    hideLoading();
                    try {
                        JSONObject ljson = new JSONObject(response.body().string());
                        // The code is handed to ApiCallback before the branch, whatever its value.
                        ApiCallback.setCode(ljson.getInt("code"));
                        if (ljson.getInt("code") == 0) {
                            // These events are posted before "data" is parsed, so they still go
                            // out if parsing below throws.
                            RxFlowableBus.getInstance().post("KeChengInfoBack",1);
                            RxFlowableBus.getInstance().post("meKeCheng",1);
                            // "data" is read as a string and parsed as JSON a second time. If it
                            // is missing or not an object, a JSONException is caught below and no
                            // payment screen opens.
                            JSONObject ljson2 = new JSONObject(ljson.getString("data"));
                            Intent intent=new Intent(QueRenDingDanActivity.this,ZhiFuActivity.class);
                            intent.putExtra("jineStr",ljson2.getString("pay_price"));
                            intent.putExtra("orderNumber",ljson2.getString("id"));
                            intent.putExtra("intentType",1);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort("" + ljson.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // Parse and read errors are only printed, and the loading indicator was
                        // already hidden above, so the user sees no message.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null body, which Retrofit gives for non-2xx statuses, hides the indicator
                    // without a message.
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoading();
                // Only transport failures reach onFailure. HTTP error statuses take the onResponse
                // path.
                ToastUtil.showShort("请检查网络连接");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
