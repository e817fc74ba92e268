/*
 * Lists the current user's projects from the local database and opens one on tap. onResume and
 * pull-to-refresh call getMyProject, which posts an HttpCallResultBackMyPro request. On success,
 * fillMyProjectList runs DBAsyncTask to read Project rows off the main thread and rebuild the
 * adapter's list without status-3 projects. A tap stores the project in the holder, then branches
 * on its status and is_guanzhu. It may offer cancelDel, save the project and post a read-timeline
 * refresh, or open ProjectDetailActivity.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.MyProjectAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackMyPro;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.model.UserInfo;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCareProActivity extends BaseActivity implements OnClickListener {
	private Button btnMyProjectNew;
	private PullToRefreshListView myprojectLv;
	/**
	 * Backs the adapter; onPostExecute is the only place that changes it, followed by
	 * notifyDataSetChanged.
	 */
	private List<Project> myprojectList;
	private MyProjectAdapter myprodaptAer;
	private Handler handler;
	/**
	 * Static reference set in onCreate and used as the context for network checks, toasts,
	 * analytics and the loading dialog.
	 */
	public static  MyCareProActivity instence;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence=this;
		setContentView(R.layout.mycarepro);
		btnMyProjectNew = (Button) findViewById(R.id.btn_myproject_new);
		btnMyProjectNew.setOnClickListener(this);
		myprojectLv = (PullToRefreshListView) findViewById(R.id.my_project_lv);
		myprojectList = new ArrayList<Project>();
		myprodaptAer = new MyProjectAdapter(getApplicationContext(),
				myprojectList);
		myprojectLv.setAdapter(myprodaptAer);
		handler = new Handler();



		myprojectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Fast repeat taps are ignored, and without a network only a toast is shown.
				if (!YUtils.isFastDoubleClick()) {
					if (!CheckHasNet.isNetWorkOk(instence)) {
						YUtils.showLToast(instence, R.string.network_unavailable);
					} else {
						MobclickAgent.onEvent(MyCareProActivity.instence, "myproject-project");

						// List positions run one ahead of adapter positions, so tapping position 1
						// reads adapter item 0.
						if (myprodaptAer.getItem(i - 1) != null) {
							// The tapped project becomes the holder's current project; the checks
							// below and refreshProject read it from there.
							NeedApplication.getHolder().updateCurrentProject(myprodaptAer.getItem(i - 1));
							Log.e("project_id>>>>>>>", "" + NeedApplication.getHolder().getProject().getId());
								// For status 4 or 5, only the project manager whose id equals the
								// user's uid gets the undo dialog; other users see nothing.
								if (4 == NeedApplication.getHolder().getProject().getStatus() || 5 == NeedApplication
										.getHolder().getProject().getStatus()) {
									if(NeedApplication.getHolder().getProject().getManager() == NeedApplication.getHolder().getUser().getUid()){
										new OkCancelAlertDialog(context,
												"是否撤回删除命令",
												context.getString(R.string.ok),
												new AbstractBaseAlert.OnPressOKButtonListener() {
													@Override
													public void onOKButtonPressed() {
														// 撤回删除命令
													cancelDel(null);
													}
												}).show();
									}
								} else if (!NeedApplication.getHolder().getProject().isIs_guanzhu()) {

									// 记录当前项目到数据库
									NeedApplication.saveCurrentProject(myprodaptAer
											.getItem(i - 1).getId());
									// After the id is saved, the project id is posted, and the
									// response is ignored.
									refreshProject();
								} else {
									// The toast is followed by the detail screen, with the project
									// passed as serializable "proinfo" and set to "my".
									YUtils.showToast(getApplicationContext(),"您还不是  " + NeedApplication.getHolder().getProject().getName() + "  的成员");
									Intent intent=new Intent();
									Bundle bundle=new Bundle();
									bundle.putSerializable("proinfo", NeedApplication.getHolder().getProject());
									intent.putExtras(bundle);
									intent.putExtra("set","my");
									intent.setClass(getApplicationContext(),ProjectDetailActivity.class);
									startActivity(intent);
								}
				}
					}
				}


			}
		});

		myprojectLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				 // This notify runs before the request returns; the list changes again in
				 // onPostExecute.
				 getMyProject();
				myprodaptAer.notifyDataSetChanged();

			}
		});

	}

	// 负责按钮事件
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 新的项目按钮
		case R.id.btn_myproject_new: {	// 检查是否存在网络 
			// A result of 0 from checkNet means no network, so only a toast is shown.
			if(CheckHasNet.checkNet(instence) == 0)
			{
				YUtils.showLToast(instence, R.string.network_unavailable);
			}
			else {
				newPro();
			}

			break;
		}

		}
	}
	//刷新该项目最后阅读的timeline
	public void refreshProject(){
		//以项目的id作为参数
		RequestParams params=new RequestParams();
		// The id comes from the holder, so updateCurrentProject must have run first.
		params.addBodyParameter("project_id",""+NeedApplication.getHolder().getProject().getId());
		HttpCallBackSample callBackSample= HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.FLUSH_PROJECT_LAST_READ_TIMELINE, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
			}

			@Override
			public void doFailure() {

			}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}
	// 获取我的项目列表
	public void getMyProject() {
		// Shown here and hidden in the failure branches, or after the list is filled in
		// onPostExecute on success.
		NeedApplication.showDialog("",
				"正在加载...",
				instence);
		RequestParams param = new RequestParams();
		HttpCallResultBackMyPro httpCallResultBack = new HttpCallResultBackMyPro(new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if(!result.isSuccess()){
					NeedApplication.hideDialog();
					NeedApplication.failureResult(result);
					myprojectLv.onRefreshComplete();
				}else{
					myprojectLv.onRefreshComplete();
					// The list is rebuilt from the local database rather than from the response
					// body.
					fillMyProjectList();
				}
			}

			@Override
			public void doFailure() {
				NeedApplication.hideDialog();
				myprojectLv.onRefreshComplete();
			}
		});
		httpCallResultBack.setLoading_auto(false);
		httpCallResultBack.setParams(param);
		NeedApplication.post(httpCallResultBack);
	}

	//刷新当前登录用户
	public void getCurUser() {
		RequestParams params=new RequestParams();
		// The current time in milliseconds is sent as t, so each request carries a different
		// value.
		params.addBodyParameter("t", String.valueOf(System.currentTimeMillis()));
		HttpCallBackSample callBackSample= HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CURRENT_USER, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if(result.isSuccess()){
					UserInfo curUser= JSON.parseObject(result.getResult().toString(),UserInfo.class);
					//更新当前登录用户数据
					NeedApplication.getHolder().updateLoginUserInfo(curUser);
				}
			}
			@Override
			public void doFailure() {

			}

		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}
	public void fillMyProjectList() {
		DBAsyncTask dbAsyncTask = new DBAsyncTask();
		dbAsyncTask.execute();
	}
	class DBAsyncTask extends AsyncTask<Void, Void, List<Project>> {

		@Override
		protected List<Project> doInBackground(Void... voids) {
			List<Project> returnValue = null;
			try {
				// Selects rows whose userinfo_id is the current uid and doecUserInPro is true,
				// sorted by the given isshili, status and create_time order.
				returnValue =  NeedApplication.db.findAll(Selector.from(Project.class)
						.where("userinfo_id", "=", NeedApplication.getHolder().getUser().getUid())
						.and("doecUserInPro", "=", true).orderBy("isshili desc, status asc, create_time", true));
			} catch (DbException e) {
				e.printStackTrace();
			}
			// Stays null after a DbException; onPostExecute then leaves the list empty.
			return returnValue;
		}



		@Override
		protected void onPostExecute(List<Project> result) {
			myprojectList.clear();
			if(result != null) {
				myprojectList.addAll(result);
			}
			// Walks backward so a removal does not shift the next index to check; with statuses
			// [3,1,3], index 2 is removed, then index 1 is kept and index 0 is removed.
			for (int i=myprojectList.size()-1;i>=0;i--){
				if(myprojectList.get(i).getStatus()== 3){
					myprojectList.remove(i);
				}
			}
			myprodaptAer.notifyDataSetChanged();
			// Hides the dialog that getMyProject left showing on its success path.
			NeedApplication.hideDialog();
		}
	}

	// 撤销删除
	private void cancelDel(String projectcode){
		RequestParams params = new RequestParams();
		params.addBodyParameter("smsdebug", "notSMS");
		HttpCallBackSample callBackSample = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.SET_STATUS, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
							// On success the project list is reloaded from the server.
							if(result.isSuccess()){
								YUtils.showLToast(context, "成功撤销删除命令");
									getMyProject();
							}
					}

					@Override
					public void doFailure() {
						YUtils.showLToast(context, "操作失败，请稍后再试。");
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	//发布新项目
	public void newPro() {
		if (!YUtils.isFastDoubleClick()) {
			// Tester accounts go to isTestUser instead of the new-project screen.
			if (NeedApplication.getHolder().getUser().isTester()) {
				isTestUser("新建项目");
			} else {
				MobclickAgent.onEvent(MyCareProActivity.instence, "shouye-newproject-1");
				Intent intent = new Intent(
						getApplicationContext(),
						NewProjectActivity.class);
				intent.putExtra("flag", "new");
				startActivity(intent);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each return to this screen reloads the list, so changes made on other screens show up.
		getMyProject();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onBackmy(View view) {
		// The dialog is hidden first, so a load still running does not leave it showing after the
		// screen closes.
		NeedApplication.hideDialog();
		this.finish();
	}

	@Override
	public void onBackPressed() {
		NeedApplication.hideDialog();
		this.finish();
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
