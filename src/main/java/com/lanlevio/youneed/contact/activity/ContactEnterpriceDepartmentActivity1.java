/*
 * Lets the user walk a project's department tree, collect people, and then act on the selection
 * according to the static SelectProjectActivity.type. groupHistory is a breadcrumb stack. Every
 * navigation step pushes, pops or trims it and then calls loadSubGroups, which fetches that
 * group's subgroups and members. The result replaces the content area with the department fragment
 * at the root or the person fragment below it. The selection itself lives in static lists on
 * SelectProjectActivity and SetManagerActivity. Other screens post to the static handler to
 * refresh the selection bar, and the title's OK button runs confirmSelection, which dispatches on
 * the type.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.ContactPersonIconRecyclerViewAdapter;
import com.lanlevio.youneed.contact.bean.HxGroup;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.contact.ui.ContactProjectDepartmentActivity;
import com.lanlevio.youneed.contact.ui.ContactsDepartmentPersonFragment1;
import com.lanlevio.youneed.contact.ui.ContactsEnterpriceDepartmentFragment1;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.project.adapter.ContactRecyclerViewAdapter;
import com.lanlevio.youneed.project.model.GroupsAndMembersResult;
import com.lanlevio.youneed.uploadfile.interfaces.OnUploadCallback;
import com.obrivia.WebJsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 反复在两个fragment之间切换
 * */
public class ContactEnterpriceDepartmentActivity1 extends UI implements View.OnClickListener,ContactsDepartmentPersonFragment1.onItemSelectSubDepartmentListener,ContactsEnterpriceDepartmentFragment1.onItemSelectDepartmentListener{

    /**
     * Horizontal breadcrumb list whose adapter is backed directly by groupHistory, so changes to
     * that list show after notifyDataSetChanged.
     */
    private RecyclerView groupRecyclerView;
    private LinearLayoutManager groupLayoutManager;
    private ContactRecyclerViewAdapter groupAdapter;

    /**
     * Breadcrumb stack: index 0 is the root entry built from the project with id 0, and the last
     * entry is the group whose contents are shown.
     */
    private List<Group> groupHistory;
    /**
     * Holds the root entry only. The breadcrumb adapter shows groupHistory, which navigation
     * pushes and pops.
     */
    private List<Group> breadcrumbGroups = new ArrayList<Group>();
    /**
     * Group to open on start, read from the "Group" extra or from saved state; when present it is
     * pushed right after the root.
     */
    private Group currentGroup = null;
    private List<Group> pendingGroups = new ArrayList<Group>();
    private List<Person> personList = new ArrayList<Person>();
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TitleBuilder titleBuilder;
    /**
     * Set in onCreate so other classes can reach the running screen.
     */
    public static ContactEnterpriceDepartmentActivity1 instance;
    /**
     * Message sink for other screens: what 0 refreshes the selection bar from the static lists,
     * and what 1 carries a String that replaces the count text.
     */
    public static Handler handler;
    /**
     * Read from the "type" extra; every branch that chooses titles and confirm behaviour reads
     * SelectProjectActivity.type instead.
     */
    private String type;
    /**
     * Must be supplied as the "project" extra: readIntentExtras dereferences it to build the root
     * entry, and every request passes its id.
     */
    private Project project;
    /**
     * Target group for "add_person_from_group", taken from the "group" extra; addMembersToGroup
     * dereferences it.
     */
    private HxGroup hxGroup = null;
    /**
     * Forwarded to both fragments under the argument key "type".
     */
    private int modeType = 0;
    /**
     * Forwarded only to the department fragment.
     */
    private boolean selectAll = false;
    @Override
    public void onCreate(Bundle savedInstanceState){
        // The order of the steps below matters. The title bar must exist before initViews sets its
        // title, and ButterKnife.bind must fill llSelectGroupResults before initViews may hide it.
        // readIntentExtras must create groupHistory before initGroupList pushes onto it.
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.act_contact_group);

