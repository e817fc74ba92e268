/*
 * Shows one department's sub-departments above its members and lets the user tick members into a
 * selection kept in static lists on SelectProjectActivity and SetManagerActivity. onAttach takes
 * the host activity as the sub-department listener. onCreateView then runs initData, initViews and
 * setViews in that order, because the adapters need both the filled lists and the found views. A
 * sub-department click is handed to the host. After a member click that does not return early,
 * message 0 goes to each of the two activities' static handlers that is set. notifyPerson appends
 * a sub-department once the views exist.
 */
package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.view.MyListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.ContactEnterpriceDepartmentActivity1;
import com.lanlevio.youneed.activity.SelectProjectActivity;
import com.lanlevio.youneed.activity.SetManagerActivity;
import com.lanlevio.youneed.adapter.ContactDepartmentAdapter;
import com.lanlevio.youneed.adapter.ContactPersonNewAdapter;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsDepartmentPersonFragment1 extends Fragment implements View.OnClickListener{
	/**
	 * Members of mGroup, each flagged selected when its id matches any entry in
	 * SelectProjectActivity.persons or SetManagerActivity.managePersons.
	 */
	private List<Person> dataList=new ArrayList<Person>();
	private List<Group> departmentList=new ArrayList<Group>();
	private Activity context;
	private String groupName;
	private int groupId=0;
	/**
	 * Set in onAttach; used by sub-department clicks.
	 */
	private onItemSelectSubDepartmentListener listener;
	private Project mProject=null;
	private Group mGroup=null;
	private TextView tv_no_person;
	
	public ContactPersonNewAdapter mContactPersonNewAdapter;
	private ContactDepartmentAdapter mContactDepartmentAdapter;
	
	private MyListView lv_department;
	private MyListView lv_department_person;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.contact_person, null);
		// initData must run first so the adapters built in setViews see the filled lists.
		initData();
		initViews(view);
		setViews();
		return view;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement onItemSelectSubDepartmentListener or this cast throws
		// ClassCastException.
		listener=(onItemSelectSubDepartmentListener) activity;
		this.context=activity;
	}
	private void initData(){
		// Without arguments both lists stay empty and groupId stays 0.
		if(getArguments()!=null){
			mProject=(Project) getArguments().getSerializable("Project");
			mGroup=(Group) getArguments().getSerializable("Group");
			// Clearing first stops members being added twice when the view is created again.
			dataList.clear();
			dataList.addAll(mGroup.getAllMembers());
			if(dataList!=null && dataList.size()>0){
				for(int i=0;i<dataList.size();i++){
					// Reset, then set again on any id match. For example, id 7 found only in
					// managePersons still ends up selected.
					dataList.get(i).setSlecte(false);
					if(SelectProjectActivity.persons!=null && SelectProjectActivity.persons.size()>0 ){
						for(int a=0;a<SelectProjectActivity.persons.size();a++){
							if(dataList.get(i).getId()==SelectProjectActivity.persons.get(a).getId()){
								dataList.get(i).setSlecte(true);
							}
						}
					}
					if(SetManagerActivity.managePersons!=null){
						for(int a=0;a<SetManagerActivity.managePersons.size();a++){
							if(dataList.get(i).getId()==SetManagerActivity.managePersons.get(a).getId()){
								dataList.get(i).setSlecte(true);
							}
						}
					}
				}
			}
			groupName=mGroup.getName();
			groupId=mGroup.getId();
			// Sub-departments from "GroupList"; departmentList is left as it was when that key is
			// absent.
			List<Group> tempList=(List<Group>) getArguments().getSerializable("GroupList");
			if(tempList!=null ){
				departmentList.clear();
				departmentList.addAll(tempList);
			}
		}
	}
	private void initViews(View view){
		lv_department=(MyListView) view.findViewById(R.id.lv_department);
		lv_department_person=(MyListView) view.findViewById(R.id.lv_department_person);
		tv_no_person=(TextView) view.findViewById(R.id.tv_no_person);
	}
	private void setViews(){
		
		// The sub-department list is hidden entirely when there are none.
		if (departmentList != null && departmentList.size() > 0) {
			lv_department.setVisibility(View.VISIBLE);
		} else {
			lv_department.setVisibility(View.GONE);
		}
		mContactDepartmentAdapter = new ContactDepartmentAdapter(context,departmentList);
		lv_department.setAdapter(mContactDepartmentAdapter);
		lv_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listener.onItemSelectSubDepartment(departmentList.get(position));
			}
		});
		
		mContactPersonNewAdapter = new ContactPersonNewAdapter(context, dataList,0);
		lv_department_person.setAdapter(mContactPersonNewAdapter);
		lv_department_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position,long id) {
				// Deselect branch. A person who is also in managePersons cannot be unticked here.
				if(dataList.get(position).isSlecte()){
					// existing managers cannot be deselected here
					Boolean yuanyou=false;
					if(SetManagerActivity.managePersons!=null && SetManagerActivity.managePersons.size()>0){
						for(Person p:SetManagerActivity.managePersons){
							if(dataList.get(position).getId()==p.getId()){
								yuanyou=true;
								// Returning early skips the handler messages below as well.
								return;
							}
						}
					}
					if(!yuanyou){
						dataList.get(position).setSlecte(false);
						if(SelectProjectActivity.persons!=null){
							// Walks backwards so removing index n does not shift entries not yet
							// checked. Every entry with the same id is removed.
							for(int n=SelectProjectActivity.persons.size()-1;n>=0;n--){
								if(SelectProjectActivity.persons.get(n).getId()==dataList.get(position).getId()){
									SelectProjectActivity.persons.remove(n);
								}
							}
						}
						mContactPersonNewAdapter.notifyDataSetChanged();
					}
					
				}else{
					if("select".equals(SelectProjectActivity.type) || "add_organization".equals(SelectProjectActivity.type)){
						// max_count 0 means no limit. Otherwise, with max_count 3 and three people
						// already chosen, a toast is shown and nothing is added.
						if (SelectProjectActivity.max_count == 0) {
							dataList.get(position).setSlecte(true);
							SelectProjectActivity.persons.add(dataList.get(position));
							mContactPersonNewAdapter.notifyDataSetChanged();
						} else {
							if (SelectProjectActivity.persons.size() >= SelectProjectActivity.max_count) {
								YUtils.showToast(context, "超了");
							} else {
								dataList.get(position).setSlecte(true);
								SelectProjectActivity.persons.add(dataList.get(position));
								mContactPersonNewAdapter.notifyDataSetChanged();
							}
						}
					}else if("set_manage".equals(SelectProjectActivity.type)){
						dataList.get(position).setSlecte(true);
						SelectProjectActivity.persons.add(dataList.get(position));
						mContactPersonNewAdapter.notifyDataSetChanged();
					}

				}
				// Both hosts are told to refresh, even when the limit refused the pick.
				if(SelectProjectActivity.handler!=null){
					Message msg=new Message();
					msg.what=0;
					SelectProjectActivity.handler.sendMessage(msg);
				}
				if(ContactEnterpriceDepartmentActivity1.handler!=null){
					Message msg=new Message();
					msg.what=0;
					ContactEnterpriceDepartmentActivity1.handler.sendMessage(msg);
				}
				
			}
		});

	}
	@Override
	public void onClick(View v) {
		

	}
	
	public interface onItemSelectSubDepartmentListener{
		void onItemSelectSubDepartment(Group group);
	}

	/**
	 * Must be called after onCreateView, since it uses the adapter and list view created there.
	 * After the add the list is never empty, so it becomes visible.
	 */
	public void notifyPerson(Group group) {
		departmentList.add(group);
		mContactDepartmentAdapter.notifyDataSetChanged();
		
		if (departmentList != null && departmentList.size() > 0) {
			lv_department.setVisibility(View.VISIBLE);
		} else {
			lv_department.setVisibility(View.GONE);
		}
	}
}
