/*
 * Gives the app one typed getter and setter for each setting kept in the shared "SYSTEM"
 * preferences. Each method is a one-line call to MySharedPrefsAccesser with a fixed key. Setters
 * pass Strings or primitives that autobox to Integer, Long or Boolean. putValue picks the typed
 * editor call from that runtime type, so the setter for a key decides which getter may read it
 * back. Reading an unset key gives the accessor defaults: null for strings, false for flags, and 0
 * for numbers. Two bulk methods remove groups of keys in one commit each: logoutClean for per-user
 * state, and exitClean for third-party settings and the timeline.
 */
package com.lanlevio.youneed.common.sharepreference;

import android.app.Activity;
import android.content.Context;

/**
 * 本类整个管理APP配置信息的读写操作
 */
public class MyPreferencesManager {
    /**
     * setFistStartFlag can only store true, and no method here writes false. Neither logoutClean
     * nor exitClean removes this key, so once set it stays true.
     */
    public static final String FIRST = "FIRST";//启动标志位
    public static final String KEY = "";//用于存储key值
    public static final String UNAME = "uname";//用户名
    /**
     * logoutClean removes PWD in the same commit as UNAME, UID and IS_LOGINED.
     */
    public static final String PWD = "pwd";//密码
    /**
     * UID, COMID, TYPE_STATUS, TIMELINE and UPDATE_TIMELINE are stored as int, PID as long. Reading a key
     * with a getter of another type throws ClassCastException, so each setter and its getter must
     * keep the same type.
     */
    public static final String PID = "proId";//项目id
    /**
     * Stored as an int by setComid. logoutClean does not remove it, so the last company id
     * survives logout.
     */
    public static final String COMID = "comId";
    public static final String UID = "uid";//用户id
    public static final String REALNAME = "realname";//昵称
    public static final String IS_LOGINED = "isLogined";//是否已经登录
    public static final String PTITLE = "ptitle";//当前所在项目名称


    /**
     * Stored as an int. Like COMID, neither logoutClean nor exitClean removes it.
     */
    public static final String TYPE_STATUS = "type_status";//点入项目的类型
    public static final String HOST_URL = "hostUrl";//域名
    /**
     * exitClean removes TIMELINE but not UPDATE_TIMELINE. After exitClean, getTimeline returns 0
     * while getUpdateTimeline keeps its last value.
     */
    public static final String TIMELINE = "timeline";
    public static final String UPDATE_TIMELINE = "update_timeline";
    public static final String TOP_PROJECT_ID = "top_project_id";
    public static final String TOP_ENTERPRISE_ID = "top_enterprise_id";
    public static final String FREQUENT_CONTACTS = "frequent_contacts";
    public static final String LAST_MSG_TIMEMILLIS = "last_msg_timemillis";
    public static final String YX_CUSTOM_MSG_COUNT = "yx_custom_msg_count";
    public static final String YX_CUSTOM_MSG_RECEIVER_IS_COMPLETE = "yx_custom_msg_receiver_is_complete";



    /**
     * Returns the commit result. false means the write failed or the context was null, and in
     * either case the flag keeps its previous value.
     */
    public static boolean setDBIsCreatedFlag(Context context, boolean isCreated){
        return MySharedPrefsAccesser.putValue(context, "db_has_created", isCreated);
    }
    /**
     * Reads false when the flag was never written, so a fresh install reports the database as not
     * yet created.
     */
    public static boolean getDBIsCreatedFlag(Context context){
        return MySharedPrefsAccesser.getBoolean(context, "db_has_created");
    }


