/*
 * Hosts a web page in a WebView and serves it native features through a JavaScript bridge named
 * ttjd. Each JsInterface.call creates a command by name from CommandFactory on the UI thread. It
 * wires the command to the WebView, its uuid and a CommandHandler, then runs its do_result.
 * Commands request UI work by sending messages: what selects a case in doCommand and obj carries
 * the JSON parameters. Replies go back through returnToJs with the uuid. Commands waiting for
 * later results are parked per request code in pendingCommands, in the static addPersonCommand and
 * createCallCommand, or in keyBackCommand and rightCommand.
 */
package com.obrivia;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrivia.command.popup.CommandPopupActionSheet;
import com.obrivia.command.popup.CommandPopupPrompt;
import com.quatevik.cadviewer.DwgViewer;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.ImageInfoActivity;
import com.lanlevio.youneed.activity.MyLoginActivity;
import com.lanlevio.youneed.activity.PersonInfoActivity;
import com.lanlevio.youneed.activity.TTJDCallActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.dialog.GroupAlertDialogCustom;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.model.RightMenu;
import com.lanlevio.youneed.model.UploadImgParams;
import com.lanlevio.youneed.model.UserInfo;
import com.lanlevio.youneed.popwindow.CommentPopupWindow;
import com.lanlevio.youneed.popwindow.PostSharePopupwindow;
import com.lanlevio.youneed.popwindow.RightMenuPopwindow;
import com.lanlevio.youneed.project.activity.ProjectMapInfoActivity;
import com.lanlevio.youneed.utils.UploadImgsOrVedioUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页容器：页面通过 window.ttjd.call(fun_name, param, uuid) 调用命令，
 * 结果由命令经 app_result / app_listen 回传页面
 */
public class WebJsActivity extends BaseActivity implements View.OnClickListener {

	/** 等待选人结果与加急呼叫结果的命令 */
	private static BaseCommand addPersonCommand;
	/**
	 * Static so that screens started from here can reply through the static handlers without a
	 * reference to this activity. onDestroy clears them when they belong to this activity's
	 * WebView.
	 */
	private static BaseCommand createCallCommand;

