/*
 * Lets the user pick people from a project's department tree, then acts on the choice according to
 * the "type" extra: returning a result, posting to another screen's handler, calling a server
 * endpoint or opening a chat. The chosen people live in the public static persons list, seeded
 * from selectPersons. The static handler refreshes the UI from it: message 0 redraws the count
 * label and icon row, and message 1 puts given text in the label. groupPath is the breadcrumb from
 * a synthetic project root to the department on screen, and each step down or up reloads that
 * department's sub-groups and members into a root or sub fragment. onCreate must run
 * loadIntentExtras before initViews and setupGroupNavigation, and onDestroy empties both static
 * lists.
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
import android.text.TextUtils;
import android.view.View;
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
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.ContactPersonIconRecyclerViewAdapter;
import com.lanlevio.youneed.contact.bean.HxGroup;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.contact.ui.ChooseMembersRootFragment;
import com.lanlevio.youneed.contact.ui.ChooseMembersSubFragment;
import com.lanlevio.youneed.contact.ui.ContactProjectDepartmentActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;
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
 * 多选成员
 */
public class ChooseMembersActivity extends UI implements View.OnClickListener, ChooseMembersRootFragment.onItemSelectDepartmentListener, ChooseMembersSubFragment.onItemSelectSubDepartmentListener {
    /**
     * Cap on selections, overwritten from the "maxCount" extra with the current value as default;
     * being static, a value set by one opening remains the default for a later opening that passes
     * no extra.
     */
    public static int maxCount = 100;
    /**
     * Current selection, shared statically. Only onDestroy and setPersonsResult empty it; message
     * 0 copies it into shownPersons for display.
     */
    public static ArrayList<Person> persons = new ArrayList<>();
    /**
     * Copied from the "type" extra; it picks the title in initViews, whether preselected people
     * are loaded in loadIntentExtras, and the branch run by confirmSelection.
     */
    public static String type;
    /**
     * Created in onCreate. what 0 refreshes the count and icon row from persons; what 1 sets the
     * count label to the String in obj.
     */
    public static Handler handler;
    private RecyclerView personRecycler;
    private TextView selectNumText;
    private LinearLayoutManager personLayoutManager, groupLayoutManager;
    private ContactPersonIconRecyclerViewAdapter personIconAdapter;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Path from the synthetic root at index 0 down to the department being shown, which is always
     * the last entry; contactAdapter draws it directly.
     */
    private List<Group> groupPath;//层级部门集合
    private RecyclerView contentRecycler;
    private ContactRecyclerViewAdapter contactAdapter;
    private ChooseMembersSubFragment subFragment;//点击部门查看子部门成员
    private ChooseMembersRootFragment rootFragment;
    /**
     * Read from the "project" extra; its ids feed every department request.
     */
    private Project project;
    /**
     * Starts with the synthetic root; loadParentGroups swaps in the server's current group when
     * there is no starting department.
     */
    private List<Group> rootGroups = new ArrayList<>();
    /**
     * Starting department from the "Group" extra or saved state; null means browsing begins at the
     * project root.
     */
    private Group parentGroup = null;
    /**
     * Separate list backing personIconAdapter, refilled from persons on message 0 before the
     * adapter is notified.
     */
    private ArrayList<Person> shownPersons = new ArrayList<>();
    /**
     * Latest created activity, so the static setPersonsResult can set its result and finish it.
     */
    public static ChooseMembersActivity instance;
    /**
     * People passed in as already chosen; initViews appends them to persons.
     */
    public static ArrayList<Person> selectPersons = new ArrayList<>();
    private HxGroup hxGroup = null;
    /**
     * From the "modeType" extra; handed unchanged to both fragments under the "type" key.
     */
    private int modeType = 0;
    private String title;
    /**
     * From the "selectAll" extra; when true, onCreate shows the all-people text instead of the
     * count.
     */
    private boolean selectAll = false;
    private TitleBuilder titleBuilder;

