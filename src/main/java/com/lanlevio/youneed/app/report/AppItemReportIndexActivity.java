/*
 * Shows the report home screen: a title bar, a grid of four report types, and two buttons that
 * open the lists of sent and received reports. Tapping a type checks the network, asks the server
 * whether the current project is enabled, and only on a positive answer opens
 * NewAppItemReportActivity for that type. The flag extra read at creation is forwarded to every
 * screen this activity opens.
 */
package com.lanlevio.youneed.app.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.common.dialog.OkAlertDialog;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AppItemReportIndexActivity extends UI implements View.OnClickListener
{
	/**
	 * Both come from the launching intent; title may be null, and flag is passed through
	 * unchanged.
	 */
	private String title, flag;
	private AppItemReportAdapter adapter;
	private NoScrollGridView gridView;
	private ArrayList<ReportLocalItem> reportItems;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must be set before initData and the click handlers use it to build the adapter and
		// intents.
		context = this;
		setContentView(R.layout.act_appitem_report_index);
		ButterKnife.bind(this);
		flag = getIntent().getStringExtra("flag");
		title = getIntent().getStringExtra("title");


		// initTitleBar looks up the grid before initData sets its adapter; reportItems is filled
		// after the click listener is set, which works because taps can only arrive later.
		initTitleBar();
		setupItemClick();
		initData();
	}


	private void initTitleBar()
	{
		// Falls back to the generic report title when no title extra is given.
		new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag( getIntent().getStringExtra("from"))).setMiddleTitleText(title !=null ? title :"报告");
		gridView = (NoScrollGridView) findViewById(R.id.ngv_app);
	}

	@Override
	public void onResume() {
		super.onResume();
		//统计友盟界面名称
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟页面统计
		MobclickAgent.onPause(this);
	}

	private void initData()
	{
		reportItems = new ArrayList<>();
		// This order fixes each type's index, which the click handler sends as type: day 0, week
		// 1, month 2, general 3.
		reportItems.add(new ReportLocalItem(R.drawable.workreport_rb, "日报", "day"));
		reportItems.add(new ReportLocalItem(R.drawable.workreport_zb, "周报", "week"));
		reportItems.add(new ReportLocalItem(R.drawable.workreport_yb, "月报", "month"));
		reportItems.add(new ReportLocalItem(R.drawable.workreport_tybg, "通用报告", "tybg"));
		
		adapter = new AppItemReportAdapter(context, reportItems);
		gridView.setAdapter(adapter);
	}
	
	private void setupItemClick() {
		gridView = (NoScrollGridView) findViewById(R.id.ngv_app);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				//类型
				if (reportItems.get(position).getFlag() == null) {
					return;
				}
				if (YUtils.isFastDoubleClick()) {
					return;
				}

				//项目是否可用
				if(CheckHasNet.checkNet(context)==CheckHasNet.NET_NONE){
					YUtils.showToast(R.string.connect_failure);
				}else{
					ApiRequestService.getInstance(context).is_project_enable(TTJDApplication.getHolder().getSPPid(context)).enqueue(new retrofit2.Callback<JSONObject>() {
						@Override
						public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
							JSONObject jsonObject = response.body();
							HttpResult result = new HttpResult(jsonObject);
							if (result.isSuccess()) {
								if (result.getResult() != null) {
									// Opens the report screen only when the result carries enable
									// true; tapping the third cell, for example, sends type 2 with
									// the month item's create title. A null result does nothing.
									if (result.getResult().optBoolean("enable")) {
										startActivity(new Intent(context,NewAppItemReportActivity.class)
												.putExtra("type",position)
												.putExtra("title",reportItems.get(position).getCreateTitle())
												.putExtra("flag", flag));
									} else {
										YUtils.dismissProgressDialog();
										// A disabled project gets a dialog with the server's
										// message; the OK handler does nothing further.
										new OkAlertDialog(context, YUtils.filterMsg(result.getResult()), "知道了", new AbstractBaseAlert.OnPressOKButtonListener() {
											@Override
											public void onOKButtonPressed() {
											}
										}).show();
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
		});
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ButterKnife.unbind(this);
	}
	
	@Override
	@OnClick({R.id.iv_my_send ,R.id.iv_my_receive})
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// 我发送的报告
			case R.id.iv_my_send:
				// isSend tells the list screen whether to show sent or received reports.
				startActivity(new Intent(context, AppItemReportListActivity.class).putExtra("flag", flag).putExtra("isSend", true));
				break;
			// 我收到的报告
			case R.id.iv_my_receive:
				startActivity(new Intent(context, AppItemReportListActivity.class).putExtra("flag", flag).putExtra("isSend", false));
				break;
		}
	}
}
