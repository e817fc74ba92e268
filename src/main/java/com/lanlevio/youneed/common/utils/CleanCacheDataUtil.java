/*
 * Measures and empties the app's internal cache folder and, while external storage is mounted, its
 * external cache folder. getTotalCacheSize sums both trees recursively with getFolderSize, then
 * turns the byte count into text with getFormatSize. clearAllCache walks the same folders with
 * deleteDir, which DataCleanManager also uses for its folders.
 */
package com.lanlevio.youneed.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (internal and external cache folders) for 清除缓存.
 */
public class CleanCacheDataUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Empties a folder's content (the folder itself stays). */
    static boolean deleteDir(File dir) {
        // A null or missing folder counts as already empty and reports success.
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    File f = new File(dir, child);
                    if (f.isDirectory()) {
                        // Subfolders are emptied first because File.delete only removes an empty
                        // directory. A failed delete of an entry is not reported; the method still
                        // returns true.
                        deleteDir(f);
                    }
                    f.delete();
                }
            }
            return true;
        }
        // A plain file passed in is deleted itself, and that delete's result is returned.
        return dir.delete();
    }

    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] list = file.listFiles();
        // listFiles gives null for a plain file, so a file passed directly adds its own length.
        if (list == null) {
            return file.length();
        }
        for (File f : list) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** 0K / 12.3KB / 4.5MB / 1.2GB. */
    public static String getFormatSize(double size) {
        // Example: 5,000,000 bytes is 4882.81 KB, not under 1, then 4.77 MB, under 1 GB, so the
        // result is "4.77MB". Anything below 1024 bytes is "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes the rounding work on the decimal digits of the
            // value instead of its exact binary expansion.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
