/*
 * Groups the deletions for clearing app data. Each clean method empties one folder through
 * CleanCacheDataUtil.deleteDir. cleanApplicationData runs internal cache, external cache, the
 * files folder and then every extra path, in that order.
 */
package com.lanlevio.youneed.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Clears the app's kept data for 清除缓存: caches, downloaded/saved files and any extra folders
 * named. Databases and preferences (the signed-in session) are left alone.
 */
public class DataCleanManager {

    public static void cleanInternalCache(Context context) {
        CleanCacheDataUtil.deleteDir(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        // External cache is only touched while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            CleanCacheDataUtil.deleteDir(context.getExternalCacheDir());
        }
    }

    public static void cleanFiles(Context context) {
        CleanCacheDataUtil.deleteDir(context.getFilesDir());
    }

    public static void cleanCustomCache(String filePath) {
        // Null or empty paths are skipped, so a varargs list holding them only clears the valid
        // entries.
        if (!TextUtils.isEmpty(filePath)) {
            CleanCacheDataUtil.deleteDir(new File(filePath));
        }
    }

    public static void cleanApplicationData(Context context, String... filepath) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanFiles(context);
        // With no extra paths the varargs array is empty rather than null; the null check covers
        // an explicit null array.
        if (filepath != null) {
            for (String path : filepath) {
                cleanCustomCache(path);
            }
        }
    }
}
