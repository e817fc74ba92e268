// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderKit {

    public static DisplayImageOptions createImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
