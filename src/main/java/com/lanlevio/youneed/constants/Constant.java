package com.lanlevio.youneed.constants;

/**
 * 全局常量
 */
public class Constant {
    /**
     * 服务器地址（无结尾的 "/"）。占位地址，启动时可改写；
     * 网络请求以 MyPreferences.setHostUrl 设置的地址优先。
     */
    public static String BASEURL = "http://server.example";

    /**
     * 调试开关：为 true 时设置页可切换服务器地址。
     */
    public static final boolean DEBUG = false;

    /**
     * 微信开放平台 AppID（占位）。
     */
    public static final String wx_appId = "YOUR_WX_APP_ID";
}
