/*
 * Lets the user pick contacts inside one project by drilling from its top-level groups down
 * through nested groups, while a bottom strip and a "确定(n/100)" label show who is already chosen.
 * initData reads the project from the intent and loads its groups from the local database through
 * updateData; initViews fills the bottom strip from the static selection lists of
 * SelectProjectActivity and SetManagerActivity; setViews picks the first fragment and builds the
 * top breadcrumb. The department and person fragments report taps through onItemSelectDepartment
 * and onItemSelectSubDepartment, which push a group onto dataList and show its members. Tapping a
 * breadcrumb entry trims dataList back to that entry. The confirm label hands the selection to
 * another screen, chosen by SelectProjectActivity.type, and closes both activities.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ContactPersonIconRecyclerViewAdapter;
import com.lanlevio.youneed.adapter.ContactRecyclerViewAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.framework.ContactsDepartmentPersonFragment1;
import com.lanlevio.youneed.framework.ContactsEnterpriceDepartmentFragment1;
import com.lanlevio.youneed.interfaces.UploadImgListener;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.YUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择联系人
 */
public class ContactEnterpriceDepartmentActivity1 extends BaseActivity implements View.OnClickListener,
        ContactsEnterpriceDepartmentFragment1.onItemSelectDepartmentListener,
        ContactsDepartmentPersonFragment1.onItemSelectSubDepartmentListener {
    /**
     * Group from the "Group" intent extra, or from saved state after recreation; when present it
     * becomes the second breadcrumb entry.
     */
    private Group mGroup = null;
    private Project mProject;
    private ContactRecyclerViewAdapter mContactRecyclerViewAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private Button btnBack, btnOk;
    /**
     * Intent extra "type"; only the value "department" opens on the department list, and any other
     * value opens on the members of mGroup.
     */
    private String type;
    private List<Group> groupList = new ArrayList<>();
    /**
     * Members of the project's first active sys_wfz group. It is cleared only when such a group
     * exists, so otherwise it keeps its earlier contents.
     */
    private List<Person> personWfzList = new ArrayList<>();
    private RelativeLayout rlBack;
    /**
     * Breadcrumb backing the top strip: index 0 is a synthetic group with the project name and id
     * 0, later entries are the groups drilled into, and the last entry is the one on screen.
     */
    private List<Group> dataList;
    private RelativeLayout include_titlebar;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ContactsDepartmentPersonFragment1 personFragment;
    private ContactsEnterpriceDepartmentFragment1 departmentFragment;
    private LinearLayoutManager bottomLayoutManager;
    private ContactPersonIconRecyclerViewAdapter personIconRecyclerViewAdapter;
    private RecyclerView personRView;
    private TextView tvOkManage;
    /**
     * The icon adapter was built on this instance, so it must be refilled in place with clear and
     * addAll, never reassigned.
     */
    private ArrayList<Person> tempPersonList = new ArrayList<>();
    /**
     * Static and replaced on every onCreate, so other screens can post message 0 to whichever
     * instance was created last.
     */
    public static Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_group);
        // Order matters: setViews reads dataList from initData and tvOkManage from initViews.
        initData(savedInstanceState);
        initViews();
        setViews(savedInstanceState);
        // Created after the views exist, so tvOkManage and the icon adapter are ready when a
        // message arrives.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // Count is the sum of both static lists, e.g. 3 persons and 2 managers give
                    // "(5/100)".
                    tvOkManage.setText("确定" + "(" + (SelectProjectActivity.persons.size() + SetManagerActivity.managePersons.size()) + "" + "/100)");
                    // Rebuilding the whole list also removes people who were deselected elsewhere,
                    // not just adds new ones.
                    tempPersonList.clear();
                    tempPersonList.addAll(SelectProjectActivity.persons);
                    tempPersonList.addAll(SetManagerActivity.managePersons);
                    personIconRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }


    private void initViews() {
        //已选联系人
        personRView = (RecyclerView) findViewById(R.id.rv_person);
        //确定
        tvOkManage = (TextView) findViewById(R.id.btn_ok);
        include_titlebar = (RelativeLayout) findViewById(R.id.include_contact_group);
        rlBack = (RelativeLayout) include_titlebar.findViewById(R.id.rl_back);
        rlBack.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_content);
        btnBack = (Button) findViewById(R.id.btn_title_back);
        btnBack.setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.btn_finish);
        btnOk.setOnClickListener(this);
        btnOk.setVisibility(View.GONE);
        TextView tvName = (TextView) include_titlebar.findViewById(R.id.tv_titlebar_name);
        tvName.setText("选择联系人");

        // Horizontal strip of icons for everyone already selected.
        bottomLayoutManager = new LinearLayoutManager(this);
        bottomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRView.setLayoutManager(bottomLayoutManager);
        personRView.setHasFixedSize(true);
        tempPersonList.addAll(SetManagerActivity.managePersons);
        tempPersonList.addAll(SelectProjectActivity.persons);
        personIconRecyclerViewAdapter = new ContactPersonIconRecyclerViewAdapter(this, tempPersonList);
        personRView.setAdapter(personIconRecyclerViewAdapter);
        tvOkManage.setText("确定" + "(" + (SelectProjectActivity.persons.size() + SetManagerActivity.managePersons.size()) + "" + "/100)");
    }

    private void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        // The project extra must be present, because its name and id are read at once and
        // updateData uses its type.
        mProject = (Project) getIntent().getSerializableExtra("project");
        //全部班组
        dataList = new ArrayList<Group>();
        // Id 0 marks the root entry; a tap on breadcrumb position 0 shows the department list
        // instead of querying children of id 0.
        Group group = new Group();
        group.setName(mProject.getName());
        group.setId(0);
        dataList.add(group);
        // Runs here so groupList is filled before setViews may pass it to the department fragment.
        updateData();

    }

    private void setViews(Bundle savedInstanceState) {
        //显示部门或者显示部门下班组成员或者显示的班组或者显示班组下的成员
        if (savedInstanceState == null) {
            mGroup = (Group) getIntent().getSerializableExtra("Group");
        } else {
            mGroup = (Group) savedInstanceState.getSerializable("Group");
        }
        // Appending mGroup after the root makes the breadcrumb read project, then group.
        if (mGroup != null) {
            showPersonFragment(mGroup);
            dataList.add(mGroup);
        }

        if ("department".equals(type)) {//显示部门和部门下成员
            showDepartmentFragment(groupList, personWfzList, false);
        } else {//显示当前部门或者班组下的成员
            showPersonFragment(mGroup);
        }
        //    顶部选中项
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mContactRecyclerViewAdapter = new ContactRecyclerViewAdapter(this, dataList);
        mRecyclerView.setAdapter(mContactRecyclerViewAdapter);
        mContactRecyclerViewAdapter.setOnItemClickListener(new ContactRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Group data, int position) {
                // The tap is ignored only when the breadcrumb holds just the root and the root is
                // tapped. Example: [root, A, B], tap A at position 1: B is removed and A's members
                // are shown.
                if (position != (dataList.size() - 1) || dataList.size() != 1) {
                    removeItemAfterAllNotifyDataSetChanged(position);
                    if (position == 0) {
                        showDepartmentFragment(groupList, personWfzList, false);
                    } else
                        showPersonFragment(dataList.get(position));
                }
            }
        });
        //确定
        tvOkManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the static mode set by SelectProjectActivity; an unmatched mode does
                // nothing and the screen stays open.
                if ("select".equals(SelectProjectActivity.type)) {
                    ArrayList<Person> data = SelectProjectActivity.persons;
                    // Builds {"persons":[{id, username, hxuername, icon_url}, ...]}. "persons" is
                    // re-put each pass with the same array, so the final object holds every entry;
                    // with no selection the object stays empty, with no "persons" key.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject json1 = new JSONObject();
                        try {
                            json1.put("id", data.get(i).getId());
                            json1.put("username", data.get(i).getRealname());
                            json1.put("hxuername", data.get(i).getHxusername());
                            json1.put("icon_url", data.get(i).getIcon_url());
                            jsonArray.put(json1);
                            jsonObject.put("persons", jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Message message = new Message();
                    message.what = 0;
                    message.obj = jsonObject;
                    // The JSON goes to the web page's handler as message 0, then this screen and
                    // the project picker both close.
                    WebJsActivity.addPersonHandler.sendMessage(message);
                    finish();
                    SelectProjectActivity.intance.finish();
                }
                //添加管理者
                else if ("set_manage".equals(SelectProjectActivity.type)) {
                    // Sends the selection as managers for this project; only onSuccess closes both
                    // screens, while onFail leaves them open.
                    setManagerHttp(1, mProject.getId(), SelectProjectActivity.persons, new UploadImgListener() {
                        @Override
                        public void onSuccess(List<String> imgUrls) {
                            finish();
                            SelectProjectActivity.intance.finish();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
                //添加机构人员
                else if ("add_organization".equals(SelectProjectActivity.type)) {
                    Message message = new Message();
                    message.what = 0;
                    // Passes the live static list itself, so the receiver sees later changes made
                    // to it.
                    message.obj = SelectProjectActivity.persons;
                    AddEmployeesActivity.handler.sendMessage(message);
                    finish();
                    SelectProjectActivity.intance.finish();

                }
            }
        });
    }

    /**
     * Pushes a drilled-into group and scrolls so the newest breadcrumb entry is visible.
     */
    public void addItemNotifyDataSetChanged(Group data) {
        dataList.add(data);
        mContactRecyclerViewAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(dataList.size() - 1);
    }

    public void removeItemAfterAllNotifyDataSetChanged(int position) {
        // Removes from the end down to position + 1, so the indexes still to be removed do not
        // shift and the tapped entry stays. Example: size 4, position 1 removes index 3, then 2.
        for (int i = dataList.size() - 1; i > position; i--) {
            dataList.remove(i);
        }
        mContactRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void updateData() {
        // Only project types 0 and 1 reload data; any other type leaves groupList and
        // personWfzList as they were. A DbException is only logged.
        switch (mProject.getProject_type()) {
            case 0:
                try {
                    // Type 0: every active group of the project except those typed root, sys_wfz
                    // or custom.
                    groupList = NeedApplication.db.findAll(Selector.from(Group.class)
                            .where("project", "=", mProject.getId()).and("type", "!=", "root").and("type", "!=", "sys_wfz").and("type", "!=", "custom")
                            .and("is_active", "=", true));
                    List<Group> tempList = NeedApplication.db.findAll(Selector.from(Group.class)
                            .where("project", "=", mProject.getId()).and("type", "=", "sys_wfz")
                            .and("is_active", "=", true));
                    // Only the first sys_wfz group's members are used, whatever the number of
                    // matches.
                    if (tempList != null && tempList.size() > 0) {
                        personWfzList.clear();
                        personWfzList.addAll(tempList.get(0).getAllMembers());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // Type 1: active root or custom groups whose display_parent is "0", that is,
                    // the top level of the tree.
                    groupList = NeedApplication.db.findAll(Selector.from(Group.class)
                            .where("project", "=", mProject.getId()).and("display_parent", "=", "0").and("type", "=", "root").and("is_active", "=", true).or(
                                    WhereBuilder.b("project", "=", mProject.getId()).and("display_parent", "=", "0").and("type", "=", "custom").and("is_active", "=", true)));
                    // Same sys_wfz member load as type 0.
                    List<Group> tempList = NeedApplication.db.findAll(Selector.from(Group.class)
                            .where("project", "=", mProject.getId()).and("type", "=", "sys_wfz")
                            .and("is_active", "=", true));
                    if (tempList != null && tempList.size() > 0) {
                        personWfzList.clear();
                        personWfzList.addAll(tempList.get(0).getAllMembers());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Both back controls call onBackPressed; btn_finish, hidden in initViews, would only toast
        // the selection.
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.btn_title_back:
                onBackPressed();
                break;
            case R.id.btn_finish:
                YUtils.showToast(this, SelectProjectActivity.persons.toString());
                break;
        }
    }

    /**
     * 显示班组成员列表
     */
    public void showPersonFragment(Group data) {
        try {
            // fragment
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            personFragment = new ContactsDepartmentPersonFragment1();
            // args
            Bundle bundle = new Bundle();
            bundle.putSerializable("Project", mProject);
            bundle.putSerializable("Group", data);
            // Child groups are those whose display_parent equals this group's id, so the fragment
            // can offer the next level down.
            bundle.putSerializable("GroupList", (Serializable) NeedApplication.db.findAll(
                    Selector.from(Group.class).where("project", "=", mProject.getId())
                            .and("display_parent", "=", data.getId()).and("is_active", "=", true)));
            personFragment.setArguments(bundle);
            // Member views always slide in from the right.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            // transaction
            fragmentTransaction.replace(R.id.fl_contant, personFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示部门列表
     */
    public void showDepartmentFragment(List<Group> mGroupList, List<Person> mPersonWfzList, boolean flag) {
        departmentFragment = new ContactsEnterpriceDepartmentFragment1();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Project", mProject);
        bundle.putSerializable("GroupList", (Serializable) mGroupList);
        bundle.putSerializable("Persons", (Serializable) mPersonWfzList);
        departmentFragment.setCustomArguments(bundle);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (flag) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
        fragmentTransaction.replace(R.id.fl_contant, departmentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onItemSelectDepartment(Group data) {
        addItemNotifyDataSetChanged(data);
        showPersonFragment(data);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including right after onCreate, so data and the visible fragment
        // reflect database changes made while away.
        updateData();
        try {
            if (dataList.size() != 1) {
                // Reloads the last breadcrumb group by id, so the member view uses fresh database
                // contents rather than the stored object.
                Group tempGroup = NeedApplication.db.findFirst(Selector.from(Group.class).where("id", "=", dataList.get(dataList.size() - 1).getId()));
                showPersonFragment(tempGroup);
            } else {
                showDepartmentFragment(groupList, personWfzList, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }


    @Override
    public void onItemSelectSubDepartment(Group data) {
        addItemNotifyDataSetChanged(data);
        showPersonFragment(data);
    }

}
