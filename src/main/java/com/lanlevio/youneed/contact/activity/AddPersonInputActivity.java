/*
 * Lets the user type phone numbers one by one into a list and then invite them into the group
 * passed in the launch intent. Each typed number becomes a selected SortModel in a list shared
 * with SelectedContactAdapter, and the OK button sends the adapter's selected numbers through
 * addPersonByTel. On a successful reply carrying a result object, the server's number lists are
 * converted with jsonToList and handed, with the typed models, to AddPersonResultActivity.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.SelectedContactAdapter;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**   
* 查找联系人手动输入界面 
 */

public class AddPersonInputActivity extends UI {
	
	private SelectedContactAdapter adapter;
	private List<SortModel> selectedModels;
	private EditText inputEdit;//联系人输入编辑框
	private ListView listView;//输入的联系人列表
	private Button addContactButton;//添加联系人按钮
	private TextView titleView;//标题
	/**
	 * Read from the group extra; its s_id and project select the group the numbers are added to.
	 */
	private Group group;//选中的分组信息
	private Button okButton;
	
	
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        setContentView(R.layout.act_addpersoninput);
        // Registers this screen through TTJDApplication.addCacheActivity; the result screen calls
        // TTJDApplication.finishCaCheActivity on back.
        TTJDApplication.addCacheActivity(this);
        group = (Group) getIntent().getSerializableExtra("group");
       
        inputEdit = (EditText) findViewById(R.id.et_addinput);
        addContactButton = (Button) findViewById(R.id.btn_addcontact);
        titleView = (TextView) findViewById(R.id.message_title);
        titleView.setText("手动输入联系人");
        
        listView = (ListView) findViewById(R.id.lv_addcontact_input);  //手动输入人的列表
        selectedModels = new ArrayList<SortModel>();		//存储输入联系人数据实体类的列表
        // The adapter shares selectedModels, so adding to that list and calling
        // notifyDataSetChanged is enough to show a new row.
        adapter = new SelectedContactAdapter(getApplicationContext(), selectedModels);  //adapter实例化
        
        //输入的联系人列表添加联系人按钮点击事件
        addContactButton = (Button) findViewById(R.id.btn_addcontact);
        addContactButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns early on taps that YUtils.isFastDoubleClick flags, so a quick double tap
				// does not add the same number twice.
				if (YUtils.isFastDoubleClick()) {
					return;
				}
				//输入为空时不添加
				if (inputEdit.getText().toString() != null && !"".equals(inputEdit.getText().toString())) {
					// The raw text, dashes and spaces included, becomes the tel; the name is a
					// fixed placeholder and the row starts selected.
					SortModel sortModel = new SortModel();
					sortModel.setTel(inputEdit.getText().toString());
					sortModel.setName("联系人");
					sortModel.setSelected(true);
					selectedModels.add(sortModel);
				}
				adapter.notifyDataSetChanged();
				inputEdit.setText("");
			}
		});
        listView.setAdapter(adapter);
        //确定按钮
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (YUtils.isFastDoubleClick()) {
					return;
				}
				// An empty list shows a toast instead of submitting.
				if (adapter.getCount() == 0) {
					YUtils.showToast("请添加联系人");
				}else {
					submitTel(group.getS_id(), null, group.getProject());
				}
			}
				
		});
        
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
	
	
	/**
	 * 提交选中电话到服务器（邀请联系人）
	 */
	public void submitTel(long g_id, String s_id, long projectid) {
		StringBuilder teles = new StringBuilder();
		List<String> tels = adapter.getSelectedTel();
		String telString;
		// When the adapter returns no selected numbers, the s_id argument is sent as is.
		if (tels == null || tels.size() == 0) {
			telString = s_id;
		} else {
			int i = 0;
			for (String tel:tels) {
				// Dashes and spaces are stripped, so 138-0000 1111 is sent as 13800001111.
				teles.append(tel.replaceAll("-", "").trim().replaceAll(" ", ""));
				i++;
				// A comma follows every number but the last: for three numbers i reaches 1, 2 and
				// 3, and only 3 equals the size, giving a,b,c.
				if (i!=tels.size()) {
					teles.append(",");
				}
			}
			telString = teles.toString();
		}
		YUtils.showProgressDialog(context,"添加成员中...",true,new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		// The project and group ids are read from the group field.
		ApiRequestService.getInstance(context)
				.addPersonByTel(group.getProject(), group.getS_id(),telString)
				.enqueue(new Callback<JSONObject>() {
					@Override
					public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						HttpResult result = new HttpResult(response.body());
					// On failure only the server message is shown; the progress dialog is still
					// dismissed after the branches.
					if (!result.isSuccess()) {
						YUtils.showToast(result.getMessage());
					} else {
						if (result.getResult()!=null) {
							JSONArray sendArray = result.getResult().optJSONArray("sendlist");
							JSONArray addArray = result.getResult().optJSONArray("addlist");//跳转到邀请结果页面（因为只有邀请的人数）
							JSONArray errorArray = result.getResult().optJSONArray("error_tel");
							JSONArray userArray = result.getResult().optJSONArray("userlist");
							String message = result.getResult().optString("message");
							Intent intent = new Intent(context, AddPersonResultActivity.class);
							// The typed models go along so the result screen can sort them by
							// matching each tel against the returned lists.
							intent.putExtra("models", (Serializable)selectedModels);
							intent.putExtra("sendtel", (Serializable)jsonToList(sendArray));
							intent.putExtra("addtel", (Serializable)jsonToList(addArray));
							intent.putExtra("error_tel", (Serializable)jsonToList(errorArray));
							intent.putExtra("userlist", (Serializable)jsonToList(userArray));
							intent.putExtra("message", message);
							startActivity(intent);	
						}else {
							YUtils.showToast(YUtils.filterMsg(result.getResult()));
						}
					}
					YUtils.dismissProgressDialog();
					}
					@Override
					public void onFailure(Call<JSONObject> call, Throwable t) {
						YUtils.dismissProgressDialog();
						YUtils.showToast("网络异常，请稍后重试");

					}
				});
	}

	/**
	 * Returns an empty list for a null array, so each extra passed to the result screen is
	 * non-null; an element that throws JSONException is logged and skipped.
	 */
	public List<String> jsonToList(JSONArray jsonArray){
		List<String> stringList = new ArrayList<>();
		if (jsonArray!=null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					stringList.add((String) jsonArray.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return stringList;
	}
	
}
