/*
 * Shows a project's contacts as a drill-down: a department-list fragment at the root and a
 * member-list fragment for a chosen group, swapped into one container, with a horizontal
 * RecyclerView breadcrumb (dataList) tracking the path. onCreate reads flags and the Project from
 * the Intent or saved state, loads groups from the local xUtils database through updateData, then
 * setViews picks the first fragment and wires up the breadcrumb. Fragment callbacks push a Group
 * onto the breadcrumb and show its members, and tapping a breadcrumb trims it back. onResume
 * reloads the data and redisplays the fragment for the last breadcrumb entry. The finish button
 * acts on the static selection and mode held by ContactsNewFragment.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ContactRecyclerViewAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.framework.ContactActivity;
import com.lanlevio.youneed.framework.ContactsDepartmentPersonFragment;
import com.lanlevio.youneed.framework.ContactsEnterpriceDepartmentFragment;
import com.lanlevio.youneed.framework.ContactsNewFragment;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.HX_Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.YUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the fragments' listener interfaces so that the department and member fragments call
 * straight back into this activity to drill down or to delete a member.
 */
public class ContactEnterpriceDepartmentActivity extends BaseActivity implements ContactsEnterpriceDepartmentFragment.onItemSelectDepartmentListener, ContactsDepartmentPersonFragment.onItemSelectSubDepartmentListener, View.OnClickListener, ContactsDepartmentPersonFragment.IDeletePerson {
    private RelativeLayout include_titlebar, include_add_employees, rl_bottom_bar, include_add_sub_department, include_department_setting, rl_back;
    private Button btnOk, btn_add_employees, btn_add_sub_department, btn_department_setting;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Group opened directly when fragment_type is 1; it is written to the saved state so a
     * recreated activity reopens the same group.
     */
    private Group mGroup = null;
    /**
     * Groups shown at the root level; updateData rebuilds it with a filter that depends on the
     * project type, and it is handed to every new department fragment.
     */
    private List<Group> groupList = new ArrayList<Group>();//所有部门列表(包含自建部门)
    /**
     * Not stored in onSaveInstanceState, so initData always reads it from the Intent; it is passed
     * to both kinds of fragment.
     */
    private boolean is_manage_dosoming = true;//是否是管理者
    /**
     * Active members of the first sys_wfz group, each flagged with setWfz(true), passed to the
     * department fragment as "Persons".
     */
    private List<Person> personWfzList = new ArrayList<>();
    /**
     * A value of 1 opens the member list of the Intent's Group first; any other value starts on
     * the department list.
     */
    private int fragment_type = -1;
    private int enterprice_or_project_type = -1;
    private boolean is_manager = false;// 是否是拥有者
    /**
     * Latest member fragment; it is replaced on every showPersonFragment call, and
     * onActivityResult and the delete callback notify whichever one is current.
     */
    private ContactsDepartmentPersonFragment personFragment;
    //recyclerView面包屑导航
    private RecyclerView mRecyclerView;
    /**
     * Breadcrumb path. Index 0 is a synthetic Group with id 0 named after the project, and each
     * later entry is a group the user drilled into. Its size and last entry decide what onResume
     * shows.
     */
    private List<Group> dataList;
    private ContactRecyclerViewAdapter mContactRecyclerViewAdapter;
    private LinearLayoutManager mLayoutManager;
    private ContactsEnterpriceDepartmentFragment departmentFragment;
    private Project mProject;
    /**
     * Shared scratch field, overwritten each time a fragment's arguments are built.
     */
    private Bundle bundle;
    public static Handler handler;
    /**
     * Set in onCreate; the HTTP callbacks and the finish button use it to close this screen once
     * chat navigation starts.
     */
    public static ContactEnterpriceDepartmentActivity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_enterprice_department);
        // Assigned before anything else so that static users see this instance as soon as setup
        // begins.
        context=this;
        // Order matters: initData must run first because initViews uses mProject for the title,
        // and setViews needs dataList, groupList and the views created by the two earlier calls.
        initData(savedInstanceState);
        initViews();
        setViews(savedInstanceState);
    }

    /**
     * Reads the launch flags from the Intent on a fresh start, or from the bundle written by
     * onSaveInstanceState after recreation, then seeds the breadcrumb and loads the groups.
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            is_manager = getIntent().getBooleanExtra("is_manager", false);
            mProject = (Project) getIntent().getSerializableExtra("Project");
            fragment_type = getIntent().getIntExtra("TYPE_SHOW_FRAGMENT", -1);
            is_manage_dosoming = getIntent().getBooleanExtra("is_manage_dosoming", false);
            enterprice_or_project_type = getIntent().getIntExtra("TYPE_FROM_PROJECT_OR_ENTERPRICE", -1);
        } else {
            is_manager = savedInstanceState.getBoolean("is_manager", false);
            mProject = (Project) savedInstanceState.getSerializable("Project");// 得到当前项目
            // Read from the Intent even on restore, because the saved bundle does not carry this
            // flag; the original Intent is still available after recreation.
            is_manage_dosoming = getIntent().getBooleanExtra("is_manage_dosoming", false);
            fragment_type = savedInstanceState.getInt("TYPE_SHOW_FRAGMENT", -1);
            enterprice_or_project_type = savedInstanceState.getInt("TYPE_FROM_PROJECT_OR_ENTERPRICE", -1);
        }

        // The breadcrumb always starts with one root entry, so onResume treats a size of 1 as
        // "show the department list".
        dataList = new ArrayList<Group>();
        Group group = new Group();
        // mProject must be non-null here; a missing "Project" extra throws a NullPointerException
        // at this point.
        group.setName(mProject.getName());
        group.setId(0);
        dataList.add(group);


        // Fills groupList and personWfzList before setViews passes them to the first department
        // fragment.
        updateData();
    }

    /**
     * Re-queries the local database for the root-level groups and the sys_wfz members. A project
     * type other than 0 or 1 leaves both lists as they were.
     */
    private void updateData() {
// 查询总的Group,total
        switch (mProject.getProject_type()) {
            // Type 0 takes every active group of the project whose type is not root, sys_wfz or
            // custom, without any display_parent filter.
            case 0:
                try {
                    groupList = NeedApplication.db.findAll(Selector.from(Group.class).where(WhereBuilder.b("project", "=", mProject.getId())).and(WhereBuilder.b("type", "!=", "root")).and(WhereBuilder.b("type", "!=", "sys_wfz")).and(WhereBuilder.b("type", "!=", "custom")).and(WhereBuilder.b("is_active", "=", true)));
                    // The sys_wfz group is fetched on its own so its members can be shown apart
                    // from the regular groups.
                    List<Group> tempList = NeedApplication.db.findAll(Selector.from(Group.class).where(WhereBuilder.b("project", "=", mProject.getId())).and(WhereBuilder.b("type", "=", "sys_wfz")).and(WhereBuilder.b("is_active", "=", true)));
                    // 查询未分组
                    if (tempList != null && tempList.size() > 0) {
                        // The list is cleared only when a sys_wfz group exists, so when there is
                        // none the members from the previous load stay in place.
                        personWfzList.clear();
                        // Only the first matching sys_wfz group is used, even if the query returns
                        // several.
                        List<Person> personList = tempList.get(0).getAllMembers();
                        for (Person person : personList) {
                            // Inactive members are skipped, and the flag set on the kept ones lets
                            // the fragment tell them apart from the members of a real group.
                            if (person.isIs_active()) {
                                person.setWfz(true);
                                personWfzList.add(person);
                            }
                        }
                    }
                } catch (DbException e) {
                    // On a database error, groupList keeps its previous value (an empty list on
                    // the first load).
                    e.printStackTrace();
                }
                break;
            // Type 1 shows only top-level groups, those with display_parent 0 whose type is root
            // or custom.
            case 1:
                try {
                    // 查询总的Group,第一次进入时显示display_parent为0的部门
                    groupList = NeedApplication.db.findAll(Selector.from(Group.class).where(WhereBuilder.b("project", "=", mProject.getId())).and(WhereBuilder.b("display_parent", "=", "0")).and(WhereBuilder.b("type", "=", "root")).and(WhereBuilder.b("is_active", "=", true)).or(WhereBuilder.b("project", "=", mProject.getId()).and("display_parent", "=", "0").and("type", "=", "custom").and("is_active", "=", true)));
                    // 查询未分组
                    List<Group> tempList = NeedApplication.db.findAll(Selector.from(Group.class).where(WhereBuilder.b("project", "=", mProject.getId())).and(WhereBuilder.b("type", "=", "sys_wfz")).and(WhereBuilder.b("is_active", "=", true)));
                    // Same sys_wfz handling as in the type 0 branch.
                    if (tempList != null && tempList.size() > 0) {
                        personWfzList.clear();
                        List<Person> personList = tempList.get(0).getAllMembers();
                        for (Person person : personList) {
                            if (person.isIs_active()) {
                                person.setWfz(true);
                                personWfzList.add(person);
                            }
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Looks up the title bar, breadcrumb and bottom-bar views; mProject must already be loaded
     * because the title may use its name.
     */
    private void initViews() {
        include_titlebar = (RelativeLayout) findViewById(R.id.include_department_titlebar);
        rl_bottom_bar = (RelativeLayout) findViewById(R.id.rl_bottom_bar);
        // The back area is looked up inside the title bar include, not in the whole layout.
        rl_back = (RelativeLayout) include_titlebar.findViewById(R.id.rl_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_content);

        Button btnBack = (Button) findViewById(R.id.btn_title_back);
        btnBack.setText("联系人");
        btnBack.setOnClickListener(this);

        btnOk = (Button) findViewById(R.id.btn_finish);
        btnOk.setOnClickListener(this);
        TextView tvTiltle = (TextView) include_titlebar.findViewById(R.id.tv_titlebar_name);

        // hasExtra is checked first because getStringExtra returns null for a missing key, and
        // equals would then fail.
        if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("manage")) {
            tvTiltle.setText("管理部门和成员");
        } else {
            tvTiltle.setText(mProject.getName());
        }
        include_add_employees = (RelativeLayout) findViewById(R.id.include_add_employees);
        include_add_sub_department = (RelativeLayout) findViewById(R.id.include_add_sub_department);
        include_department_setting = (RelativeLayout) findViewById(R.id.include_department_setting);
        // The three bottom-bar includes reuse one inner button id, so each lookup is scoped to its
        // own include to get the right button.
        btn_add_employees = (Button) include_add_employees.findViewById(R.id.btn_bottom_bar);
        btn_add_sub_department = (Button) include_add_sub_department.findViewById(R.id.btn_bottom_bar);
        btn_department_setting = (Button) include_department_setting.findViewById(R.id.btn_bottom_bar);
    }

    /**
     * Chooses the first fragment, sets up the breadcrumb RecyclerView and its click handling.
     */
    private void setViews(Bundle savedInstanceState) {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        // The finish button is shown only in the three ContactsNewFragment modes that onClick
        // handles for btn_finish.
        if (ContactsNewFragment.type.equals("selecte") || ContactsNewFragment.type.equals("create") || ContactsNewFragment.type.equals("call")) {
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
        }
        include_add_employees.setOnClickListener(this);
        include_add_sub_department.setOnClickListener(this);
        include_department_setting.setOnClickListener(this);
        // 如果fragment_type为1则显示PersonFragment
        if (fragment_type == 1) {
            if (savedInstanceState == null) {
                mGroup = (Group) getIntent().getSerializableExtra("Group");
            } else {
                mGroup = (Group) savedInstanceState.getSerializable("Group");
            }
            // If fragment_type is 1 but no Group was passed, nothing is shown here and the
            // breadcrumb stays at the root, so onResume then shows the department list.
            if (mGroup != null) {
                showPersonFragment(mGroup);
                // Appended after the root entry, so the breadcrumb reads project > group.
                dataList.add(mGroup);

            }
        } else {
            showDepartmentFragment(groupList, personWfzList, false);
        }
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);// 在 Adapter 中我们获取数组的大小，如果它的尺寸不变，则可以把它置为 true，可以不用调用 requestLayout()，从而节约一些资源。
        mContactRecyclerViewAdapter = new ContactRecyclerViewAdapter(ContactEnterpriceDepartmentActivity.this, dataList);
        mRecyclerView.setAdapter(mContactRecyclerViewAdapter);
        mContactRecyclerViewAdapter.setOnItemClickListener(new ContactRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Group data, int position) {
                // With only the root entry present, tapping it does nothing. Tapping the last
                // entry of a longer path still reloads that level.
                if ((position == (dataList.size() - 1)) && (dataList.size() == 1)) {// 如果是第0个group
                    return;
                }
                // 移除点击位置之后的导航项
                removeItemAfterAllNotifyDataSetChanged(position);
                // The root entry leads back to the department list with the slide animation; any
                // other entry shows that group's members.
                if (position == 0) {// 弹出的是员工列表
                    showDepartmentFragment(groupList, personWfzList, true);
                } else {
                    showPersonFragment(dataList.get(position));
                }
            }
        });

    }

    /**
     * Appends a breadcrumb and scrolls to the end so the newest level is visible.
     */
    public void addItemNotifyDataSetChanged(Group data) {
        dataList.add(data);
        mContactRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(dataList.size() - 1);

    }

    /**
     * Removes every entry above position, working from the end so the remaining indexes stay
     * valid; a position at or past the last index removes nothing.
     */
    public void removeItemAfterAllNotifyDataSetChanged(int position) {
        for (int i = dataList.size() - 1; i > position; i--) {
            dataList.remove(i);
        }
        mContactRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelectDepartment(Group data) {
        // The breadcrumb is pushed before the fragment is shown, so the last entry always matches
        // the group that onResume will redisplay.
        addItemNotifyDataSetChanged(data);
        showPersonFragment(data);
    }

    @Override
    public void onItemSelectSubDepartment(Group data) {
        // Any exception from pushing or showing is printed and swallowed, which leaves the current
        // screen unchanged.
        try {
            addItemNotifyDataSetChanged(data);
            showPersonFragment(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示部门列表
     *
     * @param mGroupList
     * @param mPersonWfzList
     * @param isAnimation    是否是左滑动的动画
     */
    public void showDepartmentFragment(List<Group> mGroupList, List<Person> mPersonWfzList, boolean isAnimation) {

        departmentFragment = new ContactsEnterpriceDepartmentFragment();
        bundle = new Bundle();
        bundle.putSerializable("Project", mProject);
        // The lists are passed through the Bundle as Serializable, which works because they are
        // ArrayLists.
        bundle.putSerializable("GroupList", (Serializable) mGroupList);
        // 把未分组的成员加进去
        bundle.putBoolean("is_wfz", false);
        bundle.putBoolean("is_manage_dosoming", is_manage_dosoming);// 添加is_manage_dosoming
        bundle.putSerializable("Persons", (Serializable) mPersonWfzList);
        // Uses the fragment's own setCustomArguments rather than the standard setArguments used
        // for the member fragment.
        departmentFragment.setCustomArguments(bundle);// 1-->用于部门部分

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Animates only when returning to the root from a breadcrumb tap; the initial display and
        // onResume pass false.
        if (isAnimation)
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        // replace with no addToBackStack call, so the fragment change is not recorded on the
        // fragment back stack.
        fragmentTransaction.replace(R.id.fl_fragment_contant, departmentFragment);
        fragmentTransaction.commit();
    }


    /**
     * 显示成员列表
     */
    public void showPersonFragment(Group data) {
        try {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            personFragment = new ContactsDepartmentPersonFragment();
            bundle = new Bundle();
            bundle.putSerializable("Project", mProject);
            bundle.putBoolean("is_manage_dosoming", is_manage_dosoming);// 添加is_manage_dosoming

            bundle.putSerializable("Group", data);
            // Reads the children fresh from the database on each call, so newly created
            // sub-departments appear when the level is shown again.
            List<Group> tempList = NeedApplication.db.findAll(Selector.from(Group.class).where(WhereBuilder.b("project", "=", mProject.getId())).and(WhereBuilder.b("display_parent", "=", data.getId())).and(WhereBuilder.b("is_active", "=", true)));
            bundle.putSerializable("GroupList", (Serializable) tempList);

            personFragment.setArguments(bundle);
            // Always slides in, including when onResume redisplays the current level.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            fragmentTransaction.replace(R.id.fl_fragment_contant, personFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.btn_title_back:
                onBackPressed();
                break;
            case R.id.btn_finish:
                // With nothing selected, the user is only shown a toast and the screen stays open.
                if (ContactsNewFragment.selectPersons == null || ContactsNewFragment.selectPersons.size() <= 0) {
                    YUtils.showToast(context, "请先选择联系人");
                } else {
                    // Builds a comma-separated id list, for example ids 5 and 9 give "5,9," and
                    // then "5,9". The trim cannot fail because the list is non-empty at this
                    // point.
                    String ids = "";
                    for (int i = 0; i < ContactsNewFragment.selectPersons.size(); i++) {
                        ids = ids + ContactsNewFragment.selectPersons.get(i).getId() + ",";
                    }
                    ids = ids.substring(0, ids.length() - 1);
                    if (ContactsNewFragment.type.equals("selecte")) {
                        joinGroup(ids);
                    } else if (ContactsNewFragment.type.equals("create")) {
                        // A single selection opens a one-to-one chat (chatType 1) using the
                        // person's hxusername; selecting only oneself is refused with a toast.
                        if (ContactsNewFragment.selectPersons.size() == 1) {
                            if (NeedApplication.getHolder().getUser().getUid() == ContactsNewFragment.selectPersons.get(0).getId()) {
                                YUtils.showToast(getApplicationContext(), "不能和自己聊天");
                                return;
                            }
                            Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("person", ContactsNewFragment.selectPersons.get(0));
                            bundle.putString("userId", ContactsNewFragment.selectPersons.get(0).getHxusername());// 添加userId
                            bundle.putInt("chatType", 1);
                            intent.putExtras(bundle);
                            intent.putExtra("from", "chatlist");
                            startActivity(intent);
                            // Both the contact screen and this one are closed so that going back
                            // from the chat skips the picker.
                            if (ContactActivity.context != null) {
                                ContactActivity.context.finish();
                            }
                            if (context != null) {
                                context.finish();
                            }
                        } else if (ContactsNewFragment.selectPersons.size() > 1) {
                            createGroup(ids);
                        }
                    } else if (ContactsNewFragment.type.equals("call")) {

                        // finish is called before sendResult, so ContactActivity delivers the
                        // selection while this screen is closing.
                        finish();
                        ContactActivity.sendResult();

                    }
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // 新建项目第一级部门，完成之后返回department_activity
            case 1001:
                if (data != null) {
                    Group newGroup = (Group) data.getSerializableExtra("NewGroup");
                    String isUpdate = data.getStringExtra("isUpdate");
                    // isUpdate values "0" and "-1" both refresh the department fragment with the
                    // returned group.
                    if (isUpdate.equals("0") || isUpdate.equals("-1")) {
                        departmentFragment.notifyDepartment(newGroup);
                    }
                }
                break;
            case 1002:
                if (data != null) {
                    Group newGroup = (Group) data.getSerializableExtra("NewGroup");
                    String isUpdate = data.getStringExtra("isUpdate");
                    // "-1" refreshes the department fragment if one exists; the literal "equals"
                    // refreshes the member fragment instead.
                    if (isUpdate.equals("-1")) {// 跟新子部门
                        if (departmentFragment != null) {
                            departmentFragment.notifyDepartment(newGroup);
                        }
                    } else if (isUpdate.equals("equals")) {// 更新成员列表
                        personFragment.notifyPerson(newGroup);
                    }

                }
                break;
            case 2001:
                if (data != null) {
                    try {
                        Group newGroup = (Group) data.getSerializableExtra("NewGroup");
                        // Drops the deepest breadcrumb; the onResume that follows then shows the
                        // parent level, or the department list if only the root remains.
                        dataList.remove(dataList.size() - 1);
                        mContactRecyclerViewAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("is_manager", is_manager);
        outState.putSerializable("Project", mProject);// 得到当前项目
        outState.putInt("TYPE_SHOW_FRAGMENT", fragment_type);
        outState.putInt("TYPE_FROM_PROJECT_OR_ENTERPRICE", enterprice_or_project_type);
        outState.putSerializable("Group", mGroup);// 成员和项目
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets up the bottom action bar from the application-wide display mode. Only
     * SHOW_OFFICE_AND_EDITOR shows it, and then the buttons depend on the fragment type and, for
     * the department fragment, on the project type.
     */
    private void setBottomBarShowContent(Fragment fragment) {

        switch (NeedApplication.getType()) {
            case SHOW_DEFAULT://企业项目界面
            case SHOW_OFFICE:// 显示成员界面和部门管理
                rl_bottom_bar.setVisibility(View.GONE);
                break;
            case SHOW_OFFICE_AND_EDITOR:// 显示项目编辑
                rl_bottom_bar.setVisibility(View.VISIBLE);
                if (fragment instanceof ContactsEnterpriceDepartmentFragment) {// 如果最后一个命令是ContactsEnterpriceDepartmentFragment
                    // A type 0 project offers only "add employees" at the department level; type 1
                    // also offers "add sub-department". Any other type leaves the visibilities
                    // unchanged.
                    if (mProject.getProject_type() == 0) {
                        include_add_employees.setVisibility(View.VISIBLE);
                        btn_add_employees.setText(getResources().getString(R.string.add_employees));
                        include_add_sub_department.setVisibility(View.GONE);
                        include_department_setting.setVisibility(View.GONE);
                    } else if (mProject.getProject_type() == 1) {
                        include_add_employees.setVisibility(View.VISIBLE);
                        include_add_sub_department.setVisibility(View.VISIBLE);
                        btn_add_employees.setText(getResources().getString(R.string.add_employees));
                        btn_add_sub_department.setText(getResources().getString(R.string.add_sub_department));
                        include_department_setting.setVisibility(View.GONE);
                    }
                }
                // The member fragment shows all three buttons.
                if (fragment instanceof ContactsDepartmentPersonFragment) {//如果最后一个命令是ContactsDepartmentPersonFragment
                    include_add_employees.setVisibility(View.VISIBLE);
                    include_add_sub_department.setVisibility(View.VISIBLE);
                    include_department_setting.setVisibility(View.VISIBLE);
                    btn_add_employees.setText(getResources().getString(R.string.add_employees));
                    btn_add_sub_department.setText(getResources().getString(R.string.add_sub_department));
                    btn_department_setting.setText(getResources().getString(R.string.department_setting));
                }
                break;
            case SHOW_SELECTE:// 选择成员界面(只能选部门)
                rl_bottom_bar.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Posts the comma-separated user ids to be added to ContactsNewFragment.hx_group. On success
     * it caches the returned group in the database and closes both contact screens.
     */
    private void joinGroup(String ids) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("hxgroupid", ContactsNewFragment.hx_group.getId() + "");
        params.addBodyParameter("do", "join");
        params.addBodyParameter("userids", ids);
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.MODIFY_USER_TO_HXGROUP, new HttpCallResultBack() {

            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    // fastjson maps the result to HX_Group; the users list is also stored as its
                    // toString text in userstr before the row is replaced in the local database.
                    HX_Group hxGroups = JSON.parseObject(result.getResult().toString(), HX_Group.class);
                    String ss = hxGroups.getUsers().toString();
                    hxGroups.setUserstr(ss);
                    try {
                        NeedApplication.db.replace(hxGroups);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    YUtils.showToast(context, "添加成功!");
                    if (ContactActivity.context != null) {
                        ContactActivity.context.finish();
                    }
                    if (context != null) {
                        context.finish();
                    }
                } else {
                    // A server-side failure goes to the shared failure handler; doFailure does
                    // nothing, so a transport failure leaves the screen open with no message.
                    NeedApplication.failureResult(result);
                }
            }

            @Override
            public void doFailure() {

            }
        });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

    /**
     * Posts the selected ids to create a group, caches the returned group, and opens a group chat
     * (chatType 2) with it.
     */
    private void createGroup(String ids) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userids", ids);
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CREATE_HXGROUP, new HttpCallResultBack() {

            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    HX_Group hx_group = JSON.parseObject(result.getResult().toString(), HX_Group.class);
                    // A null parse result does nothing: no caching, no navigation and no message.
                    if (hx_group != null) {
                        String ss = hx_group.getUsers().toString();
                        hx_group.setUserstr(ss);
                        try {
                            NeedApplication.db.replace(hx_group);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // The chat opens only for an active group with a non-empty hxgroupid;
                        // otherwise the group is still cached and a failure toast is shown.
                        if (hx_group.isIs_active() && hx_group.getHxgroupid() != null && !"".equals(hx_group.getHxgroupid())) {
                            Intent it = new Intent(context, ChatActivity.class);
                            it.putExtra("chatType", 2);
                            it.putExtra("HxGroupId", hx_group.getHxgroupid());
                            it.putExtra("group_name", hx_group.getName());
                            it.putExtra("groupID", hx_group.getId());
                            it.putExtra("from", "chatlist");
                            startActivity(it);
                            if (ContactActivity.context != null) {
                                ContactActivity.context.finish();
                            }
                            if (context != null) {
                                context.finish();
                            }
                        } else {
                            YUtils.showToast(context, "创建失败");
                        }
                    }
                } else {
                    NeedApplication.failureResult(result);
                }
            }

            @Override
            public void doFailure() {

            }
        });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

    @Override
    public void onResume() {
        updateData();
        try {
            if (dataList.size() != 1) {
                // The deepest group is read again from the database by id so its details are
                // current; if it is gone, findFirst's result goes to showPersonFragment, which
                // catches the error.
                Group tempGroup = NeedApplication.db.findFirst(Selector.from(Group.class).where(WhereBuilder.b("id", "=", dataList.get(dataList.size() - 1).getId())));
                showPersonFragment(tempGroup);
            } else {
                // At the root, the department list is rebuilt from the lists that updateData has
                // just refreshed, without animation.
                showDepartmentFragment(groupList, personWfzList, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    public void OnClickDelete(final Person person, Group group) {
        RequestParams params = new RequestParams();
        // The project id comes from the Person, not from mProject.
        params.addBodyParameter("project_id", "" + person.getProject());
        params.addBodyParameter("group_id", "" + group.getId());
        params.addBodyParameter("user_ids", "" + person.getId());
        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.DELETE_USER_TO_GROUP, new HttpCallResultBack() {

            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    // The refresh only starts after a successful removal; a failed removal shows
                    // nothing.
                    queryAllGroupHttp(new HttpCallResultBack() {

                        @Override
                        public void doResult(HttpResult result) {
                            // The toast and the list update run without checking the refresh
                            // result, and they act on whichever member fragment is current at that
                            // moment.
                            YUtils.showToast(context, "移除成功");
                            personFragment.notifyDeletePerson(person);
                        }

                        @Override
                        public void doFailure() {

                        }
                    });
                }

            }

            @Override
            public void doFailure() {


            }
        });
        httpCallBackSample.setParams(params);
        NeedApplication.post(httpCallBackSample);
    }
}
