/*
 * Shows one department, its sub-departments and its active members, and changes its behaviour by
 * NeedApplication.getType(). In SHOW_SELECTE mode, tapping a member adds or removes that person in
 * the static ContactsNewFragment.selectPersons list. Members already in
 * ContactsNewFragment.persons stay selected. The host activity must implement both nested
 * interfaces. Sub-department taps and delete requests go out to the host, and the host can push
 * changes back through notifyPerson and notifyDeletePerson. Showing the fragment again rebuilds
 * the member list from the static lists.
 */
package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.lanlevio.youneed.activity.AddEmployeesActivity;
import com.lanlevio.youneed.activity.ContactsAddSubDepartmentActivity;
import com.lanlevio.youneed.activity.DepartmentSettingActivity;
import com.lanlevio.youneed.activity.PersonInfoActivity;
import com.lanlevio.youneed.adapter.ContactDepartmentAdapter;
import com.lanlevio.youneed.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;

import java.util.ArrayList;
import java.util.List;

public class ContactsDepartmentPersonFragment extends Fragment implements View.OnClickListener, ContactPersonAdapter.BtnDeleteuserListener {
    private Activity context;
    private List<Person> dataList = new ArrayList<Person>();
    private List<Group> departmentList = new ArrayList<Group>();
    private RelativeLayout rl_bottom_bar;
    public static Handler handler;
    private onItemSelectSubDepartmentListener listener;
    private IDeletePerson deletePersonListener;
    private boolean is_manage_dosoming=false;//管理是否做出修改
    private RelativeLayout include_add_employees;
    private RelativeLayout include_add_sub_department;
    private RelativeLayout include_department_setting;

    private int groupId = 0;

    private String groupName;

    private Button btn_add_employees;
    private Button btn_add_sub_department;
    private Button btn_department_setting;

    private MyListView lv_department;
    private MyListView lv_department_person;

    private TextView tv_no_person;

    private Project mProject=null;
    private Group mGroup= null;

