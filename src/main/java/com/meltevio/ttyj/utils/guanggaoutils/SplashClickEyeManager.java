package com.meltevio.ttyj.utils.guanggaoutils;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Holds the splash ad shown by GuangGaoFragment while it may turn into a click-eye (点睛) view,
 * whether the SDK said the ad supports that, and runs the shrinking animation.
 */
public class SplashClickEyeManager {
    private static final int ANIMATION_TIME = 300;
    /** The splash shrinks to this fraction of its size, towards the bottom-right corner. */
    private static final float END_SCALE = 0.3f;

    private static SplashClickEyeManager sInstance;

    private TTSplashAd mSplashAd;
    private View mSplashView;
    private View mDecorView;
    private boolean mSupportSplashClickEye;

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        if (sInstance == null) {
            sInstance = new SplashClickEyeManager();
        }
        return sInstance;
    }

    public void setSupportSplashClickEye(boolean isSupport) {
        mSupportSplashClickEye = isSupport;
    }

    public boolean isSupportSplashClickEye() {
        return mSupportSplashClickEye;
    }

    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashView = splashView;
        mDecorView = decorView;
    }

    public void clearSplashStaticData() {
        mSplashAd = null;
        mSplashView = null;
        mDecorView = null;
    }

    /**
     * Shrinks and fades splash towards the bottom-right corner, telling callBack when it starts
     * and ends. Returns false, and does nothing, when there is no view to animate.
     */
    public boolean startSplashClickEyeAnimation(View splash, ViewGroup decorView,
                                                ViewGroup splashViewContainer, AnimationCallBack callBack) {
        if (splash == null) {
            return false;
        }
        splash.setPivotX(splash.getWidth());
        splash.setPivotY(splash.getHeight());
        splash.animate()
                .scaleX(END_SCALE)
                .scaleY(END_SCALE)
                .alpha(0f)
                .setDuration(ANIMATION_TIME)
                .withStartAction(() -> {
                    if (callBack != null) {
                        callBack.animationStart(ANIMATION_TIME);
                    }
                })
                .withEndAction(() -> {
                    if (callBack != null) {
                        callBack.animationEnd();
                    }
                });
        return true;
    }
}
