/*
 * Handles phone-and-password sign-in: login validates the fields, posts a USER_LOGIN request, and
 * on success stores credentials, the user, the companies and the active projects, then opens the
 * main tabs or the project-switch screen. A background thread then signs in to the chat service
 * through loginHX, whose callbacks close the progress dialog that login opened. The register and
 * forgot-password screens are started for a result, and onActivityResult copies any phone number
 * they return back into the phone field. The "flag" extra kept in from changes what the back key
 * and a first login from the guide screen do.
 */
package com.lanlevio.youneed.activity;

import com.lanlevio.youneed.main.GuidingActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.domain.User;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.framework.PMTabFrameWork;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.CompanyBean;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.model.UserInfo;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class MyLoginActivity extends BaseActivity {

	EditText loginTel;
	EditText loginPass;

	EditText regTel;
	EditText regPass;
	EditText regyanzheng;

	EditText regRName;
	EditText regRPass;

	EditText forTel;
	EditText forNewPass;

	private TextView titleTv;

	/**
	 * Holds the "flag" extra: "guide" lets a first login close the guide screen, and "logout"
	 * makes the back key exit the whole app.
	 */
	private String from = null;
	
	/**
	 * Used as the Context for toasts raised from mTagAliasCallback, outside the activity's own
	 * methods.
	 */
	private MyLoginActivity instance;
	
	/**
	 * Filled only by DBAsyncTask.onPostExecute with the projects stored in the local database.
	 */
	private List<Project> myproject_list;
	
	private Handler handler;
	
	private Set<String> tagSet = new LinkedHashSet<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.login);
		initViews();
	}

	private void initViews() {
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("登录");

		from = this.getIntent().getStringExtra("flag");

		loginTel = (EditText) findViewById(R.id.loginTel);
		loginPass = (EditText) findViewById(R.id.loginPass);
		
		// A phone number passed in by the caller is prefilled, with the cursor moved after its
		// last digit.
		String tel = getIntent().getStringExtra("tel");
		if (tel!=null&&!"".equals(tel)) {
			loginTel.setText(""+tel);
			loginTel.setSelection(loginTel.getText().length());
		}
		
		myproject_list = new ArrayList<Project>();
		
	}

	/**
	 * 返回注册页面
	 * 
	 * @param view
	 */
	public void showRegControl(View view) {
		if (YUtils.isFastDoubleClick()) {
			return;
		}
		MobclickAgent.onEvent(context,"login-4");

		Intent intent = new Intent(context, RegistActivity.class);
		startActivityForResult(intent, 0);
	}


	/**
	 * 忘记密码
	 * 
	 * @param view
	 */
	public void forgetPass(View view) {
		if (YUtils.isFastDoubleClick()) {
			return;
		}
		MobclickAgent.onEvent(context,"login-5");

		Intent intent = new Intent(context, ForgetPasswordActivity.class);
		intent.putExtra("from", "forget");
		// The length check uses the trimmed text, but the extra carries the field text as typed.
		if (loginTel.getText().toString().trim().length()==11) {
			intent.putExtra("tel", loginTel.getText().toString());
		}
		// Request code 1 marks the forgot-password screen; registration uses 0, and both return
		// through onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * 登录
	 * 
	 * @param view
	 */
	public void login(View view) {
		if (YUtils.isFastDoubleClick()) {
			return;
		}
		MobclickAgent.onEvent(context,"login-3");

		if (!CheckHasNet.isNetWorkOk(context)) {
			YUtils.showToast(context, "网络连接异常,请检查网络");
			return;
		}
		String uname = loginTel.getText().toString().trim();
		String pwd = loginPass.getText().toString().trim();
		if ("".equals(uname) || uname == null) {
			YUtils.showToast(context, "手机号码不能为空！");
			return;
		}

		if (pwd == null || "".equals(pwd)) {
			YUtils.showToast(context, "密码不能为空");
			return;
		}

		// Checks run in order and stop at the first failure, so an empty number is reported before
		// a missing password. Example: "1380013" with password "abc123" fails here on length 7.
		if (uname.length() != 11) {
			YUtils.showToast(context, "请输入正确的手机号码！");
			return;
		}

		if (pwd.length() < 6 || pwd.length() > 16) {
			YUtils.showToast(context, "用户名密码错误！");
			return;
		}

		// The dialog stays up on success because setLoading_auto(false) is set below; it is closed
		// later by the loginHX callbacks, or here on a failed result or request failure.
		NeedApplication.showDialog("温馨提示", "正在登录...", context);

		HttpCallBackSample httpCallBackSample = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.USER_LOGIN,
						new HttpCallResultBack() {

							@Override
							public void doResult(HttpResult result) {
								if (result.isSuccess()) {
									try {
										
										// 首次启动
										if (!MyPreferencesManager
												.getFistStartFlag(context)) {
											MyPreferencesManager
													.setFistStartFlag(context);
											if (GuidingActivity.instance!=null&&from!=null&&from.equals("guide")) {
												GuidingActivity.instance.finish();
											}
										}

										MyPreferencesManager
										.setUsername(
												context,
												loginTel.getText().toString()
														.trim());
										MyPreferencesManager.setPwd(context,
												loginPass.getText().toString()
														.trim());
										// 登录状态
										MyPreferencesManager.setLogined(context,
												true);

										// 获取个人信息
										JSONObject userObject = result.getResult()
												.getJSONObject("userinfo");
										final UserInfo user = JSON.parseObject(
												userObject.toString(),
												UserInfo.class);
										NeedApplication.getHolder()
												.updateLoginUserInfo(user);
										
										JSONArray comObject = result.getResult()
												.getJSONArray("companylist");
										List<CompanyBean> companyBeans = JSON.parseArray(
												comObject.toString(),
												CompanyBean.class);
										NeedApplication.db.replaceAll(companyBeans);

										JSONArray proObject = result.getResult()
												.getJSONArray("projectlist");
										List<Project> projects = new ArrayList<Project>();
										projects = JSON.parseArray(
												proObject.toString(),
												Project.class);
										//去除未激活的项目
										for (int i = projects.size() - 1; i >= 0; i--) {
											if (!projects.get(i).getIs_active()) {
												projects.remove(i);
											}
										}

										NeedApplication.db
												.replaceAll(projects);

										//环信登录
										new Thread(new Runnable() {
											@Override
											public void run() {
												loginHX(user);
											}
										}).start();
										
										// Picks the first project whose status is 0 as current.
										// For statuses [1, 0, 2], index 1 is chosen. The first
										// project is used only if the holder still has no project
										// afterwards.
										if (projects!=null&&projects.size()>0) {
											for (int i = 0; i < projects.size(); i++) {
												if (projects.get(i).getStatus()==0) {
													NeedApplication.getHolder().updateCurrentProject(projects.get(i));
													break;
												}
											}
											if (NeedApplication.getHolder().getProject()==null) {
												NeedApplication.getHolder().updateCurrentProject(projects.get(0));
											}
											startActivity(new Intent(context,
													PMTabFrameWork.class));
										}else {
											startActivity(new Intent(context,
													IndexSwitchActivity.class));
										}
										finish();
									} catch (JSONException e) {
										e.printStackTrace();
									} catch (DbException e) {
										e.printStackTrace();
									}
								} else {
									NeedApplication.hideDialog();
									NeedApplication.showMessage(result);
								}
							}

							@Override
							public void doFailure() {
								NeedApplication.hideDialog();
							}
						});
		// Sends the same trimmed phone and password that passed validation.
		httpCallBackSample.initParams("tel", loginTel.getText().toString()
				.trim(), "password", loginPass.getText().toString().trim());
		httpCallBackSample.setLoading_auto(false);
		httpCallBackSample.setIsShowToast(true);
		NeedApplication.post(httpCallBackSample);
	}

	

	/**
	 * Signs in to the chat service with the chat name and password from the login response.
	 * Success and error both close the login dialog and both go on to queryAllGroupHttp, so a chat
	 * failure does not block the rest of startup.
	 */
	private void loginHX(final UserInfo user) {
		EMChatManager.getInstance().login(
				String.valueOf(user.getHxusername()),
				user.getHxpassword(), new EMCallBack() {

					@Override
					public void onSuccess() {
								// The app-level chat username is set to the numeric uid as text,
								// and the password is read from the record found by that uid.
								int uid = NeedApplication.getHolder().getUser().getUid();
								NeedApplication.getInstance().setUserName(String.valueOf(uid));
								NeedApplication.getInstance().setPassword(NeedApplication.getUserInfoIdByUid(uid).getHxpassword());
								try {
									EMGroupManager.getInstance()
											.loadAllGroups();
									EMChatManager.getInstance()
											.loadAllConversations();
									// 处理好友和群组
									Map<String, User> userlist = new HashMap<String, User>();
									// 添加user"申请与通知"
									User newFriends = new User();
									newFriends.setUsername("item_new_friends");
									newFriends.setNick("申请与通知");
									newFriends.setHeader("");
									userlist.put("item_new_friends", newFriends);
									// 添加"群聊"
									User groupUser = new User();
									groupUser.setUsername("item_groups");
									groupUser.setNick("群聊");
									groupUser.setHeader("");
									userlist.put("item_groups",
											groupUser);
									NeedApplication.getInstance().setContactList(userlist);
									EMGroupManager.getInstance()
											.getGroupsFromServer();
								} catch (Exception e) {
									e.printStackTrace();
								}

								// 更新当前用户的nickname
								boolean updatenick = EMChatManager
										.getInstance().updateCurrentUserNick(
												NeedApplication.getHolder().getUser().getName());
								if (!updatenick) {
									Log.e("LoginActivity",
											"update current user nick fail");
								}
								NeedApplication.hideDialog();
								queryAllGroupHttp();

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, final String message) {
						NeedApplication.hideDialog();
						// The error callback may arrive off the main thread, so the toast and the
						// follow-up query are posted to the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								YUtils.showToast(getApplicationContext(),
										"环信登录失败: " + message);
								queryAllGroupHttp();
								Log.e("环信登录失败:", message);
							}
						});
					}
				});
	}
	
	
	/**
	 * Back finishes this screen and, when it was opened with "logout", also exits the app. All
	 * keys return false, so none is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("logout".equals(from)) {
				NeedApplication.getInstance().exit();
			}
			finish();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void setTagAndAlias(String Alias, Set<String> tags){
		JPushInterface.setAliasAndTags(getApplicationContext(), Alias, tags, mTagAliasCallback);
		Log.e("设置方法是否执行了", "执行了");
	}
	
	
	/**
	 * Reports the result of setAliasAndTags: code 0 shows a success toast, 6002 shows its own
	 * failure toast, and any other code is shown and logged.
	 */
	private final TagAliasCallback mTagAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			Log.e("fanhui fangfa", code+"");
			switch (code) {
			case 0:
				YUtils.showToast(instance, "设置tag和别名成功");
				break;

			case 6002:
				YUtils.showToast(instance, "设置tag和别名失败");
				break;
				
			default:
				YUtils.showToast(instance, "错误代码："+code);
				Log.e("设置tag和别名的错误代码", code+"");
				break;
			}
		}

	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * The branch is chosen by resultCode, not requestCode. A result of 0 reads the "regTel" extra,
	 * and any other result reads "forTel". An empty or missing number leaves the field unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == 0) {//注册
			if (data!=null) {
				String tel = data.getStringExtra("regTel");
				if (tel!=null&&!"".equals(tel)) {
					loginTel.setText(tel);
				}
			}
		}else {
			if (data!=null) {
				String tel = data.getStringExtra("forTel");
				if (tel!=null&&!"".equals(tel)) {
					loginTel.setText(tel);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Loads every stored Project ordered by create_time on a background thread and hands it to the
	 * UI thread.
	 */
	class DBAsyncTask extends AsyncTask<Void, Void, List<Project>> {

		@Override
		protected List<Project> doInBackground(Void... voids) {
			List<Project> dataList = null;
			try {

				dataList = NeedApplication.db
						.findAll(Selector.from(Project.class)
								.orderBy("create_time", true));

				if (dataList == null) {
					dataList = null;
				}

			} catch (DbException e) {
				e.printStackTrace();
			}
			return dataList;
		}

		@Override
		protected void onPostExecute(List<Project> result) {
			myproject_list.clear();
			if (result != null) {
				myproject_list.addAll(result);
				Log.e("我关注的项目",""+myproject_list.size()+"-"+
						NeedApplication.getHolder().getSpUid());
			}

		}
	}

}
