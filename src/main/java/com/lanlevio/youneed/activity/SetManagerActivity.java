/*
 * Shows and edits the managers of the project passed in the "project" extra. initData reads
 * managers from the local database into managerList for the list view and into the static
 * managePersons, which SelectProjectActivity reads for its counter and icon strip. Adding opens
 * SelectProjectActivity in "set_manage" mode; removing goes through a long-press context menu and
 * setManagerHttp with action 0. Because onResume reloads, managers added on the selection screen
 * show up on return.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ContactPersonNewAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置项目管理员
 * 
 */
public class SetManagerActivity extends BaseActivity {
	private Button btnAddManager;
    private List<Person> personsResult;
	private ListView lvManager;
	private ContactPersonNewAdapter adapter;
	private TextView tvTitle;
	private Project project;
	private ArrayList<Person> managerList = new ArrayList<>();
	/**
	 * Shared with SelectProjectActivity; it mirrors managerList after each reload and is emptied
	 * in onDestroy.
	 */
	public static ArrayList<Person> managePersons = new ArrayList<>();
	public static Handler handler ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_manager);
		project = (Project)getIntent().getSerializableExtra("project");
		// initViews must come first because initData ends by notifying the adapter that initViews
		// creates.
		initViews();
		initData();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		tvTitle = (TextView) this.findViewById(R.id.message_title);
		btnAddManager = (Button) findViewById(R.id.btnNew);
        lvManager = (ListView)findViewById(R.id.lv_manager);
		adapter = new ContactPersonNewAdapter(this.context , managerList , 1);
		lvManager.setAdapter(adapter);
		tvTitle.setText("设置管理员");
		lvManager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves the long press unconsumed, so the context menu registered
				// below can open.
				return false;
			}
		});
		btnAddManager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SetManagerActivity.this, SelectProjectActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project",project);
				bundle.putSerializable("persons" , managerList);
				intent.putExtra("type","set_manage");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
        registerForContextMenu(lvManager);
	}

	/***
	 * 初始化数据
	 */
	private void initData() {
		// Both lists are cleared before each reload, so repeated calls from onResume and after a
		// removal don't add duplicates.
		managerList.clear();
		managePersons.clear();
		try {
			List<Person> persons = NeedApplication.db.findAll(
					Selector.from(Person.class)
							.where("project", "=", project.getId())
							.and("is_manager" , "=" , true));
			if(persons != null &&persons.size() >0){
				// skip duplicate rows for the same person
				HashMap<Integer,Person> personHashMap = new HashMap<>();
				// Only the first row per id is kept and order is preserved: rows with ids 5, 5, 7
				// give a list of 5 and 7.
				for(Person p : persons){
					if(!personHashMap.containsKey(p.getId())){
						personHashMap.put(p.getId() ,p);
						managerList.add(p);
						managePersons.add(p);
					}
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();

	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        Person person = (Person)adapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        // No menu is offered for the person whose id equals the project's manager value, so that
        // entry can't be removed here.
        if(person.getId() != project.getManager() && ((AdapterView.AdapterContextMenuInfo) menuInfo).position >= 0){
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.delete_manage, menu);
        }

    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_manage:
				List<Person> persons = new ArrayList<Person>();
				// The person is read from the adapter at the long-pressed position, so it matches
				// the row shown.
				persons.add((Person)adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position));
				setManagerHttp(0, project.getId(), persons, new UploadImgListener() {
					@Override
					public void onSuccess(List<String> ids) {
						// On success the list is reloaded from the local database rather than
						// edited in place.
						initData();
					}

					@Override
					public void onFail() {
						YUtils.showToast(context, "网络异常，请稍候重试");
					}
				});
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		managePersons.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
}
