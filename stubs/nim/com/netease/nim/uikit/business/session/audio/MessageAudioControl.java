// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;

/** Plays voice messages through the earpiece or the speaker. */
public class MessageAudioControl {
    private static MessageAudioControl instance;
    private final Context context;
    private boolean earPhoneMode;

    private MessageAudioControl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
    }

    /** The stream a voice message plays on. */
    public int getUserSettingAudioStreamType() {
        return earPhoneMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }
}
