/*
 * Shows a full-screen or half-screen splash ad inside MainActivity and then closes itself.
 * initView creates the ad loader and calls loadSplashAd. An error, a timeout, a skip or the end of
 * the countdown all lead to goToMainActivity, which clears the container and asks MainActivity to
 * remove the ad. On a successful load the ad's view is placed into one of two containers, and its
 * click-eye data is stored in the SplashClickEyeManager singleton. That singleton is shared with
 * the nested SplashClickEyeListener, which the SDK calls back during the click-eye animation. The
 * host activity must be MainActivity, because it is cast to that type.
 */
package com.meltevio.ttyj.ui.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpFragment;
import com.meltevio.ttyj.listener.FragmentBackHandler;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.net.ApiCallback2;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.net.AppClient;
import com.meltevio.ttyj.ui.activity.MainActivity;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.utils.ToastUtil;
import com.meltevio.ttyj.utils.guanggaoutils.SplashClickEyeManager;
import com.meltevio.ttyj.utils.guanggaoutils.TTAdManagerHolder;

import java.lang.ref.SoftReference;

public class GuangGaoFragment extends BaseMvpFragment<NullPresenter>
        implements NullView, FragmentBackHandler {
    View rootView;
    private String TAG = "ggggggggggggggggggg";
    private static final int AD_TIME_OUT = 3000;
    /**
     * Sent as the code id of the AdSlot for each splash request.
     */
    private String mCodeId = "YOUR_SPLASH_CODE_ID";  //开屏广告代码位id
    private boolean mForceGoMain;                 //是否强制跳转到主页面
    /**
     * With false, onSplashAdLoad uses the full-size splash_container; true would switch to the
     * half-size layout and container.
     */
    private boolean mIsHalfSize = false;       //是否使用半屏开屏
    /**
     * Created in initView, which must run before loadSplashAd uses it.
     */
    private TTAdNative mTTAdNative;

    @BindView(R.id.guanggao_chuanshanjia_lin)
    RelativeLayout chuanshanjiaLin;
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.splash_half_size_layout)
    LinearLayout mSplashHalfSizeLayout;
    @BindView(R.id.splash_container_half_size)
    FrameLayout mSplashSplashContainer;

    private TTSplashAd mSplashAd;
    private SplashClickEyeListener mSplashClickEyeListener;
    /**
     * With false, goToMainActivity always clears and closes, and the listener's animation start
     * does nothing.
     */
    private boolean mIsSplashClickEye = false;   //是否需要点睛功能
    private SplashClickEyeManager mSplashClickEyeManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guanggao, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initView() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        // The ad area is made visible before the request, so it covers the screen while loading.
        chuanshanjiaLin.setVisibility(View.VISIBLE);
        loadSplashAd();
    }

    /**
     * Delegates closing to MainActivity.guanggaoRemove, so a host of any other activity type would
     * fail at the cast.
     */
    private void ggclose() {
        // A fragment already detached has nothing left to close.
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).guanggaoRemove();
    }

    /**
     * Reads the saved token from SpStorage under "user"/"token" and queries the user info. All
     * three callbacks are empty, so the result is discarded.
     */
    private void queryUser() {
        //获取本地保存的用户token
        String token = SpStorage.getStringValue("user", "token");
        ApiStores apiStores = AppClient.getRetrofit().create(ApiStores.class);
        apiStores.queryUserInfo2(token).enqueue(new ApiCallback2<UserEntity>() {
            @Override
            public void onFailure(String errMsg) {
            }

            @Override
            public void onSuccess(UserEntity model) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    private void loadSplashAd() {
        Log.e(TAG, "开始");

        // Resets the shared support flag before each request; the SDK can set it again through
        // isSupportSplashClickEye on the listener.
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);
        //配置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setExpressViewAcceptedSize(1080,1920)
                .build();
        //请求开屏广告，对回调的广告作渲染处理
        Log.e(TAG, "开始1");
        // The final 5000 is the time the SDK waits before onTimeout is called.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, String.valueOf(message));
                // Load errors and timeouts both close the ad straight away, so the user is never
                // left on an empty splash screen.
                goToMainActivity();

            }

            @Override
            public void onTimeout() {
                Log.e(TAG, "超市");
                goToMainActivity();

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.e(TAG, "成功");
                // The load may complete after the fragment was detached.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).loadRel.setVisibility(View.GONE);
                Log.e(TAG, "开屏广告请求成功");
                // For a null ad the method returns after MainActivity's loadRel has already been
                // hidden, without calling goToMainActivity.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                mSplashAd = ad;
                View view = ad.getSplashView();
                // Registered before the view is placed. It returns early when the ad supplies no
                // splash view.
                initSplashClickEyeData(mSplashAd, view);
                if (mIsHalfSize) {
                    // The ad is shown only if its view exists, the container is bound and the
                    // activity is not finishing; otherwise it falls back to closing.
                    if (view != null && mSplashSplashContainer != null && !getActivity().isFinishing()) {
                        mSplashHalfSizeLayout.setVisibility(View.VISIBLE);
                        mSplashSplashContainer.setVisibility(View.VISIBLE);
                        if (mSplashContainer != null) {
                            mSplashContainer.setVisibility(View.GONE);
                        }
                        //把SplashView 添加到ViewGroup中
                        mSplashSplashContainer.removeAllViews();
                        mSplashSplashContainer.addView(view);
                    } else {
                        goToMainActivity();
                    }
                } else {
                    // Clearing the container before addView keeps a single splash view in it if a
                    // load result ever arrives twice.
                    if (view != null && mSplashContainer != null && !getActivity().isFinishing()) {
                        mSplashContainer.setVisibility(View.VISIBLE);
                        if (mSplashHalfSizeLayout != null) {
                            mSplashHalfSizeLayout.setVisibility(View.GONE);
                        }
                        //把SplashView 添加到ViewGroup中
                        mSplashContainer.removeAllViews();
                        mSplashContainer.addView(view);
                    } else {
                        goToMainActivity();
                    }
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and countdown end both close the ad, while clicks and impressions
                        // are only logged.
                        Log.e(TAG, "onAdSkip");
                        goToMainActivity();

                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.e(TAG, "onAdTimeOver");
                        goToMainActivity();

                    }
                });
                //下载类型的广告注册下载监听器
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }

            }
        }, 5000);
    }

    /**
     * 关闭广告，回到主页面
     */
    private void goToMainActivity() {
        boolean isSupportSplashClickEye = SplashClickEyeManager.getInstance().isSupportSplashClickEye();

        // When click-eye is enabled and supported, this returns and leaves the ad in place for the
        // animation. When it is enabled but unsupported, it shows a toast, clears the static data
        // and then closes normally.
        if (mIsSplashClickEye) {
            if (isSupportSplashClickEye) {
                return;
            }
            //设置了点睛，但是物料不支持点睛效果，直接返回首页
            ToastUtil.showShort("物料不支持点睛，直接返回到主界面");
            SplashClickEyeManager.getInstance().clearSplashStaticData();
        }

        // The splash view is removed before the fragment is closed through ggclose.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        ggclose();
    }

    /**
     * 初始化点睛参数
     */
    private void initSplashClickEyeData(TTSplashAd splashAd, View view) {
        // Without both the ad and its view there is nothing to animate, so no listener or manager
        // data is set.
        if (splashAd == null || view == null) {
            return;
        }
        // Receives the full-size container even when the half-size one is in use, together with
        // the current click-eye flag.
        mSplashClickEyeListener = new SplashClickEyeListener(getActivity(), splashAd, mSplashContainer, mIsSplashClickEye);
        //设置开屏广告点击点睛监听器 {@link ISplashClickEyeListener}
        splashAd.setSplashClickEyeListener(mSplashClickEyeListener);

        //点睛数据对象配置
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        // The ad, its splash view and the window's decor view are stored in the shared manager for
        // the later animation.
        mSplashClickEyeManager.setSplashInfo(splashAd, view, getActivity().getWindow().getDecorView());
    }

    /**
     * Receives click-eye callbacks from the SDK and runs or ends the animation through the shared
     * SplashClickEyeManager.
     */
    public static class SplashClickEyeListener implements ISplashClickEyeListener {
        private TTSplashAd mSplashAd;
        /**
         * Held softly, so the activity can still be collected; every use checks get() for null
         * first.
         */
        private SoftReference<Activity> mActivity;
        private View mSplashContainer;
        //点睛是否需要执行
        private boolean mIsFromSplashClickEye = false;

        public SplashClickEyeListener(Activity act, TTSplashAd splashAd, View splashContainer, boolean fromSplashClickEye) {
            mActivity = new SoftReference<>(act);
            mSplashAd = splashAd;
            mSplashContainer = splashContainer;
            mIsFromSplashClickEye = fromSplashClickEye;
        }

        //点睛动画开始
        @Override
        public void onSplashClickEyeAnimationStart() {
            if (mIsFromSplashClickEye) {
                startSplashAnimationStart();
            }
        }

        //动画执行结束，结束自己
        @Override
        public void onSplashClickEyeAnimationFinish() {
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            boolean isSupportSplashClickEye = manager.isSupportSplashClickEye();
            // The activity is finished only when click-eye was requested and the SDK reported
            // support, but the static data is cleared in every case.
            if (mIsFromSplashClickEye && isSupportSplashClickEye) {
                finishActivity();
            }
            manager.clearSplashStaticData();
        }

        //是否支持点睛
        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            // Stores the SDK's answer in the shared manager, where goToMainActivity reads it to
            // decide whether to keep the ad on screen.
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            //记录SDK返回的是否支持点睛
            manager.setSupportSplashClickEye(isSupport);
            return false;
        }

        private void finishActivity() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }

        private void startSplashAnimationStart() {
            // Any missing piece (a collected activity, a null ad or a null container) cancels the
            // animation.
            if (mActivity.get() == null || mSplashAd == null || mSplashContainer == null) {
                return;
            }
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            // The activity's content view is used as both decor group arguments of the animation.
            ViewGroup decorViewGroup = (ViewGroup) mActivity.get().findViewById(android.R.id.content);
            manager.startSplashClickEyeAnimation(mSplashContainer, decorViewGroup, decorViewGroup, new SplashClickEyeManager.AnimationCallBack() {
                @Override
                public void animationStart(int animationTime) {
                }

                @Override
                public void animationEnd() {
                    //动画结束回调
                    if (mSplashAd != null) {
                        //结束点睛动画
                        mSplashAd.splashClickEyeAnimationFinish();
                    }
                }
            });
        }
    }

}
