/*
 * Lets the user pick contacts from the current project's groups, then either hands the picked
 * people back to the calling screen or shares a link with them. onCreate reads the intent extras,
 * builds views and the adapter in initView, then loads groups in fillGroup, which must come after
 * initView because it fills the list and adapter created there. Tapping a contact returns only
 * that person with result code 1. OK returns the whole list as RESULT_OK when flag is "200", posts
 * a share for any other non-empty flag, or returns the list with code 1 when flag is absent.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivia.adapter.ContactAdapter;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.PMWorkTaskBean;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.WorkBaoGao;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class AddTaskSelectPeopleActivity extends BaseActivity {
	private Object object;
	private WorkBaoGao wbg;
	private PMWorkTaskBean pm;
	/**
	 * Sent as by_url when sharing.
	 */
	private String url;//分享地址

	private List<Group> groups;
	private Button btnBack;
	private Button btnOk;
	private TextView tvTitle;
	private EditText etName;
	private ImageView btnSelect;

	private ExpandableListView lvAddPeople;
	private ContactAdapter adapter;

	/**
	 * Selected people; starts empty or with the "person" extra, and this same list object is
	 * handed to the adapter and returned to the caller.
	 */
	private ArrayList<Person> personList = new ArrayList<Person>();
	/**
	 * Selection mode from the intent: 1 hides the OK button, 2 shows it.
	 */
	private int type = 0;
	/**
	 * Static, so the value is shared by every instance and stays set after this activity finishes.
	 */
	public static String flag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_people);
		object=getIntent().getSerializableExtra("object");
		url = getIntent().getStringExtra("url");
		// Without a "person" extra the list stays empty.
		if (getIntent().getExtras().getSerializable("person") != null) {
			personList = (ArrayList<Person>) getIntent().getExtras().getSerializable("person");
		}
		type = getIntent().getIntExtra("type", 0);
		
		flag = getIntent().getStringExtra("flag");
		initView();
		lvAddPeople.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Person person = groups.get(groupPosition).getAllMembers().get(childPosition);
				// Earlier picks are cleared so a tap returns exactly one person, whatever was
				// selected before.
				personList.clear();
				personList.add(person);
				Intent it = new Intent(AddTaskSelectPeopleActivity.this,NewPMWorkTaskActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("person",personList);
				it.putExtras(bundle);
				// Result code 1, not RESULT_OK, so the caller must test for 1.
				setResult(1, it);
				finish();
				return false;
			}
		});
		fillGroup();
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btnExit);
		btnOk = (Button) findViewById(R.id.btn_ok);
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText("选择联系人");
		lvAddPeople = (ExpandableListView) findViewById(R.id.elv_select_people);
		lvAddPeople.setGroupIndicator(null);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty flag takes the else branch, which returns the list with code 1
				// like a single tap.
				if (flag != null && !"".equals(flag)) {
					if (flag.equals("200")) {
						Intent intent = new Intent();
						Bundle b = new Bundle();
						b.putSerializable("person", personList);
						intent.putExtras(b);
						setResult(RESULT_OK, intent);
						onBackPressed();
					} else {
						share(personList);
					}
				}else {
					Intent it = new Intent(AddTaskSelectPeopleActivity.this,NewPMWorkTaskActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("person", personList);
					it.putExtras(bundle);
					setResult(1, it);
					finish();
				}
			}
		});
		etName = (EditText) findViewById(R.id.et_select_people_input);
		btnSelect = (ImageView) findViewById(R.id.btn_select_people_search_pressed);
		btnSelect.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    	}
	    });
		groups = new ArrayList<Group>();
		// In mode 1 OK is hidden, so selection ends only by tapping a contact; mode 2 lets the
		// user submit the list with OK.
		if (type == 1) {
			adapter = new ContactAdapter(this, groups, 1, personList);
			btnOk.setVisibility(View.INVISIBLE);
		} else if (type == 2) {
			adapter = new ContactAdapter(this, groups, 2, personList);
			btnOk.setVisibility(View.VISIBLE);
		}
		lvAddPeople.setAdapter(adapter);
	}

	private void fillGroup() {
		try {
			// Groups of the current project, excluding any whose type is "root".
			List<com.lanlevio.youneed.model.Group> grouplist = NeedApplication.db
					.findAll(Selector.from(com.lanlevio.youneed.model.Group.class)
							.where("project", "=",
									NeedApplication.getHolder().getProject()
											.getId())
							.and("type", "!=", "root"));
			// An empty result keeps the groups already shown instead of clearing them.
			if (grouplist != null && grouplist.size() > 0) {
				groups.clear();
				groups.addAll(grouplist);
			}
			adapter.notifyDataSetChanged();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void share(List<Person> users) {
		List<String> userids = new ArrayList<String>();
		RequestParams params = new RequestParams();
		// With no people, to_users is not sent and only by_url goes to the server.
		if (users != null && users.size() > 0) {
			for (int i=0;i<users.size();i++) {
				userids.add(users.get(i).getId()+"");
			}
			params.addBodyParameter("to_users", StringUtils.stringJoin(userids, ","));
		}
		params.addBodyParameter("by_url", url);

		HttpCallBackSample callback = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.USER_SHARE,new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				// On success the toast is shown and the screen closes; otherwise it stays open.
				if (result.isSuccess()) {
					YUtils.showToast(context, "分享成功");
					finish();
				} else {
					// Server-reported failures go to the application's shared handler.
					NeedApplication.failureResult(result);
				}
			}
			
			@Override
			public void doFailure() {
			}

			
		});
		callback.setParams(params);
		NeedApplication.post(callback);
	}
}