	/** 选人页面(what=0, obj={"persons":[...]})回传给等待的命令 */
	public static Handler addPersonHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Replies once and forgets the command, so a second what-0 message is ignored; other
			// what values are dropped. A non-JSON obj is replied as an empty object.
			if (msg.what == 0 && addPersonCommand != null) {
				JSONObject obj = msg.obj instanceof JSONObject ? (JSONObject) msg.obj : new JSONObject();
				addPersonCommand.returnToJs(addPersonCommand.getUuid(), true, obj);
				addPersonCommand = null;
			}
		}
	};
	/** 加急呼叫页面回传：0 成功，1 失败或返回 */
	public static Handler createCallHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (createCallCommand != null) {
				// Any what other than 0 counts as failure; what 1, for example, replies
				// success=false with the content 呼叫未发送.
				JSONObject obj = put(new JSONObject(), "content", msg.what == 0 ? "呼叫成功" : "呼叫未发送");
				createCallCommand.returnToJs(createCallCommand.getUuid(), msg.what == 0, obj);
				createCallCommand = null;
			}
		}
	};

	/**
	 * Actions used only inside sendToReceiver, to hand prompt text and the chosen action-sheet
	 * item to the command's own receiver.
	 */
	private static final String ACTION_PROMPT = "com.easyshare.webAppAndroid.LOCAL_BROADCAST_PROMPT";
	private static final String ACTION_ACTIONSHEET = "com.easyshare.webAppAndroid.LOCAL_BROADCAST_ACTIONSHEET";
	/**
	 * Preferences file behind the store (45) and read (46) commands; every page loaded here shares
	 * it.
	 */
	private static final String STORE_NAME = "web_js_store";

	/**
	 * Request codes used both for startActivityForResult and as keys into pendingCommands.
	 */
	private static final int REQUEST_SCAN = 1;
	private static final int REQUEST_MAP = 2;
	private static final int REQUEST_UPLOAD = 3;

	private WebView webView;
	private View titleBar;
	private Button btnBack;
	private Button btnRight;
	private Button btnClose;
	private TextView tvTitle;
	private ImageView ivIcon;
	private ProgressBar progressBar;
	private SwipeRefreshLayout refreshLayout;
	private TextView tvLoadMore;

	private String url;
	private String type = "";
	/**
	 * Gates the load-more footer shown by case 38; case 40 sets it false and nothing sets it back.
	 */
	private boolean pullUpEnabled = true;
	/** 等待页面结果的命令：按请求码 */
	private SparseArray<BaseCommand> pendingCommands = new SparseArray<BaseCommand>();
	/**
	 * Set by case 33 and cleared on every page start, so each new page has to take over the back
	 * key again.
	 */
	private BaseCommand keyBackCommand;
	/**
	 * Set together with rightMenus by case 16; a right-button click reports to this command.
	 */
	private BaseCommand rightCommand;
	private List<RightMenu> rightMenus;
	private LocalBroadcastManager localBroadcastManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webjs_activity);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		url = getIntent().getStringExtra("url");
		if (getIntent().hasExtra("type")) {
			type = getIntent().getStringExtra("type");
		}
		initView();
		// Copies cookies into the WebView only when the start url is on the app's own host.
		if (url != null && isAppHost(url)) {
			NeedApplication.synCookies(this, url);
		}
		webView.loadUrl(url);
	}

	private void initView() {
		titleBar = findViewById(R.id.webjs_title_bar);
		btnBack = (Button) findViewById(R.id.webjs_btn_back);
		btnBack.setOnClickListener(this);
		btnClose = (Button) findViewById(R.id.webjs_btn_close);
		btnClose.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.webjs_btn_right);
		btnRight.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.webjs_tv_title);
		ivIcon = (ImageView) findViewById(R.id.webjs_iv_icon);
		progressBar = (ProgressBar) findViewById(R.id.webjs_progress);
		tvLoadMore = (TextView) findViewById(R.id.webjs_tv_load_more);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.webjs_refresh);
		webView = (WebView) findViewById(R.id.webjs_webview);
		// "file_group" is the only type that changes anything here: the back button's label.
		if ("file_group".equals(type)) {
			btnBack.setText(R.string.webjs_back_app);
		}
		// A swipe reloads the page; onPageFinished then stops the spinner.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				webView.reload();
			}
		});
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDatabaseEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setProgress(newProgress);
				// Hides the bar once loading reaches 100 and shows it again for any lower value.
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				tvTitle.setText(title);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is intercepted (true is returned). App-host urls load here;
				// anything else, including tel: or other schemes, goes to an outside app through
				// startOutside, which shows a toast when no app can handle it.
				if (isAppHost(url)) {
					view.loadUrl(url);
				} else {
					startOutside(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// 新页面重新设置导航
				keyBackCommand = null;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Stops the refresh spinner for both a swipe and case 12's reload.
				refreshLayout.setRefreshing(false);
			}
		});
		// Registered under "ttjd" and removed again in onDestroy before the WebView is destroyed.
		webView.addJavascriptInterface(new JsInterface(), "ttjd");
	}

	/** 判断url是否属于本应用服务器 */
	private static boolean isAppHost(String target) {
		// Compares only hosts, case-insensitively; scheme, port and path are ignored. A url
		// without a host, or a Convert.hosturl without one, gives false.
		String host = Uri.parse(target).getHost();
		String appHost = Uri.parse(Convert.hosturl).getHost();
		return host != null && appHost != null && host.equalsIgnoreCase(appHost);
	}

	/**
	 * 页面调用入口
	 */
	public class JsInterface {

		@JavascriptInterface
		public void call(final String fun_name, final String param, final String uuid) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A null or unknown name gets an inline command whose do_result at once
					// replies failure with the name, so the page's callback still fires.
					BaseCommand command = fun_name == null ? null : CommandFactory.getInstance().createCommand(fun_name);
					if (command == null) {
						// 未支持的命令：直接告知页面失败
						command = new BaseCommand() {
							@Override
							public void do_result(Context context) {
								JSONObject obj = new JSONObject();
								try {
									obj.put("content", "不支持的命令：" + getFun_name());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								returnToJs(getUuid(), false, obj);
							}
						};
					}
					command.setFun_name(fun_name);
					// A null param becomes "{}", so every command receives parseable JSON.
					command.setParam(param == null ? "{}" : param);
					command.setWebView(webView);
					// Each command gets its own main-looper handler, so its messages run on the UI
					// thread and doCommand knows which command to answer.
					command.setmHandler(new CommandHandler(command));
					command.setUuid(uuid);
					command.do_result(WebJsActivity.this);
				}
			});
		}
	}

	/**
	 * 每个命令一个Handler，执行它发来的消息，并记住要回复的命令
	 */
	private class CommandHandler extends Handler {
		private final BaseCommand command;

		CommandHandler(BaseCommand command) {
			super(Looper.getMainLooper());
			this.command = command;
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after finish() are dropped, so no dialog or activity is started
			// from a closing screen.
			if (isFinishing()) {
				return;
			}
			// A missing or non-JSON obj becomes an empty object, so every opt* lookup below falls
			// back to its default.
			JSONObject param = msg.obj instanceof JSONObject ? (JSONObject) msg.obj : new JSONObject();
			doCommand(msg.what, param, command);
		}
	}

	/**
	 * what is the code the command sent. UI-only cases send no reply; cases with a listener reply
	 * through command.returnToJs; unknown codes are ignored.
	 */
	private void doCommand(int what, JSONObject param, final BaseCommand command) {
		switch (what) {
		case 0:// 打开通讯录
			startOutside(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
			break;
		case 1:// 用浏览器打开当前页面
			// Falls back to the start url when the WebView has no current url yet.
			startOutside(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl() != null ? webView.getUrl() : url)));
			break;
		case 2:// alert
			new AlertDialog.Builder(this).setTitle(param.optString("title"))
					.setMessage(param.optString("content"))
					.setPositiveButton(param.optString("button", getString(R.string.webjs_ok)), null).show();
			break;
		case 3:// confirm
			DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Both buttons share this listener: positive gives ok=true, negative gives
					// ok=false. The dialog cannot be cancelled, so exactly one reply is sent.
					boolean ok = which == DialogInterface.BUTTON_POSITIVE;
					command.returnToJs(command.getUuid(), ok, put(new JSONObject(), "confirm", ok));
				}
			};
			new AlertDialog.Builder(this).setTitle(param.optString("title"))
					.setMessage(param.optString("content")).setCancelable(false)
					.setPositiveButton(param.optString("ok_text", getString(R.string.webjs_ok)), confirmListener)
					.setNegativeButton(param.optString("cancel_text", getString(R.string.webjs_cancel)), confirmListener).show();
			break;
		case 4:// prompt
			final EditText etPrompt = new EditText(this);
			etPrompt.setHint(param.optString("placeholder"));
			etPrompt.setText(param.optString("text"));
			new AlertDialog.Builder(this).setTitle(param.optString("title"))
					.setMessage(param.optString("content")).setView(etPrompt)
					.setPositiveButton(R.string.webjs_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Case 4 expects a CommandPopupPrompt: the typed text goes to a new
							// instance of its receiver. Cancel sends nothing.
							sendToReceiver(((CommandPopupPrompt) command).new PromptLocalBroadCastReceiver(),
									ACTION_PROMPT, etPrompt.getText().toString());
						}
					})
					.setNegativeButton(R.string.webjs_cancel, null).show();
			break;
		case 5:// 显示加载框
			// Cases 5 and 42 show and hide the one shared loading dialog kept by NeedApplication.
			NeedApplication.showDialog(param.optString("title"), param.optString("content", getString(R.string.webjs_loading)), this);
			break;
		case 42:// 隐藏加载框
			NeedApplication.hideDialog();
			break;
		case 6:// toast
			YUtils.showToast(this, param.optString("content"));
			break;
		case 7:// actionsheet
			// A missing items array gives an empty sheet.
			final String[] sheetItems = toArray(param.optJSONArray("items"));
			new AlertDialog.Builder(this).setTitle(param.optString("title"))
					.setItems(sheetItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Case 7 expects a CommandPopupActionSheet: the chosen item's text
							// goes to its receiver. Cancel sends nothing.
							sendToReceiver(((CommandPopupActionSheet) command).new ActionSheetLocalBroadCastReceiver(),
									ACTION_ACTIONSHEET, sheetItems[which]);
						}
					})
					.setNegativeButton(R.string.webjs_cancel, null).show();
			break;
		case 8:// modal
			// Same as alert, except it cannot be dismissed with the back key.
			new AlertDialog.Builder(this).setTitle(param.optString("title"))
					.setMessage(param.optString("content")).setCancelable(false)
					.setPositiveButton(param.optString("button", getString(R.string.webjs_ok)), null).show();
			break;
		case 9:// 拨打电话
			// ACTION_DIAL only fills in the dialer; the user still places the call.
			startOutside(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + param.optString("phone_num"))));
			break;
		case 10:// 输入框
			CommentPopupWindow cm = new CommentPopupWindow(this, localBroadcastManager, null, command,
					param.optString("text"), param.optString("placeholder"), param.optString("btn_name", getString(R.string.webjs_send)));
			cm.setFocusable(true);
			cm.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			cm.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			cm.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case 11:// 顶部进度条颜色
			try {
				// parseColor accepts forms such as #RRGGBB and #AARRGGBB; anything else throws
				// IllegalArgumentException and the old tint stays.
				progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(param.optString("colour"))));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			break;
		case 12:// 触发下拉刷新
			// Does nothing after case 14 has disabled pull-down; otherwise onPageFinished stops
			// the spinner after the reload.
			if (refreshLayout.isEnabled()) {
				refreshLayout.setRefreshing(true);
				webView.reload();
			}
			break;
		case 13:// 收起下拉
			refreshLayout.setRefreshing(false);
			break;
		case 14:// 禁止下拉刷新
			refreshLayout.setRefreshing(false);
			refreshLayout.setEnabled(false);
			break;
		case 38:// 触发上拉刷新
			// Only shows the footer text; after case 40 this has no effect.
			if (pullUpEnabled) {
				tvLoadMore.setVisibility(View.VISIBLE);
			}
			break;
		case 39:// 收起上拉
			tvLoadMore.setVisibility(View.GONE);
			break;
		case 40:// 禁止上拉刷新
			pullUpEnabled = false;
			tvLoadMore.setVisibility(View.GONE);
			break;
		case 15:// 左侧按钮
			if (param.has("text")) {
				btnBack.setText(param.optString("text"));
			}
			break;
		case 16:// 右侧按钮
			JSONArray buttons = param.optJSONArray("buttons");
			// A missing buttons array parses as empty and hides the button. One entry shows its
			// own text; several show a "more" label that opens a menu on click.
			rightMenus = JSON.parseArray(buttons == null ? "[]" : buttons.toString(), RightMenu.class);
			rightCommand = command;
			if (rightMenus.isEmpty()) {
				btnRight.setVisibility(View.GONE);
			} else {
				btnRight.setText(rightMenus.size() == 1 ? rightMenus.get(0).getText() : getString(R.string.webjs_more));
				btnRight.setVisibility(View.VISIBLE);
			}
			break;
		case 17:// 标题
			tvTitle.setText(param.optString("title"));
			break;
		case 18:// 标题图标
			String iconUrl = param.optString("icon_url");
			// An empty url hides the icon, though displayImage is still called with it.
			ivIcon.setVisibility(TextUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
			ImageLoader.getInstance().displayImage(iconUrl, ivIcon);
			break;
		case 19:// 关闭导航栏
			titleBar.setVisibility(View.GONE);
			break;
		case 20:// 显示导航栏
			titleBar.setVisibility(View.VISIBLE);
			break;
		case 23:// 选择日期
			pickDate(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// Replies as zero-padded year-month-day text built by formatDate.
					command.returnToJs(command.getUuid(), true, put(new JSONObject(), "date", formatDate(year, month, day)));
				}
			});
			break;
		case 24:// 选择日期区间：先选开始，再选结束
			pickDate(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					final String start = formatDate(year, month, day);
					YUtils.showToast(WebJsActivity.this, getString(R.string.webjs_pick_end_date));
					pickDate(new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int month, int day) {
							String end = formatDate(year, month, day);
							JSONObject obj = put(new JSONObject(), "start_date", start);
							// success is false when the end date is before the start. Every field
							// is fixed-width and zero-padded, so comparing the strings compares
							// the dates.
							command.returnToJs(command.getUuid(), start.compareTo(end) <= 0, put(obj, "end_date", end));
						}
					});
				}
			});
			break;
		case 25:// 图片浏览
			JSONArray images = param.optJSONArray("images");
			if (images != null && images.length() > 0) {
				// Clamps the index into range: index 7 with 3 images shows the last (index 2), and
				// a negative index shows the first. Only that one image url is passed on.
				int index = Math.max(0, Math.min(param.optInt("index"), images.length() - 1));
				Intent imageIntent = new Intent(this, ImageInfoActivity.class);
				imageIntent.putExtra("imageurl", images.optString(index));
				startActivity(imageIntent);
			}
			break;
		case 26:// 个人信息
			// With no logged-in user, replies success=false with an empty object.
			UserInfo user = NeedApplication.getHolder().getUser();
			JSONObject userObj = new JSONObject();
			if (user != null) {
				put(userObj, "id", user.getUid());
				put(userObj, "name", user.getName());
				put(userObj, "realname", user.getRealname());
				put(userObj, "hxusername", user.getHxusername());
				put(userObj, "icon_url", user.getIcon_url());
			}
			command.returnToJs(command.getUuid(), user != null, userObj);
			break;
		case 27:// 聊天
			Intent chatIntent = new Intent(this, ChatActivity.class);
			chatIntent.putExtra("userId", param.optString("hxusername"));
			chatIntent.putExtra("chatType", 1);
			startActivity(chatIntent);
			break;
		case 28:// 选择项目联系人，结果经 addPersonHandler 回传
			// Replaces any earlier waiting command, so only the latest selection request gets the
			// reply from addPersonHandler.
			addPersonCommand = command;
			Intent selectIntent = new Intent(this, WebSelectContactActivity.class);
			// Defaults to the current project's id, or 0 when there is none.
			selectIntent.putExtra("id", param.optInt("project_id", projectId()));
			selectIntent.putExtra("max_count", param.optInt("max_count"));
			selectIntent.putExtra("persons", new ArrayList<Person>());
			startActivity(selectIntent);
			break;
		case 29:// 选择企业联系人，结果经 addPersonHandler 回传
			addPersonCommand = command;
			Intent companyIntent = new Intent(this, WebSelectCompanyContactActivity.class);
			companyIntent.putExtra("companyId", param.optString("company_id"));
			companyIntent.putExtra("max_count", param.optInt("max_count"));
			startActivity(companyIntent);
			break;
		case 30:// 扫码
			// Parked under its request code; a later scan request replaces it, and only that one
			// is answered.
			pendingCommands.put(REQUEST_SCAN, command);
			startActivityForResult(new Intent(this, MipcaActivityCapture.class), REQUEST_SCAN);
			break;
		case 31:// 上传文件
			pendingCommands.put(REQUEST_UPLOAD, command);
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			// Defaults to any file type; CATEGORY_OPENABLE limits the picker to content that can
			// be opened as a stream, which uploadFile needs.
			pick.setType(param.optString("file_type", "*/*"));
			pick.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(pick, REQUEST_UPLOAD);
			break;
		case 32:// 列表选择
			final String[] listItems = toArray(param.optJSONArray("list"));
			new AlertDialog.Builder(this).setTitle(param.optString("title"))
					.setItems(listItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							JSONObject obj = put(new JSONObject(), "index", which);
							// Replies with both the chosen index and its text.
							command.returnToJs(command.getUuid(), true, put(obj, "content", listItems[which]));
						}
					}).show();
			break;
		case 33:// 接管返回键
			// enable defaults to true; enable=false hands the back key back to WebView history and
			// finish in goBack.
			keyBackCommand = param.optBoolean("enable", true) ? command : null;
			break;
		case 34:// 关闭窗口
			finish();
			break;
		case 35:// 分享
			PostSharePopupwindow spw = new PostSharePopupwindow(this, "url",
					param.optString("url", webView.getUrl()), param.optString("title", tvTitle.getText().toString()));
			spw.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case 37:// 退出登录
			// Only onSuccess acts, switching to the UI thread before starting the login screen and
			// closing this one. On error the page gets no reply and stays open.
			NeedApplication.getInstance().logout(new EMCallBack() {
				@Override
				public void onSuccess() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent loginIntent = new Intent(WebJsActivity.this, MyLoginActivity.class);
							loginIntent.putExtra("flag", "logout");
							startActivity(loginIntent);
							finish();
						}
					});
				}

				@Override
				public void onError(int code, String message) {
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
			break;
		case 41:// 用户名片
			// 本项目的成员(本地库按 项目_id 存)
			Person person = Person.getPersonById(param.optInt("id"), projectId());
			if (person == null) {
				person = new Person();
				person.setId(param.optInt("id"));
				person.setRealname(param.optString("username"));
				person.setHxusername(param.optString("hxusername"));
				person.setIcon_url(param.optString("icon_url"));
			}
			Intent personIntent = new Intent(this, PersonInfoActivity.class);
			personIntent.putExtra("person", person);
			startActivity(personIntent);
			break;
		case 43:// 地图选点
			// Parked like the scan; the result arrives in onActivityResult under REQUEST_MAP.
			pendingCommands.put(REQUEST_MAP, command);
			Intent mapIntent = new Intent(this, ProjectMapInfoActivity.class);
			mapIntent.putExtra("title", param.optString("title", getString(R.string.webjs_pick_location)));
			startActivityForResult(mapIntent, REQUEST_MAP);
			break;
		case 44:// 打开文档
			openDoc(param.optString("url"), param.optString("name"), param.optLong("size"));
			break;
		case 45:// 存储
			getSharedPreferences(STORE_NAME, MODE_PRIVATE).edit()
					.putString(param.optString("key"), param.optString("value")).apply();
			break;
		case 46:// 读取
			String key = param.optString("key");
			SharedPreferences store = getSharedPreferences(STORE_NAME, MODE_PRIVATE);
			JSONObject valueObj = put(new JSONObject(), "key", key);
			// success is true only when the key was stored before; otherwise the reply carries an
			// empty value.
			command.returnToJs(command.getUuid(), store.contains(key), put(valueObj, "value", store.getString(key, "")));
			break;
		case 47:// 加急呼叫，结果经 createCallHandler 回传
			// Parked in the static slot; TTJDCallActivity's outcome comes back through
			// createCallHandler.
			createCallCommand = command;
			startActivity(new Intent(this, TTJDCallActivity.class));
			break;
		case 48:// 选择分组
			final GroupAlertDialogCustom groupDialog = new GroupAlertDialogCustom(this);
			groupDialog.show();
			groupDialog.setMessage(param.optString("content", getString(R.string.webjs_pick_group)));
			groupDialog.setOnOKListener(getString(R.string.webjs_ok), new GroupAlertDialogCustom.AlertDialogOKListener() {
				@Override
				public void onOKClick() {
					// With nothing selected, shows a toast and keeps the dialog up; a reply is
					// sent only for a real group.
					if (groupDialog.getSelectedGroup() == null) {
						YUtils.showToast(WebJsActivity.this, getString(R.string.webjs_pick_group));
						groupDialog.show();// 对话框点确定时已自行关闭，重新显示以便继续选择
					} else {
						JSONObject obj = put(new JSONObject(), "id", groupDialog.getSelectedGroup().getId());
						command.returnToJs(command.getUuid(), true, put(obj, "name", groupDialog.getSelectedGroup().getName()));
						groupDialog.dismiss();
					}
				}
			});
			// Cancelling sends no reply to the page.
			groupDialog.setOnCancelListener(getString(R.string.webjs_cancel), new GroupAlertDialogCustom.AlertDialogCancelListener() {
				@Override
				public void onCancelClick() {
				}
			});
			break;
		case 49:// 定位
			// Uses only cached fixes; on null it replies failure with a message instead of
			// coordinates.
			Location location = lastLocation();
			JSONObject locObj = new JSONObject();
			if (location != null) {
				put(locObj, "latitude", location.getLatitude());
				put(locObj, "longitude", location.getLongitude());
			} else {
				put(locObj, "content", getString(R.string.webjs_locate_failed));
			}
			command.returnToJs(command.getUuid(), location != null, locObj);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns 0 when no project is selected; cases 28 and 41 use it as their default project.
	 */
	private static int projectId() {
		Project project = NeedApplication.getHolder().getProject();
		return project == null ? 0 : project.getId();
	}

	/** 打开文档：dwg 用看图器，其余按文件打开 */
	private void openDoc(String docUrl, final String name, long size) {
		if (TextUtils.isEmpty(docUrl)) {
			YUtils.showToast(this, getString(R.string.webjs_no_doc));
			return;
		}
		// Uses the given name, else the url's last path segment. Only names ending in .dwg (any
		// case) use the viewer; other names, or a url with no path, go to openFileByUrl.
		final String fileName = TextUtils.isEmpty(name) ? Uri.parse(docUrl).getLastPathSegment() : name;
		if (fileName == null || !fileName.toLowerCase(Locale.US).endsWith(".dwg")) {
			com.lanlevio.youneed.common.utils.YUtils.openFileByUrl(docUrl, this, size, null);
			return;
		}
		// Cache path is dwg/<abs(url hash)>_<name>, so the same url always maps to the same file;
		// e.g. hash -12345 with name plan.dwg gives 12345_plan.dwg. getName() drops any directory
		// part of the name.
		final File target = new File(new File(getCacheDir(), "dwg"), Math.abs(docUrl.hashCode()) + "_" + new File(fileName).getName());
		// Reuses the cached file when the size is unknown (<= 0) or equals its length exactly;
		// otherwise downloads it again.
		if (target.exists() && (size <= 0 || target.length() == size)) {
			new DwgViewer().OpenDwgView(this, target.getPath(), fileName);
			return;
		}
		target.getParentFile().mkdirs();
		NeedApplication.showDialog("", getString(R.string.webjs_downloading), this);
		NeedApplication.tempHttpUtils.download(docUrl, target.getPath(), false, false, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				NeedApplication.hideDialog();
				// Skips the viewer when the activity is already finishing by the time the download
				// ends.
				if (!isFinishing()) {
					new DwgViewer().OpenDwgView(WebJsActivity.this, target.getPath(), fileName);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				NeedApplication.hideDialog();
				// Deletes the partial file, so a later attempt does not mistake it for a cached
				// copy.
				target.delete();
				YUtils.showToast(WebJsActivity.this, getString(R.string.webjs_download_failed));
			}
		});
	}

	private Location lastLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			// Takes the newest last-known fix across enabled providers and never requests a new
			// one. The result is null when nothing is cached or the location permission is missing
			// (SecurityException).
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return best;
	}

	private void pickDate(DatePickerDialog.OnDateSetListener listener) {
		Calendar c = Calendar.getInstance();
		// The picker opens on today's date.
		new DatePickerDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	private static String formatDate(int year, int month, int day) {
		// DatePicker months are zero-based, hence the +1: (7, 0, 5) gives 0007-01-05.
		return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
	}

	private static String[] toArray(JSONArray array) {
		// A null array yields an empty array, so dialogs get no items rather than a null.
		String[] items = new String[array == null ? 0 : array.length()];
		for (int i = 0; i < items.length; i++) {
			items[i] = array.optString(i);
		}
		return items;
	}

	/**
	 * Returns the same object so that calls chain. If put throws, e.g. for a NaN double, the error
	 * is printed and the key is left out.
	 */
	private static JSONObject put(JSONObject obj, String key, Object value) {
		try {
			obj.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/** 把结果交给命令的本地广播接收者，送达后即注销 */
	private void sendToReceiver(android.content.BroadcastReceiver receiver, String action, String data) {
		// sendBroadcastSync delivers before returning, so the receiver has already run when it is
		// unregistered; each call registers a fresh receiver instance.
		localBroadcastManager.registerReceiver(receiver, new IntentFilter(action));
		Intent intent = new Intent(action);
		intent.putExtra("data", data);
		localBroadcastManager.sendBroadcastSync(intent);
		localBroadcastManager.unregisterReceiver(receiver);
	}

	/** 打开其它应用；没有能处理的应用时提示 */
	private void startOutside(Intent intent) {
		try {
			// Catching ActivityNotFoundException turns "no app can handle this" into a toast
			// instead of a crash.
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			YUtils.showToast(this, getString(R.string.webjs_no_app));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Fetched and removed before anything else, so each parked command gets at most one reply;
		// results for codes with nothing parked are ignored.
		final BaseCommand command = pendingCommands.get(requestCode);
		pendingCommands.remove(requestCode);
		if (command == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_SCAN:
			if (resultCode == RESULT_OK && data != null) {
				// Reads the "result" extra set by MipcaActivityCapture; a cancelled scan replies
				// failure with an empty result.
				command.returnToJs(command.getUuid(), true, put(new JSONObject(), "result", data.getStringExtra("result")));
			} else {
				command.returnToJs(command.getUuid(), false, put(new JSONObject(), "result", ""));
			}
			break;
		case REQUEST_MAP:
			// Only result code 1008 with data counts as a picked place; missing coordinates
			// default to 0.
			if (resultCode == 1008 && data != null) {
				JSONObject obj = put(new JSONObject(), "address", data.getStringExtra("address"));
				put(obj, "poi", data.getStringExtra("poi"));
				put(obj, "latitude", data.getDoubleExtra("lat", 0));
				put(obj, "longitude", data.getDoubleExtra("lng", 0));
				command.returnToJs(command.getUuid(), true, obj);
			} else {
				command.returnToJs(command.getUuid(), false, new JSONObject());
			}
			break;
		case REQUEST_UPLOAD:
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				uploadFile(data.getData(), command);
			} else {
				command.returnToJs(command.getUuid(), false, new JSONObject());
			}
			break;
		default:
			break;
		}
	}

	/** 复制选中的文件后上传，回传文件id */
	private void uploadFile(Uri uri, final BaseCommand command) {
		// Uses the URI's last path segment with everything up to its last slash removed, so a
		// segment x:dir/a.pdf becomes a.pdf. Falls back to the current time in milliseconds.
		String name = uri.getLastPathSegment();
		if (name == null) {
			name = String.valueOf(System.currentTimeMillis());
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		// Copies into the cache upload folder; a file with the same name there is overwritten.
		File file = new File(new File(getCacheDir(), "upload"), name);
		try {
			file.getParentFile().mkdirs();
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			// Streams the content in 8 KB chunks until read returns -1.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any copy failure replies failure to the page and skips the upload.
			command.returnToJs(command.getUuid(), false, put(new JSONObject(), "content", getString(R.string.webjs_upload_failed)));
			return;
		}
		// Extension is the text after the last dot, or empty: a.tar.gz gives gz.
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
		NeedApplication.showDialog("", getString(R.string.webjs_uploading), this);
		UploadImgsOrVedioUtils.upLoadOneImg(new UploadImgParams(ext, file, (int) file.length(), name, "sys"), new UploadImgListener() {
			@Override
			public void onSuccess(List<String> ids) {
				NeedApplication.hideDialog();
				// Replies the server's file ids as a JSON array under "fileids".
				command.returnToJs(command.getUuid(), true, put(new JSONObject(), "fileids", new JSONArray(ids)));
			}

			@Override
			public void onFail() {
				NeedApplication.hideDialog();
				command.returnToJs(command.getUuid(), false, put(new JSONObject(), "content", getString(R.string.webjs_upload_failed)));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webjs_btn_back:
			goBack();
			break;
		case R.id.webjs_btn_close:
			finish();
			break;
		case R.id.webjs_btn_right:
			// Does nothing until case 16 has supplied at least one menu.
			if (rightMenus == null || rightMenus.isEmpty()) {
				break;
			}
			if (rightMenus.size() == 1) {
				// With one menu, the click goes straight to the page as a
				// right_navigation_click_listener event carrying that menu's action; with several,
				// the popup lets the user choose.
				rightCommand.returnToJsListen("right_navigation_click_listener", put(new JSONObject(), "action", rightMenus.get(0).getAction()));
			} else {
				new RightMenuPopwindow(this, rightMenus, rightCommand).showAsDropDown(btnRight);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by the back button and the hardware back key, in a fixed order. A page that took over
	 * back gets an action=back reply instead of navigating; otherwise WebView history is used;
	 * only then does the activity close.
	 */
	private void goBack() {
		if (keyBackCommand != null) {
			// 页面接管了返回键
			keyBackCommand.returnToJs(keyBackCommand.getUuid(), true, put(new JSONObject(), "action", "back"));
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every back press, so the default finish never runs without goBack's checks.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Hides a loading dialog a page may have left showing. The bridge is removed before the
		// WebView is destroyed.
		NeedApplication.hideDialog();
		webView.removeJavascriptInterface("ttjd");
		webView.destroy();
		// 不再回复已关闭页面的命令
		if (addPersonCommand != null && addPersonCommand.getWebView() == webView) {
			addPersonCommand = null;
		}
		if (createCallCommand != null && createCallCommand.getWebView() == webView) {
			createCallCommand = null;
		}
		super.onDestroy();
	}
}
