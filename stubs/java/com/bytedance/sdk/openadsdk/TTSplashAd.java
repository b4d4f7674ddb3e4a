// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A blank splash: a plain coloured full-size view. Once the app sets its interaction listener the
 * splash reports onAdShow, counts down COUNTDOWN_MS and ends with onAdTimeOver. A tap reports
 * onAdClicked. It does not support click-eye.
 */
public class TTSplashAd {
    /** A browser-type ad; 4 would be a download ad. */
    private static final int INTERACTION_TYPE = 2;
    private static final long COUNTDOWN_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View splashView;
    private AdInteractionListener interactionListener;
    private ISplashClickEyeListener clickEyeListener;
    private TTAppDownloadListener downloadListener;
    private boolean started;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.WHITE);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(v, INTERACTION_TYPE);
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
        if (started) {
            return;
        }
        started = true;
        handler.post(() -> interactionListener.onAdShow(splashView, INTERACTION_TYPE));
        handler.postDelayed(() -> {
            if (clickEyeListener != null) {
                clickEyeListener.isSupportSplashClickEye(false);
            }
            interactionListener.onAdTimeOver();
        }, COUNTDOWN_MS);
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * The app tells the SDK its click-eye animation has ended; the SDK then closes the click-eye.
     */
    public void splashClickEyeAnimationFinish() {
        handler.post(() -> {
            if (clickEyeListener != null) {
                clickEyeListener.onSplashClickEyeAnimationFinish();
            }
        });
    }
}