    /**
     * Filled by ButterKnife.bind through the generated ViewBinder.
     */
    @Bind(R.id.ll_select_group_results)
    LinearLayout llSelectGroupResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so the static setPersonsResult reaches this activity.
        instance = this;
        setContentView(R.layout.act_contact_group);
        titleBuilder = new TitleBuilder(this);
        ButterKnife.bind(this);
        // loadIntentExtras sets type, title and project, which initViews and setupGroupNavigation
        // read. setupGroupNavigation in turn needs selectNumText and contentRecycler from
        // initViews.
        loadIntentExtras(savedInstanceState);
        initViews();
        setupGroupNavigation(savedInstanceState);
        // Built after initViews because handleMessage uses selectNumText, personRecycler and
        // personIconAdapter.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    selectNumText.setText("已选(" + persons.size() + ")");
                    shownPersons.clear();
                    shownPersons.addAll(persons);
                    personIconAdapter.notifyDataSetChanged();
                    // Scrolls to the newest icon: with 5 people it goes to position 4. With 0 or 1
                    // people it goes to 0, so an empty list never asks for position -1.
                    personRecycler.scrollToPosition(persons.size() - 1 > 0 ? persons.size() - 1 : 0);
                } else if (msg.what == 1) {
                    setOkManagerText((String) msg.obj);
                }

            }
        };
        // Message 0 shows "已选(n)" with the count. When selectAll is set, message 1 puts "(所有人)"
        // (everyone) in the label instead.
        if (!selectAll) {
            handler.sendEmptyMessage(0);
        } else {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "(所有人)";
            handler.sendMessage(msg);
        }
    }

    public boolean isRsultAll() {
        return selectAll;
    }

    public void setRsultAll(boolean resultAll) {
        this.selectAll = resultAll;
    }

    /**
     * 成员选择列表
     * */
    private void initViews() {
        personRecycler = (RecyclerView) findViewById(R.id.rv_person);
        selectNumText = (TextView) findViewById(R.id.select_num_tv);


        // Left title button steps one level up the path through goBack; right button runs
        // confirmSelection.
        titleBuilder.setBack()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                })
                .setRightText(R.string.ok)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmSelection();
                    }
                });
        contentRecycler = (RecyclerView) findViewById(R.id.rv_content);

            // "set_manage" always gets its fixed title; other types use the "title" extra when
            // non-empty, else the default contact-picking title.
            if ("set_manage".equals(type)) {
                titleBuilder.setMiddleTitleText("设置管理员");
            } else {
                if (!TextUtils.isEmpty(title)) {
                    titleBuilder.setMiddleTitleText(title);
                } else {
                    titleBuilder.setMiddleTitleText("选择联系人");
                }
            }

        personLayoutManager = new LinearLayoutManager(this);
        personLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecycler.setLayoutManager(personLayoutManager);
        personRecycler.setHasFixedSize(true);
        // Preselected people are appended to whatever persons already holds; nothing replaces its
        // contents here.
        if (selectPersons != null && persons != null) {
            persons.addAll(selectPersons);
        }
        // The adapter gets its own list so message 0 can rebuild it from persons.
        shownPersons.addAll(persons);
        personIconAdapter = new ContactPersonIconRecyclerViewAdapter(this, shownPersons);
        personRecycler.setAdapter(personIconAdapter);

        selectNumText.setText("已选(" + persons.size() + ")");
        if ("set_manage".equals(type)) {
            selectNumText.setText("已选(" + persons.size() + ")");
        }
    }

    /**
     * 获取传入后的值
     * */
    private void loadIntentExtras(Bundle savedInstanceState) {
        // Read first because the next check and later steps depend on it.
        type = getIntent().getStringExtra("type");
        // Only these four types load preselected people, and for them the "persons" extra must be
        // present, since addAll of null throws.
        if ("set_manage".equals(type) || "set_nosigner".equals(type) || "has_select".equals(type) || "one_project_select_all".equals(type)) {
            selectPersons.addAll((ArrayList<Person>) getIntent().getSerializableExtra("persons"));
        }
        // A "project" extra is required: its name and member count are read just below.
        project = (Project) getIntent().getSerializableExtra("project");
        hxGroup = (HxGroup) getIntent().getSerializableExtra("group");
        title = getIntent().getStringExtra("title");
        modeType = getIntent().getIntExtra("modeType", 0);
        selectAll = getIntent().getBooleanExtra("selectAll", false);
        // Falls back to the current static value when no "maxCount" extra was passed.
        maxCount = getIntent().getIntExtra("maxCount", maxCount);

        // Synthetic root standing for the whole project, with id 0. That id makes
        // loadSubGroupsAndMembers show the root fragment rather than a sub fragment.
        groupPath = new ArrayList<>();
        Group group = new Group();
        group.setName(project.getName());
        group.setMembers_count(project.getMembers_count());
        group.setId((long) 0);
        groupPath.add(group);
        // The same root object also starts rootGroups.
        rootGroups.add(group);
    }

    private void loadParentGroups() {
        // Asks for the ancestors of the starting department by its s_id, or of the project root
        // with 0 when there is none.
        ApiRequestService.getInstance(context).queryProjectParentGroup(project.getS_id(), parentGroup != null ? parentGroup.getS_id() : 0)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject json = response.body();
                        final HttpResult result = new HttpResult(json);
                        if (result.isSuccess() && result.getResult() != null) {
                            // The response gives "current" and a "parent" list. groupPath is
                            // rebuilt as parents then current, replacing the synthetic root:
                            // parents [A, B] and current C give path A, B, C.
                            Group currentGroup = JSON.parseObject(result.getResult().optString("current"), Group.class);
                            List<Group> parentGroups = JSON.parseArray(result.getResult().optString("parent"), Group.class);
                            groupPath.clear();
                            groupPath.addAll(parentGroups);
                            groupPath.add(currentGroup);
                            // rootGroups is only swapped to the server's current group when
                            // browsing started at the root.
                            if (parentGroup == null) {
                                rootGroups.clear();
                                rootGroups.add(currentGroup);
                            }
                            contactAdapter.notifyDataSetChanged();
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
     * 群组结构和成员列表
     * */
    private void setupGroupNavigation(Bundle savedInstanceState) {
        if ("set_manage".equals(type)) {
            selectNumText.setText("已选(" + persons.size() + ")");
        } else {
            selectNumText.setText("已选(" + persons.size() + ")");
        }
        // On first creation the starting department comes from the intent, after recreation from
        // the saved bundle, both under the "Group" key.
        if (savedInstanceState == null) {
            parentGroup = (Group) getIntent().getSerializableExtra("Group");
        } else {
            parentGroup = (Group) savedInstanceState.getSerializable("Group");
        }

        // With a starting department, its contents load and it is appended after the synthetic
        // root. Without one, the root's contents load, and its id 0 selects the root fragment.
        if (parentGroup != null) {
            loadSubGroupsAndMembers(project.getId(), parentGroup.getId(), parentGroup);
            groupPath.add(parentGroup);
        } else {
            loadSubGroupsAndMembers(project.getId(), groupPath.get(groupPath.size() - 1).getId(), groupPath.get(groupPath.size() - 1));
        }

        groupLayoutManager = new LinearLayoutManager(this);
        groupLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentRecycler.setLayoutManager(groupLayoutManager);
        contentRecycler.setHasFixedSize(true);
        // The adapter holds groupPath itself, so later edits to the list appear after
        // notifyDataSetChanged.
        contactAdapter = new ContactRecyclerViewAdapter(this, groupPath);
        contentRecycler.setAdapter(contactAdapter);
        // Called only after contactAdapter exists, because its success callback notifies that
        // adapter.
        loadParentGroups();
        contactAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Group data, int position) {
                if (!YUtils.isFastDoubleClick()) {  // 防抖动
                    // Tapping the only remaining entry does nothing. Otherwise entries after the
                    // tapped one are dropped and that group reloads: path [root, A, B] tapped at 0
                    // becomes [root] and the root list is fetched.
                    if (!(position == groupPath.size() - 1 && groupPath.size() == 1)) // 仅剩根节点时点击不触发移除操作
                    {
                        removeItemAfterAllNotifyDataSetChanged(position);
                        loadSubGroupsAndMembers(project.getId(), groupPath.get(position).getId(), groupPath.get(position));
                    }
                }
            }
        });
    }

    /**
     * 确定选择的成员 type->根据不同条件进行选择
     */
    private void confirmSelection() {
        if ("select".equals(type)) {
            // Local alias of the static list; both names refer to the same ArrayList.
            ArrayList<Person> persons = this.persons;
            JSONArray array = new JSONArray();
            JSONObject json = new JSONObject();
            // Each person becomes an object with id, username, hxuername and icon_url. The same
            // array is re-put under "persons" every round, so json ends with all of them; with
            // nobody chosen json stays an empty object.
            for (int i = 0; i < persons.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("id", persons.get(i).getId());
                    jsonObject1.put("username", persons.get(i).getRealname());
                    jsonObject1.put("hxuername", persons.get(i).getHxusername());
                    jsonObject1.put("icon_url", persons.get(i).getIcon_url());
                    array.put(jsonObject1);
                    json.put("persons", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = json;
            // The JSON goes to WebJsActivity.addPersonHandler as message 0 before this screen
            // closes.
            WebJsActivity.addPersonHandler.sendMessage(msg);
            finish();
            // This screen is closed, and SelectProjectActivity too when it was opened.
            if (SelectProjectActivity.instance != null) {
                SelectProjectActivity.instance.finish();
            }
        } else if ("set_manage".equals(type)) { // 设置项目管理员
            // With nobody chosen the screen just closes and no request is made.
            if (this.persons != null && this.persons.size() > 0) {
                // Passes manage 1 with the chosen people; only a successful server reply closes
                // the screen, and a failed one shows a retry toast.
                setManagerHttp(1, project.getId(), this.persons, new OnUploadCallback() {
                    @Override
                    public void onSuccess(List<String> ids) {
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
        } else if ("set_nosigner".equals(type)) {
            if (this.persons != null && this.persons.size() > 0) {
                // Same pattern as "set_manage", sending the chosen people to the exemption
                // endpoint instead.
                create_visa_exemption_preson(project.getId(), ChooseMembersActivity.persons, new OnUploadCallback() {
                    @Override
                    public void onSuccess(List<String> ids) {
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
        } else if ("add_organization".equals(type)) {
            // The chosen list goes as message 0 to ContactProjectDepartmentActivity.handler when
            // that handler exists, then this screen and SelectProjectActivity are finished.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = ChooseMembersActivity.persons;
            if (ContactProjectDepartmentActivity.handler != null) {
                ContactProjectDepartmentActivity.handler.sendMessage(msg);
            }
            finish();
            SelectProjectActivity.instance.finish();
        } else if ("create_chat_from_chat".equals(type) || "create_chat_from_contact".equals(type) || "create_chat_from_hx_group".equals(type)) {
            // Debounced so a quick second tap cannot start a second chat.
            if (!YUtils.isFastDoubleClick()) {  // 防抖动
                String groupName = "";
                String members = "";
                if (ChooseMembersActivity.persons != null && ChooseMembersActivity.persons.size() > 0) {
                    // members collects every id with a trailing comma, and groupName joins only
                    // the first three real names with "、". For ids 7, 8, 9 and 10, members becomes
                    // "7,8,9,10" after trimming and groupName holds three names, the fourth left
                    // out.
                    for (int i = 0; i < ChooseMembersActivity.persons.size(); i++) {
                        members += ChooseMembersActivity.persons.get(i).getId() + ",";
                        if (i <= 2) {
                            if (i == 2) {
                                groupName += ChooseMembersActivity.persons.get(i).getRealname();
                            } else {
                                groupName += ChooseMembersActivity.persons.get(i).getRealname() + "、";
                            }
                        }
                    }
                    // The list is non-empty here, so there is always a trailing comma to strip.
                    members = members.substring(0, members.length() - 1);
                    // One person opens a one-to-one session unless that person's id equals the
                    // signed-in uid. Three or more create a group chat, and exactly two get the
                    // at-least-three toast.
                    if (ChooseMembersActivity.persons.size() == 1) {
                        if (MyPreferences.getUid(context) == ChooseMembersActivity.persons.get(0).getId()) {
                            YUtils.showToast("不能和自己聊天");
                        } else {
                            SessionHelper.startP2PSession(context, ChooseMembersActivity.persons.get(0).getHxusername());
                            finish();
                            if (SelectProjectActivity.instance != null) {
                                SelectProjectActivity.instance.finish();
                            }
                        }
                    } else if (ChooseMembersActivity.persons.size() > 2) {
                        //创建群聊
                        createChatGroup(members, groupName);
                    } else {
                        YUtils.showToast("至少选择三人");
                    }
                } else {
                    YUtils.showToast("请选择成员再确认");
                }
            }
        } else if ("add_person_from_group".equals(type)) {
            // Builds the same comma-joined id string and adds those people to hxGroup. With nobody
            // chosen nothing happens and the screen stays open.
            String members = "";
            if (ChooseMembersActivity.persons.size() > 0) {
                for (int i = 0; i < ChooseMembersActivity.persons.size(); i++) {
                    members += ChooseMembersActivity.persons.get(i).getId() + ",";
                }
                members = members.substring(0, members.length() - 1);
                //添加群成员
                joinChatGroup(members, hxGroup);
            }
        } else if (type.equals("push")) {
            // "push" always reports all as false, whatever was chosen.
            setPersonsResult(false);
            finish();
        } else if (type.equals("one_project_select_all")) {
            // An empty selection is reported as all = true, so the caller can treat "nobody
            // picked" as everyone.
            Boolean all = false;
            if (persons == null || persons.size() == 0) {
                all = true;
            }
            setPersonsResult(all);
            finish();

        } else if (type.equals("has_select")) {
            Boolean all = false;
            if (persons == null || persons.size() == 0) {
                all = true;
            }
            setPersonsResult(all);
            finish();
        }

    }

    /**
     * Static, so it works through instance. It returns persons and the all flag with result code
     * 2, finishes that activity and then empties the shared selection.
     */
    public static void setPersonsResult(boolean all) {
        Intent intent = new Intent();
        intent.putExtra("persons", persons);
        intent.putExtra("all", all);
        instance.setResult(2, intent);
        instance.finish();
        persons.clear();
    }


    /**
     * 添加层级部门
     * */
    public void addItemNotifyDataSetChanged(Group groupInfo) {
        groupPath.add(groupInfo);
        contactAdapter.notifyDataSetChanged();
        contentRecycler.scrollToPosition(groupPath.size() - 1);
    }

    /**
     * Keeps entries 0 through position. Size 4 with position 1 removes index 3 and then 2, leaving
     * two. Removing from the end keeps the remaining indices valid during the loop.
     */
    public void removeItemAfterAllNotifyDataSetChanged(int position) {
        for (int i = groupPath.size() - 1; i > position; i--) {
            groupPath.remove(i);
        }
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // btn_title_back steps up like the title's left button; btn_finish only toasts the
        // selection's text form.
        switch (view.getId()) {
            case R.id.btn_title_back:
                goBack();
                break;
            case R.id.btn_finish:
                YUtils.showToast(persons.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Deeper than the root, it drops the last entry. At the root it asks for confirmation, and the
     * dialog's OK finishes the screen.
     */
    private void goBack() {
        if (groupPath.size() > 1) {
            groupPath.remove(groupPath.size() - 1);
            contactAdapter.notifyDataSetChanged();
        } else if (groupPath.size() == 1) { // 根目录
            YUtils.okCancelAlert(context, "取消当前操作?", "确定", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
        // Both branches reload the path's last group, so at the root the root list is fetched
        // again while the dialog is showing.
        if (groupPath.size() == 1) {
            loadSubGroupsAndMembers(project.getId(), groupPath.get(groupPath.size() - 1).getId(), groupPath.get(groupPath.size() - 1));
        } else {
            loadSubGroupsAndMembers(project.getId(), groupPath.get(groupPath.size() - 1).getId(), groupPath.get(groupPath.size() - 1));
        }
    }

    /**
     * 显示子Fragment
     * @param parentGroup 父节点
     * @param subGroups 子节点
     * @param subMembers 成员
     */
    public void showSubFragment(Group parentGroup, List<Group> subGroups, List<Person> subMembers) {
        try {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            subFragment = new ChooseMembersSubFragment();
            Bundle args = new Bundle();
            args.putSerializable("Project", project);
            args.putSerializable("Group", parentGroup);
            args.putSerializable("GroupList", (Serializable) subGroups);
            args.putSerializable("PersonList", (Serializable) subMembers);
            args.putInt("type", modeType);
            subFragment.setArguments(args);
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            fragmentTransaction.replace(R.id.fl_contant, subFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 一级部门
     */
    public void showRootFragment(List<Group> groups, List<Person> persons, boolean ifAnim) {
        rootFragment = new ChooseMembersRootFragment();
        Bundle args = new Bundle();
        args.putSerializable("Project", project);
        args.putSerializable("GroupList", (Serializable) groups);
        args.putSerializable("Persons", (Serializable) persons);
        args.putInt("type", modeType);
        rootFragment.setCustomArguments(args);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (ifAnim)
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        fragmentTransaction.replace(R.id.fl_contant, rootFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Debounced: the tapped department is pushed onto the path before its contents are requested.
     */
    @Override
    public void onItemSelectDepartment(Group group) {
        if (!YUtils.isFastDoubleClick()) {  // 防抖动
            addItemNotifyDataSetChanged(group);
            loadSubGroupsAndMembers(project.getId(), group.getId(), group);
        }
    }

    @Override
    public void onResume() {
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Same handling as onItemSelectDepartment for taps inside a sub fragment.
     */
    @Override
    public void onItemSelectSubDepartment(Group group) {
        if (!YUtils.isFastDoubleClick()) {  // 防抖动
            addItemNotifyDataSetChanged(group);
            loadSubGroupsAndMembers(project.getId(), group.getId(), group);
        }
    }

    /**
     * Sends the comma-joined ids and the built name. On success it opens a team session only if
     * the returned group is active and has a non-empty hxgroupid, then closes this screen and
     * SelectProjectActivity; any other reply shows a toast.
     */
    private void createChatGroup(String members, String groupName) {
        ApiRequestService.getInstance(context).createIMGroup(members, groupName)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject json = response.body();
                        final HttpResult result = new HttpResult(json);
                        if (result.isSuccess()) {
                            HxGroup group = JSON.parseObject(result.getResult().toString(), HxGroup.class);
                            // users is stored as its string form in userstr.
                            group.setUserstr(group.getUsers().toString());
                            if (group != null) {
                                if (group.isIs_active() && group.getHxgroupid() != null && !"".equals(group.getHxgroupid())) {
                                    SessionHelper.startTeamSession(context, group.getHxgroupid());
                                    finish();
                                    if (SelectProjectActivity.instance != null) {
                                        SelectProjectActivity.instance.finish();
                                    }
                                } else {
                                    YUtils.showToast("创建失败");
                                }
                            }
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
     * Sends the ids to the group's id with action "join". On success it toasts, finishes this
     * screen and, when present, SelectProjectActivity.
     */
    private void joinChatGroup(String members, HxGroup group) {
        ApiRequestService.getInstance(context).modifyUserToIMGroup(group.getId() + "", "join", members)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject json = response.body();
                        final HttpResult result = new HttpResult(json);
                        if (result.isSuccess()) {
                            HxGroup group = JSON.parseObject(result.getResult().toString(), HxGroup.class);
                            group.setUserstr(group.getUsers().toString());
                            YUtils.showToast("添加成功!");
                            finish();
                            if (SelectProjectActivity.instance != null) {
                                SelectProjectActivity.instance.finish();
                            } else {
                                YUtils.showToast(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    /**
     * 获取组织部门和人员
     * @param projectId 项目id
     * @param s_id 上级部门
     * @param parent 上级部门
     */
    private void loadSubGroupsAndMembers(long projectId, long s_id, Group parent) {
        ApiRequestService.getInstance(context).querySubGroupAndMembersByGroup(projectId, parent.getS_id())
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject json = response.body();
                        final HttpResult result = new HttpResult(json);
                        if (result.isSuccess() && result.getResult() != null) {
                            GroupsAndMembersResult.ResultBean result1 = JSON.parseObject(result.getResult().toString(), GroupsAndMembersResult.ResultBean.class);
                            List<Group> groups = result1.getSub_groups();
                            List<Person> persons = result1.getSub_members();
                            if (parent != null && s_id != 0) {
                                showSubFragment(parent, groups, persons);
                            } else {
                                showRootFragment(groups, persons, true);
                            }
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
     * 设置项目管理员
     * @param manage 管理员
     * @param project_id 项目id
     * @param list 数据集合
     * @param callback 返回结果
     */
    public void setManagerHttp(int manage, long project_id, List<Person> list, OnUploadCallback callback) {
        List<Integer> listSource = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listSource.add(list.get(i).getS_id());
        }
        ApiRequestService.getInstance(context).setProjectManage(project_id, StringUtil.stringJoin(listSource, ","), manage)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject json = response.body();
                        final HttpResult result = new HttpResult(json);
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

    /**
     * Same s_id collection and join as setManagerHttp, sent without a manage flag. The callback
     * gets onSuccess(null) or onFail depending on the reply.
     */
    public void create_visa_exemption_preson(long project_id, List<Person> list, OnUploadCallback callback) {
        List<Integer> listSource = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listSource.add(list.get(i).getS_id());
        }
        ApiRequestService.getInstance(context).create_visa_exemption_preson(project_id, StringUtil.stringJoin(listSource, ","))
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject json = response.body();
                        final HttpResult result = new HttpResult(json);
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

    /**
     * 设置已选提示文字
     * @param text 内容
     */
    public void setOkManagerText(String text) {
        selectNumText.setText(text);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Empties both static lists so a later opening starts only with what its own extras pass in.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        persons.clear();
        selectPersons.clear();
    }
}
