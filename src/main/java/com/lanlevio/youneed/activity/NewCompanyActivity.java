/*
 * Collects a new company's name, city, email and phone, checks them, and posts them to create the
 * company. The city comes from a picker dialog, which stores its id in cityidHK and shows its name
 * in the address text view. Submitting runs the checks in order and shows a toast for the first
 * one that fails; only a form that passes every check reaches subCompany. A successful response
 * shows a toast and closes the screen. Both the back button and the back key go through
 * YUtils.backTixing.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.CitysPickerDialogCustom;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.utils.YUtils;

public class NewCompanyActivity extends BaseActivity implements View.OnClickListener{
private EditText etName ,etEmail,etPhone;
private Button btnBack,btnSub;
private String name,address,email,phone;
private TextView tvAddress;
/**
 * Stays 0 until a complete city is picked, and it is what gets sent as the "address" field.
 */
private Integer cityidHK =0;// 城市ID
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_company);
		initView();
	}
	private void initView(){
		btnBack = (Button) findViewById(R.id.btn_new_company_back);
		btnBack.setOnClickListener(this);
		btnSub = (Button) findViewById(R.id.btn_new_company_sub);
		btnSub.setOnClickListener(this);
		
		etName = (EditText) findViewById(R.id.et_new_company_name);
		tvAddress = (TextView) findViewById(R.id.tv_new_company_address);
		tvAddress.setOnClickListener(this);
		etEmail = (EditText) findViewById(R.id.et_new_company_email);
		etPhone = (EditText) findViewById(R.id.et_new_company_phone);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new_company_back:
			YUtils.backTixing(this);
			break;
		case R.id.btn_new_company_sub:
			name = etName.getText().toString().trim();
			address = tvAddress.getText().toString().trim();
			email = etEmail.getText().toString().trim();
			phone = etPhone.getText().toString().trim();
			// The address text is only set by the picker, so it stays empty until a city has been
			// chosen.
			if(address ==null || "".equals(address)){
				YUtils.showToast(context, "公司地址不能为空");
			} else if(email ==null || "".equals(email)){
				YUtils.showToast(context, "公司邮箱不能为空");
			}else if(phone ==null || "".equals(phone)){
				YUtils.showToast(context, "联系电话不能为空");
			}else if("".equals(name)|| name ==null){
				YUtils.showToast(this, "公司名称不能为空");
			}else if(!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")){
				YUtils.showToast(this, "请输入正确格式的邮箱地址");
			}else{
				subCompany();
			}
			break;
		case R.id.tv_new_company_address:
			addressDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows the progress dialog before posting; both callback paths hide it again, so it is never
	 * left open.
	 */
	private void subCompany() {
		NeedApplication.showDialog(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("name", name);
		// Sends the city id rather than the displayed city name.
		params.addBodyParameter("address", ""+cityidHK);
		params.addBodyParameter("email", email);
		params.addBodyParameter("phone", phone);
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CREATE_COMPANY, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if(result.isSuccess()){
					YUtils.showToast(NewCompanyActivity.this, "创建成功");
					finish();
				}else{
					// A non-success result is passed to NeedApplication.failureResult and the
					// screen stays open for another attempt.
					NeedApplication.failureResult(result);
				}
				NeedApplication.hideDialog();
			}
			
			@Override
			public void doFailure() {
				NeedApplication.hideDialog();
			}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs backTixing and is consumed, so only the prompt closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			YUtils.backTixing(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	//选择地区
		private void addressDialog() {
			// The picker opens only when YUtils.isFastDoubleClick returns false, which guards
			// against quick repeated taps.
			if (!YUtils.isFastDoubleClick()) {
				final CitysPickerDialogCustom dialog = new CitysPickerDialogCustom(
						context);
				dialog.show();
				// The current cityidHK is passed in, so reopening the picker starts from the last
				// choice.
				dialog.setCitys(cityidHK);
				dialog.setMessage("请选择城市");
				dialog.setOnOKListener("确定",
						new CitysPickerDialogCustom.AlertDialogOKListener() {
							public void onOKClick() {
								Integer selectedId = dialog.getSelectedCityId();
								// -1 marks an incomplete selection; cityidHK then keeps the
								// previously chosen city.
								if (-1 == selectedId) {
									YUtils.showToast(context, "请选择完整地区名称");
								} else {
									// Both the id and the shown name are updated together, so the
									// text view and the posted id stay in step.
									cityidHK = dialog.getSelectedCityId();
									if (cityidHK != 0) {
									}
									tvAddress.setText(dialog.getSelectedCityName());
								}
							}
						});
				dialog.setOnCancelListener("取消",
						new CitysPickerDialogCustom.AlertDialogCancelListener() {
							// Cancelling leaves the earlier selection unchanged.
							public void onCancelClick() {

							}
						});
			}
		}
	
}
