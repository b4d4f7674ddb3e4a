package com.meltevio.ttyj.zfbapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;

import java.util.Map;

/**
 * 支付宝支付: pays the server's signed order string and posts the answer on "zhifuResult", 1 paid
 * ("9000") and 2 anything else.
 */
public class ZFBUtils {
    private final Activity activity;

    public ZFBUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * PayTask blocks, so it runs on its own thread; the result is posted on the main thread.
     */
    public void startZfb(String orderInfo) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            int zhifuResult = "9000".equals(result.get("resultStatus")) ? 1 : 2;
            handler.post(() -> RxFlowableBus.getInstance().post("zhifuResult", zhifuResult));
        }).start();
    }
}
