package com.meltevio.ttyj.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The list player of the episode pages. The cover picture is an ImageView of the row layout, laid
 * over this player by the adapter; this class only adds the fullscreen-button switch.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowFullscreenButton(boolean show) {
        getFullscreenButton().setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
