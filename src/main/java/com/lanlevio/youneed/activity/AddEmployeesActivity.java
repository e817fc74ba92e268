/*
 * Shows the ways to add people to a group: phone contacts, manual input and picking from the
 * organization. The scan row is wired but hidden. The target Group comes from the launching intent
 * or from saved state, and it is passed on to the child screens. A list of people sent as message
 * 0 to the static handler starts the ADD_USER_TO_GROUP post for that group. On success the group
 * list is refreshed, the dialog hidden, the screen finished and a toast shown.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obrivia.MipcaActivityCapture;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class AddEmployeesActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout  rl_back, include_scan, include_phone, include_input, include_organization,include_titlebar;
	private TextView tv_titlebar_name,tv_scan,tv_phone,tv_input,tv_organization,tv_scan_right,tv_phone_right,tv_input_right,tv_organization_right;
	private ImageView iv_scan,iv_phone,iv_input,iv_organization;
	/**
	 * Public and static so any sender holding it can post to this screen. It is reassigned on
	 * every onCreate, so it always points at the most recently created instance.
	 */
	public static Handler handler;
	private Group mGroup;
	private final static int REQUEST_ADD_ORGANIZATION = 1;//打开页面获取结果的标志
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_employees);
		initData(savedInstanceState);
		initViews();
		setViews();
		
		// The no-argument Handler binds to the looper of the thread running onCreate, so
		// handleMessage and the request it starts run on the main thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					// The cast is unchecked: msg.obj must really be a List<Person>, or a
					// ClassCastException is thrown when the loop reads its elements.
					List<Person> persons = (List<Person>) msg.obj;
					addPersonFromOrganizationHttp(persons);
				}
			}
		};
	}
	
	private void initData(Bundle savedInstanceState) {
		// A fresh launch reads the "Group" intent extra. A recreated activity reads the same key
		// that onSaveInstanceState writes, so mGroup survives rotation or process restore.
		if (savedInstanceState == null) {
			mGroup = (Group) getIntent().getSerializableExtra("Group");
		}else {
			mGroup = (Group) savedInstanceState.getSerializable("Group");
		}
	}

	private void initViews() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_titlebar_name=(TextView) findViewById(R.id.tv_titlebar_name);
		Button btnBack = (Button) findViewById(R.id.btn_title_back);
		btnBack.setOnClickListener(this);
		include_scan = (RelativeLayout) findViewById(R.id.include_scan);
		include_phone = (RelativeLayout) findViewById(R.id.include_phone);
		include_input = (RelativeLayout) findViewById(R.id.include_input);
		include_organization = (RelativeLayout) findViewById(R.id.include_organization);
        // Every included row reuses the same child ids, so each lookup is scoped to its own
        // include container rather than to the activity.
        tv_scan = (TextView) include_scan.findViewById(R.id.tv_management_content_name);
        tv_scan_right = (TextView) include_scan.findViewById(R.id.tv_management_content_right_name);
        iv_scan = (ImageView) include_scan.findViewById(R.id.iv_management_icon);
        tv_phone = (TextView) include_phone.findViewById(R.id.tv_management_content_name);
        tv_phone_right = (TextView) include_phone.findViewById(R.id.tv_management_content_right_name);
        iv_phone = (ImageView) include_phone.findViewById(R.id.iv_management_icon);
        tv_input = (TextView) include_input.findViewById(R.id.tv_management_content_name);
        tv_input_right = (TextView) include_input.findViewById(R.id.tv_management_content_right_name);
        iv_input = (ImageView) include_input.findViewById(R.id.iv_management_icon);
        tv_organization_right = (TextView) include_organization.findViewById(R.id.tv_management_content_right_name);
        tv_organization = (TextView) include_organization.findViewById(R.id.tv_management_content_name);
        iv_organization = (ImageView) include_organization.findViewById(R.id.iv_management_icon);
	}

	private void setViews() {
		
		rl_back.setVisibility(View.VISIBLE);
		tv_titlebar_name.setText(getResources().getString(R.string.add_employees));
		tv_scan.setText(getResources().getString(R.string.scan_add_employees));
		tv_phone.setText(getResources().getString(R.string.phone_add_employees));
		tv_input.setText(getResources().getString(R.string.input_add_employees));
		tv_organization.setText(getResources().getString(R.string.add_organization));
		tv_scan_right.setVisibility(View.GONE);
		tv_phone_right.setVisibility(View.GONE);
		tv_input_right.setVisibility(View.GONE);
		tv_organization_right.setVisibility(View.GONE);
        iv_scan.setVisibility(View.VISIBLE);
        iv_scan.setBackground(getResources().getDrawable(R.drawable.lxr_sys2x));
        iv_phone.setVisibility(View.VISIBLE);
        iv_phone.setBackground(getResources().getDrawable(R.drawable.lxr_sjtxl2x));
        iv_input.setVisibility(View.VISIBLE);
        iv_input.setBackground(getResources().getDrawable(R.drawable.lxr_sdsrlxr2x));
        iv_organization.setVisibility(View.VISIBLE);
        iv_organization.setBackground(getResources().getDrawable(R.drawable.lxr_czzjgxz2x));
		
		rl_back.setOnClickListener(this);
		include_scan.setOnClickListener(this);
		include_phone.setOnClickListener(this);
		include_input.setOnClickListener(this);
		include_organization.setOnClickListener(this);
		// The scan row keeps its click listener but is removed from layout, so only the phone,
		// input and organization rows can be tapped.
		include_scan.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle ;
		switch (v.getId()) {
		case R.id.include_scan:
			intent = new Intent(this, MipcaActivityCapture.class);
			startActivity(intent);
			break;
		case R.id.include_phone:
			intent = new Intent(this, SelectContactActivity.class);
			bundle = new Bundle();
			// Child screens get the group under the lowercase key "group", unlike the "Group" key
			// this activity reads for itself.
			bundle.putSerializable("group", mGroup);
			bundle.putInt("max_count",10000);
			bundle.putInt("Type", 1000);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.include_input:
			intent = new Intent(this, AddPersonInputActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("group", mGroup);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.include_organization:
			intent = new Intent(this, SelectProjectActivity.class);
			intent.putExtra("type", "add_organization");
			startActivity(intent);
			break;
		case R.id.rl_back:
			onBackPressed();
			break;
		case R.id.btn_title_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Uses the same "Group" key that initData reads back on recreation.
		outState.putSerializable("Group", mGroup);
		super.onSaveInstanceState(outState);
	}
	
	private void addPersonFromOrganizationHttp(List<Person> persons){
		NeedApplication.showDialog("", "请稍候", context);
		// Ids are collected in list order. For people with ids 3, 7 and 9, user_ids becomes
		// "3,7,9".
		List<Integer> userIds = new ArrayList<Integer>();
		for (Person p : persons) {
			userIds.add(p.getId());
		}
		
		RequestParams params = new RequestParams();
		// String concatenation turns the numbers into form values. mGroup must be non-null here,
		// or this line throws.
		params.addBodyParameter("project_id", ""+mGroup.getProject());
		params.addBodyParameter("group_id", ""+mGroup.getId());
		params.addBodyParameter("user_ids", StringUtils.stringJoin(userIds, ","));
		
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.ADD_USER_TO_GROUP, new HttpCallResultBack() {
			
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					// The group list is re-queried before closing. Its doResult hides the dialog,
					// finishes and toasts. Its doFailure only finishes.
					queryAllGroupHttp(new HttpCallResultBack() {
						
						@Override
						public void doResult(HttpResult result) {
							NeedApplication.hideDialog();
							finish();
							YUtils.showToast(context, "添加成功");
						}
						
						@Override
						public void doFailure() {
							finish();
						}
					});
					
				}else {
					// A non-success result goes to NeedApplication.failureResult, and the screen
					// stays open.
					NeedApplication.failureResult(result);
				}
			}
			
			@Override
			public void doFailure() {
				
			}
		});
		httpCallBackSample.setParams(params);
		NeedApplication.post(httpCallBackSample);
	}

}
