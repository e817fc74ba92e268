/*
 * Shows the branch companies of one parent company, which is passed in through intent extras. The
 * header shows the logo when a URL is given and the company name otherwise. The list is loaded
 * from the server on create and again on each pull-to-refresh, into one list shared with the
 * adapter.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.CompanyShowAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.CompanyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 分公司列表
 */
public class CompanyBranchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys that the starting screen uses to pass the header name, the parent company
	 * id and the logo URL.
	 */
	public static final String COMPANY_NAME = "name";
	public static final String BIG_COMPANY_ID = "bigcompany_id";
	public static final String ICON_URL = "icon_url";

	private Button btnBack;
	private ImageView ivLogo;
	private TextView tvName;
	private PullToRefreshListView lvComBranch;
	private CompanyShowAdapter adapter;
	private List<CompanyBean> data;
	private int bigCompanyID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_branch);
		initView();
		String CompanyBranchNane = getIntent().getStringExtra(COMPANY_NAME);
		// A missing id extra becomes 0, which is still sent as the request's bigcompany_id.
		bigCompanyID = getIntent().getIntExtra(BIG_COMPANY_ID, 0);
		String logoUrl = getIntent().getStringExtra(ICON_URL);
		// An empty or absent URL falls back to the text name; in either case only one of the two
		// header views is visible.
		if ("".equals(logoUrl) || logoUrl == null) {
			tvName.setVisibility(View.VISIBLE);
			ivLogo.setVisibility(View.GONE);
			tvName.setText(CompanyBranchNane);
		} else {
			tvName.setVisibility(View.GONE);
			ivLogo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(logoUrl, ivLogo);
		}
		// The first load runs directly; the refresh listener below repeats the same request.
		getBranchCompanyById();
		lvComBranch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getBranchCompanyById();
			}
		});

	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btn_company_branch_back);
		btnBack.setOnClickListener(this);
		ivLogo = (ImageView) findViewById(R.id.iv_company_branch_logo);
		tvName = (TextView) findViewById(R.id.tv_company_branch_name);
		lvComBranch = (PullToRefreshListView) findViewById(R.id.lv_company_branch);
		data = new ArrayList<CompanyBean>();
		// The adapter is built over data before any load, so the list starts empty until the first
		// response arrives.
		adapter = new CompanyShowAdapter(2, this, data);
		lvComBranch.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_company_branch_back:
			finish();
			break;
		}

	}

	/**
	 * Loads on create and on each pull-to-refresh. On success the list is cleared and refilled in
	 * place, so the adapter keeps the same list. On a failed result, or a result whose list is
	 * missing or unreadable, the old rows stay.
	 */
	private void getBranchCompanyById() {
		RequestParams params = new RequestParams();
		// The id goes as a string form field; for example, 12 is sent as "12".
		params.addBodyParameter("bigcompany_id", bigCompanyID+"");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_COMPANY_BY_BIGCOMPANY,
				new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							try {
								JSONArray jsonArray = result.getResultArr();
								List<CompanyBean> companyBeans = JSON.parseArray(jsonArray.toString(), CompanyBean.class);
								data.clear();
								data.addAll(companyBeans);
								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Called on the result path and in doFailure alike, so the pull indicator
						// stops whether or not the load worked.
						lvComBranch.onRefreshComplete();
					}

					@Override
					public void doFailure() {
						lvComBranch.onRefreshComplete();
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

}
