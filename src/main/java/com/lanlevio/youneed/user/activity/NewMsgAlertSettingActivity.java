/*
 * Lets the user switch message alerts: a master notification switch, sound, vibration and speaker
 * playback. onCreate reads four booleans from the private "switch_info" preferences and sets the
 * check boxes. Only after that does it attach listeners, so loading the saved state does not write
 * it back. Each listener commits its key to those preferences and pushes the change to the NIM
 * SDK. The sound and vibrate switches edit the stored StatusBarNotificationConfig, the master
 * switch toggles SDK notifications and drives sound and vibrate with it, and the speaker switch
 * sets earphone mode to its inverse. A result for request code 1 applies a do-not-disturb window
 * to the same config.
 */
package com.lanlevio.youneed.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;

public class NewMsgAlertSettingActivity extends UI {

    /**
     * Set to the activity in each onCreate, giving other code static access to the latest
     * instance.
     */
    public static NewMsgAlertSettingActivity instance = null;
    /**
     * Do-not-disturb status text: the close string when it is off, otherwise the begin and end
     * times joined by 到.
     */
    private String downTimeText;
    private CheckBox notificationCheckBox;
    private CheckBox soundCheckBox;
    private CheckBox vibrateCheckBox;
    private CheckBox speakerCheckBox;
    /**
     * Preference file name and keys; the speaker state is stored under "outside".
     */
    private String prefsName = "switch_info";
    private String notificationKey = "notification";
    private String soundKey = "sound";
    private String vibrateKey = "vibrate";
    private String outsideKey = "outside";
    private Context context;
    private SharedPreferences prefs;
    /**
     * These defaults match the fallbacks used when reading the preferences: everything on except
     * the speaker.
     */
    private Boolean notificationOn = true;
    private Boolean soundOn = true;
    private Boolean vibrateOn = true;
    private Boolean speakerOn = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        instance = this;
        setContentView(R.layout.act_new_msg_alert);
        ButterKnife.bind(this);
        refreshDownTimeText();
        // Must run after setContentView, since it looks the boxes up in the inflated layout.
        bindViews();
        new TitleBuilder(this)
                .setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("新消息提醒");

        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        notificationOn = prefs.getBoolean(notificationKey, true);
        soundOn = prefs.getBoolean(soundKey, true);
        vibrateOn = prefs.getBoolean(vibrateKey, true);
        speakerOn = prefs.getBoolean(outsideKey, false);

        // No listeners are attached yet, so these setChecked calls change only the boxes. Just
        // below, sound and vibrate are then overwritten with their own stored values.
        if (notificationOn){
            notificationCheckBox.setChecked(true);
            soundCheckBox.setChecked(true);
            vibrateCheckBox.setChecked(true);
        }else {
            notificationCheckBox.setChecked(false);
            soundCheckBox.setChecked(false);
            vibrateCheckBox.setChecked(false);
        }
        soundCheckBox.setChecked(soundOn);
        vibrateCheckBox.setChecked(vibrateOn);
        speakerCheckBox.setChecked(speakerOn);

