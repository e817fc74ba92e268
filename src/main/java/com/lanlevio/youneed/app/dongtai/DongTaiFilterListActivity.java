/*
 * Shows a paged list of project posts ("dongtai") filtered by one of four types, keeps a
 * per-filter count in the title, and opens each post's detail screen for a result. onCreate reads
 * the intent extras, builds the title, tab bar and list, then starts the count request and the
 * first-page request. Refresh, load-more, tab clicks and returned results all lead back to
 * queryDongtai and refreshDongtaiCount. filterType and unreadCount are shared state: the filter
 * picks the request action, the title text and which count field fills the title. Paging uses the
 * id of the last loaded post as a cursor, where 0 means reload from the start.
 */
package com.lanlevio.youneed.app.dongtai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.lrecyclerview.adapter.DongTaiListAdapter;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's action listener, so edit and delete taps on a row arrive in onEdit and
 * onDelete.
 */
public class DongTaiFilterListActivity extends UI implements DongTaiListAdapter.ActionListner {

	@Bind(R.id.lf_tabbar)
	Lf_TabBarView tabBarLf;
	@Bind(R.id.list)
	LRecyclerView mRecyclerView;

	private DongTaiListAdapter adapter;
	private LRecyclerViewAdapter recyclerViewAdapter;

	private List<DongtaiBean> dataList = new ArrayList<DongtaiBean>();

	/**
	 * Read from the "id" extra with a default of 0, and passed as the first argument of every
	 * queryDongtai call.
	 */
	private int targetId;
	/**
	 * 0 is all posts, 1 is mine, 2 is followed and 3 is unread. It also decides in onItemClick
	 * whether the detail screen is told it was opened from the unread list.
	 */
	private int filterType = 0;

	private TitleBuilder titleBuilder;
	private String flag;// 全部已读请求所用的标记
	/**
	 * Holds the count shown in the title for the current filter, not only unread posts.
	 * refreshDongtaiCount fills it from that filter's own key, and deletes or returned reads lower
	 * it.
	 */
	private int unreadCount = 0;
	/**
	 * Holds the most recent count request.
	 */
	private Call<JSONObject> countCall;
	private long projectId = 0;

