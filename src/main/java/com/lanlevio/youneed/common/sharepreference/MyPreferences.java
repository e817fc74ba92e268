/*
 * Persists the app's settings and session data in one shared preference store, with a typed getter
 * and setter for each setting. Every method hands its key to MyPreferencesAccessor, which writes
 * synchronously and returns whether the commit succeeded. Getters fall back to false, 0 or null
 * when a key was never written. Three clean methods each remove a fixed group of keys in a single
 * commit. Some keys are public constants and others are string literals repeated in a setter, its
 * getter and the clean lists, so renaming a key means changing every one of those places.
 */
package com.lanlevio.youneed.common.sharepreference;

import android.app.Activity;
import android.content.Context;

public class MyPreferences {

	/**
	 * The constant's value, not its name, is the key that gets stored, so changing a value leaves
	 * data saved under the old value unreachable.
	 */
	public final static String FIRST = "FIRST";
	public final static String UID = "uid";
	public final static String PWD = "pwd";
	public final static String UNAME = "uname";
	public final static String REALNAME = "realname";
	public final static String TIMELINE = "timeline";
	public final static String COMID = "comId";
	public final static String TYPE_STATUS = "type_status";
	/**
	 * Read by isLogined and removed by both logoutClean and updateClean, so it reads false after
	 * either.
	 */
	public final static String IS_LOGINED = "isLogined";
	public final static String PID = "proId";
	public final static String KEY = "";
	public final static String PTITLE = "ptitle";
	public final static String USER_ICON = "user_icon";
	public final static String LAST_VER_CODE="last_ver_code";
	public final static String YX_CUSTOM_MSG_COUNT="yx_custom_msg_count";
	public final static String DB_UPDATE_FLAG = "sp_clean_db_update";
	public final static String UPDATE_TIMELINE = "update_timeline";
	public final static String TOP_PROJECT_ID = "top_project_id";
	public final static String TOP_ENTERPRISE_ID = "top_enterprise_id";
	public final static String FREQUENT_CONTACTS = "frequent_contacts";
	public final static String HOST_URL = "hostUrl";
	
