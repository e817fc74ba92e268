/*
 * Shows the splash layout fading in from 0.3 to full opacity over 1.5 seconds, and only when the
 * fade ends decides where the user goes. checkUserInfo picks one of four outcomes: close on no
 * network, the guiding screen, the login screen, or newLogin. newLogin restores the saved user
 * from the local database and opens the PM or OA tab framework according to the holder's type
 * status. Once a user row is found, the Easemob chat login runs on a separate thread; both of its
 * outcomes end in queryAllGroupHttp. In parallel, onCreate starts a Umeng update check that sets
 * the static hasNew flag when an update is reported.
 */
package com.lanlevio.youneed.activity;

import com.lanlevio.youneed.main.GuidingActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.domain.User;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.framework.OATabFrameWork;
import com.lanlevio.youneed.framework.PMTabFrameWork;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackMyPro;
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

public class SplashActivity extends BaseActivity {
	
	/**
	 * Fade length in milliseconds; because navigation starts from onAnimationEnd, this is also the
	 * shortest time the splash stays on screen.
	 */
	private static final long ANIM_DURATION = 1500;

	/**
	 * Set to true by the update listener when Umeng reports status 0; nothing in this class sets
	 * it back to false.
	 */
	public static boolean hasNew = false;

	/**
	 * Same object as this, kept so the anonymous callbacks can pass the activity to toasts,
	 * dialogs and intents.
	 */
	private SplashActivity instance;

	private AlphaAnimation anim;
	
	/**
	 * Created when the fade ends, filled only by DBAsyncTask.onPostExecute, and cleared and nulled
	 * in onDestroy.
	 */
	private List<Project> myProjectList;
	/** JPush消息推送--标签设置  **/
	private Set<String> tagSet = new LinkedHashSet<String>();
	
