/*
 * Screen for choosing the current organization (project) from the user's list. onCreate builds the
 * views, then query_all_project_and_top_show_group fetches the projects in the background, keeps
 * those with project_type 0 and moves the current one to the front. The callback posts message 0
 * to the handler, which builds the adapter and only then calls query_my_project_unread_num to
 * merge unread counts into the same Project objects. Tapping a row either closes the screen
 * (already current) or makes that project current in the application holder and closes.
 */
package com.lanlevio.youneed.wroktop.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.ListviewHeightUtil;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.project.activity.NewProjectActivity;
import com.lanlevio.youneed.wroktop.adapter.SwitchOrgListAdapter;
import com.lanlevio.youneed.wroktop.bean.UnReadNum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 切换组织
 */
public class SwitchOrganizationActivity extends UI implements View.OnClickListener {

	private Activity activity;
	private NoScrollListView projectListView;
	private TextView projectCountText;
	private SwitchOrgListAdapter adapter;
	private Button createOrgButton;

	/**
	 * Shared by the network callback, the handler and the click listener; filled only by the
	 * project query, never cleared.
	 */
	private List<Project> projects = new ArrayList<>();

	/**
	 * Created during construction on the main thread, so it handles messages there, which lets the
	 * background response hand the list to the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				if (projects != null) {
					adapter = new SwitchOrgListAdapter(activity, projects);
					projectListView.setAdapter(adapter);
					// Sizes the list to the height of all its rows, so every project is shown
					// without scrolling inside the list.
					ListviewHeightUtil
							.setListViewHeightBasedOnChildren(projectListView);
					projectCountText.setText("(" + projects.size() + ")");// 项目数量

					// Called only after the adapter exists, because the unread callback calls
					// adapter.notifyDataSetChanged.
					query_my_project_unread_num();

				}
				YUtils.dismissProgressDialog();
				break;
			}
		};
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.act_switch_organization);

		initViews();
		query_all_project_and_top_show_group();

		projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Compares the tapped project's id with the stored current pid; picking the
				// current project just closes the screen.
				if (projects.get(position).getId() == MyPreferences
						.getPid(context)) {
					finish();
				} else {
					TTJDApplication.getHolder().updateCurrentProject(
							projects.get(position), context);// 更新当前项目
					// instance may be null when the main tab frame has not been created; its task
					// fragment list is cleared only when it exists.
					if (PMTabFrameWork.instance != null) {
						PMTabFrameWork.instance.cleanTaskFragmentList();
					}
					finish();
				}
			}
		});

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

	private void initViews() {
		createOrgButton = (Button) findViewById(R.id.create_org_btn);
		// The left text of the back button is taken from the "from" intent extra.
		new TitleBuilder(this)
				.setBack()
				.setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
				.setMiddleTitleText("切换组织");

		projectListView = (NoScrollListView) findViewById(R.id.lv_switch_my_pro);
		projectCountText = (TextView) findViewById(R.id.tv_switch_pro_num);
		createOrgButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the project-creation screen with flag "new".
				startActivity(new Intent(context, NewProjectActivity.class).putExtra("flag", "new"));
			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {

		}
	}


	/**
	 * Shows a cancelable progress dialog, then requests all of the user's projects; every response
	 * and failure path dismisses the dialog, and only a non-empty result reaches the handler.
	 */
	public void query_all_project_and_top_show_group() {
		YUtils.showProgressDialog(context, "正在加载...",
				true, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		ApiRequestService.getInstance(context).query_my_project()
				.enqueue(new Callback<JSONObject>() {
					@Override
					public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						HttpResult result = new HttpResult(response.body());
						if (result != null && result.isSuccess()) {
							if (result.getResultArr() != null) {
								Project onTopProject = null;
								List<Project> projects = JSON.parseArray(result.getResultArr().toString(), Project.class);
								if (projects != null && projects.size() > 0) {
									for (Project project : projects) {
										// The server copy of the current project replaces the
										// stored one in the holder.
										if (MyPreferences.getPid(context) == project.getId()) {// 当前项目
											// 更新本地当前项目
											TTJDApplication.getHolder().updateCurrentProject(project, context);
											onTopProject = project;
										}
										// Only projects with project_type 0 are listed.
										if (project.getProject_type() == 0) {
											SwitchOrganizationActivity.this.projects.add(project);
										}
									}
									// remove then add(0) moves the current project to the top: [A,
									// B, C] with C current becomes [C, A, B]. If C was not type 0,
									// remove finds nothing and C is still inserted at index 0.
									if (onTopProject != null) {
										SwitchOrganizationActivity.this.projects.remove(onTopProject);
										SwitchOrganizationActivity.this.projects.add(0, onTopProject);
									}
									// Hands off to the handler, which builds the adapter from the
									// list.
									Message msg = new Message();
									msg.what = 0;
									handler.sendMessage(msg);
								} else {
									YUtils.dismissProgressDialog();
								}
							}
							YUtils.dismissProgressDialog();
						} else {
							YUtils.dismissProgressDialog();
						}
					}

					@Override
					public void onFailure(Call<JSONObject> call, Throwable throwable) {
						YUtils.showToast(R.string.connect_failure);
						YUtils.dismissProgressDialog();
					}
				});
	}
	/**
	 * Requests unread counts per project and copies each count onto the listed project with the
	 * same s_id.
	 */
	public void query_my_project_unread_num() {
		ApiRequestService.getInstance(context).query_my_project_unread_num()
				.enqueue(new Callback<JSONObject>() {
					@Override
					public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						JSONObject json = response.body();
						if (json != null && json.optBoolean("success")) {

							JSONArray resultArr = json.optJSONArray("result");
							if (resultArr != null) {
								List<UnReadNum> unreadNum = JSON.parseArray(resultArr.toString(), UnReadNum.class);
								if (unreadNum != null && projects != null) {
									int oldSize = unreadNum.size();
									// Walking backwards means remove(i) never shifts an entry that
									// has not been visited yet; each entry is applied to the first
									// project with a matching s_id and then dropped.
									for (int i = unreadNum.size() - 1; i >= 0; i--) {
										for (Project project : projects) {
											if (project.getS_id() == unreadNum.get(i).getS_id()) {
												project.setUnread_num(unreadNum.get(i).getUnread_num());
												unreadNum.remove(i);
												break;
											}
										}
									}
									// oldSize is taken before the removals, so the adapter
									// refreshes whenever the server returned any entries, even if
									// none matched a listed project.
									if (oldSize > 0) {
										adapter.notifyDataSetChanged();
									}
								}
							}
						}
					}

					@Override
					public void onFailure(Call<JSONObject> call, Throwable throwable) {
						YUtils.showToast(R.string.connect_failure);
					}
				});
	}

	/**
	 * Back finishes the screen directly and consumes the key; other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			finish();
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

}
