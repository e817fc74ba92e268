// Stand-in for Umeng social share (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's enum lists many more platforms, such as SINA and QZONE, while this stub has only
     * these four.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, SMS
}
