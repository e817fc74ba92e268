/*
 * Edits one member (a Person) of a project. onCreate restores the Person and Project from the
 * Intent or the saved state, posts a GET_USERINFO request, and builds a comma-joined list of the
 * user's own departments from the local database. When the reply arrives, the PersonInfo is saved
 * locally and copied into the name, phone and title fields along with that department text. The
 * two bottom buttons either confirm and post a REMOVE_PERSON request, finishing on success, or
 * open SetPowerActivity for the person. The department row opens ChooseDepartmentActivity for the
 * project.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ChooseDepartmentAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.PersonInfo;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑员工
 * 
 */
public class EditEmployeeActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout include_titlebar, rl_back;
	private TextView tv_titlename;
	private Button btn_finish;
	/**********************************************************/
	private RelativeLayout include_employee_name, include_employee_phone_num,
			include_employee_office, include_department,
			include_phone_hide_toggle, include_executives_toggle,
			include_permissions_setting, include_delete_employees;
	/***************************************************************/
	private TextView tv_name, tv_phone_num, tv_office,
			tv_department, tv_toggle_name_1, tv_toggle_name_2,tv_department_name;
	private EditText et_employee_name, et_employee_phone_num,
			et_employee_office;
	private CheckBox cb_phone_hide_toggle, cb_executives_toggle;
	/**********************************************************/
	private Button btn_permissions_setting, btn_delete_employee;
	/**
	 * Held as an Activity so dialogs, intents and permission checks get an Activity.
	 */
	private Activity context;
	private Person mPerson;
	private Project mProject;
	/**
	 * Computed once in initData and shown only when the user-info reply fills the views.
	 */
	private String departmentName;// 部门名称
	private  int groupId;
	private String groupName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_employee);
		context = this;
		// getUserinfo only posts the request; its reply fills views that initViews binds later in
		// this same onCreate.
		initData(savedInstanceState);
		initViews();
		setViews();
	}

	private void initData(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			mPerson = (Person) getIntent().getSerializableExtra("Person");
			mProject = (Project) getIntent().getSerializableExtra("Project");
		}else {
			mPerson = (Person) savedInstanceState.getSerializable("Person");
			mProject = (Project) savedInstanceState.getSerializable("Project");
		}
		//获取用户信息
		getUserinfo(mPerson);
		// Built synchronously from the local database, so it is ready before the network reply
		// calls setNotifyViews.
		departmentName = getAllMyInGroupName(mProject);
	}

	private void initViews() {
		include_titlebar = (RelativeLayout) findViewById(R.id.include_titlebar);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_titlename = (TextView) findViewById(R.id.tv_titlebar_name);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		/****************************************************************/
		include_employee_name = (RelativeLayout) findViewById(R.id.include_employee_name);
		include_employee_phone_num = (RelativeLayout) findViewById(R.id.include_employee_phone_num);
		include_employee_office = (RelativeLayout) findViewById(R.id.include_employee_office);
		include_department = (RelativeLayout) findViewById(R.id.include_department);
		include_phone_hide_toggle = (RelativeLayout) findViewById(R.id.include_phone_hide_toggle);
		include_executives_toggle = (RelativeLayout) findViewById(R.id.include_executives_toggle);
		include_permissions_setting = (RelativeLayout) findViewById(R.id.include_permissions_setting);
		include_delete_employees = (RelativeLayout) findViewById(R.id.include_delete_employees);
		/*****************************************************************/
		tv_name = (TextView) include_employee_name.findViewById(R.id.tv_name);
		et_employee_name = (EditText) include_employee_name
				.findViewById(R.id.et_content);
		tv_phone_num = (TextView) include_employee_phone_num
				.findViewById(R.id.tv_name);
		et_employee_phone_num = (EditText) include_employee_phone_num
				.findViewById(R.id.et_content);
		tv_office = (TextView) include_employee_office
				.findViewById(R.id.tv_name);
		
		et_employee_office = (EditText) include_employee_office
				.findViewById(R.id.et_content);
		tv_department = (TextView) include_department
				.findViewById(R.id.tv_name);
		tv_department_name = (TextView) include_department
				.findViewById(R.id.tv_management_content_right_name);

		tv_toggle_name_1 = (TextView) include_phone_hide_toggle
				.findViewById(R.id.tv_contact);
		cb_phone_hide_toggle = (CheckBox) include_phone_hide_toggle
				.findViewById(R.id.cheb_content);
		tv_toggle_name_2 = (TextView) include_executives_toggle
				.findViewById(R.id.tv_contact);
		cb_executives_toggle = (CheckBox) include_executives_toggle
				.findViewById(R.id.cheb_content);
		/*******************************************************************/
		btn_permissions_setting = (Button) include_permissions_setting
				.findViewById(R.id.btn_bottom_bar);
		btn_delete_employee = (Button) include_delete_employees
				.findViewById(R.id.btn_bottom_bar);
		// Both bottom buttons carry the id btn_bottom_bar, so onClick tells them apart by
		// reference rather than by id.
		btn_permissions_setting.setOnClickListener(this);
		btn_delete_employee.setOnClickListener(this);
	}
	
	
	private void setViews() {
		rl_back.setVisibility(View.VISIBLE);
		btn_finish.setVisibility(View.VISIBLE);
		tv_titlename.setText(getResources().getString(R.string.edit_employees));
		tv_name.setText(getResources().getString(R.string.name));
		tv_phone_num.setText(getResources().getString(R.string.phone_num));
		tv_office.setText(getResources().getString(R.string.office));
		tv_department.setText(getResources().getString(R.string.department));
		tv_toggle_name_1.setText(getResources().getString(R.string.num_hide));
		tv_toggle_name_2.setText(getResources().getString(
				R.string.executive_mode));

		et_employee_office.setHint(getResources().getString(
				R.string.choose_write));

		btn_permissions_setting.setText(getResources().getString(
				R.string.perssion_setting));
		btn_delete_employee.setText(getResources().getString(
				R.string.delete_employees));
		rl_back.setOnClickListener(this);
		include_department.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle;
		switch (v.getId()) {
		case R.id.rl_back:
			onBackPressed();
			break;
		case R.id.include_department:
			// Sets the application-wide choose mode to MULTI_SELECTION_HOME_PAGE before launching
			// ChooseDepartmentActivity with the project.
			NeedApplication.setChooseDepatmentType(ChooseDepartmentAdapter.ChooseDepatmentType.MULTI_SELECTION_HOME_PAGE);
			intent = new Intent(context, ChooseDepartmentActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("Project", mProject);
			intent.putExtras(bundle);
			startActivityForResult(intent, -1);
			break;
		}
		// The switch covers only the back row and the department row; the two bottom buttons share
		// an id, so they are matched by reference here.
		if (v == btn_delete_employee) {
			//**********删除人员***************//
			deleteEmployees(mPerson);
		}

		if (v == btn_permissions_setting) {
			//**********设置职员权限*************//
			setEmployeesPermissions(mPerson);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * @param person
	 *****************获取人员信息的网络请求*********************/
	public void getUserinfo(final Person person) {
		RequestParams params = new RequestParams();
		// user_id comes from the person, while project_id comes from the globally held project
		// rather than mProject.
		params.addBodyParameter("user_id", String.valueOf(person.getId()));
		params.addBodyParameter("project_id",String.valueOf(NeedApplication.getHolder().getProject().getId()));
		HttpCallBackSample httpRequest = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.GET_USERINFO, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						// A failed reply goes to NeedApplication.failureResult; on success the
						// PersonInfo is inserted or updated locally and the fields are refilled.
						if (!result.isSuccess()) {
							NeedApplication.failureResult(result);
						} else {
							if (result.isSuccess()) {
								PersonInfo personInfo = JSON.parseObject(
										result.getResult().toString(),
										PersonInfo.class);
								/************* 修改保存用户信息 *************/
								try {
									// A DbException is only logged, so setNotifyViews still fills
									// the views from the parsed reply.
									NeedApplication.db.saveOrUpdate(personInfo);
								} catch (DbException e) {
									e.printStackTrace();
								}
								setNotifyViews(personInfo);
							}
						}
					}

					@Override
					public void doFailure() {
					}
				});
		httpRequest.setParams(params);
		NeedApplication.post(httpRequest);
	}
	
	
	/**
	 * @param personInfo
	 * **********网络请求结束后，更新
	 */
	private void setNotifyViews(PersonInfo personInfo){
		// Fills the editable fields from the reply; departmentName is the project name when the
		// user is in no group, and null if the database query failed.
		et_employee_name.setText(personInfo.getName());
		et_employee_phone_num.setText(personInfo.getTel());
		et_employee_office.setText(personInfo.getZhicheng());
		tv_department_name.setText(departmentName);
	}

	/**
	 * @param person
	 * *****************删除员工************************
	 */
	private void deleteEmployees(final Person person) {

		// 防止两次点击进入
		if (YUtils.isFastDoubleClick()) {
			return;
		}
		// The confirm dialog appears only when isProjectOk passes; otherwise the tap does nothing
		// here.
		if (QueryPowerUtils.isProjectOk(context)) {
			new OkCancelAlertDialog(context, "是否移除", context.getString(R.string.ok),
					new AbstractBaseAlert.OnPressOKButtonListener() {

						@Override
						public void onOKButtonPressed() {
							// A progress dialog is shown while the removal request is in flight.
							NeedApplication.showDialog("", "正在删除...", context);

							// 移除人员
							RequestParams params = new RequestParams();
							// 用户id
							params.addBodyParameter("user_id",
									String.valueOf(person.getId()));
							// 用户所在项目的id
							params.addBodyParameter("project_id",
									String.valueOf(person
											.getProject()));
							HttpCallBackSample httpRequest = HttpCallBackFactory
									.initRequest(
											HttpCallBackFactory.TYPE.REMOVE_PERSON,
											new HttpCallResultBack() {

												@Override
												public void doResult(
														HttpResult result) {
													// On success a toast is shown and the screen
													// finishes; a non-success reply goes to
													// failureResult, and doFailure does nothing.
													if (result.isSuccess()) {
														YUtils.showToast(
																getApplicationContext(),
																"移除成功");
														finish();
													} else {
														NeedApplication
																.failureResult(result);
													}
												}

												@Override
												public void doFailure() {

												}

											});
							httpRequest.setParams(params);
							NeedApplication.post(httpRequest);
						}
					}).show();
		}
	}

	/***********************
	 * 获得个人所属部门名称
	 **********************/
	private String getAllMyInGroupName(Project mProject) {
		try {
			List<Group> groupList = new ArrayList<Group>();
			// Loads every group of this project from the local database; only the groups flagged
			// is_my_group add their names to sb.
			List<Group> list = NeedApplication.db.findAll(Selector
					.from(Group.class)
					.where("project", "=", mProject.getId()));
			StringBuffer sb = new StringBuffer();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					Group mGroup = list.get(i);
					if (mGroup.getIs_my_group()) {
						groupList.add(mGroup);
						sb.append(mGroup.getName());
						sb.append(",");
					}
				}
			}
			// 移除最后一个逗号
			if (sb != null && sb.length() > 0) {
				int index = sb.length();
				sb.deleteCharAt(index - 1);
				return sb.toString();
			} else {
				return mProject.getName();
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/*****************设置职员权限*****************/
	private void setEmployeesPermissions(Person person){
		Intent intent = new Intent(EditEmployeeActivity.this,
				SetPowerActivity.class);
		// The "people" source with the Person is the counterpart of the "group"/"gid" extras that
		// DepartmentSettingActivity sends to SetPowerActivity.
		intent.putExtra("from", "people");
		intent.putExtra("person", person);
		startActivity(intent);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same keys that initData reads back from the saved bundle.
		outState.putSerializable("Person", mPerson);
		outState.putSerializable("Project", mProject);
		super.onSaveInstanceState(outState);
	}

}
