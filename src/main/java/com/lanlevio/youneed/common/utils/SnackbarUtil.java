/*
 * Shows a Snackbar of long duration on the given view, either from literal text or from a string
 * resource id.
 */
package com.lanlevio.youneed.common.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * description : Snackbar的工具类
 */

public class SnackbarUtil {

    /**
     * 使用Snackbar显示文本消息
     */

    public static void show(View container, String msg) {

        Snackbar.make(container, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 使用Snackbar显示字符串资源对应的文本消息
     */

    public static void show(View container, int msg) {

        // The int overload treats msg as a string resource id, so the value must name an existing
        // string resource.
        Snackbar.make(container, msg, Snackbar.LENGTH_LONG).show();
    }
}
