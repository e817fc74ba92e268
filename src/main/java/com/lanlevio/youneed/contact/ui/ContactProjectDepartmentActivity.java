/*
 * Shows one project's organisation as a tree the user can navigate. A horizontal breadcrumb
 * RecyclerView draws groupStack, and a fragment container shows either the root department list or
 * one department's sub-groups and people. Every view change ends in loadGroup, which fetches a
 * group's sub-groups and members, may push the group, updates member counts and swaps the
 * fragment. Back presses, breadcrumb taps and deletions first pop or trim groupStack, whose last
 * entry the dialogs and API calls treat as the current department. In manage mode a bottom bar
 * drives create, rename, delete and add-member requests, each ending in a refresh or a fragment
 * update.
 */
package com.lanlevio.youneed.contact.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.AppWebViewActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.contact.activity.MyFriendsActivity;
import com.lanlevio.youneed.contact.activity.SelectContactNewActivity;
import com.lanlevio.youneed.contact.activity.SelectProjectActivity;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;
import com.lanlevio.youneed.main.YzxContactFragment;
import com.lanlevio.youneed.project.activity.InputPersonActivity;
import com.lanlevio.youneed.project.adapter.ContactRecyclerViewAdapter;
import com.lanlevio.youneed.project.model.GroupsAndMembersResult;
import com.lanlevio.youneed.user.activity.MyQrCodeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 项目通讯录
 */
