/*
 * Shows one department's sub-departments and its people in two non-scrolling lists, and lets the
 * user either pick people or open a person's details. On creation it reads the project, group,
 * mode and lists from the arguments. In selection mode it then marks each person selected or
 * locked against the static lists held by SelectProjectActivity and SetManagerActivity. Picking or
 * unpicking a person edits SelectProjectActivity.persons in place and posts message 0 to the
 * handlers of SelectProjectActivity and ContactEnterpriceDepartmentActivity1 when they exist. Taps
 * on sub-departments go to the host activity, and notifyPerson appends sub-departments later.
 */
package com.lanlevio.youneed.contact.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.ContactEnterpriceDepartmentActivity1;
import com.lanlevio.youneed.contact.activity.SelectProjectActivity;
import com.lanlevio.youneed.contact.activity.SetManagerActivity;
import com.lanlevio.youneed.contact.adapter.ContactDepartmentAdapter;
import com.lanlevio.youneed.contact.adapter.ContactPersonNewAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;

import java.util.ArrayList;
import java.util.List;

public class ContactsDepartmentPersonFragment1 extends Fragment implements View.OnClickListener {

    /**
     * Replaced by the "PersonList" argument in loadArguments and may become null there; the Person
     * objects added to SelectProjectActivity.persons are taken from this list, so their flags are
     * shared with that list.
     */
    private List<Person> persons = new ArrayList<>();
    /**
     * Filled by copying, never reassigned, because the department adapter and notifyPerson both
     * work on this same instance.
     */
    private List<Group> groups = new ArrayList<>();
    private long groupId = 0;
    private Activity activity;
    private NoScrollListView departmentListView;
    private NoScrollListView personListView;
    private ContactDepartmentAdapter departmentAdapter;
    public ContactPersonNewAdapter mContactPersonNewAdapter;

    private String groupName;
    private TextView unMatchView, unMatchNumView;
    /**
     * Obtained by casting the host activity in onAttach, so every host must implement
     * onItemSelectSubDepartmentListener.
     */
    private onItemSelectSubDepartmentListener listener;
    private Project project = null;

    private TextView noPersonView;
    private Group group = null;
    private int type = 0;//0 为选择人员模式，否则点击人员查看详情，由Activity 传过来

    /**
     * 子部门点击监听器
     */
    public interface onItemSelectSubDepartmentListener {
        /**
         * Receives the sub-department whose row was tapped.
         */
        void onItemSelectSubDepartment(Group group);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        View  rootView = inflater.inflate(R.layout.contact_person, null);
        // Must run before setupViews, which builds both adapters from persons, groups and type; it
        // also relies on onAttach having set activity, since it reads the current user id through
        // it.
        loadArguments();
        bindViews(rootView);
        setupViews();
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails here with a ClassCastException.
        listener = (onItemSelectSubDepartmentListener) activity;
        this.activity = activity;
    }

    /**
     * 取出父级页面传过来的数据保存变量中
     */
    @SuppressWarnings("unchecked")
    private void loadArguments() {
        // Without arguments, persons and groups stay empty, group stays null and type stays 0.
        if (getArguments() != null) {

            project = (Project) getArguments().getSerializable("Project");
            group = (Group) getArguments().getSerializable("Group");
            type = getArguments().getInt("type");

            persons = (List<Person>) getArguments().getSerializable("PersonList");

            // Each person's flag is first cleared and then set again only if its id matches an
            // entry in SelectProjectActivity.persons, so flags left over from an earlier screen do
            // not survive.
            if (type == 0 && persons != null) { //从组织结构界面传数据过来的
                for (int i = 0; i < persons.size(); i++) {
                    persons.get(i).setSelect(false);
                    //判断是否已选中
                    if (SelectProjectActivity.persons != null && SelectProjectActivity.persons.size() > 0) {
                        for (int j = 0; j < SelectProjectActivity.persons.size(); j++) {
                            if (persons.get(i).getId() == SelectProjectActivity.persons.get(j).getId()) {
                                persons.get(i).setSelect(true);
                            }
                        }
                    }
                    //判断创建群聊从群聊页面进入还是从联系人页面进入
                    if ("create_chat_from_chat".equals(SelectProjectActivity.type) || "create_chat_from_contact".equals(SelectProjectActivity.type)
                            || "create_chat_from_hx_group".equals(SelectProjectActivity.type)) {
                        // In the three chat-creation modes the current user is forced selected and
                        // locked, and appended to the shared list only when no entry has that id
                        // yet. If the list holds ids 5 and 9 and the user is 9, nothing is added;
                        // if the user is 7, this Person is appended.
                        if (persons.get(i).getId() == MyPreferences.getUid(activity)) { // 自己创建群聊需要默认勾选
                            persons.get(i).setSelect(true);
                            persons.get(i).setUncancle(true);

                            if (SelectProjectActivity.persons != null) {
                                boolean isSelect = false;
                                for (Person person : SelectProjectActivity.persons) {
                                    if (person.getId() == MyPreferences.getUid(activity)) {
                                        isSelect = true;
                                        break;
                                    }
                                }
                                if (!isSelect) {
                                    SelectProjectActivity.persons.add(persons.get(i));
                                }
                            }
                        }
                    }

                    //判断设置主管类型
                    if (SetManagerActivity.managePersons != null) {
                        for (int j = 0; j < SetManagerActivity.managePersons.size(); j++) {
                            if (persons.get(i).getId() == SetManagerActivity.managePersons.get(j).getId()) {
                                persons.get(i).setUncancle(true);
                            }
                        }
                    }
                    //判断接收人不能往这个人发任务
                    if (SelectProjectActivity.selectPersons != null) {
                        for (int j = 0; j < SelectProjectActivity.selectPersons.size(); j++) {
                            if (persons.get(i).getId() == SelectProjectActivity.selectPersons.get(j).getId()) {
                                persons.get(i).setUncancle(true);
                            }
                        }
                    }


                }
                // The same message, what = 0, is also posted after each click that changes the
                // selection.
                if (SelectProjectActivity.handler != null) {
                    Message message = new Message();
                    message.what = 0;
                    SelectProjectActivity.handler.sendMessage(message);
                }
                if (ContactEnterpriceDepartmentActivity1.handler != null) {
                    Message message = new Message();
                    message.what = 0;
                    ContactEnterpriceDepartmentActivity1.handler.sendMessage(message);

                }
            }

            // group is read without a null check, so any bundle passed in must carry "Group".
            groupName = group.getName();
            groupId = group.getId();
            // Copied into the existing list rather than assigned, keeping the instance the adapter
            // will receive.
            List<Group> list = (List<Group>) getArguments().getSerializable("GroupList");
            if (list != null) {
                groups.clear();
                groups.addAll(list);
            }

        }

    }

