/*
 * At process start, onCreate captures the application context and screen size, builds the shared
 * ImageUtils and reloads the saved user and token from SpStorage before any activity runs. This
 * fills the statics for every later reader. initSdk starts the ad and analytics SDKs, and onCreate
 * calls it only when a stored flag is present. dp2px and px2dp read mContext, so they depend on
 * onCreate having run first.
 */
package com.meltevio.ttyj.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.utils.ImageUtils;
import com.meltevio.ttyj.utils.SetUpUtils;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.utils.guanggaoutils.TTAdManagerHolder;
import com.umeng.commonsdk.UMConfigure;

import java.text.DecimalFormat;

/**
 * Holds the app-wide statics the rest of the code reads: the context, screen size in pixels, the
 * shared ImageUtils, the current user and token.
 */
public class MyApplication extends Application {
    public static Context mContext;
    public static UserEntity user;
    /**
     * Starts empty and is replaced in onCreate by the stored value.
     */
    public static String token = "";
    public static int screenWidth;
    public static int screenHeight;
    public static ImageUtils imageUtils;
    public static boolean showUpdateType = false;
    /**
     * Always prints two decimals and at least one integer digit, e.g. 0.5 becomes 0.50 and 12
     * becomes 12.00.
     */
    public static DecimalFormat twoD = new DecimalFormat("0.00");

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        imageUtils = new ImageUtils(this);
        user = SpStorage.getUserInfo();
        token = SpStorage.getStringValue(this, "user", "token");
        // The SDKs start only once the privacy dialog has been accepted; on the first run
        // MainActivity/LoginActivity call initSdk themselves after acceptance.
        if (!TextUtils.isEmpty(SpStorage.getStringValue(this, "yinsi", "yuedu"))) {
            initSdk();
        }
    }

    public void initSdk() {
        TTAdManagerHolder.init(this);
        UMConfigure.init(this, "", "", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Returns false instead of throwing when the context or the connectivity service is missing;
     * otherwise true only if the active network reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Rounds half up by adding 0.5 before truncating: at density 2.75, 10 dp gives 27.5 + 0.5 = 28
     * px.
     */
    public static int dp2px(int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Same rounding the other way: 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10 dp.
     */
    public static int px2dp(int px) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static String getUUID() {
        return SetUpUtils.getUUid();
    }
}
