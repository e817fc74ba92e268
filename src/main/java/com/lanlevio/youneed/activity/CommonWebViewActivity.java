/*
 * Hosts a WebView screen whose start page comes from the launching Intent's "url" extra, or from a
 * fixed server path picked by its "type" extra. For type "system_news", each page start whose path
 * has four segments is treated as a news article. That page gets like, favourite, comment, share
 * and report controls, and their state is loaded from the server by newsID. Two JavaScript bridges
 * are added: "needApi" for every page, and "imagelistner" once a news page has been seen. The
 * title bar follows a stack of received page titles that is popped as the user goes back.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.view.ShowWebImageActivity;
import com.view.contact.CharacterParser;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory.TYPE;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.popwindow.CommentPopupWindow;
import com.lanlevio.youneed.popwindow.PostSharePopupwindow;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分web
 * */
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static so that other code can reach it; sending what == 1 refreshes the comment count and
	 * asks the page's own scripts to reload and scroll to the replies.
	 */
	public  static Handler handler = null;
	private WebView webView;
	private Button exitBtn;
	private Button closeBtn;
	private TextView tvWriteComment, tvCommentsNum;
	private LinearLayout zanLL, collectLl, lilWebComment, shareLL, tipLL;// 赞评论转发
	private ImageView collectIV, zanIV, tipIV;
	private TextView message_title;
	private RelativeLayout commentsRL;
	/**
	 * Starting URL. It is filled from the Intent and may be replaced by the type branch in
	 * onCreate before the first load.
	 */
	private String url;
	private String type = "";
	/**
	 * Last path segment of the current news page. It is reset to "" on every page start of a
	 * system_news screen and is sent as the id in every news request.
	 */
	private String newsID = "";
	private String commentNum ="";
	/**
	 * Current like and favourite state from the server. onClick reads these to choose between
	 * adding and cancelling.
	 */
	private Boolean isZan = false;
	private Boolean isCollect = false;
	/**
	 * URL of the last recognised news page, passed to the share popup.
	 */
	private String current_url = "";
	private BaseActivity instance;
	private CharacterParser characterParser;
	private Uri[] contactUris = { ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_URI };
	private String oneTitle = "";
	/**
	 * Stack of titles, one pushed per onReceivedTitle and one popped per back step, so the title
	 * bar can show the previous page's title.
	 */
	private List<String> titles = null;// 标题集合（用于判断等）
	private String shareTitle = "";
	// 帮助小娜
	private JSONArray array = new JSONArray();
	/**
	 * Becomes true on the first news page and is never cleared in this class. Later pages
	 * therefore still get the image bridge and click script.
	 */
	private boolean isNews = false;
	public static final String SYSTEM_NEWS = "system_news";
	/**
	 * Report flag sent as is_sys. Only the value "1" is ever assigned here.
	 */
	private String isSystem = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// The layout must be set before the handler and initView, because both touch views found
		// in it.
		setContentView(R.layout.common_webview);
		handler = new Handler(){
			
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 1)
				{
					getCommentNums(newsID);
					webView.loadUrl("javascript:reload_replay()");
					webView.loadUrl("javascript:scroll_to_replay()");
				}
			}
		};
		// initView also reads the "type" extra, so type may be null here when the Intent lacks it;
		// the later checks guard for that.
		initView();
		if (getIntent().hasExtra("url")) {
			url = getIntent().getStringExtra("url");
			// Cookies are synced only for URLs on the app's own host, and never for the "banners"
			// type.
			if(!"banners".equals(this.getIntent().getStringExtra("type")) && isAppHost(url)){
				NeedApplication.synCookies(instance, url);
			}
			if (getIntent().hasExtra("type")) {
				type = getIntent().getStringExtra("type");
			}
			if (getIntent().hasExtra("title")) {
				shareTitle = getIntent().getStringExtra("title");
			}
		}
		// Remaps url by type. Example: type "jf" ignores any passed URL and loads hosturl +
		// "jifen_role". Types "file_group", "guanwang" and "help" also relabel the back button,
		// and "system_news" keeps the passed URL.
		if (!"".equals(type) && type != null) {
			if (type.equals("system_news")) {// 新闻
				isSystem = "1";// 标记为系统消息
			} else if (type.equals("jf")) {// 积分规则
				url = Convert.hosturl + "jifen_role";
			} else if (type.equals("forgetPass")) {// 忘记密码
				url = Convert.hosturl + "forget_password";
			} else if (type.equals("help")) {// 帮助
				url = Convert.hosturl + "help";
				exitBtn.setText("我");
			} else if (type.equals("needAssistor")) {// 带参数的url即帮助小娜
				url = this.getIntent().getStringExtra("url");
			} else if (type.equals("changePsd")) {// 忘记密码
				url = Convert.hosturl + "forget_password";
			} else if (type.equals("read")) {// 阅读协议
				url = Convert.hosturl + "zhi_fu_xie_yi";
			} else if (type.equals("zhanghuxinxi")) {
				// Both project branches read the project held by the application, so a project
				// must already be selected before these types are opened.
				url = Convert.hosturl + "project_detail?project_id=" + NeedApplication.getHolder().getProject().getId();
			} else if (type.equals("chongzhi")) {
				url = Convert.hosturl + "phone_pay?project_id=" + NeedApplication.getHolder().getProject().getId();
				NeedApplication.synCookies(instance, url);
			}else if(type.equals("file_group")){
				exitBtn.setText("应用");
			}else if(type.equals("guanwang")){
				exitBtn.setText("官网");
			}
		}
		/****设置标题*****/
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				oneTitle = title;
				message_title.setText(title);
				titles.add(oneTitle);
			}
		};
		webView.setWebChromeClient(wvcc);
		/******************/
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// html加载完成之后，添加监听图片的点击js函数
				super.onPageFinished(view, url);
				// The click script needs the page DOM, so it runs only after the page finishes and
				// only on news pages.
				if (isNews) {// 说明已加载为新闻，添加点击事件
					addImageClickListner();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links to other hosts go to any activity that handles ACTION_VIEW. A launch
				// failure, such as no handler, is only logged. Returning true in both branches
				// stops the WebView's own navigation, and app links are loaded explicitly instead.
				if (!isAppHost(url)) {// 非本应用服务器的链接交给系统打开
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// 新闻
				if (type != null) {
					if (type.equals(SYSTEM_NEWS)) {
						newsID = "";
						String get_news_id = url.replaceAll(Convert.hosturl, "");
						String[] tags = get_news_id.split("/");
						int length = tags.length;
						if (length == 4) { // 说明页面为新闻页，进行新闻赞、收藏、评论的显示
							// Icons and the comment badge are reset to the default state before
							// the async status request, which only switches them on when the
							// server reports them set.
							zanIV.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.btn_dianzan));
							collectIV.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.btn_favor));
							isNews = true;
							commentNum = "0";
							tvCommentsNum.setVisibility(View.GONE);
							lilWebComment.setVisibility(View.VISIBLE);
							current_url = url;
							newsID = tags[tags.length - 1];// 获取当前文章ID
							getNewsStatus(newsID);// 获取新闻的赞，评论，收藏等状态
						}else {
							lilWebComment.setVisibility(View.GONE);
						}
					}
				}
				if (isNews) {// 当isNews被置成true时，说明为新闻界面，需要添加点击事件监听
					// Registered on each page start once isNews is true, so the bridge exists
					// before onPageFinished injects the script that calls it.
					webView.addJavascriptInterface(new JavascriptInterfaceA(instance), "imagelistner");
				}
			}
		});
		WebSettings settings = webView.getSettings();
		// JavaScript must be enabled for both bridges and for the javascript: URLs this class
		// loads.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		//允许访问内容提供者
		settings.setAllowContentAccess(true);
		settings.setAllowContentAccess(true);
		// 打开本地缓存提供JS调用
		settings.setAppCacheEnabled(true);
		// 设置可以访问文件
		settings.setAllowFileAccess(true);
		// 开启数据库存储
		settings.setDatabaseEnabled(true);
		//允许webview放大、缩小
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		//是否大屏显示
		settings.setUseWideViewPort(true);
		//自适应屏幕
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		//最大缓存8M
		settings.setAppCacheMaxSize(8L * 1024 * 1024);
		//获取缓存路径  
	    String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath(); 
	    // 设置缓存路径  
	    settings.setAppCachePath(cacheDirPath);  
	    settings.setAllowContentAccess(true); 
	    // 开启缓存功能  
	    settings.setAppCacheEnabled(true);  
	    //当网络状态不ok设置为只使用缓存
	    if(!CheckHasNet.isNetWorkOk(context)){
	    	settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
	    }else{//如果网络ok，就缓存最新资源
	    	settings.setCacheMode(WebSettings.LOAD_DEFAULT);
	    }
		webView.addJavascriptInterface(new NeedApi(), "needApi");
		// The first load starts only after the clients, settings and the needApi bridge are in
		// place, so the first page sees them.
		webView.loadUrl(url);
	}

	/**判断url是否属于本应用服务器**/
	static boolean isAppHost(String target) {
		// Null input or an unset server URL counts as foreign. A URL with no host, such as a
		// relative path, also returns false. Hosts are compared case-insensitively, ignoring
		// scheme and port.
		if (target == null || Convert.hosturl == null) {
			return false;
		}
		String host = Uri.parse(target).getHost();
		String appHost = Uri.parse(Convert.hosturl).getHost();
		return host != null && appHost != null && host.equalsIgnoreCase(appHost);
	}

	/**初始化view**/
	private void initView() {
		message_title = (TextView) findViewById(R.id.message_title);
		// shareTitle is still "" at this point because onCreate reads the "title" extra after
		// initView, so the title starts empty until a page title arrives.
		message_title.setText(shareTitle);
		webView = (WebView) findViewById(R.id.wbJiFen);
		type = getIntent().getStringExtra("type");
		exitBtn = (Button) findViewById(R.id.btn_jifen_web_back);
		exitBtn.setOnClickListener(this);
		closeBtn = (Button) findViewById(R.id.btn_jifen_close);
		closeBtn.setOnClickListener(this);
		tvWriteComment = (TextView) findViewById(R.id.tv_jifen_web_write_comment);
		tvWriteComment.setOnClickListener(this);
		tvCommentsNum = (TextView) findViewById(R.id.tv_jifen_web_comments_num);
		zanLL = (LinearLayout) findViewById(R.id.web_zan_ll);
		zanLL.setOnClickListener(this);
		commentsRL = (RelativeLayout) findViewById(R.id.web_comments_rl);
		commentsRL.setOnClickListener(this);
		collectLl = (LinearLayout) findViewById(R.id.web_collect_ll);
		collectLl.setOnClickListener(this);
		shareLL = (LinearLayout) findViewById(R.id.web_share_ll);
		shareLL.setOnClickListener(this);
		tipLL = (LinearLayout) findViewById(R.id.web_tip_ll);
		tipLL.setOnClickListener(this);
		lilWebComment = (LinearLayout) findViewById(R.id.lil_jifenweb_comment);
		collectIV = (ImageView) findViewById(R.id.wev_collect_iv);
		zanIV = (ImageView) findViewById(R.id.web_zan_iv);
		tipIV = (ImageView) findViewById(R.id.tip_iv);
		// Created here, before any page loads, so onReceivedTitle can always push into it.
		titles = new ArrayList<String>();
	}

	/**
	 * 系统返回键
	 * **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back navigates inside the WebView while history exists and pops the title stack.
		// Example: stack [A, B] becomes [A] and the title shows A. With no history the activity
		// finishes. The back key is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果返回键
			if (webView.canGoBack()) { // 如果webview可以后退
				webView.goBack();
				if (titles.size() >= 1) {
					titles.remove(titles.size() - 1);// 去除集合中的当前页面的标题
					if (titles.size() >= 1) {// 判断是否还有标题
						message_title.setText(titles.get(titles.size() - 1));// 设置上个页面的标题
					}
				}
			} else {// 退出
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Mirrors the back-key handling in onKeyDown, so both back paths keep the title stack in
		// step.
		case R.id.btn_jifen_web_back:
			if (webView.canGoBack()) { // 如果webview可以后退
				webView.goBack();
				if (titles.size() >= 1) {
					titles.remove(titles.size() - 1);// 去除集合中的当前页面的标题
					if (titles.size() >= 1) {// 判断是否还有标题
						message_title.setText(titles.get(titles.size() - 1));// 设置上个页面的标题
					}
				}
			} else {// 退出
				finish();
			}
			break;
		case R.id.btn_jifen_close:
			finish();
			break;
		case R.id.tv_jifen_web_write_comment:
			// Tester accounts are blocked from writing comments, liking, favouriting, sharing and
			// reporting. They get a toast and the click ends with no request.
			boolean isTest = NeedApplication.getHolder().getUser().isTester();
			if (isTest) {
				YUtils.showToast(instance, "您还未登录账号，请先登录账号再进行操作，谢谢！");
				return;
			}
			// The popup is bound to the current newsID with the "system" kind. It is given focus
			// and resize mode so the soft keyboard can appear and push the layout up.
			CommentPopupWindow cm = new CommentPopupWindow(this, newsID, "system");
			cm.setFocusable(true);
			cm.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			cm.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			cm.showAtLocation(tvWriteComment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.web_zan_ll:
			boolean isTest1 = NeedApplication.getHolder().getUser().isTester();
			if (isTest1) {
				YUtils.showToast(instance, "您还未登录账号，请先登录账号再进行操作，谢谢！");
				return;
			}
			// Sends the opposite of the cached state, and the state flips only when the server
			// confirms. A fast second tap before the reply may therefore send the same request
			// twice.
			if (isZan) {// 已赞
				cancelZanNews(newsID);
			} else {
				zanNews(newsID);
			}
			break;
		case R.id.web_comments_rl:// 评论下拉
			webView.loadUrl("javascript:scroll_to_replay()");// 滚动到回复
			break;
		case R.id.web_collect_ll:
			boolean isTest2 = NeedApplication.getHolder().getUser().isTester();
			if (isTest2) {
				YUtils.showToast(instance, "您还未登录账号，请先登录账号再进行操作，谢谢！");
				return;
			}
			if (isCollect) {// 已收藏
				cancelCollectNews(newsID);
			} else {
				collectNews(newsID);
			}
			break;
		case R.id.web_share_ll:// 分享
			// Share and report ignore taps that YUtils treats as a fast double click, so only one
			// popup or request goes out.
			if (YUtils.isFastDoubleClick() == false) {
				boolean isTest3 = NeedApplication.getHolder().getUser().isTester();
				if (isTest3) {
					YUtils.showToast(instance, "您还未登录账号，请先登录账号再进行操作，谢谢！");
					return;
				}
				PostSharePopupwindow spw = new PostSharePopupwindow(CommonWebViewActivity.this, "url", current_url, shareTitle);
				spw.showAtLocation(shareLL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.web_tip_ll:// 举报
			if (YUtils.isFastDoubleClick() == false) {
				boolean isTest4 = NeedApplication.getHolder().getUser().isTester();
				if (isTest4) {
					YUtils.showToast(instance, "您还未登录账号，请先登录账号再进行操作，谢谢！");
					return;
				}
				tipNews();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears type on the activity's instance so later checks against it see no news mode.
		type = "";
	}

	/**
	 * 获取新闻的赞，评论，收藏状态
	 * **/
	private void getNewsStatus(String id) {
		// company_id is always sent empty. The same body shape (id, company_id) is used by the
		// status, like, favourite and count requests below.
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("company_id", "");
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(TYPE.QUERY_SYSTEM_NEWS_FAVORITE_ZAN, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					try {
						JSONObject jsonObject = result.getResult();
						// getBoolean and getString throw if a key is missing. Then the
						// JSONException is only logged, and any fields already assigned keep their
						// new values.
						isZan = jsonObject.getBoolean("zan");
						isCollect = jsonObject.getBoolean("favorite");
						commentNum = jsonObject.getString("count");
						if (isZan) {// 已赞
							zanIV.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_yizan));
						}
						if ( isCollect ) {// 已收藏
							collectIV.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_favored_on));
						}
						// A count of "0" or "" hides the badge; any other string is shown as is.
						if("0".equals(commentNum) || "".equals(commentNum)){
							tvCommentsNum.setVisibility(View.GONE);
						}else{
							tvCommentsNum.setVisibility(View.VISIBLE);
							tvCommentsNum.setText(commentNum);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					NeedApplication.failureResult(result);
				}
			}
			@Override
			public void doFailure() {
			}
			
		});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

	/***
	 * 赞新闻
	 * **/
	private void zanNews(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("company_id", "");
		// On success the icon and isZan switch to liked. Server errors go to the shared failure
		// handler, and transport failures show a retry toast.
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(TYPE.DING_SYSTEM_NEWS_BY_ID, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					zanIV.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_yizan));
					isZan = true;
					YUtils.showLToast(CommonWebViewActivity.this, "点赞成功");
				} else {
					NeedApplication.failureResult(result);
				}
			}
			
			@Override
			public void doFailure() {
				YUtils.showLToast(CommonWebViewActivity.this, "点赞失败，请稍后重试");
			}
		});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

	/***
	 * 取消赞新闻
	 * **/
	private void cancelZanNews(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("company_id", "");
		// Reverses zanNews. Transport failures are silent here because doFailure is empty.
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(TYPE.DELETE_DING_SYSTEM_NEWS_BY_ID, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					zanIV.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_dianzan));
					isZan = false;
					YUtils.showLToast(CommonWebViewActivity.this, "点赞取消");
				} else {
					NeedApplication.failureResult(result);
				}
			}

			@Override
			public void doFailure() {

			}
		});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

	/**
	 * 收藏新闻
	 * **/
	private void collectNews(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("company_id", "");
		// On success the icon and isCollect switch to favourited, so the next tap cancels.
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(TYPE.FAVORITE_SYSTEM_NEWS_BY_ID, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					collectIV.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_favored_on));
					isCollect = true;
					YUtils.showLToast(CommonWebViewActivity.this, "收藏成功");
				} else {
					NeedApplication.failureResult(result);
				}
			}
			
			@Override
			public void doFailure() {
				YUtils.showLToast(CommonWebViewActivity.this, "收藏失败，请稍后重试");
			}
		});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

	/***
	 * 取消新闻收藏
	 * **/
	private void cancelCollectNews(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("company_id", "");
		// Undoes collectNews, switching back to the plain favourite icon and clearing isCollect.
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(TYPE.DELETE_FAVORITE_SYSTEM_NEWS_BY_ID, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					collectIV.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_favor));
					isCollect = false;
					YUtils.showLToast(CommonWebViewActivity.this, "取消收藏");
				} else {
					NeedApplication.failureResult(result);
				}
			}
			
			@Override
			public void doFailure() {
				YUtils.showLToast(CommonWebViewActivity.this, "操作失败，请稍后重试");
			}
		});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

	/***
	 * 获取评论数量
	 * **/
	private void getCommentNums(String id) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("company_id", "");
		// Called from the handler after a comment is posted. Unlike getNewsStatus, it shows the
		// badge even when the count is "0" and scrolls the page to the replies again.
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(TYPE.COUNT_REPLAY_BY_SYSTEM_NEWS_ID, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					try {
						JSONObject jsonObject = result.getResult();
						commentNum = jsonObject.getString("count");
						tvCommentsNum.setText(commentNum);
						tvCommentsNum.setVisibility(View.VISIBLE);
						webView.loadUrl("javascript:scroll_to_replay()");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					NeedApplication.failureResult(result);
				}
			}
			
			@Override
			public void doFailure() {
				
			}
		});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

	// js通信接口
	public class JavascriptInterfaceA {

		private Context context;

		public JavascriptInterfaceA(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String img) {
			System.out.println(img);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Bridge exposed as "needApi" on every page. getContacts returns the JSON text of array, which
	 * is "[]" while the array is empty.
	 */
	class NeedApi {
		@JavascriptInterface
		public String getContacts() {
			return array != null ? array.toString() : null;
		}
	}

	/**给html添加图片的点击函数，以便点击图片时展示该图片**/
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
		webView.loadUrl("javascript:" + "$('article img').click(function(){" + "    var img = $(this);" + "    var url = img.attr('src');" + "    window.imagelistner.openImage(url);" + "});");
	}
	
	/**举报新闻**/
	private void tipNews() {
		RequestParams params = new RequestParams();
		// Reports the current newsID with the is_sys flag and a fixed type of "0".
		params.addBodyParameter("news_id", newsID);
		params.addBodyParameter("is_sys", isSystem);
		params.addBodyParameter("type", "0");
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(TYPE.REPORT_NEWS, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					// After a successful report the control is disabled and shows the reported
					// icon, so it cannot be sent again on this screen.
					tipLL.setEnabled(false);
					tipIV.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_tiped));
				} else {
					NeedApplication.failureResult(result);
				}
				// The server message is shown whether or not the report succeeded, after the
				// shared failure handling on errors.
				YUtils.showLToast(instance, result.getMessage());
			}
			
			@Override
			public void doFailure() {
				
			}
		});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

}