public class ContactProjectDepartmentActivity
        extends UI
        implements View.OnClickListener,
        ContactsDepartmentPersonFragment.IDeletePerson,
        ContactsDepartmentPersonFragment.onItemSelectSubDepartmentListener,
        ContactsEnterpriceDepartmentFragment.onItemSelectDepartmentListener {
    /**
     * Both are set to the newest instance in onCreate. context is what the API calls, dialogs and
     * toasts below receive, and handler takes a person list in a message with what 0.
     */
    public static ContactProjectDepartmentActivity context;
    public static Handler handler;


    /**
     * Breadcrumb path, shared by reference with the adapter, so every change is followed by
     * notifyDataSetChanged. While the list is non-empty, index 0 is the in-memory project root
     * built in initData, and later entries are departments in the order entered. Most methods read
     * the last entry as the current department, so an empty list makes them throw.
     */
    private List<Group> groupStack; //存放群组的堆栈
    private TitleBuilder titleBuilder;
    private RecyclerView recyclerView;
    private ContactRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;


    /**
     * These hold the fragments most recently created by showDepartmentFragment and
     * showPersonFragment. addGroup calls into whichever one matches the new group's parent.
     */
    private ContactsEnterpriceDepartmentFragment departmentFragment; //部门Frag
    private ContactsDepartmentPersonFragment personFragment;
    private Project project;
    private String from;
    private RelativeLayout bottomBar;

    // 部门变量
    private Group group = null;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Bundle fragmentArgs;
    private List<Group> topGroups = new ArrayList<>();
    private List<Group> displayGroups = new ArrayList<>();

    /**
     * Defaults to true, but initData always overwrites it from the is_manage_dosoming extra, which
     * defaults to false. It decides whether the bottom bar appears and whether the title's right
     * text is hidden.
     */
    private boolean isManageDoing = true;
    private List<Person> persons = new ArrayList<>();

    /**
     * Stays -1 when neither the intent nor the saved state carries a value.
     */
    private int showFragmentType = -1;
    private int fromType = -1;
    /**
     * projectId is sent with every sub-group query, group creation, rename and delete. It is 0
     * when the extra is missing, and in that case iniTopRightBtn falls back to the project's own
     * id for leaving.
     */
    private long projectId;
    private long groupId; //部门id
    private boolean isManager = false;
    /**
     * isSuper hides the title's right text and skips the leave prompt outside manage mode.
     */
    private boolean isSuper = false;
    /**
     * Filled by ButterKnife.bind in onCreate from these ids, and read in setupViews and
     * updateBottomBar.
     */
    @Bind(R.id.btn_add_department)
    Button btnAddDepartment;
    @Bind(R.id.btn_sample)
    Button btnSample;
    @Bind(R.id.btn_add_person)
    Button btnAddPerson;
    @Bind(R.id.btn_rename)
    Button btnRename;
    @Bind(R.id.btn_delete)
    Button btnDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. ButterKnife.bind must run before setupViews, which attaches listeners
        // to the bound buttons. initData fills groupStack before setupViews hands it to the
        // adapter. The handler and onRefresh come last because loading needs the stack and
        // adapter.
        super.onCreate(savedInstanceState);
        // Registered with the application's activity cache here and removed again in onDestroy.
        TTJDApplication.addCacheActivity(this);
        setContentView(R.layout.contact_project_department);
        // The "from" extra also selects the title's back text in initViews.
        from = getIntent().getStringExtra("from");
        ButterKnife.bind(this);
        context = this;
        initViews();
        initData(savedInstanceState);
        setupViews();

        // Only what 0 is handled. Its obj is cast unchecked to a List of Person, and a null or
        // empty list is ignored by addPersonsToGroup.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0){
                    //选联系人
                    List<Person> list = (List<Person>) msg.obj;
                    addPersonsToGroup(list);
                }
            }
        };
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TTJDApplication.removeCacheActivity(this);
    }

    /**
     * On a fresh start every value comes from the intent. On restore most values come from the
     * saved bundle, but is_super and is_manage_dosoming are always re-read from the intent.
     * project must be non-null on both paths, because the root entry below reads its name, id and
     * member count.
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            isManager = getIntent().getBooleanExtra("is_manager", false);
            isSuper = getIntent().getBooleanExtra("is_super", false);
            project = (Project) getIntent().getSerializableExtra("Project");
            showFragmentType = getIntent().getIntExtra("TYPE_SHOW_FRAGMENT", -1);
            isManageDoing = getIntent().getBooleanExtra("is_manage_dosoming", false);
            fromType = getIntent().getIntExtra("TYPE_FROM_PROJECT_OR_ENTERPRICE", -1);
            projectId = getIntent().getLongExtra("project_id", 0);
            groupId = getIntent().getIntExtra("group_id", 0);
            group = (Group) getIntent().getSerializableExtra("Group");
        } else {
            isManager = savedInstanceState.getBoolean("is_manager", false);
            isSuper = getIntent().getBooleanExtra("is_super", false);
            group = (Group) savedInstanceState.getSerializable("Group");
            project = (Project) savedInstanceState.getSerializable("Project");
            isManageDoing = getIntent().getBooleanExtra("is_manage_dosoming", false);
            showFragmentType = savedInstanceState.getInt("TYPE_SHOW_FRAGMENT", -1);
            fromType = savedInstanceState.getInt("TYPE_FROM_PROJECT_OR_ENTERPRICE", -1);
            projectId = savedInstanceState.getLong("project_id", 0);
            groupId = savedInstanceState.getLong("group_id", 0);
        }

        // The root entry stands for the whole project and exists only in memory. It copies the
        // project's name, id and member count and gets local id 0. It is pushed first and later
        // edits only touch the tail, so index 0 of a non-empty stack is always the project.
        groupStack = new ArrayList<>();
        Group enterpriseGroup = new Group();
        enterpriseGroup.setName(project.getName());
        enterpriseGroup.setProject(project.getS_id());
        enterpriseGroup.setMembers_count(project.getMembers_count());
        enterpriseGroup.setId(0L);
        groupStack.add(enterpriseGroup);

        // A Group extra opens directly inside that department. The stack starts as [root, group],
        // so onRefresh loads that group in person view.
        if (group != null) {
            groupStack.add(group);
        }
        displayGroups.add(enterpriseGroup);
    }

    private void initViews() {
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom_bar);
        titleBuilder = new TitleBuilder(this)
                .setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(from))
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Title back pops one level and reloads the new top without pushing it
                        // again: the root in department view, or a deeper entry in person view.
                        // With at most one entry left it finishes the activity.
                        if (groupStack == null || groupStack.size() == 0) {
                            finish();
                        } else {
                            if (groupStack != null && groupStack.size() > 1) {
                                groupStack.remove(groupStack.size() - 1);
                                adapter.notifyDataSetChanged();
                            } else {
                                finish();
                            }

                            if (groupStack.size() == 1) {
                                if (showFragmentType == 0) {
                                    loadGroup(groupStack.get(0), true, false);
                                } else {
                                    loadGroup(groupStack.get(0), true, false);
                                }
                            } else if (showFragmentType == 1) {
                                loadGroup(groupStack.get(groupStack.size() - 1), false, false);
                            } else {
                                loadGroup(groupStack.get(groupStack.size() - 1), false, false);
                            }
                        }
                    }
                })
                .setRightText("更多")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs iniTopRightBtn, which either re-lays out the manage bar or offers
                        // to leave the project.
                        iniTopRightBtn();
                    }
                });

        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
    }


    private void setupViews() {
        if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("manage")) {
            titleBuilder.setMiddleTitleText("添加部门和成员");
        } else {
            titleBuilder.setMiddleTitleText("项目组织机构");
        }

        // The block below runs last and always sets the right text. The final state is therefore
        // visible only when isManageDoing and isSuper are both false.
        if (YzxContactFragment.type.equals("selecte") || YzxContactFragment.type.equals("create") || YzxContactFragment.type.equals("call")) {
            titleBuilder.setRightTvVisible(true);
        } else {
            titleBuilder.setRightTvVisible(false);
        }
        if (isManageDoing) {
            titleBuilder.setRightTvVisible(false);
        } else {
            if (!isManageDoing && isSuper) {
                titleBuilder.setRightTvVisible(false);
            } else {
                titleBuilder.setRightTvVisible(true);
            }

        }

        // Horizontal orientation makes the breadcrumb read left to right. The adapter gets the
        // groupStack reference, which is why stack edits elsewhere are followed by
        // notifyDataSetChanged.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new ContactRecyclerViewAdapter(this, groupStack);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Group group, int index) {

                // A tap is ignored only when the stack holds just the root. Otherwise the entries
                // after the tapped one are removed and it is reloaded without pushing, since it is
                // already on the stack. Example: [root, A, B] tapped at index 1 becomes [root, A]
                // and shows A in person view. A tap at index 0 shows the department view.
                if (!(index == groupStack.size() - 1 && groupStack.size() == 1)) { //项目情况下index=0为项目而非部门，因为项目导航也显示在内
                    removeItemAfterAllNotifyDataSetChanged(index);
                    if (index == 0) {
                        loadGroup(groupStack.get(0), true, false);
                    } else {
                        loadGroup(groupStack.get(index), false, false);
                    }
                }
            }
        });

        // All five buttons share onClick, which dispatches on the view id.
        btnAddDepartment.setOnClickListener(this);
        btnSample.setOnClickListener(this);
        btnAddPerson.setOnClickListener(this);
        btnRename.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    /**
     * 加载显示组及其成员
     *
     * @param group
     * @param showDepartment 当前要显示的是否是部门
     */
    private void loadGroup(final Group group, final boolean showDepartment,
                           final boolean doStackUpdate) {
        // Requests the group's sub-groups and members by its s_id, with a third argument of 1. The
        // reply is asynchronous, so the stack and fragment change only when it arrives. On
        // success, showDepartment picks the department view; otherwise doStackUpdate pushes the
        // group first. The push must come before showPersonFragment, because that method reads the
        // stack top and depth. On failure nothing is pushed, so a failed open leaves the
        // breadcrumb unchanged.
        Call<JSONObject> apiCall = ApiRequestService.getInstance(context).querySubGroupAndMembersByGroup(projectId, group.getS_id(), 1);
        apiCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject res = response.body();
                HttpResult result = new HttpResult(res);
                // A success flag alone is not enough: a null result also goes to the error toast.
                if (result.isSuccess() && result.getResult() != null) {
                    GroupsAndMembersResult.ResultBean resultBean = JSON.parseObject(result.getResult().toString(), GroupsAndMembersResult.ResultBean.class);
                    List<Group> groups = resultBean.getSub_groups();
                    List<Person> nodes = resultBean.getSub_members();
                    if (!showDepartment) {
                        if (doStackUpdate) {
                            addItemNotifyDataSetChanged(group);
                        }
                        showPersonFragment(groups, nodes);
                    } else {
                        showDepartmentFragment(groups, nodes, false);
                    }
                } else {
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);

            }
        });
    }

    /**
     * 添加item 并更新列表
     *
     * @param item
     */
    public void addItemNotifyDataSetChanged(Group item) {
        // Pushes a department, refreshes the breadcrumb and scrolls to the new last entry.
        // loadGroup calls it when doStackUpdate is true.
        groupStack.add(item);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(groupStack.size() - 1);
    }

    /**
     * 保留index前面全部item 并更新列表
     *
     * @param index
     */
    public void removeItemAfterAllNotifyDataSetChanged(int index) {
        // Removes entries from the tail down to index + 1, so the indices still to be visited stay
        // valid. An index at or past the last entry removes nothing. Example: with four entries
        // and index 1, positions 3 and 2 are removed, leaving two.
        for (int i = groupStack.size() - 1; i > index; i--) {
            groupStack.remove(i);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Both fragment callbacks open the chosen department as a child of the current one.
     * doStackUpdate true pushes it only once the load succeeds.
     */
    @Override
    public void onItemSelectDepartment(Group group) {
        loadGroup(group, false, true);
    }

    @Override
    public void onItemSelectSubDepartment(Group group) {
        loadGroup(group, false, true);
    }

    /**
     * Each call builds a fresh department fragment, with the project, sub-groups and members as
     * arguments, and replaces the container's content. back only adds a slide animation.
     * commitAllowingStateLoss lets the commit run from a network callback after state is saved,
     * and the commit is skipped once the activity is destroyed. In manage mode the bar switches to
     * the root layout.
     */
    public void showDepartmentFragment(List<Group> groups, List<Person> nodes, boolean back) {
        updateMemberCounts(groups, nodes);
        departmentFragment = new ContactsEnterpriceDepartmentFragment();
        fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("Project", project);
        fragmentArgs.putSerializable("GroupList", (Serializable) groups);
        fragmentArgs.putBoolean("is_wfz", false);
        fragmentArgs.putBoolean("is_manage_dosoming", isManageDoing);
        fragmentArgs.putSerializable("Persons", (Serializable) nodes);
        departmentFragment.setCustomArguments(fragmentArgs);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (back) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
        fragmentTransaction.replace(R.id.fl_fragment_contant, departmentFragment);
        if (!isDestroyed()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (isManageDoing) {
            updateBottomBar(true, true);
        }
    }

    /**
     * Sums the sub-groups' member counts plus the direct members and stores the total on the entry
     * being shown. That is index 0 when only the root is on the stack, index 1 at depth two, and
     * nothing deeper. Example: sub-groups with 3 and 5 members plus 2 direct members give 10. The
     * root branch iterates groups without a null check, so it needs a non-null list.
     */
    private void updateMemberCounts(List<Group> groups, List<Person> nodes) {
        int count = 0;
        if (groupStack != null) {
            if (groupStack.size() == 1) { // 项目节点和最上层部门
                int depCounts = 0;

                for (Group group : groups) {
                    depCounts += group.getMembers_count();
                }
                count += depCounts;
                if (nodes != null) count += nodes.size();

                groupStack.get(0).setMembers_count(count);
                adapter.notifyDataSetChanged();
            } else if (groupStack.size() == 2) { // 项目节点的部门节点
                count = 0;
                if (groups != null) {
                    for (Group group : groups) {
                        count += group.getMembers_count();
                    }
                }
                if (nodes != null) count += nodes.size();

                groupStack.get(1).setMembers_count(count);
                // The breadcrumb is scrolled to its last entry so the updated department count
                // stays in view.
                recyclerView.scrollToPosition(groupStack.size() - 1);
                adapter.notifyDataSetChanged();

                // 从服务端刷新项目节点和部门节点的人数
                ApiRequestService.getInstance(context).queryProjectParentGroupUnreg(projectId, groupStack.get(1).getS_id()).enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result != null && result.isSuccess()) {
                            if (result.getResult() != null) {
                                JSONObject jsonObject = result.getResult();
                                Group group = JSON.parseObject(jsonObject.optString("current"), Group.class);
                                List<Group> parentList = JSON.parseArray(jsonObject.optString("parent"), Group.class);
                                if (parentList != null && parentList.size() > 0 && groupStack.size() > 0) {
                                    Group gr = parentList.get(0);
                                    groupStack.get(0).setMembers_count(gr.getMembers_count());
                                }
                                if (group != null) {
                                    if (groupStack.size() > 1) {
                                        groupStack.get(1).setMembers_count(group.getMembers_count());
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(t);
                    }
                });
            }
        }
    }

    /**
     * Builds a fresh person fragment for the stack top, passing the sub-groups, the members, the
     * project id taken from project, and groupId. Any exception while building or committing is
     * caught and printed, and the bar is then left as it was. In manage mode the bar switches to
     * the department layout.
     */
    public void showPersonFragment(List<Group> groups, List<Person> nodes) {
        updateMemberCounts(groups, nodes);
        try {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            personFragment = new ContactsDepartmentPersonFragment();
            fragmentArgs = new Bundle();
            fragmentArgs.putSerializable("Project", project);
            fragmentArgs.putSerializable("Group", groupStack.get(groupStack.size() - 1));
            fragmentArgs.putSerializable("GroupList", (Serializable) groups);
            fragmentArgs.putSerializable("personList", (Serializable) nodes);
            fragmentArgs.putLong("project_id", project.getS_id());
            fragmentArgs.putLong("group_id", groupId);
            fragmentArgs.putBoolean("is_manage_dosoming", isManageDoing);
            personFragment.setArguments(fragmentArgs);
            fragmentTransaction.replace(R.id.fl_fragment_contant, personFragment);
            fragmentTransaction.commitAllowingStateLoss();
            if (isManageDoing) {
                updateBottomBar(false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // Add department opens the dialog with type 0, which creates only at the root. Rename
        // needs a department on top and shows its name as the placeholder. Delete asks for
        // confirmation and then deletes the top entry.
        switch (view.getId()) {
            case R.id.btn_add_person://添加成员
                onAddPersonClick();
                break;
            case R.id.btn_add_department:
                showGroupNameDialog(0, null);
                break;
            case R.id.btn_rename:
                if (groupStack != null && groupStack.size() > 1) {
                    showGroupNameDialog(2, groupStack.get(groupStack.size() - 1).getName());
                }
                break;
            case R.id.btn_delete:
                YUtils.okCancelAlert(
                        context,
                        "删除后该部门的成员将自动分配到未分组中，确定删除？",
                        "删除",
                        new QMUIDialogAction.ActionListener() {

                            @Override
                            public void onClick(QMUIDialog qmuiDialog, int index) {
                                qmuiDialog.dismiss();
                                deleteGroup(projectId, groupStack.get(groupStack.size() - 1).getS_id());
                            }
                        });
                break;
            case R.id.btn_sample:
                // Opens a sample page, built from the configured base URL, in the in-app web view.
                startActivity(new Intent(context, AppWebViewActivity.class).putExtra("url", Constant.BASEURL + "/nsph/sys/sample_html"));
                break;
            case R.id.rl_back:
                // rl_back pops one level like onBackPressed does. At the root with
                // showFragmentType 0, though, it redraws from the topGroups and persons fields
                // instead of reloading. An emptied stack goes to onBackPressed.
                groupStack.remove(groupStack.size() - 1);
                adapter.notifyDataSetChanged();
                if (groupStack.size() == 0) {
                    onBackPressed();
                } else if (groupStack.size() == 1) {
                    if (showFragmentType == 0) {
                        showDepartmentFragment(this.topGroups, this.persons, false);
                    } else {
                        loadGroup(groupStack.get(0), true, false);
                    }
                } else if (showFragmentType == 1) {
                    loadGroup(groupStack.get(groupStack.size() - 1), false, false);
                } else {
                    loadGroup(groupStack.get(groupStack.size() - 1), false, false);
                }
                break;
            case R.id.btn_title_back:
                this.finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used for the contact picker and the manual-input screen in
        // startAddMemberAction. When either returns result 1001, the current view is reloaded.
        if (requestCode == 1001 && resultCode == 1001) {
            onRefresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // is_super and is_manage_dosoming are not stored; initData re-reads both from the intent.
        outState.putBoolean("is_manager", isManager);
        outState.putSerializable("Project", project);
        outState.putInt("TYPE_SHOW_FRAGMENT", showFragmentType);
        outState.putInt("TYPE_FROM_PROJECT_OR_ENTERPRICE", fromType);
        outState.putSerializable("Group", group);
        outState.putLong("project_id", projectId);
        outState.putLong("group_id", groupId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    public void onRefresh() {
        // Reloads the current view without pushing: the department view when only the root is on
        // the stack, the person view for any deeper top. The stack must be non-empty, since an
        // empty one makes get(-1) throw.
        if (groupStack.size() == 1) {
            loadGroup(groupStack.get(0), true, false);
        } else {
            loadGroup(groupStack.get(groupStack.size() - 1), false, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void OnClickDelete(Person person, Group group) {

    }

    public void iniTopRightBtn() {
        // In manage mode the button re-lays out the bar for the current depth: the root layout
        // with one entry, the department layout deeper. Outside manage mode it hides the bar, and
        // only non-super users are asked to confirm leaving. projectId is preferred, and the
        // project's id is used when projectId is 0.
        if (isManageDoing) {
            if (groupStack != null && groupStack.size() == 1) {
                updateBottomBar(true, true);
            } else if (groupStack.size() > 1) {
                updateBottomBar(false, true);
            }
        } else {
            updateBottomBar(false, false);
            if (!isSuper) {
                YUtils.NomalAlert(context, "退出该组织", "退出后将无法接收该组织信息，确定退出？", "退出", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int index) {
                        qmuiDialog.dismiss();
                        if (projectId != 0) {
                            leaveProject(projectId);
                        } else if (project != null) {
                            leaveProject(project.getS_id());
                        }
                    }
                });
            }
        }
    }

    private void updateBottomBar(boolean isShow, boolean show) {
        // show false hides the whole bar. With show true, isShow picks the root layout (add
        // department, add person, sample) or the department layout (add person, rename, delete).
        // Add person is visible in both.
        if (show) {
            bottomBar.setVisibility(View.VISIBLE);
            if (isShow) {
                btnAddDepartment.setVisibility(View.VISIBLE);
                btnAddPerson.setVisibility(View.VISIBLE);
                btnSample.setVisibility(View.VISIBLE);

                btnRename.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
            } else {
                btnAddDepartment.setVisibility(View.GONE);
                btnSample.setVisibility(View.GONE);

                btnAddPerson.setVisibility(View.VISIBLE);
                btnRename.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
            }
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void leaveProject(final long pid) {
        // On success, if the project left is the one saved in preferences, the stored title and
        // project id are cleared to null and 0. The activity then finishes.
        ApiRequestService.getInstance(context).leaveProject(pid).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject res = response.body();
                HttpResult result = new HttpResult(res);
                if (result.isSuccess()) {
                    YUtils.showToast("退出项目成功");
                    if (pid == MyPreferences.getPid(context)) {
                        TTJDApplication.getHolder().setPTitle(context, null);
                        TTJDApplication.getHolder().setSPPid(context, 0L);
                    }
                    finish();
                } else {
                    YUtils.showToast(YUtils.filterMsg(result.getResult()));
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }


    /**
     * 显示部门命名对话框
     *
     * @param type 创建部门、子部门，重命名
     * @param name
     */
    private void showGroupNameDialog(final int type, String name) {
        String title = null;
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        // Types 0 and 1 share the create title and type 2 uses the rename title. onClick passes
        // only 0 and 2, and any other type leaves the title null.
        switch (type) {
            case 0:
            case 1:
                title = "创建部门";
                break;
            case 2:
                title = "修改部门";
                break;
        }
        builder.setTitle(title);
        // Names are capped at 12 characters as they are typed. The placeholder shows the current
        // name when renaming and is null when creating.
        builder.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        builder.setPlaceholder(name);
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                CharSequence text = builder.getEditText().getText();
                String inputGroupName = text.toString();
                // Only the exact empty string is rejected, and the dialog stays open. The text is
                // not trimmed, so a name made only of spaces passes.
                if (inputGroupName.equals("")) {
                    YUtils.showToast("内容不能为空！");
                } else {
                    dialog.dismiss();
                    // Type 0 creates a top-level department with parent 0, but only while the root
                    // is alone on the stack. Type 1 creates a child of the current department, but
                    // only below the root. Type 2 renames the current department.
                    if (type == 0) {
                        if (groupStack != null && groupStack.size() == 1) {
                            addGroup(projectId, 0, inputGroupName);
                        }
                    } else if (type == 1) { //部门下面创建子部门
                        if (groupStack.size() > 1) {
                            addGroup(projectId, groupStack.get(groupStack.size() - 1).getS_id(), inputGroupName);
                        }
                    } else if (type == 2) {
                        updateGroupName(projectId, groupStack.get(groupStack.size() - 1).getS_id(), inputGroupName);
                    }
                }
            }
        });
        QMUIDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing the dialog by either button toggles the soft keyboard with
                // HIDE_NOT_ALWAYS.
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            }
        });
        dialog.show();
    }

    private void addGroup(long projectId, final long parentId, String name) {
        // On success, the returned group goes to the fragment that lists it. A top-level group
        // (parentId 0) goes to the department fragment and any other to the person fragment. Each
        // must already exist from an earlier show call.
        ApiRequestService.getInstance(context).addGroup(projectId, parentId, name).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject res = response.body();
                HttpResult result = new HttpResult(res);
                if (result.isSuccess()) {
                    YUtils.hideSoftInputMethod(ContactProjectDepartmentActivity.this);
                    String jsonObject = result.getResult().toString();
                    Group group = JSON.parseObject(jsonObject, Group.class);
                    if (group != null) {
                        if (parentId == 0) {
                            departmentFragment.notifyDepartment(group);
                        } else {
                            personFragment.notifyPerson(group);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    private void updateGroupName(long projectId, long groupId, final String name) {
        // On success the new name is written to the current breadcrumb entry and the view is
        // reloaded. A failed result keeps the old name.
        ApiRequestService.getInstance(context).updateGroupName(projectId, groupId, name).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject res = response.body();
                HttpResult result = new HttpResult(res);
                if (result.isSuccess()) {
                    YUtils.hideSoftInputMethod(ContactProjectDepartmentActivity.this);
                    groupStack.get(groupStack.size() - 1).setName(name);
                    adapter.notifyDataSetChanged();
                    onRefresh();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    private void deleteGroup(long projectId, long groupId) {
        // On success the deleted department is popped and the new top is reloaded: the root in
        // department view, deeper entries in person view. An emptied stack goes through
        // onBackPressed.
        ApiRequestService.getInstance(context).deleteGroup(projectId, groupId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject res = response.body();
                HttpResult result = new HttpResult(res);
                if (result.isSuccess()) {
                    groupStack.remove(groupStack.size() - 1);
                    adapter.notifyDataSetChanged();
                    if (groupStack.size() == 0) {
                        onBackPressed();

                    } else if (groupStack.size() == 1) {
                        if (showFragmentType == 0) {
                            loadGroup(groupStack.get(0), true, false);
                        } else {
                            loadGroup(groupStack.get(0), true, false);
                        }
                    } else if (showFragmentType == 1) {
                        loadGroup(groupStack.get(groupStack.size() - 1), false, false);
                    } else {
                        loadGroup(groupStack.get(groupStack.size() - 1), false, false);
                    }
                    YUtils.showToast("删除成功");
                } else {
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    private void onAddPersonClick() {
        showAddMenu();
    }

    /**
     * 开始进行添加操作
     *
     * @param type
     */
    private void startAddMemberAction(final int type) {
        // The limit check runs for the current department's project before any picker opens.
        // Cancelling the progress dialog cancels this call.
        final Call<JSONObject> limitCall = ApiRequestService.getInstance(context).get_project_user_limit(groupStack.get(groupStack.size() - 1).getProject());
        YUtils.showProgressDialog(context, "加载中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                limitCall.cancel();
                YUtils.dismissProgressDialog();
            }
        });
        limitCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result != null) {
                    if (result.isSuccess()) {
                        if (result.getResult() != null) {
                            // "last" is the number of members still allowed. Above 0 it opens the
                            // chosen source and is passed on as max_count, so 3 gives max_count 3.
                            // At 0 or below, an alert shows max_num. When is_renzheng is false the
                            // alert also shows the subscribed limit dingyue_num.
                            int last = result.getResult().optInt("last");
                            String telsStr = result.getResult().optString("tels");
                            String idsStr = result.getResult().optString("ids");
                            int dingyue_num = result.getResult().optInt("dingyue_num");
                            int max_num = result.getResult().optInt("max_num");
                            boolean is_renzheng = result.getResult().optBoolean("is_renzheng");
                            Bundle bundle = new Bundle();
                            if (last > 0) {
                                switch (type) {
                                    // The contact picker and manual input start for result with
                                    // code 1001, so onActivityResult reloads when they return. The
                                    // organisation, friend and QR screens start without a result.
                                    case 1://选联系人
                                        Intent intent = new Intent(context, SelectContactNewActivity.class);
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putSerializable("group", groupStack.get(groupStack.size() - 1));
                                        bundle1.putInt("max_count", last);
                                        bundle1.putString("tels", telsStr);
                                        bundle1.putInt("Type", 1000);
                                        intent.putExtras(bundle1);
                                        startActivityForResult(intent, 1001);
                                        break;
                                    case 2://手动输入
                                        Intent intent1 = new Intent(context, InputPersonActivity.class);
                                        // The group id is narrowed to int for this screen.
                                        bundle.putInt("group_id", (int) groupStack.get(groupStack.size() - 1).getS_id());
                                        bundle.putLong("project_id", groupStack.get(groupStack.size() - 1).getProject());
                                        bundle.putInt("max_count", last);
                                        bundle.putString("tels", telsStr);
                                        intent1.putExtras(bundle);
                                        startActivityForResult(intent1, 1001);
                                        break;
                                    case 3://组织机构
                                        Intent intent2 = new Intent(context, SelectProjectActivity.class);
                                        intent2.putExtra("type","add_organization");
                                        bundle.putInt("max_count", last);
                                        bundle.putBoolean("cancel", true);
                                        bundle.putString("ids", idsStr);
                                        intent2.putExtras(bundle);
                                        startActivity(intent2);
                                        break;
                                    case 4://建道好友
                                        Intent intent3 = new Intent(context, MyFriendsActivity.class);
                                        intent3.putExtra("type","add_organization");
                                        bundle.putInt("max_count", last);
                                        bundle.putBoolean("isSelect", true);
                                        bundle.putBoolean("cancel", true);
                                        bundle.putString("ids", idsStr);
                                        intent3.putExtras(bundle);
                                        startActivity(intent3);
                                        break;
                                    case 5://扫码
                                        startActivity(new Intent(context, MyQrCodeActivity.class).putExtra("isPerson", false).putExtra("pid",project.getS_id()));
                                        break;
                                }
                            } else {
                                if (is_renzheng) {
                                    YUtils.knownAlert(ContactProjectDepartmentActivity.this, "项目成员最高上限为" + max_num + "人", "我知道了");
                                } else {
                                    YUtils.knownAlert(ContactProjectDepartmentActivity.this, "该项目为试用项目,最多可添加" + max_num + "人,付费订阅后可添加至" + dingyue_num + "人", "我知道了");
                                }
                            }
                        } else {
                            // A successful reply without a result body closes the screen.
                            finish();
                        }
                    } else {
                        YUtils.showToast(result);
                    }
                } else {
                    YUtils.showToast(result);
                }
                // The progress dialog is dismissed on every response path and on failure.
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
            }
        });
    }

    private void showAddMenu() {
        // Menu order differs from the type codes: phone contacts 1, organisation 3, manual input
        // 2, friends 4, QR join 5.
        new QMUIDialog.MenuDialogBuilder(context)
                .addItem("从手机通讯录中选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startAddMemberAction(1);
                    }
                }).addItem("从组织架构中选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startAddMemberAction(3);
            }
        }).addItem("手动输入联系人", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startAddMemberAction(2);
            }
        }).addItem("从建道好友中选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startAddMemberAction(4);
            }
        })
                .addItem("他人扫码加入项目", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        startAddMemberAction(5);
                    }
                })
                .create().show();
    }

    /**
     * Kept in a field so the progress dialog's cancel listener can cancel the request in flight.
     */
    private Call<JSONObject> addUserCall = null;
    /**
     * 把人员加入到当前组织
     *
     * @param list
     */
    private void addPersonsToGroup(final List<Person> list) {
        // A null or empty list does nothing, not even show the progress dialog.
        if (list != null && list.size() > 0) {
            YUtils.showProgressDialog(context, "正在添加成员...", true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (null != addUserCall) {
                        addUserCall.cancel();
                    }
                }
            });
            // Person s_ids are joined by StringUtil.stringJoin with a comma separator and sent
            // with the current department's project and id.
            List<Integer> telIds = new ArrayList<>();

            for (Person p:list) {
                telIds.add(p.getS_id());
            }
            addUserCall = ApiRequestService.getInstance(context).addUserToGroup(groupStack.get(groupStack.size() - 1).getProject(),groupStack.get(groupStack.size() - 1).getS_id(), StringUtil.stringJoin(telIds,","));
            addUserCall.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    HttpResult result = new HttpResult(response.body());
                    if (result.isSuccess()) {
                        YUtils.showToast("添加成功");
                        // Success reloads the current view. The progress dialog is dismissed on
                        // both paths.
                        onRefresh();
                    } else {
                        YUtils.showToast(result);
                    }
                    YUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    YUtils.dismissProgressDialog();
                    YUtils.showToast(t);
                }
            });
        }
    }
    @Override
    public void onBackPressed() {
        // Back pops one level. An already empty stack finishes at once. A stack emptied by this
        // pop hands over to the default back handling. Otherwise the new top is reloaded without
        // pushing. Example: [root, A] becomes [root] with the department view, and one more back
        // empties the stack and leaves.
        if (groupStack == null || groupStack.size() == 0) {
            finish();
        } else {
            groupStack.remove(groupStack.size() - 1);
            adapter.notifyDataSetChanged();
            if (groupStack.size() == 0) {
                super.onBackPressed();
            } else if (groupStack.size() == 1) {
                if (showFragmentType == 0) {
                    loadGroup(groupStack.get(0), true, false);
                } else {
                    loadGroup(groupStack.get(0), true, false);
                }
            } else if (showFragmentType == 1) {
                loadGroup(groupStack.get(groupStack.size() - 1), false, false);
            } else {
                loadGroup(groupStack.get(groupStack.size() - 1), false, false);
            }
        }
    }
}
