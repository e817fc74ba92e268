/*
 * Second step of sending a friend request: shows an editable greeting and posts it to the server
 * with either the target's id or phone number. The request kind and the target SortModel arrive as
 * the serializable intent extras "Type" and "SortModel". onSaveInstanceState writes them back
 * under the same keys, so initData can read them from the saved bundle after recreation. Pressing
 * send reads the greeting and calls requestFriend, whose callback closes the screen once the
 * server accepts.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.utils.YUtils;

/**
 * 添加好友第二步
 */
public class AddFriendsFinishActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rl_back, rl_titlebar;
	private Button btn_title_back, btn_finish;
	private TextView tv_title_name;
	private EditText et_content;
	
	/**
	 * Target of the request; only its s_id or its tel is read, depending on requestType.
	 */
	private SortModel model;

	/**
	 * Chooses both which SortModel field is sent and which body key carries it.
	 */
	private RequestType requestType;

	public enum RequestType {
		TYPE_ID,
		TYPE_TEL
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends_finish);

		// setContentView must come before initViews because initViews looks up views in the
		// inflated layout.
		initData(savedInstanceState);
		initViews();
		setViews();
	}

	private void initData(Bundle savedInstanceState) {
		// A null bundle means a fresh start, so the values come from the launching intent;
		// otherwise they come from the state saved in onSaveInstanceState.
		if(savedInstanceState == null){
			requestType = (RequestType) getIntent().getSerializableExtra("Type");
			model = (SortModel) getIntent().getSerializableExtra("SortModel");
		} else {
			requestType = (RequestType) savedInstanceState.getSerializable("Type");
			model = (SortModel) savedInstanceState.getSerializable("SortModel");
		}
	}

	private void initViews() {

		rl_titlebar = (RelativeLayout) findViewById(R.id.include_add_titlebar);

		// These buttons and the title sit inside the included title bar, so they are looked up
		// from it rather than from the whole window.
		rl_back = (RelativeLayout) rl_titlebar.findViewById(R.id.rl_back);
		btn_finish = (Button) rl_titlebar.findViewById(R.id.btn_finish);
		btn_title_back = (Button) rl_titlebar.findViewById(R.id.btn_title_back);
		tv_title_name = (TextView) rl_titlebar
				.findViewById(R.id.tv_titlebar_name);

		et_content = (EditText) findViewById(R.id.et_content);

	}

	private void setViews() {

		rl_back.setVisibility(View.VISIBLE);
		btn_finish.setVisibility(View.VISIBLE);

		tv_title_name.setText("添加好友");
		btn_finish.setText("发送");
		String name = NeedApplication.getHolder().getUser().getRealname();
		// Pre-fills the greeting with the signed-in user's real name, so a user named 张三 sees
		// "我是张三"; the user can edit it before sending.
		et_content.setText("我是" + name);

		btn_finish.setOnClickListener(this);

		btn_title_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			onBackPressed();
			break;
		case R.id.btn_finish:
			// Leading and trailing whitespace is dropped from the greeting before it is sent.
			String result = et_content.getText().toString().trim();

			switch (requestType) {
			case TYPE_ID:
				requestFriend(String.valueOf(model.getS_id()), result);
				break;
			case TYPE_TEL:
				requestFriend(String.valueOf(model.getTel()), result);
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 好友申请
	 */
	public void requestFriend(String friend_tel, String content) {
		RequestParams params = new RequestParams();

		// The same value goes under friend_id for TYPE_ID and under friend_tel for TYPE_TEL.
		switch (requestType) {
		case TYPE_ID:
			params.addBodyParameter("friend_id", friend_tel);
			break;
		case TYPE_TEL:
			params.addBodyParameter("friend_tel", friend_tel);
			break;
		}

		params.addBodyParameter("content", content);

		HttpCallBackSample callBackSample = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.REQUEST_FRIEND, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						// On success the user is told the request awaits approval and the screen
						// is finished; otherwise the server's message is shown.
						if (result.isSuccess()) {
							try {
								YUtils.showToast(
										AddFriendsFinishActivity.this.context,
										"添加成功，等待好友审核");
								AddFriendsFinishActivity.this.finish();
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							YUtils.showLToast(AddFriendsFinishActivity.this,
									result.getMessage().toString());
						}
					}

					@Override
					public void doFailure() {
						YUtils.showLToast(AddFriendsFinishActivity.this,
								"修改部门失败，请重试！！");
					}
				});

		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("Type", requestType);
		outState.putSerializable("SortModel", model);
		super.onSaveInstanceState(outState);
	}

}