        //初始化标题栏
        titleBuilder = new TitleBuilder(this)
                .setBack()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateBack();
                    }
                })
        ;
        ButterKnife.bind(this);
        //读取传递过来的变量
        readIntentExtras(savedInstanceState);
        //查找界面组件
        initViews();
        //查询当前分组的子分组和成员
        initGroupList(savedInstanceState);


        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The count is persons plus managers; for example, 2 members and 1 manager show
                // "已选(3)". The icon list is rebuilt from both lists, and managerSet resets to
                // false.
                if (msg.what == 0){
                    selectNumText.setText("已选("+(SelectProjectActivity.persons.size()+SetManagerActivity.managePersons.size())+")");

                    if ("set_manage".equals(SelectProjectActivity.type))
                    selectNumText.setText("已选("+(SelectProjectActivity.persons.size()+SetManagerActivity.managePersons.size())+")");
                    selectedPersons.clear();
                    selectedPersons.addAll(SelectProjectActivity.persons);
                    selectedPersons.addAll(SetManagerActivity.managePersons);
                    personIconAdapter.notifyDataSetChanged();
                    // Scrolls to the last icon; with an empty list, size-1 is -1, so it falls back
                    // to position 0.
                    personRecyclerView.scrollToPosition(selectedPersons.size() - 1>=0?selectedPersons.size() - 1:0);
                    managerSet = false;
                }else if (msg.what == 1){
                    // Records that a manager result was set so the "one_project_select_all" and
                    // "has_select" confirmations pass true to setPersonsResult.
                    managerSet = true;
                    setOkManagerText((String)msg.obj);
                }
            }
        };

    }
    private RecyclerView personRecyclerView;
    private LinearLayoutManager personLayoutManager;
    private TextView selectNumText;
    /**
     * Backing list of the horizontal icon strip; it mirrors the two static selection lists and is
     * refilled in place so the adapter keeps the same list object.
     */
    private ArrayList<Person> selectedPersons = new ArrayList<Person>();
    private ContactPersonIconRecyclerViewAdapter personIconAdapter;
    @Bind(R.id.ll_select_group_results)
    LinearLayout llSelectGroupResults;

    /**
     * Looks up the selection bar and breadcrumb views, sets the title from
     * SelectProjectActivity.type, and fills the icon strip. SelectProjectActivity.type must be
     * non-null here, since it is compared with equals.
     */
    private void initViews() {
        personRecyclerView = (RecyclerView)findViewById(R.id.rv_person);
        selectNumText = (TextView)findViewById(R.id.select_num_tv);
        groupRecyclerView = (RecyclerView)findViewById(R.id.rv_content);

        if (SelectProjectActivity.type.equals("create_chat_from_chat") || SelectProjectActivity.type.equals("create_chat_from_contact")){
            titleBuilder.setMiddleTitleText("选择联系人");
        }else if (SelectProjectActivity.type.equals("create_chat_from_hx_group")){
            titleBuilder.setMiddleTitleText("选择联系人");
        }else if (SelectProjectActivity.type.equals("add_person_from_group")){
            titleBuilder.setMiddleTitleText("选择讨论组成员");
        }else if (SelectProjectActivity.type.equals("add_friend_from_org")){
            titleBuilder.setMiddleTitleText("组织成员");
        }else {
            titleBuilder.setMiddleTitleText("选择联系人");
        }
        // The "add_friend_from_org" mode only browses members, so the selected-results bar is
        // hidden.
        if (SelectProjectActivity.type.equals("add_friend_from_org")){
            llSelectGroupResults.setVisibility(View.GONE);
        }

        personLayoutManager = new LinearLayoutManager(this);
        personLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecyclerView.setLayoutManager(personLayoutManager);
        personRecyclerView.setHasFixedSize(true);

        // Managers are added before ordinary members, so manager icons come first in the strip on
        // first display.
        selectedPersons.addAll(SetManagerActivity.managePersons);//添加负责人
        selectedPersons.addAll(SelectProjectActivity.persons);//添加普通成员
        personIconAdapter = new ContactPersonIconRecyclerViewAdapter(this,selectedPersons);
        personRecyclerView.setAdapter(personIconAdapter);

        selectNumText.setText("已选("+(SelectProjectActivity.persons.size()+SetManagerActivity.managePersons.size())+")");
        if ("set_manage".equals(SelectProjectActivity.type))
            selectNumText.setText("已选("+(SelectProjectActivity.persons.size()+SetManagerActivity.managePersons.size())+")");
    }
    /**
     * True only after a what 1 handler message and reset by what 0; confirmSelection forwards it
     * to setPersonsResult for two of the types.
     */
    private boolean managerSet = false;//设置负责人参数
    //读取传递过来的变量
    private void readIntentExtras(Bundle savedInstanceState) {
        // Reads the launch options and seeds both groupHistory and breadcrumbGroups with one
        // shared root Group. The root takes the project's name and member count and has id 0,
        // which loadSubGroups treats as "show departments".
        type = getIntent().getStringExtra("type");
        project = (Project) getIntent().getSerializableExtra("project");
        hxGroup = (HxGroup)getIntent().getSerializableExtra("group");
        modeType = getIntent().getIntExtra("modeType",0);
        selectAll = getIntent().getBooleanExtra("selectAll",false);
        groupHistory = new ArrayList<>();
        Group group = new Group();
        group.setName(project.getName());
        group.setMembers_count(project.getMembers_count());
        group.setId(0L);
        groupHistory.add(group);
        breadcrumbGroups.add(group);
    }

    //查询当前分组的子分组和成员
    private void initGroupList(Bundle savedInstanceState) {
        // Saved state wins over the intent, so after recreation the screen reopens the same group
        // instead of the one it was launched with.
        if (savedInstanceState == null){
            currentGroup = (Group)getIntent().getSerializableExtra("Group");
        }else {
            currentGroup = (Group)savedInstanceState.getSerializable("Group");
        }
        // With a start group, history becomes [root, group] and that group's contents load;
        // without one, the root loads. Either way the request is asynchronous, so its callback
        // runs after the adapter below is set up.
        if (currentGroup != null){
            loadSubGroups(project.getId(),currentGroup.getId(),currentGroup);
            groupHistory.add(currentGroup);//初始化点击过来的部门
        } else {
            loadSubGroups(project.getId(),
                    groupHistory.get(groupHistory.size()-1).getId(),
                    groupHistory.get(groupHistory.size()-1));
        }
        groupLayoutManager = new LinearLayoutManager(this);
        groupLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        groupRecyclerView.setLayoutManager(groupLayoutManager);
        groupRecyclerView.setHasFixedSize(true);

        // The adapter shares the groupHistory list itself, so pushes and trims elsewhere only need
        // notifyDataSetChanged.
        groupAdapter = new ContactRecyclerViewAdapter(this,groupHistory);
        groupRecyclerView.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Group data, int position) {
                if (YUtils.isFastDoubleClick()){
                    return;
                }
                // A tap on the root while it is the only entry would just reload the same view, so
                // it is ignored.
                if ( position == groupHistory.size()-1 && groupHistory.size() == 1){
                    return;
                }
                // Trims the stack to the tapped entry and reloads it. For example, history [root,
                // A, B] with a tap at position 1 becomes [root, A] and loads A; a tap at position
                // 0 shows the department view again.
                removeItemAfterAllNotifyDataSetChanged(position);
                loadSubGroups(project.getId(), groupHistory.get(position).getId(), groupHistory.get(position));
            }
        });

        titleBuilder.setRightText(R.string.ok).setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelection();
            }
        });

    }
    //选择联系人确认按钮
    private void confirmSelection()
    {
        // Each case reads the static selection in SelectProjectActivity.persons. The cases that
        // end the flow finish both this screen and SelectProjectActivity.instance.
        if ("select".equals(SelectProjectActivity.type)) {
            ArrayList<Person> persons = SelectProjectActivity.persons;
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // The "persons" key is written inside the loop, so an empty selection sends an empty
            // JSON object with no "persons" array. Each entry carries id, username, hxuername and
            // icon_url for the web page handler.
            for (int i=0; i<persons.size();i++)
            {
                JSONObject personObj = new JSONObject();
                try {
                    personObj.put("id", persons.get(i).getId());
                    personObj.put("username", persons.get(i).getRealname());
                    personObj.put("hxuername",persons.get(i).getHxusername());
                    personObj.put("icon_url", persons.get(i).getIcon_url());
                    jsonArray.put(personObj);
                    jsonObject.put("persons", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Message msg = new Message();
            msg.what = 0;
            msg.obj = jsonObject;
            WebJsActivity.addPersonHandler.sendMessage(msg);
            finish();
            SelectProjectActivity.instance.finish();
        }
        else if ("set_manage".equals(SelectProjectActivity.type)){
            // Only a non-empty selection triggers the request with manageType 1. The screens close
            // only after the server confirms; on failure a toast shows and the user stays here.
            if (SelectProjectActivity.persons != null && SelectProjectActivity.persons.size() > 0){
                setManagerHttp(1, project.getId(), SelectProjectActivity.persons, new OnUploadCallback() {
                    @Override
                    public void onSuccess(List<String> urls) {
                        finish();
                       SelectProjectActivity.instance.finish();
                    }

                    @Override
                    public void onFail() {
                        YUtils.showToast("设置失败，请稍后重试");
                    }
                });
            }else {
                finish();
            }
        }else if ("add_organization".equals(SelectProjectActivity.type)){
            //返回消息
            Message msg = new Message();
            msg.what = 0;
            msg.obj = SelectProjectActivity.persons;
            // Only the send depends on the handler existing; both finish calls run either way.
            if(ContactProjectDepartmentActivity.handler!=null)
                ContactProjectDepartmentActivity.handler.sendMessage(msg);
                finish();
                SelectProjectActivity.instance.finish();
        }else if ("create_chat_from_chat".equals(SelectProjectActivity.type) || "create_chat_from_contact".equals(SelectProjectActivity.type) || "create_chat_from_hx_group".equals(SelectProjectActivity.type)){
                if (!YUtils.isFastDoubleClick()) {
                    // The ids become a comma list, and the group name takes at most the first
                    // three real names. Names at index 0 and 1 get a trailing "、" and index 2 does
                    // not, so selections A, B, C, D give "A、B、C".
                    String groupName = "";
                    if (SelectProjectActivity.persons != null && SelectProjectActivity.persons.size()>0){
                        String selectPersonIds = "";
                        for (int i=0; i<SelectProjectActivity.persons.size(); i++){
                            selectPersonIds += SelectProjectActivity.persons.get(i).getId()+",";
                            if (i <= 2){
                                if (i == 2){
                                    groupName += SelectProjectActivity.persons.get(i).getRealname();
                                }else {
                                    groupName += SelectProjectActivity.persons.get(i).getRealname()+"、";
                                }
                            }
                        }
                        // Drops the trailing comma; for example, "5,8,9," becomes "5,8,9". The
                        // enclosing size check guarantees the string is not empty here.
                        selectPersonIds = selectPersonIds.substring(0, selectPersonIds.length()-1);
                        // One person opens a one-to-one chat unless it is the current user. More
                        // than two, or two without the current user, creates an IM group. Two with
                        // the current user open a one-to-one chat with the other.
                        if (SelectProjectActivity.persons.size() == 1){
                            if (MyPreferences.getUid(context) == SelectProjectActivity.persons.get(0).getId()){
                                YUtils.showToast("不能和自己聊天");
                            }else {
                                SessionHelper.startP2PSession(context,SelectProjectActivity.persons.get(0).getHxusername());
                                ContactEnterpriceDepartmentActivity1.this.finish();
                                if (SelectProjectActivity.instance != null){
                                    SelectProjectActivity.instance.finish();
                                }
                            }
                        }else if (SelectProjectActivity.persons.size() > 2 || (SelectProjectActivity.persons.get(0).getId() != MyPreferences.getUid(context) && SelectProjectActivity.persons.get(1).getId() != MyPreferences.getUid(context))){
                            // The server creates the group with these ids and the name built
                            // above; the screens close only if the server returns an active group.
                            createImGroup(selectPersonIds, groupName);
                        }else if (SelectProjectActivity.persons != null && SelectProjectActivity.persons.size() > 1){
                            // Picks whichever of the two is not the current user. For example,
                            // with uid 7 and persons [7, 12], index 1 does not match 7, so person
                            // 12 is chosen.
                            SessionHelper.startP2PSession(context,SelectProjectActivity.persons.get(MyPreferences.getUid(context) == SelectProjectActivity.persons.get(1).getId() ? 0 : 1).getHxusername());
                            ContactEnterpriceDepartmentActivity1.this.finish();
                            if (SelectProjectActivity.instance != null){
                                SelectProjectActivity.instance.finish();
                            }
                        }
                    }else {
                        YUtils.showToast("请选择成员再确认");
                    }
                }
        } else if (SelectProjectActivity.type.equals("push")) {//推送
            // "push" always reports false for the manager flag and closes only this screen.
            SelectProjectActivity.setPersonsResult(false);
            this.finish();
        }else if (SelectProjectActivity.type.equals("one_project_select_all")){//设置全员
            SelectProjectActivity.setPersonsResult(managerSet);
            this.finish();
        }else if (SelectProjectActivity.type.equals("has_select")){//只是返回已选择的结果
            SelectProjectActivity.setPersonsResult(managerSet);
            this.finish();
        }else if ("add_person_from_group".equals(SelectProjectActivity.type)){
           String selectPersonIds = "";
           // With an empty selection nothing happens and the screen stays open.
           if (SelectProjectActivity.persons.size()>0){
               for (int i=0; i<SelectProjectActivity.persons.size(); i++){
                   selectPersonIds += SelectProjectActivity.persons.get(i).getId()+",";
               }
               selectPersonIds = selectPersonIds.substring(0, selectPersonIds.length()-1);

               addMembersToGroup(selectPersonIds, hxGroup);
           }
        }
    }
    /**
     * Pushes a breadcrumb entry and scrolls the strip so the newest entry is visible.
     */
    public void addItemNotifyDataSetChanged(Group group){
        groupHistory.add(group);
        groupAdapter.notifyDataSetChanged();
        groupRecyclerView.scrollToPosition(groupHistory.size()-1);
    }
    public void removeItemAfterAllNotifyDataSetChanged(int position){
        // Removes from the end down to position+1, so earlier indexes do not shift while removing.
        // Entries 0..position remain.
        for (int i = groupHistory.size()-1;i>position;i--){
            groupHistory.remove(i);
        }
        groupAdapter.notifyDataSetChanged();
    }
    /**
     * System back always pops one entry first. An emptied stack, reached from only the root,
     * closes the screen; otherwise the new last entry reloads.
     */
    @Override
    public void onBackPressed(){
        groupHistory.remove(groupHistory.size()-1);
        groupAdapter.notifyDataSetChanged();
        if (groupHistory.size() == 0){
            super.onBackPressed();
        }else if (groupHistory.size() == 1){
            loadSubGroups(project.getId(),
                    groupHistory.get(groupHistory.size()-1).getId(),
                    groupHistory.get(groupHistory.size()-1));
        }else {
            loadSubGroups(project.getId(),
                    groupHistory.get(groupHistory.size()-1).getId(),
                    groupHistory.get(groupHistory.size()-1));
        }
    }




    /**
     * Only btn_finish is handled; it shows the static selection as a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_finish:
                YUtils.showToast(SelectProjectActivity.persons.toString());
                break;
        }
    }

    /**
     * Title-bar back. Unlike system back, it never pops the root: with only the root left it just
     * finishes. Otherwise it pops, so [root, A] becomes [root] and the department view reloads.
     */
    private void navigateBack(){
        if (groupHistory != null && groupHistory.size() > 1){
            groupHistory.remove(groupHistory.size() - 1);
            groupAdapter.notifyDataSetChanged();
        }else if (groupHistory.size() == 1){//当跳到根目录就finish掉本页面
            finish();
            return;
        }
        if (groupHistory.size() == 1){
            loadSubGroups(project.getId(),
                    groupHistory.get(groupHistory.size()-1).getId(),
                    groupHistory.get(groupHistory.size()-1));
        }else {
            loadSubGroups(project.getId(),
                    groupHistory.get(groupHistory.size()-1).getId(),
                    groupHistory.get(groupHistory.size()-1));
        }
    }

    /**
     * Replaces the content area with a new person fragment for a non-root group, passing the
     * group, its subgroups, members, project and modeType as arguments.
     */
    public void showPersonFragment(Group group, List<Group> subGroups, List<Person> subMembers){
        try {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            personFragment = new ContactsDepartmentPersonFragment1();
            Bundle b = new Bundle();
            b.putSerializable("Project",project);
            b.putSerializable("Group",group);
            b.putSerializable("GroupList",(Serializable) subGroups);
            b.putSerializable("PersonList",(Serializable)subMembers);
            b.putInt("type",modeType);
            personFragment.setArguments(b);
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
            fragmentTransaction.replace(R.id.fl_contant,personFragment);
            // commit() throws IllegalStateException once the activity has saved its state, for
            // example when the response arrives after the screen went to the background; the
            // exception is caught and logged.
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Replaces the content area with a new department fragment for the root level. The arguments
     * go through the fragment's own setCustomArguments, and the slide animation runs only when
     * navigate is true, which is how the only caller here calls it.
     */
    public void showDepartmentFragment(List<Group> subGroups, List<Person> subMember, boolean navigate){
        departmentFragment = new ContactsEnterpriceDepartmentFragment1();
        Bundle b = new Bundle();
        b.putSerializable("Project",project);
        b.putBoolean("selectAll",selectAll);
        b.putSerializable("GroupList",(Serializable) subGroups);
        b.putSerializable("Persons",(Serializable) subMember);
        b.putInt("type",modeType);
        departmentFragment.setCustomArguments(b);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (navigate){
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
        }
        fragmentTransaction.replace(R.id.fl_contant,departmentFragment);
        // commitAllowingStateLoss lets this replace run even after the activity's state was saved,
        // at the cost of the change not being kept in that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private ContactsDepartmentPersonFragment1 personFragment;
    private ContactsEnterpriceDepartmentFragment1 departmentFragment;
    /**
     * Called by the department fragment when a department is tapped. It pushes the department and
     * loads it, and since its id is not 0 the person fragment follows.
     */
    @Override
    public void onItemSelectDepartment(Group group) {
        if (YUtils.isFastDoubleClick()){
            return;
        }
        //跳到人员fragment页面
        addItemNotifyDataSetChanged(group);
        loadSubGroups(project.getId(), group.getId(), group);
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
    /**
     * The same push-and-load step as onItemSelectDepartment, triggered from the person fragment
     * when it drills into a subgroup.
     */
    @Override
    public void onItemSelectSubDepartment(Group group){
        if (!YUtils.isFastDoubleClick()) {
            addItemNotifyDataSetChanged(group);
            loadSubGroups(project.getId(), group.getId(), group);
        }
    }

    /**
     * Asks the server to create an IM group from a comma id list and name, then opens its team
     * chat.
     */
    private void createImGroup(String memberIds,final String groupName){
        ApiRequestService.getInstance(context).createIMGroup(memberIds,groupName).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult resp = new HttpResult(response.body());
                if (resp.isSuccess()) {
                    HxGroup group=JSON.parseObject(resp.getResult().toString(), HxGroup.class);
                    group.setUserstr(group.getUsers().toString());

                    if (group != null){
                        // A group counts as usable only if it is active and has a non-empty
                        // hxgroupid. The main tab screen is brought back to tab 0 with CLEAR_TOP
                        // before the team chat opens, so the chat sits directly above it.
                        if(group.isIs_active()&&group.getHxgroupid()!=null&&!"".equals(group.getHxgroupid())){
                            //重启主Tab
                            startActivity(new Intent(context, PMTabFrameWork.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tabIndex",0));
                            SessionHelper.startTeamSession(context, group.getHxgroupid());
                            ContactEnterpriceDepartmentActivity1.this.finish();
                            if (SelectProjectActivity.instance != null){
                                SelectProjectActivity.instance.finish();
                            }
                        }else{
                            YUtils.showToast("创建失败");
                        }
                    }
                }else {
                    YUtils.showToast(resp.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }
    /**
     * Sends a "join" change for the given ids to the IM group, using its id as a string. On
     * success it shows a toast and closes both selection screens.
     */
    private void addMembersToGroup(String memberIds,HxGroup group){
        ApiRequestService.getInstance(context).modifyUserToIMGroup(group.getId()+"","join",memberIds).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult resp = new HttpResult(response.body());
                if (resp.isSuccess()) {
                    HxGroup group=JSON.parseObject(resp.getResult().toString(), HxGroup.class);
                    group.setUserstr(group.getUsers().toString());
                    YUtils.showToast("添加成功!");
                    ContactEnterpriceDepartmentActivity1.this.finish();
                    if (SelectProjectActivity.instance != null){
                        SelectProjectActivity.instance.finish();
                    }
                }else {
                    YUtils.showToast(resp.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches subgroups and members by group.getS_id(), not by parentid; parentid only chooses the
     * fragment. With the root's id 0 the department fragment shows, and with any other id the
     * person fragment shows for that group.
     */
    private void loadSubGroups(long projectId,long parentid, final Group group) {
        ApiRequestService.getInstance(context).querySubGroupAndMembersByGroup(projectId, group.getS_id()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);

                // A success response with a null result is treated like a failure and shows the
                // server message.
                if (result.isSuccess() && result.getResult() != null){
                    GroupsAndMembersResult.ResultBean rb = JSON.parseObject(result.getResult().toString(), GroupsAndMembersResult.ResultBean.class);
                    List<Group> groups = rb.getSub_groups();
                    List<Person> persons = rb.getSub_members();
                    if (group != null && (parentid != 0)){
                        showPersonFragment(group,groups,persons);
                    }else {
                        showDepartmentFragment(groups,persons,true);
                    }
                }else {
                    YUtils.showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }
    /**
     * Converts each selected person's s_id to an Integer and joins them with commas; for example,
     * s_ids 3 and 11 become "3,11". It sends that list with manageType and reports the server's
     * verdict through onSuccess(null) or onFail.
     */
    public void setManagerHttp(int manageType,long projectId,List<Person> selectPersonList,final OnUploadCallback onUploadCallback){
        List numsList = new ArrayList<>();
        for (int i = 0;i<selectPersonList.size();i++){
            numsList.add(Integer.valueOf(selectPersonList.get(i).getS_id()));
        }
        ApiRequestService.getInstance(context).setProjectManage(projectId, StringUtil.stringJoin(numsList, ","), manageType).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()){
                    onUploadCallback.onSuccess(null);
                }else {
                    onUploadCallback.onFail();
                }
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }
    /**
     * Used by the what 1 handler message to show a caller-supplied summary in place of the count.
     */
    public void setOkManagerText(String text){
        selectNumText.setText(text);
    }

    /**
     * Pairs with the analytics onResume call so each visit to this screen is timed as one page
     * session.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
