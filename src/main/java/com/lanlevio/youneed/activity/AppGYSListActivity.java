/*
 * Lists the supplier records of one file group for the current project. onCreate binds the adapter
 * to ghsList. Every onResume first refills the list from the local database, then posts a request
 * with the group's flag and the project id; a successful reply triggers another local reload. A
 * tapped row opens NewGYSListActivity with the record and flag "list". The new button opens it
 * with flag "btn" and no record.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppGYSListAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackGYS;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.GHS;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商名录：一个分组（zfile_group）里的供货商记录，先显示本地的，再从服务器取新的；点一条查看，新建到 NewGYSListActivity。
 */
public class AppGYSListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Required extra: onCreate reads its name for the title at once, so a missing "zfile_group"
	 * fails on the first use.
	 */
	private File_Group zfile_group;
	/**
	 * This is the adapter's backing list. It is cleared and refilled in place rather than
	 * replaced, so the adapter keeps seeing the same list.
	 */
	private List<GHS> ghsList = new ArrayList<>();
	private AppGYSListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_gys_list);
		zfile_group = (File_Group) getIntent().getSerializableExtra("zfile_group");
		((TextView) findViewById(R.id.old_gys_list_title)).setText(zfile_group.getName());
		ListView lvGys = (ListView) findViewById(R.id.old_gys_list);
		adapter = new AppGYSListAdapter(this, ghsList);
		lvGys.setAdapter(adapter);
		lvGys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!YUtils.isFastDoubleClick()) {
					Intent intent = new Intent(context, NewGYSListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ghs", adapter.getItem(position));
					bundle.putSerializable("zfile_group", zfile_group);
					bundle.putString("flag", "list");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.old_gys_list_new).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the screen, so records saved in NewGYSListActivity show
		// after it closes, even before the server answers.
		fillGYSList();
		queryGYS();
	}

	private void fillGYSList() {
		ghsList.clear();
		try {
			// Only rows of the current project and this group are read. orderBy("timeline", true)
			// sorts descending, so the newest come first.
			List<GHS> list = NeedApplication.db.findAll(Selector.from(GHS.class)
					.where("project", "=", NeedApplication.getHolder().getProject().getId())
					.and("file_group", "=", zfile_group.getId())
					.orderBy("timeline", true));
			// A null result leaves the list empty, but the adapter is still notified so old rows
			// disappear.
			if (list != null) {
				ghsList.addAll(list);
			}
		} catch (DbException e) {
			// On a database error the list stays cleared and the screen shows no rows.
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	private void queryGYS() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("flag", zfile_group.getFlag());
		params.addBodyParameter("project_id", NeedApplication.getHolder().getProject().getId() + "");
		HttpCallResultBackGYS back = new HttpCallResultBackGYS(new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					// The reply itself is not read here; the list is rebuilt from the local
					// database after success.
					fillGYSList();
				} else {
					NeedApplication.failureResult(result);
				}
			}

			// A network failure is ignored, so the locally loaded rows stay on screen.
			@Override
			public void doFailure() {
			}
		});
		back.setParams(params);
		// The callback object also gets the group, along with the request parameters.
		back.setFile(zfile_group);
		NeedApplication.post(back);
	}

	@Override
	public void onClick(View v) {
		if (!YUtils.isFastDoubleClick()) {
			Intent intent = new Intent(context, NewGYSListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("zfile_group", zfile_group);
			bundle.putString("flag", "btn");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
