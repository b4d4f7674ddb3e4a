/*
 * Static helpers called from across the app: reading manifest meta-data, turning the app signature
 * and the device into hex MD5 strings, loading reward-video, feed and banner express ads, opening
 * the drama detail screen, posting a playback notification, and reporting follow or watch state to
 * the server. Most methods use MyApplication's static context rather than the caller's. The ad and
 * network methods return at once and report back later through the nested listener interfaces, a
 * toast, or a "ZhuiJuRefresh" event on RxFlowableBus after a code-200 reply. The detail-screen
 * launch and the notification both build a JuInfoActivity Intent with the extras juId, juName and
 * jiId.
 */
package com.meltevio.ttyj.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseActivity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.net.AppClient;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.activity.MainActivity;
import com.meltevio.ttyj.utils.guanggaoutils.TTAdManagerHolder;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no mutable state. Every method is static, and the only fields are the two channel constants.
 */
public class SetUpUtils {

    /**
     * 读取应用 meta-data 中指定名称的字符串
     */
    public static String getPublicStr(String name) {
        // Uses the application context held by MyApplication, so the caller does not pass a
        // context.
        Context context = MyApplication.mContext;
        ApplicationInfo appInfo = null;
        String msg = "";
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Only a missing package is caught. Bundle.getString returns null for an absent key,
            // so callers can get null as well as "".
            msg= appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string when the package lookup fails.
            msg="";
            e.printStackTrace();
        }

