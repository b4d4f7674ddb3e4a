/*
 * Starts the ad SDK at most once per process, with the app's label as its name, and returns the
 * SDK's ad manager. A static flag turns repeated init calls into no-ops.
 */
package com.meltevio.ttyj.utils.guanggaoutils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ad SDK once (from MyApplication.initSdk) and hands out its TTAdManager.
 */
public class TTAdManagerHolder {
    private static final String APP_ID = "YOUR_CSJ_APP_ID";  //穿山甲应用id
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // The flag is set only after TTAdSdk.init returns, so an exception there leaves it false
        // and a later call tries again.
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .build());
        sInit = true;
    }
}