    public static boolean setHelpDialogHasShow(Context context, boolean hasShown){
        return MySharedPrefsAccesser.putValue(context, "help_dialog_hasShow", hasShown);
    }
    /**
     * false until setHelpDialogHasShow(ctx, true) has committed.
     */
    public static boolean helpDialogHasShow(Context context){
        return MySharedPrefsAccesser.getBoolean(context, "help_dialog_hasShow");
    }
    /**
     * 保存最后接收到消息时间的毫秒数
     * @param context
     * @param timeInMillis
     * @return
     */
    public static boolean setLastMsgMillis(Context context, long timeInMillis){
        // The long argument autoboxes to Long, so putValue stores it with putLong and it must be
        // read back with getLong.
        return MySharedPrefsAccesser.putValue(context, LAST_MSG_TIMEMILLIS, timeInMillis);
    }
    /**
     * 获取最后接收到消息时间的毫秒数
     * @param context
     * @return
     */
    public static long getLastMsgMillis(Context context){
        // Returns 0 when nothing has been saved.
        return MySharedPrefsAccesser.getLong(context, LAST_MSG_TIMEMILLIS);
    }
    /**
     * 设置当前用户应该收到的自定义消息的总数
     * @param context
     * @param count
     * @return
     */
    public static boolean set_yx_custom_msg_count(Context context, long count){
        // Stored as a long even though it is a count. Reading this key with getInt instead of
        // get_yx_custom_msg_count throws ClassCastException.
        return MySharedPrefsAccesser.putValue(context, YX_CUSTOM_MSG_COUNT, count);
    }
    /**
     * 获取当前用户应该收到的自定义消息的总数
     * @param context
     * @return
     */
    public static long get_yx_custom_msg_count(Context context){
        return MySharedPrefsAccesser.getLong(context, YX_CUSTOM_MSG_COUNT);
    }

    /**
     * 设置当前用户是否已经收齐自定义消息
     * @param context
     * @param isCompletely
     * @return
     */
    public static boolean set_yx_custom_msg_receiver_is_complete(Context context, boolean isCompletely){
        return MySharedPrefsAccesser.putValue(context, YX_CUSTOM_MSG_RECEIVER_IS_COMPLETE, isCompletely);
    }
    /**
     * 获取当前用户是否已经收齐自定义消息
     * @param context
     * @return
     */
    public static boolean get_yx_custom_msg_receiver_is_complete(Context context){
        // false when unset, so a user with no saved state counts as not having received every
        // message.
        return MySharedPrefsAccesser.getBoolean(context, YX_CUSTOM_MSG_RECEIVER_IS_COMPLETE);
    }


    /**
     * 获取期望访问地址的X坐标
     * @param context
     * @return
     */
    public static int getNeedAssistorLocationX(Context context){
        // Returns 0 when the coordinate was never set, or after logoutClean removes needAssistorX
        // and needAssistorY. A stored 0 and an unset value read the same.
        return MySharedPrefsAccesser.getInt(context, "needAssistorX");
    }
    /**
     * 获取期望访问地址的Y坐标
     * @param context
     * @return
     */
    public static int getNeedAssistorLocationY(Context context){
        return MySharedPrefsAccesser.getInt(context, "needAssistorY");
    }

    /**
     * 设置期望访问地址X坐标
     * @param context
     * @param x
     * @return
     */
    public static boolean setNeedAssistorLocationX(Context context, int x){
        // X and Y are committed in separate calls, so a failure between them can leave one
        // coordinate updated and the other stale.
        return MySharedPrefsAccesser.putValue(context, "needAssistorX", x);
    }
    /**
     * 设置期望访问地址Y坐标
     * @param context
     * @param y
     * @return
     */
    public static boolean setNeedAssistorLocationY(Context context, int y){
        return MySharedPrefsAccesser.putValue(context, "needAssistorY", y);
    }
    /**
     * 获取期望访问助手是否已经初始化
     * @param context
     * @return
     */
    public static boolean getNeedHasInited(Context context){
        // logoutClean does not remove needAssistorInited. After logout this can stay true while
        // both coordinates read back as 0.
        return MySharedPrefsAccesser.getBoolean(context, "needAssistorInited");
    }
    /**
     * 设置期望访问助手是否已经初始化
     * @param context
     * @param hasInited
     * @return
     */
    public static boolean setNeedHasInit(Context context, boolean hasInited){
        return MySharedPrefsAccesser.putValue(context, "needAssistorInited", hasInited);
    }


