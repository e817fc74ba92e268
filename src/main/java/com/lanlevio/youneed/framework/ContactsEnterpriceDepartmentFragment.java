/*
 * Shows an enterprise's or project's top-level departments and people, with behaviour chosen by
 * NeedApplication.getType(). Its arguments come from a bundle handed in through setCustomArguments
 * rather than setArguments. That bundle is written out in onSaveInstanceState and read back in
 * onCreate, so initData still finds it after the fragment is re-created. onCreateView runs
 * initData, initViews and setViews in order. Department clicks go to the host activity. Person
 * clicks either open PersonInfoActivity or toggle the person in ContactsNewFragment.selectPersons.
 * The add-sub-department button starts an activity for result 1001 on the host, and
 * notifyDepartment appends the group it produces.
 */
package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.view.MyListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.ContactsAddSubDepartmentActivity;
import com.lanlevio.youneed.activity.PersonInfoActivity;
import com.lanlevio.youneed.adapter.ContactDepartmentAdapter;
import com.lanlevio.youneed.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;

import java.util.ArrayList;
import java.util.List;

public class ContactsEnterpriceDepartmentFragment extends Fragment implements View.OnClickListener {
	
	private MyListView mListView, lv_person;
	/**
	 * Replaced in initData by the list stored under "GroupList".
	 */
	private List<Group> dataList = new ArrayList<Group>();
	private List<Person> personList = new ArrayList<Person>();
	private ContactDepartmentAdapter mContactDepartmentAdapter;
	private ContactPersonAdapter mContactPersonAdapter;
	
	private Button btn_add_employees,btn_add_sub_department;
	private RelativeLayout rl_bottom_bar,include_add_employees,include_add_sub_department;
	private Activity context;
	/**
	 * The custom arguments bundle. initData reads every value from it, so it must be non-null by
	 * onCreateView.
	 */
	private Bundle mBundle;
	
