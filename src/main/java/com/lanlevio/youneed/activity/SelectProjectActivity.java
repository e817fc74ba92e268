/*
 * Lets the user pick people from the current projects' groups and hands the picks back in a way
 * that depends on the "type" extra. initData loads active projects (only the passed project, if
 * one was given) and their own groups from the local database; initView shows them in an
 * expandable list and a horizontal strip of chosen person icons. Picks live in the static persons
 * list, which other screens fill and then signal through the static handler; the strip and counter
 * combine persons with SetManagerActivity.managePersons. onDestroy empties persons so the next
 * visit starts with no picks.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ContactNewAdapter1;
import com.lanlevio.youneed.adapter.ContactPersonIconRecyclerViewAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's management callback only to satisfy ContactNewAdapter1, which takes
 * this activity as its listener.
 */
public class SelectProjectActivity extends BaseActivity implements
		ContactNewAdapter1.OnClickManagementListener {

	private ExpandableListView myListView;

	private List<Project> projectList = new ArrayList<>();
	/**
	 * Set in onCreate so other screens can reach the live instance; it still points at the last
	 * created instance after that instance finishes.
	 */
	public static SelectProjectActivity intance ;

	private RecyclerView personRView;
	private ContactPersonIconRecyclerViewAdapter personIconRecyclerViewAdapter;
	private LinearLayoutManager mLayoutManager;
	private TextView tvOkManage;
	private RelativeLayout rlBack;
	private Button btnOk;
	private ContactNewAdapter1 mContactProjectAdapter;
    /**
     * Static so code outside this activity can post refresh messages; it is only created in
     * initView, so sending before this screen has opened fails.
     */
    public static Handler handler ;
	public static int max_count;
	/**
	 * Picks the confirm behaviour: "select", "set_manage" or "add_organization"; any other value,
	 * including null, makes the confirm button do nothing.
	 */
	public static String type = "";
	private Project project;
	/**
	 * Shared selection buffer filled outside this class and read here when confirming; it is
	 * static, so it outlives this activity until onDestroy clears it.
	 */
	public static ArrayList<Person> persons = new ArrayList<>();
	private TextView tvTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intance = this;
		setContentView(R.layout.select_group);
		// initData must run first because it replaces projectList with a new list, and the adapter
		// built in initView has to receive that list rather than the empty initial one.
		initData();
		initView();
	}

	private void initView() {
		personRView = (RecyclerView) findViewById(R.id.rv_person);
		tvOkManage = (TextView) findViewById(R.id.btn_ok);
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setVisibility(View.VISIBLE);
		Button btnBack = (Button) findViewById(R.id.btn_title_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		btnOk = (Button) findViewById(R.id.btn_finish);
		btnOk.setVisibility(View.GONE);
		tvTitle = (TextView) findViewById(R.id.tv_new_friends);
		tvTitle.setText("选择联系人");
		myListView = (ExpandableListView) findViewById(R.id.elv_contact);

		mContactProjectAdapter = new ContactNewAdapter1(this, this, projectList);
		myListView.setAdapter(mContactProjectAdapter);
		defaultExpandListViewProject();
		mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		personRView.setLayoutManager(mLayoutManager);
		personRView.setHasFixedSize(true);
		// The counter shows the selected count against a fixed cap of 100; at start it counts only
		// the existing managers.
		tvOkManage.setText("确定(" + SetManagerActivity.managePersons.size() + "/"
				+ 100 + ")");
		// The icon strip gets its own combined copy so that persons and managePersons themselves
		// are never mixed.
		tempPersonList.addAll(persons);
		tempPersonList.addAll(SetManagerActivity.managePersons);
		personIconRecyclerViewAdapter = new ContactPersonIconRecyclerViewAdapter(
				this, tempPersonList);
		personRView.setAdapter(personIconRecyclerViewAdapter);

		myListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView expandableListView,
							View view, int i, long l) {
						Intent intent = new Intent(SelectProjectActivity.this,
								ContactEnterpriceDepartmentActivity1.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("project", projectList.get(i));
						intent.putExtras(bundle);
						intent.putExtra("type", "department");
						startActivity(intent);
						// Returning true consumes the click, so the group never collapses and only
						// the department screen opens.
						return true;
					}
				});
		myListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(
							ExpandableListView expandableListView, View view,
							int i, int i1, long l) {
						Intent intent = new Intent(SelectProjectActivity.this,
								ContactEnterpriceDepartmentActivity1.class);
						Bundle bundle = new Bundle();
						// Children index into the filtered my_group list built in initData, so i1
						// matches that list's order.
						bundle.putSerializable("project", projectList.get(i));
						try {
							Group group = projectList.get(i).getMy_group()
									.get(i1);
							bundle.putSerializable("Group", group);
							bundle.putSerializable("person", persons);
							intent.putExtras(bundle);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return false;
					}
				});
		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// A what value of 0 rebuilds the strip from scratch; clearing first keeps entries
				// from piling up, e.g. 2 picks plus 3 managers give 5 icons and the label
				// "确定(5/100)".
				if(msg.what == 0){
					tvOkManage.setText("确定(" + (persons.size()+SetManagerActivity.managePersons.size()) +"/"+ 100+ ")");
					tempPersonList.clear();
					tempPersonList.addAll(persons);
					tempPersonList.addAll(SetManagerActivity.managePersons);
					personIconRecyclerViewAdapter.notifyDataSetChanged();
				}
			}


		};

		tvOkManage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if("select".equals(type)){
					// This aliases the static list rather than copying it, so it reflects the
					// picks at the moment of the tap.
					ArrayList<Person> personArrayList = persons;
					JSONArray jsonArray = new JSONArray();
					JSONObject jsonObject = new JSONObject();
					for(int i = 0 ; i< personArrayList.size();i++){
						JSONObject json = new JSONObject();
						try {
							json.put("id", personArrayList.get(i).getId());
							json.put("username", personArrayList.get(i).getRealname());
							json.put("hxuername", personArrayList.get(i).getHxusername());
							json.put("icon_url", personArrayList.get(i).getIcon_url());
							jsonArray.put(json);
							// The same array is put again on each pass, so the result is
							// {"persons":[...]} with one entry per person; when nobody is picked
							// the object stays empty.
							jsonObject.put("persons", jsonArray);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					android.os.Message msg = new android.os.Message();
					msg.what = 0;
					msg.obj = jsonObject;
					WebJsActivity.addPersonHandler.sendMessage(msg);
					finish();
				}else if("set_manage".equals(type)){
					// Action 1 is sent here, while SetManagerActivity sends 0 for removal; the
					// screen closes only on success and stays open if the call fails.
					setManagerHttp(1 , project.getId() , persons , new UploadImgListener(){

						@Override
						public void onSuccess(List<String> ids) {
							finish();
						}

						@Override
						public void onFail() {
						}
					});
				}else if ("add_organization".equals(type)){
					Intent data = new Intent();
					// Result code 0 carries the picks under "persons"; code 1 with no extras tells
					// the caller nothing was picked.
					if (persons!=null && persons.size()>0) {
						Bundle b = new Bundle();
						b.putSerializable("persons", persons);
					    data.putExtras(b);
						setResult(0, data);
					} else {
					    setResult(1, data);
					}
					finish();
				}
			}
		});
	}

	private ArrayList<Person> tempPersonList = new ArrayList<>();

	/**
	 * Groups are kept only when they have a non-empty type and is_my_group is true, and sys_wfz
	 * and root are dropped. For example, of the types root, dept and empty with all marked as own
	 * groups, only dept remains.
	 */
	private void initData() {
		max_count = getIntent().getIntExtra("max_count", 0);
		type = getIntent().getStringExtra("type");
		project = (Project) this.getIntent().getSerializableExtra(
				"project");
		try {
			if (project != null) {
				projectList = NeedApplication.db
						.findAll(Selector
								.from(Project.class)
								.where("id", "=",
										project.getId())
								.and("is_active", "=", true));
			} else {
				projectList = NeedApplication.db
						.findAll(Selector.from(Project.class)
								.where("is_active", "=", true));
			}
			for (int x = 0; x < projectList.size(); x++) {
				List<Group> tempList = new ArrayList<Group>();
				List<Group> my_group = new ArrayList<Group>();
				tempList = NeedApplication.db
						.findAll(Selector
								.from(Group.class)
								.where("project",
										"=",
										projectList.get(x)
												.getId()));
				for (int y = 0; y < tempList.size(); y++) {
					Group group = tempList.get(y);
					if (group.getType() != null
							&& !"".equals(group.getType())) {
						if (group.getIs_my_group() != null
								&& group.getIs_my_group()) {
							// system groups "sys_wfz" and "root" are not listed
							if ("sys_wfz".equals(group.getType())
									|| "root".equals(group.getType())) {

							} else {
								my_group.add(group);
							}
						}
					}
				}
				projectList.get(x).setMy_group(my_group);
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 设置默认数据是展开的
	 */
	private void defaultExpandListViewProject() {
		// The count is read before any group is expanded, so it equals the number of projects;
		// expanding inside the loop does not change the bound.
		int groupCount = myListView.getCount();
		for (int i = 0; i < groupCount; ++i) {
			myListView.expandGroup(i);
		}
	}

	@Override
	public void onClickManagement(View itemView, Project project) {

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the shared list stops old picks from leaking into the next launch of this
		// screen.
		persons.clear();
	}

}
