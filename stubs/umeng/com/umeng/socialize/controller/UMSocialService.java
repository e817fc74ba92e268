// Stand-in for Umeng social share (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

public interface UMSocialService {
    SocializeConfig getConfig();

    void setShareMedia(BaseShareContent content);

    void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener);

    void registerListener(SnsPostListener listener);
}
