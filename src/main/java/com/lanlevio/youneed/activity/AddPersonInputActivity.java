/*
 * Lets the user type phone numbers one at a time into a list, then submit them all to add people
 * to a given group. The target Group arrives as the intent extra "group". Each add press appends a
 * selected SortModel holding the typed number to models, which backs the SelectedContactAdapter
 * shown in the list. The next button calls submitTel, which joins the numbers into one request. On
 * success the server's sendlist, addlist, error_tel and userlist arrays, converted to string
 * lists, go to AddPersonResult together with its message and models, and queryAllGroupHttp is then
 * called.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.SelectedContactAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.utils.YUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AddPersonInputActivity extends BaseActivity {

	private EditText et_addinput;
	private Button btn_addcontact;
	private TextView tvTitle;
	private Button btn_next;
	private ListView lv_addcontact_input;
	/**
	 * Shared with the adapter, so entries added here appear in the list after
	 * notifyDataSetChanged.
	 */
	private List<SortModel> models;
	private SelectedContactAdapter adapter;
	private BaseActivity instence;
	private Group group;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		setContentView(R.layout.addpersoninput);

		NeedApplication.addCacheActivity(this);

		group = (Group) getIntent().getSerializableExtra("group");

		et_addinput = (EditText) findViewById(R.id.et_addinput);
		btn_addcontact = (Button) findViewById(R.id.btn_addcontact);
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText("手动输入联系人");

		lv_addcontact_input = (ListView) findViewById(R.id.lv_addcontact_input);

		models = new ArrayList<SortModel>();
		adapter = new SelectedContactAdapter(getApplicationContext(), models);

		btn_addcontact = (Button) findViewById(R.id.btn_addcontact);
		btn_addcontact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!YUtils.isFastDoubleClick()) {
					MobclickAgent.onEvent(context, "myproject-project-lianxiren-shoudong-3");
					// Only non-empty input adds an entry; the field is cleared and the list
					// refreshed either way.
					if (et_addinput.getText().toString() != null
							&& !"".equals(et_addinput.getText().toString())) {
						SortModel s = new SortModel();
						s.setTel(et_addinput.getText().toString());
						// Manually entered contacts get a fixed display name and start out
						// selected.
						s.setName("联系人");
						s.setSelected(true);
						models.add(s);

					}
					adapter.notifyDataSetChanged();
					et_addinput.setText("");
				}
			}
		});

		lv_addcontact_input.setAdapter(adapter);

		btn_next = (Button) findViewById(R.id.btn_ok);
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!YUtils.isFastDoubleClick()) {
				    MobclickAgent.onEvent(context, "myproject-project-lianxiren-shoudong-1");
					// Submitting with an empty list only shows a prompt and sends nothing.
					if (adapter.getCount() == 0) {
						YUtils.showToast(context, "请添加联系人");
					} else {
						// Passes null for tel, so the request carries only the numbers gathered by
						// the adapter; tel is used only when the adapter returns no numbers.
						submitTel(group.getId(), null, group.getProject());
					}
				}
			}
		});
	}

	public void submitTel(int group_id, String tel, int project_id) {
		RequestParams params = new RequestParams();
		StringBuilder sb = new StringBuilder();
		int i = 0;
		// The numbers come from the adapter's getInputTel, not from models directly.
		List<String> l = adapter.getInputTel();
		if (l != null && l.size() != 0) {
			// join the entered numbers, stripped of dashes and spaces, with commas
			for (String s : l) {

				// For inputs "12-34 5" and "67 8" this builds "12345,678"; counting with i keeps a
				// comma off the end of the string.
				String t = s.replaceAll("-", "");
				t = t.trim().replaceAll(" ", "");
				sb.append(t);
				i++;
				if (i != l.size()) {
					sb.append(",");
				}
			}
			params.addBodyParameter("tel", sb.toString());
		} else {
			params.addBodyParameter("tel", tel);
		}
		// The progress dialog shown here is hidden in both doResult and doFailure, so it closes
		// whatever the outcome of the request.
		NeedApplication.showDialog(this);
		params.addBodyParameter("group_id", String.valueOf(group_id));
		params.addBodyParameter("project_id", String.valueOf(project_id));
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.ADD_PERSON_BY_TEL, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (!result.isSuccess()) {
							// A rejected request is handed to NeedApplication.failureResult, and
							// no result screen opens.
							NeedApplication.failureResult(result);
						} else {
							JSONArray sendtel = result.getResult().optJSONArray(
									"sendlist");
							JSONArray addtel = result.getResult().optJSONArray(
									"addlist");
							JSONArray error_tel = result.getResult().optJSONArray(
									"error_tel");
							JSONArray usertel = result.getResult().optJSONArray(
									"userlist");
							String message = result.getResult().optString(
									"message");
							Intent intent = new Intent(instence,
									AddPersonResult.class);
							// The lists are cast to Serializable so they can travel as intent
							// extras.
							intent.putExtra("models", (Serializable) models);
							intent.putExtra("sendtel", (Serializable) jsonToList(sendtel));
							intent.putExtra("addtel", (Serializable) jsonToList(addtel));
							intent.putExtra("error_tel", (Serializable) jsonToList(error_tel));
							intent.putExtra("userlist", (Serializable) jsonToList(usertel));
							intent.putExtra("message", message);
							startActivity(intent);
							queryAllGroupHttp();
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

	/**
	 * Copies each array element into a string list in order; if reading an element throws
	 * JSONException, the error is printed and that element is skipped.
	 */
	public List<String> jsonToList(JSONArray jsonArray) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				list.add((String) jsonArray.get(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
