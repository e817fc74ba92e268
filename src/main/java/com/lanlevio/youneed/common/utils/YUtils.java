/*
 * Static helpers shared by the app's screens: toasts, a single loading dialog, QMUI and app
 * alerts, date parsing and relative-time text, dp and screen measures, the keyboard, picture
 * picking, dialing, and opening a server file. Every UI call goes through runOnMain. That runs the
 * work inline on the main thread and posts it from any other, so these helpers may be called from
 * worker threads. Two pieces of state are shared across all callers: progressDialog, where showing
 * a new one replaces the old, and lastClickTime, which gates taps app-wide. openFileByUrl
 * downloads on its own thread into a ".part" file and reports progress to DownLoadDialog on the
 * main thread. It then renames the finished file and hands it to viewFile.
 */
package com.lanlevio.youneed.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.dialog.DownLoadDialog;
import com.lanlevio.youneed.contact.activity.TtjdPersonDetailActivity;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The current screens' shared helpers: toasts, the loading dialog, alerts, dates, sizes, pickers
 * and file opening. Everything is static; toasts and dialogs go to the main thread.
 */
public class YUtils {

    /** 服务器时间格式 */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Two taps closer than this count as one. */
    private static final long DOUBLE_CLICK_INTERVAL = 800;

    /**
     * Handler on the main looper, built once when the class loads; runOnMain posts through it, so
     * work queued from worker threads runs in the order it was posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The one loading dialog shared by every screen: showing a new one dismisses this first, and
     * dismissProgressDialog sets it back to null, so at most one is referenced at a time. It is
     * read and written only inside runOnMain runnables, that is, on the main thread.
     */
    private static ProgressDialog progressDialog;
    /**
     * Time of the last accepted tap, shared by every caller of isFastDoubleClick, so a tap on one
     * control can be rejected for following a tap on another.
     */
    private static long lastClickTime;

    /**
     * The application instance, used for toasts and strings so they don't depend on any activity
     * still being alive.
     */
    private static Context appContext() {
        return TTJDApplication.getInstance();
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the runnable runs at once, before runOnMain returns; from any other
        // thread it is queued and runs later, so a caller off the main thread can't expect the
        // effect to be visible on return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    // ---------------------------------------------------------------- toasts

    public static void showToast(final String msg) {
        // Null and "" are dropped without a toast, so callers may pass a server message without
        // checking it first.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        // The string is looked up at call time; an id that isn't a string resource throws from
        // getString before anything is queued.
        showToast(appContext().getString(resId));
    }

    /** A failed call: tells a missing network from a server that can't be reached. */
    public static void showToast(Throwable t) {
        // A null throwable fails both instanceof checks and gets the generic message, as does any
        // other exception type.
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            showToast("网络连接失败，请检查网络");
        } else if (t instanceof SocketTimeoutException) {
            showToast("网络连接超时，请稍后重试");
        } else {
            showToast("请求失败，请稍后重试");
        }
    }

    public static void showToast(HttpResult result) {
        // A result with an empty message shows nothing, through the String overload's check.
        if (result != null) {
            showToast(result.getMessage());
        }
    }

    /**
     * The text the server sends with a refused action ("message", else "msg"), with any markup
     * taken out.
     */
    public static String filterMsg(JSONObject result) {
        if (result == null) {
            return "";
        }
        // optString gives "" when a key is absent, so the fallback to "msg" is taken for a missing
        // as well as an empty "message", and the result is never null.
        String msg = result.optString("message");
        if (TextUtils.isEmpty(msg)) {
            msg = result.optString("msg");
        }
        // Every <...> span is removed, then outer whitespace: " <b>余额不足</b> " becomes "余额不足". A
        // lone "<" with no closing ">" is kept as it is.
        return msg.replaceAll("<[^>]*>", "").trim();
    }

    // ---------------------------------------------------------------- loading dialog

