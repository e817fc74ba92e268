/*
 * Shows a paged list of notes, limited to one project when a nonzero project_id extra is given,
 * and opens NewAppItemNoteActivity to write a note or, with isEdit and the note as obj, to edit
 * one. The list loads from the server on every resume and on pull-down with lastId 0, which
 * replaces the whole list; pull-up passes the id of the last loaded note so the reply is appended.
 * The noteItems list is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged. Long-press and the row delete button both reach onDelete, which asks for
 * confirmation, deletes on the server and then removes the note locally.
 */
package com.lanlevio.youneed.app.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.sign.SignItem;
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

public class AppItemNoteListActivity extends UI implements AppItemNoteListAdapter.ActionListner {
	@Bind(R.id.lf_tabbar)
	Lf_TabBarView lfTabbar;
	@Bind(R.id.lv)
	PullToRefreshListView allPlv;



	private AppItemNoteListAdapter adapter;
	private List<SignItem> noteItems;
	private Lf_AlertView emptyView;
	private int queryType = 0;
	/**
	 * 0 means no project, and querySignList then calls the query_memo overload that takes no
	 * project id.
	 */
	private long projectId = 0l;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.act_appitem_dongtai_list);
		ButterKnife.bind(this);
		projectId = getIntent().getLongExtra("project_id", 0);
		lfTabbar.setVisibility(View.GONE);
		new TitleBuilder(this)
				.setBack()
				.setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
				.setMiddleTitleText("建道云笔记")
				.setRightImageRes(R.drawable.ic_pencil)
				.setRightTextOrImgListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!YUtils.isFastDoubleClick())
							startActivity(new Intent(context, NewAppItemNoteActivity.class).putExtra("project_id",projectId));
					}
				});
		// BOTH turns on pull-down to reload the first page and pull-up to load the next page.
		allPlv.setMode(PullToRefreshBase.Mode.BOTH);
		// The empty view starts with load(true); querySignList calls load(false) on it when a
		// first-page reply is not a success or holds no notes.
		emptyView = new Lf_AlertView(this).init(null, R.drawable.no_data_default).load(true);
		allPlv.setEmptyView(emptyView);
		allPlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent();
				intent.putExtra("isEdit", true);
				Bundle bundle = new Bundle();
				// List positions run one ahead of noteItems, so tapping position 1 opens
				// noteItems.get(0).
				bundle.putSerializable("obj", noteItems.get(i - 1));
				intent.putExtras(bundle);
				intent.setClass(getApplicationContext(), NewAppItemNoteActivity.class);
				startActivity(intent);
			}
		});
		// Created before setAdapter and never replaced, because the adapter keeps this same list
		// object.
		noteItems = new ArrayList<>();
		adapter = new AppItemNoteListAdapter(context, noteItems,this);
		allPlv.setAdapter(adapter);

		allPlv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (YUtils.isFastDoubleClick()) return false;
				onDelete(noteItems.get(i - 1), i - 1);
				return true;
			}
		});

		allPlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
							   @Override
							   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
								   querySignList(0, queryType);
							   }

							   @Override
							   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
								   // The last note's id is the cursor for the next page; an empty
								   // list falls back to lastId 0, which is a full reload.
								   if (noteItems != null && noteItems.size() > 0)
									   querySignList(noteItems.get(noteItems.size() - 1).getId(), queryType);
								   else
									   querySignList(0, queryType);
							   }
						   }
		);
	}

	public void querySignList(final int lastId, final int type) {
		// The query_memo overload is chosen by projectId: 0 sends only lastId, and any other value
		// sends the project id as well.
		Call<JSONObject> call = projectId == 0 ? ApiRequestService.getInstance(context).query_memo(lastId) : ApiRequestService.getInstance(context).query_memo(lastId, projectId);
		call.enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult result = new HttpResult(response.body());
				// A first-page reply replaces the list, so the list is cleared before the result
				// is added, even when the reply is not a success.
				if (lastId == 0) {
					noteItems.clear();
					adapter.notifyDataSetChanged();
				}
				if (result.isSuccess()) {
					if (result.getResultArr() != null) {
						List<SignItem> tempItems = JSON.parseArray(result.getResultArr().toString(), SignItem.class);
						if (tempItems != null)
							noteItems.addAll(tempItems);
						adapter.notifyDataSetChanged();
						// Only a first page can show the empty state; a later page with no items
						// leaves the notes already loaded on screen.
						if (lastId == 0 && noteItems.isEmpty())
							emptyView.load(false);
					} else {
						if (lastId == 0)
							emptyView.load(false);
					}

				} else {
					if (lastId == 0) {
						emptyView.load(false);
					}
				}
				// Ends the pull animation on every reply path, whether the reply is a success or
				// not.
				allPlv.onRefreshComplete();
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
				// On a network failure the current list is kept as it is, and only the refresh is
				// stopped.
				YUtils.showToast(R.string.connect_failure);
				allPlv.onRefreshComplete();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloading the first page here also refreshes the list when the user returns from the
		// editor opened on this screen.
		querySignList(0, queryType);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onBackdialog(View view) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onEdit(SignItem item, int position) {
		Intent intent = new Intent();
		intent.putExtra("isEdit", true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", item);
		intent.putExtras(bundle);
		intent.setClass(getApplicationContext(), NewAppItemNoteActivity.class);
		startActivity(intent);
	}

	@Override
	public void onDelete(SignItem item, int position) {
		adapter.getItem(position);
		// Nothing is deleted until the user confirms; the request identifies the note by its s_id,
		// not by its id.
		YUtils.comfirmAlert(context,"删除后信息无法恢复，确定删除？", "删除", new QMUIDialogAction.ActionListener() {
			@Override
			public void onClick(QMUIDialog dialog, int index) {
				dialog.dismiss();
				ApiRequestService.getInstance(context).delete_memo_by_id(item.getS_id()).enqueue(new Callback<JSONObject>() {
					@Override
					public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						HttpResult httpResult = new HttpResult(response.body());
						// When the server does not report success, its message is shown and the
						// list stays unchanged.
						if (!httpResult.isSuccess()) {
							YUtils.showToast(httpResult.getMessage());
						} else {
							// Removes the note that was long-pressed.
							noteItems.remove(item);
							adapter.notifyDataSetChanged();
							YUtils.showToast("删除成功");
						}
					}

					@Override
					public void onFailure(Call<JSONObject> call, Throwable t) {
					}
				});
			}
		});
	}
}
