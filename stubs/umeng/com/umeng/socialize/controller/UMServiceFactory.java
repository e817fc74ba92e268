// Stand-in for Umeng social share (com.umeng.socialize), which no registry serves.
// No share platform's app is installed here, so every share ends with code 40002 (the
// platform's client is missing), reported to the caller's listener and the registered ones.
package com.umeng.socialize.controller;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMServiceFactory {

    static final int CODE_CLIENT_NOT_INSTALLED = 40002;

    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new Service(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    private static class Service implements UMSocialService {
        private final SocializeEntity entity;
        private final SocializeConfig config = new SocializeConfig();
        private final List<SnsPostListener> listeners = new ArrayList<>();
        private BaseShareContent content;

        Service(String descriptor) {
            entity = new SocializeEntity(descriptor);
        }

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        @Override
        public void setShareMedia(BaseShareContent content) {
            this.content = content;
        }

        @Override
        public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
            List<SnsPostListener> all = new ArrayList<>(listeners);
            if (listener != null) all.add(listener);
            // Here onStart and onComplete both run at once on the calling thread, whereas Umeng
            // calls onComplete only after the share platform returns.
            for (SnsPostListener l : all) l.onStart();
            if (config.isToastOpen()) {
                Toast.makeText(context, platform + " 客户端未安装", Toast.LENGTH_SHORT).show();
            }
            for (SnsPostListener l : all) l.onComplete(platform, CODE_CLIENT_NOT_INSTALLED, entity);
        }

        @Override
        public void registerListener(SnsPostListener listener) {
            listeners.add(listener);
        }
    }
}
