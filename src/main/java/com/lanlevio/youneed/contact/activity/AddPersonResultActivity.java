/*
 * Shows the outcome of an invitation as up to four lists (pending registration, SMS sent, wrong
 * numbers, existing users) and lets the user text the selected contacts. onCreate sorts the typed
 * models into these lists by matching each tel against the number lists from the launch intent,
 * wires item taps that toggle selection, and calls setupLists. setupLists reveals each section
 * whose number list is non-empty and posts a message that opens the SMS prompt when any number was
 * sent. sendSms collects the selected tels from every list except the wrong numbers and opens the
 * messaging app with the server's message text.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollListView;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.SelectedContactResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**   
* 邀请成员结果页面 
 */

public class AddPersonResultActivity extends UI {

	private NoScrollListView successList, failList, userList, addList;
	private List<SortModel> models, successModels, failModels, userModels, addedModels;//成功的ListView数据列表["sortModel"]
	/**
	 * Reassigned by setupLists and by every item tap, so it holds whichever adapter was created
	 * last.
	 */
	private SelectedContactResultAdapter adapter;
	private List<String> sendTels, addTels, errorTels, userTels;
	private LinearLayout addLayout, failLayout, successLayout, userLayout;
	private Button okButton, sendSmsButton ;
	private TextView titleView;
 	private String message; //短信内容;
	private AddPersonResultActivity activity;
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.act_addpersonresult);
		
		//明确个点别搞糊涂了，输入号码的那列表是所有邀请的人，包括后台返回的信息
		addedModels = new ArrayList<>();//成功添加到用户  
		successModels = new ArrayList<SortModel>();
		failModels = new ArrayList<SortModel>();
		userModels = new ArrayList<SortModel>();
		
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setVisibility(View.GONE);
		okButton.setEnabled(false);
		
		sendSmsButton = (Button) findViewById(R.id.btn_addperson_result_sendsms);
		sendSmsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendSms();
			}
		});
		
		titleView = (TextView) findViewById(R.id.message_title);
		titleView.setText("邀请结果");
		
		// When launched from AddPersonInputActivity these lists come from jsonToList, which never
		// returns null, so the contains checks below can run directly.
		addTels = getIntent().getStringArrayListExtra("addtel");   //邀请成员提交成功等待对方注册的手机号码
		sendTels = getIntent().getStringArrayListExtra("sendtel");  // 已经发送短信，等待注册申请加入群组
		errorTels = getIntent().getStringArrayListExtra("error_tel");  
		userTels = getIntent().getStringArrayListExtra("userlist");
		models = (List<SortModel>)getIntent().getSerializableExtra("models"); //手动输入返回过来的联系人列表
		message = getIntent().getStringExtra("message");
		// The checks are independent, so a tel found in several returned lists puts the same model
		// in each, and its selected flag ends as the last match set it; a tel in both addtel and
		// sendtel lands in both lists and stays selected.
		for (SortModel model :models) {
			if (addTels.contains(model.getTel())) {
				model.setSelected(false);
				addedModels.add(model);
			}if (sendTels.contains(model.getTel())) {
				model.setSelected(true);
				successModels.add(model);
			}if (errorTels.contains(model.getTel())) {
				model.setSelected(false);
				failModels.add(model);
			}if (userTels.contains(model.getTel())) {
				model.setSelected(false);
				userModels.add(model);
			}
		}
		userLayout = (LinearLayout) findViewById(R.id.ll_addcontact_user);
		addLayout = (LinearLayout) findViewById(R.id.ll_addcontact_add);
		failLayout = (LinearLayout) findViewById(R.id.ll_addcontact_fail);
		successLayout = (LinearLayout) findViewById(R.id.ll_addcontact_success);
		addList = (NoScrollListView) findViewById(R.id.lv_addcontact_add);
		successList = (NoScrollListView) findViewById(R.id.lv_addcontact_success);
		failList = (NoScrollListView) findViewById(R.id.lv_addcontact_fail);
		userList = (NoScrollListView) findViewById(R.id.lv_addcontact_user);
		
		addList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Flips the tapped contact's flag, passes it to the adapter field's
				// addSeletedModel or removeSeletedModel, then rebuilds this list with a new
				// adapter over addedModels so the change is drawn; the user and success lists
				// repeat this pattern.
				boolean select = addedModels.get(position).isSelected();
				addedModels.get(position).setSelected(!select);
				if (select) {
					adapter.addSeletedModel(addedModels.get(position));
				}else {
					adapter.removeSeletedModel(addedModels.get(position));
				}
				
				adapter = new SelectedContactResultAdapter(getApplicationContext(), addedModels);
				addList.setAdapter(adapter);
			}

		
		});
		
		userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				boolean select = userModels.get(position).isSelected();
				userModels.get(position).setSelected(!select);
				if (select) {
					adapter.addSeletedModel(userModels.get(position));
				}else {
					adapter.removeSeletedModel(userModels.get(position));
				}
				
				adapter = new SelectedContactResultAdapter(getApplicationContext(), userModels);
				userList.setAdapter(adapter);
			}

		
		});
		
		successList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				boolean select = successModels.get(position).isSelected();
				successModels.get(position).setSelected(!select);
				if (select) {
					adapter.addSeletedModel(successModels.get(position));
				}else {
					adapter.removeSeletedModel(successModels.get(position));
				}
				
				adapter = new SelectedContactResultAdapter(getApplicationContext(), successModels);
				successList.setAdapter(adapter);
			}

		});
		failList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Wrong numbers cannot be selected; a tap only shows a toast.
				YUtils.showToast("不能给手机号有误的发送短信");
			}

		});
		
		//有已发送短信的号码时弹出短信邀请框
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// What 0 is posted by setupLists when sendtel is non-empty; any other value does
				// nothing.
				if (msg.what == 0) {
					 showInviteDialog();
				}
			}
			
		};
		
		setupLists();
	}
	
	
	/** 
	* 发送短信 
	*/
	private void sendSms() {
		List<String> tels = new ArrayList<>();
		List<SortModel> added = new ArrayList<>();//所有邀请的用户，下面只取选中的
		// The wrong-number list is left out, and a model present in two lists is added twice, so
		// its tel appears twice if selected.
		added.addAll(addedModels);
		added.addAll(successModels);
		added.addAll(userModels);
		for (SortModel sortModel : added) {
			if (sortModel.getTel()!=null && !"".equals(sortModel.getTel())) {
				// Only selected models with a non-empty tel are texted; onCreate starts models
				// matched by sendtel as selected unless a later check clears them.
				if (sortModel.isSelected()) {
					tels.add(sortModel.getTel());
				} 
			}
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		// The numbers are joined with semicolons by StringUtil.stringJoin into a single smsto:
		// URI, and the server message goes in the sms_body extra.
		Uri data = Uri.parse("smsto:"+StringUtil.stringJoin(tels, ";"));
        intent.setData(data);
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
	}

    /*显示短信邀请框*/
	public void showInviteDialog() {
		// Confirming dismisses the dialog and then runs the same sendSms as the button.
		YUtils.comfirmAlert(activity, "是否发送短信给邀请的用户？", "发送", new QMUIDialogAction.ActionListener() {
			@Override
			public void onClick(QMUIDialog dialog, int index) {
				dialog.dismiss();
				sendSms();
			}
		});
	}
	
	/**
	 * 展示结果
	 */
	private void setupLists() {
		//展示等待注册的结果
		if (addTels.size()>0) {
			// Each block replaces the adapter field, so afterwards it refers to the last section
			// shown, or stays null if none is.
			adapter = new SelectedContactResultAdapter(getApplicationContext(), addedModels);
			addList.setAdapter(adapter); 
			addLayout.setVisibility(View.VISIBLE);
		}
		//展示成功的结果
		if (sendTels.size()>0) {
			adapter = new SelectedContactResultAdapter(getApplicationContext(), successModels);//adapter重构
			successList.setAdapter(adapter);
			successLayout.setVisibility(View.VISIBLE);
		}
		
		//展示失败的结果
		if (errorTels.size()>0) {
			adapter = new SelectedContactResultAdapter(getApplicationContext(), failModels);
			failList.setAdapter(adapter);
			failLayout.setVisibility(View.VISIBLE);
		}
		
		//展示已是用户的结果
		if (userTels.size()>0) {
			adapter = new SelectedContactResultAdapter(getApplicationContext(), userModels);
			userList.setAdapter(adapter);
			userLayout.setVisibility(View.VISIBLE);
		}
		
		// The prompt goes through the handler instead of a direct call, so it runs after onCreate
		// returns, once the lists are in place.
		Message msg = new Message();
		if (sendTels.size()>0) {
			msg.what = 0;
		}else {
			msg.what = 1;
		}
		handler.sendMessage(msg);
    }
	
	
	//返回按键点击事件
	@Override
	public void onBack(View v) {
		// The title bar's back action takes the same path as the hardware back key.
		onBackPressed();
	}
    
    //back键点击事件
    @Override
    public void onBackPressed() {
    	// Back calls TTJDApplication.finishCaCheActivity before finishing instead of the default
    	// back handling; the input screen registered itself through addCacheActivity.
    	TTJDApplication.finishCaCheActivity();
    	finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    
  
}
