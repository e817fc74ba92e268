/*
 * Keeps one lazily built shared player for raw-resource sounds, each played once through
 * MediaPlayer. startPlay releases any sound still going before creating the next. The completion
 * callback calls stopPlay, so each MediaPlayer is released as soon as its sound ends. Both methods
 * lock the shared instance, so a start and a stop never interleave.
 */
package com.lanlevio.youneed.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.netease.nim.demo.TTJDApplication;

/**
 * Plays a short app sound (a raw resource) once, stopping one still playing.
 */
public class AVChatSoundPlayer {

    private static AVChatSoundPlayer instance;
    private MediaPlayer player;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    /** Plays the raw sound unless the phone is set to silent or vibrate. */
    public synchronized void startPlay(int rawId) {
        Context context = TTJDApplication.getInstance();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A null AudioManager is taken as normal ringer mode, so the sound still plays.
        if (am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        stopPlay();
        player = MediaPlayer.create(context, rawId);
        // MediaPlayer.create returns null when the resource can't be prepared; the field then
        // stays null and stopPlay has nothing to release.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
            }
        });
        player.start();
    }

    public synchronized void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
