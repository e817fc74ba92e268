/*
 * Updates a single field of the signed-in user's chat profile. The field and value go into a
 * one-entry map that is passed to UserService.updateUserInfo, and the caller's callback receives
 * the result.
 */
package com.netease.nim.demo.contact.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Updates one field of the signed-in user's chat profile (name, avatar, ...).
 */
public class UserUpdateHelper {

    public static void update(UserInfoFieldEnum field, Serializable value, RequestCallbackWrapper<Void> callback) {
        // Capacity 1, since exactly one entry is added.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(field, value);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(callback);
    }
}