    public static void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, true, null);
    }

    /** "加载中...", cancellable. */
    public static void showProgressDialog(Context context) {
        showProgressDialog(context, null, true, null);
    }

    public static void showProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        showProgressDialog(context, null, cancelable, cancelListener);
    }

    /** "加载中...", cancellable. */
    public static void showProgressDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        showProgressDialog(context, null, true, cancelListener);
    }

    public static void showProgressDialog(final Context context, final String message, final boolean cancelable,
                                          final DialogInterface.OnCancelListener cancelListener) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A finishing activity can't host a new window, so the request is dropped there;
                // an older dialog is left untouched in that case.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                // This runs on the main thread, so runOnMain inside dismissProgressDialog executes
                // inline and the previous dialog is closed before the field is replaced. If it
                // were posted instead, it would read the field later and dismiss the new dialog.
                dismissProgressDialog();
                progressDialog = new ProgressDialog(context);
                // A null or empty message falls back to 加载中...
                progressDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
                progressDialog.setCancelable(cancelable);
                // Only the back key can cancel, and only when cancelable; touches outside never
                // do. A cancel then runs cancelListener.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(cancelListener);
                progressDialog.show();
            }
        });
    }

    public static void updateLoadingMessage(final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only a dialog currently on screen is updated; with none, the message is dropped
                // and a later showProgressDialog starts from its own text.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setMessage(message);
                }
            }
        });
    }

    public static void dismissProgressDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Calling this with nothing shown, or twice in a row, does nothing, since the
                // field is null after the first call.
                if (progressDialog != null) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (IllegalArgumentException e) {
                        // the window's activity is already gone
                    }
                    // The field is cleared even when dismiss threw, so a dialog whose activity is
                    // gone is not held on to.
                    progressDialog = null;
                }
            }
        });
    }

    // ---------------------------------------------------------------- clicks

    /** True when this tap follows the last one too closely to count. */
    public static synchronized boolean isFastDoubleClick() {
        // The now >= lastClickTime part covers a clock that moved backwards: such a tap is
        // accepted and becomes the new reference instead of being blocked. Rejected taps don't
        // move lastClickTime, so the window runs from the last accepted tap: taps at 0, 500 and
        // 900 ms give false, true, false.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < DOUBLE_CLICK_INTERVAL && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * True when a tap may go on: not a double tap and, when checkNet is set, with a network (a
     * toast says so otherwise).
     */
    public static boolean isClickOk(Context context, boolean checkNet) {
        // The double-tap check comes first and records the time even when the network check then
        // fails, so a retry within 800 ms of a no-network tap is dropped without a toast.
        if (isFastDoubleClick()) {
            return false;
        }
        // The network is only checked when checkNet is set; when offline a toast is shown and
        // false returned.
        if (checkNet && !CheckHasNet.isNetWorkOk(context)) {
            showToast("网络不可用，请检查网络");
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- alerts

    /** One-button notice with the app's own alert. */
    public static void knownAlert(Context context, String message, String okName,
                                  AbstractBaseAlert.OnPressOKButtonListener listener) {
        new com.lanlevio.youneed.common.dialog.OkAlertDialog(context, message, okName, listener).show();
    }

    /**
     * One-button notice whose button runs a QMUI action (a QMUIDialogAction.ActionListener). The
     * parameter is typed Object so that a null listener still picks the overload above.
     */
    public static QMUIDialog knownAlert(Context context, String message, String okName, Object qmuiListener) {
        // The argument must be a QMUIDialogAction.ActionListener or null; any other object fails
        // this cast with ClassCastException before the dialog is built.
        final QMUIDialogAction.ActionListener listener = (QMUIDialogAction.ActionListener) qmuiListener;
        return new QMUIDialog.MessageDialogBuilder(context)
                .setMessage(message)
                .addAction(okName, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // A given listener takes the place of the default close, so it must
                        // dismiss the dialog itself; with none the button just closes it.
                        if (listener != null) {
                            listener.onClick(dialog, index);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    public static void knownAlert(Context context, String message, String okName) {
        // A null literal here resolves to the AbstractBaseAlert overload, the more specific type,
        // so this shows the app's own OK alert, not a QMUI one.
        knownAlert(context, message, okName, null);
    }

    /** 取消 / okName, with a message only. */
    public static QMUIDialog okCancelAlert(Context context, String message, String okName,
                                           QMUIDialogAction.ActionListener okListener) {
        // okListener is used as given: the dialog stays open after OK unless the listener
        // dismisses it.
        return NomalAlert(context, null, message, okName, okListener);
    }

    public static QMUIDialog comfirmAlert(Context context, String message, String okName,
                                          QMUIDialogAction.ActionListener okListener) {
        return NomalAlert(context, null, message, okName, okListener);
    }

    /** 确定要删除吗？ */
    public static QMUIDialog comfirmAlert(Context context, QMUIDialogAction.ActionListener okListener) {
        return NomalAlert(context, null, "确定删除？", "删除", okListener);
    }

    public static void comfirmAlert(Context context, String message, String okName,
                                    AbstractBaseAlert.OnPressOKButtonListener okListener) {
        // toAction wraps the app listener so the QMUI dialog closes before onOKButtonPressed runs.
        comfirmAlert(context, message, okName, toAction(okListener));
    }

    public static void comfirmAlert(Context context, AbstractBaseAlert.OnPressOKButtonListener okListener) {
        comfirmAlert(context, toAction(okListener));
    }

    /** The app alert's OK listener as a QMUI action that closes the dialog first. */
    private static QMUIDialogAction.ActionListener toAction(final AbstractBaseAlert.OnPressOKButtonListener okListener) {
        return new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Dismissing first means the dialog is already gone when the callback runs; with a
                // null listener the button only closes.
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onOKButtonPressed();
                }
            }
        };
    }

    public static QMUIDialog comfirmDeleteAlert(Context context, QMUIDialogAction.ActionListener okListener) {
        return NomalAlert(context, null, "确定删除？", "删除", okListener);
    }

    public static void comfirmDeleteAlert(Context context, AbstractBaseAlert.OnPressOKButtonListener okListener) {
        comfirmDeleteAlert(context, toAction(okListener));
    }

    public static QMUIDialog comfirmCleanAlert(Context context, QMUIDialogAction.ActionListener okListener) {
        return NomalAlert(context, null, "确定清空？", "清空", okListener);
    }

    public static void comfirmCleanAlert(Context context, AbstractBaseAlert.OnPressOKButtonListener okListener) {
        comfirmCleanAlert(context, toAction(okListener));
    }

    /** Title (may be null), message, 取消 and okName. 取消 only closes the dialog. */
    public static QMUIDialog NomalAlert(Context context, String title, String message, String okName,
                                        QMUIDialogAction.ActionListener okListener) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        // A null title leaves the builder's title unset, so only the message and the two buttons
        // show.
        if (title != null) {
            builder.setTitle(title);
        }
        // Actions appear in the order they are added: 取消 first, then okName, which gets okListener
        // unchanged.
        return builder.setMessage(message)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(okName, okListener)
                .show();
    }

    // ---------------------------------------------------------------- "提醒" screen state

    /** Leaving an editor that holds unsaved input: asks first, finishes on 退出. */
    public static void backTixing(final Activity activity) {
        // The keyboard is hidden before the dialog opens; the activity finishes only on 退出, and 取消
        // leaves the screen and its input as they were.
        hideSoftInputMethod(activity);
        NomalAlert(activity, null, "退出此次编辑？", "退出", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }

    /** Cancelling a picking/adding screen that holds choices: asks first, finishes on 确定. */
    public static void cancleTixing(final Activity activity) {
        // Same flow as backTixing, with its own message and button.
        hideSoftInputMethod(activity);
        NomalAlert(activity, null, "确定放弃此次操作？", "确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }

    // ---------------------------------------------------------------- dates

    public static long stringDateToLong(String date) {
        Date d = stringDateToDate(date);
        // An empty or unreadable date gives 0, which getDateAgo turns into "".
        return d == null ? 0 : d.getTime();
    }

    /** "yyyy-MM-dd HH:mm:ss" (or just "yyyy-MM-dd") to a Date, null when it can't be read. */
    public static Date stringDateToDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Patterns are tried longest first. Text in the "yyyy-MM-dd HH:mm" shape fails the first
        // with ParseException for the missing seconds and is read by the second; a date alone
        // reaches the third. parse(String) reads from the start and may stop before the end, so
        // with the date-only pattern first a full timestamp would be read as midnight.
        String[] patterns = {DATE_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                // A new formatter per call, as in the other helpers below, because
                // SimpleDateFormat keeps parse state and can't be shared across threads.
                return new SimpleDateFormat(p, Locale.CHINA).parse(date.trim());
            } catch (ParseException e) {
                // try the next shape
            }
        }
        return null;
    }

    /** A date in the given format, null when it can't be read. */
    public static Date stringDateToDate(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** 刚刚 / n分钟前 / n小时前 / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd. */
    public static String getDateAgo(long time) {
        // Zero or negative times, such as stringDateToLong's 0 for unreadable text, give "".
        if (time <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A time in the future gives a negative diff and lands in 刚刚.
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors, so 59 min 59 s shows 59分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        // today is moved to local midnight of the current day; it is reused below for the year
        // comparison.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();
        // Same calendar day and at least an hour ago: hours are floored, so 90 minutes shows 1小时前.
        if (time >= todayStart) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // The minute checks come first, so at 00:10 a time of 23:30 the day before still shows
        // 40分钟前. At 01:30 a time of 23:00 the day before (150 minutes) shows 昨天 23:00.
        if (time >= todayStart - 24 * 60 * 60 * 1000L) {
            return "昨天 " + longtimeToDateStr(time, "HH:mm");
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Older than yesterday: month and day within the current year, the full date otherwise.
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return longtimeToDateStr(time, "MM-dd HH:mm");
        }
        return longtimeToDateStr(time, "yyyy-MM-dd");
    }

    public static String longtimeToDateStr(long time, String format) {
        // Formatted in the device's default time zone; Locale.CHINA only affects names such as
        // months and weekdays, not the zone.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    public static String longtimeToDateYMD(long time) {
        return longtimeToDateStr(time, "yyyy-MM-dd");
    }

    /** HH:mm of a time. */
    public static String longtime2Hour(long time) {
        return longtimeToDateStr(time, "HH:mm");
    }

    /** Milliseconds to the server's "yyyy-MM-dd HH:mm:ss". */
    public static String longMMtimeToDate(long time) {
        return longtimeToDateStr(time, DATE_FORMAT);
    }

    public static String longtimeToDate(Date date, SimpleDateFormat format) {
        // The caller's formatter is used as it is, so it must not be used by two threads at once.
        return date == null ? "" : format.format(date);
    }

    public static String longtimeToDate(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static String dateToString(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static String getCurrentTime() {
        return getCurrentTime(DATE_FORMAT);
    }

    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /** True when start is before end (null never is). */
    public static boolean TimeCompare(Date start, Date end) {
        // Equal times give false, as does either side being null.
        return start != null && end != null && start.before(end);
    }

    public static boolean TimeCompare(String start, String end) {
        // Both strings go through stringDateToDate, so any of its three shapes can be mixed, and
        // either being unreadable gives false.
        return TimeCompare(stringDateToDate(start), stringDateToDate(end));
    }

    /** 1 when first is after second, 0 when equal, -1 when before. */
    public static int TimeCompareLog(Date first, Date second) {
        // A null side counts as before, so callers can't tell a null from an earlier time.
        if (first == null || second == null) {
            return -1;
        }
        int c = first.compareTo(second);
        return c > 0 ? 1 : (c == 0 ? 0 : -1);
    }

    // ---------------------------------------------------------------- numbers and text

    /** Rounds half up to the given number of decimals. */
    public static String formatFloatVal(double value, int scale) {
        // Double.toString gives the shortest decimal that prints as the double, so 2.675 rounds to
        // "2.68"; a BigDecimal built from the double itself would hold 2.67499… and give "2.67".
        // toPlainString avoids exponent form. NaN or infinity throw NumberFormatException from the
        // BigDecimal constructor.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The first 10 characters, spaces left out, with "..." when there was more. */
    public static String splitFirstL10StrWithIgnore(String text) {
        if (text == null) {
            return "";
        }
        String s = text.replace(" ", "");
        // Only the plain space character is removed; tabs and newlines stay. "a b c d e f g h i j
        // k" becomes "abcdefghij...", and exactly 10 characters get no "...".
        return s.length() > 10 ? s.substring(0, 10) + "..." : s;
    }

    /**
     * Case-insensitive alternatives: a script tag opening or closing, a javascript: scheme, an
     * on-word followed by "=" as in "onclick =", or any <...> span.
     */
    private static final Pattern XSS = Pattern.compile("<\\s*/?\\s*script|javascript:|on\\w+\\s*=|<[^>]*>",
            Pattern.CASE_INSENSITIVE);

    /** True when the text carries markup or script that a web page would run. */
    public static boolean hasCrossScriptRisk(String text) {
        // find() needs only one match anywhere: "a < b > c" counts through the last alternative,
        // "a < b" does not, and null gives false.
        return text != null && XSS.matcher(text).find();
    }

    /** Long-press on the text copies it to the clipboard. */
    public static void getTextviewCopy(final TextView textView, final Context context) {
        // This replaces any long-click listener already on the view; returning true consumes the
        // press so no other long-press handling runs.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is read at press time, so later changes to the view are what gets
                // copied.
                cm.setPrimaryClip(ClipData.newPlainText("text", textView.getText()));
                showToast("已复制");
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- screen

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: at density 2.75,
        // 10 dp is 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28 px at 2.75 is 10.18 + 0.5, cast to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        // Looked up by name among the platform's own resources; a device without that dimen gives
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Size of the navigation bar: the real screen less the usable one (0,0 when none). */
    public static Point getNavigationBarSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point app = new Point();
        // getSize gives the area apps can use and getRealSize the whole display; their difference
        // is taken as the bar.
        display.getSize(app);
        Point real = new Point();
        display.getRealSize(real);
        // A side bar in landscape shows as a narrower usable width: real 2340×1080 and usable
        // 2214×1080 give (126, 1080). Otherwise a bottom bar shows as a shorter height, and equal
        // sizes give (0, 0).
        if (app.x < real.x) {
            return new Point(real.x - app.x, app.y);
        }
        if (app.y < real.y) {
            return new Point(app.x, real.y - app.y);
        }
        return new Point();
    }

    /** Dims the window behind a popup, or lights it again when it was dimmed. */
    public static void toggleBright(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Flips between full and half alpha, so calls must come in pairs, one when the popup opens
        // and one when it closes; any alpha below 1 is restored to 1.
        lp.alpha = lp.alpha < 1f ? 1f : 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    public static void hideSoftInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused, the decor view's token is used, which still names the window the
        // keyboard belongs to.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInputMethod(Context context) {
        // Non-activity contexts, such as the application, are ignored, since they have no window
        // or focus to hide from.
        if (context instanceof Activity) {
            hideSoftInputMethod((Activity) context);
        }
    }

    /** Stops the change animation so a refreshed row does not flash. */
    public static void closeDefaultAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // DefaultItemAnimator is a SimpleItemAnimator, so the default animator gets both changes;
        // an animator of neither kind, or none, is left alone.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        if (animator instanceof DefaultItemAnimator) {
            animator.setChangeDuration(0);
        }
    }

    /** The empty-list picture of the check/acceptance lists (type 4 = 我收到的反馈). */
    public static void showImageBrackground(int type, ImageView imageView, int mode) {
        imageView.setBackgroundResource(type == 4 ? R.drawable.no_data_project_defaultf
                : R.drawable.no_data_project_default);
    }

    // ---------------------------------------------------------------- app

    public static int GetVersionCode(Context context) {
        try {
            // Reads the app's own package; the exception path gives 0 here and "" in GetVersion.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String GetVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- people

    public static void goTtjdPersonDetail(Context context, int userId, String tel, String hxUsername) {
        Intent intent = new Intent(context, TtjdPersonDetailActivity.class);
        // Each extra is added only when it has a value (a non-zero id, non-empty text), so the
        // detail screen sees an absent key rather than 0 or "" for what is unknown.
        if (userId != 0) {
            intent.putExtra("user_id", userId);
        }
        if (!TextUtils.isEmpty(tel)) {
            intent.putExtra("tel", tel);
        }
        if (!TextUtils.isEmpty(hxUsername)) {
            intent.putExtra("hx", hxUsername);
        }
        context.startActivity(intent);
    }

    /** Makes a tap on the avatar open the person's card. */
    public static void goTtjdPersonDetail(final Context context, final int userId, View avatar) {
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shares the app-wide tap gate, so a quick second tap on any avatar or button
                // is ignored.
                if (!isFastDoubleClick()) {
                    goTtjdPersonDetail(context, userId, null, null);
                }
            }
        });
    }

    /** From a project's member list (the project name is the list's, the card reads the user). */
    public static void goTtjdPersonDetai1(Activity activity, int userId, String projectName) {
        goTtjdPersonDetail(activity, userId, null, null);
    }

    public static void dial(Context context, String tel) {
        if (TextUtils.isEmpty(tel)) {
            showToast("没有电话号码");
            return;
        }
        // ACTION_DIAL only fills in the dialer and does not place the call; FLAG_ACTIVITY_NEW_TASK
        // lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendSMS(Context context, String tel, String text) {
        // A null tel gives "smsto:" with no number, leaving the recipient to the messaging app;
        // sms_body prefills the text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (tel == null ? "" : tel)));
        intent.putExtra("sms_body", text);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("无法发送短信");
        }
    }

    // ---------------------------------------------------------------- pictures

    /** 拍照 or 从手机相册选择, then the NIM picker with the option's limits. */
    public static void pickImage(final Activity activity, final int requestCode,
                                 final PickImageHelper.PickImageOption option) {
        new QMUIDialog.MenuDialogBuilder(activity)
                .addItem("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 拍照 passes 2 and 从手机相册选择 passes 1 as the source to start; each item
                        // closes the menu first.
                        start(activity, requestCode, 2, option);
                    }
                })
                .addItem("从手机相册选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        start(activity, requestCode, 1, option);
                    }
                }).create().show();
    }

    public static void pickImage(Context context, int requestCode, PickImageHelper.PickImageOption option) {
        // The context must be an Activity; any other kind fails this cast.
        pickImage((Activity) context, requestCode, option);
    }

    private static void start(Activity activity, int requestCode, int from, PickImageHelper.PickImageOption option) {
        // Without crop, the picker follows the option's multi-select settings. With crop, it is
        // forced to one picture and given the crop's output size, whatever multiSelect says.
        if (!option.crop) {
            PickImageActivity.start(activity, requestCode, from, option.outputPath, option.multiSelect,
                    option.multiSelectMaxCount, false, false, 0, 0);
        } else {
            PickImageActivity.start(activity, requestCode, from, option.outputPath, false, 1, false, true,
                    option.cropOutputImageWidth, option.cropOutputImageHeight);
        }
    }

    /** Adds up to 9 pictures in all, count already being there. */
    public static void addPics(Activity activity, int count, int requestCode) {
        // count is how many pictures are already attached; at 9 or more a toast is shown and no
        // picker opens.
        if (count >= 9) {
            showToast("最多上传9张");
            return;
        }
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.add_pic;
        option.crop = false;
        option.multiSelect = true;
        // The picker is limited to what is left: with 6 already attached, at most 3 more.
        option.multiSelectMaxCount = 9 - count;
        option.cropOutputImageWidth = 240;
        option.cropOutputImageHeight = 240;
        pickImage(activity, requestCode, option);
    }

    /** Rotation in degrees that the camera wrote into the picture's EXIF. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL, giving 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also give 0, so only pure rotations are
                // reported.
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Any failure, such as a missing file or an unreadable header, gives 0 rather than an
            // exception.
            return 0;
        }
    }

    /** {width, height} of a picture file, read without decoding it. */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the header is read and decodeFile returns no bitmap; when
        // the file can't be decoded, both sizes come back as -1.
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** A frame of the video (kind as MediaStore.Images.Thumbnails: 1 = MINI_KIND). */
    public static Bitmap getVideoThumb(String path, int kind) {
        // ThumbnailUtils returns null when no frame can be read, so callers must handle a null
        // bitmap.
        return ThumbnailUtils.createVideoThumbnail(path, kind);
    }

    /** Whether the first attachment is a picture. */
    public static boolean checkFilesFirstIsImg(java.util.List<? extends com.lanlevio.youneed.app.others.bean.File> files) {
        if (files == null || files.isEmpty() || files.get(0) == null) {
            return false;
        }
        com.lanlevio.youneed.app.others.bean.File f = files.get(0);
        String type = f.getFiletype();
        String name = !TextUtils.isEmpty(f.getUrl()) ? f.getUrl() : f.getName();
        // A type field naming a picture kind wins. matches() must cover the whole lowercased
        // string, so "image/png" does not count here and falls through to the name check.
        if (!TextUtils.isEmpty(type) && type.toLowerCase(Locale.ROOT).matches("image|img|pic|jpg|jpeg|png|gif|bmp|webp")) {
            return true;
        }
        // The url is preferred to the name, and the extension may be followed by a query:
        // "a/b/PHOTO.JPG?w=100" counts, while "photo.jpg.txt" does not.
        return name != null && name.toLowerCase(Locale.ROOT).matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)(\\?.*)?$");
    }

    /**
     * Opens a file from the server: downloads it into the cache while DownLoadDialog shows the
     * progress (its cancel icon stops it), then hands it to a viewer app. dismissListener runs
     * when the dialog closes.
     */
    public static void openFileByUrl(final String url, final Context context, final long size,
                                     DialogInterface.OnDismissListener dismissListener) {
        if (TextUtils.isEmpty(url)) {
            showToast("文件地址为空");
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // A url with no path segment falls back to its hash code as the name.
            name = String.valueOf(url.hashCode());
        }
        // Prefixing the url's hash code keeps two urls with the same file name apart in the
        // cache's download folder.
        final File target = new File(new File(context.getCacheDir(), "download"), url.hashCode() + "_" + name);
        // A cached copy is reused when the expected size is unknown (size <= 0) or matches its
        // length; otherwise the file is fetched again.
        if (target.exists() && (size <= 0 || target.length() == size)) {
            viewFile(context, target);
            if (dismissListener != null) {
                // No dialog was shown on this path, so the listener is called directly with a null
                // DialogInterface and must accept one.
                dismissListener.onDismiss(null);
            }
            return;
        }
        final DownLoadDialog dialog = new DownLoadDialog(context);
        dialog.setDownloadUrl(url);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // The dialog is shown before the thread starts, because the loop treats a dialog that is
        // no longer showing as a cancel.
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Bytes go to a ".part" sibling, and only the complete file is renamed to target,
                // so the exists check above never sees a half-written download.
                File part = new File(target.getPath() + ".part");
                java.net.HttpURLConnection conn = null;
                try {
                    target.getParentFile().mkdirs();
                    conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                    // getContentLength is -1 when the server sends no length; then the caller's
                    // size is used, and with neither known no percentage is shown, only bytes so
                    // far.
                    final long total = conn.getContentLength() > 0 ? conn.getContentLength() : size;
                    java.io.InputStream in = conn.getInputStream();
                    java.io.OutputStream out = new java.io.FileOutputStream(part);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    try {
                        while ((n = in.read(buf)) != -1) {
                            // Checked once per 8 KB read: closing the dialog, by its cancel icon
                            // or otherwise, ends the loop here, and the finally blocks still close
                            // the streams and disconnect.
                            if (!dialog.isShowing()) {
                                return;
                            }
                            out.write(buf, 0, n);
                            done += n;
                            // done changes each pass, so a final copy is captured for the posted
                            // runnable; one runnable is posted per chunk.
                            final long d = done;
                            runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog.getPb() != null && total > 0) {
                                        // Percent of total, computed in long before the cast: 4 MB
                                        // done of 8 MB gives 50.
                                        dialog.getPb().setProgress((int) (d * 100 / total));
                                    }
                                    if (dialog.getSizeTv() != null) {
                                        // Shows for example "1.5KB/8.0MB", or just the bytes so
                                        // far when total is unknown.
                                        dialog.getSizeTv().setText(formatSize(d) + (total > 0 ? "/" + formatSize(total) : ""));
                                    }
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    // renameTo reports failure by returning false, so it is turned into an
                    // IOException to reach the shared cleanup below.
                    if (!part.renameTo(target)) {
                        throw new java.io.IOException("rename failed");
                    }
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // If the dialog was closed after the last chunk, the file stays cached
                            // but is not opened.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                viewFile(context, target);
                            }
                        }
                    });
                } catch (final java.io.IOException e) {
                    // Any I/O failure, including opening the connection, removes the partial file;
                    // the dialog is then closed and a toast shown on the main thread.
                    part.delete();
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showToast("文件下载失败");
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static String formatSize(long bytes) {
        // Under 1024 bytes whole bytes are shown, then KB or MB with one decimal rounded half up:
        // 1536 gives "1.5KB", 1023 gives "1023B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return formatFloatVal(bytes / 1024.0, 1) + "KB";
        }
        return formatFloatVal(bytes / (1024.0 * 1024.0), 1) + "MB";
    }

    /** Hands a local file to whatever app views its type. */
    private static void viewFile(Context context, File file) {
        String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = ext == null ? null : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is shared as a FileProvider content uri under the authority packageName +
        // ".fileprovider", with a read grant; getUriForFile throws IllegalArgumentException if the
        // cache's download folder is not among that provider's configured paths.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), mime == null ? "*/*" : mime);
        // NEW_TASK lets the application or any other non-activity context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("没有可以打开该文件的应用");
        }
    }
}
