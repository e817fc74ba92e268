/*
 * Collects static helpers that the older screens call directly: toasts and logging, a global
 * double-tap guard, one shared progress dialog, date parsing and formatting, picture and video
 * reading, Uri-to-path lookup, hashing, text checks and the banner request. Only lastClickTime and
 * progressDialog hold state, and every screen in the process shares both. The date helpers build a
 * fresh SimpleDateFormat in Locale.CHINA on each call and use the device's time zone.
 * getBannerUrls answers through the caller's Handler.
 */
package com.lanlevio.youneed.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.view.bannerview.BannerModel;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.CustomProgressDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Person;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The older generation's helpers: toasts, dialogs, dates, images and the banner query.
 */
public class YUtils {

	private static final String TAG = "YUtils";
	/** The server's and the screens' time format. */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DAY_FORMAT = "yyyy-MM-dd";
	/** Taps closer together than this count as one. */
	private static final long DOUBLE_CLICK_MS = 800;

	/**
	 * Time of the last tap that was let through. There is one value for the whole app, so a tap on
	 * one screen can block a quick tap on another.
	 */
	private static long lastClickTime;
	/**
	 * At most one progress dialog is tracked; showing a new one closes the old one first.
	 */
	public static CustomProgressDialog progressDialog;

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showLToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** True when this tap follows the last one too soon. */
	public static synchronized boolean isFastDoubleClick() {
		// Blocked taps don't move the mark: taps at 0, 500 and 900 ms give false, true, false,
		// because 900 is 800 past the first tap.
		long now = System.currentTimeMillis();
		if (now - lastClickTime < DOUBLE_CLICK_MS) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/** A tap may go on: it is not a double tap, and (when checkNet) the network is up. */
	public static boolean isClickOk(Context context, boolean checkNet) {
		// The tap window is checked first, so a tap refused for lack of network still counts as
		// the last tap.
		if (isFastDoubleClick()) {
			return false;
		}
		if (checkNet && !CheckHasNet.isNetWorkOk(context)) {
			showToast(context, "网络异常，请稍后再试");
			return false;
		}
		return true;
	}

	/** Asks before leaving a screen with unsaved input; OK closes it. */
	public static void backTixing(final Activity activity) {
		new OkCancelAlertDialog(activity, "确定放弃本次编辑吗？", "确定", new AbstractBaseAlert.OnPressOKButtonListener() {
			@Override
			public void onOKButtonPressed() {
				activity.finish();
			}
		}).show();
	}

	public static void showProgressDialog(Context context, String message) {
		// Closing first keeps only one dialog on screen and drops the old reference.
		closeProgressDialog();
		progressDialog = new CustomProgressDialog(context, message);
		// show can fail when the context's window is already gone. The failure is only logged, and
		// progressDialog still holds the unshown dialog.
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when nothing was showing, so a later close does nothing.
		progressDialog = null;
	}

	public static void hideSoftInputMethod(Activity activity) {
		View focus = activity.getCurrentFocus();
		// Without a focused view there is no window token to pass, so nothing is hidden.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5 rather
		// than 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/** "yyyy-MM-dd" of a time in milliseconds. */
	public static String longtimeToDateYMD(long time) {
		return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(new Date(time));
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
	}

	/**
	 * Milliseconds of "yyyy-MM-dd HH:mm:ss" (a bare "yyyy-MM-dd" counts from midnight); 0 when the
	 * text is neither.
	 */
	public static long stringDateToLong(String date) {
		try {
			// The full format is tried first. A bare day fails it and is parsed by the second
			// format, so "2016-03-01" gives that day's midnight in the device's time zone.
			return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(date).getTime();
		} catch (ParseException e) {
			try {
				return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).parse(date).getTime();
			} catch (ParseException e1) {
				return 0;
			}
		}
	}

	/** How long ago a time was: 刚刚, N分钟前, N小时前, 昨天 HH:mm, or the date. */
	public static String getDateAgo(long time) {
		// A time in the future gives a negative difference and so reads 刚刚.
		long diff = System.currentTimeMillis() - time;
		long minute = 60 * 1000L;
		long hour = 60 * minute;
		if (diff < minute) {
			return "刚刚";
		}
		if (diff < hour) {
			// Whole minutes, rounded down: 150 seconds ago reads 2分钟前.
			return diff / minute + "分钟前";
		}
		// An hour or more ago but still today by the calendar, so 08:00 seen at 11:30 reads 3小时前.
		if (longtimeToDateYMD(time).equals(longtimeToDateYMD(System.currentTimeMillis()))) {
			return diff / hour + "小时前";
		}
		// Yesterday means the calendar day of now minus 24 hours; anything older shows the full
		// date and minute.
		if (longtimeToDateYMD(time).equals(longtimeToDateYMD(System.currentTimeMillis() - 24 * hour))) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/** The rotation (0, 90, 180 or 270) that a photo's EXIF data asks for. */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Flipped and transposed orientations also fall here and count as no rotation.
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The first frame of a video file, or null when it can't be read. */
	public static Bitmap getVideoThumbnail(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// A path that can't be opened throws a runtime exception, which is caught below and
			// turned into null.
			retriever.setDataSource(path);
			return retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// Released in every case; a failure while releasing is only logged.
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** The file path behind a picked content or file Uri. */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String authority = uri.getAuthority();
			if ("com.android.providers.media.documents".equals(authority)) {
				// Media document ids have the form type:id, so "image:42" picks the images table
				// and row 42; types other than video and audio go to images.
				String[] split = docId.split(":");
				Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						: "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
						: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return queryData(context, contentUri, "_id=?", new String[] { split[1] });
			}
			if ("com.android.providers.downloads.documents".equals(authority)) {
				try {
					// Download document ids are numbers appended to the public downloads Uri. A
					// non-numeric id is logged, and the Uri itself is queried below.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
					return queryData(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		// Any other content Uri is asked for its _data column directly.
		return queryData(context, uri, null, null);
	}

	/**
	 * Returns the first row's _data value, or null when the cursor is null, is empty or the query
	 * throws; the cursor is always closed.
	 */
	private static String queryData(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, selection, args, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** The app's version name. */
	public static String GetVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Deletes a file, or a folder with all it holds. */
	public static void delete(File file) {
		// Children go first, since File.delete fails on a directory that still holds files; failed
		// deletes are not reported.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}

	/** Hex MD5 of a text. */
	public static String md5(String text) {
		try {
			// String.valueOf turns null into the text "null", which is then hashed.
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte gives two lowercase hex digits, 32 characters in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// MD5 and UTF-8 are required on every Java platform, so this is not expected to
			// happen.
			throw new IllegalStateException(e);
		}
	}

	/** A password of 6 to 16 letters, digits or underscores. */
	public static boolean isAccountStandard(String text) {
		// Whole-text match: "abc_12" passes, while "abc12" (5 characters) and "abc-123" fail.
		return text != null && text.matches("^[A-Za-z0-9_]{6,16}$");
	}

	public static boolean hasChinese(String text) {
		return text != null && text.matches(".*[\\u4e00-\\u9fa5]+.*");
	}

	/** Sorts persons by name in Chinese (pinyin) order and returns the same list. */
	public static List<Person> sortByName(List<Person> persons) {
		final Collator collator = Collator.getInstance(Locale.CHINA);
		Collections.sort(persons, new Comparator<Person>() {
			@Override
			public int compare(Person a, Person b) {
				// Null names compare as the text "null" instead of failing.
				return collator.compare(String.valueOf(a.getRealname()), String.valueOf(b.getRealname()));
			}
		});
		return persons;
	}

	/**
	 * True when the news id is among the read ids stored (comma-separated) under spKey, where
	 * base.BaseActivity.saveSP keeps them.
	 */
	public static boolean compareNewIsRead(String id, Context context, String spKey) {
		// The preferences file and the key inside it share the name spKey.
		String ids = context.getSharedPreferences(spKey, Context.MODE_PRIVATE).getString(spKey, null);
		if (ids == null) {
			return false;
		}
		// Items must match exactly: with "3,15" stored, the id "5" does not count as read.
		for (String readId : ids.split(",")) {
			if (readId.equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Asks the server for the banners of one place ("project_list", "company_list", ...) and
	 * hands them to handler as message 0 with a List<BannerModel>; a failure sends message 1.
	 */
	public static void getBannerUrls(String type, final Handler handler) {
		HttpCallBackSample back = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.SYSTEM_BANNERS, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				// A success without an array is treated like a failure.
				if (result.isSuccess() && result.getResultArr() != null) {
					List<BannerModel> banners = JSON.parseArray(result.getResultArr().toString(), BannerModel.class);
					// obtainMessage sets what to 0 and obj to the parsed list.
					handler.obtainMessage(0, banners).sendToTarget();
				} else {
					handler.sendEmptyMessage(1);
				}
			}

			@Override
			public void doFailure() {
				handler.sendEmptyMessage(1);
			}
		});
		back.initParams("type", type);
		back.setLoading_auto(false);
		NeedApplication.post(back);
	}
}
