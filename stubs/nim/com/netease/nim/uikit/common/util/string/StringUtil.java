// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    public static String makeMd5(String value) {
        return MD5.getStringMD5(value);
    }
}
