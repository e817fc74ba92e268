/*
 * Lists the join applications for one project, keeping them in the local xUtils database and
 * syncing them with the server. onResume first fills the list from the cache, then onRefresh asks
 * the server for records newer than the latest cached timeline, saves each one and refills.
 * Approve and refuse requests arrive through the static mHandler from ApplyPersonInfoActivity, or
 * through temp_handler, which is handed to the adapter. Both send CHANGE_APPLYPROJECT and, on
 * success, write the new status into the cached record before refilling. mHandler is reassigned in
 * every onCreate, so messages reach the most recently created instance.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ApplyProjectAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.ProjectApply;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ApplyProjectActivity extends BaseActivity {
	private Button btnBack;//返回按钮
	private ListView proapply_lv;
	/**
	 * The adapter holds this same list instance, and fillApplyProject clears and refills it in
	 * place, so it must not be reassigned after the adapter is built.
	 */
	private List<ProjectApply> proapply_list = new ArrayList<>();
	private ApplyProjectAdapter proapp_adapter;
	private Handler temp_handler;
	public static Handler mHandler;
	private int projectId;// 项目ID
	private Context instence;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		setContentView(R.layout.applyprojectlist);
		btnBack = findViewById(R.id.btnExit);
		btnBack.setText("返回");//返回
		proapply_lv = findViewById(R.id.proapply_lv);
		// The project id comes from the "project" extra and defaults to 0; every query and request
		// is scoped by it.
		projectId = getIntent().getIntExtra("project", 0);
		proapply_list = new ArrayList<>();
		proapp_adapter = new ApplyProjectAdapter(this, proapply_list);
		proapply_lv.setAdapter(proapp_adapter);
		proapply_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent it = new Intent(instence, ApplyPersonInfoActivity.class);
				// Passes the user id, application id and status so the detail page can load the
				// profile and hide the buttons for applications already decided.
				it.putExtra("personId", proapply_list.get(position).getUser_id());
				it.putExtra("applyId", proapply_list.get(position).getId());
				it.putExtra("status", proapply_list.get(position).getStatus());
				startActivity(it);
			}
		});

		// Reads what as the apply id, arg1 as the status and arg2 as the group id, so the adapter
		// must pack its messages in that layout.
		temp_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				doResultApply(String.valueOf(msg.what), msg.arg1, msg.arg2);
			}
		};
		proapp_adapter.setTemp_handler(temp_handler);
		// what 1 approves, with arg1 as the apply id and arg2 as the group, and passes status 1;
		// what 2 refuses and passes status 2.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					doResultApply(String.valueOf(msg.arg1), msg.what, msg.arg2);
					break;
				case 2:
					refuseResultApply(String.valueOf(msg.arg1), msg.what);
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * 用户申请审批
	 * 
	 * @param apply_id
	 *            申请 ID
	 * @param status
	 *            申请状态
	 * @param group_id
	 *            分组 ID
	 */
	public void doResultApply(final String apply_id, final int status,
			int group_id) {
		// "do" is "true" only when status is 1; any other status sends "false".
		HttpCallBackFactory.postRequest(
				HttpCallBackFactory.TYPE.CHANGE_APPLYPROJECT,
				new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							try {
								// 更新内库缓存
								ProjectApply projectApply = NeedApplication.db
										.findById(ProjectApply.class, apply_id);
								// Writing the status into the cached row lets the list show the
								// decision without fetching again.
								projectApply.setStatus(status);
								NeedApplication.db.replace(projectApply);
							} catch (DbException e) {
								e.printStackTrace();
							}
							fillApplyProject();
						} else {
							NeedApplication.failureResult(result);
							// On status code 4 a full re-sync starts; the refill that follows runs
							// before that async fetch returns, and onRefresh refills again when it
							// succeeds.
							if (result.getStatus_code() == 4) {
								onRefresh(null);
								fillApplyProject();
							}
						}
					}

					@Override
					public void doFailure() {
					}
				}, "project_id", String.valueOf(projectId), "apply_id",
				apply_id, "group_id", String.valueOf(group_id), "do",
				status == 1 ? "true" : "false");
	}

	// 拒绝
	public void refuseResultApply(final String apply_id, final int status) {
		// Uses the same endpoint without group_id; the handler passes status 2, so "do" is
		// "false".
		HttpCallBackFactory.postRequest(
				HttpCallBackFactory.TYPE.CHANGE_APPLYPROJECT,
				new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							try {
								// 更新内库缓存
								ProjectApply projectApply = NeedApplication.db
										.findById(ProjectApply.class, apply_id);
								projectApply.setStatus(status);
								NeedApplication.db.replace(projectApply);
							} catch (DbException e) {
								e.printStackTrace();
							}
							fillApplyProject();
						} else {
							NeedApplication.failureResult(result);
							if (result.getStatus_code() == 4) {
								onRefresh(null);
								fillApplyProject();
							}
						}
					}

					@Override
					public void doFailure() {

					}
				}, "project_id", String.valueOf(projectId), "apply_id",
				apply_id, "do", status == 1 ? "true" : "false");
	}

	public void onRefresh(View view) {
		ProjectApply apply = null;
		try {
			// Sorted by timeline descending, findFirst gives the newest cached record, whose
			// timeline asks the server only for later changes.
			apply = NeedApplication.db.findFirst(Selector
					.from(ProjectApply.class)
					.where("project", "=", projectId)
					.orderBy("timeline", true));
		} catch (DbException e2) {
			e2.printStackTrace();
		}
		RequestParams params = new RequestParams();
		// With an empty cache no timeline is sent.
		if (apply != null) {
			params.addBodyParameter("timeline",
					String.valueOf(apply.getTimeline()));
		}
		params.addBodyParameter("project_id", String.valueOf(projectId));
		HttpCallBackSample callBackSample = HttpCallBackFactory
				.initRequest(
						HttpCallBackFactory.TYPE.GET_ALL_APPLYPROJECT,
						new HttpCallResultBack() {
							@Override
							public void doResult(HttpResult result) {
								if (result.isSuccess()) {
									// 有更新的数据，更新老旧的
									if (result.getResultArr() != null) {
										for (int i = 0; i < result
												.getResultArr().length(); i++) {
											try {

												// 获取项目申请信息
												ProjectApply proapply = new ProjectApply(
														result.getResultArr()
																.getJSONObject(
																		i));
												// 保存到数据库中
												NeedApplication.db
														.saveOrUpdate(proapply);
											} catch (JSONException e) {
												e.printStackTrace();
											} catch (DbException e) {
												e.printStackTrace();
											}
										}
									} else {
										YUtils.showToast(
												context,
												"没有新的申请");
									}
									// 刷新数据
									fillApplyProject();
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
	 * 填充数据
	 */
	public void fillApplyProject() {
		// The list is cleared first, so a DbException leaves it empty while the adapter is still
		// notified.
		proapply_list.clear();
		try {
			List<ProjectApply> proapply = NeedApplication.db
					.findAll(Selector
							.from(ProjectApply.class)
							.where("project", "=", projectId)
							.orderBy("create_time", true));
			if (proapply != null) {
				proapply_list.addAll(proapply);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		proapp_adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Shows cached data at once, then syncs; this also runs on return from the detail page.
		fillApplyProject();
		onRefresh(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume for the Umeng analytics session.
		MobclickAgent.onPause(this);
	}
}
