/*
 * Shows the page named by the "url" intent extra in a WebView, with an optional share button in
 * the title bar. Before loading, the session cookie from the app's HTTP client is copied into the
 * WebView cookie store. A background task then probes the url with a GET that does not follow
 * redirects, and the WebView loads either the redirect target or the original url. Page scripts
 * call native code through the "android" bridge, whose replies go back into the page as
 * javascript: URLs posted on the main-thread handler. The back key and the title's back button
 * step through WebView history before finishing the activity.
 */
package com.lanlevio.youneed.common;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.popwindow.PostSharePopupwindow;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.HttpControl;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview界面
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class AppWebViewActivity extends UI implements View.OnClickListener {
    private static final String TAG = AppWebViewActivity.class.getSimpleName();
    private WebView webView;
    private ProgressBar progressBar;
    // Kept so that code inside anonymous classes can pass the activity as a Context.
    private AppWebViewActivity self;
    // Set once from the intent; MyTask falls back to this value when no usable redirect is found.
    private String url;
    private boolean share;
    // Updated on every received page title.
    private String pageTitle = "";
    // Created on the first share tap and then reused for later taps.
    private PostSharePopupwindow sharePopup;
    private TitleBuilder titleBuilder;
    // Kept so the share popup can be anchored to the root view.
    private View contentView;
    @Override
    public void onClick(View v) {
    }

    // Exposed to pages as "local_obj" but declares no methods.
    final class LocalJsObject {
    }

    // Created in onCreate on the main thread; bridge methods are called on a WebView background
    // thread, so every reply to the page is posted through this handler before loadUrl runs.
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        contentView = getLayoutInflater().inflate(R.layout.act_appwebview, null);
        webView = (WebView) contentView.findViewById(R.id.wb_app);
        progressBar = (ProgressBar) contentView.findViewById(R.id.prb);
        setContentView(contentView);
        handler = new Handler();
        url = getIntent().getStringExtra("url");
        share = getIntent().getBooleanExtra("share", false);
        Log.e("url", url);
        // The title back button mirrors onKeyDown: go back in WebView history while possible,
        // otherwise finish.
        titleBuilder = new TitleBuilder(this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }

                    }
                });
        // The share button is added only when the "share" extra is true; it defaults to false.
        if (share) {
            titleBuilder.setRightText("分享");
            titleBuilder.setRightTextOrImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!YUtils.isFastDoubleClick()) {
                        MobclickAgent.onEvent(context, "tuijianhy-1");
                        if (sharePopup == null) {
                            sharePopup = new PostSharePopupwindow(AppWebViewActivity.this, "share", null,"推荐给好友", null, null, false);
                        }
                        sharePopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
        }
        /**
         * 同步cookie到webview
         */
        synCookies(self, url);
        // The cookie has been synced by this point, and no page is loaded here; the first load
        // happens only in MyTask.onPostExecute, after these settings and clients are in place.
        WebSettings localWebSettings = webView.getSettings();
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setAllowContentAccess(true);
        localWebSettings.setAllowContentAccess(true);
        localWebSettings.setAppCacheEnabled(true);
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setDatabaseEnabled(true);
        localWebSettings.setSupportZoom(true);
        localWebSettings.setBuiltInZoomControls(true);
        localWebSettings.setDisplayZoomControls(false);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pages reach JsBridge as window.android; sendCommand is the entry point that drives the
        // return helpers below.
        webView.addJavascriptInterface(new JsBridge(context), "android");
        webView.addJavascriptInterface(new LocalJsObject(), "local_obj");
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                titleBuilder.setMiddleTitleText(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in this WebView; other schemes are either rejected
                // with a toast (tmast) or handed to the system as a view intent, and a missing
                // handler is only logged.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    titleBuilder.setMiddleTitleText(view.getTitle());
                    return false;
                } else if (url.startsWith("tmast://")) {
                    YUtils.showToast("该网址为无效连接");
                } else {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "no activity for " + url, e);
                    }
                    titleBuilder.setMiddleTitleText(view.getTitle());
                }
                // Returning true tells the WebView not to load the url itself.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                titleBuilder.setMiddleTitleText(view.getTitle());
            }
        });
        WebChromeClient webChromeClient = new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {
                // The bar is hidden at 100 and shown again, with its progress updated, on any
                // lower value, so each new page load brings it back.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                pageTitle = title;
                titleBuilder.setMiddleTitleText(title);
            }

        };
        webView.setWebChromeClient(webChromeClient);
        // Starts the redirect probe; the WebView loads nothing until its onPostExecute runs.
        new MyTask().execute(url);
    }

    // Written by getPost on the background thread and read in onPostExecute; it keeps the first
    // Location header seen, or null if there was none.
    private String redirectUrl = null;


    // Refusing every redirect makes the client return the first 3xx response itself, so its
    // Location header can be read.
    public class MyRedirectHandler extends DefaultRedirectHandler {
        @Override
        public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
            return false;
        }
    }

    // Runs a blocking GET and returns the status code, or 0 if the request throws; for example a
    // 302 with Location X returns 302 and sets redirectUrl to X. The body is read in full only to
    // log it.
    public int getPost(String path) {
        int status = 0;
        HttpGet request = new HttpGet(path);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        httpClient.setRedirectHandler(new MyRedirectHandler());
        try {
            HttpResponse httpResponse = httpClient.execute(request);
            status = httpResponse.getStatusLine().getStatusCode();
            for (Header h : httpResponse.getAllHeaders()) {
                if ("Location".equals(h.getName())) {
                    redirectUrl = h.getValue();
                    break;
                }
            }
            Log.i(TAG, "resCode = " + httpResponse.getStatusLine().getStatusCode());
            Log.i(TAG, "result = " + EntityUtils.toString(httpResponse.getEntity(), "utf-8"));
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return status;
    }

    public class MyTask extends AsyncTask<String, String, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            String path = params[0];
            return getPost(path);
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            // Only codes 301 to 399 with a Location count as a redirect: a 302 with Location X
            // loads X, while 200, 300 or 0 (a failed request) all load the original url.
            if (statusCode > 300 && statusCode < 400 && redirectUrl != null) {
                webView.loadUrl(redirectUrl);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 同步一下cookie
     *
     * @param url
     */
    public static void synCookies(Context context, String url) {
        // Builds one cookie string of the form sessionid=value;domain=d;path=/ from the HTTP
        // client's store and sets it for the given url; if several sessionid cookies exist, their
        // name=value pairs run together and the domain of the last one is used.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared first, so only the cookie set below carries the session.
        cookieManager.removeSessionCookie();//移除旧的
        //从httpclient来获取cookie
        List<HttpCookie> httpCookies = HttpControl.getInstance(context).getCookieStore().getCookies();
        StringBuffer sb = new StringBuffer();
        String domain = null;
        for (HttpCookie cookie : httpCookies) {
            if ("sessionid".equalsIgnoreCase(cookie.getName())) {
                sb.append(cookie.getName());
                sb.append("=");
                sb.append(cookie.getValue());
                domain = domain == cookie.getDomain() ? domain : cookie.getDomain();
            }
        }
        String set = sb.append(";domain=").append(domain).append(";path=/").toString();
        cookieManager.setCookie(url, set);//cookies是在HttpClient中获得的cookie
        // Flushes the cookie store so the WebView sees the cookie before its first load.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history and finishes only when there is no history left; the
        // key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键 时的操作
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the WebView is no longer used after this
        // point.
        webView.removeAllViews();
        webView.destroy();
    }

    private void closeOnZero(String closeFlag) {
        // Finishes only on the exact string "0"; a missing or empty flag (optString gives "")
        // keeps the page open.
        if (closeFlag != null && !"".equals(closeFlag) && "0".equals(closeFlag)) {
            finish();
        }
    }

    // Calls the page's app_result with the callback name, the success flag and the result JSON,
    // each as a quoted string argument; skipped if the WebView is null.
    public void returnToJs(final String callback, final boolean success, final JSONObject result) {
        Log.d("----", "javascript:app_result('" + callback + "','" + success + "','" + result.toString() + "')");
        handler.post(new Runnable() {
            @Override
            public void run() {
                String call = "javascript:app_result('" + callback + "','" + success + "','" + result.toString() + "')";
                if (webView != null) {
                    webView.loadUrl(call);
                }

            }
        });
    }

    // Calls the page's app_listen with the tag and the JSON text; unlike returnToJs it does not
    // check the WebView for null.
    public void returnToJsListen(final String tag, final JSONObject result) {
        Log.d("----", "javascript:app_listen('" + tag + "','" + result.toString() + "')");
        handler.post(new Runnable() {
            @Override
            public void run() {
                String call = "javascript:app_listen('" + tag + "','" + result.toString() + "')";
                webView.loadUrl(call);
            }
        });
    }

    // Calls the page function named by callbackName with the result object as a JavaScript
    // literal; the success flag is not part of the script.
    public void return2Js(final String callbackName, final boolean success, final JSONObject result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String call = "javascript:" + callbackName + "(" + result.toString() + ")";
                if (webView != null) {
                    webView.loadUrl(call);
                }
            }
        });
    }

    // Produces exactly the same app_listen call as returnToJsListen.
    public void return2JsListen(final String tag, final JSONObject result) {
        Log.d("----", "javascript:app_listen('" + tag + "','" + result.toString() + "')");
        handler.post(new Runnable() {
            @Override
            public void run() {
                String call = "javascript:app_listen('" + tag + "','" + result.toString() + "')";
                webView.loadUrl(call);
            }
        });
    }



    class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void fun1FromAndroid(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void fun2(String msg) {
            Toast.makeText(context, "调用fun2:" + msg, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void sendCommand(String paramStr) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(paramStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }
            String callback = jsonObject.optString("callBack");
            String closeFlag = jsonObject.optString("nativeActionType");
            String tag = jsonObject.optString("tag");
            JSONObject result = new JSONObject();
            try {
                result.put("success", true);
                result.put("tag", tag);
                result.put("result", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return2Js(callback, true, result);
            // The reply is only posted at this point, so finish is requested before the callback
            // script actually runs.
            closeOnZero(closeFlag);

        }
    }
}