    /**
     * Returns null until setVersionNameInConfig has stored a value. Neither bulk clean removes
     * versionName.
     */
    public static String getVersionNameInConfig(Context context){
        return MySharedPrefsAccesser.getString(context, "versionName");
    }
    public static boolean setVersionNameInConfig(Context context, String versionName){
        return MySharedPrefsAccesser.putValue(context, "versionName", versionName);
    }
    public static String getRealname(Context context){
        return MySharedPrefsAccesser.getString(context, REALNAME);
    }
    public static boolean setRealname(Context context, String realname){
        // putValue rejects a null realname and returns false without clearing the old name. The
        // old name stays until logoutClean removes REALNAME.
        return MySharedPrefsAccesser.putValue(context,REALNAME, realname);
    }

    /**
     * 设置是否提供QQ登录入口
     * @param context
     * @param enabled
     * @return
     */
    public static Boolean setQQLoginEnable(Context context, boolean enabled) {
        // Boxes putValue's primitive result into a Boolean, so the return is never null.
        return MySharedPrefsAccesser.putValue(context, "qq_login_enable", enabled);
    }
    public static Boolean getQQLoginEnable(Context context) {
        // getBoolean returns a primitive, so this boxed result is never null and is false when
        // unset.
        return MySharedPrefsAccesser.getBoolean(context, "qq_login_enable");
    }
    /**
     * 设置QQ登录开启的appID
     * @param context
     * @param appId
     * @return
     */
    public static Boolean setQQLoginAppId(Context context, String appId) {
        return MySharedPrefsAccesser.putValue(context, "qq_login_qqAppId", appId);
    }
    public static String getQQLoginAppId(Context context) {
        return MySharedPrefsAccesser.getString(context, "qq_login_qqAppId");
    }
    /**
     * 设置是否开启QQ微博入口
     * @param context
     * @param enabled
     * @return
     */
    public static Boolean setQQWeiboEnable(Context context, boolean enabled) {
        return MySharedPrefsAccesser.putValue(context, "qq_weibo_enable", enabled);
    }
    public static Boolean getQQWeiboEnable(Context context) {
        return MySharedPrefsAccesser.getBoolean(context, "qq_weibo_enable");
    }
    /**
     * The Sina and QQ key, secret and redirect values are each committed separately. exitClean
     * removes all six of them in one commit.
     */
    public static boolean setSinaAppKey(Context context, String appKey){
        return MySharedPrefsAccesser.putValue(context, "sina_app_key", appKey);
    }
    public static boolean setSinaAppSecret(Context context, String appSecret){
        return MySharedPrefsAccesser.putValue(context, "sina_app_secret", appSecret);
    }
    public static boolean setSinaRedirectUrl(Context context, String RedirectUrl){
        return MySharedPrefsAccesser.putValue(context, "sina_redirect_url", RedirectUrl);
    }
    public static String getSinaAppKey(Context context){
        return MySharedPrefsAccesser.getString(context, "sina_app_key");
    }
    public static String getSinaAppSecret(Context context){
        return MySharedPrefsAccesser.getString(context, "sina_app_secret");
    }
    public static String getSinaRedirectUrl(Context context){
        return MySharedPrefsAccesser.getString(context, "sina_redirect_url");
    }

    public static boolean setQQAppKey(Context context, String appKey){
        return MySharedPrefsAccesser.putValue(context, "qq_app_key", appKey);
    }
    public static boolean setQQAppSecret(Context context, String appSecret){
        return MySharedPrefsAccesser.putValue(context, "qq_app_secret", appSecret);
    }
    public static boolean setQQRedirectUrl(Context context, String RedirectUrl){
        return MySharedPrefsAccesser.putValue(context, "qq_redirect_url", RedirectUrl);
    }
    public static String getQQAppKey(Context context){
        return MySharedPrefsAccesser.getString(context, "qq_app_key");
    }
    public static String getQQAppSecret(Context context){
        return MySharedPrefsAccesser.getString(context, "qq_app_secret");
    }
    public static String getQQRedirectUrl(Context context){
        return MySharedPrefsAccesser.getString(context, "qq_redirect_url");
    }
    /**
     * weichat_key is in neither exitClean's nor logoutClean's list, so it survives both bulk
     * cleans.
     */
    public static boolean setWeichatAppKey(Context context, String Weichat_Appkey){
        return MySharedPrefsAccesser.putValue(context, "weichat_key", Weichat_Appkey);
    }
    public static String getWeiChatAppKey(Context context){
        return MySharedPrefsAccesser.getString(context, "weichat_key");
    }
    /**
     * Returns null when no password is stored, including after logoutClean removes PWD.
     */
    public static String getPwd(Context context){
        return MySharedPrefsAccesser.getString(context, PWD);
    }
    public static boolean setPwd(Context context, String pwd){
        return MySharedPrefsAccesser.putValue(context,PWD, pwd);
    }
    public static boolean setUsername(Context context, String uname){
        return MySharedPrefsAccesser.putValue(context,UNAME, uname);
    }

