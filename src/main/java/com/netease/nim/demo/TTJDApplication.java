/*
 * Application subclass whose onCreate sets up, in order, the chat SDK with any saved login, the
 * chat UI kit, a greenDAO session on "ttjd-db", the image loader, the older NeedApplication state
 * for the stored uid, and two notification channels on Android 8+. Its static instance lets other
 * classes reach the context, DAO session and holder before any activity exists. Static fields
 * carry cross-screen state: activities that finishCaCheActivity closes together, and the contact
 * display and department selection modes.
 */
package com.netease.nim.demo;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.HolderManager;
import com.lanlevio.youneed.contact.adapter.ChooseDepartmentAdapter;
import com.lanlevio.youneed.contact.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.greendao.gen.DaoMaster;
import com.lanlevio.youneed.greendao.gen.DaoSession;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.greendao.database.Database;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: sets up the chat SDK, greenDAO, the image loaders, the notification channels
 * that the receivers post to, and the older generation's state (NeedApplication), and keeps the
 * activity cache that a finished flow closes together.
 */
public class TTJDApplication extends Application {

    /**
     * Assigned first in onCreate; getInstance and getHolder return null before that.
     */
    private static TTJDApplication instance;
    /**
     * Holds strong references to the added activities until they are removed or finished.
     */
    private static List<Activity> cacheActivityList = new LinkedList<Activity>();
    /**
     * Process-wide modes: a value set stays until the next set, starting at SHOW_DEFAULT and
     * SINGLE_SELECTION.
     */
    private static ContactPersonAdapter.PersonShowType personShowType = ContactPersonAdapter.PersonShowType.SHOW_DEFAULT;
    private static ChooseDepartmentAdapter.ChooseDepatmentType chooseDepatmentType = ChooseDepartmentAdapter.ChooseDepatmentType.SINGLE_SELECTION;
    /** 最新版本名，由版本检查写入 */
    public static String verson = "";
    /** 上次推送提醒的时间（秒） */
    public static long lastSeconds = 0;

    private Database db;
    private DaoSession daoSession;

    public static TTJDApplication getInstance() {
        return instance;
    }

    /**
     * Passes the application instance to HolderManager.init on every call.
     */
    public static HolderManager getHolder() {
        return HolderManager.init(instance);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // loginInfo runs first, so the SDK receives the saved account and token, or null when none
        // is stored.
        NIMClient.init(this, loginInfo(), null);
        NimUIKit.init(this);
        // The session below shares this one writable connection for the life of the process.
        db = new DaoMaster.DevOpenHelper(this, "ttjd-db").getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        // ImageLoader is a singleton, so it is initialised only if it has not been configured
        // already.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        NeedApplication.init(this);
        // Runs after NeedApplication.init and receives the uid that MyPreferences stored.
        NeedApplication.changeUserDatabase(MyPreferences.getUid(this));
        // Channels exist only from Android 8 (API 26), and notifications posted to ids "2" or
        // "ttjd001" there need them. Creating an existing channel again at each start does not
        // change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("2", "消息", NotificationManager.IMPORTANCE_HIGH));
            manager.createNotificationChannel(new NotificationChannel("ttjd001", "提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** 已保存的聊天账号，用于自动登录；未登录时为 null */
    private LoginInfo loginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // Both account and token must be non-empty. Otherwise nothing is cached, and null is
        // returned.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account);
            NimUIKit.setAccount(account);
            return new LoginInfo(account, token);
        }
        return null;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public Database getDb() {
        return db;
    }

    public static void addCacheActivity(Activity activity) {
        cacheActivityList.add(activity);
    }

    public static void removeCacheActivity(Activity activity) {
        cacheActivityList.remove(activity);
    }

    /** 关闭缓存的界面 */
    public static void finishCaCheActivity() {
        // Finishes every cached activity in the order they were added, then clears the list so
        // those activities are no longer referenced.
        for (Activity activity : cacheActivityList) {
            activity.finish();
        }
        cacheActivityList.clear();
    }

    public static ContactPersonAdapter.PersonShowType getType() {
        return personShowType;
    }

    public static void setType(ContactPersonAdapter.PersonShowType type) {
        personShowType = type;
    }

    public static ChooseDepartmentAdapter.ChooseDepatmentType getChooseDepatmentType() {
        return chooseDepatmentType;
    }

    public static void setChooseDepatmentType(ChooseDepartmentAdapter.ChooseDepatmentType type) {
        chooseDepatmentType = type;
    }
}
