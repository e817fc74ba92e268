/*
 * Shows the user's saved items in a pull-to-refresh list that is refilled from the server on every
 * resume and on each pull-down. A tap opens the item in one of two web screens, and a long press
 * asks to delete it. getMyCollections appends parsed rows to collectionsList, the same list the
 * adapter was built with, so every reload clears that list first. The long press stores the chosen
 * index and id in deletePosition and deleteId before showDeleteDialog runs. deleteCollection sends
 * that id, and its success callback removes that index locally.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.MyCollectionAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.CollectionBean;
import com.lanlevio.youneed.model.CompanyBean;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的 收藏页
 */
public class MyCollectionsActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private ListView actualListView;
	private ArrayList<CollectionBean> collectionsList = new ArrayList<CollectionBean>();
	private MyCollectionAdapter adapter;
	private BaseActivity mInstance;
	private OkCancelAlertDialog dialog;
	/**
	 * Set by the long-press handler and read later by deleteCollection and its success callback,
	 * so they always describe the most recent long press.
	 */
	private int deletePosition = 0;
	private String deleteId = "";
	private Button btnBack;
	private LinearLayout llYouhao;
	private TextView titleTV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		setContentView(R.layout.my_collections);
		llYouhao = (LinearLayout) findViewById(R.id.ll_youhao);
		btnBack = (Button) findViewById(R.id.btnExit);
		btnBack.setText("我");
		titleTV = (TextView) findViewById(R.id.message_title);
		titleTV.setText("我的收藏");
		listView = (PullToRefreshListView) findViewById(R.id.lv_collect);
		adapter = new MyCollectionAdapter(collectionsList, mInstance);
		listView.setAdapter(adapter);

		// 只允许下拉刷新
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// 设置刷新事件
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The fetch only appends rows, so the old rows are cleared first to avoid showing
				// them twice.
				collectionsList.clear();
				adapter.notifyDataSetChanged();
				getMyCollections();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});

		actualListView = listView.getRefreshableView();
		actualListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						if (!YUtils.isFastDoubleClick()) {
							// The refreshable list's positions are one ahead of collectionsList
							// indices, so position 1 maps to index 0. The same offset is used in
							// the click handler.
							deletePosition = position - 1;
							deleteId = collectionsList.get(deletePosition)
									.getId();
							showDeleteDialog();
						}
						// Returning true consumes the long press, so the item click listener does
						// not also open the item.
						return true;
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long l) {
						if (!YUtils.isFastDoubleClick()) {
							CollectionBean bean = collectionsList
									.get(position - 1);
							// The server host prefix is stripped and the remainder is split on
							// "/". For example, "x/y/42/z/w" gives five segments, is treated as
							// company news, and tempURLArr[2] = "42" becomes the company id.
							// replaceAll treats Convert.hosturl as a regular expression.
							String tempURL = bean.getUrl().replaceAll(
									Convert.hosturl, "");
							String[] tempURLArr = tempURL.split("/");
							if (tempURLArr.length == 5) { // 表示是公司新闻页面
								Intent intent = new Intent(mInstance,
										CompanyNewsWebActivity.class);
								intent.putExtra("url",
										collectionsList.get(position - 1)
												.getUrl());
								intent.putExtra("flag", "show");
								intent.putExtra("title",
										collectionsList.get(position - 1)
												.getTitle());
								startActivity(intent);
								CompanyBean company = new CompanyBean();
								// Takes the third segment from the end, which must parse as an
								// integer. It is stored as the current company after the news
								// screen has been started.
								company.setId(Integer
										.parseInt(tempURLArr[tempURLArr.length - 3]));
								NeedApplication.getHolder()
										.updateCurrentCompany(company);
							} else {
								Intent intent = new Intent(mInstance,
										CommonWebViewActivity.class);
								intent.putExtra("url",
										collectionsList.get(position - 1)
												.getUrl());
								intent.putExtra("type", "system_news");
								intent.putExtra("title",
										collectionsList.get(position - 1)
												.getTitle());
								startActivity(intent);
							}
						}
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this is where the first load happens.
		// Clearing first keeps the appending fetch from duplicating rows.
		collectionsList.clear();
		adapter.notifyDataSetChanged();
		getMyCollections();
	}

	/**
	 * 获得我的收藏列表
	 */
	private void getMyCollections() {
		// The favorites query sends no body parameters.
		RequestParams params = new RequestParams();
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUERY_FAVORITE_NEWS, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// The empty view is shown when the response has no array or an empty
							// one. A parse error still hides it and keeps whatever rows were added
							// before the failure.
							if (null != result.getResultArr()) {
								try {
									JSONArray jsonArray = result
											.getResultArr();
									int size = jsonArray.length();
									// An empty array shows the empty view, updates the adapter and
									// completes the refresh before returning.
									if (size <= 0) {
										llYouhao.setVisibility(View.VISIBLE);
										adapter.notifyDataSetChanged();
										listView.onRefreshComplete();
										return;
									}
									for (int i = 0; i < size; i++) {
										JSONObject obj = jsonArray
												.getJSONObject(i);
										collectionsList
												.add(new CollectionBean(obj));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Reached after the rows are added, and also after a parse
								// exception. Rows added before the failure stay in the list.
								llYouhao.setVisibility(View.GONE);
							} else {
								llYouhao.setVisibility(View.VISIBLE);
							}
						} else {
							NeedApplication.failureResult(result);
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
					}

					@Override
					public void doFailure() {
						// On a transport failure only the refresh indicator is stopped. The list
						// stays as it was cleared before the request.
						listView.onRefreshComplete();
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * 删除收藏
	 */
	private void deleteCollection() {
		// The progress dialog is closed in both doResult and doFailure.
		YUtils.showProgressDialog(mInstance, "请稍候...");
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", deleteId);
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.DELETE_FAVORITE_NEWS, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// Removes the row locally by its stored index instead of reloading the
							// whole list.
							collectionsList.remove(deletePosition);
							adapter.notifyDataSetChanged();
							YUtils.showLToast(mInstance, "收藏删除成功");
						} else {
							NeedApplication.failureResult(result);
						}
						YUtils.closeProgressDialog();
					}

					@Override
					public void doFailure() {
						YUtils.closeProgressDialog();
						YUtils.showLToast(mInstance, "收藏删除失败,请稍后重试");
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	public void showDeleteDialog() {
		// The dialog is built once and reused. Its OK action calls deleteCollection, which reads
		// the current deleteId and deletePosition, so a reused dialog still deletes the latest
		// selection.
		if (null == dialog) {
			dialog = new OkCancelAlertDialog(mInstance, "是否删除本条收藏，删除后无法恢复", "删除",
					new AbstractBaseAlert.OnPressOKButtonListener() {
						@Override
						public void onOKButtonPressed() {
							deleteCollection();
						}
					});
		}
		dialog.show();
	}

}
