/*
 * Shows a company news page in a WebView, with a bottom bar for liking, favoriting, sharing,
 * reporting and commenting on the article shown. onCreate loads the URL from the intent extras,
 * syncs cookies and installs a JavaScript bridge and a WebViewClient. On each page start,
 * onPageStarted parses the URL path to decide whether it is an article, stores its newsID and
 * current_url, and calls getCommentsStatus, whose answer sets the isZan and isCollect flags that
 * later clicks read. Each network action builds RequestParams, wraps them in a callback from
 * HttpCallBackFactory that updates icons and flags, and posts it through NeedApplication. A
 * message with what 1 sent to the static handler refreshes the comment count and reloads the page.
 */
package com.lanlevio.youneed.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.ShowWebImageActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.popwindow.CommentPopupWindow;
import com.lanlevio.youneed.popwindow.PostSharePopupwindow;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressLint("SetJavaScriptEnabled")
public class CompanyNewsWebActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Assigned and configured in findView, so findView must run before anything in onCreate
	 * touches it.
	 */
	private WebView webNewsDetail = null;

	private RelativeLayout rlWebComments;
	private Button btnBack;
	private Button btnClose;
	private LinearLayout lilWebZan;
	private LinearLayout lilWebCollect;
	private LinearLayout lilWebShare;
	private LinearLayout lilWebTip;
	private LinearLayout lilWebComment;
	private LinearLayout llCompanyNewsWeb;

	private ImageView ivWebZan;
	private ImageView ivWebCollect;
	private ImageView ivWebTip;

	private TextView tvWriteComment;
	private TextView tvCommentsNum;
	private TextView tvCompanyWebTitle;

	/**
	 * Initial URL from the "url" extra; later pages reached by links are tracked by current_url
	 * instead.
	 */
	private String newsUrl;
	/**
	 * Last path segment of the most recent article URL, set in onPageStarted and sent as the id by
	 * every like, favorite, comment and report request.
	 */
	private String newsID;
	private String flag;
	/**
	 * Updated only when an article page starts, so until then sharing passes an empty string.
	 */
	private String current_url = "";
	/**
	 * Stack of page titles, pushed by onReceivedTitle and popped by the back button and back key
	 * to restore the previous title.
	 */
	private List<String> titles = new ArrayList<String>();
	/**
	 * Mirrors the server's like and favorite state for the current article: getCommentsStatus sets
	 * both, the success callbacks toggle them, and onClick reads them to choose between adding and
	 * removing.
	 */
	private boolean isZan;
	private boolean isCollect;

	@SuppressWarnings("unused")
	private PostSharePopupwindow shareWindow;
	private String shareTitle = "";

	/**
	 * Static, so it is replaced on each onCreate and always points at the most recently created
	 * instance's handler.
	 */
	public static Handler handler;

	private CompanyNewsWebActivity instance;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_company_news_web);

		// Created before findView, and handles only what == 1; any other message is ignored.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					getCommentNums(newsID);
					webNewsDetail.reload();
				}
			}
		};
		// Must come before the flag check below, which reads lilWebComment.
		findView();

		// The launching intent must carry extras, because getExtras() is dereferenced directly;
		// "flag" and "url" are read from them.
		flag = getIntent().getExtras().getString("flag");
		// The constant comes first, so a missing flag gives false instead of a
		// NullPointerException. onPageStarted later overrides this visibility for every page.
		if ("show".equals(flag)) {
			lilWebComment.setVisibility(View.VISIBLE);
		} else {
			lilWebComment.setVisibility(View.GONE);
		}

		newsUrl = getIntent().getExtras().getString("url");
		// May be null when the intent has no "title"; it is passed as is to the share popup.
		shareTitle = getIntent().getStringExtra("title");
		webNewsDetail.loadUrl(newsUrl);
		NeedApplication.synCookies(instance, newsUrl);
		// The name "imagelistner" must match window.imagelistner in the script injected by
		// addImageClickListner, or image taps reach nothing.
		webNewsDetail.addJavascriptInterface(new JavascriptInterfaceA(instance),
				"imagelistner");
		// 注册下载事件
		webNewsDetail.setDownloadListener(new MyWebViewDownLoadListener());
		// onReceivedTitle pushes every title it receives, so the titles stack grows with each page
		// and shrinks only on back navigation.
		WebChromeClient mWebChromeClient = new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titles.add(title);
				tvCompanyWebTitle.setText(title);
			}

		};
		webNewsDetail.setWebChromeClient(mWebChromeClient);
		webNewsDetail.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links outside the app's host are handed to the system with ACTION_VIEW; if no
				// activity can take them, the exception is caught and printed. Both branches
				// return true, so the WebView never navigates on its own and app-host links are
				// loaded explicitly.
				if (!CommonWebViewActivity.isAppHost(url)) {// 非本应用服务器的链接交给系统打开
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
				Log.e("web_url", url + "");
				// replaceAll treats Convert.hosturl as a regular expression. After the host is
				// removed, a path such as "/x/y/z/42" splits into ["", "x", "y", "z", "42"], five
				// parts because the leading empty string is kept, so it counts as an article and
				// newsID becomes "42".
				String[] tags = url.replaceAll(Convert.hosturl, "").split("/");
				if (tags.length == 5) {
					// Icons and the count label are reset before the status request, so a previous
					// article's state does not stay shown until getCommentsStatus answers.
					ivWebZan.setBackgroundResource(R.drawable.btn_dianzan);
					ivWebCollect.setBackgroundResource(R.drawable.btn_favor);
					tvCommentsNum.setVisibility(View.GONE);
					lilWebComment.setVisibility(View.VISIBLE);
					newsID = tags[tags.length - 1];
					current_url = url;
					getCommentsStatus();
				} else {
					// Non-article pages hide the comment bar whatever the "flag" extra said.
					lilWebComment.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after each page finishes, so the img elements exist when the click handlers
				// are attached.
				addImageClickListner();// 待网页加载完全后设置图片点击的监听方法
			}

		});
	}

	/**
	 * Hands every WebView download to the system as an ACTION_VIEW intent for the download URL.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/**
	 * Enables JavaScript and DOM storage that the article pages and injected scripts need, sets
	 * zoom and wide-viewport fitting, then binds the views and registers this activity as click
	 * listener for the toolbar and bottom bar.
	 */
	private void findView() {
		webNewsDetail = (WebView) findViewById(R.id.web_news_detail);
		WebSettings settings = webNewsDetail.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		// 设置需要嵌入的H5网页是否支持缩放
		settings.setSupportZoom(true);
		// 设置需要嵌入的H5网页是否显示放大缩小按钮
		settings.setBuiltInZoomControls(true);
		// 设置需要嵌入的H5网页是否隐藏缩放按钮
		settings.setDisplayZoomControls(false);
		// 设置父容器需要嵌入的H5网页的内容宽度自适应屏幕大小
		settings.setUseWideViewPort(true);
		// 设置需要嵌入的H5网页的内容缩小到适合WebView控件的宽度
		settings.setLoadWithOverviewMode(true);

		tvWriteComment = (TextView) findViewById(R.id.tv_zan_web_write_comment);
		tvWriteComment.setOnClickListener(this);
		tvCommentsNum = (TextView) findViewById(R.id.tv_zan_web_comments_num);
		tvCompanyWebTitle = (TextView) findViewById(R.id.tv_company_web_title);

		btnBack = (Button) findViewById(R.id.btn_zan_web_back);
		btnBack.setOnClickListener(this);
		btnClose = (Button) findViewById(R.id.btn_zan_web_close);
		btnClose.setOnClickListener(this);

		lilWebZan = (LinearLayout) findViewById(R.id.ll_zan_web_zan);
		lilWebZan.setOnClickListener(this);
		lilWebCollect = (LinearLayout) findViewById(R.id.ll_zan_web_collect);
		lilWebCollect.setOnClickListener(this);
		lilWebShare = (LinearLayout) findViewById(R.id.ll_zan_web_share);
		lilWebShare.setOnClickListener(this);
		lilWebTip = (LinearLayout) findViewById(R.id.ll_zan_web_tip);
		lilWebTip.setOnClickListener(this);

		ivWebZan = (ImageView) findViewById(R.id.iv_zan_web_zan);
		ivWebCollect = (ImageView) findViewById(R.id.iv_zan_web_collect);
		ivWebTip = (ImageView) findViewById(R.id.iv_zan_web_tip);

		rlWebComments = (RelativeLayout) findViewById(R.id.rl_zan_web_comments);
		rlWebComments.setOnClickListener(this);

		lilWebComment = (LinearLayout) findViewById(R.id.lil_web_comment);
		llCompanyNewsWeb = (LinearLayout) findViewById(R.id.ll_company_news_web);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 界面操作
		case R.id.btn_zan_web_back:
			// Same logic as onKeyDown: go back one page and pop its title. With titles [A, B], B
			// is removed and A is shown; if only one title was left the stack empties and the text
			// stays unchanged.
			if (webNewsDetail.canGoBack()) {

				webNewsDetail.goBack();
				if (titles.size() >= 1) {
					titles.remove(titles.size() - 1);
					if (titles.size() >= 1) {
						tvCompanyWebTitle.setText(titles.get(titles.size() - 1));
					}
				}
			} else {
				finish();
			}
			break;
		case R.id.btn_zan_web_close:
			finish();
			break;
		case R.id.tv_zan_web_write_comment:// 写评论
			// Tester accounts get a login prompt here and in the like, favorite, share and report
			// branches.
			if (NeedApplication.getHolder().getUser().isTester()) {
				YUtils.showToast(instance, "您还未登录账号，请先登录账号再进行操作，谢谢！");
			} else {
				CommentPopupWindow commentPopupWindow = new CommentPopupWindow(
						this, newsID, "company");
				commentPopupWindow.setFocusable(true);
				// PopupWindow keeps a single soft input mode, so the second call replaces the
				// first and the popup ends with SOFT_INPUT_ADJUST_RESIZE.
				commentPopupWindow
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
				commentPopupWindow
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// 软键盘不会挡着popupwindow填写框
				commentPopupWindow.showAtLocation(tvWriteComment,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;

		// 功能操作
		case R.id.ll_zan_web_zan:
			if (NeedApplication.getHolder().getUser().isTester()) {
				YUtils.showToast(instance, "您还未登录账号，请先登录账号再进行操作，谢谢！");
			} else {
				// isZan comes from getCommentsStatus or the last successful like or unlike, and
				// picks which request is sent.
				if (isZan) {
					// 取消自己的赞操作
					cancelZan(newsID);
				} else {
					// 为该文章赞操作
					zanNews(newsID);
				}
			}
			break;
		case R.id.rl_zan_web_comments:// 查看全部评论
			// Scrolls to the first element named replay_list; if the page has none, the script
			// fails inside the page and nothing moves.
			webNewsDetail
					.loadUrl("javascript:document.getElementsByName('replay_list')[0].scrollIntoView()");
			// 滚动到第一个评论列表元素
			break;
		case R.id.ll_zan_web_collect:
			if (NeedApplication.getHolder().getUser().isTester()) {
				YUtils.showToast(instance, "您还未登录账号，请先登录账号再进行操作，谢谢！");
			} else {
				if (isCollect) {
					collectCancelCompanyNews();
				} else {
					collectCompanyNews();
				}
			}
			break;
		case R.id.ll_zan_web_share:
			if (NeedApplication.getHolder().getUser().isTester()) {
				YUtils.showToast(instance, "您还未登录账号，请先登录账号再进行操作，谢谢！");
			} else {
				// The debounce stops a double tap from opening two share popups; an analytics
				// event is logged before the popup is shown with current_url and shareTitle.
				if (!YUtils.isFastDoubleClick()) {
					MobclickAgent.onEvent(instance, "tuijianhy-1");
					shareWindow = new PostSharePopupwindow(this, "url",
							current_url, shareTitle);
					shareWindow.showAtLocation(llCompanyNewsWeb,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;
		case R.id.ll_zan_web_tip:
			// Here the debounce check runs before the tester check, the reverse order of the share
			// branch.
			if (!YUtils.isFastDoubleClick()) {
				if (NeedApplication.getHolder().getUser().isTester()) {
					YUtils.showToast(instance, "您还未登录账号，请先登录账号再进行操作，谢谢！");
				} else {
					tipNews();
				}
			}
			break;
		default:
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always consumes the back key, either stepping back in WebView history with the title
		// stack or finishing the activity; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webNewsDetail.canGoBack()) {
				webNewsDetail.goBack();
				if (titles.size() >= 1) {
					titles.remove(titles.size() - 1);
					if (titles.size() >= 1) {
						tvCompanyWebTitle.setText(titles.get(titles.size() - 1));
					}
				}
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends the id and the company id, made a string by appending "", as DELETE_DING_NEWS_BY_ID.
	 * On success the icon and isZan are reset; server errors go to NeedApplication.failureResult,
	 * and a network failure leaves the UI unchanged.
	 */
	private void cancelZan(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("company_id",
				NeedApplication.getHolder().getSpCid() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.DELETE_DING_NEWS_BY_ID, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							ivWebZan.setBackgroundResource(R.drawable.btn_dianzan);
							YUtils.showToast(instance, "成功取消赞");
							isZan = false;
						} else {
							NeedApplication.failureResult(result);
						}
					}

					@Override
					public void doFailure() {

					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Uses the newsID field rather than a parameter; on success it shows the favorited icon and
	 * sets isCollect so the next click sends the cancel request.
	 */
	private void collectCompanyNews() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", newsID);
		params.addBodyParameter("company_id",
				NeedApplication.getHolder().getSpCid() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.FAVORITE_NEWS_BY_ID, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							ivWebCollect
									.setBackgroundResource(R.drawable.btn_favored_on);
							isCollect = true;
							YUtils.showLToast(instance, "收藏成功");

						} else {
							NeedApplication.failureResult(result);
						}
					}

					@Override
					public void doFailure() {

					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Reverse of collectCompanyNews: on success it restores the plain favorite icon and clears
	 * isCollect.
	 */
	private void collectCancelCompanyNews() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", newsID);
		params.addBodyParameter("company_id",
				NeedApplication.getHolder().getSpCid() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.DELETE_FAVORITE_NEWS_BY_ID, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							ivWebCollect
									.setBackgroundResource(R.drawable.btn_favor);
							isCollect = false;
							YUtils.showLToast(instance, "取消收藏");
						} else {
							NeedApplication.failureResult(result);
						}
					}

					@Override
					public void doFailure() {

					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Asks QUERY_NEWS_FAVORITE_ZAN for the current article's comment count and like and favorite
	 * state.
	 */
	private void getCommentsStatus() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", newsID);
		params.addBodyParameter("company_id",
				NeedApplication.getHolder().getSpCid() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUERY_NEWS_FAVORITE_ZAN, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// optInt and optBoolean give 0 and false for missing keys. A count of
							// 0 hides the label, and 7 shows "7".
							int count = result.getResult().optInt("count");
							isZan = result.getResult().optBoolean("zan");
							isCollect = result.getResult().optBoolean(
									"favorite");
							if (count > 0) {
								tvCommentsNum.setVisibility(View.VISIBLE);
								tvCommentsNum.setText("" + count);
							} else {
								tvCommentsNum.setVisibility(View.GONE);
							}
							// Only the "on" icons are set here; the "off" icons rely on the reset
							// done in onPageStarted before this request. A failed result or
							// request changes nothing.
							if (isZan) {
								ivWebZan.setBackgroundResource(R.drawable.btn_yizan);
							}
							if (isCollect) {
								ivWebCollect
										.setBackgroundResource(R.drawable.btn_favored_on);
							}
						}
					}

					@Override
					public void doFailure() {
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Unlike the other actions, both a server error and a network failure show the same retry
	 * toast instead of calling failureResult.
	 */
	private void zanNews(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("company_id",
				NeedApplication.getHolder().getSpCid() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.DING_NEWS_BY_ID, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							ivWebZan.setBackgroundResource(R.drawable.btn_yizan);
							isZan = true;
							YUtils.showLToast(instance, "点赞成功");
						} else {
							YUtils.showLToast(instance, "点赞失败，请稍后重试");
						}
					}

					@Override
					public void doFailure() {
						YUtils.showLToast(instance, "点赞失败，请稍后重试");
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Called from the handler before a reload; it shows the refreshed comment count.
	 */
	private void getCommentNums(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("company_id",
				NeedApplication.getHolder().getSpCid() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.COUNT_REPLAY_BY_NEWS_ID, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							try {
								// getString throws JSONException if "count" is absent; it is
								// caught and printed, and the label keeps its old value.
								String count = result.getResult().getString(
										"count");
								tvCommentsNum.setText(count);
								tvCommentsNum.setVisibility(View.VISIBLE);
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
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * 举报新闻
	 */
	private void tipNews() {
		// Reports the current article by news_id, with is_sys and type both sent as "0".
		RequestParams params = new RequestParams();
		params.addBodyParameter("news_id", newsID);
		params.addBodyParameter("is_sys", "0");
		params.addBodyParameter("type", "0");

		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.REPORT_NEWS, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// On success the report button is disabled, so it cannot be sent again
							// from this screen, and its icon changes.
							lilWebTip.setEnabled(false);
							ivWebTip.setImageBitmap(BitmapFactory
									.decodeResource(getResources(),
											R.drawable.ic_tiped));
						} else {
							NeedApplication.failureResult(result);
						}
						// The server's message is shown whether the report succeeded or not.
						YUtils.showLToast(instance, result.getMessage());
					}

					@Override
					public void doFailure() {
						YUtils.showLToast(instance, "您的举报请求失败,请稍后重试");
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	// 注入js函数监听
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
		webNewsDetail
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\"); "
						+ "for(var i=0;i<objs.length;i++)  " + "{"
						+ "    objs[i].onclick=function()" + "      {"
						+ "          window.imagelistner.openImage(this.src);"
						+ "      }" + "  }" + "})()");
	}

	// js通信接口
	public class JavascriptInterfaceA {

		/**
		 * The activity passed in onCreate, used to start the image viewer without a new-task flag.
		 */
		private Context mContext;

		public JavascriptInterfaceA(Context context) {
			mContext = context;
		}

		@JavascriptInterface
		public void openImage(String img) {
			System.out.println(img);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.setClass(mContext, ShowWebImageActivity.class);
			mContext.startActivity(intent);
		}
	}
}
