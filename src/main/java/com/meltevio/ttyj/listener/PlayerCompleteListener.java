/*
 * Callback carrying the finished MediaPlayer, matching MediaPlayer.OnCompletionListener's method
 * signature.
 */
package com.meltevio.ttyj.listener;

import android.media.MediaPlayer;

public interface PlayerCompleteListener {
    void onCompletion(MediaPlayer mediaPlayer);

}
