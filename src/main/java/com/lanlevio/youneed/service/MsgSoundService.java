/*
 * Plays an alert sound when the service receives a start command and ringing is enabled in the
 * stored status bar notification config. onStartCommand calls initSoundPool. That method reads the
 * config, falling back to a default instance when none is stored. It reuses or creates a
 * single-stream SoundPool on the ring stream, reads the ring volume and loads the sound. Playback
 * starts from the load-complete listener, and onDestroy stops and releases the pool.
 */
package com.lanlevio.youneed.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.lanlevio.youneed.R;

import java.util.HashMap;

//消息提示音服务
public class MsgSoundService extends Service {

    private String logTag = "MyService";
    // 播放声音
    private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
    float leftVolume = 1;
    float rightVolume = 1;
    int priority = 1;
    int loop = 0;
    float rate = 1;
    private SoundPool soundPool;
    /**
     * This is set from getStreamVolume on each start and read later by the load-complete listener.
     */
    private float volume;
    private AudioManager audioManager;
    private boolean ringEnabled;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(logTag, "onCreate() executed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command loads the sample again, so each startService call leads to one more
        // playback.
        initSoundPool();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 初始化音效
     */
    void initSoundPool() {
        // 设置声音提醒
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config == null) {
            config = new StatusBarNotificationConfig();
        }
        // When ring is false nothing is created or loaded, so soundPool can stay null; pause and
        // onDestroy check for that.
        ringEnabled = config.ring; // från setting
        if (ringEnabled) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // 设置声音池子
            if (soundPool == null) {
                // maxStreams of 1 allows only one sound to play at a time; the pool is kept across
                // start commands.
                soundPool = new SoundPool(1, AudioManager.STREAM_RING, 5);
            }
            // 获取当前铃声音量
            volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            // 加载提示音
            soundPool.load(getApplicationContext(), R.raw.alarm, 1);

            // The listener is replaced on every call; it plays whichever sample finished loading
            // once, with no loop and normal rate.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {
                    soundPool.play(sampleId, volume, volume, 1, 0, 1);
                }
            });
        }
    }

    /**
     * This does nothing when the pool was never created, for example when ringing is disabled.
     */
    public void pause() {
        if (soundPool != null) {
            soundPool.pause(1);
        }
    }

    @Override
    public void onDestroy() {
        if (soundPool != null) {
            soundPool.stop(1);
            soundPool.release();
            // Nulling the field after release means a later start command builds a fresh pool in
            // initSoundPool.
            soundPool = null;
        }
        super.onDestroy();
    }
}
