/*
 * Shows the grid of approval types for the current project and opens the form for the chosen type.
 * onCreate reads the flag extra, builds the title bar, installs the item click handler, then
 * attaches the adapter and starts loadItems. loadItems refills the items list, which the adapter
 * reads directly, and pads it with blank cells. A tap on a titled cell first asks the server
 * whether the project is enabled. Only then does it start NewAppItemApprovalActivity with the
 * cell's title, type and the flag.
 */
package com.lanlevio.youneed.app.approval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.report.ReportLocalItem;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * 项目应用审批等事项的管理<br/>
 * </p>
 */
public class AppItemApprovalIndexActivity extends UI {

	private NoScrollGridView gridView;
	private AppItemShenpiAppAdapter adapter;
	private TitleBuilder titleBuilder;
	/**
	 * Passed unchanged to NewAppItemApprovalActivity when a cell is opened.
	 */
	private String flag;//上一个界面的标识
	/**
	 * Shared by reference with the adapter, so changes made here appear once notifyDataSetChanged
	 * is called.
	 */
	private ArrayList<ReportLocalItem> items = new ArrayList<ReportLocalItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.act_appitem_approval_index);
		ButterKnife.bind(this);
		flag = getIntent().getStringExtra("flag");
		initTitle();
		initItemClick();
		initAdapter();
	}

	private void initTitle() {
		titleBuilder = new TitleBuilder(this).setBack()
				.setLeftTextOrImgListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				})
				.setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
				.setMiddleTitleText(titleForFlag(flag))
				.show(true);
		gridView = (NoScrollGridView) findViewById(R.id.ngv_app);
	}

	@Override
	public void onBackPressed() {
		// Every back exit, from the title bar button or the system key, sets result code 1003
		// before finishing.
		setResult(1003);
		finish();
	}

	private String titleForFlag(String flag) {
		if ("gong_zuo_shen_pi".equals(flag)) {

		}
		return "审批事项";
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initAdapter() {
		adapter = new AppItemShenpiAppAdapter(context, items);
		gridView.setAdapter(adapter);
		loadItems();
	}

	private void loadItems() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The project id comes from saved preferences and is converted to a string for the query
		// map.
		paramsMap.put("project_id", MyPreferences.getPid(context) + "");

		ApiRequestService.getInstance(context).get("nsp/ios/get_ios_dataone_all", paramsMap).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				JSONObject body = response.body();
				HttpResult result = new HttpResult(body);
				if (result.isSuccess() && result.getResultArr() != null) {
					List<ReportLocalItem> appItems = JSON.parseArray(result.getResultArr().toString(), ReportLocalItem.class);
					// A failed or empty response leaves the current items untouched.
					if (appItems != null && appItems.size() > 0) {
						items.clear();
						items.addAll(appItems);
						// 计算占位
						int occ = appItems.size() % 4;
						for (int i = 0; i < occ; i++) {
							items.add(new ReportLocalItem());
						}
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
				YUtils.showToast(t);
			}
		});
	}

	private void initItemClick() {
		gridView = (NoScrollGridView) findViewById(R.id.ngv_app);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Padding cells have a null title, so taps on them do nothing.
				if (items.get(position).getTitle() != null) {
					// 避免重复点击
					if (!YUtils.isFastDoubleClick()) {
						// With no network, only a toast is shown and no request is sent.
						if (CheckHasNet.checkNet(context) == CheckHasNet.NET_NONE) {
							YUtils.showToast(R.string.connect_failure);
						} else {
							ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
								@Override
								public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
									JSONObject body = response.body();
									HttpResult result = new HttpResult(body);
									if (result.isSuccess()) {
										if (result.getResult() != null) {
											JSONObject obj = result.getResult();
											// Only an enable value of true opens the form.
											// Otherwise the server's filtered message is shown in
											// an alert.
											if (obj.optBoolean("enable")) {
												Intent intent = new Intent(context, NewAppItemApprovalActivity.class);
												intent.putExtra("title", items.get(position).getCreateTitle());
												intent.putExtra("type", items.get(position).getShenPiType());
												intent.putExtra("flag", flag);
												startActivity(intent);
											}else {
												YUtils.dismissProgressDialog();
												String text = YUtils.filterMsg(result.getResult());
												YUtils.knownAlert(context, text, "知道了",null);


											}

										}


									} else {
										YUtils.showToast(YUtils.filterMsg(result.getResult()));
										YUtils.dismissProgressDialog();
									}
								}

								@Override
								public void onFailure(Call<JSONObject> call, Throwable t) {
									YUtils.showToast(R.string.connect_failure);
									YUtils.dismissProgressDialog();
								}
							});
						}
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the ButterKnife binding made in onCreate.
		ButterKnife.unbind(this);
	}

}
