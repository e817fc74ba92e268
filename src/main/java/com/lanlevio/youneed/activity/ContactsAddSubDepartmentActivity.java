/*
 * onCreate takes the ids from the intent and reuses the department settings layout. The parent row
 * is shown read-only, and the permission and delete sections are hidden. The finish button checks
 * the name and calls addDepartment. That method's callback stores the returned Group locally, sets
 * the result and closes the screen; any failure keeps the screen open so the user can try again.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.lanlevio.youneed.utils.YUtils;

/**
 * Adds a department under the one named by the extras "departmentName", "project_id" and
 * "parent_id" (0 for the project's top level). It uses the department settings layout. A
 * department made returns RESULT_OK with the Group under "NewGroup" and isUpdate "-1", which
 * makes the caller reload its department list.
 */
public class ContactsAddSubDepartmentActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_department;
	private int projectId;
	private int parentId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_setting);
		// A missing extra becomes 0 and is posted as is. For parent_id that means the top level.
		projectId = getIntent().getIntExtra("project_id", 0);
		parentId = getIntent().getIntExtra("parent_id", 0);

		RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.include_titlebar);
		titlebar.findViewById(R.id.rl_back).setVisibility(View.VISIBLE);
		titlebar.findViewById(R.id.rl_back).setOnClickListener(this);
		titlebar.findViewById(R.id.btn_title_back).setOnClickListener(this);
		Button btn_finish = (Button) titlebar.findViewById(R.id.btn_finish);
		btn_finish.setVisibility(View.VISIBLE);
		btn_finish.setOnClickListener(this);
		((TextView) titlebar.findViewById(R.id.tv_titlebar_name)).setText("添加子部门");

		RelativeLayout include_department_name = (RelativeLayout) findViewById(R.id.include_department_name);
		((TextView) include_department_name.findViewById(R.id.tv_name)).setText(getResources().getString(R.string.department_name));
		et_department = (EditText) include_department_name.findViewById(R.id.et_content);

		RelativeLayout include_superior_departments = (RelativeLayout) findViewById(R.id.include_superior_departments);
		((TextView) include_superior_departments.findViewById(R.id.tv_name)).setText(getResources().getString(R.string.superior_department));
		((TextView) include_superior_departments.findViewById(R.id.tv_management_content_right_name)).setText(getIntent().getStringExtra("departmentName"));
		include_superior_departments.findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);

		// Only the name is edited when adding, so the permission section and the delete button are
		// hidden.
		findViewById(R.id.include_permissions_setting).setVisibility(View.GONE);
		findViewById(R.id.btn_delete_department).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
		case R.id.btn_title_back:
			// Backing out sets no result, so the caller gets RESULT_CANCELED and does not reload.
			onBackPressed();
			break;
		case R.id.btn_finish:
			// The name is trimmed, so input of only spaces counts as empty and gets the toast
			// instead of a request.
			String name = et_department.getText().toString().trim();
			if ("".equals(name)) {
				YUtils.showToast(context, "请输入部门名称");
			} else if (!YUtils.isFastDoubleClick()) {
				addDepartment(name);
			}
			break;
		default:
			break;
		}
	}

	/** Posts ADD_GROUP; the Group the server returns is kept locally and handed back. */
	private void addDepartment(String name) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", String.valueOf(projectId));
		params.addBodyParameter("parent_id", String.valueOf(parentId));
		params.addBodyParameter("name", name);
		HttpCallBackSample httpRequest = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.ADD_GROUP, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				// A success with a null result falls through to the else branch and shows the
				// server message.
				if (result.isSuccess() && result.getResult() != null) {
					// fastjson parses the result's string form into a legacy model Group.
					Group group = JSON.parseObject(result.getResult().toString(), Group.class);
					try {
						// replace inserts or overwrites by id. A database error is only printed,
						// and the Group is still handed back to the caller.
						NeedApplication.db.replace(group);
					} catch (DbException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent();
					intent.putExtra("NewGroup", group);
					intent.putExtra("isUpdate", "-1");
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					YUtils.showLToast(context, result.getMessage());
				}
			}

			@Override
			public void doFailure() {
				YUtils.showLToast(context, "添加部门失败，请重试！！");
			}
		});
		httpRequest.setParams(params);
		NeedApplication.post(httpRequest);
	}
}
