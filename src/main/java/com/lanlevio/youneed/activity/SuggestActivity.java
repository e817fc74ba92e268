/*
 * Opens a one-to-one chat with the fixed customer-service account once the chat SDK session is
 * ready. Both onCreate and loginHuanxinServer (after a successful login) load all conversations
 * and then call toChatActivity. toChatActivity moves to the UI thread, dismisses the progress
 * dialog, launches ChatActivity and finishes this screen. getProgressDialog creates the
 * progressDialog field lazily, and both paths share it. progressShow is cleared when the user
 * cancels the dialog, and the login callbacks act only while it is true.
 */
package com.lanlevio.youneed.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.YUtils;

public class SuggestActivity extends BaseActivity {
	private ProgressDialog progressDialog;
	private boolean progressShow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent();
		// When the session is not logged in, only a toast is shown and nothing else is started.
		if (!EMChat.getInstance().isLoggedIn()) {
			YUtils.showToast(context, "环信登录失败");
		} else {
			progressDialog = getProgressDialog();
			progressDialog.setMessage("正在联系客服，请稍等...");
			progressDialog.show();
			// Conversations load on a worker thread; a failure there is printed and the chat
			// screen still opens.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						EMChatManager.getInstance().loadAllConversations();
					} catch (Exception e) {
						e.printStackTrace();
					}
					toChatActivity();
				}
			}).start();
		}
	}
	/**
	 * Builds the dialog once and reuses it afterwards; touches outside it are ignored, while
	 * cancelling it with back clears progressShow.
	 */
	private ProgressDialog getProgressDialog(){
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					progressShow = false;
				}
			});
		}
		return progressDialog;
	}
	/***
	 * 登陆环信服务器
	 * 
	 * @param uname
	 * @param upwd
	 */
	public void loginHuanxinServer(final String uname, final String upwd) {
		progressShow = true;
		progressDialog = getProgressDialog();
		progressDialog.setMessage("正在联系客服，请稍等...");
		if(!progressDialog.isShowing()) progressDialog.show();
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(uname, upwd, new EMCallBack() {
			@Override
			public void onSuccess() {
				// After the user cancels the dialog, the success path does nothing, so no chat
				// screen is opened.
				if (progressShow) {
					HXSDKHelper.getInstance().setHXId(uname);
					HXSDKHelper.getInstance().setPassword(upwd);
					try {
						EMChatManager.getInstance().loadAllConversations();
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					toChatActivity();
				}
			}
			@Override
			public void onProgress(int progress, String status) {
			}
			@Override
			public void onError(int code, final String message) {
				if (progressShow) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							YUtils.showToast(context, "联系客服失败" + message);
							finish();
						}
					});
				}
			}
		});
	}
	private void toChatActivity() {
		runOnUiThread(new Runnable() {
			public void run() {
				if(!isFinishing()){
					progressDialog.dismiss();
				}
				Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
				Bundle bundle = new Bundle();
				Person p = new Person();
				// The Person passed to ChatActivity names the fixed service account, and its
				// username is also sent separately as userId.
				p.setHxusername("ttjd_kefu");
				p.setRealname("客服");
				bundle.putSerializable("person", p);
				bundle.putString("userId",p.getHxusername());
				// 单聊
				bundle.putInt("chatType", 1);
				intent.putExtra("kefu", "kefu");
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
	}
}