	/**
	 * The literal key db_has_created is in no clean list, so the flag survives logout, update and
	 * exit cleaning.
	 */
	public static boolean setDBIsCreatedFlag(Context context,boolean flag){
		return MyPreferencesAccessor.putValue(context, "db_has_created", flag);
	}
	public static boolean getDBIsCreatedFlag(Context context){
		return MyPreferencesAccessor.getBoolean(context, "db_has_created");
	}
	/**
	 * 是否显示帮助对话框
	 * @param context
	 * @param flag
	 * @return
	 */
	public static boolean setHelpDialogHasShow(Context context,boolean flag){
		// No clean method removes help_dialog_hasShow, so once stored the flag persists across
		// logout.
		return MyPreferencesAccessor.putValue(context, "help_dialog_hasShow", flag);
	}
	/**
	 * 是否显示帮助对话框
	 * @param context
	 * @return
	 */
	public static boolean helpDialogHasShow(Context context){
		return MyPreferencesAccessor.getBoolean(context, "help_dialog_hasShow");
	}
	/**
	 * 保存自定义消息数量
	 * @param context
	 * @param count
	 */
	public static boolean set_yx_custom_msg_count(Context context,long count){
		// The long is boxed as a Long, so the accessor stores it with putLong and it must be read
		// back through getLong, as the getter below does.
		return MyPreferencesAccessor.putValue(context, YX_CUSTOM_MSG_COUNT, count);
	}
	/**
	 * 获取自定义消息数量
	 * @param context
	 * @return
	 */
	public static long get_yx_custom_msg_count(Context context){
		// Yields 0 when the count was never saved; -1 only comes back when context is null.
		return MyPreferencesAccessor.getLong(context,YX_CUSTOM_MSG_COUNT);
	}
	/**
	 * 获取上一版的变量Code
	 * @param context
	 * @return
	 */
	public static int getLastVerCode(Context context){
		// A fresh install with no saved code yields 0.
		return MyPreferencesAccessor.getInt(context, LAST_VER_CODE);
	}
	/**
	 * 更新变量Code
	 * @param context
	 * @return
	 */
	public static boolean setLastVerCode(Context context,int newCode){
		return MyPreferencesAccessor.putValue(context, LAST_VER_CODE,newCode);
	}
	/**
	 * 获取小助手的X坐标
	 * @param context
	 * @return
	 */
	public static int getNeedAssistorLocationX(Context context){
		// Both coordinates read 0 when unset; logoutClean removes them so they return to 0 after
		// logout, while updateClean leaves them in place.
		return MyPreferencesAccessor.getInt(context, "needAssistorX");
	}
	/**
	 * 获取小助手的Y坐标
	 * @param context
	 * @return
	 */
	public static int getNeedAssistorLocationY(Context context){
		return MyPreferencesAccessor.getInt(context, "needAssistorY");
	}
	/**
	 * 设置小助手的X坐标
	 * @param context
	 * @param x
	 * @return
	 */
	public static boolean setNeedAssistorLocationX(Context context,int x){
		return MyPreferencesAccessor.putValue(context, "needAssistorX", x);
	}
	/**
	 * 设置小助手的Y坐标
	 * @param context
	 * @param y
	 * @return
	 */
	public static boolean setNeedAssistorLocationY(Context context,int y){
		return MyPreferencesAccessor.putValue(context, "needAssistorY", y);
	}
	/**
	 * 小助手是否初始化
	 * @param context
	 * @return
	 */
	public static boolean getNeedHasInited(Context context){
		// needAssistorInited is in no clean list, so it can stay true after logoutClean has reset
		// the coordinates to 0.
		return MyPreferencesAccessor.getBoolean(context, "needAssistorInited");
	}
	/**
	 * 设置小助手是否初始化
	 * @param context
	 * @param isInited
	 * @return
	 */
	public static boolean setNeedHasInit(Context context,boolean isInited){
		return MyPreferencesAccessor.putValue(context, "needAssistorInited", isInited);
	}
	/**
	 * 保存的app版本名
	 * @param context
	 * @return
	 */
	public static String getVersionNameInConfig(Context context){
		return MyPreferencesAccessor.getString(context, "versionName");
	}
	/**
	 * putValue rejects a null v and returns false, leaving any previously stored version name
	 * unchanged.
	 */
	public static boolean setVersionNameInConfig(Context context,String v){
		return MyPreferencesAccessor.putValue(context, "versionName",v);
	}
	/**
	 * 获取真实姓名，不是登录的用户名
	 * @param context
	 * @return
	 */
	public static String getRealname(Context context){
		// Returns null until setRealname stores a value, and again after logoutClean or
		// updateClean.
		return MyPreferencesAccessor.getString(context, REALNAME);
	}
	public static boolean setRealname(Context context,String realname){
		return MyPreferencesAccessor.putValue(context, REALNAME,realname);
	}
	/**
	 * The boxed Boolean return comes from autoboxing putValue's primitive result, so it is never
	 * null.
	 */
	public static Boolean setQQLoginEnable(Context context,boolean enable){
		return MyPreferencesAccessor.putValue(context, "qq_login_enable",enable);
	}
	public static Boolean getQQLoginEnable(Context context){
		return MyPreferencesAccessor.getBoolean(context, "qq_login_enable");
	}
	
	/**
	 * The qq_login_* keys are not in exitClean's list, unlike qq_app_key, qq_app_secret and
	 * qq_redirect_url.
	 */
	public static Boolean setQQLoginAppId(Context context,String appId){
		return MyPreferencesAccessor.putValue(context, "qq_login_qqAppId",appId);
	}
	