	/**
	 * Created in onCreate on the main thread, so handleMessage runs there; a message with what 1
	 * redraws the list.
	 */
	private RefreshHandler handler;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context = this;
		setContentView(R.layout.act_appitem_dongtai_list_recycler);
		// Binding must come before setupTitle, which uses both tabBarLf and mRecyclerView.
		ButterKnife.bind(this);
		targetId = getIntent().getIntExtra("id", 0);
		// Falls back to the project id saved in preferences when the caller passed none.
		projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
		filterType = getIntent().getIntExtra("type", filterType);
		flag = getIntent().getStringExtra("flag");
		handler = new RefreshHandler();
		// The extras are read first because setupTitle chooses the title from filterType.
		// setupTitle also creates the adapter that the request callbacks below fill.
		setupTitle();
		refreshDongtaiCount(projectId);
		queryDongtai(targetId, 0, filterType);
	}

	@Override
	public void onBack(View v) {
		onBackPressed();
	}

	/**
	 * Every exit, including the title back button through onBack, returns result code 1003 to the
	 * caller.
	 */
	@Override
	public void onBackPressed() {
		setResult(1003);
		finish();
	}

	private void setupTitle() {
		//将其来源添加到左上角
		titleBuilder = new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
				.setMiddleTextListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HelpHtmlUtils.startHtml(context, "dongtai");
					}
				}).showMiddleTextRightImg();
		// Each of the three tabs empties the list, switches to filter 0, 1 or 2 and loads the
		// first page. Filter 3 has no tab.
		tabBarLf.init(Lf_BaseView.ShowLine.BOTTOM).tabClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataList.clear();
				recyclerViewAdapter.notifyDataSetChanged();
				filterType = 0;
				queryDongtai(targetId, 0, filterType);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataList.clear();
				recyclerViewAdapter.notifyDataSetChanged();
				filterType = 1;
				queryDongtai(targetId, 0, filterType);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataList.clear();
				recyclerViewAdapter.notifyDataSetChanged();
				filterType = 2;
				queryDongtai(targetId, 0, filterType);
			}
		});
		// The tab bar is hidden, so the filter normally comes only from the "type" extra.
		tabBarLf.setVisibility(View.GONE);
		// The titles with counts are set again when refreshDongtaiCount answers. Until then filter
		// 3 shows the starting count 0, and filters 1 and 2 show no count.
		switch (filterType) {
		case 0:
			titleBuilder.setMiddleTitleText("施工动态");
			break;
		case 1:
			titleBuilder.setMiddleTitleText("我发布的");
			break;
		case 2:
			titleBuilder.setMiddleTitleText("我关注的");
			break;
		case 3:
			titleBuilder.setMiddleTitleText("未查阅的(" + unreadCount + ")");
			break;
		default:
			break;
		}
		setupRecycler();
	}

	private void setupRecycler() {
		adapter = new DongTaiListAdapter(this, this);
		adapter.setDataList(dataList);
		recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
		mRecyclerView.setAdapter(recyclerViewAdapter);
		DividerDecoration divider = new DividerDecoration.Builder(this).setHeight(R.dimen.space_30).setPadding(R.dimen.space_30)
				.setColorResource(R.color.common_bg_color).build();
		mRecyclerView.addItemDecoration(divider);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		mRecyclerView.setRefreshProgressStyle(23);
		mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		mRecyclerView.setLoadingMoreProgressStyle(22);
		// Pull-to-refresh empties the list at once, then reloads both the count and the first
		// page.
		mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				adapter.clear();
				recyclerViewAdapter.notifyDataSetChanged();
				refreshDongtaiCount(projectId);
				queryDongtai(targetId, 0, filterType);
			}
		});
		mRecyclerView.setLoadMoreEnabled(true);
		mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The next page's cursor is the id of the last loaded post: with 10 rows,
				// positionStart is 10 and the id comes from the row at index 9. An empty list has
				// no cursor, so paging stops instead.
				if (adapter != null && adapter.getItemCount() > 0) {
					int positionStart = adapter.getItemCount();
					int id = adapter.getDataList().get(positionStart - 1).getId();
					queryDongtai(targetId, id, filterType);
				} else {
					mRecyclerView.setNoMore(true);
				}
			}
		});
		mRecyclerView.setHeaderViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
		mRecyclerView.setFooterViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
		mRecyclerView.setFooterViewHint("拼命加载中", "已到基础底板", "网络不给力啊，点击再试一次吧");
		YUtils.closeDefaultAnimator(mRecyclerView);

		//点击动态条目
		recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(context, AppItemDongtaiDetailActivity.class);
				intent.putExtra("id", adapter.getDataList().get(position).getId());
				// The position is sent along so the detail screen can hand it back and
				// onActivityResult can update the same row.
				intent.putExtra("position", position);

				if (filterType == 3) {
					intent.putExtra("from", "workcenter");//标记从未查阅列表打开动态详情页
				}

				// Request code 1000 ties the returned result to the first two branches of
				// onActivityResult.
				startActivityForResult(intent, 1000);
			}
		});
		recyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1001 means the post was read or replied to. The position returned by the detail
		// screen picks the row.
		if (requestCode == 1000 && resultCode == 1001) {//更新回复信息
			int readCount = data.getIntExtra("read_count", 0);
			int replyCount = data.getIntExtra("reply_count", 0);
			int totalReadCount = data.getIntExtra("count", 0);
			int totalReplyCount = data.getIntExtra("all_count", 0);
			int position = data.getIntExtra("position", 0);

			DongtaiBean dongtaiBean = (DongtaiBean) data.getSerializableExtra("object");
			// A full returned post replaces the row; otherwise only the four counters are copied
			// onto the existing row.
			if (dongtaiBean != null) {
				adapter.getDataList().set(position, dongtaiBean);
			} else {
				adapter.getDataList().get(position).setFoot_count(readCount);
				adapter.getDataList().get(position).setReply_count(replyCount);
				adapter.getDataList().get(position).setCount(totalReadCount);
				adapter.getDataList().get(position).setAllcount(totalReplyCount);
			}

			// The highlight is cleared because the post has now been opened.
			adapter.getDataList().get(position).setHighlight_style(0);
			recyclerViewAdapter.notifyDataSetChanged();
			// In the unread view each opened post lowers the count by one. The check keeps the
			// count from going below zero.
			if (filterType == 3 && unreadCount > 0) {
				unreadCount--;
				titleBuilder.setMiddleTitleText("未查阅的 (" + unreadCount + ")");
			}
		} else if (requestCode == 1000 && resultCode == 1004) {//删除帖子信息
			// Result 1004 means the post was deleted in the detail screen, so its row is removed
			// and the counts are fetched again.
			int position = data.getIntExtra("position", 0);
			adapter.getDataList().remove(position);
			recyclerViewAdapter.notifyDataSetChanged();
			refreshDongtaiCount(projectId);
			if (adapter.getDataList().size() == 0) {
			}
		} else if (requestCode == 1002 && resultCode == 1003) {//刷新
			// Result 1003 on request 1002 reloads the counts and the first page of the current
			// filter.
			refreshDongtaiCount(projectId);//基础数据
			queryDongtai(targetId, 0, filterType);//更新列表
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);//友盟记录Activity开始时间
	}

	/**
	 * Marks all posts as read on the server, using the flag extra. On success the title shows zero
	 * unread and the right title text is disabled. Every loaded row also loses its highlight, with
	 * no reload.
	 */
	public void btn_all_read() {
		//全部已读	retrofit
		ApiRequestService.getInstance(context).btn_all_read(projectId, flag).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> arg0, Response<JSONObject> arg1) {
				HttpResult httpResult = new HttpResult(arg1.body());
				if (httpResult.isSuccess()) {
					titleBuilder.setMiddleTitleText("未查阅的(" + 0 + ")");
					titleBuilder.setRightTextEnable(false);
					//刷新未查阅的动态
					if (adapter != null && adapter.getDataList() != null) {
						for (DongtaiBean dongtaiBean : adapter.getDataList()) {
							dongtaiBean.setHighlight_style(0);
						}
						recyclerViewAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(Call<JSONObject> arg0, Throwable arg1) {

			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 回调-点击编辑
	 */
	@Override
	public void onEdit(int position, DongtaiBean bean) {

	}

	/**
	 * 回调-点击删除
	 */
	@Override
	public void onDelete(final int position, final DongtaiBean bean) {
		// Deletion starts only after the user confirms in the dialog, which is dismissed first.
		YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
			@Override
			public void onClick(QMUIDialog dialog, int index) {
				dialog.dismiss();
				deleteDongtai(position, bean);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 网络请求-查询动态列表(action:0-查所有 1-我发布的 2：我关注的 3：未查阅的 lastId:最后一个的id，为0时重新加载）
	 */
	public void queryDongtai(int projectId, final int lastId, int action) {
		// Each action from 0 to 3 is passed on unchanged as the request's type, and the project
		// sent is the field projectId.
		Call<JSONObject> call = null;
		switch (action) {
		case 0:
			call = ApiRequestService.getInstance(context).query_dongtai(this.projectId, lastId, 0);
			break;
		case 1://我发表的
			call = ApiRequestService.getInstance(context).query_dongtai(this.projectId, lastId, 1);
			break;
		case 2://我关注的
			call = ApiRequestService.getInstance(context).query_dongtai(this.projectId, lastId, 2);
			break;
		case 3://未查阅的
			call = ApiRequestService.getInstance(context).query_dongtai(this.projectId, lastId, 3);
			break;
		default:
			break;
		}
		call.enqueue(new Callback<JSONObject>() {
			@Override
			public void onFailure(Call<JSONObject> arg0, Throwable arg1) {
				YUtils.showToast(R.string.connect_failure);
				mRecyclerView.refreshComplete(10);
			}

			@Override
			public void onResponse(Call<JSONObject> arg0, Response<JSONObject> arg1) {
				HttpResult result = new HttpResult(arg1.body());
				if (result.isSuccess()) {
					if (result.getResultArr() != null) {
						List<DongtaiBean> list = JSON.parseArray(result.getResultArr().toString(), DongtaiBean.class);
						if (list != null) {
							// A lastId of 0 marks a fresh load, so old rows are dropped only then;
							// any later page is appended.
							if (lastId == 0) {
								adapter.clear();
							}
							adapter.addAll(list);
							mRecyclerView.refreshComplete(10);
						}
					} else {
						// A successful answer with no result array ends paging, so load-more stops
						// asking.
						if (lastId == 0) {
							adapter.clear();
						}
						mRecyclerView.refreshComplete(10);
						mRecyclerView.setNoMore(true);
					}
				} else {
					if (lastId == 0) {
						adapter.clear();
					}
					mRecyclerView.refreshComplete(10);
				}
			}
		});
	}

	/**
	 * 网络请求-删除动态
	 */
	private void deleteDongtai(final int position, final DongtaiBean bean) {
		// The request names the post by its project and its S_id, both taken from the bean.
		ApiRequestService.getInstance(context)//
				.delete_dongtai(bean.getProject(), bean.getS_id()).enqueue(new Callback<JSONObject>() {
					@Override
					public void onFailure(Call<JSONObject> arg0, Throwable arg1) {
						YUtils.showToast(R.string.connect_failure);
					}

					@Override
					public void onResponse(Call<JSONObject> arg0, retrofit2.Response<JSONObject> response) {
						HttpResult result = new HttpResult(response.body());
						if (result != null && result.isSuccess()) {
							// After a server-side delete, the title counter for the current filter
							// goes down by one. The deleted post's row is then removed.
							if (filterType == 1) {
								unreadCount--;
								titleBuilder.setMiddleTitleText("我发布的(" + unreadCount + ")");
							} else if (filterType == 2) {
								unreadCount--;
								titleBuilder.setMiddleTitleText("我关注的(" + unreadCount + ")");
							} else if (filterType == 3) {
								unreadCount--;
								titleBuilder.setMiddleTitleText("未查阅的(" + unreadCount + ")");
							}
							// The row is found by the bean itself instead of the clicked position,
							// because the list may have changed while the request ran.
							adapter.remove(adapter.getDataList().indexOf(bean));
							YUtils.showToast("删除成功");
							if (dataList.size() == 0) {
							}
						} else {
							YUtils.showToast(result);
						}
					}
				});
	}

	/**
	 * 网络请求-数量收集
	 */
	private void refreshDongtaiCount(long project) {
		// Fetches all counts for the project at once. Only the count that matches filterType is
		// read.
		countCall = ApiRequestService.getInstance(context)//
				.queryDongtaiNum(project);
		countCall.enqueue(new Callback<JSONObject>() {
			@Override
			public void onFailure(Call<JSONObject> arg0, Throwable arg1) {
				YUtils.showToast(arg1);
			}

			@Override
			public void onResponse(Call<JSONObject> arg0, Response<JSONObject> arg1) {
				JSONObject body = arg1.body();
				HttpResult result = new HttpResult(body);
				if (result.isSuccess()) {
					if (result.getResult() != null) {
						// optInt yields 0 when the key is missing, so an absent count shows as
						// zero. Filter 0 leaves the title unchanged.
						if (filterType == 1) {
							unreadCount = result.getResult().optInt("publish");
							titleBuilder.setMiddleTitleText("我发布的(" + unreadCount + ")");
						} else if (filterType == 2) {
							unreadCount = result.getResult().optInt("guanzhu");
							titleBuilder.setMiddleTitleText("我关注的(" + unreadCount + ")");
						} else if (filterType == 3) {
							unreadCount = result.getResult().optInt("wei_chayue");
							titleBuilder.setMiddleTitleText("未查阅的(" + unreadCount + ")");
						}
					}
				} else {
					YUtils.showToast(result.getMessage());
				}
			}
		});
	}
	
	/**
	 * Redraws the list when a message with what 1 arrives.
	 */
	private class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				recyclerViewAdapter.notifyDataSetChanged();
			}
		}
	}

}
