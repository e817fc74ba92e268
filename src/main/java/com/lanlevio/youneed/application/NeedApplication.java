/*
 * Process-wide application state that other screens reach through static members: a list of open
 * activities, a shared HTTP client with a persistent cookie store, a per-user database, image
 * loader settings and a main-thread handler. onCreate (or init) must run before any static helper
 * is used, because it sets instance, applicationContext, httpUtils and handler. Requests go
 * through httpservice, which hands the parsed HttpResult to the caller's callback and then posts a
 * close-dialog message to the handler. showMessage, failureResult and hideDialog all post to that
 * same handler, so toasts, alerts, login redirects and dialog dismissal run on the main thread.
 */
package com.lanlevio.youneed.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.domain.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.MyLoginActivity;
import com.lanlevio.youneed.adapter.ChooseDepartmentAdapter;
import com.lanlevio.youneed.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.controler.HolderManager;
import com.lanlevio.youneed.database.DemoHXSDKHelper;
import com.lanlevio.youneed.dialog.AlertDialogCustom;
import com.lanlevio.youneed.dialog.CustomProgressDialog;
import com.lanlevio.youneed.httprequest.HttpCallResultBackBase;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.CompanyBean;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.model.UserInfo;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;
import com.lanlevio.youneed.utils.YUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class NeedApplication extends Application {
	/**
	 * Shared client for every request sent through httpservice, exit and download; onCreate gives
	 * it the persistent cookie store, so session cookies survive restarts.
	 */
	public static HttpUtils httpUtils;
	/**
	 * Created in onCreate without the cookie store that httpUtils gets.
	 */
	public static HttpUtils tempHttpUtils;
	private static PreferencesCookieStore preferencesCookieStore;
	public static final String USER_LOGIN = "USER_LOGIN";
	public static final String USER_PROJECT = "USER_PROJECT";
	/** 保存活动、关闭应用 */
	private static List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * Activities that finishCaCheActivity finishes together; clearCaCheActivity only empties this
	 * list.
	 */
	private static List<Activity> cacheActivityList = new LinkedList<Activity>();
	/**
	 * Set in onCreate; a later init call replaces it with the instance that init creates.
	 */
	private static NeedApplication instance;
	/**
	 * Built in onCreate, so it runs on the looper of the thread that called onCreate. It handles
	 * three message codes: 0 shows a message, 1 acts on a status code, 2 closes the progress
	 * dialog.
	 */
	public static Handler handler;
	public static DisplayImageOptions personOptions;
	public static DbUtils db;
	/**
	 * The one progress dialog shared by showDialog, closeDialog and the handler's code 2.
	 */
	private static CustomProgressDialog mypDialog;
	public static List<String> zanNames = new ArrayList<String>();
	public static Context applicationContext;

	/**
	 * Set in onCreate to the package's databases folder; the whole folder is deleted when the
	 * stored version name differs from the app's.
	 */
	private static String DB_PATH = null;

	// 环信
	public static String currentUserNick = "";
	public static String temp_database = "";
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	
	// 用于判断有没有SD卡
	public static boolean is_sd = false;
	public static String TTJDPath = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "yourneed";
	
	public static int notification_id = 0;
	public static boolean isShiLi = false;
	public static ContactPersonAdapter.PersonShowType person_show_type = ContactPersonAdapter.PersonShowType.SHOW_DEFAULT;
	public static ChooseDepartmentAdapter.ChooseDepatmentType  chooseDepatmentType = ChooseDepartmentAdapter.ChooseDepatmentType.SINGLE_SELECTION;

	/**
	 * Appends without a duplicate check; the handler treats the last entry as the current screen.
	 */
	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public static void addCacheActivity(Activity activity) {
		cacheActivityList.add(activity);
	}

	/**
	 * 結束緩存的活動
	 */
	public static void finishCaCheActivity() {
		// Finishes each cached activity but leaves them in the list until clearCaCheActivity is
		// called.
		for (Activity act : cacheActivityList) {
			act.finish();
		}
	}

	public static void clearCaCheActivity() {
		if (cacheActivityList != null)
			cacheActivityList.clear();
	}

	/**
	 * Compares by reference and removes only the first match, so an activity added twice still has
	 * one entry left.
	 */
	public static void removeActivity(Activity activity) {
		for (int i = 0; i < activityList.size(); i++) {
			if (activityList.get(i) == activity) {
				activityList.remove(i);
				break;
			}
		}
	}

	public static NeedApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first: getHolder, the host helper and the static request helpers read instance
		// or applicationContext.
		instance = this;
		applicationContext = this;
		// The older requests go to the app's host setting (MyPreferences.setHostUrl), when one is set.
		String host = MyPreferencesManager.hostUrl(this);
		if (host != null && host.length() > 0) {
			Convert.hosturl = host.endsWith("/") ? host : host + "/";
		}
		// With package "x.y" this gives "/data/data/x.y/databases/".
		DB_PATH = "/data/data/" + instance.getPackageName() + "/databases/";
		getHolder();
		// The store is backed by preferences, and a cookie named test with path "/" is added to it
		// before httpUtils is given the store.
		preferencesCookieStore = new PreferencesCookieStore(instance);
		BasicClientCookie cookie = new BasicClientCookie("test", "hello");
		cookie.setPath("/");
		preferencesCookieStore.addCookie(cookie);
		httpUtils = new HttpUtils();
		tempHttpUtils = new HttpUtils();
		httpUtils.configCookieStore(preferencesCookieStore);
		Log.e("---->", preferencesCookieStore.toString());

		// Initialises the chat helper that the contact, user name, password and logout methods
		// delegate to.
		hxSDKHelper.onInit(applicationContext);

		// 版本变化时清空数据库
		String version = MyPreferencesManager.getVersionNameInConfig(applicationContext);
		String versionNameInApp = YUtils.GetVersion(instance);
		// A missing stored version counts as a change, so a first launch also clears the databases
		// folder before saving the current version name.
		if (version == null || !version.equals(versionNameInApp)) {
			YUtils.delete(new File(DB_PATH));
			MyPreferencesManager.setVersionNameInConfig(applicationContext, versionNameInApp);
		}

		// 检测SD卡是否挂载
		is_sd = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// ImageLoader is always initialised; its disk cache uses the app cache directory when
		// external storage is not mounted.
		if (is_sd) {
			// 创建文件夹
			File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			// Creates yourneed, then yourneed/files inside it; initImageLoader uses the files
			// folder as its disk cache whenever is_sd is true.
			File customDir = new File(sdDir.getPath() + File.separator + "yourneed");
			if (customDir.exists() == false) {
				customDir.mkdir();
			}

			File customDir2 = new File(customDir.getPath() + File.separator + "files");
			if (customDir2.exists() == false) {
				customDir2.mkdir();
			}

		} else {
			// Only a toast is shown; start-up goes on and images are cached in the app cache
			// directory.
			YUtils.showToast(instance, "请安装SD卡后再使用");
		}
		initImageLoader(instance);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Code 2 messages carry no object, so result is null there and only the code 2
				// branch runs.
				HttpResult result = (HttpResult) msg.obj;
				if (msg.what == 0) {
					// Dialog 0 shows a toast only when the message is non-empty; dialog 1 shows an
					// alert on the most recent tracked activity, even for an empty message.
					if (result.getDialog() == 0 && !"".equals(result.getMessage()) && result.getMessage() != null) {
						YUtils.showToast(instance, result.getMessage());
					}
					// Without a tracked activity there is nothing to attach the alert to, so it is
					// skipped.
					if (result.getDialog() == 1 && !activityList.isEmpty()) {
						final AlertDialogCustom dialogCustom = new AlertDialogCustom(activityList.get(activityList.size() - 1));
						dialogCustom.show();
						dialogCustom.setMessage(result.getMessage());
						dialogCustom.setOnOKListener("好", new AlertDialogCustom.AlertDialogOKListener() {
							@Override
							public void onOKClick() {
							}
						});
					}
				}
				if (msg.what == 1) {
					try {
						// 1 sends the user to the login screen and finishes the top activity; 5
						// does the same after showing the message; 2–4 and 6–8 only show the
						// message; any other code does nothing. Each message is reposted as a code
						// 0 message.
						switch (result.getStatus_code()) {
						case 1:
							// With no tracked activity get(-1) throws, and the catch below only
							// prints the trace.
							Intent intent = new Intent(activityList.get(activityList.size()-1), MyLoginActivity.class);
							activityList.get(activityList.size()-1).startActivity(intent);
							activityList.get(activityList.size()-1).finish();
							break;
						case 2:
							showMessage(result);
							break;
						case 3:
							showMessage(result);
							break;
						case 4:
							showMessage(result);
							break;
						case 5:
							showMessage(result);
							Intent i = new Intent(activityList.get(activityList.size()-1), MyLoginActivity.class);
							activityList.get(activityList.size()-1).startActivity(i);
							activityList.get(activityList.size()-1).finish();
							break;
						case 6:
							showMessage(result);
							break;
						case 7:
							showMessage(result);
							break;
						case 8:
							showMessage(result);
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (msg.what == 2) {
					closeDialog();
				}
			}
		};
	}

	/**
	 * load User Project Company when application start or application finish by
	 * system recover
	 */
	public static void loadInitUserProjectCompany() {
		// Opens the database for the stored uid when none is open yet, so the lookups below have a
		// database to read.
		if (db == null) {
			saveLoginUidAndChangeDB(getHolder().getSpUid());
		}
		// Project and company are only restored inside this branch, so they load only when the
		// user is missing and a stored uid above zero exists.
		if (getHolder().getUser() == null && getHolder().getSpUid() > 0) {
			try {
				getHolder().setUser(db.findById(UserInfo.class, getHolder().getSpUid()));
				// The returned version is not used.
				db.getDaoConfig().getDbVersion();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (getHolder().getProject() == null && getHolder().getSpPid() > 0) {
				try {
					getHolder().setProject(db.findById(Project.class, getHolder().getSpPid()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
			if (getHolder().getCompany() == null && getHolder().getSpCid() > 0) {
				try {
					getHolder().setCompany(db.findById(CompanyBean.class, getHolder().getSpCid()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
	}

	public static void initImageLoader(Context context) {
		// Person avatars fall back to the user_moren drawable both on load failure and for an
		// empty URI; the second options set becomes the default for every other image.
		personOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.user_moren).showImageForEmptyUri(R.drawable.user_moren)
				.resetViewBeforeLoading(false).delayBeforeLoading(0).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_download).showImageOnFail(R.drawable.timo)
				.resetViewBeforeLoading(false).delayBeforeLoading(0).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer())
				.handler(new Handler()).build();

		// Reads is_sd, so it depends on onCreate having checked the card state first.
		File picPath = is_sd ? new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "yourneed" + File.separator + "files") : context.getCacheDir();
		// Images are cached in memory up to 480x800 and on disk in yourneed/files (the app cache
		// directory without a card), using 3 download threads taken in FIFO order.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800)
				.diskCacheExtraOptions(480, 800, null).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCache(new UnlimitedDiscCache(picPath))
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(1000).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.imageDecoder(new BaseImageDecoder(true))
				.defaultDisplayImageOptions(options).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	// ///环信
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 * 
	 * @return
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录
	 */
	public void logout(final EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}

	public void exit() {
		// The process ends only once the logout request completes or fails; on either result every
		// tracked activity is finished before System.exit(0).
		httpUtils.send(HttpRequest.HttpMethod.GET, Convert.hosturl + "ns/user/logout", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				for (Activity activity : activityList) {
					activity.finish();
				}
				System.exit(0);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				for (Activity activity : activityList) {
					activity.finish();
				}
				System.exit(0);
			}
		});
	}

	public static void httpservice(HttpRequest.HttpMethod method, String url, RequestParams params, final HttpCallResultBackBase resultBack) {
		Log.e("http_api", url);
		String hostUrl;
		if (resultBack.getHostUrl() != null) 
			hostUrl = resultBack.getHostUrl();
		else
			hostUrl = Convert.hosturl;
		
		// Every request carries a version body parameter, added to the caller's params object.
		params.addBodyParameter("version", "5.0.0"); 
		httpUtils.send(method, hostUrl + url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The raw response string is parsed into HttpResult and given to the callback
				// before the dialog is hidden, so doResult runs while the dialog is still open.
				HttpResult result = new HttpResult(responseInfo.result);
				resultBack.doResult(result);
				if (resultBack.isLoading_auto()) {
					hideDialog();
				}
				// A positive jifen value adds a toast with jifen_msg after the callback has
				// handled the result.
				if (result.getJifen() > 0) {
					YUtils.showToast(getInstance(), result.getJifen_msg());
				}
			}

			@Override
			public void onFailure(HttpException error, String arg1) {
				// Any transport failure shows the same fixed toast before the callback's doFailure
				// runs.
				YUtils.showToast(instance, "网络异常，请稍后再试");
				resultBack.doFailure();
				if (resultBack.isLoading_auto()) {
					hideDialog();
				}
			}
		});

	}

	/**
	 * The four post/get overloads differ only in HTTP method and in whether url and params come
	 * from the callback or are passed in.
	 */
	public static void post(String url, RequestParams params, final HttpCallResultBackBase resultBack) {
		httpservice(HttpRequest.HttpMethod.POST, url, params, resultBack);
	}

	public static void post(final HttpCallResultBackBase resultBack) {
		httpservice(HttpRequest.HttpMethod.POST, resultBack.getUrl(), resultBack.getParams(), resultBack);
	}

	public static void get(final HttpCallResultBackBase resultBack) {
		httpservice(HttpRequest.HttpMethod.GET, resultBack.getUrl(), resultBack.getParams(), resultBack);
	}

	public static void get(String url, RequestParams params, final HttpCallResultBackBase resultBack) {
		httpservice(HttpRequest.HttpMethod.GET, url, params, resultBack);
	}

	public static void download(String url, String path, final RequestCallBack<File> resultBack) {
		httpUtils.download(url, path, true, false, resultBack);
	}

	/**
	 * Posts code 0, so the handler shows a toast or an alert according to result.getDialog().
	 */
	public static void showMessage(HttpResult result) {
		handler.obtainMessage(0, result).sendToTarget();
	}

	/**
	 * Posts code 1 so the handler acts on result.getStatus_code().
	 */
	public static void failureResult(HttpResult result) {
		handler.obtainMessage(1, result).sendToTarget();
	}

	/**
	 * Stored under key sid in the USER_PROJECT preferences; commit writes synchronously.
	 */
	public static void saveCurrentProject(int projectId) {
		SharedPreferences sp = instance.getSharedPreferences(USER_PROJECT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("sid", projectId);
		editor.commit();
	}

	/**
	 * Database files are named per user, e.g. uid 42 gives need_3_42.db; a new DbUtils is created
	 * only when none is open or the open one has a different name, and the version is set to 5
	 * either way.
	 */
	public static void saveLoginUidAndChangeDB(int uid) {
		if (db == null) {
			db = DbUtils.create(instance, temp_database, "need_3_" + uid + ".db");
		} else if (!db.getDaoConfig().getDbName().equals("need_3_" + uid + ".db")) {
			db = DbUtils.create(instance, temp_database, "need_3_" + uid + ".db");
		}
		db.getDaoConfig().setDbVersion(5);

	}

	/**
	 * Returns null when the row is missing or the lookup throws; db must already be open, as db is
	 * read with no null check.
	 */
	public static UserInfo getUserInfoIdByUid(int uid) {
		UserInfo user = null;
		try {
			user = db.findById(UserInfo.class, uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Same steps as saveLoginUidAndChangeDB: opens or switches to the uid's database and sets
	 * version 5.
	 */
	public static void changeUserDatabase(int uid) {
		if (db == null) {
			db = DbUtils.create(instance, temp_database, "need_3_" + uid + ".db");
		} else if (!db.getDaoConfig().getDbName().equals("need_3_" + uid + ".db")) {
			db = DbUtils.create(instance, temp_database, "need_3_" + uid + ".db");
		}
		db.getDaoConfig().setDbVersion(5);

	}
	
	public static void showDialog(Context context) {
		showDialog(instance.getResources().getString(R.string.dialog_title), "正在获取数据……", context);
	}

	public static void showDialog(String title, String message, Context context) {
		// A dialog already showing is dismissed and that same instance is shown again, so message
		// and context only take effect when a new dialog is created.
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.dismiss();
		} else {
			mypDialog = new CustomProgressDialog(context, message);
		}
		try {
			// context is cast to Activity before the null check, so a non-Activity or null context
			// throws into the empty catch and no dialog appears.
			if (!((Activity) context).isFinishing() && context != null) {
				mypDialog.show();
			}
		} catch (Exception e) {
		}
		
	}

	/**
	 * Runs on the handler's thread when reached through hideDialog.
	 */
	public static void closeDialog() {
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.dismiss();
		}
		
	}
	
	/**
	 * Posts code 2 so the request callbacks can close the dialog on the handler's thread.
	 */
	public static void hideDialog() {
		handler.obtainMessage(2).sendToTarget();
	}
	
	/**
	 * Copies the HTTP client's session cookie into the WebView cookie manager for url, after
	 * removing existing session cookies there.
	 */
	public static void synCookies(Context context, String url) {  
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();  
		cookieManager.setAcceptCookie(true);  
		cookieManager.removeSessionCookie(); 
		List<Cookie> cookies = httpUtils.getCookieStore().getCookies();
		StringBuffer sb = new StringBuffer();
		String domain = null;
		  for (Cookie ck : cookies) {
			  // Only cookies named sessionid, in any case, are copied; the domain kept is that of
			  // the last match.
			  if ("sessionid".equals(ck.getName().toLowerCase())){
				  sb.append(ck.getName());
				  sb.append("=");
				  sb.append(ck.getValue());
				  if (domain != ck.getDomain()) domain = ck.getDomain();
			  }
		  }
		  // With no match the string holds only the domain and path parts, and the domain is
		  // written as null.
		  sb.append(";domain=");
		  sb.append(domain);
		  sb.append(";path=/");
		  cookieManager.setCookie(url, sb.toString());           
		  CookieSyncManager.getInstance().sync();  
	}
	
	//hold the object
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	/**
	 * Reads applicationContext, so it works only after onCreate has set it; onCreate calls it
	 * right after that.
	 */
	public static HolderManager getHolder(){
		return HolderManager.init(applicationContext);
	}

	/** Sets up the older screens' state from the manifest's application, which is not this class. */
	public static void init(Application application) {
		// A second instance gets the given application as its base context and runs onCreate,
		// which replaces instance, applicationContext, httpUtils and handler and runs the version,
		// storage and image loader steps again.
		NeedApplication older = new NeedApplication();
		older.attachBaseContext(application);
		older.onCreate();
	}
	
	/**
	 * Returns the one layout params object this instance holds, so callers share and change the
	 * same object.
	 */
	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}
	
   public static ContactPersonAdapter.PersonShowType getType() {
		return person_show_type;
	}

	/**
	 * Static setting read back through getType.
	 */
	public static void setType(ContactPersonAdapter.PersonShowType type) {
		NeedApplication.person_show_type = type;
	}

	public static  ChooseDepartmentAdapter.ChooseDepatmentType getChooseDepatmentType() {
		return chooseDepatmentType;
	}

	/**
	 * Static setting read back through getChooseDepatmentType.
	 */
	public static void setChooseDepatmentType(ChooseDepartmentAdapter.ChooseDepatmentType chooseDepatmentType) {
		NeedApplication.chooseDepatmentType = chooseDepatmentType;
	}

}
