/*
 * Builds one shared Retrofit client and hands out service proxies from it. getInstance creates the
 * client on its first call and fixes the base URL at that moment; destory clears it, so the next
 * call rebuilds the client with the current host setting. StoreCookieJar passes OkHttp cookies
 * into a java.net.CookieStore, which getCookieStore exposes. JSONObjectConverterFactory turns
 * response bodies into JSONObject, and File or String arguments into request bodies.
 */
package com.lanlevio.youneed.ddbuildapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.constants.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit client of the app: the base URL is the host the user set
 * (MyPreferences.hostUrl), else Constant.BASEURL; cookies (the "sessionid" session) are kept in a
 * java.net.CookieStore; bodies are read as org.json.JSONObject.
 */
public class HttpControl {
    /**
     * Null until the first getInstance call, and null again after destory.
     */
    private static HttpControl instance;

    private final CookieStore cookieStore;
    private final Retrofit retrofit;

    public static HttpControl getInstance(Context context) {
        // The context only matters on the first call; later calls return the existing client
        // whatever context they pass.
        if (instance == null) instance = new HttpControl(context);
        return instance;
    }

    /**
     * Drops the client so the next getInstance reads the host setting again.
     */
    public static void destory() {
        instance = null;
    }

    private HttpControl(Context context) {
        // A new CookieManager's store, held only by this instance, so cookies are lost once
        // destory drops the client and a new one is built.
        cookieStore = new CookieManager().getCookieStore();
        // The application context is preferred so that the preference read does not hang on a
        // short-lived activity; the given context is used when that is null.
        String host = MyPreferences.hostUrl(context.getApplicationContext() == null ? context : context.getApplicationContext());
        if (TextUtils.isEmpty(host)) host = Constant.BASEURL;
        if (!host.endsWith("/")) host = host + "/";
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new StoreCookieJar())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addConverterFactory(new JSONObjectConverterFactory())
                .callbackExecutor(new Executor() {
                    // Callbacks touch views, so they run on the main thread.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * Keeps OkHttp's cookies in the java.net.CookieStore that the web view and image loads read.
     */
    private class StoreCookieJar implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            URI uri = url.uri();
            for (Cookie cookie : cookies) {
                HttpCookie httpCookie = new HttpCookie(cookie.name(), cookie.value());
                httpCookie.setDomain(cookie.domain());
                httpCookie.setPath(cookie.path());
                httpCookie.setVersion(0);
                if (cookie.persistent()) {
                    // Converts OkHttp's absolute expiry into the seconds HttpCookie expects: an
                    // expiry 90000 ms from now gives 90, and one already past gives 0, which marks
                    // the cookie expired. Non-persistent cookies keep HttpCookie's default max
                    // age.
                    httpCookie.setMaxAge(Math.max(0, (cookie.expiresAt() - System.currentTimeMillis()) / 1000));
                }
                // Stored under the response URI, so that loadForRequest finds them again through
                // cookieStore.get for matching request URIs.
                cookieStore.add(uri, httpCookie);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            for (HttpCookie httpCookie : cookieStore.get(url.uri())) {
                cookies.add(new Cookie.Builder()
                        .name(httpCookie.getName())
                        .value(httpCookie.getValue())
                        .domain(url.host())
                        .path(httpCookie.getPath() == null ? "/" : httpCookie.getPath())
                        .build());
            }
            return cookies;
        }
    }

    /**
     * Reads response bodies as JSONObject; writes File and String multipart parts.
     */
    private static class JSONObjectConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null declines the type and leaves other return types to Retrofit's
            // remaining converters.
            if (type != JSONObject.class) return null;
            return new Converter<ResponseBody, JSONObject>() {
                @Override
                public JSONObject convert(ResponseBody value) throws IOException {
                    String text = value.string();
                    try {
                        return new JSONObject(text);
                    } catch (JSONException e) {
                        // A body that is not a JSON object, such as an array or an HTML error
                        // page, fails the call as an IOException carrying the raw text.
                        throw new IOException("not a JSON object: " + text, e);
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type == File.class) {
                return new Converter<File, RequestBody>() {
                    @Override
                    public RequestBody convert(File value) {
                        // Files are sent as raw bytes with a generic binary media type.
                        return RequestBody.create(MediaType.parse("application/octet-stream"), value);
                    }
                };
            }
            if (type == String.class) {
                return new Converter<String, RequestBody>() {
                    @Override
                    public RequestBody convert(String value) {
                        // Strings are sent as UTF-8 plain text, without JSON quoting.
                        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value);
                    }
                };
            }
            return null;
        }
    }
}
