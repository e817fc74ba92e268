/*
 * Keeps the logged-in user and the current project in static fields and copies their key values
 * into MyPreferences, so the in-memory copy lasts for the process while the stored copy survives
 * restarts. init creates and returns the instance, so it must run before any other method is
 * called. Login goes through updateLoginUserInfo, a project switch through updateCurrentProject,
 * and logout through cleanHolder, which empties both copies. Most other methods pass straight
 * through to MyPreferences.
 */
package com.lanlevio.youneed.common.utils;

import android.content.Context;

import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.greendao.gen.UserInfo;

/**
 * 管理当前用户及项目信息，单例模式,切换项目更新信息，切换登陆更新信息
 */
public class HolderManager {
    /**
     * All state is static, so it is shared by every caller no matter which reference they hold.
     */
    private static HolderManager sharedInstance;
    private static UserInfo userInfo;
    private static Project project;
    private static Context appContext;

    private HolderManager(Context appContext) {
    }

    /**
     * Each call replaces appContext, but the instance is created only on the first call; the
     * constructor does not use its argument.
     */
    public static HolderManager init(Context appContext) {
        HolderManager.appContext = appContext;
        if (sharedInstance == null) {
            sharedInstance = new HolderManager(appContext);
        }
        return sharedInstance;
    }

    /**
     * A null user returns null and changes nothing. Otherwise setUser stores the uid from
     * getS_id(), then setSPUid overwrites it with getUid(), so the stored uid ends up as getUid().
     */
    public UserInfo updateLoginUserInfo(UserInfo userInfo, Context context) {
        if (userInfo == null) {
            return null;
        }
        setUser(userInfo, context);
        setSPUid(context, userInfo.getUid());
        return getUser();
    }

    public Project updateCurrentProject(Project project, Context context) {
        if (project == null) {
            return null;
        }
        // Both branches write the group id when the project has one and delete the stored one when
        // it is null, so either way the stored value follows the new project.
        if (getSPPid(context) == project.getS_id()) {
            if (project.getHxgroupid() != null)
                setPHxGroupId(context, project.getHxgroupid());
            else deleteHxPGroupId(context);
        } else {
            if (project.getHxgroupid() != null)
                setPHxGroupId(context, project.getHxgroupid());
            else deleteHxPGroupId(context);
        }
        setSPPid(context, project.getId());
        setPTitle(context, project.getName());
        HolderManager.project = project;
        return getProject();
    }


    public boolean setSPUid(Context context, int id) {
        return MyPreferences.setUid(context, id);
    }

    /**
     * Writes a null title; cleanHolder uses this to clear the title.
     */
    public boolean setPTitle(Context context) {
        return MyPreferences.setPTitle(context, null);
    }

    public boolean setPTitle(Context context, String pTitle) {
        return MyPreferences.setPTitle(context, pTitle);
    }

    public boolean setPHxGroupId(Context context, String pHxGroupId) {
        return MyPreferences.setHxPGroupId(context, pHxGroupId);
    }

    public boolean deleteHxPGroupId(Context context) {
        return MyPreferences.deleteHxPGroupId(context);
    }

    public String getPHxGroupId(Context context) {
        return MyPreferences.getHxPGroupId(context);
    }

    public String getPTitle(Context context) {
        return MyPreferences.getPTitle(context);
    }

    public boolean setSPRealName(Context context, String realName) {
        return MyPreferences.setRealname(context, realName);
    }

    public String getSPRealname(Context context) {
        return MyPreferences.getRealname(context);
    }

    public int getSpUid(Context context) {
        return MyPreferences.getUid(context);
    }

    public String getSpHxusername(Context context) {
        return MyPreferences.getSPHxusername(context);
    }

    public String getKey(Context context) {
        return MyPreferences.getKey(context);
    }

    public boolean setSPPid(Context context, long pid) {
        return MyPreferences.setPid(context, pid);
    }

    public long getSPPid(Context context) {
        return MyPreferences.getPid(context);
    }

    public boolean setSPHxusername(Context context, String hxusername) {
        return MyPreferences.setSPHxusername(context, hxusername);
    }

    /**
     * user must be non-null. It is kept in memory first, then its s_id, tel, realname, icon_url
     * and hxusername are copied to preferences.
     */
    public UserInfo setUser(UserInfo user, Context context) {
        HolderManager.userInfo = user;
        setSPUid(context, user.getS_id());
        MyPreferences.setUsername(context, user.getTel());
        MyPreferences.setRealname(context, user.getRealname());
        MyPreferences.setUserIcon(context, user.getIcon_url());
        setSPHxusername(context, user.getHxusername());
        return HolderManager.userInfo;
    }

    public UserInfo getUser() {
        return userInfo;
    }

    public Project getProject() {
        return project;
    }

    /**
     * IN_PROJECT is stored as 0 and IN_COMPANY as 1; a null status matches neither and leaves the
     * stored value unchanged.
     */
    public void updateTypeStatus(TYPE_STATUS status, Context context) {
        if (status == TYPE_STATUS.IN_PROJECT) {
            setTypeStatus(context, 0);
        } else if (status == TYPE_STATUS.IN_COMPANY) {
            setTypeStatus(context, 1);
        }
    }

    public int getTypeStatus(Context context) {
        return MyPreferences.getTypeStaus(context);
    }

    public boolean setTypeStatus(Context context, int status) {
        return MyPreferences.setTypeStaus(context, status);
    }

    public int getTimeline(Context context) {
        return MyPreferences.getTimeline(context);
    }

    public void setTimeline(Context context, int id) {
        MyPreferences.setTimeline(context, id);
    }

    //获取用户信息修改时间

    public int getUpdateTimeline(Context context) {
        return MyPreferences.getUpdateTimeline(context);
    }

    public void setUpdateTimeline(Context context, int id) {
        MyPreferences.setUpdateTimeline(context, id);
    }

    //清除基本信息
    public void cleanHolder(Context context) {
        // Clears memory first, then resets pid and uid to 0 and the group id and title to null,
        // and finally runs MyPreferences.logoutClean for the remaining stored values.
        project = null;
        userInfo = null;
        setSPPid(context, 0);
        setSPUid(context, 0);
        setPHxGroupId(context, null);
        setPTitle(context);
        MyPreferences.logoutClean(context);
    }


    public enum TYPE_STATUS {IN_PROJECT, IN_COMPANY}

}
