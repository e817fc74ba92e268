/*
 * Lets the user pick contacts of one project from the local database, shown in groups, and returns
 * the picks to the calling activity or to WebJsActivity. onCreate reads the project id, max_count,
 * flag and a preselected persons list from the intent. initView wires the buttons and creates the
 * empty groups list. queryPerson fills that list and personList and then builds the
 * WebContactAdapter. The OK handler reads the chosen people from the static list
 * WebContactAdapter.contorls, not from this activity's fields.
 */
package com.obrivia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.obrivia.adapter.WebContactAdapter;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSelectContactActivity extends Activity {

	private Button btnBack;
	private Button btnOk;
	private TextView tvTitle;
	private ExpandableListView lvAddPeople;
	private List<Person> personList = new ArrayList<Person>();
	/**
	 * Preselected people from the caller; the intent value replaces this empty list and is null
	 * when no "persons" extra was passed.
	 */
	private ArrayList<Person> personManagerList = new ArrayList<Person>();
	private WebContactAdapter adapter;
	private List<Group> groups;
	/**
	 * Defaults to 0 without an "id" extra, and the database queries then filter on project 0.
	 */
	private int projectId;
	private WebSelectContactActivity context;
	private int max_count;
	private String flag;
	private EditText etName;
	private ImageView btnSelect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_select_people);
		projectId = getIntent().getIntExtra("id", 0);
		max_count = getIntent().getIntExtra("max_count", 0);
		flag = getIntent().getStringExtra("flag");
		personManagerList = (ArrayList<Person>) getIntent().getSerializableExtra("persons");
		// initView must run first: it creates groups and finds lvAddPeople, and queryPerson uses
		// both.
		initView();
		queryPerson();

	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btnExit);
		btnOk = (Button) findViewById(R.id.btn_ok);
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText("选择联系人");
		lvAddPeople = (ExpandableListView) findViewById(R.id.elv_select_people);
		lvAddPeople.setGroupIndicator(null);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A non-empty flag returns the selection to the caller through setResult under
				// "person" and finishes; nothing is set when the selection is empty. With no
				// flag, the selection is sent as JSON to WebJsActivity.addPersonHandler and the
				// screen closes, or a toast asks for a choice.
				if (flag != null && !"".equals(flag)) {
					if (WebContactAdapter.contorls != null && WebContactAdapter.contorls.size() > 0) {
						ArrayList<Person> personList = WebContactAdapter.contorls;
						Intent data = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("person", personList);
						data.putExtras(bundle);
						// Result code 0 carries the list; the caller tells this path apart only by
						// the "person" extra.
						setResult(0, data);
						finish();
					}
				
				}else {
					if (WebContactAdapter.contorls != null && WebContactAdapter.contorls.size() > 0) {
					ArrayList<Person> personList = WebContactAdapter.contorls;
					JSONArray jsonArray = new JSONArray();
					JSONObject jsonObject = new JSONObject();
					for (int i = 0; i < personList.size(); i++) {
						JSONObject json = new JSONObject();
						try {
							json.put("id", personList.get(i).getId());
							json.put("username", personList.get(i).getRealname());
							json.put("hxuername", personList.get(i).getHxusername());
							json.put("icon_url", personList.get(i).getIcon_url());
							jsonArray.put(json);
							// The same array is put again on each pass, so the sent object lists
							// every chosen person under "persons".
							jsonObject.put("persons", jsonArray);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					Message msg = new Message();
					msg.what = 0;
					msg.obj = jsonObject;
					// Message what 0 with the JSON object, the same shape the company-contact
					// screen sends.
					WebJsActivity.addPersonHandler.sendMessage(msg);
					finish();
				} else {
					YUtils.showToast(context, "请选择联系人");
				}

				}
				

			}
		});
		etName = (EditText) findViewById(R.id.et_select_people_input);
		btnSelect = (ImageView) findViewById(R.id.btn_select_people_search_pressed);
		btnSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// Must exist before queryPerson adds the project's groups to it.
		groups = new ArrayList<Group>();
	}

	private void queryPerson() {
		try {
			// Rows whose project column equals projectId; a null or empty result leaves personList
			// unchanged.
			List<Person> list = NeedApplication.db.findAll(Selector.from(Person.class).where("project", "=", projectId));
			if (null != list && list.size() > 0) {
				personList.addAll(list);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		try {
			List<Group> list = NeedApplication.db.findAll(Selector.from(Group.class).where("project", "=", projectId));
			if (null != list && list.size() > 0) {
				groups.addAll(list);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The adapter gets max_count and the preselected list to mark initial ticks.
		adapter = new WebContactAdapter(context, groups, personList, max_count, personManagerList);
		lvAddPeople.setAdapter(adapter);
	}
}
