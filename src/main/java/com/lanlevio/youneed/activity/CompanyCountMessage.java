/*
 * Shows the current company's account summary. The logo and name come straight from the
 * application holder when the screen is built. The gold balance, project count, project member
 * count and day count are filled in once the balance request answers. onCreate sets the layout,
 * records the instance in the static field, binds the views and only then starts the request, so
 * the views exist before the callback writes to them. The back button closes the screen and the
 * create button opens NewCompanyProjectActivity.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;

import org.json.JSONObject;

public class CompanyCountMessage extends BaseActivity implements
		View.OnClickListener {
    /** 当前界面 */
    public static CompanyCountMessage companyCountMessageActivity;
    private Button btnBack;
    private Button btnCreate;
    private ImageView ivLogo;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvDouNum;
    private TextView tvProjectNum;
    private TextView tvPeopleNum;
    private TextView tvDays;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_count_message);
        companyCountMessageActivity= this;
		initView();
		getCompanyBalance();
	}

	/**
	 * Binds each view by id and fills the logo and both title fields from the holder's company.
	 * getCompany() must already return a company, since its getters are called without a null
	 * check.
	 */
	private void initView() {
		btnBack = (Button) findViewById(R.id.btn_com_count_mes_back);
		btnBack.setOnClickListener(this);
		btnCreate = (Button) findViewById(R.id.btn_com_count_mes_create);
		btnCreate.setOnClickListener(this);
		ivLogo=(ImageView) findViewById(R.id.iv_com_count_mes_logo);
		tvTitle=(TextView) findViewById(R.id.tv_com_count_mes_title);
		tvName=(TextView) findViewById(R.id.tv_com_count_mes_name);
		tvDouNum=(TextView) findViewById(R.id.tv_com_count_mes_dou);
		tvProjectNum=(TextView) findViewById(R.id.tv_com_count_mes_pro_num);
		tvPeopleNum=(TextView) findViewById(R.id.tv_com_count_mes_ren_num);
		tvDays=(TextView) findViewById(R.id.tv_com_count_mes_days);
		ImageLoader.getInstance().displayImage(NeedApplication.getHolder().getCompany().getLogo_url(), ivLogo);
		tvTitle.setText(NeedApplication.getHolder().getCompany().getName());
		tvName.setText(NeedApplication.getHolder().getCompany().getName());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_com_count_mes_back:
			finish();
			break;
		case R.id.btn_com_count_mes_create:
			Intent it=new Intent(this,NewCompanyProjectActivity.class);
			startActivity(it);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Posts a balance request with no body parameters. On success the callback fills the four
	 * counters; any unsuccessful result goes to NeedApplication.failureResult.
	 */
	private void getCompanyBalance()
	{
		final RequestParams params = new RequestParams();
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_COMPANY_BALANCE, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if(result.isSuccess()){
					JSONObject jsonObject = (JSONObject) result.getResult();
					// optString yields an empty string for a missing key, so a missing count shows
					// only its unit, for example just "金豆".
					String goldNum = jsonObject.optString("last_gold");
					String projectNum = jsonObject.optString("project_count");
					String projectPeopleNum = jsonObject.optString("project_person_count");
					jsonObject.optString("company_person_count");
					String days = jsonObject.optString("days");
					tvDouNum.setText(goldNum + "金豆");
					tvProjectNum.setText(projectNum + "个");
					tvPeopleNum.setText(projectPeopleNum + "人");
					// Days get an explicit fallback: a response without "days" gives "" and the
					// view shows "0天", while "12" shows "12天".
					if (days != null && days.length() > 0) {
						tvDays.setText(days + "天");
					} else {
						tvDays.setText("0天");
					}
				}else{
					NeedApplication.failureResult(result);
				}
			}
			@Override
			public void doFailure() {}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}
}