	private TextView tv_no_department;
	private onItemSelectDepartmentListener listener;
	/**
	 * Read from the bundle and passed to the person adapter through setManage.
	 */
	private boolean is_manage_dosoming=false;
	private Project mProject=null;
	private int enterprice_or_project_type;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement onItemSelectDepartmentListener or this cast throws
		// ClassCastException.
		listener=(onItemSelectDepartmentListener) activity;
		this.context=activity;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A bundle already given through setCustomArguments wins. Only a new instance with none
		// falls back to the saved copy.
		if(mBundle==null && savedInstanceState!=null){
			mBundle=savedInstanceState.getBundle("custom_arguments");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads back.
		if(mBundle!=null){
			outState.putBundle("custom_arguments", mBundle);
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_enterprice_department,null);
		initData();
		initViews(view);
		setViews();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initData() {
		mProject=(Project) getCustomArguments().getSerializable("Project");
		dataList=(List<Group>) getCustomArguments().getSerializable("GroupList");
		is_manage_dosoming=getCustomArguments().getBoolean("is_manage_dosoming");
		// The people list replaces the empty default. Each person is then re-flagged from
		// ContactsNewFragment.persons and selectPersons by id.
		personList=(List<Person>) getCustomArguments().getSerializable("Persons");
		if(personList!=null && personList.size()>0){
			for(int i=0;i<personList.size();i++){
				personList.get(i).setSlecte(false);
				if(ContactsNewFragment.persons!=null && ContactsNewFragment.persons.size()>0 ){
					for(int a=0;a<ContactsNewFragment.persons.size();a++){
						if(personList.get(i).getId()==ContactsNewFragment.persons.get(a).getId()){
							personList.get(i).setSlecte(true);
						}
					}
				}
				if(ContactsNewFragment.selectPersons!=null ){
					for(int a=0;a<ContactsNewFragment.selectPersons.size();a++){
						if(personList.get(i).getId()==ContactsNewFragment.selectPersons.get(a).getId()){
							personList.get(i).setSlecte(true);
						}
					}
				}
			}
		}
	}

	private void initViews(View view) {
		rl_bottom_bar=(RelativeLayout) view.findViewById(R.id.rl_bottom_bar);
		include_add_employees=(RelativeLayout) view.findViewById(R.id.include_add_employees);
		include_add_sub_department=(RelativeLayout) view.findViewById(R.id.include_add_sub_department);
		// Both includes reuse one layout, so each button is looked up inside its own include by
		// the same id.
		btn_add_employees=(Button) include_add_employees.findViewById(R.id.btn_bottom_bar);
		btn_add_sub_department=(Button) include_add_sub_department.findViewById(R.id.btn_bottom_bar);
		
		mListView = (MyListView) view.findViewById(R.id.lv_department);
		lv_person=(MyListView) view.findViewById(R.id.lv_person);
		
		tv_no_department=(TextView) view.findViewById(R.id.tv_no_department);
	}

	private void setViews() {
		btn_add_employees.setOnClickListener(this);
		btn_add_sub_department.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				listener.onItemSelectDepartment(dataList.get(position));
			}
		});
		
		lv_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Default and office modes only open the person's details. The editor mode does
				// the same with its own intent.
				switch (NeedApplication.getType()) {
				case SHOW_DEFAULT:
				case SHOW_OFFICE:
					Intent intent = new Intent(context,PersonInfoActivity.class);
					Bundle bundle =new Bundle();
					bundle.putSerializable("person", personList.get(position));
					bundle.putSerializable("project", mProject);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case SHOW_OFFICE_AND_EDITOR:
					Intent intents = new Intent(context,PersonInfoActivity.class);
					Bundle bundles =new Bundle();
					bundles.putSerializable("person", personList.get(position));
					bundles.putSerializable("project", mProject);
					intents.putExtras(bundles);
					startActivity(intents);
					break;
				// Select mode toggles the person in ContactsNewFragment.selectPersons.
				case SHOW_SELECTE:
					if(personList.get(position).isSlecte()){
						// people already in the contact list cannot be deselected here
						Boolean yuanyou=false;
						// People already in ContactsNewFragment.persons stay ticked. The click
						// returns without change.
						if(ContactsNewFragment.persons!=null && ContactsNewFragment.persons.size()>0){
							for(int a=0;a<ContactsNewFragment.persons.size();a++){
								if(personList.get(position).getId()==ContactsNewFragment.persons.get(a).getId()){
									yuanyou=true;
									return;
								}
							}
						}
						if(!yuanyou){
							personList.get(position).setSlecte(false);
							if(ContactsNewFragment.selectPersons!=null){
								// Backwards, so removing index n leaves unvisited indexes intact.
								// Every entry with that id goes.
								for(int n=ContactsNewFragment.selectPersons.size()-1;n>=0;n--){
									if(ContactsNewFragment.selectPersons.get(n).getId()==personList.get(position).getId()){
										ContactsNewFragment.selectPersons.remove(n);
									}
								}
							}
							mContactPersonAdapter.notifyDataSetChanged();
						}
						
					}else{
						// Selecting has no count limit here, unlike the department person list.
						personList.get(position).setSlecte(true);
						ContactsNewFragment.selectPersons.add(personList.get(position));
						mContactPersonAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		});
		
		// Runs before the adapters are built. In editor mode it reads mProject, so a project must
		// be in the bundle.
		setBottomBarShowContent();
		mContactDepartmentAdapter = new ContactDepartmentAdapter(context,dataList);
		mListView.setAdapter(mContactDepartmentAdapter);
		
		// The adapter gets the display type so it can render rows for the current mode.
		mContactPersonAdapter = new ContactPersonAdapter(context,personList,NeedApplication.getType());
		mContactPersonAdapter.setManage(is_manage_dosoming);
		lv_person.setAdapter(mContactPersonAdapter);
	}

	@Override
	public void onClick(View v) {
		if(v==btn_add_employees){
		}
		if(v==btn_add_sub_department){
			// Passes the project's name and id and parent id 0. Starting it from the activity
			// means request 1001 comes back to the host's onActivityResult, not to this fragment.
			Intent intent = new Intent(context,ContactsAddSubDepartmentActivity.class);
			Bundle bundle =new Bundle();
			bundle.putSerializable("Project", mProject);
			intent.putExtra("departmentName", mProject.getName());
			intent.putExtra("project_id", mProject.getId());
			intent.putExtra("parent_id", 0);
			intent.putExtras(bundle);
			context.startActivityForResult(intent, 1001);
		}
		
	}

	/**
	 * Call before the fragment is created, since onCreate and initData read this bundle.
	 */
	public void setCustomArguments(Bundle bundle) {
		this.mBundle=bundle;
	}
	private Bundle getCustomArguments() {
		return mBundle;
	}

	/**
	 * Needs setViews to have run, because it uses the department adapter.
	 */
	public void notifyDepartment(Group group) {
		dataList.add(group);
		mContactDepartmentAdapter.notifyDataSetChanged();
		
	}
	
	public interface onItemSelectDepartmentListener{
		void onItemSelectDepartment(Group group);
	}

	/**
	 * Only editor mode with project type 1 shows the bar, and then only the add-sub-department
	 * button. Type 0 hides it. Other project types, and all other modes except editor, leave it as
	 * the layout sets it or hide it.
	 */
	private void setBottomBarShowContent() {
		switch (NeedApplication.getType()) {
		case SHOW_DEFAULT:
		case SHOW_OFFICE:
		case SHOW_SELECTE:
			rl_bottom_bar.setVisibility(View.GONE);
			break;
		case SHOW_OFFICE_AND_EDITOR:
			if(mProject.getProject_type()==0){
				rl_bottom_bar.setVisibility(View.GONE);
				include_add_employees.setVisibility(View.GONE);
				// The label is set even though its include is hidden.
				btn_add_employees.setText(getResources().getString(R.string.add_employees));
				
				include_add_sub_department.setVisibility(View.GONE);
				
			}else if(mProject.getProject_type()==1){
				rl_bottom_bar.setVisibility(View.VISIBLE);
				include_add_employees.setVisibility(View.GONE);
				
				include_add_sub_department.setVisibility(View.VISIBLE);
				
				btn_add_employees.setText(getResources().getString(R.string.add_employees));
				btn_add_sub_department.setText(getResources().getString(R.string.add_sub_department));
			}
			
			break;
		}
	}
	
}
