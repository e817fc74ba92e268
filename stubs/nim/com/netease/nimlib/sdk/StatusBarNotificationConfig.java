// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
}