    /**
     * 绑定视图
     */
    private void bindViews(View rootView) {
        departmentListView = (NoScrollListView) rootView.findViewById(R.id.lv_department);
        unMatchView = (TextView) rootView.findViewById(R.id.tv_un_match);
        unMatchNumView = (TextView) rootView.findViewById(R.id.tv_un_match_num);
        personListView = (NoScrollListView) rootView.findViewById(R.id.lv_department_person);
        noPersonView = (TextView) rootView.findViewById(R.id.tv_no_person);
    }

    /**
     * 初始化子部门和人员列表
     */
    private void setupViews() {
        if (groups != null && groups.size() > 0) {
            departmentListView.setVisibility(View.VISIBLE);
        } else {
            departmentListView.setVisibility(View.GONE);
        }

        // Falls back to "未分组" when the group or its name is null; the count reads, for example,
        // "(12)" for twelve people, or "(0)" when persons is null.
        unMatchView.setText(group != null && group.getName() != null ? group.getName() : "未分组");
        unMatchNumView.setText(persons != null ? ("(" + persons.size() + ")") : "(0)");
        departmentAdapter = new ContactDepartmentAdapter(activity, groups);
        departmentListView.setAdapter(departmentAdapter);
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map directly onto groups, the adapter's backing list.
                listener.onItemSelectSubDepartment(groups.get(position));
            }
        });


        // The adapter gets the same persons list, so setSelect changes appear once
        // notifyDataSetChanged is called.
        mContactPersonNewAdapter = new ContactPersonNewAdapter(activity, persons, type);
        personListView.setAdapter(mContactPersonNewAdapter);
        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A deselect is refused, in this order, for the current user in chat-creation
                // modes, for a current manager and for a task receiver. Each refusal returns
                // before the handlers are notified.
                if (type == 0) {// 人员选择 传进来的数据为 组织结构数据 0
                    if (persons.get(position).isSelect()) { //取消选择

                        Boolean isLocked = false;

                        //创建群聊时自己不能取消选择
                        if ("create_chat_from_chat".equals(SelectProjectActivity.type) || "create_chat_from_contact".equals(SelectProjectActivity.type)
                                || "create_chat_from_hx_group".equals(SelectProjectActivity.type)) {
                            if (persons.get(position).getId() == MyPreferences.getUid(activity)) {
                                return;
                            }
                        }
                        if (SetManagerActivity.managePersons != null && SetManagerActivity.managePersons.size() > 0) {
                            for (Person mPerson : SetManagerActivity.managePersons) {
                                if (persons.get(position).getId() == mPerson.getId()) {
                                    isLocked = true;
                                    break;
                                }
                            }
                            if (isLocked) {
                                return;
                            }
                        }

                        //新建任务时，选不中节点任务接受人
                        for (int i = 0; i < SelectProjectActivity.selectPersons.size(); i++) {
                            if (persons.get(position).getId() == SelectProjectActivity.selectPersons.get(i).getId()) {
                                isLocked = true;
                                break;
                            }
                        }
                        if (isLocked) {
                            return;
                        }


                        if (!isLocked) {
                            persons.get(position).setSelect(false);


                            if (SelectProjectActivity.persons != null) {
                                // Removes every entry with this id, walking backwards so removals
                                // do not shift unvisited indices. With matches at indices 1 and 3,
                                // removing 3 then 1 gets both, while a forward walk would skip the
                                // entry that moves into index 1.
                                for (int j = SelectProjectActivity.persons.size() - 1; j >= 0; j--) {
                                    if (SelectProjectActivity.persons.get(j).getId() == persons.get(position).getId()) {
                                        SelectProjectActivity.persons.remove(j);
                                    }

                                }
                            }
                            mContactPersonNewAdapter.notifyDataSetChanged();
                        }
                    } else {//选择
                        // Refuses only when more than 100 entries exist, so with exactly 100 one
                        // more pick is still accepted, giving 101.
                        if (SelectProjectActivity.persons.size() > 100) {
                            YUtils.showToast("超出可选人数");
                            return;
                        }
                        // In these modes a max_count of 0 means no limit. With max_count 5 and
                        // five entries already, the pick is refused. Locked (uncancle) people can
                        // be picked here.
                        if ("select".equals(SelectProjectActivity.type)
                                || "create_chat_from_chat".equals(SelectProjectActivity.type) || "create_chat_from_contact".equals(SelectProjectActivity.type)
                                || "create_chat_from_hx_group".equals(SelectProjectActivity.type)) {
                            if (0 != SelectProjectActivity.max_count) {
                                if (SelectProjectActivity.persons.size() >= SelectProjectActivity.max_count) {
                                    YUtils.showToast("超出可选人数");
                                    return;
                                }
                            }

                            persons.get(position).setSelect(true);
                            SelectProjectActivity.persons.add(persons.get(position));
                            mContactPersonNewAdapter.notifyDataSetChanged();

                        } else if ("push".equals(SelectProjectActivity.type) || "set_manage".equals(SelectProjectActivity.type)
                                || "add_person_from_group".equals(SelectProjectActivity.type) || "add_organization".equals(SelectProjectActivity.type)
                                || "one_project_select_all".equals(SelectProjectActivity.type)) {
                            // In these modes locked people are ignored and max_count is applied
                            // even when 0, which would refuse every pick. The current user can
                            // never be picked.
                            if (persons.get(position).isUncancle()) {
                                return;
                            }
                            if (SelectProjectActivity.persons.size() >= SelectProjectActivity.max_count) {
                                YUtils.showToast("超出可选人数");
                                return;
                            }
                            //防止发送接收人也选上自己
                            if (persons.get(position).getId() == MyPreferences.getUid(activity)) {
                                YUtils.showToast("发送接收人不能选自己");
                                return;
                            }
                            persons.get(position).setSelect(true);
                            SelectProjectActivity.persons.add(persons.get(position));
                            mContactPersonNewAdapter.notifyDataSetChanged();
                        } else if ("has_select".equals(SelectProjectActivity.type)) {
                            // Same as the push modes except that the current user may be picked.
                            // Any other type leaves the selection unchanged but still notifies the
                            // handlers.
                            if (persons.get(position).isUncancle()) {
                                return;
                            }
                            if (SelectProjectActivity.persons.size() >= SelectProjectActivity.max_count) {
                                YUtils.showToast("超出可选人数");
                                return;
                            }
                            persons.get(position).setSelect(true);
                            SelectProjectActivity.persons.add(persons.get(position));
                            mContactPersonNewAdapter.notifyDataSetChanged();
                        }

                    }
                    if (SelectProjectActivity.handler != null) {
                        Message message = new Message();
                        message.what = 0;
                        SelectProjectActivity.handler.sendMessage(message);
                    }
                    if (ContactEnterpriceDepartmentActivity1.handler != null) {
                        Message message = new Message();
                        message.what = 0;
                        ContactEnterpriceDepartmentActivity1.handler.sendMessage(message);

                    }

                } else { //来自联系人中的组织结构和企业人员
                    if (persons.get(position).getId() == MyPreferences.getUid(activity)) {
                        YUtils.showToast("不能添加自己为好友");
                    } else {
                        YUtils.goTtjdPersonDetai1(activity, persons.get(position).getS_id(), project.getName());
                    }

                }
            }
        });
    }


    /**
     * 添加子部门
     *
     * @param group
     */
    public void notifyPerson(Group group) {
        // Must be called after onCreateView, since departmentAdapter is created in setupViews.
        // After an append the list is never empty, so the department list always ends up visible.
        groups.add(group);
        departmentAdapter.notifyDataSetChanged();

        if (groups != null && groups.size() > 0) {
            departmentListView.setVisibility(View.VISIBLE);
        } else {
            departmentListView.setVisibility(View.GONE);
        }
    }

}