    private ContactDepartmentAdapter mContactDepartmentAdapter;
    private ContactPersonAdapter mContactPersonAdapter;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the host implements both interfaces. The
        // activity is also kept for starting activities for result.
        listener = (onItemSelectSubDepartmentListener) activity;
        deletePersonListener = (IDeletePerson) activity;
        context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView = inflater.inflate(R.layout.fragment_department_person,null);
        // Although guarded here, the arguments are needed in practice: initData reads mGroup's
        // members and the "GroupList" argument without a null check.
        if(getArguments()!=null){
            mProject = (Project) getArguments().getSerializable("Project");
            is_manage_dosoming = getArguments().getBoolean("is_manage_dosoming");
            mGroup = (Group) getArguments().getSerializable("Group");

        }
        initData();
        initViews(localView);
        setViews();
        return localView;
    }
    @Override
    public void btnDeleteOnClick(Person p) {
        // Adds the currently shown group to the delete request; notifyDeletePerson is the way back
        // to drop the person from this list.
        deletePersonListener.OnClickDelete(p,mGroup);
    }
    public void notifyDeletePerson(Person person){
        // Removes the first element equal to person by equals(); if none matches, the list is
        // unchanged, but the adapter is still refreshed.
        dataList.remove(person);
        mContactPersonAdapter.notifyDataSetChanged();

    }


    @SuppressWarnings("unchecked")
    private void initData() {
        // Rebuilds the list from scratch on every call, keeping only active members. The flags set
        // below are stored on those Person objects.
        dataList.clear();
        for (Person person : mGroup.getAllMembers()) {
            if (person.isIs_active()){
                dataList.add(person);
            }
        }

        if(dataList!=null){
            for (int i=0;i<dataList.size();i++){
                // Resets each flag, then sets it again if the id appears in either static list.
                // For example, with active members of ids 1 and 3 and persons holding id 3, id 1
                // ends up unselected and id 3 selected.
                dataList.get(i).setSlecte(false);
                if (ContactsNewFragment.persons!=null && ContactsNewFragment.persons.size()>0){
                    for (int a=0;a<ContactsNewFragment.persons.size();a++){
                        if (dataList.get(i).getId()==ContactsNewFragment.persons.get(a).getId()){
                            dataList.get(i).setSlecte(true);
                        }
                    }
                }
                if (ContactsNewFragment.selectPersons!=null) {
                    for (int a = 0; a < ContactsNewFragment.selectPersons.size(); a++) {
                        if (dataList.get(i).getId() == ContactsNewFragment.selectPersons.get(a).getId()) {
                            dataList.get(i).setSlecte(true);
                        }
                    }
                }
            }
        }
        groupName = mGroup.getName();
        groupId = mGroup.getId();
        List<Group> tempList = (List<Group>) getArguments().getSerializable("GroupList");
        // Sub-departments are copied only while the list is empty. Repeated calls from
        // onHiddenChanged then add no duplicates, and groups added by notifyPerson are kept.
        if (tempList!=null && departmentList.isEmpty()) {
            departmentList.addAll(tempList);
        }
    }

    /**
     * 初始化控件ID
     *
     * @param parentView
     */
    private void initViews(View parentView) {
        rl_bottom_bar = (RelativeLayout) parentView.findViewById(R.id.rl_bottom_bar);
        include_add_employees = (RelativeLayout) parentView.findViewById(R.id.include_add_employees);
        include_add_sub_department = (RelativeLayout) parentView.findViewById(R.id.include_add_sub_department);
        include_department_setting = (RelativeLayout) parentView.findViewById(R.id.include_department_setting);
        btn_add_employees = (Button) include_add_employees.findViewById(R.id.btn_bottom_bar);
        btn_add_sub_department = (Button) include_add_sub_department.findViewById(R.id.btn_bottom_bar);
        btn_department_setting = (Button) include_department_setting.findViewById(R.id.btn_bottom_bar);
        lv_department = (MyListView) parentView.findViewById(R.id.lv_department);
        lv_department_person = (MyListView) parentView.findViewById(R.id.lv_department_person);
        tv_no_person=(TextView)parentView.findViewById(R.id.tv_no_person);
    }

    /**
     * 设置控件的属性
     */
    private void setViews() {
        btn_add_employees.setOnClickListener(this);
        btn_add_sub_department.setOnClickListener(this);
        btn_department_setting.setOnClickListener(this);
        setBottomBarShowContent();
        // The sub-department list is hidden when there are no sub-departments, and shown
        // otherwise.
        if (departmentList != null && departmentList.size() > 0) {
            lv_department.setVisibility(View.VISIBLE);
        } else {
            lv_department.setVisibility(View.GONE);
        }
        mContactDepartmentAdapter = new ContactDepartmentAdapter(context, departmentList);
        lv_department.setAdapter(mContactDepartmentAdapter);
        lv_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelectSubDepartment(departmentList.get(position));
            }
        });
        // The adapter gets the current mode and this fragment as its delete listener; setManage
        // passes on the manage flag from the arguments.
        mContactPersonAdapter = new ContactPersonAdapter(context, dataList, NeedApplication.getType(),this);
        mContactPersonAdapter.setManage(is_manage_dosoming);
        lv_department_person.setAdapter(mContactPersonAdapter);

        lv_department_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (NeedApplication.getType()) {
                    // This mode opens the person's details with the department name and id but no
                    // project; the two modes below also pass mProject.
                    case SHOW_OFFICE_AND_EDITOR:
                        Intent intent = new Intent(context, PersonInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("person", dataList.get(position));
                        intent.putExtra("name", groupName);
                        intent.putExtra("groupId", groupId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case SHOW_OFFICE:
                    case SHOW_DEFAULT:
                        Intent intent1 = new Intent(context, PersonInfoActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("person", dataList.get(position));
                        bundle1.putSerializable("project",mProject);
                        intent1.putExtra("name", groupName);
                        intent1.putExtra("groupId", groupId);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    case SHOW_SELECTE:
                        // A selected person is deselected only if they are not in
                        // ContactsNewFragment.persons. For example, with id 5 in persons, tapping
                        // that row does nothing, while a person picked in this session is removed
                        // on the second tap.
                        if (dataList.get(position).isSlecte()){
                            Boolean yuanyou=false;
                            if (ContactsNewFragment.persons!=null && ContactsNewFragment.persons.size()>0){
                                for (int a=0;a<ContactsNewFragment.persons.size();a++) {
                                    if (dataList.get(position).getId()==ContactsNewFragment.persons.get(a).getId()){
                                        yuanyou=true;
                                    }
                                }
                            }
                            if (!yuanyou) {
                                dataList.get(position).setSlecte(false);
                                if (ContactsNewFragment.selectPersons != null)
                                    for (int n = ContactsNewFragment.selectPersons.size() - 1; n >= 0; n--) {
                                        if (ContactsNewFragment.selectPersons.get(n).getId() == dataList.get(position).getId()) {
                                            ContactsNewFragment.selectPersons.remove(n);
                                        }
                                    }
                                mContactPersonAdapter.notifyDataSetChanged();
                            }
                        }else{
                            dataList.get(position).setSlecte(true);
                            // Adding relies on selectPersons already existing, unlike the
                            // null-checked removal above.
                            ContactsNewFragment.selectPersons.add(dataList.get(position));
                            mContactPersonAdapter.notifyDataSetChanged();

                        }
                        break;
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        // The three buttons are independent checks; a view matches at most one of them.
        if (v == btn_add_employees) {
            Intent intent = new Intent(context, AddEmployeesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Group",mGroup);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (v == btn_add_sub_department) {
            Intent intent = new Intent(context, ContactsAddSubDepartmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Project",mProject);
            intent.putExtra("departmentName", mGroup.getName());
            intent.putExtra("project_id",mGroup.getProject());
            intent.putExtra("parent_id",mGroup.getId());
            intent.putExtras(bundle);
            // Started from the activity rather than the fragment, so the result (request 1002)
            // goes to the host activity's onActivityResult.
            context.startActivityForResult(intent, 1002);
        }
        if (v == btn_department_setting) {
            Intent intent = new Intent(context, DepartmentSettingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Group",mGroup);
            bundle.putSerializable("Project",mProject);
            intent.putExtras(bundle);
            // The settings result likewise goes to the host activity, under
            // DepartmentSettingActivity.REQUEST_UPDATE_DEPARTMENT.
            context.startActivityForResult(intent,DepartmentSettingActivity.REQUEST_UPDATE_DEPARTMENT);
        }
    }

    public void notifyPerson(Group group) {
        // Appends the group without checking for a duplicate, so passing the same group twice
        // lists it twice.
        departmentList.add(group);
        mContactDepartmentAdapter.notifyDataSetChanged();
        //创建新的部门之后，更新部门列表的显示状态
        if (departmentList != null && departmentList.size() > 0) {
            lv_department.setVisibility(View.VISIBLE);
        } else {
            lv_department.setVisibility(View.GONE);
        }
    }


    private void setBottomBarShowContent() {
        // Only SHOW_OFFICE_AND_EDITOR shows the bar and labels its three buttons; the other three
        // listed modes hide the whole bar.
        switch (NeedApplication.getType()) {
            case SHOW_OFFICE_AND_EDITOR:
                rl_bottom_bar.setVisibility(View.VISIBLE);
                include_add_employees.setVisibility(View.VISIBLE);
                include_add_sub_department.setVisibility(View.VISIBLE);
                include_department_setting.setVisibility(View.VISIBLE);
                btn_add_employees.setText(getResources().getString(R.string.add_employees));
                btn_add_sub_department.setText(getResources().getString(R.string.add_sub_department));
                btn_department_setting.setText(getResources().getString(R.string.department_setting));
                break;
            case SHOW_OFFICE:
            case SHOW_DEFAULT:
            case SHOW_SELECTE:
                rl_bottom_bar.setVisibility(View.GONE);
                break;

        }

    }


    /**
     * 当这个Fragment 在前台和后台之间进行切换时就会调用
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilding on show picks up changes made to the static selection lists while hidden. The
        // adapter must already exist, so onCreateView has to have run.
        if (!hidden){
            initData();
            mContactPersonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host to open the tapped sub-department.
     */
    public interface onItemSelectSubDepartmentListener {
        void onItemSelectSubDepartment(Group group);
    }

    /**
     * Implemented by the host to delete a member; it receives the person and the department being
     * shown.
     */
    public interface IDeletePerson {
        void OnClickDelete(Person person, Group group);
    }
}