	public static String getQQLoginAppId(Context context){
		return MyPreferencesAccessor.getString(context, "qq_login_qqAppId");
	}
	
	
	public static Boolean setQQWeiboEnable(Context context,boolean enable){
		return MyPreferencesAccessor.putValue(context, "qq_weibo_enable",enable);
	}
	public static Boolean getQQWeiboEnable(Context context){
		return MyPreferencesAccessor.getBoolean(context, "qq_weibo_enable");
	}
	
	/**
	 * The three Sina keys are cleared together by exitClean, and each getter below then returns
	 * null.
	 */
	public static boolean setSinaAppKey(Context context,String appKey){
		return MyPreferencesAccessor.putValue(context, "sina_app_key", appKey);
	}
	public static boolean setSinaAppSecret(Context context,String appSecret){
		return MyPreferencesAccessor.putValue(context, "sina_app_secret", appSecret);
	}
	public static boolean setSinaRedirectUrl(Context context,String redirectUrl){
		return MyPreferencesAccessor.putValue(context, "sina_redirect_url", redirectUrl);
	}
	
	public static String getSinaAppKey(Context context){
		return MyPreferencesAccessor.getString(context, "sina_app_key");
	}
	public static String getSinaAppSecret(Context context){
		return MyPreferencesAccessor.getString(context, "sina_app_secret");
	}
	public static String getSinaRedirectUrl(Context context){
		return MyPreferencesAccessor.getString(context, "sina_redirect_url");
	}
	
	/**
	 * Cleared together with the Sina keys by exitClean.
	 */
	public static boolean setQQAppKey(Context context,String appKey){
		return MyPreferencesAccessor.putValue(context, "qq_app_key", appKey);
	}
	public static boolean setQQAppSecret(Context context,String appSecret){
		return MyPreferencesAccessor.putValue(context, "qq_app_secret", appSecret);
	}
	public static boolean setQQRedirectUrl(Context context,String redirectUrl){
		return MyPreferencesAccessor.putValue(context, "qq_redirect_url", redirectUrl);
	}
	
	public static String getQQAppKey(Context context){
		return MyPreferencesAccessor.getString(context, "qq_app_key");
	}
	public static String getQQAppSecret(Context context){
		return MyPreferencesAccessor.getString(context, "qq_app_secret");
	}
	public static String getQQRedirectUrl(Context context){
		return MyPreferencesAccessor.getString(context, "qq_redirect_url");
	}
	
	/**
	 * weichat_key is not in exitClean's list, so it survives the third-party cleanup.
	 */
	public static boolean setWeichatAppKey(Context context,String weichatKey){
		return MyPreferencesAccessor.putValue(context, "weichat_key", weichatKey);
	}
	public static String getWeiChatAppKey(Context context){
		return MyPreferencesAccessor.getString(context, "weichat_key");
	}
	
	
	/**
	 * Removed by both logoutClean and updateClean, after which this returns null.
	 */
	public static String getPwd(Context context){
		return MyPreferencesAccessor.getString(context, PWD);
	}
	public static boolean setPwd(Context context,String pwd){
		return MyPreferencesAccessor.putValue(context, PWD,pwd);
	}
	
	
	public static boolean setUsername(Context context, String uname){
		return MyPreferencesAccessor.putValue(context, UNAME,uname);
	}
	public static String getUsername(Context context){
		return MyPreferencesAccessor.getString(context, UNAME);
	}
	public static boolean setLogined(Context context, boolean isLogined){
		return MyPreferencesAccessor.putValue(context, IS_LOGINED, isLogined);
	}
	public static boolean isLogined(Context context){
		return MyPreferencesAccessor.getBoolean(context, IS_LOGINED);
	}
	/**
	 * The int is boxed as an Integer and stored with putInt, so getUid reads it back with getInt.
	 */
	public static boolean setUid(Context context,int uid){
		return MyPreferencesAccessor.putValue(context, UID,uid);
	}
	

	public static boolean setPTitle(Context context,String title){
		return MyPreferencesAccessor.putValue(context, PTITLE,title);
	}
	
