/*
 * Lists the current project's groups for picking, and tapping one opens SetPowerActivity with from
 * set to "group" and that group's id. Groups come from the local database, limited to the holder's
 * current project, excluding root and sorted by the sorted column; two groups named for admins and
 * the project manager department are then removed by name.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.SelectGroupLVAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;

import java.util.List;

public class SelecteGroupActivity extends Activity {

	private Button btnSelectGroupBack;
	/**
	 * Kept as a static reference so the click handler can pass it as the analytics context.
	 */
	public static SelecteGroupActivity instense ;
	private ListView lvSelectGroup;
	private List<Group> groups;
	private SelectGroupLVAdapter adapter ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecte_group);
		instense = this;
		btnSelectGroupBack = (Button)findViewById(R.id.btn_select_groups_back);
		lvSelectGroup = (ListView)findViewById(R.id.lv_select_groups);
		btnSelectGroupBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		try {
			//获取数据库的Group表
			groups = NeedApplication.db.findAll(Selector.from(Group.class)
							.where("project", "=", NeedApplication.getHolder().getProject().getId())
							.and("type", "!=", "root")
							.orderBy("sorted"));
			for (int i = 0; i < groups.size() ; i++) {
				if (groups.get(i).getName().equals("管理员") || groups.get(i).getName().equals("项目经理部")) {
					// Stepping i back after a removal makes the loop check the item that moved
					// into slot i. With [a, b, X, Y] where X and Y match, X is removed at i=2, Y
					// shifts to 2, and i goes to 1 and then back to 2, so Y is removed too.
					groups.remove(i);
					i--;
				}
			}
		}catch (Exception e) {
			// Any failure, including a missing current project or a group with no name, is printed
			// and leaves groups as it was when the error hit.
			e.printStackTrace();
		}

		adapter = new SelectGroupLVAdapter(groups, this);
		lvSelectGroup.setAdapter(adapter);
		lvSelectGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int location, long id) {
				MobclickAgent.onEvent(SelecteGroupActivity.instense, "myproject-project-lianxiren-6-2");

				Intent it = new Intent(SelecteGroupActivity.this, SetPowerActivity.class);
				it.putExtra("from", "group");
				// The tapped position maps straight onto groups because the adapter was given that
				// same list after filtering.
				it.putExtra("gid", groups.get(location).getId());
				SelecteGroupActivity.this.startActivity(it);

			}
		});

	}



}
