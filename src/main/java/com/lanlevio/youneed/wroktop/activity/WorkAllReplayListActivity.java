/*
 * Shows the comment (reply) list for a project. loadReplies asks query_allreply with the project
 * id, flag, typeflag and a lastId cursor. A cursor of 0 replaces the list; a nonzero cursor
 * appends. Pulling down reloads from 0, and pulling up passes the id of the last shown comment.
 * Tapping a comment opens the detail screen chosen by its flag string and clears its highlight.
 */
package com.lanlevio.youneed.wroktop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.approval.AppItemApprovalDetailActivity;
import com.lanlevio.youneed.app.dongtai.AppItemDongtaiDetailActivity;
import com.lanlevio.youneed.app.notice.AppItemNoticeDetailActivity;
import com.lanlevio.youneed.app.others.adapter.CommentAdapter;
import com.lanlevio.youneed.app.others.bean.CommentBean;
import com.lanlevio.youneed.app.report.AppItemReportDetailActivity;
import com.lanlevio.youneed.app.task.AppItemTaskDetailActivity;
import com.lanlevio.youneed.app.workpoint.AppItemWorkPointDetailActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkAllReplayListActivity extends UI implements View.OnClickListener {
	private WorkAllReplayListActivity activity;
	@Bind(R.id.lv)
	PullToRefreshListView allPlv;
	private CommentAdapter adapter;
	private List<CommentBean> comments;
	private Lf_AlertView emptyView;
	/**
	 * flag and typeFlag are passed to every query; title sets the screen title and falls back to a
	 * default when absent.
	 */
	private String flag, title, typeFlag;
	/**
	 * Comes from the "project_id" extra, or the stored current pid when the extra is missing.
	 */
	private long projectId;
	private long lastId = 0;
	@Bind(R.id.lf_tabbar)
	Lf_TabBarView lfTabbar;
	/**
	 * Passed to the adapter; false unless the "isSample" extra says otherwise.
	 */
	private boolean sample = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.act_appitem_dongtai_list);

		ButterKnife.bind(this);

		flag = getIntent().getStringExtra("flag");
		title = getIntent().getStringExtra("title");
		sample = getIntent().getBooleanExtra("isSample", sample);
		typeFlag = getIntent().getStringExtra("typeflag");
		projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(activity));// 拿到当前项目的pid

		initViews();
		// First page: cursor 0.
		loadReplies(false, 0);
	}

	@Override
	public void onBackPressed() {
		// Hands result code 2001 back to the launching activity before the normal back handling
		// closes the screen.
		setResult(2001);
		super.onBackPressed();
	}

	private void initViews() {
		new TitleBuilder(this)
				.setBack()
				.setMiddleTitleText(title == null ? "评论信息" : title)
				.setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")));

		lfTabbar.setVisibility(View.GONE);

		// BOTH enables pull-down (reload) and pull-up (next page).
		allPlv.setMode(PullToRefreshBase.Mode.BOTH);

		// Created with load(true); the response handler calls load(false) once a load ends with no
		// rows.
		emptyView = new Lf_AlertView(this).init(null, R.drawable.no_data_allreplay).load(true);
		allPlv.setEmptyView(emptyView);

		comments = new ArrayList<>();
		adapter = new CommentAdapter(comments, activity);
		adapter.setSample(sample);
		adapter.setJustShow(true);

		allPlv.setAdapter(adapter);
		allPlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadReplies(false, 0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				if (comments.size() > 0) {
					// Cursor is the id of the last comment shown, e.g. last id 57 requests
					// comments after 57 and appends them; an empty list falls back to a full
					// reload.
					loadReplies(false, comments.get(comments.size() - 1).getId());
				} else {
					loadReplies(false, 0);
				}

			}
		});

		allPlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Row positions are one above the comment index (position 1 is comments[0]), hence
				// position - 1.
				String flag = comments.get(position - 1).getFlag();// 拿到评论条目对应的标识

				if (flag == null || flag.equals("")) {
					return;
				}

				// Each known flag opens its detail screen with the comment's object_id. An unknown
				// flag opens nothing, but the highlight below is still cleared.
				if (flag.equals("dongtai")) {// 跳转到 动态详情页面

					Intent intent = new Intent(activity, AppItemDongtaiDetailActivity.class);
					intent.putExtra("id", comments.get(position - 1).getObject_id());
					startActivityForResult(intent, 1000);

				} else if (flag.equals("gong_zuo_bao_gao")) {// 跳转到工作汇报

					Intent intent = new Intent(activity, AppItemReportDetailActivity.class);
					intent.putExtra("id", comments.get(position - 1).getObject_id());
					startActivityForResult(intent, 1000);

				} else if (flag.equals("work_point")) {// 跳转到考勤详情页

					Intent intent = new Intent(activity, AppItemWorkPointDetailActivity.class);
					intent.putExtra("id", comments.get(position - 1).getObject_id());
					startActivityForResult(intent, 1000);

				} else if (flag.equals("gong_zuo_ren_wu")) {// 跳转到工作任务详情

					Intent intent = new Intent(activity, AppItemTaskDetailActivity.class);
					intent.putExtra("id", comments.get(position - 1).getObject_id());
					// Task details are opened as sent by the current user.
					intent.putExtra("isMySend", true);// 我发送的
					startActivityForResult(intent, 1000);

				} else if (flag.equals("xiang_mu_gong_gao")) {// 跳转到项目公告详情

					Intent intent = new Intent(activity, AppItemNoticeDetailActivity.class);
					intent.putExtra("id", comments.get(position - 1).getObject_id());
					startActivityForResult(intent, 1000);

				} else if (flag.equals("gong_zuo_shen_pi")) {// 跳转到审批详情

					Intent intent = new Intent(activity, AppItemApprovalDetailActivity.class);
					intent.putExtra("id", comments.get(position - 1).getObject_id());
					// Approvals also need the comment's special_type.
					intent.putExtra("type", comments.get(position - 1).getSpecial_type());
					startActivityForResult(intent, 1000);

				}

				// The highlight is cleared for any tapped row with a non-empty flag.
				if (comments != null) {
					comments.get(position - 1).setHighlight_style(0);// 去掉标识
					if (adapter != null)
						adapter.notifyDataSetChanged();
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

	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 查询评论列表
	private void loadReplies(boolean forward, long lastId) {
		// Every call in this class passes forward false, so a request is always sent; with lastId
		// 0 the result replaces the list, otherwise it is appended.
		if (forward)
			return;
		ApiRequestService.getInstance(activity).query_allreply(projectId, flag, typeFlag, lastId).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult result = new HttpResult(response.body());
				if (result.isSuccess()) {
					if (result.getResultArr() != null) {
						List<CommentBean> commentAry = JSON.parseArray(result.getResultArr().toString(), CommentBean.class);
						if (commentAry != null && commentAry.size() > 0) {
							// Only a first-page load (cursor 0) drops the existing rows; later
							// pages add to them.
							if (lastId == 0) {
								comments.clear();
							}
							comments.addAll(commentAry);

						} else {
							// An empty array leaves the current rows in place and switches the
							// empty view out of its loading state.
							emptyView.load(false);
						}
					} else {
						// A missing result array clears the list only on a first-page load, so a
						// failed next page keeps what is shown.
						if (lastId == 0) {
							comments.clear();
							emptyView.load(false);
						}
					}

					adapter.notifyDataSetChanged();
				} else {
					// Same rule for an unsuccessful response: clear only when loading from cursor
					// 0.
					if (lastId == 0) {
						comments.clear();
						emptyView.load(false);
					}

					adapter.notifyDataSetChanged();
				}
				// Ends the pull animation on every response path, successful or not.
				allPlv.onRefreshComplete();
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable throwable) {
				YUtils.showToast(R.string.connect_failure);
				// The failure path also ends the pull animation, so the list does not stay in its
				// refreshing state.
				allPlv.onRefreshComplete();
			}
		});
	}

}