	public static String getPTitle(Context context){
		return MyPreferencesAccessor.getString(context, PTITLE);
	}
	
	public static boolean setUserIcon(Context context,String userIcon){
		return MyPreferencesAccessor.putValue(context, USER_ICON,userIcon);
	}
	
	public static String getUserIcon(Context context){
		return MyPreferencesAccessor.getString(context, USER_ICON);
	}
	
	/**
	 * 获取uid值，如果没有设置，返回0
	 * @param context
	 * @return
	 */
	public static int getUid(Context context){
		return MyPreferencesAccessor.getInt(context, UID);
	}
	
	/**
	 * proId is boxed as a Long and stored with putLong; getPid reads it with getLong and yields 0
	 * when unset.
	 */
	public static boolean setPid(Context context,long proId){
		return MyPreferencesAccessor.putValue(context, PID,proId);
	}
	
	public static long getPid(Context context){
		return MyPreferencesAccessor.getLong(context, PID);
	}
	
	/**
	 * Reads the same PID key through getInt and widens the int result to long; an absent key gives
	 * 0.
	 */
	public static long getOldPid(Context context){
		return MyPreferencesAccessor.getInt(context, PID);
	}
	
	/**
	 * 保存的用户IM
	 * @param context
	 * @param hxusername
	 * @return
	 */
	public static boolean setSPHxusername(Context context,String hxusername){
		// hxusername is also removed by logoutClean and updateClean through the same literal
		// string.
		return MyPreferencesAccessor.putValue(context, "hxusername", hxusername);
	}
	
	/**
	 * 获取用户IM
	 * @param context
	 * @return
	 */
	public static String getSPHxusername(Context context){
		return MyPreferencesAccessor.getString(context, "hxusername");
	}
	
	public static boolean setKey(Context context,String key){
		return MyPreferencesAccessor.putValue(context, KEY,key);
	}

	/**
	 * Commits only this one removal; logoutClean also removes hxgroupid, but updateClean does not.
	 */
	public static boolean deleteHxPGroupId(Context context){
		return MyPreferencesAccessor.remove(context, "hxgroupid");
	}
	
	public static boolean setHxPGroupId(Context context,String hxgroupid){
		return MyPreferencesAccessor.putValue(context, "hxgroupid",hxgroupid);
	}
	
	public static String getHxPGroupId(Context context){
		return MyPreferencesAccessor.getString(context, "hxgroupid");
	}
	
	public static String getKey(Context context){
		return MyPreferencesAccessor.getString(context, KEY);
	}
	
	/**
	 * 退出登录时清除的值
	 * @param context
	 */
	public static void logoutClean(Context context){
		// All listed keys go in one commit; "frequent_contacts" and "user_icon" match the values
		// of FREQUENT_CONTACTS and USER_ICON, so those literals must change together with the
		// constants. The commit result is discarded.
		MyPreferencesAccessor.removeKeys(context, 
				UID,PWD,UNAME,REALNAME,"hxusername",
				PID,PTITLE,IS_LOGINED,"needAssistorX",
				"needAssistorY", "frequent_contacts",
				"hxgroupid","user_icon"
				);
	}
	/**
	 * Same as logoutClean minus the assistant coordinates, frequent contacts and hxgroupid, which
	 * therefore survive this clean.
	 */
	public static void updateClean(Context context){
		MyPreferencesAccessor.removeKeys(context, 
				UID,PWD,UNAME,REALNAME,"hxusername",
				PID,PTITLE,IS_LOGINED,
				"user_icon"
				);
	}
	
