// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class StorageUtil {

    /** Whether external storage has room for a new file of the type; tells the user when not. */
    public static boolean hasEnoughSpaceForWrite(Context context, StorageType type, boolean tip) {
        File root = Environment.getExternalStorageDirectory();
        boolean enough = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && root != null && root.getUsableSpace() >= type.minSize;
        if (!enough && tip) {
            Toast.makeText(context, "存储空间不足", Toast.LENGTH_SHORT).show();
        }
        return enough;
    }
}