    public static String getUsername(Context context){
        return MySharedPrefsAccesser.getString(context, UNAME);
    }
    /**
     * logoutClean removes IS_LOGINED rather than setting it to false. isLogined then reads the
     * default, false.
     */
    public static boolean setLogined(Context context, boolean isLogined){
        return MySharedPrefsAccesser.putValue(context, IS_LOGINED, isLogined);
    }
    public static boolean isLogined(Context context){
        return MySharedPrefsAccesser.getBoolean(context, IS_LOGINED);
    }
    /**
     * The int autoboxes to Integer and is stored with putInt. getUid returns 0 when unset, after
     * logoutClean, or for a null context.
     */
    public static boolean setUid(Context context, int uid){
        return MySharedPrefsAccesser.putValue(context, UID, uid);
    }
    public static boolean setPTitle(Context context, String ptitle){
        return MySharedPrefsAccesser.putValue(context, PTITLE, ptitle);
    }
    public static String getPTitle(Context context){
        return MySharedPrefsAccesser.getString(context, PTITLE);
    }
    public static int getUid(Context context){
        return MySharedPrefsAccesser.getInt(context, UID);
    }
    /**
     * Stored as long, as MyPreferences keeps the same key. getPid returns 0 when unset or after logoutClean.
     */
    public static boolean setPid(Context context, int pid){
        return MySharedPrefsAccesser.putValue(context,PID, (long) pid);
    }
    public static int getPid(Context context){
        // Reads the long and narrows it to int. A value written by setPid was widened from an int,
        // so it round-trips unchanged.
        return (int) MySharedPrefsAccesser.getLong(context, PID);
    }
    //hx用户名
    public static boolean setSPHxusername(Context context, String hxusername){
        return MySharedPrefsAccesser.putValue(context, "hxusername", hxusername);
    }
    public static String getSPHxusername(Context context){
        return MySharedPrefsAccesser.getString(context, "hxusername");
    }

    public static boolean setKey(Context context, String key){
        return MySharedPrefsAccesser.putValue(context,KEY, key);
    }

    /**
     * This is the way to clear hxgroupid outside logoutClean. setHxPGroupId with null is rejected
     * by putValue and leaves the old value in place.
     */
    public static boolean deleteHxPGroupId(Context context){
        return MySharedPrefsAccesser.removeKey(context, "hxgroupid");
    }

    public static boolean setHxPGroupId(Context context, String hxgroupid){
        return MySharedPrefsAccesser.putValue(context, "hxgroupid", hxgroupid);
    }
    public static String getHxPGroupId(Context context){
        return MySharedPrefsAccesser.getString(context, "hxgroupid");
    }

    public static String getKey(Context context){
        return MySharedPrefsAccesser.getString(context,KEY);
    }
    /**
     * 用户注销登陆清除指定的配置数据
     * @param context
     */
    public static void logoutClean(Context context){
        // Removes every listed key in one editor and one commit, and discards the result. COMID,
        // TYPE_STATUS, needAssistorInited, both timelines, the third-party keys and the top
        // project and enterprise ids are kept.
        MySharedPrefsAccesser.removeKeys(context, UID, PWD, UNAME, REALNAME, "hxusername", PID, PTITLE, IS_LOGINED, "needAssistorX", "needAssistorY", FREQUENT_CONTACTS, "hxgroupid");
    }
    /**
     * 清理第三方配置信息及timeline
     * @param context
     */
    public static void exitClean(Context context){
        // Also a single commit. It drops TIMELINE but keeps UPDATE_TIMELINE, and it leaves the
        // per-user keys for logoutClean to remove.
        MySharedPrefsAccesser.removeKeys(context, "sina_app_key", "sina_app_secret", "sina_redirect_url", "qq_app_key", "qq_app_secret", "qq_redirect_url", "can_wappay", "can_embed", "can_comepay", "can_return", "can_pay_on_delivery", "support_shop_delivery", TIMELINE);
    }