	/** JPush消息推送--标签,别名回调  **/
	private final TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
		
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Both setAlias and setTags report here, so one setTagAndAlias call can produce two
			// toasts; code 0 and 6002 get fixed texts, any other code is shown raw.
			Log.e("JPush设置tag和别名的code", String.valueOf(code));
			switch (code) {
			case 0:
				YUtils.showLToast(instance, "设置tag和别名成功");
				break;
			case 6002:
				YUtils.showLToast(instance, "设置tag和别名失败");
				break;
			default:
				YUtils.showLToast(instance, "错误代码：" + code);
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		View view = View.inflate(this, R.layout.act_splash, null);
		setContentView(view);

		TestinAgent.init(this, "YOUR_TESTIN_APP_KEY");
		TestinAgent.setLocalDebug(true);

		anim = new AlphaAnimation(0.3f, 1.0f);
		anim.setDuration(ANIM_DURATION);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The list is created before routing so that DBAsyncTask.onPostExecute, which
				// calls clear() on it, never sees null while the activity lives.
				myProjectList = new ArrayList<Project>();
				checkUserInfo();
				anim.cancel();
				anim = null;
			}
		});

		// Auto popup is off so the listener below decides; only status 0 opens the update dialog
		// and sets hasNew.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// 检查新版本
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(instance, updateInfo);
					hasNew = true;
					break;
				default:
					break;
				}
			}
		});
		// The check is asynchronous; its answer arrives in the listener registered just above.
		UmengUpdateAgent.update(instance);

		//友盟在线参数  
		MobclickAgent.updateOnlineConfig(this);
		
	}

	/**
	 * 检查用户信息是否登陆
	 */
	public void checkUserInfo() {
		// With no network nothing navigates from here. The toast is shown and the splash closes.
		if (!CheckHasNet.isNetWorkOk(this)) {
			YUtils.showLToast(this, R.string.network_unavailable);
			YUtils.closeProgressDialog();
			finish();
		}else {
			// A false first-start flag always leads to GuidingActivity; when it is true, the login
			// flag chooses between the login screen and restoring the saved session.
			if (MyPreferencesManager.getFistStartFlag(context)) {
				if (!MyPreferencesManager.isLogined(context)) {
					startActivity(new Intent(instance, MyLoginActivity.class));
					finish();		
				} else {
					// This dialog is closed by newLogin once a user row is found, and otherwise by
					// onDestroy when the splash finishes.
					YUtils.showProgressDialog(instance, "正在登录");
					newLogin();
				}
			} else {
				startActivity(new Intent(instance, GuidingActivity.class));
				finish();
			}
		}
	}
	
	/**
	 * 从数据库查出uid，登录reload数据库，关闭加载动画
	 */
	private void newLogin() {
		// A stored uid of 0 means no saved session, so the user must sign in again.
		if(NeedApplication.getHolder().getSpUid() == 0){
			startActivity(new Intent(instance, MyLoginActivity.class));
			finish();
		}else{
			try {
				// Called before any lookup below, so every read through NeedApplication.db follows
				// it.
				NeedApplication.saveLoginUidAndChangeDB(NeedApplication.getHolder().getSpUid());
				final UserInfo user = NeedApplication.db.findById(UserInfo.class, NeedApplication.getHolder().getSpUid());
				if(user == null){
					startActivity(new Intent(instance, MyLoginActivity.class));
					finish();	
				}else{
					NeedApplication.getHolder().updateLoginUserInfo(user);
					
					// Type status 0 means the PM framework, which needs a current project; any
					// other value opens the OA framework with the company stored under the saved
					// cid.
					if(NeedApplication.getHolder().getTypeStatus() == 0){
						if(NeedApplication.getHolder().getSpPid()>0){
							Project pro = NeedApplication.db.findById(Project.class, NeedApplication.getHolder().getSpPid());
							if(pro != null){
								NeedApplication.getHolder().updateCurrentProject(NeedApplication.getHolder().getProject());
								startActivity(new Intent(instance, PMTabFrameWork.class));	
							}else{
								// The stored project id has no local row, so this falls back to
								// the oldest project by create_time. With no projects at all, the
								// user goes to IndexSwitchActivity.
								Project pro1 = NeedApplication.db.findFirst(Selector.from(Project.class).orderBy("create_time"));
								if(pro1 == null){
									startActivity(new Intent(context, IndexSwitchActivity.class));
								}else{
									NeedApplication.getHolder().updateCurrentProject(pro1);
									startActivity(new Intent(instance, PMTabFrameWork.class));
								}
							}
						}else{
							// No stored project id (0 or less), so the project with the smallest
							// create_time becomes current.
							Project pro = NeedApplication.db.findFirst(Selector.from(Project.class).orderBy("create_time"));
							if(pro == null){
								startActivity(new Intent(context, IndexSwitchActivity.class));
							}else{
								NeedApplication.getHolder().updateCurrentProject(pro);
								startActivity(new Intent(instance, PMTabFrameWork.class));	
							}
						}
						// Runs after whichever of the three PM-branch screens was started, so the
						// splash never stays behind them.
						finish();
					}else{
						CompanyBean company = NeedApplication.db.findById(CompanyBean.class, NeedApplication.getHolder().getSpCid());
						NeedApplication.getHolder().updateCurrentCompany(company);
						startActivity(new Intent(instance, OATabFrameWork.class));
						finish();
					}
					// Reached only when the user row exists; the earlier exits to the login screen
					// leave the dialog to onDestroy.
					YUtils.closeProgressDialog();
					// The chat login is kept off the calling thread and uses the chat credentials
					// stored in the local UserInfo row.
					new Thread(new Runnable() {
						public void run() {
							loginHX(String.valueOf(user.getHxusername()), user.getHxpassword());
						}
					}).start();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 登录
	 */
	private void login() {
		// Posts the USER_LOGIN request with the stored phone and password; on success it stores
		// the user, marks the login flag, and rewrites the company and project tables from the
		// response.
		HttpCallBackSample back = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.USER_LOGIN, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				YUtils.closeProgressDialog();
				if (result.isSuccess()) {
					try {
						JSONObject userObj = result.getResult().getJSONObject("userinfo");
						UserInfo user = JSON.parseObject(userObj.toString(), UserInfo.class);
						NeedApplication.getHolder().updateLoginUserInfo(user);
						MyPreferencesManager.setLogined(context, true);
						
						JSONArray compObj = result.getResult().getJSONArray("companylist");
						List<CompanyBean> comList = JSON.parseArray(compObj.toString(), CompanyBean.class);
						NeedApplication.db.replaceAll(comList);
						JSONArray projectArr = result.getResult().getJSONArray("projectlist");
						List<Project> list = JSON.parseArray(projectArr.toString(),Project.class);
						List<Integer> newList = new ArrayList<Integer>();
						// Walks backwards so remove(i) never shifts an element not yet visited;
						// for active, inactive, active it keeps both active items and newList gets
						// their ids in reverse order.
						for(int i = list.size()-1;i>=0;i--){
							if(!list.get(i).getIs_active()){
								list.remove(i);
							}else{
								newList.add(list.get(i).getId());
							}
						}
						// Only projects still marked active are written to the table.
						NeedApplication.db.replaceAll(list);
						
						if(list != null && list.size() > 0){
							if(NeedApplication.getHolder().getSpPid()>0){
								Project pro = NeedApplication.db.findById(Project.class, NeedApplication.getHolder().getSpPid());
								if(pro != null){
									// A stored current project that is no longer active is deleted
									// locally, and the first active project in response order
									// replaces it.
									if(!newList.contains(pro.getId())){
										NeedApplication.db.delete(pro);
										NeedApplication.getHolder().updateCurrentProject(list.get(0));
									}else{
										NeedApplication.getHolder().updateCurrentProject(NeedApplication.getHolder().getProject());
									}
								}else{
									NeedApplication.getHolder().updateCurrentProject(list.get(0));
								}
							}else{
								NeedApplication.getHolder().updateCurrentProject(list.get(0));
							}
							
							if(NeedApplication.getHolder().getTypeStatus() == 0){
								startActivity(new Intent(instance, PMTabFrameWork.class));
								finish();
							}else{
								startActivity(new Intent(instance, OATabFrameWork.class));
								finish();
							}
						}else{
							// With no active project, IndexSwitchActivity opens and the splash is
							// not finished on this path.
							startActivity(new Intent(context, IndexSwitchActivity.class));
						}
						new Thread(new Runnable() {
							public void run() {
								// This path logs in to chat with the stored phone and password,
								// unlike newLogin, which uses the chat fields of UserInfo.
								loginHX(MyPreferencesManager.getUsername(context), MyPreferencesManager.getPwd(context));
							}
						}).start();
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
				YUtils.closeProgressDialog();
				NeedApplication.hideDialog();
			}
		});
		back.initParams("tel", MyPreferencesManager.getUsername(context), "password", MyPreferencesManager.getPwd(context));
		// Automatic loading UI is off because the splash drives its own progress dialog.
		back.setLoading_auto(false);
		back.setIsShowToast(true);
		NeedApplication.post(back);
	}

	
	@Override
	public void onBackPressed() {
		// 启动页屏蔽返回键
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any dialog opened by checkUserInfo, so it does not outlive the activity on any
		// exit path.
		YUtils.closeProgressDialog();
		if(myProjectList!=null){
			myProjectList.clear();
			myProjectList = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking relies on onResume and onPause being called as a pair.
		MobclickAgent.onResume(this);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);  
	}
	
	
	/**
	 * 获取用户参与过的项目列表
	 */
	public void getMyProject() {
		RequestParams params = new RequestParams();
		HttpCallResultBackMyPro httpCallResultBackMyPro=new HttpCallResultBackMyPro(
				new HttpCallResultBack() {
					// Only failures are handled in this callback; a successful result does nothing
					// here.
					public void doResult(HttpResult result) {
						if(!result.isSuccess()){
							YUtils.closeProgressDialog();
							NeedApplication.failureResult(result);
						}
					}

					public void doFailure() {
						YUtils.closeProgressDialog();
					}
				});
		httpCallResultBackMyPro.setLoading_auto(false);
		httpCallResultBackMyPro.setParams(params);
		NeedApplication.post(httpCallResultBackMyPro);
	}
	
	/**
	 * DB异步查询
	 *
	 */
	class DBAsyncTask extends AsyncTask<Void, Void, List<Project>>{
		@Override
		protected List<Project> doInBackground(Void... params) {
			List<Project> result = null;
			try {
				// Exceptions are only printed, leaving null for onPostExecute; true as the second
				// argument asks xUtils' Selector for descending create_time order.
				result = NeedApplication.db.findAll(Selector.from(Project.class).orderBy("create_time", true));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(List<Project> result) {
			// Runs on the main thread and needs myProjectList to be non-null, which holds from the
			// end of the fade until onDestroy.
			myProjectList.clear();
			if (result != null) {
				myProjectList.addAll(result);
				Log.e("我关注的项目的项目id", myProjectList.size()+"-"+NeedApplication.getHolder().getSpUid());
				
			} else {
				Log.e("DBAsyncTask", "result是空");
			}
		}
	}
	
	/**
	 * 设置JPush标签和别名
	 * @param name
	 * @param tags
	 */
	private void setTagAndAlias(String name,Set<String> tags){
		//调用JPush API设置Alias 
		Log.e("设置方法是否执行了", "执行了"+name);
		// One callback serves both calls, so gotResult runs once for the alias and once for the
		// tags.
		JPushInterface.setAlias(getApplicationContext(), name, mTagAliasCallback); 
		JPushInterface.setTags(getApplicationContext(), tags, mTagAliasCallback);
	}
	
	/**
	 * 登录环信系统
	 * @param uname
	 * @param pwd
	 */
	private void loginHX(String uname,String pwd){
		EMChatManager.getInstance().login(uname, pwd, new EMCallBack() {
			// 登陆成功
			@Override
			public void onSuccess() {
				// The chat user name kept in the application is the uid as text, and the password
				// comes from the UserInfo looked up by that uid.
				int uid = NeedApplication.getHolder().getUser().getUid();
				NeedApplication.getInstance().setUserName(String.valueOf(uid));
				NeedApplication.getInstance().setPassword((NeedApplication.getUserInfoIdByUid(uid).getHxpassword()));
				try {
					// 加载所有群组和会话到内存
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					// Two fixed entries, keyed by their user names, give the contact list its
					// notification and group-chat rows.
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
					userlist.put("item_groups", groupUser);
					// 存入内存
					NeedApplication.getInstance().setContactList(userlist);
					// Inside the same try block, a failure here is only printed and the nickname
					// update below still runs.
					EMGroupManager.getInstance().getGroupsFromServer();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(NeedApplication.getHolder().getUser().getName());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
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
				// The error path switches to the UI thread before showing the toast and running
				// the group query.
				runOnUiThread(new Runnable() {
					public void run() {
						queryAllGroupHttp();
						YUtils.showToast(context, "环信登录失败");
						Log.e("环信登录失败:", message);
					}
				});
			}
		});
	}
}
