/*
 * Shows one department (a Group) of a project and lets the user rename it, delete it or open its
 * permissions. onCreate takes the Group and Project from the launching Intent, or from the saved
 * state after recreation, and looks up the parent group in the local database. It then binds the
 * name row, the superior-department row and the permissions row. The finish button posts an update
 * request and the delete button posts a removal. On a successful reply, each one writes the
 * server's Group to the local database and hands it back to the caller under "NewGroup" with
 * RESULT_OK before finishing.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.YUtils;

public class DepartmentSettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Public request code for callers that start this screen for a result; the result set here
	 * carries the returned Group under the "NewGroup" key.
	 */
	public static final int REQUEST_UPDATE_DEPARTMENT = 2001;
	/**
	 * title bar
	 */
	private RelativeLayout include_titlebar, rl_back;
	private Button btn_finish;
	private TextView tv_titleName;
	/** 部门名称 */
	private RelativeLayout include_department_name;
	private TextView tv_name;
	private EditText et_department;
	/** 上级部门 */
	private RelativeLayout include_superior_departments;

	private TextView tv_super_department;
	private TextView tv_super_department_name;
	private ImageView iv_arrow;

	/** 权限设置 */
	private RelativeLayout include_permissions_setting;

	private TextView tv_permession_setting;
	private TextView tv_permession_setting_name;

	/** 删除按钮 */
	private Button btn_delete_department;
	private Context context;
	/**
	 * The department being edited; its id, name, parent and display_parent drive both the views
	 * and the request bodies.
	 */
	private Group mGroup;
	/**
	 * Supplies the project id for every request, and its name is shown as the superior when the
	 * department sits directly under the project.
	 */
	private Project mProject;
	/** 父部门 */
	private Group mParentGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_setting);
		context = this;
		// initData must run before setViews, because setViews reads mGroup, mProject and
		// mParentGroup; initViews must also come first so the views it fills exist.
		initData(savedInstanceState);
		initViews();
		setViews();
	}

	private void initData(Bundle savedInstanceState) {
		// A null bundle means a fresh launch, so the extras are read; otherwise the copies written
		// by onSaveInstanceState are used.
		if (savedInstanceState == null) {
			mGroup = (Group) getIntent().getSerializableExtra("Group");
			mProject = (Project) getIntent().getSerializableExtra("Project");
		} else {
			mGroup = (Group) savedInstanceState.getSerializable("Group");
			mProject = (Project) savedInstanceState.getSerializable("Project");
		}
		try {
			// Finds the group whose id equals display_parent; if none is found or the query
			// throws, mParentGroup stays null and setViews leaves the superior name unset.
			mParentGroup = NeedApplication.db.findFirst(Selector.from(
					Group.class).where("id", "=", mGroup.getDisplay_parent()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		include_titlebar = (RelativeLayout) findViewById(R.id.include_titlebar);
		rl_back = (RelativeLayout) include_titlebar.findViewById(R.id.rl_back);
		Button btnBack = (Button) include_titlebar
				.findViewById(R.id.btn_title_back);
		btnBack.setOnClickListener(this);
		btn_finish = (Button) include_titlebar.findViewById(R.id.btn_finish);
		tv_titleName = (TextView) include_titlebar
				.findViewById(R.id.tv_titlebar_name);
		/** 部门名称 */
		include_department_name = (RelativeLayout) findViewById(R.id.include_department_name);
		// Every included row reuses the same child ids (tv_name, et_content, ...), so each lookup
		// is scoped to its row container to get the right view.
		tv_name = (TextView) include_department_name.findViewById(R.id.tv_name);
		et_department = (EditText) include_department_name
				.findViewById(R.id.et_content);
		/** 上级部门 */
		include_superior_departments = (RelativeLayout) findViewById(R.id.include_superior_departments);

		tv_super_department = (TextView) include_superior_departments
				.findViewById(R.id.tv_name);
		tv_super_department_name = (TextView) include_superior_departments
				.findViewById(R.id.tv_management_content_right_name);
		iv_arrow = (ImageView) include_superior_departments
				.findViewById(R.id.iv_arrow);
		/** 权限设置 */
		include_permissions_setting = (RelativeLayout) findViewById(R.id.include_permissions_setting);
		tv_permession_setting = (TextView) include_permissions_setting
				.findViewById(R.id.tv_name);
		tv_permession_setting_name = (TextView) include_permissions_setting
				.findViewById(R.id.tv_management_content_right_name);
		/** 删除按钮 */
		btn_delete_department = (Button) findViewById(R.id.btn_delete_department);
	}

	private void setViews() {
		// 部门设置中，上级部门直接隐藏
		include_superior_departments.setVisibility(View.GONE);
		rl_back.setVisibility(View.VISIBLE);
		btn_finish.setVisibility(View.VISIBLE);
		// 上级部门不再可点击
		include_superior_departments.setEnabled(false);
		iv_arrow.setVisibility(View.INVISIBLE);
		// A parent of 0 marks a top-level department: delete and finish are hidden and the name is
		// locked, so no update or delete request can start from this screen for it.
		if (mGroup.getParent() == 0) {
			btn_delete_department.setVisibility(View.GONE);
			et_department.setEnabled(false); // 如果部门等级为1级，那么不能修改
			btn_finish.setVisibility(View.GONE);
		} else {
			btn_delete_department.setVisibility(View.VISIBLE);
			et_department.setEnabled(true);
			btn_finish.setVisibility(View.VISIBLE);
		}
		tv_titleName.setText(getResources().getString(
				R.string.department_setting));
		tv_name.setText(getResources().getString(R.string.department_name));
		tv_super_department.setText(getResources().getString(
				R.string.superior_department));
		tv_permession_setting.setText(getResources().getString(
				R.string.perssion_setting));
		tv_permession_setting_name.setText("");

		// 设置数据
		et_department.setText(mGroup.getName());

		// 设置上级部门
		if (mGroup.getDisplay_parent() == 0) {//根部门
			tv_super_department_name.setText(mProject.getName());
		} else if (mParentGroup != null) {
			tv_super_department_name.setText(mParentGroup.getName());
		}

		rl_back.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		include_superior_departments.setOnClickListener(this);
		include_permissions_setting.setOnClickListener(this);
		btn_delete_department.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The back row and the back button both leave through onBackPressed, so neither one sends
		// the edited name.
		switch (view.getId()) {
		case R.id.rl_back:
			onBackPressed();
			break;
		case R.id.btn_title_back:
			onBackPressed();
			break;
		case R.id.btn_finish:
			// Trimmed so surrounding spaces are not sent; an empty result is still posted as it
			// is.
			String department_name = et_department.getText().toString().trim();
			// 修改部门信息
			updataDepartment(mProject.getId() + "", mGroup.getId() + "", department_name);
			break;
		case R.id.include_permissions_setting:
			try {
				// Rapid repeat taps are ignored so SetPowerActivity opens once, and the analytics
				// event is logged only when it does open.
				if (!YUtils.isFastDoubleClick()) {
					MobclickAgent.onEvent(context,
							"myproject-project-lianxiren-6-2");
					Intent it = new Intent(this, SetPowerActivity.class);
					// The "group" source plus the "gid" group id are the counterpart of the
					// "people"/"person" extras that EditEmployeeActivity sends to the same screen.
					it.putExtra("from", "group");
					it.putExtra("gid", mGroup.getId());
					it.putExtra("Project", mProject);
					startActivity(it);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_delete_department:
			deleteDepartment(
					String.valueOf(mProject.getId()),
					String.valueOf(mGroup.getId()));
			break;
		default:
			break;
		}
	}

	/**
	 * Posts project_id, group_id and name as an UPDATE_GROUP request; the callback runs when the
	 * reply arrives, so the screen stays open until then.
	 */
	public void updataDepartment(String project_id, String group_id,
			String name) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", project_id);
		params.addBodyParameter("group_id", group_id);
		params.addBodyParameter("name", name);
		HttpCallBackSample httpRequest = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.UPDATE_GROUP, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							try {
								// The reply is parsed as the updated Group and stored with replace
								// so the local row matches the server, then returned to the
								// caller; a DbException skips setResult and finish, leaving the
								// screen open.
								Group mGroup = JSON.parseObject(result
										.getResult().toString(), Group.class);
								if (mGroup != null) {
									NeedApplication.db.replace(mGroup);
								}
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("NewGroup", mGroup);

								intent.putExtras(bundle);
								setResult(Activity.RESULT_OK, intent);
								finish();
							} catch (DbException e) {
								e.printStackTrace();
							}

						} else {
							// A non-success reply shows the server's message and keeps the screen
							// open for another attempt.
							YUtils.showLToast(DepartmentSettingActivity.this,
									result.getMessage().toString());
						}
					}

					@Override
					public void doFailure() {
						YUtils.showLToast(DepartmentSettingActivity.this,
								"修改部门失败，请重试！！");
					}
				});
		httpRequest.setParams(params);
		NeedApplication.post(httpRequest);
	}
	
	
	/**
	 * Same flow as updataDepartment but with DELETE_GROUP and no name parameter.
	 */
	public void deleteDepartment(String project_id, String group_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", project_id);
		params.addBodyParameter("group_id", group_id);
		HttpCallBackSample httpRequest = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.DELETE_GROUP, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							try {
								// The parsed Group is deleted locally and still returned under
								// "NewGroup", and queryAllGroupHttp runs before finish; any
								// exception here, not only a DbException, is logged and skips
								// finish.
								Group mGroup = JSON.parseObject(result
										.getResult().toString(), Group.class);
								if (mGroup != null) {
									NeedApplication.db.delete(mGroup);
								}
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("NewGroup", mGroup);

								intent.putExtras(bundle);
								setResult(Activity.RESULT_OK, intent);
								queryAllGroupHttp();
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							YUtils.showLToast(DepartmentSettingActivity.this,
									result.getMessage().toString());
						}
					}

					@Override
					public void doFailure() {
						YUtils.showLToast(DepartmentSettingActivity.this,
								"修改部门失败，请重试！！");
					}
				});
		httpRequest.setParams(params);
		NeedApplication.post(httpRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1005 with data is handled: the name of the "SelectOne" group is shown
		// as the superior department.
		if (requestCode == 1005 && data != null) {
			Group mGroup = (Group) data.getSerializableExtra("SelectOne");
			tv_super_department_name.setText(mGroup.getName());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same keys that initData reads from the saved bundle, so recreation
		// restores the same department and project.
		outState.putSerializable("Group", mGroup);
		outState.putSerializable("Project", mProject);
		super.onSaveInstanceState(outState);
	}
}
