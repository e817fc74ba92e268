/*
 * Shows the groups and persons passed in through a custom Bundle as two lists. Group taps go to
 * the host activity through onItemSelectDepartmentListener. Person taps toggle a selected flag and
 * change the shared static list SelectProjectActivity.persons; SetManagerActivity.managePersons
 * decides who starts selected and who cannot be deselected. setCustomArguments must be called
 * before onCreateView, unless the bundle comes back from saved state in onCreate. After each
 * person tap, the handlers of SelectProjectActivity and ContactEnterpriceDepartmentActivity1 get a
 * message with what 0.
 */
package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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

/**
 * 选择项目中已有的企业
 */
public class ContactsEnterpriceDepartmentFragment1 extends Fragment {

	/**
	 * Both lists are replaced in initData by whatever the bundle holds, so they are null when the
	 * bundle lacks the key.
	 */
	private List<Group> dataList = new ArrayList<Group>();
	private List<Person> personList = new ArrayList<Person>();
	
	private MyListView mListView;
	private MyListView lv_person;
	private ContactDepartmentAdapter mContactDepartmentAdapter;
	private ContactPersonNewAdapter mContactPersonAdapter;
	private Activity context;
    private Project mProject = null;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_enterprice_department, null);
		initData();
		initViews(view);
		setViews();
		return view;
	}

	private Bundle mBundle;
	private onItemSelectDepartmentListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement onItemSelectDepartmentListener, or this cast throws
		// ClassCastException.
		listener = (onItemSelectDepartmentListener) activity;
        this.context = activity;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A bundle given through setCustomArguments wins; the saved copy is used only when none
		// was set.
		if(mBundle==null && savedInstanceState!=null){
			mBundle=savedInstanceState.getBundle("custom_arguments");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(mBundle!=null){
			// Stored under the same key that onCreate reads, so the bundle survives when the
			// fragment is recreated.
			outState.putBundle("custom_arguments", mBundle);
		}
	}

	private void initData() {
		// Needs a bundle from setCustomArguments or saved state; keys are "Project", "GroupList"
		// and "Persons".
		mProject = (Project) getCustomArguments().getSerializable("Project");
		dataList = (List<Group>) getCustomArguments().getSerializable("GroupList");
        personList = (List<Person>) getCustomArguments().getSerializable("Persons");
        //设置勾选状态
        if(personList != null){
            for(int i=0;i<personList.size();i++){
                personList.get(i).setSlecte(false);
                if(SelectProjectActivity.persons != null && SelectProjectActivity.persons.size() > 0){
                    for(int a=0;a<SelectProjectActivity.persons.size();a++){
                        if(personList.get(i).getId() == SelectProjectActivity.persons.get(a).getId()){
                            personList.get(i).setSlecte(true);
                        }
                    }
                }
                if(SetManagerActivity.managePersons != null){
                    for(int a=0;a<SetManagerActivity.managePersons.size();a++){
                        if(personList.get(i).getId() == SetManagerActivity.managePersons.get(a).getId()){
                            personList.get(i).setSlecte(true);
                        }
                    }
                }
            }
        }
	}

	private void initViews(View view) {
		mListView = (MyListView) view.findViewById(R.id.lv_department);
        lv_person = (MyListView) view.findViewById(R.id.lv_person);
	}
	public void setCustomArguments(Bundle bundle) {
		this.mBundle = bundle;
		 
	}
	
	private Bundle getCustomArguments() {
		return mBundle;
	}

	private void setViews() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelectDepartment(dataList.get(position));
            }
        });
        lv_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A selected person who is in managePersons makes the handler return at once, so
                // nothing is deselected and neither activity handler is messaged.
                if(personList.get(position).isSlecte()){
                    //不可取消设置为管理员的人
                    Boolean yuanyou = false;
                    for(int a=0;a<SetManagerActivity.managePersons.size();a++){
                        if (personList.get(position).getId() == SetManagerActivity.managePersons.get(a).getId()) {
                            yuanyou = true;
                            return;
                        }
                    }
                    if(!yuanyou){
                        personList.get(position).setSlecte(false);
                        if(SelectProjectActivity.persons != null){
                            // Walks backwards so remove(n) does not shift entries not yet checked;
                            // every entry with the same id is removed.
                            for(int n=SelectProjectActivity.persons.size()-1;n >= 0;n--){
                                if(SelectProjectActivity.persons.get(n).getId() == personList.get(position).getId()){
                                    SelectProjectActivity.persons.remove(n);
                                }
                            }
                        }
                        mContactPersonAdapter.notifyDataSetChanged();
                    }
                }else{
                    // For "select" and "add_organization", a max_count of 0 means no limit.
                    // Example: max_count 2 with two persons already chosen shows the toast and
                    // adds nothing.
                    if("select".equals(SelectProjectActivity.type) || "add_organization".equals(SelectProjectActivity.type)){
                        if(SelectProjectActivity.max_count == 0){
                            personList.get(position).setSlecte(true);
                            SelectProjectActivity.persons.add(personList.get(position));
                            mContactPersonAdapter.notifyDataSetChanged();
                        }else{
                            if(SelectProjectActivity.persons.size() >= SelectProjectActivity.max_count){
                                YUtils.showToast(context,"超了");
                            }else{
                                personList.get(position).setSlecte(true);
                                SelectProjectActivity.persons.add(personList.get(position));
                                mContactPersonAdapter.notifyDataSetChanged();
                            }
                        }
                    }else if("set_manage".equals(SelectProjectActivity.type)){
                        personList.get(position).setSlecte(true);
                        SelectProjectActivity.persons.add(personList.get(position));
                        mContactPersonAdapter.notifyDataSetChanged();
                    }
                }
                // Each handler gets a what 0 message only when it is not null.
                if(SelectProjectActivity.handler != null){
                    Message msg = new Message();
                    msg.what = 0;
                    SelectProjectActivity.handler.sendMessage(msg);
                }
                if(ContactEnterpriceDepartmentActivity1.handler != null){
                    Message msg = new Message();
                    msg.what = 0;
                    ContactEnterpriceDepartmentActivity1.handler.sendMessage(msg);
                }
            }
        });
		// The adapters are attached after the listeners, but the listeners use
		// mContactPersonAdapter only when a tap happens, which is after this point.
		mContactDepartmentAdapter = new ContactDepartmentAdapter(context, dataList);
		mListView.setAdapter(mContactDepartmentAdapter);
        mContactPersonAdapter = new ContactPersonNewAdapter(context, personList, 0);
        lv_person.setAdapter(mContactPersonAdapter);
	}

	/**
	 * Implemented by the host activity and received in onAttach.
	 */
	public interface onItemSelectDepartmentListener{
		public void onItemSelectDepartment(Group mGroup);
	}
}