    /**
     * 获取启动标志位，未设置时返回false
     *
     * @return boolean
     */
    public static boolean getFistStartFlag(Activity ctx) {
        // The Activity is used only as the Context for the lookup. The result is false until
        // setFistStartFlag has committed.
        return MySharedPrefsAccesser.getBoolean(ctx, FIRST);
    }

    /**
     * 将启动标志位设为true
     *
     * @return void
     */
    public static void setFistStartFlag(Activity ctx) {
        // Ignores the commit result, so a failed write goes unnoticed and the next start still
        // reads false.
        MySharedPrefsAccesser.putValue(ctx, FIRST, true);
    }

    public static boolean setComid(Context context, int comId){
        return MySharedPrefsAccesser.putValue(context,COMID, comId);
    }
    /**
     * Returns 0 when unset. Because logoutClean keeps COMID, this returns the last stored value
     * even after logout.
     */
    public static int getComid(Context context){
        return MySharedPrefsAccesser.getInt(context, COMID);
    }

    //记录进入工程类型
    public static boolean setTypeStaus(Context context, int type){
        return MySharedPrefsAccesser.putValue(context,TYPE_STATUS, type);
    }
    public static int getTypeStaus(Context context){
        return MySharedPrefsAccesser.getInt(context, TYPE_STATUS);
    }

    //用于存储timeline
    public static int getTimeline(Context context){
        return MySharedPrefsAccesser.getInt(context, TIMELINE);
    }
    public static void setTimeline(Context context, int timeline){
         // Like the other void setters below, this drops the commit result, so the caller cannot
         // see a failed write.
         MySharedPrefsAccesser.putValue(context, TIMELINE, timeline);
    }
    //用于存储updateTimeline
    public static int getUpdateTimeline(Context context){
        return MySharedPrefsAccesser.getInt(context, UPDATE_TIMELINE);
    }
    public static void setUpdateTimeline(Context context, int timeline){
        MySharedPrefsAccesser.putValue(context, UPDATE_TIMELINE, timeline);
    }

    public static String getTopProjectId(Context context){
        return MySharedPrefsAccesser.getString(context, TOP_PROJECT_ID);
    }
    public static void setTopProjectId(Context context, String TopProjectsId){
        // putValue rejects a null id, and no method here removes TOP_PROJECT_ID. Once stored, it
        // can only be overwritten with another string.
        MySharedPrefsAccesser.putValue(context, TOP_PROJECT_ID, TopProjectsId);
    }
    public static String getTopEnterpriseId(Context context){
        return MySharedPrefsAccesser.getString(context, TOP_ENTERPRISE_ID);
    }
    public static void setTopEnterpriseId(Context context, String TopEnterpriseId){
        MySharedPrefsAccesser.putValue(context, TOP_ENTERPRISE_ID, TopEnterpriseId);
    }
    /**
     * 获取个人常用联系人
     * @param context
     * @return
     */
    public static String getFrequentContacts(Context context){
        // Returns null when unset. logoutClean removes FREQUENT_CONTACTS, so this also reads null
        // after logout.
        return MySharedPrefsAccesser.getString(context, FREQUENT_CONTACTS);
    }
    public static void setFrequentContacts(Context context, String frequentContacts){
        MySharedPrefsAccesser.putValue(context, FREQUENT_CONTACTS, frequentContacts);
    }

    /**
     * Returns null until setHostUrl stores a value. Neither bulk clean removes HOST_URL.
     */
    public static String hostUrl(Context context){
        return MySharedPrefsAccesser.getString(context, HOST_URL);
    }

    public static void setHostUrl(Context context, String hostUrl){
        MySharedPrefsAccesser.putValue(context, HOST_URL, hostUrl);
    }
}