        // 推送开关
        notificationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sound and vibrate are forced to match the master switch. Their listeners are
                // already attached, so any change here also runs them, which updates the SDK
                // config's ring and vibrate flags.
                if (isChecked){
                    soundCheckBox.setChecked(true);
                    vibrateCheckBox.setChecked(true);
                    notificationOn = true;
                    soundOn = true;
                    vibrateOn = true;
                    // The sub-switches can only be clicked while the master switch is on.
                    soundCheckBox.setClickable(true);
                    vibrateCheckBox.setClickable(true);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(notificationKey, notificationOn);
                    editor.putBoolean(soundKey, soundOn);
                    editor.putBoolean(vibrateKey, vibrateOn);
                    // All three keys go in one commit, after the sound and vibrate listeners have
                    // already written their own keys.
                    editor.commit();
                }else {
                    soundCheckBox.setChecked(false);
                    vibrateCheckBox.setChecked(false);
                    notificationOn = false;
                    soundOn = false;
                    vibrateOn = false;
                    soundCheckBox.setClickable(false);
                    vibrateCheckBox.setClickable(false);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(notificationKey, notificationOn);
                    editor.putBoolean(soundKey, soundOn);
                    editor.putBoolean(vibrateKey, vibrateOn);
                    editor.commit();
                }
                // Stores the toggle through the demo UserPreferences and tells the SDK. Any
                // exception is only printed, so the boxes and committed preferences stay as
                // already set.
                try {
                    setNotificationToggle(isChecked); // 将结果保存到preferences

                    NIMClient.toggleNotification(isChecked); // 通知SDK
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // 声音开关
        soundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Persists the sound flag to this activity's own preferences before the SDK config
                // is touched.
                if (isChecked){
                    soundOn = true;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(soundKey, soundOn);
                    editor.commit();
                }else{
                    soundOn = false;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(soundKey, soundOn);
                    editor.commit();
                }
                // Starts from the stored config, or a fresh default when none is stored, so only
                // the ring flag changes. The config is then saved back and applied to the SDK.
                StatusBarNotificationConfig config = com.netease.nim.demo.config.preference.UserPreferences.getStatusConfig();
                if (config == null) {
                    config = new StatusBarNotificationConfig();
                }
                config.ring = isChecked;
                com.netease.nim.demo.config.preference.UserPreferences.setStatusConfig(config);
                // 更新配置
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });

        // 振动开关
        vibrateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    vibrateOn = true;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(vibrateKey, vibrateOn);
                    editor.commit();
                }else {
                    vibrateOn = false;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(vibrateKey, vibrateOn);
                    editor.commit();
                }
                StatusBarNotificationConfig config = com.netease.nim.demo.config.preference.UserPreferences.getStatusConfig();
                if (config == null) {
                    config = new StatusBarNotificationConfig();
                }
                // Works like the sound listener but changes only the vibrate flag.
                config.vibrate = isChecked;
                com.netease.nim.demo.config.preference.UserPreferences.setStatusConfig(config);
                // 更新配置
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });

        //外放开关
        speakerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The stored flag is the speaker state, while both audio settings take its
                // inverse: speaker on means earphone mode off. The uikit UserPreferences used here
                // is a different class from the imported demo one.
                speakerOn = isChecked;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(outsideKey, speakerOn);
                editor.commit();
                com.netease.nim.uikit.business.preference.UserPreferences.setEarPhoneModeEnable(!speakerOn);
                MessageAudioControl.getInstance(context).setEarPhoneModeEnable(!speakerOn);
            }
        });
    }

    /**
     * Builds downTimeText from the stored config: the close string when the config is missing or
     * its toggle is off, otherwise its begin and end joined by 到.
     */
    private void refreshDownTimeText() {
        if (com.netease.nim.demo.config.preference.UserPreferences.getStatusConfig() == null
                || !com.netease.nim.demo.config.preference.UserPreferences.getStatusConfig().downTimeToggle) {
            downTimeText = getString(R.string.setting_close);
        }

        else {
            downTimeText = String.format("%s到%s",
                    com.netease.nim.demo.config.preference.UserPreferences.getStatusConfig().downTimeBegin,
                    com.netease.nim.demo.config.preference.UserPreferences.getStatusConfig().downTimeEnd);
        }
    }

    /**
     * The four boxes are looked up by id here rather than through ButterKnife fields.
     */
    private void bindViews() {
       notificationCheckBox = (CheckBox)findViewById(R.id.cheb_notification);   //总开关
        soundCheckBox = (CheckBox)findViewById(R.id.cheb_sound);    //声音提醒
        vibrateCheckBox = (CheckBox)findViewById(R.id.cheb_vibrate);    //振动提醒
        speakerCheckBox = (CheckBox)findViewById(R.id.cheb_speaker);    //外放
    }

    /**
     * Session tracking is paired: onResume here and onPause below.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    // 保存开关的状态
    private void setNotificationToggle(boolean on) {
        // Saves the master toggle through the imported demo UserPreferences, separately from this
        // activity's "switch_info" preferences.
        UserPreferences.setNotificationToggle(on);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with request code 1 are applied; all others are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    applyDownTimeResult(data); // 免打扰
                    break;
                default:
                    break;
            }
        }
    }

    private void applyDownTimeResult(Intent data) {
        // EXTRA_ISCHECKED defaults to false, so a result without it turns do-not-disturb off.
        boolean downTimeToggle = data.getBooleanExtra("EXTRA_ISCHECKED", false);
        // Reset to the close text first, then replaced only when the window is on.
        downTimeText = getString(R.string.setting_close);
        StatusBarNotificationConfig statusBarNotificationConfig = com.netease.nim.demo.config.preference.UserPreferences.getStatusConfig();
        if (downTimeToggle) {
            statusBarNotificationConfig.downTimeBegin = data.getStringExtra("EXTRA_START_TIME");
            statusBarNotificationConfig.downTimeEnd = data.getStringExtra("EXTRA_END_TIME");
            downTimeText = String.format("%s到%s",
                    statusBarNotificationConfig.downTimeBegin, statusBarNotificationConfig.downTimeEnd);
        } else {
            // Turning the window off clears both times, so the config keeps no stale range.
            statusBarNotificationConfig.downTimeBegin = null;
            statusBarNotificationConfig.downTimeEnd = null;
        }

        // 勿扰模式
        com.netease.nim.demo.config.preference.UserPreferences.setDownTimeToggle(downTimeToggle);
        // The toggle is saved both on its own and inside the config; the config is then stored and
        // applied to the SDK.
        statusBarNotificationConfig.downTimeToggle = downTimeToggle;
        com.netease.nim.demo.config.preference.UserPreferences.setStatusConfig(statusBarNotificationConfig);
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }
}
