// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface NimUserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();

    String getSignature();

    Integer getGender();

    String getEmail();

    String getBirthday();

    String getMobile();

    String getExtension();
}
