/*
 * First step of adding a contact: lists the current project's groups from the local database and
 * lets the user pick one before moving on. Tapping a row marks it selected in the GroupAdapter,
 * which holds the selection. The next button reads the selection back through getSelectedGroup and
 * passes it to AddPersonSecondActivity as the serializable extra "group". Both taps are ignored
 * when YUtils.isFastDoubleClick reports a rapid repeat.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.GroupAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPersonActivity extends BaseActivity {

	private Button btnBack,btn_next;
	private ListView lv_addcontact;
	private TextView messsage_title;
	/**
	 * Groups of the current project, filled by the database query in onCreate.
	 */
	private List<Group> listgroup = new ArrayList<Group>();
	private BaseActivity instence;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		setContentView(R.layout.addcontact);

		
		NeedApplication.addCacheActivity(this);
		
		btnBack = (Button) findViewById(R.id.btnExit);
		btnBack.setText("联系人");
		messsage_title = (TextView) findViewById(R.id.message_title);
		messsage_title.setText("第一步");
		lv_addcontact = (ListView) findViewById(R.id.lv_addcontact_group);
		try {
			// Keeps groups whose project matches the current project id, skips those whose type is
			// "root", and sorts the rest by the sorted column.
			listgroup = NeedApplication.db.findAll(Selector.from(Group.class)
					.where("project", "=",
							NeedApplication.getHolder().getProject().getId())
					.and("type", "!=", "root").orderBy("sorted"));
			lv_addcontact.setAdapter(new GroupAdapter(instence,
					listgroup));
			lv_addcontact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (!YUtils.isFastDoubleClick()) {
						MobclickAgent.onEvent(context, "myproject-project-lianxiren-4-2");
						((GroupAdapter) lv_addcontact
								.getAdapter()).setSelectedGroup(position);
						((GroupAdapter) lv_addcontact.getAdapter())
								.notifyDataSetChanged();
					}
				}
			});
		} catch (DbException e) {
			// If the query fails, the list gets neither an adapter nor an item click listener.
			e.printStackTrace();
		}
		btn_next = (Button) findViewById(R.id.btn_ok);
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!YUtils.isFastDoubleClick()) {
					MobclickAgent.onEvent(context, "myproject-project-lianxiren-4-1");
					// With no group chosen, the user is asked to pick one and stays on this
					// screen.
					if (getSelectedGroup() == null) {
						YUtils.showToast(instence, "请选择一个分组。");
					} else {
						Intent intent = new Intent(instence, AddPersonSecondActivity.class);
						
						Bundle bundle = new Bundle();
						bundle.putSerializable("group", getSelectedGroup());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Delegates to the adapter, because the adapter is the only place the selection is stored.
	 */
	public Group getSelectedGroup() {
		return ((GroupAdapter) lv_addcontact.getAdapter())
				.getSelectedGroup();
	}

}
