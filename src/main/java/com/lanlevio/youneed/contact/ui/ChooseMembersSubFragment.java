/*
 * Shows one level of a contact tree for picking members: the sub-groups under the current group
 * and the people in it, both passed in as fragment arguments. onCreateView binds the views, reads
 * the arguments into fields, and marks each person selected or locked against the static selection
 * lists held on ChooseMembersActivity; it then builds the two adapters. Tapping a sub-group hands
 * it to the host activity through onItemSelectSubDepartmentListener. In mode 0, tapping a person
 * adds them to or removes them from ChooseMembersActivity.persons under rules keyed by
 * ChooseMembersActivity.type, then posts message 0 to that activity's handler.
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
import com.lanlevio.youneed.contact.activity.ChooseMembersActivity;
import com.lanlevio.youneed.contact.adapter.ContactDepartmentAdapter;
import com.lanlevio.youneed.contact.adapter.ContactPersonNewAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;

import java.util.ArrayList;
import java.util.List;

public class ChooseMembersSubFragment extends Fragment implements View.OnClickListener {

    /**
     * The department list is hidden whenever groupList is empty, both at setup and after
     * notifyPerson.
     */
    private NoScrollListView personListView, departmentListView;

    private TextView noPersonText;

    private ContactDepartmentAdapter departmentAdapter;

    private Activity activity;

    /**
     * Adapter over personList. The person click handler calls notifyDataSetChanged on it after
     * each selection change so the rows redraw their check state.
     */
    public ContactPersonNewAdapter mContactPersonNewAdapter;

    /**
     * Starts empty but is replaced by the PersonList argument in dealGetData and may become null
     * there. The adapter is built on whatever list is held afterwards.
     */
    private List<Person> personList = new ArrayList<Person>();

    private List<Group> groupList = new ArrayList<Group>();

    private String groupName;

    /**
     * Copied from currentGroup in dealGetData and stays 0 when no Group argument is given.
     */
    private long groupId = 0l;

    private Project project = null;

    private Group currentGroup = null;

    /**
     * Read from the type argument. Only 0 turns on the pre-marking pass and tap handling for
     * people; with any other value, taps on a person do nothing here.
     */
    private int mode = 0;

    /**
     * Header for the current group: the group name, or the fixed "未分组" text when there is none,
     * plus the person count in brackets, such as "(3)".
     */
    private TextView unMatchText;
    private TextView unMatchNumText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root is not attached to or measured against
        // the container here.
        View view = inflater.inflate(R.layout.contact_person, null);
        // The order matters: initView must run first because dealGetData writes into unMatchText
        // and unMatchNumText. dealGetData must run before initInstance, which hands personList,
        // groupList and mode to the adapters.
        initView(view);
        dealGetData();
        initInstance();
        return view;
    }

    private onItemSelectSubDepartmentListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement onItemSelectSubDepartmentListener, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = (onItemSelectSubDepartmentListener) activity;
        this.activity = activity;
    }

    /**
     * Reads the Project, Group, type, PersonList and GroupList arguments. Without arguments, every
     * field keeps its default and the header text is left unset.
     */
    private void dealGetData() {
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("Project");
            currentGroup = (Group) getArguments().getSerializable("Group");

            if (currentGroup != null && currentGroup.getName() != null) {
                unMatchText.setText(currentGroup.getName());
            } else {
                unMatchText.setText("未分组");
            }
            mode = getArguments().getInt("type");
            // The Person objects from the arguments are updated in place below. Some of them are
            // also added to ChooseMembersActivity.persons, so that list and the rows can share the
            // same objects.
            personList = (List<Person>) getArguments().getSerializable("PersonList");

            if (personList != null) {
                unMatchNumText.setText("(" + personList.size() + ")");
            } else {
                unMatchNumText.setText("(0)");
            }

            //普通联系人
            if (mode == 0 && personList != null) {
                // Each person is first cleared, then reselected only if an entry with the same id
                // is already in ChooseMembersActivity.persons. For example, if ids 5 and 9 are
                // there, only those two rows start checked.
                for (int i = 0; i < personList.size(); i++) {
                    personList.get(i).setSelect(false);
                    if (ChooseMembersActivity.persons != null && ChooseMembersActivity.persons.size() > 0) {
                        //设置已经选过的
                        for (int j = 0; j < ChooseMembersActivity.persons.size(); j++) {
                            if (personList.get(i).getId() == ChooseMembersActivity.persons
                                    .get(j).getId()) {
                                personList.get(i).setSelect(true);
                            }
                        }
                    }

                    //设置自己不可取消选择（没有选择则选择）
                    if ("create_chat_from_chat".equals(ChooseMembersActivity.type)
                            || "create_chat_from_contact".equals(ChooseMembersActivity.type)
                            || "create_chat_from_hx_group".equals(ChooseMembersActivity.type)) {
                        // For the three chat-creation types, the current user (matched by
                        // MyPreferences.getUid) is forced selected and locked. They are added to
                        // persons once, only when no entry with that id is there yet.
                        if (personList.get(i).getId() == MyPreferences.getUid(activity)) {
                            personList.get(i).setSelect(true);
                            personList.get(i).setUncancle(true);
                            if (ChooseMembersActivity.persons != null) {
                                boolean isCancle = false;
                                for (Person person :
                                        ChooseMembersActivity.persons) {
                                    if (person.getId() == MyPreferences.getUid(activity)) {
                                        isCancle = true;
                                        break;
                                    }
                                }
                                if (!isCancle) {
                                    ChooseMembersActivity.persons.add(personList.get(i));
                                }
                            }
                        }
                    }
                    //在一个项目中，选择全员如果已经选过了放不能取消选择
                    if ("one_project_select_all".equals(ChooseMembersActivity.type)) {
                        // A person also found in selectPersons is locked if that entry is locked,
                        // and otherwise only selected. In both cases they are added to persons
                        // unless an entry with the same id already exists.
                        if (ChooseMembersActivity.selectPersons != null) {
                            for (int j = 0; j < ChooseMembersActivity.selectPersons.size(); j++) {
                                if (personList.get(i).getId() == ChooseMembersActivity.selectPersons
                                        .get(j).getId()) {
                                    if (ChooseMembersActivity.selectPersons.get(j).isUncancle()) {
                                        personList.get(i).setUncancle(true);
                                    } else {
                                        personList.get(i).setSelect(true);
                                    }
                                    if (ChooseMembersActivity.persons != null) {
                                        boolean isCancle = false;
                                        for (Person person :
                                                ChooseMembersActivity.persons) {
                                            if (personList.get(i).getId() == person.getId()) {
                                                isCancle = true;
                                                break;
                                            }
                                        }
                                        if (!isCancle) {
                                            ChooseMembersActivity.persons.add(personList.get(i));
                                        }
                                    }
                                }
                            }

                            // Sits inside the per-person loop, so message 0 is posted once for
                            // each person whenever selectPersons is non-null.
                            if (ChooseMembersActivity.handler != null) {
                                Message message = new Message();
                                message.what = 0;
                                ChooseMembersActivity.handler.sendMessage(message);
                            }
                        }
                    } else {
                        // For other types, anyone already in selectPersons is locked. Their select
                        // flag comes only from the persons check above.
                        if (ChooseMembersActivity.selectPersons != null) {
                            for (int j = 0; j < ChooseMembersActivity.selectPersons
                                    .size(); j++) {
                                if (personList.get(i).getId() == ChooseMembersActivity.selectPersons
                                        .get(j).getId()) {
                                    personList.get(i).setUncancle(true);
                                }
                            }
                        }
                    }
                }
            }

            // groupName and groupId are taken from the Group argument; without it they keep null
            // and 0.
            if (currentGroup != null) {
                groupName = currentGroup.getName();
                groupId = currentGroup.getId();
            }

            // groupList is refilled in place rather than replaced, so it stays the same non-null
            // list that the adapter later wraps. A missing GroupList argument leaves it as it was.
            List<Group> groups = (List<Group>) getArguments().getSerializable("GroupList");
            if (groups != null) {
                groupList.clear();
                groupList.addAll(groups);
            }

        }
    }

    private void initView(View view) {
        departmentListView = (NoScrollListView) view.findViewById(R.id.lv_department);
        personListView = (NoScrollListView) view.findViewById(R.id.lv_department_person);
        noPersonText = (TextView) view.findViewById(R.id.tv_no_person);
        unMatchText = (TextView) view.findViewById(R.id.tv_un_match);
        unMatchNumText = (TextView) view.findViewById(R.id.tv_un_match_num);
    }

    @Override
    public void onClick(View v) {
    }

    private void initInstance() {
        // Hides the sub-group list when there is nothing to show, so only the person list takes
        // space.
        if (groupList != null && groupList.size() > 0)
            departmentListView.setVisibility(View.VISIBLE);
        else
            departmentListView.setVisibility(View.GONE);
        departmentAdapter = new ContactDepartmentAdapter(activity, groupList);
        departmentListView.setAdapter(departmentAdapter);
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a sub-group is handed to the host through the listener; this fragment
                // does not switch pages itself.
                listener.onItemSelectSubDepartment(groupList.get(position));
            }
        });
        // mode is passed to the adapter as well, so the rows can follow the same selection mode as
        // the click handling below.
        mContactPersonNewAdapter = new ContactPersonNewAdapter(activity, personList, mode);
        personListView.setAdapter(mContactPersonNewAdapter);
        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mode == 0) {
                    // Locked (uncancle) rows ignore taps completely: they are neither deselected
                    // nor selected, and no handler message is sent.
                    if (!personList.get(position).isUncancle()) {
                        if (personList.get(position).isSelect()) {
                            Boolean isconst = false;
                            if ("create_chat_from_chat".equals(ChooseMembersActivity.type)
                                    || "create_chat_from_contact".equals(ChooseMembersActivity.type)
                                    || "create_chat_from_hx_group".equals(ChooseMembersActivity.type)) {
                                // In chat-creation types the current user cannot be deselected.
                                // The early return also skips the handler message.
                                if (personList.get(position).getId() == MyPreferences.getUid(activity)) {
                                    isconst = true;
                                    return;
                                }

                            }
                            // Outside one_project_select_all, anyone whose s_id matches an entry
                            // in selectPersons cannot be deselected. This check compares getS_id,
                            // whereas the other matches in this file use getId.
                            if (!"one_project_select_all".equals(ChooseMembersActivity.type)) {
                                for (int i = 0; i < ChooseMembersActivity.selectPersons.size(); i++) {
                                    if (personList.get(position).getS_id() == ChooseMembersActivity.selectPersons
                                            .get(i).getS_id()) {
                                        isconst = true;
                                        return;
                                    }
                                }
                            }

                            if (isconst == false) {
                                personList.get(position).setSelect(false);
                                if (ChooseMembersActivity.persons != null) {
                                    // Walks backwards so that removing index i does not shift
                                    // entries still to be checked. This drops every entry with
                                    // this id, duplicates included.
                                    for (int i = ChooseMembersActivity.persons.size() - 1; i >= 0; i--) {
                                        if (ChooseMembersActivity.persons.get(i).getId() == personList
                                                .get(position).getId()) {
                                            ChooseMembersActivity.persons.remove(i);
                                        }
                                    }
                                }
                                mContactPersonNewAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // Checked before any type rule: once persons holds 101 or more
                            // entries, no one more can be added, whatever maxCount is.
                            if(ChooseMembersActivity.persons.size() > 100){
                                YUtils.showToast("超出可选人数");
                                return;
                            }
                            //普通选择
                            if ("select".equals(ChooseMembersActivity.type)
                                    || "create_chat_from_chat".equals(ChooseMembersActivity.type)
                                    || "create_chat_from_contact".equals(ChooseMembersActivity.type)
                                    || "create_chat_from_hx_group".equals(ChooseMembersActivity.type)) {
                                // For these types, a maxCount of 0 means no limit. Otherwise
                                // reaching maxCount blocks the add; for example, with maxCount 9
                                // and 9 already chosen, the toast shows and nothing changes.
                                if (ChooseMembersActivity.maxCount == 0) {
                                    personList.get(position).setSelect(true);
                                    ChooseMembersActivity.persons.add(personList.get(position));
                                    mContactPersonNewAdapter.notifyDataSetChanged();
                                } else {
                                    if (ChooseMembersActivity.persons.size() >= ChooseMembersActivity.maxCount) {
                                        YUtils.showToast("超出可选人数");
                                        return;
                                    }
                                    personList.get(position).setSelect(true);
                                    ChooseMembersActivity.persons.add(personList.get(position));
                                    mContactPersonNewAdapter.notifyDataSetChanged();
                                }
                            } else if ("push".equals(ChooseMembersActivity.type)
                                    || "set_manage".equals(ChooseMembersActivity.type)
                                    || "add_person_from_group".equals(ChooseMembersActivity.type)
                                    || "add_organization".equals(ChooseMembersActivity.type)
                                    || "one_project_select_all".equals(ChooseMembersActivity.type)) {
                                // In this branch maxCount is compared directly, with no special
                                // case for 0. Picking oneself is refused with a toast after the
                                // count check.
                                if (personList.get(position).isUncancle()) {
                                    return;
                                }

                                if (ChooseMembersActivity.persons.size() >= ChooseMembersActivity.maxCount) {
                                    YUtils.showToast("超出可选人数");
                                    return;
                                }

                                if (personList.get(position).getId() == MyPreferences.getUid(activity)) {
                                    YUtils.showToast("发送接收人不能选自己");
                                    return;
                                }

                                personList.get(position).setSelect(true);
                                ChooseMembersActivity.persons.add(personList.get(position));
                                mContactPersonNewAdapter.notifyDataSetChanged();
                            } else if ("has_select".equals(ChooseMembersActivity.type)) {
                                if (personList.get(position).isUncancle()) {
                                    return;
                                }

                                if (ChooseMembersActivity.persons.size() >= ChooseMembersActivity.maxCount) {
                                    YUtils.showToast("超出可选人数");
                                    return;
                                }

                                personList.get(position).setSelect(true);
                                ChooseMembersActivity.persons.add(personList.get(position));
                                mContactPersonNewAdapter.notifyDataSetChanged();
                            } else if ("set_nosigner".equals(ChooseMembersActivity.type)) {
                                if (personList.get(position).isUncancle()) {
                                    return;
                                }
                                personList.get(position).setSelect(true);
                                ChooseMembersActivity.persons.add(personList.get(position));
                                mContactPersonNewAdapter.notifyDataSetChanged();
                            }
                        }

                        // Reached after a deselect or after a select attempt that did not return
                        // early, including types that match none of the branches. It posts message
                        // 0 to the activity's handler.
                        if (ChooseMembersActivity.handler != null) {
                            Message message = new Message();
                            message.what = 0;
                            ChooseMembersActivity.handler.sendMessage(message);
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends one sub-group and redraws the list, showing it again if it was empty. It must be
     * called after onCreateView, because departmentAdapter and departmentListView are set there.
     */
    public void notifyPerson(Group group) {
        groupList.add(group);
        departmentAdapter.notifyDataSetChanged();
        if (groupList != null && groupList.size() > 0)
            departmentListView.setVisibility(View.VISIBLE);
        else
            departmentListView.setVisibility(View.GONE);
    }

    /**
     * Callback the host activity implements to receive the sub-group the user tapped.
     */
    public interface onItemSelectSubDepartmentListener {
        void onItemSelectSubDepartment(Group group);
    }

}
