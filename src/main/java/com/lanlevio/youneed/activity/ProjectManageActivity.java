/*
 * Shows the names of a company's active projects. onCreate binds an ArrayAdapter to names and
 * posts company_id once. The callback rebuilds names from the reply's array and refreshes the
 * list.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackCompanyPro;
import com.lanlevio.youneed.httprequest.HttpResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司关联的项目（company_id）：从服务器取公司的项目（同时存到本地），列出仍有效的。
 */
public class ProjectManageActivity extends BaseActivity {

	private List<String> names = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_project_manage);
		ListView lvProject = (ListView) findViewById(R.id.old_project_manage_list);
		adapter = new ArrayAdapter<>(this, R.layout.old_project_manage_item, R.id.old_project_manage_name, names);
		lvProject.setAdapter(adapter);

		RequestParams params = new RequestParams();
		// A missing extra is sent as "0".
		params.addBodyParameter("company_id", String.valueOf(getIntent().getIntExtra("company_id", 0)));
		HttpCallResultBackCompanyPro back = new HttpCallResultBackCompanyPro(new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess() && result.getResultArr() != null) {
					// Clearing first stops a repeated callback from adding the same names twice.
					names.clear();
					JSONArray projects = result.getResultArr();
					for (int i = 0; i < projects.length(); i++) {
						JSONObject project = projects.optJSONObject(i);
						// A project is kept unless is_active is false or delete reads exactly
						// "true". A missing is_active counts as active. Example: {"name":"A"} is
						// kept, {"is_active":false} is dropped, and {"delete":"false"} is kept.
						if (project.optBoolean("is_active", true) && !"true".equals(project.optString("delete"))) {
							names.add(project.optString("name"));
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					NeedApplication.failureResult(result);
				}
			}

			// A network failure is ignored and leaves the list empty.
			@Override
			public void doFailure() {
			}
		});
		back.setParams(params);
		NeedApplication.post(back);
	}
}
