/*
 * Shows the detail page for one order passed in through the Intent, then refreshes it from the
 * server. onCreate reads the order, initView lays out the screen by its status (1 pending, 2 paid,
 * any other value expired) and wires the back and pay buttons, and getOrderInfo fetches the order
 * times, the payment type and the remaining seconds. For a pending order with time left,
 * startJishi posts a one-second Runnable on the main-thread Handler. Each tick counts yuTime down,
 * rewrites the prompt through getTime, fades the header colours in the last seconds and switches
 * the page to the expired state at zero. onDestroy removes the pending Runnable so the countdown
 * stops with the activity.
 */
package com.meltevio.ttyj.ui.activity.me;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.model.me.OrderJiLuEntity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.net.AppClient;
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

/**
 * Uses NullPresenter, so all loading and display logic lives in the activity itself.
 */
public class OrderInfoActivity extends BaseMvpActivity<NullPresenter> implements NullView{

    @BindView(R.id.iv_back)
    ImageView backBt;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.order_info_title)
    TextView orderTitle;

    @BindView(R.id.order_info_title2)
    TextView orderTitle2;

    @BindView(R.id.order_info_img)
    ImageView orderImg;

    @BindView(R.id.order_info_good_title)
    TextView goodTitle;

    @BindView(R.id.order_info_price)
    TextView goodPrice;

    @BindView(R.id.order_info_price2)
    TextView goodPrice2;

    @BindView(R.id.order_info_number)
    TextView numberTv;

    @BindView(R.id.order_info_xiadantime)
    TextView xiadanTimeTv;

    @BindView(R.id.order_info_zhifutime)
    TextView zhifuTimeTv;

    @BindView(R.id.order_info_zhifutype)
    TextView zhifuTypeTv;

    @BindView(R.id.order_info_jifendikou)
    TextView jifenTv;

    @BindView(R.id.order_info_shijizhifu)
    TextView shijiZhiFuTv;

    @BindView(R.id.order_info_jifendikou_lin)
    RelativeLayout jifenLin;

    @BindView(R.id.order_info_shijizhifu_lin)
    RelativeLayout shijiZhiFuLin;

    @BindView(R.id.order_info_toplin)
    LinearLayout topLin;

    @BindView(R.id.order_info_bt)
    Button zhifuBt;

    /**
     * Order passed by the caller under the "dataBean" extra; it must be present, because initView,
     * the pay button and getOrderInfo all dereference it without a null check.
     */
    private OrderJiLuEntity.DataBean2 dataBean;

    int intentType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        dataBean = (OrderJiLuEntity.DataBean2) getIntent().getSerializableExtra("dataBean");
        // initView runs before the request so the page shows the Intent's data and its status
        // layout at once; getOrderInfo later overwrites the times and, for status 1, the countdown
        // prompt.
        initView();
        getOrderInfo();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    private void loadData() {
    }

    private void initView(){
        // The same pay_price is shown twice, with a ¥ prefix here and as a bare number in
        // goodPrice2, both through the shared twoD formatter.
        goodPrice.setText("¥" + MyApplication.twoD.format(dataBean.getPay_price()));
        goodPrice2.setText(MyApplication.twoD.format(dataBean.getPay_price()));
        // Prefixing an empty string makes sure setText gets text; passing an int instead would
        // make it look up a string resource.
        numberTv.setText(""+dataBean.getOrder_num());

        // Status 1 keeps the pay button and the coloured header; the second header line is filled
        // in later by getOrderInfo with the countdown.
        if(dataBean.getStatus() == 1){   // 待支付
            titleTv.setText("待支付");
            topLin.setVisibility(View.VISIBLE);
            topLin.setBackgroundColor(Color.parseColor("#FFD653"));
            orderTitle.setTextColor(Color.parseColor("#76523D"));
            orderTitle2.setTextColor(Color.parseColor("#76523D"));
            orderTitle.setText("待支付");
            jifenLin.setVisibility(View.GONE);
            shijiZhiFuLin.setVisibility(View.GONE);
            zhifuBt.setVisibility(View.VISIBLE);

            zhifuTypeTv.setText("未支付");
            zhifuTimeTv.setText("未支付");
        }else if(dataBean.getStatus() == 2){  // 已支付
            titleTv.setText("已付款");
            topLin.setVisibility(View.GONE);
            jifenLin.setVisibility(View.GONE);
            shijiZhiFuLin.setVisibility(View.VISIBLE);
            zhifuBt.setVisibility(View.GONE);
        }else{    // 已过期
            titleTv.setText("已过期");
            topLin.setVisibility(View.VISIBLE);
            topLin.setBackgroundColor(Color.parseColor("#C8C8C8"));
            orderTitle.setTextColor(Color.parseColor("#FFFFFF"));
            orderTitle2.setTextColor(Color.parseColor("#FFFFFF"));
            orderTitle.setText("已过期");
            orderTitle2.setText("30分钟内未支付，超时订单自动取消");
            jifenLin.setVisibility(View.GONE);
            shijiZhiFuLin.setVisibility(View.GONE);
            zhifuBt.setVisibility(View.GONE);

            zhifuTypeTv.setText("未支付");
            zhifuTimeTv.setText("未支付");
        }

        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        // Opens ZhiFuActivity with the formatted amount, the order id (not the order number) as a
        // string, and intentType 1.
        zhifuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderInfoActivity.this, ZhiFuActivity.class);
                intent.putExtra("jineStr","" + MyApplication.twoD.format(dataBean.getPay_price()));
                intent.putExtra("orderNumber", "" + dataBean.getId());
                intent.putExtra("intentType", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Seconds left to pay, set from the server response and decremented once per tick by
     * startJishi.
     */
    long yuTime = 0;  // 剩余时间

    /**
     * Formats a count of seconds. For example, 90061 is over a day, so it gives 90061/86400 = 1
     * day and passes the remainder 3661 to showshi, producing "1天1小时01分01秒". The comparisons are
     * strict, so exactly 3600 goes straight to showFenMiao and reads "60分00秒".
     */
    public String getTime(long time){
    // time:秒

        if(time > 60*60){  // 判断时间是否大于小时
            if(time > 60*60* 24){  // 判断时间是否大于一天
                return time/(60*60*24) + "天" + showshi(time%(60*60*24));
            }else{
                return showshi(time);
            }
        }else{
            return showFenMiao(time);
        }
    }

    /**
     * Adds an hours part only from 3600 up; for example, 3661 gives 1 hour followed by
     * showFenMiao(61).
     */
    public String showshi(long time){

        if(time < 60*60){
            return showFenMiao(time);
        }else{
            return time/(60*60) + "小时" + showFenMiao(time%(60*60));
        }
    }

    /**
     * Splits seconds into minutes and seconds and pads each to two digits, so 605 gives "10分05秒".
     * Under a minute only seconds are shown, so 9 gives "09秒". Minutes are not capped, so 7200
     * passed directly reads "120分00秒".
     */
    public String showFenMiao(long time){
        String fenStr = "00", timeStr = "00:00";

        long fen = time / 60;
        long miao = time % 60;

        String miaoStr = "";

        if(miao < 10){
            miaoStr = "0" + miao;
        }else{
            miaoStr = "" + miao;
        }

        if(fen < 10){
            fenStr = "0" + fen;
            timeStr = fenStr + "分" + miaoStr + "秒";
        }else{
            fenStr = "" + fen;
            timeStr = fenStr + "分" + miaoStr + "秒";
        }

        if(fen == 0)
            return miaoStr + "秒";
        else
            return timeStr;
    }

    /**
     * Schedules one tick a second later. Each tick that still has time left calls startJishi
     * again, so a single chain of Runnables runs, and the runnable field holds the latest one for
     * removeCallbacks.
     */
    private void startJishi(){

        handler.postDelayed(runnable = new Runnable(){
            public void run() {
                if(yuTime > 0){

                    yuTime --;
                    orderTitle2.setText("请在"+ getTime(yuTime) +"内完成支付，超时订单将自动取消～");

                    startJishi();

                    // jianbianBoo makes the colour fade start once, at the first tick where fewer
                    // than 4 seconds remain. Its duration is the remaining time, so yuTime 3 gives
                    // 3000 ms and the fade ends as the countdown reaches zero.
                    if(yuTime < 4 && !jianbianBoo) {

                        jianbianBoo = true;

                        // Each interpolated ARGB value is applied to the header background by the
                        // update listener, moving from the pending colour to the expired grey.
                        ObjectAnimator anim1 = ObjectAnimator.ofObject(1, "TAG", new ArgbEvaluator(),
                                Color.parseColor("#FFD653"), Color.parseColor("#C8C8C8"));
                        anim1.setDuration(yuTime*1000);
                        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                topLin.setBackgroundColor((Integer) animation.getAnimatedValue());
                                topLin.invalidate();
                            }
                        });
                        anim1.setObjectValues(Color.parseColor("#FFD653"), Color.parseColor("#C8C8C8"));
                        anim1.start();



                        // A second fade with the same duration moves the text colour of both title
                        // lines to white.
                        ObjectAnimator anim2 = ObjectAnimator.ofObject(1, "TAG", new ArgbEvaluator(),
                                Color.parseColor("#76523D"), Color.parseColor("#FFFFFF"));
                        anim2.setDuration(yuTime*1000);
                        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                orderTitle.setTextColor((Integer) animation.getAnimatedValue());
                                orderTitle2.setTextColor((Integer) animation.getAnimatedValue());
                                orderTitle2.invalidate();
                                orderTitle.invalidate();
                            }
                        });
                        anim2.setObjectValues(Color.parseColor("#76523D"), Color.parseColor("#FFFFFF"));
                        anim2.start();
                    }
                }else{

                    // At zero the page switches to the expired texts and hides the pay button; the
                    // Runnable is not posted again, which ends the chain.
                    orderTitle.setText("已过期");
                    titleTv.setText("已过期");
                    orderTitle2.setText("30分钟内未支付，超时订单自动取消");
                    zhifuBt.setVisibility(View.GONE);
                    handler.removeCallbacks(runnable);
                }
            }
        }, 1000);
    }

    /**
     * Created along with the activity on the main thread, so ticks run on the UI thread and may
     * touch views directly.
     */
    Handler handler = new Handler();

    Runnable runnable;

    /**
     * Set once the final fade has started, so later ticks do not start it again.
     */
    boolean jianbianBoo = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick keeps the countdown from running on and touching views after
        // the activity is gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * Requests the full order details with the stored token and the order id. Retrofit on Android
     * delivers the callback on the main thread, so the handlers update views directly.
     */
    private void getOrderInfo() {
        String token = SpStorage.getStringValue("user", "token");
        Retrofit retrofit = AppClient.getRetrofit();
        ApiStores apiStores = retrofit.create(ApiStores.class);
        Call<ResponseBody> call = apiStores.getOrderInfo(token, dataBean.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    // orderImg becomes null when OrderInfoActivity_ViewBinding.unbind clears the
                    // fields, so a response that arrives after that returns here.
                    if(orderImg == null) return;
                    // hideLoading is reached only when a body arrived; a response without a body
                    // skips all UI updates.
                    hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The code is handed to ApiCallback before it is checked here.
                        ApiCallback.setCode(jsonObject.getInt("code"));
                        if (jsonObject.getInt("code") == 0) {  //业务逻辑正常
                            // data is read with getString and parsed again into its own
                            // JSONObject.
                            JSONObject data = new JSONObject(jsonObject.getString("data"));

                            xiadanTimeTv.setText("" + data.getString("created_at"));  // 下单时间

                            // Status 2 fills in the payment time, the type (1 maps to one label,
                            // any other value to the other) and the actual amount; other statuses
                            // reset those rows to the unpaid text.
                            if(data.getInt("status") == 2){
                                zhifuTimeTv.setText(data.getString("pay_time")); // 支付时间
                                if(data.getInt("pay_type") == 1)
                                    zhifuTypeTv.setText("支付宝");  // 支付方式
                                else
                                    zhifuTypeTv.setText("微信");
                                shijiZhiFuTv.setVisibility(View.VISIBLE);
                                shijiZhiFuTv.setText(MyApplication.twoD.format(data.getDouble("pay_price")));  // 实际支付
                            }else{
                                shijiZhiFuTv.setVisibility(View.GONE);
                                zhifuTypeTv.setText("未支付");
                                zhifuTimeTv.setText("未支付");
                            }

                            if(data.getInt("status") == 1) {
                                long surplus_time = data.getLong("surplus_time");
                                long current_time = data.getLong("current_time");

                                // Remaining seconds are the difference of the two server values;
                                // for example, surplus_time 1000 and current_time 400 leave 600,
                                // shown as "10分00秒".
                                yuTime = surplus_time - current_time;

                                // With time left, the prompt is shown at once and the countdown
                                // begins; otherwise the page switches straight to the expired
                                // texts and colours without any fade.
                                if (yuTime > 0) {
                                    Log.e("cccccccccc", "111111111111");
                                    orderTitle2.setText("请在" + getTime(yuTime) + "内完成支付，超时订单将自动取消～");
                                    startJishi();
                                } else {
                                    Log.e("cccccccccc", "222222222");
                                    orderTitle.setText("已过期");
                                    titleTv.setText("已过期");
                                    orderTitle2.setText("30分钟内未支付，超时订单自动取消");
                                    zhifuBt.setVisibility(View.GONE);
                                    handler.removeCallbacks(runnable);

                                    orderTitle.setTextColor(Color.parseColor("#FFFFFF"));
                                    orderTitle2.setTextColor(Color.parseColor("#FFFFFF"));
                                    topLin.setBackgroundColor(Color.parseColor("#C8C8C8"));
                                }
                            }
                        }else{
                            // A non-zero code shows the server's msg as a toast and leaves the
                            // layout built from the Intent in place.
                            ToastUtil.showShort("" + jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Shows a toast asking the user to check the network; no fields are changed.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // no connection or other error
                ToastUtil.showShort("请检查网络连接");
            }
        });
    }
}
