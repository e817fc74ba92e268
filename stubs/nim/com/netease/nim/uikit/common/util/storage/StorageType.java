// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_LOG(0), TYPE_TEMP(0), TYPE_FILE(0), TYPE_AUDIO(1024L * 1024), TYPE_IMAGE(5L * 1024 * 1024),
    TYPE_VIDEO(50L * 1024 * 1024), TYPE_THUMB_IMAGE(1024L * 1024), TYPE_THUMB_VIDEO(1024L * 1024);

    /** The free space a new file of this type needs. */
    final long minSize;

    StorageType(long minSize) {
        this.minSize = minSize;
    }
}
