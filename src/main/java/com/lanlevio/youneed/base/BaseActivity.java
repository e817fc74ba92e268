/*
 * Sets up what every older screen shares. onCreate stores the screen in context and registers it
 * with NeedApplication, and onDestroy unregisters it, so subclasses must call super in both. Other
 * helpers keep small texts in per-key preferences, write bitmaps as JPEG files under
 * NeedApplication.TTJDPath, and map weather texts to picture names. The network helpers post
 * requests through NeedApplication and write the answers into NeedApplication.db. They cover the
 * current project's groups and then its members, its file groups, and manager changes, each
 * reporting through the callback it is given.
 */
package com.lanlevio.youneed.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.common.utils.UploadImgUtils;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackFileGroup;
import com.lanlevio.youneed.httprequest.HttpCallResultBackPerson;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older generation's screens: keeps the screen in NeedApplication's list (the status
 * codes that send the user to the login screen use it), drafts in preferences, picture files, and
 * the refreshes of the current project's groups, members and file groups.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Set in onCreate and null before it, so field initialisers and code that runs before
	 * super.onCreate can't use it.
	 */
	protected Activity context;
	/** Path of the photo being taken. */
	protected String filepath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Must be matched by the removal in onDestroy; a subclass that skips super.onDestroy stays
		// in the list.
		NeedApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		NeedApplication.removeActivity(this);
		super.onDestroy();
	}

	/** The title bar's back button. Screens with a draft decide themselves whether to close. */
	public void onBackdialog(View view) {
		YUtils.hideSoftInputMethod(this);
	}

	public void onBack(View view) {
		finish();
	}

	/** Keeps a text (a draft, read ids) under key, in preferences of the same name. */
	public void saveSP(String key, String value) {
		// Each key gets its own preferences file, so deleteSp can clear that file whole without
		// touching other keys. commit writes on the calling thread and returns only when the write
		// is done.
		getSharedPreferences(key, MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** The text kept under key, or null. */
	public String getSP(String key) {
		return getSharedPreferences(key, MODE_PRIVATE).getString(key, null);
	}

	/** Clears the preferences named key (a draft). */
	public void deleteSp(String key) {
		// clear empties the file named key, which holds only that key's value because saveSP uses
		// one file per key.
		getSharedPreferences(key, MODE_PRIVATE).edit().clear().commit();
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public String getCurSysTime() {
		return YUtils.getCurrentTime();
	}

	/**
	 * Writes bitmap as a JPEG file named name (an absolute path is written in place) under the
	 * app's images folder and returns its path.
	 */
	public String saveBitmap(Bitmap bitmap, String name) {
		return writeJpeg(bitmap, "images", name);
	}

	/** As saveBitmap, in the folder that keeps what a failed upload needs to be sent again. */
	public String saveFailBitmap(Bitmap bitmap, String name) {
		return writeJpeg(bitmap, "fail", name);
	}

	private String writeJpeg(Bitmap bitmap, String folder, String name) {
		// An absolute name is used as the target path as is, with no .jpg added and no folder
		// created. A relative name becomes TTJDPath/folder/name.jpg; for example, "a1" given to
		// saveBitmap is written to TTJDPath/images/a1.jpg.
		File file = new File(name);
		if (!file.isAbsolute()) {
			File dir = new File(NeedApplication.TTJDPath, folder);
			dir.mkdirs();
			file = new File(dir, name + ".jpg");
		}
		// When writing fails, the exception is printed and the path is still returned, so the
		// result doesn't show whether the file exists.
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality, which keeps the most detail at the cost of
			// file size.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the file even when compress or flush throws.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file.getPath();
	}

	/** A picture file, scaled down to the screen. */
	public Bitmap getBitmap(String path) {
		return UploadImgUtils.getCompressedBitmap(this, path);
	}

	public ByteArrayOutputStream compressImage(Bitmap image) {
		return UploadImgUtils.compressImage(image);
	}

	public String getPath(Context context, Uri uri) {
		return YUtils.getPath(context, uri);
	}

	/** The weather picture's name for a weather text: qing, yu, xue, yangsha, mai, wu, or "". */
	public String setWeatherPic(String weather) {
		// The checks run in this order, so a text with several matches keeps the earliest: 雨夹雪
		// gives xue and 晴转雨 gives yu. A null text or no match gives "".
		if (weather == null) {
			return "";
		}
		if (weather.contains("雪")) {
			return "xue";
		}
		if (weather.contains("雨")) {
			return "yu";
		}
		if (weather.contains("沙") || weather.contains("尘")) {
			return "yangsha";
		}
		if (weather.contains("霾")) {
			return "mai";
		}
		if (weather.contains("雾")) {
			return "wu";
		}
		if (weather.contains("晴")) {
			return "qing";
		}
		return "";
	}

	/** A trial account may not do action: says so. */
	public void isTestUser(String action) {
		// The OK listener does nothing because the dialog only informs. For example, action 删除
		// reads 体验账号不能删除，请注册后使用.
		new OkAlertDialog(this, "体验账号不能" + action + "，请注册后使用", new AbstractBaseAlert.OnPressOKButtonListener() {
			@Override
			public void onOKButtonPressed() {
			}
		}).show();
	}

	public void queryAllGroupHttp() {
		queryAllGroupHttp(null);
	}

	/**
	 * Reloads the current project's groups, then its members, into the local database; back (may
	 * be null) hears the members' answer, or the failure. Without a current project (a user in no
	 * project yet) there is nothing to load.
	 */
	public void queryAllGroupHttp(final HttpCallResultBack back) {
		if (NeedApplication.getHolder().getProject() == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", String.valueOf(NeedApplication.getHolder().getProject().getId()));
		// The members request is sent only from inside this callback, so groups and members are
		// loaded strictly in that order. A failed or empty groups answer still goes on to the
		// members step.
		HttpCallBackSample groups = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_GROUP, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess() && result.getResultArr() != null) {
					// The parsed Group list replaces the stored rows. A DbException is printed,
					// and the members step still runs.
					try {
						NeedApplication.db.replaceAll(JSON.parseArray(result.getResultArr().toString(), Group.class));
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				HttpCallResultBackPerson persons = new HttpCallResultBackPerson(back);
				persons.getParams().addBodyParameter("project_id", String.valueOf(NeedApplication.getHolder().getProject().getId()));
				// Neither request in the chain shows the automatic loading indicator.
				persons.setLoading_auto(false);
				NeedApplication.post(persons);
			}

			@Override
			public void doFailure() {
				if (back != null) {
					back.doFailure();
				}
			}
		});
		groups.setParams(params);
		groups.setLoading_auto(false);
		NeedApplication.post(groups);
	}

	/** Reloads the current project's file groups (its apps) into the local database. */
	public void queryAllFileGroupHttp() {
		// There is no caller callback here: a failed request and a parse error are both ignored,
		// and a success shows only in the database.
		HttpCallResultBackFileGroup back = new HttpCallResultBackFileGroup(new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess() && result.getResultArr() != null) {
					try {
						List<File_Group> fileGroups = JSON.parseArray(result.getResultArr().toString(), File_Group.class);
						NeedApplication.db.replaceAll(fileGroups);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void doFailure() {
			}
		});
		back.setLoading_auto(false);
		NeedApplication.post(back);
	}

	/**
	 * Makes (mode 1) or unmakes (mode 0) persons managers of the project; on success their local
	 * rows follow and listener.onSuccess(null) is called, else onFail().
	 */
	public void setManagerHttp(final int mode, int projectId, final List<Person> persons, final UploadImgListener listener) {
		// The ids travel as one comma-joined user_id value; for example, persons 3 and 8 give
		// "3,8".
		List<Integer> ids = new ArrayList<Integer>();
		for (Person person : persons) {
			ids.add(person.getId());
		}
		HttpCallBackSample back = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.SET_PROJECT_MANAGE, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					// Only after the server accepts the change are the caller's own Person objects
					// updated and saved, so the caller's list reflects the new role. Every path
					// calls listener, so it must not be null.
					for (Person person : persons) {
						person.setIs_manager(mode == 1);
						try {
							NeedApplication.db.saveOrUpdate(person);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					listener.onSuccess(null);
				} else {
					// NeedApplication.failureResult handles a rejected reply before onFail. A
					// network failure goes to doFailure and skips it.
					NeedApplication.failureResult(result);
					listener.onFail();
				}
			}

			@Override
			public void doFailure() {
				listener.onFail();
			}
		});
		back.initParams("project_id", String.valueOf(projectId), "user_id", StringUtils.stringJoin(ids, ","), "manager", String.valueOf(mode));
		NeedApplication.post(back);
	}
}
