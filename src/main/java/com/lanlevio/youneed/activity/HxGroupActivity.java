/*
 * Shows the user's active IM groups and keeps them synced with the server each time the screen
 * resumes. queryGroups sends the newest stored timeline to the server and saves the returned
 * groups to the local database. It then reloads every active group from the database, turns each
 * stored member string back into a list, drops groups without an IM group id, and refreshes the
 * adapter. Tapping a row opens ChatActivity with the group's ids. The title add button opens
 * ContactActivity in create mode.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.adapter.HxGroupsAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.framework.ContactActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.HX_Group;
import com.lanlevio.youneed.model.UsersEntity;

import java.util.ArrayList;
import java.util.List;

public class HxGroupActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds this activity so the anonymous listeners and the adapter can use it as a Context.
	 */
	private HxGroupActivity context;

	private Button btnBack;

	private TextView tvTitle;

	private Button btnAddChat;

	private ListView lvGroups;

	private HxGroupsAdapter adapter;

	/**
	 * The same list instance is handed to the adapter, so it is only changed in place (clear,
	 * addAll, remove) and never reassigned; otherwise the adapter would keep showing the old list.
	 */
	private List<HX_Group> data;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.activity_hx_group);

		// Thread-policy violations (disk, network on this thread) are only logged. The VM policy
		// below ends the process on a leaked SQLite or closable object.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build());

		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reverses the VISIBLE set in initView so the title button is hidden when this screen goes
		// away.
		btnAddChat.setVisibility(View.GONE);
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btnExit);
		btnBack.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText("我的群组");

		lvGroups = (ListView) findViewById(R.id.lv_hx_groups);

		btnAddChat = (Button) findViewById(R.id.btn_title_add_chat);
		// Made visible here because it is hidden again in onDestroy.
		btnAddChat.setVisibility(View.VISIBLE);
		btnAddChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Puts the shared contact adapter into selection mode before ContactActivity
				// opens, so the next contact list is shown for picking group members.
				NeedApplication
						.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
				Intent it = new Intent(HxGroupActivity.this,
						ContactActivity.class);
				it.putExtra("type", "create");
				startActivity(it);
			}
		});

		data = new ArrayList<HX_Group>();
		adapter = new HxGroupsAdapter(data, context);
		lvGroups.setAdapter(adapter);

		lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> view, View itemView, int position,
					long id) {

				// The row position indexes data directly, which matches the adapter only because
				// both share the same list.
				Intent it = new Intent(context, ChatActivity.class);
				it.putExtra("chatType", 2);
				it.putExtra("HxGroupId", data.get(position).getHxgroupid());
				it.putExtra("group_name", data.get(position)
						.getDisplay_name());
				it.putExtra("groupID", data.get(position).getId());
				it.putExtra("from", "grouplist");
				startActivity(it);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just on create, so groups created or changed on other screens
		// show up when the user returns.
		queryGroups();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnExit:
				finish();
				break;

			default:
				break;
		}
	}

	private void queryGroups() {

		RequestParams params = new RequestParams();
		// Stays 0 when no active group is stored or the lookup fails, so the server gets "0".
		long timeine = 0;
		try {
			// In xUtils the true flag makes orderBy descending, so findFirst returns the active
			// group with the largest timeline; with stored timelines 100 and 250 the request
			// carries "250".
			HX_Group group = NeedApplication.db.findFirst(Selector
					.from(HX_Group.class)
					.where("is_active", "=", true)
					.orderBy("timeline", true));
			if (group != null) {
				timeine = group.getTimeline();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("timeline", "" + timeine);

		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUERY_MY_HXGROUP, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {

							if (result.getResultArr() != null) {
								try {
									List<HX_Group> hG = JSON.parseArray(result
											.getResultArr().toString(),
											HX_Group.class);
									// The database stores members as a string column, so each
									// group's user list is copied into userstr before saving. The
									// load below parses it back.
									for (int a = 0; a < hG.size(); a++) {
										String ss = hG.get(a).getUsers()
												.toString();
										hG.get(a).setUserstr(ss);
									}
									// replaceAll inserts new rows and overwrites existing ones
									// with the same key, so a group already stored is updated
									// rather than duplicated.
									NeedApplication.db.replaceAll(hG);
								} catch (DbException e) {
									e.printStackTrace();
								}
							}

							try {
								// Cleared before reloading so the list mirrors the database even
								// when the server returned nothing new.
								data.clear();
								List<HX_Group> hxGroups = NeedApplication.db
										.findAll(Selector.from(HX_Group.class)
												.where("is_active", "=", true));
								if (hxGroups != null && hxGroups.size() > 0) {
									for (int a = 0; a < hxGroups.size(); a++) {

										// Rebuilds the member objects from the string written
										// above.
										List<UsersEntity> users = JSON
												.parseArray(hxGroups.get(a)
														.getUserstr()
														.toString(),
														UsersEntity.class);

										hxGroups.get(a).setUsers(users);

									}

									data.addAll(hxGroups);

									// drop groups that have no IM group id
									for (int i = data.size() - 1; i >= 0; i--) {
										if (data.get(i).getHxgroupid() == null
												|| "".equals(data.get(i)
														.getHxgroupid())) {
											data.remove(i);
										}

									}
								}
							} catch (DbException e1) {
								e1.printStackTrace();
							}
							// Called even when the database read failed, so the list then shows
							// empty.
							adapter.notifyDataSetChanged();
						} else {
							NeedApplication.failureResult(result);
						}
					}

					@Override
					public void doFailure() {
					}
				});

		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

}
