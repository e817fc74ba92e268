// Stand-in for JPush (cn.jpush.android), which no registry serves. No push service is had here:
// the alias and tags are kept on the device (SharedPreferences "jpush") and reported back as
// kept; no message ever arrives. The action and extra names are those a push receiver's
// intent filter and extras use.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush";

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("alias", alias).apply();
        report(callback, alias, prefs.getStringSet("tags", null));
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putStringSet("tags", tags == null ? null : new LinkedHashSet<>(tags)).apply();
        report(callback, prefs.getString("alias", null), tags);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Here and in setAlias and setTags, a null value clears what is kept, because
        // SharedPreferences treats a null put as a remove; JPush leaves a value unchanged on null
        // and clears it only on an empty one.
        prefs.edit().putString("alias", alias)
                .putStringSet("tags", tags == null ? null : new LinkedHashSet<>(tags)).apply();
        report(callback, alias, tags);
    }

    private static void report(final TagAliasCallback callback, final String alias, final Set<String> tags) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports success code 0, whereas JPush can report failure codes.
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
