/*
 * Lets the user pick people, grouped under projects, and then acts on the picks according to the
 * static type string: start a chat, add people to a discussion group, set project managers, or
 * return the list to the caller. The static persons list holds the current picks and the static
 * selectPersons list holds people who are already chosen or locked. Both are public so code
 * outside this class can change them, and posting message 0 to the static handler refreshes the
 * count and the icon strip. onCreate reads its arguments, initSelection seeds the lists and starts
 * loading, and initViews builds the adapters. Retrofit callbacks then split the loaded projects
 * into two lists that fill two fully expanded expandable lists, and onDestroy empties both static
 * lists.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollExpandableListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.ContactNewAdapter1;
import com.lanlevio.youneed.contact.adapter.ContactPersonIconRecyclerViewAdapter;
import com.lanlevio.youneed.contact.bean.HxGroup;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.project.adapter.MyProjectListAdapter;
import com.lanlevio.youneed.uploadfile.interfaces.OnUploadCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectProjectActivity extends UI implements ContactNewAdapter1.OnClickManagementListener {


    /**
     * Current picks, shared across instances. onDestroy empties it, as does each confirm path that
     * finishes or sends a request.
     */
    public static ArrayList<Person> persons = new ArrayList<Person>();// 点击确定传递数据
    private MyProjectListAdapter projectAdapter;
    private ContactNewAdapter1 companyAdapter;
    /**
     * Projects whose project_type is 0. They are shown by projectListView through
     * MyProjectListAdapter, and group or child clicks index into this list.
     */
    private List<Project> companyProjects = new ArrayList<>();
    /**
     * Projects of any other type. They are shown by companyListView through ContactNewAdapter1.
     */
    private List<Project> otherProjects = new ArrayList<>();
    private NoScrollExpandableListView companyListView;
    private NoScrollExpandableListView projectListView;
    private RecyclerView personRecyclerView;
    /**
     * Reassigned by each initViews, so a message posted here reaches the most recently created
     * instance.
     */
    public static Handler handler;
    /**
     * Latest created instance. The static setPersonsResult and the API calls go through it.
     */
    public static SelectProjectActivity instance;
    /**
     * Decides the title, the loading path and the confirm action. Because it is static, a new
     * instance overwrites it for every live instance.
     */
    public static String type = ""; // 类型（区分是从群组界面过来的，或者是从联系人过来的）
    /**
     * Seeded either from the "ids" JSON for add_organization, as locked persons, or from the
     * "persons" extra for add_person_from_group, set_manage and has_select.
     */
    public static ArrayList<Person> selectPersons = new ArrayList<Person>();// 传递过来的值，这里要用ArrayList
    /**
     * Defaults to 100, and an explicit 0 in the intent is also turned into 100 later in onCreate.
     */
    public static int max_count = 100; // 最多选择多少人
    private HxGroup group = null;
    private Project project;
    private String ids;
    private TitleBuilder titleBuilder;
    private LinearLayoutManager layoutManager;
    private ContactPersonIconRecyclerViewAdapter personIconAdapter;
    /**
     * Persons followed by SetManagerActivity.managePersons. This is the list behind the icon
     * strip, and it is rebuilt on every refresh.
     */
    private ArrayList<Person> displayPersons = new ArrayList<>();

    private TextView selectNumText;
    private TextView projectNameText; // 项目名字
    /**
     * Forwarded to the department screen on a group click, and returned as "all" by
     * setPersonsResult for push and one_project_select_all.
     */
    private boolean selectAll = false; //是否全选
    /**
     * When true, the left title button asks for confirmation before finishing; otherwise it is a
     * plain back button.
     */
    private boolean cancelable = false;

    @Bind(R.id.ll_select_group_results)
    LinearLayout llSelectGroupResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.act_select_group);
        ButterKnife.bind(this);

        // A fresh start reads the intent and a restore reads the saved bundle. selectAll and
        // cancelable come from the intent in both cases because onSaveInstanceState does not store
        // them.
        if (savedInstanceState == null) {
            max_count = getIntent().getIntExtra("max_count", 100);
            type = getIntent().getStringExtra("type");
            project = (Project) getIntent().getSerializableExtra("project");
            group = (HxGroup) getIntent().getSerializableExtra("group");
            selectAll = getIntent().getBooleanExtra("selectAll", false);
            cancelable = getIntent().getBooleanExtra("cancel", false);
        } else {
            max_count = savedInstanceState.getInt("max_count", 100);
            type = savedInstanceState.getString("type");
            project = (Project) savedInstanceState.getSerializable("project");
            group = (HxGroup) savedInstanceState.getSerializable("group");
            selectAll = getIntent().getBooleanExtra("selectAll", false);
            cancelable = getIntent().getBooleanExtra("cancel", false);
        }

        // "ids" is a JSON array that is used only for add_organization. "[3,7]" adds two persons
        // with ids 3 and 7, each marked uncancle. optInt gives 0 for a non-numeric entry, and
        // malformed JSON is only logged.
        ids = getIntent().getStringExtra("ids");

        if (ids != null) {
            try {
                JSONArray jsonArray = new JSONArray(ids);
                final int len = jsonArray.length();
                if ("add_organization".equals(type)) {
                    for (int i = 0; i < len; i++) {
                        Person person = new Person();
                        person.setId(jsonArray.optInt(i));
                        person.setUncancle(true);
                        selectPersons.add(person);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An explicit max_count of 0 would leave nothing selectable, so it falls back to the
        // default of 100.
        if (max_count == 0) {
            max_count = 100;
        }
        // initSelection starts the requests before initViews creates the adapters. Retrofit
        // delivers enqueue callbacks later on the main thread, so the adapters already exist by
        // the time those callbacks use them.
        initSelection();
        initViews();
    }

    /**
     * Builds the title bar, both expandable lists, the horizontal icon strip and the click
     * listeners, and installs the handler that refreshes the picks.
     */
    private void initViews() {
        personRecyclerView = (RecyclerView) findViewById(R.id.rv_person);
        selectNumText = (TextView) findViewById(R.id.select_num_tv);
        projectNameText = (TextView) findViewById(R.id.tv_project_name);
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setCancel().
                setRightText(R.string.ok)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onConfirm();
                    }
                });
        String title = "选择联系人";
        // type must not be null here, because equals is called on it directly.
        if (type.equals("create_chat_from_chat") || type.equals("create_chat_from_contact") || type.equals("create_chat_from_hx_group")) {
            title = "选择联系人";
        } else if (type.equals("add_person_from_group")) {
            title = "选择讨论组成员";
        } else if (type.equals("add_friend_from_org")) {
            title = "选择联系人";
            // For add_friend_from_org the right text is removed and the results strip is hidden
            // further down, since picks are not collected in this mode.
            titleBuilder.setRightText(null);
        } else {
            title = "选择联系人";
        }

        titleBuilder.setMiddleTitleText(title);
        if (cancelable) {
            titleBuilder.setCancel().setLeftTextOrImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing without a result only after the user confirms the alert.
                    YUtils.okCancelAlert(context, "取消当前操作?", "确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            });
        } else {
            titleBuilder.setBack();
        }

        companyListView = (NoScrollExpandableListView) findViewById(R.id.elv_contact_company);
        projectListView = (NoScrollExpandableListView) findViewById(R.id.elv_contact_project);

        // The activity is passed as the management listener, but its onClickManagement does
        // nothing.
        companyAdapter = new ContactNewAdapter1(this, this, otherProjects);
        companyListView.setAdapter(companyAdapter);
        // At this point the lists are still empty, so nothing expands; each load callback repeats
        // the expansion after notifying the adapters.
        expandCompanyGroups();

        projectAdapter = new MyProjectListAdapter(this, null, companyProjects);
        projectListView.setAdapter(projectAdapter);
        expandProjectGroups();

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecyclerView.setLayoutManager(layoutManager);
        personRecyclerView.setHasFixedSize(true);
        // The count covers both the picks and SetManagerActivity.managePersons; the set_manage
        // branch writes the same text.
        selectNumText.setText("已选(" + (persons.size() + SetManagerActivity.managePersons.size()) + ")");
        if ("set_manage".equals(type)) {
            selectNumText.setText("已选(" + (persons.size() + SetManagerActivity.managePersons.size()) + ")");
        }

        displayPersons.addAll(persons);
        displayPersons.addAll(SetManagerActivity.managePersons);
        personIconAdapter = new ContactPersonIconRecyclerViewAdapter(this, displayPersons);
        personRecyclerView.setAdapter(personIconAdapter);

        if (type.equals("add_friend_from_org")) {
            llSelectGroupResults.setVisibility(View.GONE);
        }

        // A group click opens the department screen for that project with type "department".
        // Returning true consumes the click, so the group does not collapse.
        projectListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                Intent intent = new Intent(SelectProjectActivity.this, ContactEnterpriceDepartmentActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", (Serializable) companyProjects.get(groupPosition));
                bundle.putSerializable("group", group);
                intent.putExtras(bundle);
                intent.putExtra("type", "department");
                intent.putExtra("selectAll", selectAll);
                if (type.equals("add_friend_from_org")) {
                    intent.putExtra("modeType", 1);
                }
                startActivity(intent);
                return true;
            }
        });

        // A child click also passes the chosen child group under "Group", which is distinct from
        // the HxGroup under "group", together with the current picks. If getGroups or the index
        // fails, the exception is logged and no screen opens.
        projectListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                Intent intent = new Intent(SelectProjectActivity.this, ContactEnterpriceDepartmentActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", (Serializable) companyProjects.get(groupPosition));
                try {
                    bundle.putSerializable("Group", companyProjects.get(groupPosition).getGroups().get(childPosition));
                    bundle.putSerializable("person", persons);
                    bundle.putSerializable("group", group);
                    if (type.equals("add_friend_from_org")) {
                        intent.putExtra("modeType", 1);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the list's default child-click handling run as well.
                return false;
            }
        });
        // Message 0 rebuilds displayPersons and scrolls to its last entry. With 3 picks and 1
        // manager the label reads "已选(4)" and the strip scrolls to index 3; with no entries it
        // scrolls to 0.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    selectNumText.setText("已选(" + (persons.size() + SetManagerActivity.managePersons.size()) + ")");
                    if ("set_manage".equals(type)) {
                        selectNumText.setText("已选(" + (persons.size() + SetManagerActivity.managePersons.size()) + ")");
                    }
                    displayPersons.clear();
                    displayPersons.addAll(persons);
                    displayPersons.addAll(SetManagerActivity.managePersons);
                    personIconAdapter.notifyDataSetChanged();
                    int position = displayPersons.size() - 1 >= 0 ? displayPersons.size() - 1 : 0;
                    personRecyclerView.scrollToPosition(position);
                }
            }
        };
    }

    /**
     * Chooses the confirm action by type. For "select" the confirm does nothing.
     */
    private void onConfirm() {
        if ("select".equals(type)) {
            return;
        } else if ("set_manage".equals(type)) {
            // For set_manage, non-empty picks are sent as managers with mode 1 and the screen
            // finishes only once the server reports success; with no picks it simply finishes.
            // project must be non-null on this path.
            if (persons != null && persons.size() > 0) {
                setManagerHttp(1, project.getId(), persons, new OnUploadCallback() {
                    @Override
                    public void onSuccess(List<String> paths) {
                        finish();
                    }

                    @Override
                    public void onFail() {
                        YUtils.showToast("设置失败，请稍后重试");
                    }
                });
            } else {
                finish();
            }
            return;
        } else if ("add_organization".equals(type)) {
            Intent intent = new Intent();
            // Result code 0 carries the picks under "persons"; code 1 means nothing was picked.
            if (persons != null && persons.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("persons", persons);
                intent.putExtras(bundle);
                setResult(0, intent);
            } else {
                setResult(1, intent);
            }
            finish();
            persons.clear();
            return;
        } else if ("create_chat_from_chat".equals(type) || "create_chat_from_contact".equals(type) || "create_chat_from_hx_group".equals(type)) {

            // A second tap in quick succession is ignored, which keeps one confirm from creating
            // two chats.
            if (YUtils.isFastDoubleClick()) {
                return;
            }

            String member_ids = "";
            String group_name = "";

            if (persons != null && persons.size() > 0) {
                // Builds the comma-separated ids of all picks and a group name from at most the
                // first three real names. For picks A(5), B(8), C(9) and D(12) this gives
                // "5,8,9,12" after the trailing comma is cut, and the name "A、B、C".
                for (int i = 0; i < persons.size(); i++) {
                    member_ids += persons.get(i).getId() + ",";
                    if (i <= 2) {
                        if (i == 2) {
                            group_name += persons.get(i).getRealname();
                            continue;
                        }
                        group_name += persons.get(i).getRealname() + "、";
                    }
                }

                String ids = member_ids.substring(0, member_ids.length() - 1);
                // A single pick opens a one-to-one session, unless that pick is the current user.
                if (persons.size() == 1) {

                    if (MyPreferences.getUid(context) == persons.get(0).getId()) {
                        YUtils.showToast("不能和自己聊天");
                        return;
                    }

                    SessionHelper.startP2PSession(context, persons.get(0).getHxusername());
                    finish();
                } else if (persons.size() > 2 || (persons.get(0).getId() != MyPreferences.getUid(context) && persons.get(1).getId() != MyPreferences.getUid(context))) {
                    createGroupChat(ids, group_name);
                } else {
                    // Two picks, one of them the current user: a one-to-one session with the other.
                    if (persons != null && persons.size() > 1) {
                        // The index selects whichever of the two picks is not the current user.
                        SessionHelper.startP2PSession(context, persons.get(MyPreferences.getUid(context) == persons.get(1).getId() ? 0 : 1).getHxusername());
                        finish();
                    }
                }
            } else {
                YUtils.showToast("请选择成员再确认");
            }
            return;
        } else if (type.equals("push") || "one_project_select_all".equals(type)) {
            setPersonsResult(selectAll);
            return;
        } else if (type.equals("has_select")) {
            // has_select returns the picks with the flag set to false.
            setPersonsResult(false);
        } else if ("add_person_from_group".equals(type)) {
            // The id string is built from the new picks before the intent's "persons" list is
            // appended, so only the new picks are sent to addMembersToGroup. persons is emptied as
            // soon as the request has been queued.
            String member_ids = "";
            if (persons.size() > 0) {
                for (int i = 0; i < persons.size(); i++) {
                    member_ids += persons.get(i).getId() + ",";
                }
                String ids = member_ids.substring(0, member_ids.length() - 1);
                HxGroup group1 = (HxGroup) getIntent().getSerializableExtra("group");

                ArrayList<Person> list = (ArrayList<Person>) getIntent().getSerializableExtra("persons");
                persons.addAll(list);
                addMembersToGroup(ids, group1);
            }
            persons.clear();
        }
    }

    /**
     * 初始化选择
     */
    private void initSelection() {
        // Seeds the lists by type: pre-ticked persons for push, one_project_select_all and
        // create_chat_from_chat, and fixed selectPersons for add_person_from_group, set_manage and
        // has_select. It then picks the loading path.
        if ("push".equals(type) || "one_project_select_all".equals(type)) {
            ArrayList<Person> list = (ArrayList<Person>) getIntent().getSerializableExtra("persons");
            if (list != null) {
                persons.addAll(list);
            }
        } else if ("add_person_from_group".equals(type) || "set_manage".equals(type) || "has_select".equals(type)) {
            ArrayList<Person> list = (ArrayList<Person>) this.getIntent().getSerializableExtra("persons");
            // For these three types the "persons" extra must be present, because addAll is given
            // the value without a null check.
            selectPersons.addAll(list);
        } else if ("create_chat_from_chat".equals(type)) {
            if (getIntent().hasExtra("persons")) {
                ArrayList<Person> list = (ArrayList<Person>) this.getIntent().getSerializableExtra("persons");
                if (list != null && list.size() > 0) {
                    persons.addAll(list);
                }
            }
        }

        // With a project, set_manage and one_project_select_all load only that project; every
        // other type first refreshes the project and then loads all projects. Without a project,
        // every type loads all projects.
        if (!"set_manage".equals(type) && !"one_project_select_all".equals(type)) {
            if (project != null) {
                fetchProjectThenQuery(project.getId());
            } else {
                query_all_project_and_top_show_group();
            }
        } else if ("set_manage".equals(type) || "one_project_select_all".equals(type)) {
            if (project != null) {
                loadProjectDetail(project.getId());
            } else {
                query_all_project_and_top_show_group();
            }
        }
    }

    /**
     * Expands by index up to the view's count. It is called again after each adapter change
     * because newly loaded groups start collapsed.
     */
    private void expandProjectGroups() {
        int groupCount = projectListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            projectListView.expandGroup(i);
        }
    }

    private void expandCompanyGroups() {
        int groupCount = companyListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            companyListView.expandGroup(i);
        }
    }

    @Override
    public void onClickManagement(final View v, Project item) {
    }

    /**
     * Emptying the static lists here means the next instance does not start with stale picks.
     */
    @Override
    public void onDestroy() {
        selectPersons.clear();
        persons.clear();
        super.onDestroy();
    }

    // 创建群聊
    private void createGroupChat(String member_ids, String group_name) {

        // Creates the chat group on the server. If the group is active and has a non-empty chat
        // id, the main tab screen is brought back at tab 0 with CLEAR_TOP, the team session opens
        // and this screen finishes. The picks are kept only when the server reports failure.
        ApiRequestService.getInstance(instance).createIMGroup(member_ids, group_name).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    YUtils.showToast(httpResult.getMessage());
                    return;
                }

                String resultObj = httpResult.getResult().toString();
                HxGroup group = JSON.parseObject(resultObj, HxGroup.class);
                group.setUserstr(group.getUsers().toString());
                if (group != null) {
                    if (group.isIs_active() && group.getHxgroupid() != null && !"".equals(group.getHxgroupid())) {
                        //关闭创建群组界面
                        startActivity(new Intent(context, PMTabFrameWork.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tabIndex", 0));

                        SessionHelper.startTeamSession(instance, group.getHxgroupid());
                        finish();
                    } else YUtils.showToast("创建失败");
                }
                persons.clear();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    // Add persons to group
    private void addMembersToGroup(String member_ids, HxGroup group1) {
        // Sends a "join" request for the given ids to the group. On success it shows a toast,
        // returns result code 10006 and finishes. Both success and a server error empty persons.
        ApiRequestService.getInstance(instance).modifyUserToIMGroup(group1.getId() + "", "join", member_ids).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {


                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    YUtils.showToast(httpResult.getMessage());
                    persons.clear();
                    return;
                }

                HxGroup group = JSON.parseObject(httpResult.getResult().toString(), HxGroup.class);
                group.setUserstr(group.getUsers().toString());

                YUtils.showToast("添加成功!");
                setResult(10006);
                finish();

                persons.clear();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Static, so it works through instance: it returns result code 2 with "persons" and "all",
     * finishes, and then empties the shared list.
     */
    public static void setPersonsResult(boolean selectAll) {
        Intent intent = new Intent();
        intent.putExtra("persons", persons);
        intent.putExtra("all", selectAll);
        instance.setResult(2, intent);

        instance.finish();
        persons.clear();
    }

    //获取所有项目，并且最上面显示群组
    public void query_all_project_and_top_show_group() {

        YUtils.showProgressDialog(instance, "正在加载...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        ApiRequestService.getInstance(instance).queryMyProjectAndGroup().enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());

                if (!httpResult.isSuccess()) {
                    return;
                }

                JSONArray array = httpResult.getResultArr();

                if (array == null) {
                    YUtils.dismissProgressDialog();
                    return;
                }

                String arrayString = array.toString();

                List<Project> pros = JSON.parseArray(arrayString, Project.class);

                // For set_manage or select with a known project, only that project goes into
                // otherProjects, the loaded list is ignored, companyProjects is left as it was and
                // the header is hidden.
                if (type.equals("set_manage") || type.equals("select")) {
                    otherProjects.clear();
                    if (project == null) {
                        projectNameText.setVisibility(View.VISIBLE);
                        companyProjects.clear();
                        otherProjects.clear();
                        if (pros != null && pros.size() > 0) {
                            for (Project project : pros) {
                                if (project.getProject_type() == 0) {
                                    companyProjects.add(project);
                                } else {
                                    otherProjects.add(project);
                                }
                            }
                        }
                    } else {
                        otherProjects.add(project);
                        projectNameText.setVisibility(View.GONE);
                    }
                    projectNameText.setText("项目组织(" + companyProjects.size() + ")");
                } else {//获取所有项目（包括公司）
                    projectNameText.setVisibility(View.VISIBLE);
                    companyProjects.clear();
                    otherProjects.clear();
                    if (pros != null && pros.size() > 0) {
                        for (Project project : pros) {
                            if (project.getProject_type() == 0) {
                                companyProjects.add(project);
                            } else {
                                otherProjects.add(project);
                            }
                        }
                    }
                    projectNameText.setText("项目组织(" + companyProjects.size() + ")");
                }
                // Both adapters must be notified before the groups are expanded, so the expansion
                // sees the new group count.
                projectAdapter.notifyDataSetChanged();
                companyAdapter.notifyDataSetChanged();
                expandProjectGroups();
                expandCompanyGroups();
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
                YUtils.dismissProgressDialog();
            }
        });

    }

    /**
     * Loads a single project and makes it the only entry, in companyProjects when its project_type
     * is 0 and in otherProjects otherwise.
     */
    private void loadProjectDetail(long projectId) {
        ApiRequestService.getInstance(instance).getProjectById(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    YUtils.showToast(httpResult.getMessage());
                    return;
                }

                project = JSON.parseObject(httpResult.getResult().toString(), Project.class);

                if (type.equals("set_manage") || type.equals("select")) {
                    otherProjects.clear();
                    if (project != null) {
                        projectNameText.setVisibility(View.VISIBLE);
                        companyProjects.clear();
                        otherProjects.clear();
                        if (project.getProject_type() == 0) {
                            companyProjects.add(project);
                        } else {
                            otherProjects.add(project);
                        }
                    } else {
                        otherProjects.add(project);
                        projectNameText.setVisibility(View.GONE);
                    }
                } else {//获取所有项目（包括公司）
                    projectNameText.setVisibility(View.VISIBLE);
                    companyProjects.clear();
                    otherProjects.clear();
                    if (project.getProject_type() == 0) {
                        companyProjects.add(project);
                    } else {
                        otherProjects.add(project);
                    }
                }
                projectAdapter.notifyDataSetChanged();
                companyAdapter.notifyDataSetChanged();
                expandProjectGroups();
                expandCompanyGroups();
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Refreshes the project field from the server and then loads all projects. A network failure
     * still loads all projects with the existing project, while a server error shows its message
     * and loads nothing.
     */
    private void fetchProjectThenQuery(long projectId) {
        ApiRequestService.getInstance(instance).getProjectById(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    YUtils.showToast(httpResult.getMessage());
                    return;
                }

                project = JSON.parseObject(httpResult.getResult().toString(), Project.class);

                query_all_project_and_top_show_group();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                query_all_project_and_top_show_group();
            }
        });
    }

    /**
     * Only these four values survive a restore; the static lists persist in memory on their own.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("max_count", max_count);
        outState.putString("type", type);
        outState.putSerializable("project", project);
        outState.putSerializable("group", group);
        super.onSaveInstanceState(outState);
    }

    /**
     * The type parameter is the manager mode and hides the static type field inside this method.
     * The managers are sent as their s_id values joined by commas, so s_ids 4 and 9 become "4,9".
     * The callback runs only when a response arrives, and onSuccess receives null.
     */
    public void setManagerHttp(int type, long projectId, List<Person> persons, final OnUploadCallback callback) {

        List<Integer> managerIds = new ArrayList<Integer>();

        for (int i = 0; i < persons.size(); i++) {
            managerIds.add(persons.get(i).getS_id());
        }

        ApiRequestService.getInstance(context).setProjectManage(projectId, StringUtil.stringJoin(managerIds, ","), type).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    callback.onFail();
                    return;
                }
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Analytics resume and pause are paired with the activity lifecycle so that each visible
     * period is recorded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
