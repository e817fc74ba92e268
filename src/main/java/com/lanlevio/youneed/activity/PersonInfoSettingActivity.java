/*
 * Second step of sign-up after the code check. It takes the phone number and verification code
 * handed in by the previous screen, collects a nickname and real name, and forwards all four to
 * PasswordSettingActivity when Next is pressed.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.base.BaseActivity;

/**
 * 功能：修改昵称信息界面
 */
public class PersonInfoSettingActivity extends BaseActivity {
	private EditText etNickName;
	private EditText etRealName;
	private Button btnNext;
	private PersonInfoSettingActivity context;
	private String tel;
	private String code;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.personinfosetting);
		initViews();
	}

	private void initViews() {
		// Either extra is null if the launching intent lacked it, and that null is forwarded
		// unchanged.
		tel=getIntent().getStringExtra("tel");
		code=getIntent().getStringExtra("code");
		
		etNickName=(EditText)findViewById(R.id.et_personinfo_set_nickname);
		etRealName=(EditText)findViewById(R.id.et_personinfo_set_realname);
		btnNext=(Button)findViewById(R.id.btn_next);
		
		btnNext.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,PasswordSettingActivity.class);
				intent.putExtra("tel", tel);
				intent.putExtra("code", code);
				// Both names are read and trimmed at click time, so later edits are captured. An
				// empty field is forwarded as "", since nothing here checks the input.
				intent.putExtra("nickname", etNickName.getText().toString().trim());
				intent.putExtra("realname", etRealName.getText().toString().trim());
				startActivity(intent);
			}
		});
	}
}
