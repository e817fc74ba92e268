/*
 * Activity that shows a paged list of receipt items fetched from the server, with a tab bar to
 * switch which list is queried. onCreate reads the intent extras, wires the tabs, pull-to-refresh
 * and item clicks in initViews, then loads the first page through queryList. queryList pages with
 * a lastId cursor: 0 replaces the list, any other id appends. The receipts list backs the adapter
 * and is mutated in place by every callback, each followed by notifyDataSetChanged. unreadNum is
 * filled by queryUnreadNum, adjusted by later callbacks and shown on the second tab's label.
 */
package com.lanlevio.youneed.wroktop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.lanlevio.youneed.app.approval.AppItemApprovalDetailActivity;
import com.lanlevio.youneed.app.report.AppItemReportDetailActivity;
import com.lanlevio.youneed.app.task.AppItemTaskDetailActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_TabBarView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;
import com.lanlevio.youneed.wroktop.adapter.WorkItemInfoReceiptListAdapter;
import com.lanlevio.youneed.wroktop.bean.InfoReceipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WorkItemInforeceiptListActivity extends UI{
	private List<InfoReceipt> receipts = new ArrayList<>();
	@Bind(R.id.lv)
	PullToRefreshListView allPlv;
	@Bind(R.id.lf_tabbar)
	Lf_TabBarView tabBarLf;
	private WorkItemInfoReceiptListAdapter adapter;
	private String flag;
	private TitleBuilder titleBuilder;
	private String title;
	private int objectId;
	private Lf_AlertView alertView;
	/**
	 * Values 0, 1 and 2 are set by the tabs and passed straight to the server; 3 is a separate
	 * mode, set only from the "type" extra, that the tabs never change.
	 */
	private int listType=0;
	/**
	 * Read only in type 3, where it picks the server's "type" parameter ("0" for the first tab,
	 * "1" otherwise).
	 */
	private boolean isFirstTab=true;
	/**
	 * Decremented locally when a highlighted item is activated or removed and reset to 0 by
	 * btn_all_read, so it can drift until queryUnreadNum reloads it.
	 */
	private int unreadNum;
	private boolean fromWorkTop=false;
	private long projectId;
	private RefreshHandler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.act_appitem_dongtai_list);
		ButterKnife.bind(this);
		objectId=getIntent().getIntExtra("id",0);
		fromWorkTop=getIntent().getBooleanExtra("formWorkTop",false);
		flag=getIntent().getStringExtra("flag");
		listType=getIntent().getIntExtra("type",0);
		title = getIntent().getStringExtra("title");
		// When no "project_id" extra is passed, the project id stored in preferences is used.
		projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
		handler=new RefreshHandler();
		// initViews must run before queryList because the query callbacks use adapter, alertView
		// and allPlv, which initViews creates.
		initViews();
		queryList(objectId,0,listType);
	}

	private void initViews() {
		titleBuilder = new TitleBuilder(this).setBack()
				.setMiddleTitleText(TextUtils.isEmpty(title)?"回执信息":title)
				.setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
				.setMiddleTextListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HelpHtmlUtils.startHtml(context,"xiao_xin_hui_zhi");
					}
				})
				.showMiddleTextRightImg()
		;
		// Each tab listener clears the list and notifies the adapter before querying, so old rows
		// are not shown while the new first page (lastId 0) loads.
		tabBarLf.init(Lf_BaseView.ShowLine.BOTTOM).tabClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFirstTab=true;
				receipts.clear();
				adapter.notifyDataSetChanged();
				// In type 3 the listType stays 3 and only isFirstTab changes, so the same endpoint
				// is queried with a different "type" parameter.
				if(listType!=3)
					listType=0;
				if(fromWorkTop){
				}
				queryList(objectId,0,listType);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFirstTab=false;
				receipts.clear();
				adapter.notifyDataSetChanged();
				if(listType!=3)
					listType=1;
				if(fromWorkTop){
					if(unreadNum>0){
					}
				}
				queryList(objectId,0,listType);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				receipts.clear();
				adapter.notifyDataSetChanged();
				// The third tab sets type 2 even when the mode was 3.
				listType=2;
				queryList(objectId,0,listType);
			}
		});
		// Type 3 labels two tabs; every other type labels three.
		if(listType==3){
			tabBarLf.setTabText(new String[]{"全部信息","未阅信息"});
		}else{
			tabBarLf.setTabText(new String[]{"全部","我发布的","提醒我的"});
		}
		if(TypeFlagEnum.SHEN_PI_TONGYONG.getFlag().equals(flag)){
			tabBarLf.hide();
		}

		// BOTH turns on pull-down (reload) and pull-up (next page).
		allPlv.setMode(PullToRefreshBase.Mode.BOTH);
		// The alert view is the list's empty view; it starts with load(true), and the callbacks
		// call load(false) once a response leaves the list empty.
		alertView = new Lf_AlertView(this).initByTypeFlag(TypeFlagEnum.HUI_ZHI,true,listType).load(true);
		allPlv.setEmptyView(alertView);
		adapter = new WorkItemInfoReceiptListAdapter(this,receipts);
		allPlv.setAdapter(adapter);
		allPlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down also refreshes the unread count, then reloads from the first page.
				queryUnreadNum();
				queryList(objectId,0,listType);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The last item's id is the paging cursor, for example a last id of 57 requests
				// lastId 57; with an empty list it falls back to the first page.
				if(receipts.size()>0){
					queryList(objectId,receipts.get(receipts.size()-1).getId(),listType);
				}else{
					queryList(objectId,0,listType);
				}
			}
		});
		allPlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				if(!YUtils.isFastDoubleClick()) {
					// Click positions are one higher than receipts indexes, so position 1 maps to
					// index 0. A highlight_style of 1 marks an unread item, which is activated on
					// the server before it opens.
					if (receipts.get(position-1).getHighlight_style() == 1) {
						activeInfoReceipt(receipts.get(position-1), position-1);
					}
					// The detail screen is chosen by typeflag; every one is started with request
					// code 1000 so its result reaches onActivityResult, and other typeflags open
					// nothing.
					if (receipts.get(position-1).getTypeflag().equals(TypeFlagEnum.BAO_GAO_DAY.getTypeFlag())) {
						Intent intent = new Intent(context, AppItemReportDetailActivity.class);
						intent.putExtra("id", receipts.get(position-1).getObject_id());
						intent.putExtra("position", position-1);
						intent.putExtra("type", receipts.get(position-1).getType());
						intent.putExtra("from", "workcenter");
						startActivityForResult(intent, 1000);

					} else if (receipts.get(position-1).getTypeflag().equals(TypeFlagEnum.SHEN_PI_QINGJIA.getTypeFlag())) {
						Intent intent = new Intent(context, AppItemApprovalDetailActivity.class);
						intent.putExtra("id", receipts.get(position-1).getObject_id());
						intent.putExtra("position", position-1);
						intent.putExtra("type", receipts.get(position-1).getType());
						intent.putExtra("from", "workcenter");
						startActivityForResult(intent, 1000);

					} else if (receipts.get(position-1).getTypeflag().equals(TypeFlagEnum.REN_WU.getTypeFlag())) {
						Intent intent = new Intent(context, AppItemTaskDetailActivity.class);
						intent.putExtra("id", receipts.get(position-1).getObject_id());
						intent.putExtra("position", position-1);
						intent.putExtra("isMySend", false);
						intent.putExtra("from", "workcenter");
						startActivityForResult(intent, 1000);
					}
				}
			}
		});
		if(listType==3) {
			// Long-press delete is registered only in type 3.
			allPlv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
					confirmDelete(receipts.get(position - 1), position - 1);
					return true;
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1001 redraws the list and relabels the tab; 1004 removes the returned position;
		// 1003 from request 1002 reloads the first page.
		if (requestCode == 1000 &&resultCode == 1001){
			int read_count = data.getIntExtra("read_count", 0);
			int reply_count = data.getIntExtra("reply_count", 0);
			int position = data.getIntExtra("position",0);
			if(fromWorkTop){
				if(tabBarLf!=null)
					tabBarLf.tab2Text("未阅信息("+unreadNum+")");
			}
			adapter.notifyDataSetChanged();
		}else if(requestCode == 1000 &&resultCode == 1004){
			int position = data.getIntExtra("position",0);
			// The highlight is read before removal, so a removed unread item lowers the count
			// first.
			if(receipts!=null&&receipts.get(position).getHighlight_style()==1){
				unreadNum--;
				if(tabBarLf!=null){
					tabBarLf.tab2Text("未阅信息("+unreadNum+")");
				}
			}
			receipts.remove(position);
			adapter.notifyDataSetChanged();
			if(receipts.size() == 0) alertView.load(false);
		}else if(requestCode == 1002 &&resultCode == 1003){
			queryList(objectId,0,listType);
		}
	}

	private void confirmDelete(final InfoReceipt receipt, final int position) {
		YUtils.comfirmCleanAlert(context, new QMUIDialogAction.ActionListener() {
			@Override
			public void onClick(QMUIDialog dialog, int index) {
				dialog.dismiss();
				deleteInforeceipt_for_work_center(receipt, position);
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The unread count is refreshed on each resume, but only when started with the
		// "formWorkTop" extra.
		if(fromWorkTop) queryUnreadNum();
	}
	public void queryUnreadNum(){
		Map<String,String> map = new HashMap<>();
		map.put("project_id",""+projectId);
		ApiRequestService.getInstance(context).get("nsp/project/query_inforeceipt_by_work_center_unread", map).enqueue(new retrofit2.Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult httpResult = new HttpResult(response.body());
				if(httpResult.isSuccess()){
					if(httpResult.getResult()!=null){
						// optInt returns 0 when "unread_num" is absent.
						unreadNum = httpResult.getResult().optInt("unread_num");
						showUnreadCount(unreadNum);
						if(unreadNum>0){
						}
					}
				}
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
				allPlv.onRefreshComplete();
			}
		});
	}


	/**
	 * Marks one item read on the server by its s_id; position must still index the same item in
	 * receipts when the response arrives.
	 */
	public void activeInfoReceipt(InfoReceipt infoReceipt,final int position) {
		Map<String,String> map = new HashMap<>();
		map.put("project_id",""+projectId);
		map.put("info_id",""+infoReceipt.getS_id());
		ApiRequestService.getInstance(context).post("nsp/project/active_inforeceipt_by_work_center", map).enqueue(new retrofit2.Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult httpResult = new HttpResult(response.body());
				if(httpResult.isSuccess()){
					receipts.get(position).setHighlight_style(0);
					adapter.notifyDataSetChanged();
					// The pre-decrement writes the new value to the field before the label shows
					// it.
					showUnreadCount(--unreadNum);
				}
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
				allPlv.onRefreshComplete();
			}
		});
	}

	/**
	 * Only the label is clamped: a negative count is shown as 0, while the field keeps its
	 * negative value.
	 */
	private void showUnreadCount(int unreadNum) {
		if(unreadNum>=0){
			tabBarLf.tab2Text("未阅信息("+unreadNum+")");
		}else{
			tabBarLf.tab2Text("未阅信息(0)");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Types 0 to 2 go through query_dongtai with the type as given; type 3 builds its own GET
	 * request; any other type makes no request.
	 */
	public void queryList(int id,int lastId,int type){
		Call<JSONObject> call =null;
		switch (type){
			case 0:
			case 1:
			case 2:
				call = ApiRequestService.getInstance(context).query_dongtai(projectId,lastId,type);
				break;
			case 3:
				Map<String,String> map = new HashMap<>();
				map.put("project_id",""+projectId);
				map.put("last_id",""+lastId);
				map.put("type",isFirstTab?"0":"1");
				call = ApiRequestService.getInstance(context).get("nsp/project/query_inforeceipt_by_work_center", map);
				break;
		}
		if(call==null) return;
		call.enqueue(new retrofit2.Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
				HttpResult httpResult = new HttpResult(response.body());
				if(httpResult.isSuccess()){
					if(httpResult.getResultArr()!=null){
						List<InfoReceipt> infoReceipts = JSON.parseArray(httpResult.getResultArr().toString(),InfoReceipt.class);
						if(infoReceipts!=null){
							// A first-page response (lastId 0) replaces the list; a later page is
							// appended, so rows 1 to 20 plus a page of 20 gives 40.
							if(lastId==0){
								receipts.clear();
							}
							receipts.addAll(infoReceipts);
							adapter.notifyDataSetChanged();
							// The empty state is shown only when the list is still empty after
							// merging the page.
							if(receipts.size() == 0) alertView.load(false);
						}
					}else{
						// With no result array, or on a server error, only a first-page request
						// clears the list; a failed next page keeps the rows already loaded.
						if(lastId==0){
							receipts.clear();
							alertView.load(false);
						}
						adapter.notifyDataSetChanged();
					}
				}else{
					if(lastId==0){
						receipts.clear();
						alertView.load(false);
					}
					adapter.notifyDataSetChanged();
				}
				// Every response path ends the refresh animation, as the failure path does too.
				allPlv.onRefreshComplete();
			}


			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
				YUtils.showToast(R.string.connect_failure);
				allPlv.onRefreshComplete();
			}
		});
	}

	/**
	 * Removes the item by identity rather than by index, so earlier removals cannot shift which
	 * item goes.
	 */
	public void deleteInforeceipt_for_work_center(final InfoReceipt receiptInter,final int position) {
		Map<String,String> map = new HashMap<>();
		map.put("project_id",""+projectId);
		map.put("info_id",""+receiptInter.getS_id());
		ApiRequestService.getInstance(context).post("nsp/project/delete_inforeceipt_by_work_center", map).enqueue(new retrofit2.Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult httpResult = new HttpResult(response.body());
				if(httpResult.isSuccess()){
					// The count is decremented only for a highlighted item when opened with the
					// "formWorkTop" extra; showUnreadCount below then relabels the tab with a
					// clamped value.
					if(fromWorkTop && receiptInter.getHighlight_style() ==1 ){
						unreadNum --;
						tabBarLf.tab2Text("未阅信息("+unreadNum+")");
					}

					receipts.remove(receiptInter);
					adapter.notifyDataSetChanged();
					showUnreadCount(unreadNum);
					if(receipts.size() == 0){
						alertView.load(false);
					}
				}else{
					YUtils.showToast("删除失败");
				}
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
				YUtils.showToast(R.string.connect_failure);
			}
		});
	}
	/**
	 * Marks every item read for the preferences project id and flag; on success it zeroes the
	 * count and clears every row's highlight, and on failure it changes nothing.
	 */
	public void btn_all_read(){
		ApiRequestService.getInstance(context).btn_all_read(MyPreferences.getPid(context),flag).enqueue(new retrofit2.Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult httpResult = new HttpResult(response.body());
				if(httpResult.isSuccess()){
					unreadNum = 0;
					tabBarLf.tab2Text("未阅信息(0)");
					if(receipts!=null&&receipts.size()>0){
						for(InfoReceipt infoReceipt:receipts){
							infoReceipt.setHighlight_style(0);
						}
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
			}
		});
	}
	/**
	 * Handler created in onCreate, so it runs on the main thread's looper; message 1 redraws the
	 * list and any other message is ignored.
	 */
	private class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:

					adapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	}

}
