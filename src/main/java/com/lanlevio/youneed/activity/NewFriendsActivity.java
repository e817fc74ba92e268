/*
 * Lists friend applications and links to AddFriendsActivity and to the phone contact list. On each
 * resume it finds the newest timeline stored locally, requests applications after it, stores any
 * that are returned through replaceAll, and then rebuilds the list from the database, so what is
 * shown always comes from the database. Tapping a row opens the applicant's profile.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.MobileContactAdapter;
import com.lanlevio.youneed.adapter.NewFriendAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.FriendApply;
import com.lanlevio.youneed.model.Person;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsActivity extends BaseActivity {
	private Button btnBack;
	private TextView tvTitle;
	private Button btnAdd;
	private ListView lvNewFriend;
	private NewFriendAdapter adapter;
	/**
	 * The same instance is handed to the adapter, so it is changed in place with clear and addAll;
	 * replacing it would leave the adapter showing the old list.
	 */
	private List<FriendApply> fridendList = new ArrayList<FriendApply>();
	private LinearLayout ll_add_phone_contact;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newfriends);
		initViews();
	}

	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.message_title);
		btnBack = (Button) findViewById(R.id.btnExit);
		btnAdd = (Button) findViewById(R.id.btnNew);
		lvNewFriend = (ListView) findViewById(R.id.lv_newfriends);
		ll_add_phone_contact = (LinearLayout) findViewById(R.id.ll_add_phone_contact);
		adapter = new NewFriendAdapter(context, fridendList);
		lvNewFriend.setAdapter(adapter);
		tvTitle.setText("新的好友");
		btnAdd.setText("添加好友");
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(NewFriendsActivity.this, AddFriendsActivity.class);
				startActivity(intent);
			}

		});
		ll_add_phone_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(NewFriendsActivity.this, MobileContactActivity.class);
				Bundle bundle = new Bundle();
				// The Type extra makes the contact screen show its entries in add-friend mode.
				bundle.putSerializable("Type", MobileContactAdapter.MobileContactType.TYPE_SHOW_ADD_FRIEND);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		lvNewFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Builds a Person from the applicant fields of the tapped application; any
				// exception, such as a stale position, is only logged and nothing opens.
				try {
					Intent intent = new Intent(context, PersonInfoMyFriendActivity.class);
					Person person = new Person();
					person.setId(fridendList.get(position).getFriend_id());
					person.setHxusername(fridendList.get(position).getFriend_hxusername());
					person.setRealname(fridendList.get(position).getFriend_realname());
					person.setIcon_url(fridendList.get(position).getFriend_icon_url());
					Bundle bundle = new Bundle();
					bundle.putSerializable("person", person);
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Runs the base back-dialog handler, then closes this screen.
	 */
	@Override
	public void onBack(View view) {
		super.onBackdialog(view);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		queryFriendHttp();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void queryFriendHttp() {
		// The list stays empty until the response arrives. If the request fails, doFailure reloads
		// it from the database.
		fridendList.clear();
		int timeline = 0;
		try {
			// Descending order on timeline makes findFirst return the largest value; with no
			// stored rows, 0 is sent.
			FriendApply fa = NeedApplication.db.findFirst(Selector.from(FriendApply.class).orderBy("timeline", true));
			if (fa != null) {
				timeline = fa.getTimeline();
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}

		// Only applies newer than the latest stored timeline are requested
		RequestParams params = new RequestParams();
		params.addBodyParameter("timeline", timeline + "");
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_FRIEND_APPLY, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				// An unsuccessful result or a missing array falls back to the stored rows.
				if (!result.isSuccess() || result.getResultArr() == null) {
					findFridendFromDB();
				} else {
					List<FriendApply> friendApplies = new ArrayList<FriendApply>();
					friendApplies = JSON.parseArray(result.getResultArr().toString(), FriendApply.class);
					if (friendApplies != null && friendApplies.size() > 0) {
						try {
							// If replaceAll throws, the list is not reloaded and stays empty until
							// the next resume.
							NeedApplication.db.replaceAll(friendApplies);
							findFridendFromDB();
						} catch (DbException e) {
							e.printStackTrace();
						}

					} else {
						findFridendFromDB();
					}
				}
			}

			@Override
			public void doFailure() {
				findFridendFromDB();
			}
		});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

	/**
	 * Appends every stored application, newest first, and refreshes the adapter. It relies on the
	 * clear in queryFriendHttp; otherwise repeated loads would duplicate rows.
	 */
	private void findFridendFromDB() {
		List<FriendApply> friendApplies = new ArrayList<FriendApply>();
		try {
			friendApplies = NeedApplication.db.findAll(Selector.from(FriendApply.class).orderBy("timeline", true));
			if (friendApplies != null) {
				fridendList.addAll(friendApplies);
				adapter.notifyDataSetChanged();
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

}
