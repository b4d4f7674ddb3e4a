/*
 * Holds one saved EmptyControlVideo state in a static field so playback can move to another player
 * view. Call savePlayState first, then clonePlayState. release clears the field.
 */
package com.meltevio.ttyj.utils;

import com.meltevio.ttyj.ui.video.EmptyControlVideo;

public class SwitchUtil {
    private static EmptyControlVideo sSwitchVideo;

    public static void savePlayState(EmptyControlVideo switchVideo) {
        sSwitchVideo = switchVideo.saveState();
    }

    public static void clonePlayState(EmptyControlVideo vp) {
        // Passes null if nothing has been saved or release has run.
        vp.cloneState(sSwitchVideo);
    }

    public static void release()
    {
        sSwitchVideo = null;
    }
}