        return msg;
    }


    /**
     * 获取应用签名的方法
     */
    public static String getPackageSign(Context context) {
        try {
            // The package name is fixed, so the result always describes "com.meltevio.ttyj", whatever
            // context is passed.
            @SuppressLint("PackageManagerGetSignatures") PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    "com.meltevio.ttyj",
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature is hashed. Any further signatures do not affect the result.
            Signature sign = signs[0];

            String accmd5 = getSignValidString(sign.toByteArray());
            // Result is "com.meltevio.ttyj__" plus 32 lowercase hex digits, because the 16 MD5 bytes
            // take two digits each.
            accmd5="com.meltevio.ttyj__"+accmd5;//添加包名
            return accmd5;

        } catch (Exception e) {
            // Any failure, including an empty signature array, is logged and ends here.
            Log.e("获取应用签名","异常__"+e);

            // On failure the result is the prefix alone, with nothing after the two underscores.
            return "com.meltevio.ttyj__";

        }
    }

    /**
     * Hashes the raw certificate bytes with MD5 and hands the 16-byte digest to toHexString.
     */
    private static String getSignValidString(byte[] bytes)
            throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(bytes);
        return SetUpUtils.toHexString(messageDigest.digest());
    }

    /**
     * Returns null for null input and "" for an empty array. Otherwise it returns two lowercase
     * hex digits per byte.
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255. For example, byte -1 becomes 255,
            // which gives "ff" instead of a negative value.
            String str = Integer.toString(0xFF & bytes[i], 16);
            // A single digit is left-padded. For example, byte 10 gives "a", which becomes "0a",
            // so every byte takes exactly two characters.
            if (str.length() == 1) {
                str = "0" + str;
            }
            hex.append(str);
        }
        return hex.toString();
    }

    /**
     * Finishes only the first tracked activity, and only if it is a MainActivity. With an empty
     * list or another activity type first, nothing happens.
     */
    public static void outapp(){
        if(BaseActivity.mActivities.size()>0&&BaseActivity.mActivities.get(0) instanceof MainActivity){
            BaseActivity.mActivities.get(0).finish();
        }
    }

    /**
     * Builds a device ID as the uppercase 32-hex-digit MD5 of serial, build-derived digits and
     * ANDROID_ID, logging each part.
     */
    public static String getUUid(){

        String DEVICE_ID= Settings.Secure.getString(MyApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        LogUtil.e("params451","手机id： "+DEVICE_ID);
        // Kept as the serial part whenever reading Build.SERIAL below throws.
        String serialId="serial";

        try {
            // Reads Build.SERIAL by reflection. Any exception is swallowed and leaves the "serial"
            // default.
            serialId = android.os.Build.class.getField("SERIAL").get(null).toString();

        } catch (Exception e) {

        }

        LogUtil.e("params451","serial串号： "+serialId);

        // "35" plus 13 digits, each the length of one Build field modulo 10, giving 15 characters.
        // For example, a MODEL of length 7 adds "7", and a BRAND of length 12 adds "2".
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length()
                % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID
                .length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL
                .length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length
                () % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

        // The order serial, build digits, ANDROID_ID is part of the hashed input. Reordering it
        // changes the ID produced for the same device.
        String uniqueId=(serialId + devIDShort
                + DEVICE_ID);

        MessageDigest mm = null;
        try {
            mm = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        mm.update(uniqueId.getBytes(), 0, uniqueId.length());
        byte p_md5Data[] = mm.digest();
        String strTemp = new String();
        // Same two-digit encoding as toHexString: b <= 0xF gets a leading "0". For example, 0x0C
        // becomes "0c".
        for (int i = 0; i < p_md5Data.length; i++) {
            int b = (0xFF & p_md5Data[i]);
            if (b <= 0xF) {
                strTemp += "0";
            }
            strTemp += Integer.toHexString(b);
        }
        // Uppercased, unlike the lowercase digest in getPackageSign.
        uniqueId=strTemp.toUpperCase();

        LogUtil.e("params451","最终组合uuid： "+uniqueId);

        return uniqueId;
    }

    /**
     * Reward callback for openVideoAd. It receives no amount or verification flag.
     */
    public interface VideoAdListener{
        void onRewardArrived();
    }
    /**
     * onAdShow receives the rendered express view and its size from onRenderSuccess. onDisLike
     * fires when the user picks a dislike option.
     */
    public interface XinXiLiuAdListener{
        void onAdShow(View view, float expressWidth, float expressHeight);
        void onDisLike();
    }
    /**
     * 激励视频
     */
    public static void openVideoAd(Activity activity,VideoAdListener videoAdListener){

        // Gets the ad manager from TTAdManagerHolder, while the feed and banner methods use
        // TTAdSdk.getAdManager().
        TTAdNative mTTAdNative=TTAdManagerHolder.get().createAdNative(MyApplication.getContext());
        // Requests with load type LOAD, whereas the feed and banner slots use PRELOAD.
        mTTAdNative.loadRewardVideoAd(new AdSlot.Builder().setCodeId("YOUR_REWARD_VIDEO_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD)
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Load errors reach the user only as a toast of the SDK's message.
                ToastUtil.showShort(""+s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is shown as soon as this cached callback fires. The load and no-argument
                // cached callbacks do nothing.
                ttRewardVideoAd.showRewardVideoAd(activity);
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle rewardBundle) {
                        // The listener may be null. It is called on every reward arrival, whatever
                        // the rewardVerify value is.
                        if(videoAdListener!=null){
                            videoAdListener.onRewardArrived();
                        }
                    }
                });
            }
        });

    }


    /**
     * 信息流
     * @param xinXiLiuAdListener
     */
    public static void showXinXiLiuAd(Context context, int dpWidth, XinXiLiuAdListener xinXiLiuAdListener){

        // Loads one express feed ad, renders it, and passes the rendered view to the listener.
        TTAdNative mTTAdNative=TTAdSdk.getAdManager().createAdNative(MyApplication.getContext());


        // dpWidth goes through MyApplication.px2dp before being set as the accepted width. Height
        // is given as 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FEED_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(MyApplication.px2dp(dpWidth), 0)
                .setAdLoadType(TTAdLoadType.PRELOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                // An empty result ends silently, and no listener method is called.
                if(list.size()==0){
                    return;
                }
                // Only the first ad is used, matching setAdCount(1). render() is started before
                // the listeners are attached.
                list.get(0).render();
                list.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float expressWidth, float expressHeight) {
                        // The view reaches the caller only after a successful render. A render
                        // failure calls nothing.
                        if(xinXiLiuAdListener!=null){
                            xinXiLiuAdListener.onAdShow(view,expressWidth,expressHeight);
                        }

                    }
                });
                // The context is cast to Activity, so callers must pass an Activity or the cast
                // throws.
                list.get(0).setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if(xinXiLiuAdListener!=null){
                            xinXiLiuAdListener.onDisLike();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
            }
        });
    }

    /**
     * 横幅广告
     * @param xinXiLiuAdListener
     */
    public static void showBannerAd(Context context, int dpWidth, XinXiLiuAdListener xinXiLiuAdListener){

        // Same flow as showXinXiLiuAd but calls loadBannerExpressAd with the banner slot. The
        // listener contract is the same.
        TTAdNative mTTAdNative=TTAdSdk.getAdManager().createAdNative(MyApplication.getContext());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(MyApplication.px2dp(dpWidth), 0)
                .setAdLoadType(TTAdLoadType.PRELOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                if(list.size()==0){
                    return;
                }
                // Uses only the first banner ad, rendered before the listeners are attached.
                list.get(0).render();
                list.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float expressWidth, float expressHeight) {
                        if(xinXiLiuAdListener!=null){
                            xinXiLiuAdListener.onAdShow(view,expressWidth,expressHeight);
                        }

                    }
                });
                // As in the feed method, the context must be an Activity for this cast.
                list.get(0).setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if(xinXiLiuAdListener!=null){
                            xinXiLiuAdListener.onDisLike();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
            }
        });
    }



    /**
     * 打开剧详情
     */
    public static void openThisJu(Context context,int juId,String juTitle,int kanjiId){
        // Opens the detail screen at a given episode, passed as the "jiId" extra.
        Intent i=new Intent(context, com.meltevio.ttyj.ui.activity.home.JuInfoActivity.class);
        i.putExtra("juId",juId);
        // The "" + prefix turns a null title into the text "null" rather than a null extra.
        i.putExtra("juName",""+juTitle);
        i.putExtra("jiId",kanjiId);
        context.startActivity(i);

    }

    /**
     * Same launch without the "jiId" extra.
     */
    public static void openThisJu(Context context,int juId,String juTitle){
        Intent i=new Intent(context, com.meltevio.ttyj.ui.activity.home.JuInfoActivity.class);
        i.putExtra("juId",juId);
        i.putExtra("juName",""+juTitle);
        context.startActivity(i);

    }

    /**
     * Used both for creating the notification channel and for the builder on API 26 and above.
     */
    public static final String CHANNEL_ID = "default";
    private static final String CHANNEL_NAME = "Default Channel";


    /**
     * 发送通知
     */
    public static void sendTongZhi(Context context,int juId,String juName,int kanjiId,String picurl){

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creates the channel on every call on API 26+. It uses minimum importance and is hidden
        // on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.canBypassDnd();
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            notificationChannel.canShowBadge();
            notificationChannel.enableVibration(false);

            notificationChannel.setBypassDnd(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the builder is bound to CHANNEL_ID. Older versions use a priority set on
            // the builder.
            builder = new NotificationCompat.Builder(MyApplication.getContext(), CHANNEL_ID);
        } else {
            builder =
                    new NotificationCompat.Builder(MyApplication.getContext());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        Intent i=new Intent(MyApplication.getContext(), com.meltevio.ttyj.ui.activity.home.JuInfoActivity.class);
        i.putExtra("juId",juId);
        i.putExtra("juName",""+juName);
        i.putExtra("jiId",kanjiId);
        // With request code 0 and FLAG_UPDATE_CURRENT, each call updates the extras of the same
        // PendingIntent rather than making a new one.
        PendingIntent activity = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(activity);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setShowWhen(false);
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle());
        builder.setAutoCancel(false);





        // One custom layout serves as both the collapsed and the expanded view.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_tongzhi);
        remoteViews.setTextViewText(R.id.tongzhi_title,""+juName);
        // For kanjiId 5, the second line reads "已看到：第5集 继续播放".
        remoteViews.setTextViewText(R.id.tongzhi_title_small,"已看到："+"第"+kanjiId+"集 继续播放");

        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);






        Notification notification;
        notification = builder.build();


        // Glide loads asynchronously. When the bitmap arrives, the target sets it on ivCover and
        // notifies again under id 1, the id used below, so the posted notification gains its
        // cover.
        NotificationTarget notificationTarget=   new NotificationTarget(MyApplication.getContext(), R.id.ivCover,remoteViews, notification, 1);
        // The corner radius of 8 dp is converted to pixels before Glide applies it.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(MyApplication.dp2px(8)));//指定圆角弧度
        Glide.with(MyApplication.getContext())
                .asBitmap()
                .apply(options)
                .load(picurl)
                .into(notificationTarget);


        // Posted first without the cover. The fixed id 1 means each call replaces the previous
        // notification.
        notificationManager.notify( 1, notification);

    }


    /**
     * isadd chooses the add or delete follow endpoint. Both share the response handling below.
     */
    public static void setZhuiJu(int juId,boolean isadd){

        Call<ResponseBody> result = null;
        if(isadd){
            result = AppClient.getRetrofit().create(ApiStores.class).setZhuiJuAdd(juId);
        }else{
            result = AppClient.getRetrofit().create(ApiStores.class).setZhuiJuDel(juId);
        }


        result.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A null response or body ends silently, with no toast.
                if (response == null || response.body() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject=null;
                    jsonObject = new JSONObject(response.body().string());
                    // Passes the server code to ApiCallback.setCode before branching on it.
                    ApiCallback.setCode(jsonObject.getInt("code"));
                    if(jsonObject.getInt("code") == 200) {
                        // On code 200, posts "ZhuiJuRefresh" with value 1 to subscribers of that
                        // key.
                        RxFlowableBus.getInstance().post("ZhuiJuRefresh", 1);


                    }else{
                        // Any other code shows an add-failed or remove-failed toast, chosen by
                        // isadd.
                        ToastUtil.showShort(isadd?"追剧失败":"取消追剧失败");
                    }

                } catch (JSONException e) {
                    // Malformed JSON or a missing "code" is only logged.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                // Transport failures show a check-your-network toast.
                ToastUtil.showShort("请检查网络连接");
            }
        });

    }


    /**
     * Reports the watched episode jiId for drama juId. A 200 reply posts the same "ZhuiJuRefresh"
     * event as setZhuiJu.
     */
    public static void setKanJu(int juId,int jiId){


        Call<ResponseBody> result = AppClient.getRetrofit().create(ApiStores.class).setKanJu(juId,jiId);




        result.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response == null || response.body() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject=null;
                    jsonObject = new JSONObject(response.body().string());
                    ApiCallback.setCode(jsonObject.getInt("code"));
                    // Non-200 codes are ignored here, with no toast, unlike setZhuiJu.
                    if(jsonObject.getInt("code") == 200) {
                        RxFlowableBus.getInstance().post("ZhuiJuRefresh", 1);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                ToastUtil.showShort("请检查网络连接");

            }
        });

    }

}
