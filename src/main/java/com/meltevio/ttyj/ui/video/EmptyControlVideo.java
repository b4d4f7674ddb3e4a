package com.meltevio.ttyj.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A player without controls: no title bar, fullscreen or start button. Its state (url, title,
 * headers, callback and position) can be saved and copied to another instance, see SwitchUtil.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context) {
        super(context);
        hideControls();
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideControls();
    }

    private void hideControls() {
        getTitleTextView().setVisibility(View.GONE);
        getBackButton().setVisibility(View.GONE);
        getFullscreenButton().setVisibility(View.GONE);
        getStartButton().setVisibility(View.GONE);
    }

    @Override
    protected void updateStartButton() {
        // The start button stays hidden.
        if (getStartButton() != null) {
            getStartButton().setVisibility(View.GONE);
        }
    }

    /** Returns a detached copy holding this player's state and current position. */
    public EmptyControlVideo saveState() {
        EmptyControlVideo copy = new EmptyControlVideo(getContext());
        copy.cloneState(this);
        return copy;
    }

    /** Takes over the state of another player; the next startPlayLogic resumes from its position. */
    public void cloneState(EmptyControlVideo from) {
        if (from == null) {
            return;
        }
        setUp(from.mUrl, false, from.mTitle);
        setMapHeadData(from.mMapHeadData);
        setVideoAllCallBack(from.mVideoAllCallBack);
        int position = from.getCurrentPositionWhenPlaying();
        mSeekOnStart = position > 0 ? position : from.mSeekOnStart;
    }
}
