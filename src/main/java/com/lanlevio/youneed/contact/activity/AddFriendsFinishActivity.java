/*
 * Screen where the user writes a request message and sends it either as a friend request or as an
 * application to join a project. onCreate reads the launch extras, restores the request type and
 * contact from the saved state or the intent, then builds the title bar and pre-fills the message.
 * The title bar's send action checks the text and calls applyForProject when add_project is set,
 * otherwise requestFriend, which keys the contact by requestType. Both requests close the screen
 * when the server reports success.
 */
package com.lanlevio.youneed.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.umeng.analytics.MobclickAgent;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发送好友申请
 */
public class AddFriendsFinishActivity extends UI implements View.OnClickListener {

	/**
	 * Assigned by ButterKnife.bind in onCreate, so it is only usable after that call.
	 */
	@Bind(R.id.tip_tv)
	TextView tipTv;
	/**
	 * Chooses how the contact is identified when a friend request is sent.
	 */
	public enum RequestType {
		TYPE_ID, TYPE_TEL,TYPE_PROJECT_ID;
	}

	private ClearableEditTextWithIcon contentEdit;
	private RequestType requestType;
	private SortModel sortModel;//sorModel对象传过来
	private String projectName;
	/**
	 * Zero means no project id arrived; the send action refuses to apply in that case.
	 */
	private long projectId = 0;
	private boolean addProject = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_friends_finish);
		// Must run before initViews, which writes into tipTv.
		ButterKnife.bind(this);
		if (getIntent().hasExtra("projectName")) {
			projectName = getIntent().getStringExtra("projectName");
		}

		addProject = getIntent().getBooleanExtra("add_project", false);
		// Keeps 0 as the fallback when the project_id extra is absent.
		projectId = getIntent().getLongExtra("project_id", projectId);
		// 重构Activity时，恢复保存的参数
		restoreState(savedInstanceState);
		initViews();
		// Runs after initViews because it writes into contentEdit, which initViews looks up.
		fillGreeting();
	}

	/**
	 * 从保存的状态或启动intent中恢复参数
	 * @param in
	 */
	private void restoreState(Bundle in) {
		// A non-null bundle means the activity is being recreated, and the values saved in
		// onSaveInstanceState take precedence over the intent.
		if (in == null) {
			// 如果保存的状态无效，从启动intent中获得参数
			requestType = (AddFriendsFinishActivity.RequestType)getIntent().getSerializableExtra("Type");
			sortModel=(SortModel)getIntent().getSerializableExtra("SortModel");
		} else {
			requestType = (AddFriendsFinishActivity.RequestType)in.getSerializable("Type");
			sortModel=(SortModel)in.getSerializable("SortModel");
		}
	}

	private void initViews() {
		contentEdit = (ClearableEditTextWithIcon) findViewById(R.id.et_content);

		if(addProject){
			tipTv.setText("您需要发送验证申请,等待管理员通过(填写真实姓名)");
		}
		new TitleBuilder(this).setBack()
		.setMiddleTitleText(addProject?"申请加入项目":"添加好友")
		.setRightText(R.string.send)
		.setRightTextOrImgListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = contentEdit.getText().toString().trim();
				int len = content.length();
				// Checks the trimmed text, so input made only of spaces counts as empty.
				if (len == 0) {
					YUtils.showToast("请输入内容");
					return;
				}
				if(addProject){
					if(projectId == 0){
						YUtils.showToast("无效项目id，请返回重试");
					}else {
						applyForProject(projectId, content);
					}

				}else {
					// TYPE_PROJECT_ID matches no case here, so no request is sent for it.
					switch (requestType) {
						case TYPE_ID:
							requestFriend(sortModel.getS_id() + "", content);
							break;
						case TYPE_TEL:
							requestFriend(sortModel.getTel() + "", content);
							break;
					}
				}

			}
		});
	}

	/**
	 * Builds the greeting as 我是, then the project name and 的 when a project name was passed, then
	 * the real name when one is stored, moving the cursor to the end after each write; with
	 * project P and name N the box reads 我是P的N.
	 */
	private void fillGreeting() {
		String content = null;
		String userName = MyPreferences.getRealname(context);
		if(projectName != null){
			contentEdit.setText("我是" + projectName + "的");
			// 将光标移动到文本框末尾
			contentEdit.setSelection(contentEdit.getText().toString().length());
		}else {
			contentEdit.setText("我是");
			contentEdit.setSelection(contentEdit.getText().toString().length());
		}
		if (userName != null) {
			content = userName;
			contentEdit.setText( contentEdit.getText().toString()+ content);
			// 将光标移动到文本框末尾
			contentEdit.setSelection(contentEdit.getText().toString().length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	/** 发送请求
	 * @param id
	 * @param content
	 */
	public void requestFriend(String id,String content) {
		// The id goes under friend_id for TYPE_ID and friend_tel for TYPE_TEL; any other type
		// sends only content.
		Map<String, String> params = new HashMap<String, String>();
		switch (requestType) {
			case TYPE_ID:
				params.put("friend_id", id);
				break;
			case TYPE_TEL:
				params.put("friend_tel", id);
				break;
		}
		params.put("content", content);
		ApiRequestService.getInstance(context).requestFriend(params).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				// A successful response shows the pending-approval toast and closes the screen.
				// Otherwise the server message is shown.
				HttpResult result = new HttpResult(response.body());
				if (result.isSuccess()) {
					YUtils.showToast("添加成功，等待好友审核");
					finish();
				} else {
					YUtils.showToast(result.getMessage());
				}
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
				YUtils.showToast("修改部门失败，请重试！！");
			}
		});
	}

	/**
	 * 申请加入项目
	 * @param projectId
	 * @param applyInfo
	 */
	private void applyForProject(long projectId, String applyInfo) {
		// The project id is sent as its decimal string.
		Map params = new HashMap<>();
		params.put("project_id", projectId + "");
		params.put("apply_info",applyInfo);

		ApiRequestService.getInstance(context).post("nsp2/project/apply_for_add_proejct",params).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				HttpResult result = new HttpResult(response.body());
				// Both outcomes show the server message; only success closes the screen.
				if (result.isSuccess()) {
					YUtils.showToast(result.getMessage());
					finish();
				}else {
					YUtils.showToast(result.getMessage());
				}
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {

			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 保存请求类型
		outState.putSerializable("Type", requestType);
		// Only the type and contact are saved; the project fields are read again from the launch
		// intent on recreation.
		outState.putSerializable("SortModel", sortModel);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the analytics SDK sees when this screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
