/*
 * Keeps the signed-in user, current project and current company in static fields, and mirrors
 * their ids into shared preferences through MyPreferencesManager. init must run first: it stores
 * the Context that the other methods use, and it creates the single instance on the first call
 * only. The update methods return null for null input; otherwise they persist and then cache.
 * cleanHolder undoes all of it on logout. Local database writes go through NeedApplication.db, and
 * any DbException is only printed.
 */
package com.lanlevio.youneed.controler;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.CompanyBean;
import com.lanlevio.youneed.model.HxPerson;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.model.UserInfo;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;

import java.util.List;

public class HolderManager {

    public enum TYPE_STATUS{
        IN_PROJECT,IN_COMPANY
    }

    /**
     * Replaced on every init call, so the latest Context wins; the Uid, Cid and Pid setters use it
     * even though they take a context argument.
     */
    private static Context mContext;

    private static HolderManager instance;
    private static Project project;
    private static UserInfo user;
    private static CompanyBean company;

    private static String timeline;


    private HolderManager(Context context) {
    }

    public static HolderManager init(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new HolderManager(context);

        }
        return instance;
    }

    /**
     *  保存用户登陆后的信息
     */
    public UserInfo updateLoginUserInfo(UserInfo userInfo) {
        // Null input returns null and leaves the cached user and the stored uid untouched.
        if (userInfo == null) {
            return null;
        }

        try {

            // Done first, so db.replace below runs only after NeedApplication has been handed the
            // new uid.
            NeedApplication.saveLoginUidAndChangeDB(userInfo.getUid());

            // If this throws, setUser is skipped, so the getUser() call below returns the
            // previously cached user, or null if there was none.
            NeedApplication.db.replace(userInfo);
            setUser(userInfo);
            // setUser has already stored this uid, so it is written a second time here.
            setSharePreferenceUid(mContext, userInfo.getUid());
        } catch (DbException e) {
            e.printStackTrace();
        }


        return getUser();
    }

    /**
     *  保存当前项目
     */
    public Project updateCurrentProject(Project project) {
        if (project == null) {
            return null;
        }

        // The pid is written here and again inside setProject.
        setSharePreferencePid(mContext, project.getId());

        return setProject(project);
    }

    /**
     *  保存当前公司
     */
    public CompanyBean updateCurrentCompany(CompanyBean company) {
        if (company == null) {
            return null;
        }

        setSharePreferenceCid(mContext,company.getId());

        return setCompany(company);
    }



    /**
     * This overload stores a string key via MyPreferencesManager.setKey, the same as setKey except
     * that it always uses mContext.
     */
    public boolean setSharePreferenceUid(Context context , String key) {
        return MyPreferencesManager.setKey(mContext, key);
    }

    public boolean setSharePreferenceUid(Context context , int uid) {
        return MyPreferencesManager.setUid(mContext, uid);
    }

    public int getSpUid() {
        return MyPreferencesManager.getUid(mContext);
    }

    public boolean setSharePreferenceCid(Context context , int cid) {
        return MyPreferencesManager.setComid(mContext, cid);
    }

    public int getSpCid() {
        return MyPreferencesManager.getComid(mContext);
    }
    public int getSpPid() {
        return MyPreferencesManager.getPid(mContext);
    }

    public boolean setKey(Context context, String key) {
        return MyPreferencesManager.setKey(context, key);
    }

    public String getKey() {
        return MyPreferencesManager.getKey(mContext);
    }

    public boolean setSharePreferencePid(Context context, int pid) {
        return MyPreferencesManager.setPid(mContext, pid);
    }




    /**
     * user must be non-null because its uid is read right after caching; updateLoginUserInfo
     * checks for null before calling this.
     */
    public UserInfo setUser (UserInfo user) {
        HolderManager.user = user;
        setSharePreferenceUid(mContext, user.getUid());
        return HolderManager.user;
    }

    public UserInfo getUser() {
        return user;
    }

    public Project getProject() {
        return project;
    }

    public Project setProject(Project project) {
        HolderManager.project = project;
        setSharePreferencePid(mContext, project.getId());
        return HolderManager.project;
    }


    public CompanyBean setCompany(CompanyBean company) {
        HolderManager.company = company;
        setSharePreferenceCid(mContext, company.getId());
        return HolderManager.company;
    }

    public CompanyBean getCompany() {
        return company;
    }






    /**
     *  批量替换保存环信用户
     */
    public void updateHxuser(List<HxPerson> hxPersons) {
        // The whole list is replaced in one call; a DbException is printed and swallowed, so
        // callers get no signal of failure.
        try {
            NeedApplication.db.replaceAll(hxPersons);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     *  替换保存单个环信用户
     */
    public void updateHxuser(HxPerson hxPerson) {
        try {
            NeedApplication.db.replace(hxPerson);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取时间戳
     * @param context
     * @return
     */
    public int getTimeline(Context context){
        return MyPreferencesManager.getTimeline(context);
    }

    /**
     * 修改时间戳
     * @param context
     * @param timeline
     */
    public void setTimeline(Context context, int timeline) {
        MyPreferencesManager.setTimeline(context,timeline);
    }

    /**
     *  清除
     */
    public void cleanHolder () {
        // Clears the in-memory cache and zeroes the three stored ids, then lets
        // MyPreferencesManager run its own logout cleanup.
        project = null;
        user = null;
        company = null;

        setSharePreferenceCid(mContext, 0);
        setSharePreferencePid(mContext, 0);
        setSharePreferenceUid(mContext, 0);

        MyPreferencesManager.logoutClean(mContext);
    }

    public void updateTypeStatus(TYPE_STATUS typeStatus) {

        // IN_PROJECT is stored as 0 and IN_COMPANY as 1; a null argument writes nothing, so
        // getTypeStatus keeps returning the old value.
        if (typeStatus == TYPE_STATUS.IN_PROJECT)  {
            setTypeStatus(0);
        }else if (typeStatus == TYPE_STATUS.IN_COMPANY){
            setTypeStatus(1);
        }
    }

    /**
     * Takes the raw code directly, bypassing the enum mapping; getTypeStatus reads back the same
     * int.
     */
    public boolean setTypeStatus(int type) {

        return MyPreferencesManager.setTypeStaus(mContext, type);
    }

    public int getTypeStatus() {
        return MyPreferencesManager.getTypeStaus(mContext);
    }
}