	/**
	 * 清除第三方配置、订单设置和timeline
	 * @param context
	 */
	public static void exitClean(Context context){
		// Clears only the Sina and QQ app credentials from the third-party settings; QQ login, QQ
		// weibo and WeChat keys remain. TIMELINE is removed, but UPDATE_TIMELINE is kept.
		MyPreferencesAccessor.removeKeys(context, 
				"sina_app_key",	"sina_app_secret","sina_redirect_url",
				"qq_app_key",	"qq_app_secret","qq_redirect_url",
				"can_wappay","can_embed",
				"can_comepay","can_return",
				"can_pay_on_delivery","support_shop_delivery",
				TIMELINE
				);
	}
	
	/**
	 * Reads false until setFistStartFlag runs; FIRST is in no clean list, so the flag then stays
	 * true.
	 */
	public static boolean getFistStartFlag(Context context) {
		return MyPreferencesAccessor.getBoolean(context, FIRST);
	}
	
	public static boolean getDbUpdateFlag(Context context){
		return MyPreferencesAccessor.getBoolean(context, DB_UPDATE_FLAG);
	}
	public static boolean setDbUpdateFlag(Context context,boolean status){
		return MyPreferencesAccessor.putValue(context, DB_UPDATE_FLAG,status);
	}

	/**
	 * Always stores true and discards the commit result; an Activity is accepted because it is a
	 * Context.
	 */
	public static void setFistStartFlag(Activity activity) {
		MyPreferencesAccessor.putValue(activity, FIRST, true);
	}

	public static boolean setComid(Context context,int comid){
		return MyPreferencesAccessor.putValue(context, COMID,comid);
	}
	
	public static int getComid(Context context){
		return MyPreferencesAccessor.getInt(context, COMID);
	}
	
	/**
	 * Stored as an int; getTypeStaus yields 0 when unset.
	 */
	public static boolean setTypeStaus(Context context,int status){
		return MyPreferencesAccessor.putValue(context, TYPE_STATUS,status);
	}
	
	public static int getTypeStaus(Context context){
		return MyPreferencesAccessor.getInt(context, TYPE_STATUS);
	}
	
	public static int getTimeline(Context context){
		return MyPreferencesAccessor.getInt(context, TIMELINE);
	}
	
	/**
	 * The void return drops the commit result, so callers cannot tell whether the write succeeded.
	 */
	public static void setTimeline(Context context,int timeline){
		MyPreferencesAccessor.putValue(context, TIMELINE, timeline);
	}
	
	public static int getUpdateTimeline(Context context){
		return MyPreferencesAccessor.getInt(context, UPDATE_TIMELINE);
	}
	
	public static void setUpdateTimeline(Context context, int timeline) {
		MyPreferencesAccessor.putValue(context, UPDATE_TIMELINE, timeline);
	}
	
	/**
	 * Returns null when no top project id has been stored; no clean method removes it.
	 */
	public static String getTopProjectId(Context context){
		return MyPreferencesAccessor.getString(context, TOP_PROJECT_ID);
	}
	
	public static void setTopProjectId(Context context,String projectId){
		MyPreferencesAccessor.putValue(context, TOP_PROJECT_ID, projectId);
	}
	public static String getTopEnterpriseId(Context context){
		return MyPreferencesAccessor.getString(context, TOP_ENTERPRISE_ID);
	}
	
	public static void setTopEnterpriseId(Context context,String enterId){
		MyPreferencesAccessor.putValue(context, TOP_ENTERPRISE_ID, enterId);
	}
	
	public static String getFrequentContacts(Context context){
		return MyPreferencesAccessor.getString(context, FREQUENT_CONTACTS);
	}
	
	/**
	 * The uids are kept as one String and removed by logoutClean.
	 */
	public static void setFrequentContacts(Context context,String uids){
		MyPreferencesAccessor.putValue(context, FREQUENT_CONTACTS, uids);
	}
	
	/**
	 * Returns null until setHostUrl stores a value; no clean method removes HOST_URL.
	 */
	public static String hostUrl(Context context){
		return MyPreferencesAccessor.getString(context, HOST_URL);
	}
	
	public static void setHostUrl(Context context,String url){
		MyPreferencesAccessor.putValue(context, HOST_URL, url);
	}
}
