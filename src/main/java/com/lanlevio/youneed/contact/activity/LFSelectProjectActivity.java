/*
 * Lets the user pick people by going from a list of projects into their departments, then acts on
 * the picks according to a type string supplied by the caller. onCreate reads the launch extras,
 * initData seeds the static selection lists and starts a server load, and initViews builds the
 * title bar, the expandable project list and a horizontal strip of chosen people. The strip and
 * the count label are rebuilt from SelectProjectActivity.persons and
 * SetManagerActivity.managePersons each time the static handler receives message 0. The title's
 * confirm text runs confirmSelection, which calls the server, starts a chat, or returns a result
 * and finishes, depending on type. Most selection state is static and is cleared in onDestroy and
 * on several confirm paths.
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
import com.lanlevio.youneed.project.adapter.MyProjectListAdapter;
import com.lanlevio.youneed.uploadfile.interfaces.OnUploadCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LFSelectProjectActivity extends UI implements ContactNewAdapter1.OnClickManagementListener {
    /**
     * Points to the most recently created screen. The static setPersonsResult and the server calls
     * use it as their activity or context, so onCreate sets it before doing anything else.
     */
    public static LFSelectProjectActivity instance = null;

    @Bind(R.id.ll_select_group_results)
    LinearLayout llSelectGroupResults;
    private TextView projectNameText;
    private NoScrollExpandableListView contactListView;
    private TextView selectNumText;
    private LinearLayoutManager layoutManager;
    private RecyclerView personRecyclerView;
    /**
     * Upper limit on picks from the caller. It starts at 100 and is reset to 100 when the caller
     * passes 0.
     */
    public static int max_count = 100;

    /**
     * Static, so the list outlives one screen. onDestroy and several confirm paths clear it so
     * that a later launch does not inherit old picks.
     */
    public static ArrayList<Person> persons = new ArrayList<>();
    /**
     * People who are already selected. For add_organization each id in the ids extra becomes a
     * Person marked setUncancle(true); for other listed types the caller's persons extra is copied
     * here.
     */
    public static ArrayList<Person> selectPersons = new ArrayList<>();
    private String ids;
    private ContactPersonIconRecyclerViewAdapter personIconAdapter;
    /**
     * Backing list of the icon strip. It is rebuilt from the two external selection lists, not
     * from persons.
     */
    private ArrayList<Person> shownPersons;
    private TitleBuilder titleBuilder;
    /**
     * Mode string from the caller. It chooses the title, the initial load and the confirm branch.
     */
    public static String type = "";

    private MyProjectListAdapter projectListAdapter;
    private List<Project> projects = new ArrayList<>();
    private Project project;
    /**
     * Static, so code outside this screen can post to it. Message what 0 refreshes the count label
     * and the icon strip. initViews replaces it each time, so it always targets the latest
     * instance's views.
     */
    public static Handler handler;
    private HxGroup group = null;
    /**
     * Passed on to the department screen on header taps, and returned as the "all" extra in push
     * and one_project_select_all mode.
     */
    private boolean selectAll = false;
    /**
     * When true, the left title action asks for confirmation before finishing instead of acting as
     * a plain back.
     */
    private boolean cancel = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initData, because its server calls use instance as their context.
        instance = this;
        setContentView(R.layout.act_select_group_new);
        shownPersons = new ArrayList<>();
        ButterKnife.bind(this);
        // 绑定布局
        // 这里可以取出上一层传递过来的选人的最大上限
        if (savedInstanceState == null) {
            max_count = getIntent().getIntExtra("max_count", 100);
            type = getIntent().getStringExtra("type");
            project = (Project) getIntent().getSerializableExtra("project");
            group = (HxGroup) getIntent().getSerializableExtra("group");
            selectAll = getIntent().getBooleanExtra("selectAll", false);
            cancel = getIntent().getBooleanExtra("cancel", false);
        } else {
            max_count = savedInstanceState.getInt("max_count", 100);
            type = savedInstanceState.getString("type");
            project = (Project) savedInstanceState.getSerializable("project");
            group = (HxGroup) savedInstanceState.getSerializable("group");
            selectAll = getIntent().getBooleanExtra("selectAll", false);
            cancel = getIntent().getBooleanExtra("cancel", false);
        }
        // ids is parsed as a JSON array of numbers. For add_organization, an array such as [12,45]
        // adds two Persons with ids 12 and 45 to selectPersons. optInt gives 0 for an entry that
        // is not a number. A malformed string throws in the JSONArray constructor, so no Person is
        // added.
        ids = getIntent().getStringExtra("ids");
        if (ids != null) {
            try {
                JSONArray array = new JSONArray(ids);
                int size = array.length();
                if ("add_organization".equals(type)) {
                    Person person;
                    for (int i = 0; i < size; i++) {
                        person = new Person();
                        person.setId(array.optInt(i));
                        person.setUncancle(true);
                        selectPersons.add(person);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only an explicit 0 from the caller reaches this, because a missing extra already
        // defaults to 100.
        if (max_count == 0) {//如果没设置上限则用默认上限
            max_count = 100;
        }
        // initData runs before initViews even though its callbacks use the project label and the
        // adapter. This works because the enqueued callbacks are delivered on the main thread only
        // after onCreate returns, by which time initViews has created both.
        initData();
        initViews();
    }

    private void initViews() {
        personRecyclerView = (RecyclerView) this.findViewById(R.id.rv_person);
        selectNumText = (TextView) this.findViewById(R.id.select_num_tv);
        projectNameText = (TextView) this.findViewById(R.id.tv_project_name);
        // 初始化头部
        titleBuilder = new TitleBuilder(this);
        // The right-hand OK text calls confirmSelection. In add_friend_from_org mode that text is
        // removed just below.
        titleBuilder.setCancel().setRightText(R.string.ok)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmSelection();
                    }
                });
        String title = "选择联系人";
        // Each listed mode gets its own title. Any other type keeps the default title set above.
        if (type.equals("create_chat_from_chat") || type.equals("create_chat_from_contact") || type.equals("create_chat_from_hx_group")) {
            title = "选择联系人";
        } else if (type.equals("add_person_from_group")) {//添加讨论组成员
            title = "选择讨论组成员";
        } else if (type.equals("add_friend_from_org")) {
            title = "选择联系人";
            titleBuilder.setRightText(null);
        }
        titleBuilder.setMiddleTitleText(title);
        if (cancel) {
            titleBuilder.setCancel().setLeftTextOrImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen finishes only from the dialog's action, so a single tap on cancel
                    // does not discard the selection.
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

        contactListView = (NoScrollExpandableListView) this.findViewById(R.id.elv_contact_project);
        // The adapter is given the projects list itself. The load callbacks refill that same list
        // in place and call notifyDataSetChanged instead of creating a new adapter.
        projectListAdapter = new MyProjectListAdapter(this, null, projects);
        contactListView.setAdapter(projectListAdapter);
        // projects is still empty at this point. Each load callback calls expandAllGroups again
        // after filling the list.
        expandAllGroups();
        //横向
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecyclerView.setLayoutManager(layoutManager);
        personRecyclerView.setHasFixedSize(true);
        // The count is the sum of both external selection lists. For example, 2 picked people plus
        // 1 existing manager shows 已选(3).
        selectNumText.setText("已选(" + (SelectProjectActivity.persons.size() + SetManagerActivity.managePersons.size()) + ")");
        if ("set_manage".equals(type)) {//设置管理员
            selectNumText.setText("已选(" + (SelectProjectActivity.persons.size() + SetManagerActivity.managePersons.size()) + ")");
        }
        // The strip shows the same people the count adds up: first SelectProjectActivity.persons,
        // then SetManagerActivity.managePersons.
        shownPersons.addAll(SelectProjectActivity.persons);
        shownPersons.addAll(SetManagerActivity.managePersons);
        personIconAdapter = new ContactPersonIconRecyclerViewAdapter(this, shownPersons);
        personRecyclerView.setAdapter(personIconAdapter);
        // In add_friend_from_org mode there is no confirm text and the picked-people strip is
        // hidden.
        if (type.equals("add_friend_from_org")) {
            llSelectGroupResults.setVisibility(View.GONE);
        }
        // Tapping a project header opens the department screen for that project. Returning true
        // consumes the tap, so the header is not expanded or collapsed by the list.
        contactListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                Intent intent = new Intent(LFSelectProjectActivity.this, ContactEnterpriceDepartmentActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", projects.get(groupPosition));
                bundle.putSerializable("group", group);
                intent.putExtras(bundle);
                intent.putExtra("type", "department");
                intent.putExtra("selectAll", selectAll);
                if (type.equals("add_friend_from_org")) {
                    // modeType 1 is added only in add_friend_from_org mode.
                    intent.putExtra("modeType", 1);
                }
                startActivity(intent);
                return true;
            }
        });
        // Tapping a sub-group opens the same department screen, passing that group under the key
        // "Group" together with the current static persons list. If the project's groups list is
        // null or too short, the exception is printed and nothing opens. Returning false leaves
        // the default child handling in place.
        contactListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(LFSelectProjectActivity.this, ContactEnterpriceDepartmentActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", projects.get(groupPosition));
                try {
                    bundle.putSerializable("Group", projects.get(groupPosition).getGroups().get(childPosition));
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
                return false;
            }
        });

        // Created here because it captures the views and the adapter set up above.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        //数据改变
                        selectNumText.setText("已选(" + (SelectProjectActivity.persons.size() + SetManagerActivity.managePersons.size()) + ")");
                        if ("set_manage".equals(type)) {//设置管理员
                            selectNumText.setText("已选(" + (SelectProjectActivity.persons.size() + SetManagerActivity.managePersons.size()) + ")");
                        }
                        // Clearing and refilling the same list keeps personIconAdapter pointing at
                        // its data, so notifyDataSetChanged is enough.
                        shownPersons.clear();
                        shownPersons.addAll(SelectProjectActivity.persons);
                        shownPersons.addAll(SetManagerActivity.managePersons);
                        personIconAdapter.notifyDataSetChanged();
                        // Scrolls to the last icon so the newest pick is visible. With an empty
                        // list, size minus 1 is -1, so position 0 is used instead.
                        personRecyclerView.scrollToPosition(shownPersons.size() - 1 >= 0 ? shownPersons.size() - 1 : 0);
                        break;
                }
            }
        };
    }

    /**
     * Dispatches on type. The checks run in order, so the first matching mode decides what
     * happens.
     */
    private void confirmSelection() {
        if ("select".equals(type)) {}
        else if ("set_manage".equals(type)) {
            // With no picks, set_manage simply closes. Otherwise it sends manage_type 1 for the
            // current project, and the screen finishes only after the server accepts. A refusal
            // shows a toast and leaves the screen open.
            if (SelectProjectActivity.persons != null && SelectProjectActivity.persons.size() > 0) {
                setManagerHttp(1, project.getId(), SelectProjectActivity.persons, new OnUploadCallback() {
                    @Override
                    public void onSuccess(List<String> arrayList) {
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

        }
        else if ("add_organization".equals(type)) {
            // Result code 0 carries the picks under "persons". Code 1 with an empty intent tells
            // the caller nothing was picked.
            Intent intent = new Intent();
            if (SelectProjectActivity.persons != null && SelectProjectActivity.persons.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("persons", SelectProjectActivity.persons);
                intent.putExtras(bundle);
                setResult(0, intent);
            } else {
                setResult(1, intent);
            }
            finish();
            persons.clear();
        }

        else if ("create_chat_from_chat".equals(type) || "create_chat_from_contact".equals(type) || "create_chat_from_hx_group".equals(type)) {
            // The whole branch is skipped when YUtils.isFastDoubleClick returns true.
            if (!YUtils.isFastDoubleClick()) {
                String memberIds = "", names = "";
                if (persons != null && persons.size() > 0) {
                    // Builds a comma list of every id and a name list of at most the first three
                    // names. For ids 5, 8, 9, 11 with names A, B, C, D, memberIds becomes
                    // "5,8,9,11," (trimmed below) and names becomes "A、B、C". With exactly two
                    // people, names ends in "、".
                    for (int i = 0; i < persons.size(); i++) {
                        memberIds += persons.get(i).getId() + ",";
                        if (i <= 2) {
                            if (i == 2) {
                                names += persons.get(i).getRealname();
                                continue;
                            } else {
                                names += persons.get(i).getRealname() + "、";
                            }
                        }
                    }
                    // persons is non-empty here, so there is always a trailing comma to drop.
                    memberIds = memberIds.substring(0, memberIds.length() - 1);
                    // With one person, a chat with the current user's own uid is refused.
                    // Otherwise a one-to-one session opens using that person's hx username.
                    if (persons.size() == 1) {
                        if(MyPreferences.getUid(context)==persons.get(0).getId()){
                            YUtils.showToast("不能和自己聊天");
                            return;
                        }
                        SessionHelper.startP2PSession(context, persons.get(0).getHxusername());
                        finish();
                    } else if (persons.size() > 2 || (persons.get(0).getId() != MyPreferences.getUid(context) && persons.get(1).getId() != MyPreferences.getUid(context))) {
                        // More than two people, or two without the current user, creates a group
                        // chat through the server.
                        createChatGroup(memberIds, names);
                    }else if(persons!=null&&persons.size()>1){
                        // Two people, one of them the current user: a one-to-one chat with the other.
                        SessionHelper.startP2PSession(context, persons.get(MyPreferences.getUid(context) == persons.get(1).getId() ? 0 : 1).getHxusername());
                        finish();
                    }
                } else {
                    YUtils.showToast("请选择成员再确认");
                }
            }
        }
        else if (type.equals("push") || "one_project_select_all".equals(type)) {
            setPersonsResult(selectAll);
        }
        else if (SelectProjectActivity.type.equals("has_select")) {
            setPersonsResult(false);
        }
        else if ("add_person_from_group".equals(type)) {
            // Joins the picked ids as in the chat branch and sends them as a join request for the
            // group taken from the intent. With no picks nothing is sent. The static persons list
            // is cleared as soon as the request is queued, before its response arrives.
            String memberIds = "";
            if (persons.size() > 0) {
                for (int i = 0; i < persons.size(); i++) {
                    memberIds += persons.get(i).getId() + ",";
                }
                memberIds = memberIds.substring(0, memberIds.length() - 1);
                HxGroup group = (HxGroup) getIntent().getSerializableExtra("group");
                List<Person> personList = (ArrayList<Person>) getIntent().getSerializableExtra("persons");
                persons.addAll(personList);
                addMembersToGroup(memberIds, group);
            }
            persons.clear();
        }
    }

    /**
     * Seeds the selection from the persons extra according to type, then starts the project load.
     * In set_manage and one_project_select_all mode with a known project, the list shows only that
     * project. Every other case ends in the full project query, if the requests succeed.
     */
    private void initData() {
        if ("push".equals(type) || "one_project_select_all".equals(type)) {
            ArrayList<Person> persons1 = (ArrayList<Person>) getIntent().getSerializableExtra("persons");
            if (persons1 != null) {
                persons.addAll(persons1);
            }
        } else if ("add_person_from_group".equals(type) || "set_manage".equals(type) || "has_select".equals(type)) {
            List<Person> selectpersons = (ArrayList<Person>) getIntent().getSerializableExtra("persons");
            // There is no null check here, so these types require the caller to pass a persons
            // extra.
            selectPersons.addAll(selectpersons);
        } else if ("create_chat_from_chat".equals(type)) {
            if (getIntent().hasExtra("persons")) {
                ArrayList<Person> persons = (ArrayList<Person>) getIntent().getSerializableExtra("persons");
                if (persons != null && persons.size() > 0) LFSelectProjectActivity.persons.addAll(persons);
            }
        }
        if ("set_manage".equals(type) || "one_project_select_all".equals(type)) {//设置管理员
            if (project != null) {
                loadProject(project.getId());
            } else {
                query_all_project_and_top_show_group();
            }
        } else {
            if (project != null) {
                loadProjectAndQueryAll(project.getId());
            } else {
                query_all_project_and_top_show_group();
            }
        }
    }

    /**
     * Expands every index from 0 up to the list's current count. Callers run it after each change
     * to projects so that new groups open with their children visible.
     */
    private void expandAllGroups() {
        int size = contactListView.getCount();
        for (int i = 0; i < size; i++) {
            contactListView.expandGroup(i);
        }
    }

    @Override
    public void onClickManagement(View view, Project project) {
    }

    @Override
    public void onDestroy() {
        // Clearing both static lists makes the next launch of this screen start without earlier
        // picks.
        selectPersons.clear();
        persons.clear();
        super.onDestroy();
    }

    /**
     * Sends the comma-separated ids and the joined names to the server's group-creation call. On
     * success the returned group is parsed, and a team session opens only if the group is active
     * and has a non-empty hx group id; otherwise a failure toast shows. A network failure is
     * ignored and the screen stays open.
     */
    private void createChatGroup(String memberIds, final String names) {
        ApiRequestService.getInstance(instance).createIMGroup(memberIds, names)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            HxGroup group = JSON.parseObject(result.getResult().toString(), HxGroup.class);
                            group.setUserstr(group.getUsers().toString());
                            if (group != null) {
                                if (group.isIs_active() && group.getHxgroupid() != null && !"".equals(group.getHxgroupid())) {
                                    SessionHelper.startTeamSession(LFSelectProjectActivity.instance,
                                            group.getHxgroupid());
                                    finish();
                                } else {
                                    YUtils.showToast("创建失败");
                                }
                            }
                            // persons is cleared after every successful response, even when the
                            // group could not be opened.
                            persons.clear();
                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    private void addMembersToGroup(String memberIds, HxGroup group) {
        // Sends the ids with the action "join" for the group's id. On success it returns result
        // code 10006 and finishes. The static persons list is cleared whatever the server answers,
        // but not on a network failure.
        ApiRequestService.getInstance(instance).modifyUserToIMGroup(group.getId() + "", "join", memberIds).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    HxGroup group = JSON.parseObject(result.getResult().toString(), HxGroup.class);
                    group.setUserstr(group.getUsers().toString());
                    YUtils.showToast("添加成功!");
                    setResult(10006);
                    finish();
                } else {
                    YUtils.showToast(result.getMessage());
                }
                persons.clear();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /*
	 * 选择成员后回传数据
     */
    public static void setPersonsResult(boolean selectAll) {
        // This method is static, so it depends on instance being the live screen. Result code 2
        // carries SelectProjectActivity.persons under "persons" and the flag under "all".
        Intent result = new Intent();
        result.putExtra("persons", SelectProjectActivity.persons);
        result.putExtra("all", selectAll);
        instance.setResult(2, result);
        instance.finish();
        persons.clear();
    }

    /**
     * Shows a progress dialog, then loads all of the user's projects and groups and keeps only
     * those with project_type 0. For example, if the server returns five projects and three of
     * them have type 0, the list shows three and the label reads 项目组织(3). In set_manage or select
     * mode with a project already known, the label is hidden and the list is left as it was. The
     * dialog is dismissed on every response path and on failure.
     */
    public void query_all_project_and_top_show_group() {
        YUtils.showProgressDialog(instance, "正在加载...", true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
        ApiRequestService.getInstance(instance).queryMyProjectAndGroup()
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            if (result.getResultArr() != null) {
                                List<Project> projectList = JSON.parseArray(result.getResultArr().toString(), Project.class);

                                if (type.equals("set_manage") || type.equals("select")) {//设置管理员
                                    if (project == null) {
                                        projectNameText.setVisibility(View.VISIBLE);
                                        projects.clear();
                                        if (projectList != null && projectList.size() > 0) {
                                            for (Project project : projectList) {
                                                if (project.getProject_type() == 0) {
                                                    projects.add(project);
                                                }
                                            }
                                        }
                                    } else {
                                        projectNameText.setVisibility(View.GONE);
                                    }
                                    projectNameText.setText("项目组织(" + projects.size() + ")");
                                } else {
                                    projectNameText.setVisibility(View.VISIBLE);
                                    projects.clear();
                                    if (projectList != null && projectList.size() > 0) {
                                        for (Project project : projectList) {
                                            if (project.getProject_type() == 0) {
                                                projects.add(project);
                                            }
                                        }
                                    }
                                    projectNameText.setText("项目组织(" + projects.size() + ")");
                                }
                                projectListAdapter.notifyDataSetChanged();
                                expandAllGroups();
                                YUtils.dismissProgressDialog();
                            } else {
                                YUtils.dismissProgressDialog();
                            }
                        } else {
                            YUtils.showToast(result.getMessage());
                            YUtils.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(R.string.connect_failure);
                        YUtils.dismissProgressDialog();
                    }
                });
    }

    /**
     * Fetches one project by id and replaces the list with it. A project whose project_type is not
     * 0 leaves the list empty. In set_manage or select mode, a null parse result hides the label
     * instead. Request failures are ignored.
     */
    private void loadProject(long id) {
        ApiRequestService.getInstance(instance).getProjectById(id)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            // Replaces the project from the intent with the server's copy, so
                            // later steps such as the set_manage confirm use its id.
                            project = JSON.parseObject(result.getResult().toString(), Project.class);
                            if (type.equals("set_manage") || type.equals("select")) {//设置管理员
                                if (project != null) {
                                    projectNameText.setVisibility(View.VISIBLE);
                                    projects.clear();
                                    if (project.getProject_type() == 0) {
                                        projects.add(project);
                                    }
                                } else {
                                    projectNameText.setVisibility(View.GONE);
                                }
                            } else {
                                projectNameText.setVisibility(View.VISIBLE);
                                projects.clear();
                                if (project.getProject_type() == 0) {
                                    projects.add(project);
                                }
                            }
                            projectListAdapter.notifyDataSetChanged();
                            expandAllGroups();
                            YUtils.dismissProgressDialog();
                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                    }
                });
    }

    /**
     * Refreshes project from the server, then runs the full project query. Because project is now
     * set, that query leaves the list untouched in set_manage and select mode.
     */
    private void loadProjectAndQueryAll(long id) {
        ApiRequestService.getInstance(instance).getProjectById(id)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            project = JSON.parseObject(result.getResult().toString(), Project.class);
                            query_all_project_and_top_show_group();
                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only these four values are saved. selectAll and cancel are re-read from the intent, and
        // the static lists are kept outside the saved state.
        outState.putInt("max_count", max_count);
        outState.putString("type", type);
        outState.putSerializable("project", project);
        outState.putSerializable("group", group);
        super.onSaveInstanceState(outState);
    }

    /**
     * Collects each person's s_id, not id, in list order, and sends them joined with "," along
     * with the project id and manage_type. The callback gets onSuccess(null) when the server
     * accepts and onFail when it refuses. On a network failure neither callback method is called.
     */
    public void setManagerHttp(int manage_type, long id, final List<Person> persons, final OnUploadCallback callback) {
        List<Integer> uids = new ArrayList<Integer>();
        for (int i = 0; i < persons.size(); i++) {
            uids.add(persons.get(i).getS_id());
        }
        ApiRequestService.getInstance(context).setProjectManage(id, StringUtil.stringJoin(uids, ","), manage_type)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            callback.onSuccess(null);
                        } else {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent calls are paired with onPause below, so each resume of this screen has
        // a matching pause report.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
