/*
 * Edits which file groups, or apps, a person or a group may use. onCreate loads the current power
 * ids and this project's file groups, then marks each row as ticked if its id is among the powers.
 * The map of ticked rows is shared with the adapter, which changes it on taps. Saving collects the
 * ticked ids into a JSON array and posts it to the group or person endpoint. On success, group
 * mode also updates the cached Group before the screen closes.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.SetPowerLVAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.YUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置权限：勾选当前项目里某人（from=people，person）或某分组（from=group，gid）能用的应用，保存到服务器。
 */
public class SetPowerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Only "group" selects group mode. Any other value, including null, is treated as person mode,
	 * which needs the "person" extra.
	 */
	private String from;
	private Person person;
	private Group group;
	private List<File_Group> fileGroups = new ArrayList<>();
	/**
	 * Keys are row positions from 0 to fileGroups.size()-1 and match fileGroups by index. The same
	 * map is handed to SetPowerLVAdapter, and onClick reads it back.
	 */
	private HashMap<Integer, Boolean> isSelected = new HashMap<>();
	private SetPowerLVAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_set_power);
		from = getIntent().getStringExtra("from");
		// Starts empty, so an unknown gid leaves every row unticked.
		List<Integer> powers = new ArrayList<>();
		TextView tvTitle = (TextView) findViewById(R.id.old_set_power_title);
		try {
			if ("group".equals(from)) {
				// The group is read from the local database. A missing gid looks up id 0.
				group = NeedApplication.db.findById(Group.class, getIntent().getIntExtra("gid", 0));
				if (group != null) {
					powers = group.getPower_list();
					tvTitle.setText(group.getName());
				}
			} else {
				person = (Person) getIntent().getSerializableExtra("person");
				powers = person.getPowersList();
				tvTitle.setText(person.getRealname());
			}
			// Only file groups of the current project are loaded, sorted by "sorted"; these are
			// the rows that can be ticked.
			List<File_Group> list = NeedApplication.db.findAll(Selector.from(File_Group.class)
					.where("project", "=", NeedApplication.getHolder().getProject().getId()).orderBy("sorted"));
			if (list != null) {
				fileGroups.addAll(list);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < fileGroups.size(); i++) {
			// Example: powers [3, 7] with file group ids 3, 5 and 7 ticks rows 0 and 2.
			isSelected.put(i, powers.contains(fileGroups.get(i).getId()));
		}
		ListView lvPower = (ListView) findViewById(R.id.old_set_power_list);
		adapter = new SetPowerLVAdapter(this, fileGroups, isSelected);
		lvPower.setAdapter(adapter);
		lvPower.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter changes the row's state in the shared map, and the redraw then shows
				// it.
				adapter.setSelectedGroup(position);
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.old_set_power_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (YUtils.isFastDoubleClick()) {
			return;
		}
		// Ids go in list order. With rows 0 and 2 ticked over ids 3, 5 and 7, the array posted is
		// [3,7].
		final JSONArray powers = new JSONArray();
		for (int i = 0; i < fileGroups.size(); i++) {
			// Unboxing is safe here because onCreate put a value for every index.
			if (isSelected.get(i)) {
				powers.put(fileGroups.get(i).getId());
			}
		}
		HttpCallResultBack back = new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					try {
						// Only group mode updates the local cache. In person mode the Person
						// passed in is left unchanged.
						if (group != null) {
							group.setPowers(powers.toString());
							// power_list is cleared so it no longer holds the old ids next to the
							// new powers string.
							group.setPower_list(null);
							NeedApplication.db.replace(group);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					YUtils.showToast(context, getString(R.string.old_set_power_saved));
					finish();
				} else {
					NeedApplication.failureResult(result);
				}
			}

			@Override
			public void doFailure() {
			}
		};
		String projectId = String.valueOf(NeedApplication.getHolder().getProject().getId());
		// The endpoint depends on whether a group was loaded, not on the "from" extra.
		if (group != null) {
			HttpCallBackFactory.postRequest(HttpCallBackFactory.TYPE.CHANGE_POWER_BY_GROUP, back,
					"project_id", projectId, "group_id", String.valueOf(group.getId()), "powers", powers.toString());
		} else {
			HttpCallBackFactory.postRequest(HttpCallBackFactory.TYPE.CHANGE_POWER_BY_PERSON, back,
					"project_id", projectId, "user_id", String.valueOf(person.getId()), "powers", powers.toString());
		}
	}
}
