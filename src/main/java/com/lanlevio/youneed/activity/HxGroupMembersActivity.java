/*
 * Lists the members of one group passed in the intent, and lets the user act on them according to
 * the "type" extra. In "default" mode a long press offers removal, and in "moveUser" mode a tap
 * offers to hand the group owner role to that member. Removal stores the row index, posts the
 * request, and on success saves the returned group. It then asks the handler to drop the captured
 * member and refresh the list. An owner transfer saves the returned group, passes it back to the
 * caller with result code 1, and closes the screen.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.HxGroupMemberAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.HX_Group;
import com.lanlevio.youneed.model.UsersEntity;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class HxGroupMembersActivity extends Activity {

	private Button btnBack;

	private TextView tvTitle;

	private HxGroupMemberAdapter adapter;

	private ListView lvMembers;

	/**
	 * Replaced in onCreate by the "members" extra. That may be null, in which case no adapter is
	 * set.
	 */
	private List<UsersEntity> personList = new ArrayList<UsersEntity>();

	private HX_Group hx_group = new HX_Group();

	/**
	 * Index of the member whose removal is pending. It is written in the OK listener right before
	 * delateMember reads it.
	 */
	private int position = 0;

	/**
	 * Replaced by the "type" extra. The listeners act only on "default" (long press) and
	 * "moveUser" (tap); any other value makes both gestures do nothing.
	 */
	private String type = "";

	/**
	 * Removal of a row is deferred to this main-thread handler. Message 1 drops the member
	 * carried in the message.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {

				// List.remove(Object) drops the first element equal to the member captured when
				// the request was sent, not whatever now sits at a stored index.
				personList.remove(msg.obj);
				adapter.notifyDataSetChanged();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hxgroup_members);

		personList = (List<UsersEntity>) getIntent().getSerializableExtra(
				"members");

		hx_group = (HX_Group) getIntent().getSerializableExtra("group");

		type = getIntent().getStringExtra("type");

		initView();

		if (personList != null) {
			adapter = new HxGroupMemberAdapter(personList,
					HxGroupMembersActivity.this);
			lvMembers.setAdapter(adapter);
		}

		lvMembers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int index, long id) {

				if (type.equals("default")) {
					// Removal is offered when the group is not managed, or when it is managed and
					// the group's user value equals the current user's uid from the holder.
					if (hx_group.isIs_manage() != true
							|| (hx_group.isIs_manage() == true && hx_group
									.getUser() == NeedApplication.getHolder()
									.getSpUid())) {
						new OkCancelAlertDialog(HxGroupMembersActivity.this,
								"是否删除此成员？", "确定",
								new AbstractBaseAlert.OnPressOKButtonListener() {

									@Override
									public void onOKButtonPressed() {
										// The index is saved before the request so the member
										// to drop is known once the server confirms.
										position = index;
										delateMember(personList.get(index)
												.getId() + "");

									}
								}).show();
					}
				}
				// Returning false leaves the long press unconsumed, so the item-click listener may
				// also fire. That listener only acts in "moveUser" mode, so the two gestures never
				// both open a dialog.
				return false;
			}
		});

		lvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int index, long id) {

				if (type.equals("moveUser")) {
					new OkCancelAlertDialog(HxGroupMembersActivity.this,
							"是否转让群主给此成员？", "确定",
							new AbstractBaseAlert.OnPressOKButtonListener() {

								@Override
								public void onOKButtonPressed() {

									moveUser(personList.get(index).getId());

								}
							}).show();
				}

			}
		});
	}

	private void initView() {

		btnBack = (Button) findViewById(R.id.btnExit);
		tvTitle = (TextView) findViewById(R.id.message_title);
		lvMembers = (ListView) findViewById(R.id.lv_hxgroup_members);

		tvTitle.setText("群成员");

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void delateMember(String ids) {

		// The member object is captured now so the later handler message refers to it even if the
		// list changes while the request is in flight.
		final UsersEntity member = personList.get(position);
		RequestParams params = new RequestParams();
		// Sends the group's id field (not its IM group id), together with the action "remove" and
		// the chosen user id.
		params.addBodyParameter("hxgroupid", "" + hx_group.getId());
		params.addBodyParameter("do", "remove");
		params.addBodyParameter("userids", ids);

		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.MODIFY_USER_TO_HXGROUP, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {

						if (result.isSuccess()) {

							HX_Group group = JSON.parseObject(result.getResult()
									.toString(), HX_Group.class);
							// The member list is stored as a string, the same form HxGroupActivity
							// writes and reads back.
							String userStr = group.getUsers().toString();
							group.setUserstr(userStr);
							try {
								// A database failure is only logged; the row is still removed from
								// the screen below.
								NeedApplication.db.replace(group);
							} catch (DbException e) {
								e.printStackTrace();
							}

							Message msg = new Message();
							msg.what = 1;
							msg.obj = member;
							handler.sendMessage(msg);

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

	private void moveUser(int uid) {

		RequestParams params = new RequestParams();

		params.addBodyParameter("hxgroupid", "" + hx_group.getId());
		params.addBodyParameter("group_owner", uid + "");

		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.UPDATE_HXGROUP, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							try {

								// This local shadows the field, so the parsed server copy is what
								// gets stored and returned, while the field keeps the earlier
								// group.
								HX_Group hx_group = JSON.parseObject(result
										.getResult().toString(), HX_Group.class);
								NeedApplication.db.replace(hx_group);
								YUtils.showToast(HxGroupMembersActivity.this,
										"转让成功！");
								// The intent serves only to carry the updated group back;
								// setResult ignores its target class.
								Intent it = new Intent(
										HxGroupMembersActivity.this,
										HXGroupdetailActivity.class);
								it.putExtra("hx_group", hx_group);
								// Result code 1 with the "hx_group" extra tells the opening screen
								// the owner changed.
								setResult(1, it);
								finish();

							} catch (DbException e) {
								e.printStackTrace();
							}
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
