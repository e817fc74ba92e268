/*
 * Form for a new project announcement: a title and body with live character counters, posted as
 * CREATE_FILE_BY_GROUP under the flag and project of the File_Group passed in the "file_group"
 * extra. Submitting first needs no fast double click and an available network, then a non-empty
 * title and body. A progress dialog shown before the upload is hidden in every callback path.
 * Back, by button or key, closes at once only when both fields are blank after trimming, and
 * otherwise shows the YUtils.backTixing prompt.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.YUtils;

/**
 * 项目公告-新建
 */
public class NewProMesActivity extends BaseActivity{
	private EditText etText;
	private EditText etTitle;
	private TextView txtNum;
	private TextView txtNum1;
	private Button btnSub;
	private File_Group fileGroup;
	private BaseActivity instence;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		setContentView(R.layout.newpromes);
		// Read once here; submit dereferences it for flag and project, so the starter must put
		// this extra.
		fileGroup = (File_Group)getIntent().getSerializableExtra("file_group");
		etText = (EditText)findViewById(R.id.etText);
		etTitle = (EditText)findViewById(R.id.etTitle);
		txtNum = (TextView)findViewById(R.id.txtNum);
		txtNum1 = (TextView)findViewById(R.id.txtNum1);
		btnSub = (Button)findViewById(R.id.btnSub);
		etTitle.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String content = etTitle.getText().toString();
				// Shows the current length against 30, e.g. "12/30"; the counter itself does not
				// limit input.
				txtNum.setText(content.length() + "/30");
			}
		});
		
		etText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String content = etText.getText().toString();
				// Same counter for the body, measured against 200.
				txtNum1.setText(content.length() + "/200");
			}
		});
		
		//提交
		btnSub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!YUtils.isFastDoubleClick()) {
					if (CheckHasNet.checkNet(instence) == 0) {
						YUtils.showLToast(instence, R.string.network_unavailable);
					} else {

						MobclickAgent.onEvent(context, "myproject-project-xiangmugonggao-xinjian-1");//添加事件统计

						// The checks run in order so that both fields empty gives one combined
						// message instead of only the title message.
						if (etText.getText().toString().trim().equals("") && etTitle.getText().toString().trim().equals("")){
							YUtils.showToast(getApplicationContext(), "请输入公告标题和内容!");
							return;
						}
						if (etTitle.getText().toString().trim().equals("")){
							YUtils.showToast(getApplicationContext(), "请输入公告标题!");
							return;
						}
						if (etText.getText().toString().trim().equals("")){
							YUtils.showToast(getApplicationContext(), "请输入公告内容!");
							return;
						}
						// Shown by hand here; setLoading_auto(false) below turns off the request's
						// own loading handling, so each callback must call hideDialog.
						NeedApplication.showDialog("", "正在上传...", instence);
						RequestParams params=new RequestParams();
						params.addBodyParameter("text", etText.getText().toString().trim());
						params.addBodyParameter("title", etTitle.getText().toString().trim());
						params.addBodyParameter("flag", fileGroup.getFlag());
						params.addBodyParameter("project_id", fileGroup.getProject()+"");

						HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
								HttpCallBackFactory.TYPE.CREATE_FILE_BY_GROUP,
								new HttpCallResultBack() {
							@Override
							public void doResult(HttpResult result) {
								if (!result.isSuccess()) {
									NeedApplication.failureResult(result);
									NeedApplication.hideDialog();
									return;
								}else {
									YUtils.showToast(getApplicationContext(), "上传成功");
									NeedApplication.hideDialog();
									finish();
								}
							}

							@Override
							public void doFailure() {
								NeedApplication.hideDialog();
								YUtils.showLToast(instence, R.string.network_unavailable);
							}
						}
								);
						callBackSample.setLoading_auto(false);
						callBackSample.setParams(params);
						NeedApplication.post(callBackSample);

					}
				}
			}
		});

	}
	
	@Override
	public void onBackdialog(View v) {
		// Finishes or prompts, then calls the BaseActivity handler in either case.
		if("".equals(etText.getText().toString().trim()) && "".equals(etTitle.getText().toString().trim())){
			finish();
			
		}else{
			YUtils.backTixing(instence);
		}
		super.onBackdialog(v);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当用户按下返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is consumed only when the prompt is shown; an empty form finishes and still
			// passes the key to the superclass.
			if("".equals(etText.getText().toString().trim()) && "".equals(etTitle.getText().toString().trim())){
				finish();
			}else{
				YUtils.backTixing(instence);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
