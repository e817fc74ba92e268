/*
 * Base class for native commands that a WebView page calls. A caller fills in the function name,
 * the JSON parameters, the WebView, a Handler and a call id through the setters, then runs
 * do_result. Results go back to the page by posting a javascript: URL through the Handler. That
 * URL calls either app_result, keyed by the call id, or app_listen, keyed by a route. Every
 * argument is escaped for a single-quoted JavaScript string.
 */
package com.obrivia;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Des: WebViewJavaScriptFunction
 */
public abstract class BaseCommand implements Serializable {
    private String     fun_name;
    private JSONObject param;//获取js传来的参数
    private WebView    webView;
    private Handler    mHandler;
    private String     uuid;//命令执行gid

    /**
     * 做事情的方法
     */
    public abstract void do_result(Context context);

    public String getFun_name() {
        return fun_name;
    }

    public void setFun_name(String fun_name) {
        this.fun_name = fun_name;
    }

    public JSONObject getParam() {
        return param;
    }

    /**
     * Parses the raw string into a JSONObject. If parsing throws JSONException, the stored
     * parameters become null, so callers of getParam must handle null.
     */
    public void setParam(String param) {
        JSONObject json = null;
        try {
            json = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        this.param = json;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 执行JS回调
     */
    public void returnToJs(final String uuid, final boolean isSuccess, final JSONObject json) {
        Log.d("----", "javascript:app_result('" + uuid + "'," + "'" + isSuccess + "'," + "'" + json.toString() + "'" + ")");
        // webView and mHandler must already be set, and json must not be null. The load runs on
        // the Handler's thread, which for a WebView has to be the thread it was created on.
        // isSuccess reaches the page as the quoted text 'true' or 'false', not as a boolean.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                String data = "javascript:app_result(" + "'" + escapeJs(uuid) + "'," + "'" + isSuccess + "'," + "'" + escapeJs(json.toString()) + "'" + ")";
                webView.loadUrl(data);
            }
        });
    }

    /**
     * 执行监听JS回调
     */
    public void returnToJsListen(final String route, final JSONObject json_str) {
        Log.d("----", "javascript:app_listen('" + route + "'," + "'" + json_str.toString() + "')");
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                String data = "javascript:app_listen(" + "'" + escapeJs(route) + "'," + "'" + escapeJs(json_str.toString()) + "')";
                webView.loadUrl(data);
            }
        });
    }

    /**
     * 转义为可放入 JS 单引号字符串字面量的文本
     */
    private static String escapeJs(String value) {
        // A null value becomes the bare text null, which ends up inside quotes as the string
        // 'null'.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, it's becomes it\'s. U+2028 and U+2029 are escaped
        // because older JavaScript engines treat them as line ends inside a string literal.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
