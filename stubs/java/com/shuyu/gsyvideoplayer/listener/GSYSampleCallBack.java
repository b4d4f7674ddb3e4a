// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer): only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player event callbacks with empty bodies; override the ones you need. The player passes its
 * title as objects[0] and itself as objects[1].
 */
public class GSYSampleCallBack {

    /** Called just before the media starts preparing. */
    public void onStartPrepared(String url, Object... objects) {
    }

    /** Called when the media is prepared and playback has started. */
    public void onPrepared(String url, Object... objects) {
    }

    /** Called when the user taps the player to pause it. */
    public void onClickStop(String url, Object... objects) {
    }

    /** Called when the media fails to load or play. */
    public void onPlayError(String url, Object... objects) {
    }

    /** Called when playback reaches the end. */
    public void onAutoComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
