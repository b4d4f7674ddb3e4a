// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer): only the members this app calls.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Keeps track of the one player that is playing. Starting another player releases the previous
 * one, and the static calls below act on the current player.
 */
public class GSYVideoManager {

    private static StandardGSYVideoPlayer sCurrent;

    /** Makes the given player the current one, releasing the one before it. */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (sCurrent != null && sCurrent != player) {
            sCurrent.release();
        }
        sCurrent = player;
    }

    /** Forgets the given player if it is the current one. */
    public static void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (sCurrent == player) {
            sCurrent = null;
        }
    }

    public static void onPause() {
        if (sCurrent != null) {
            sCurrent.onVideoPause();
        }
    }

    public static void onResume() {
        if (sCurrent != null) {
            sCurrent.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (sCurrent != null) {
            sCurrent.release();
        }
    }
}
