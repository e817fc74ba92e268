// Stand-in for Umeng social share (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.media;

import android.content.Context;

/** an image to share, given as a drawable resource */
public class UMImage {
    public final Context context;
    public final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
