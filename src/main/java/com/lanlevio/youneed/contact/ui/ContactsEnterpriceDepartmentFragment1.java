/*
 * Shows one department's sub-groups and people, read from a Bundle that the caller passes through
 * setCustomArguments and that is saved and restored under "customArguments". onCreateView reads
 * the Bundle in initData, finds the lists, then wires clicks and adapters in setupListeners. When
 * type is 0, each person's select and uncancle flags are matched against static lists on
 * SelectProjectActivity and SetManagerActivity, and taps add to or remove from the shared
 * SelectProjectActivity.persons list. After each such change, both activities' static handlers get
 * message 0; with any other type, a tap opens a person detail. Department taps go to the host
 * activity, which must implement onItemSelectDepartmentListener.
 */
package com.lanlevio.youneed.contact.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class ContactsEnterpriceDepartmentFragment1 extends Fragment {

    /**
     * Replaced in initData by the Bundle's "GroupList" entry, so the initial empty list is
     * discarded; the field is null if that key is absent.
     */
    private List<Group> groups = new ArrayList<Group>();

    /**
     * Replaced in initData by the Bundle's "Persons" entry; the count text, select flags and click
     * handling all act on this list.
     */
    private List<Person> persons = new ArrayList<Person>();

    private NoScrollListView personListView;

    private NoScrollListView departmentListView;

    /**
     * The host activity, cast in onAttach; it receives the Group behind a tapped department row.
     */
    private onItemSelectDepartmentListener listener;

    private ContactDepartmentAdapter departmentAdapter;

    private ContactPersonNewAdapter personAdapter;

    private Activity activity;

    @Bind(R.id.rl_un_match)
    RelativeLayout rlUnMatch;

    /**
     * Used only for its name when opening a person detail outside selection mode, so it must be
     * present in those modes.
     */
    private Project project = null;//当前选中的项目

    /**
     * 0 is selection mode; any other value makes a person tap open a detail screen instead.
     */
    private int type = 0;

    private boolean enabled = false;

    private TextView countText;

    /**
     * Custom argument Bundle, set through setCustomArguments or restored from saved state;
     * initData reads every value from it.
     */
    private Bundle bundle;

    private boolean selectAll = false;//是否全选  默认不是

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and wired in a fixed order: ButterKnife first for rlUnMatch, then data,
        // then views, then listeners that need both.
        View view = inflater.inflate(R.layout.fragment_contact_enterprice_department, null);
        // Saved state is used only when no Bundle was set directly, so a fresh setCustomArguments
        // call wins.
        if (bundle == null && savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("customArguments");
        }
        ButterKnife.bind(this, view);
        initData();
        initViews(view);
        setupListeners();
        // In select-all mode no single person can be picked, so all lists are hidden and the host
        // handler gets message 1 with a label in obj; otherwise it gets message 0.
        if (selectAll) {
            rlUnMatch.setVisibility(View.GONE);
            departmentListView.setVisibility(View.GONE);
            personListView.setVisibility(View.GONE);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "(所有人)确定";
            // The host handler is a static field reached without a check here, so the host must
            // have set it before this view is created.
            ContactEnterpriceDepartmentActivity1.handler.sendMessage(msg);
        } else {
            rlUnMatch.setVisibility(View.VISIBLE);
            departmentListView.setVisibility(View.VISIBLE);
            personListView.setVisibility(View.VISIBLE);
            ContactEnterpriceDepartmentActivity1.handler.sendEmptyMessage(0);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rlUnMatch so the fragment does not hold the destroyed view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only when a Bundle exists; onCreateView reads it back when the fragment is
        // recreated.
        if (bundle != null) {
            outState.putBundle("customArguments", bundle);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement the listener; the activity is
        // kept for uid lookups and adapters.
        listener = ((onItemSelectDepartmentListener) activity);
        this.activity = activity;
    }

    private void initData() {
        // getCustomArguments returns the bundle field, so a Bundle must be set or restored before
        // the view is created.
        selectAll = getCustomArguments().getBoolean("selectAll", false);
        project = (Project) getCustomArguments().getSerializable("Project");
        groups = (List<Group>) getCustomArguments().getSerializable("GroupList");
        persons = (List<Person>) getCustomArguments().getSerializable("Persons");
        // getInt defaults to 0, so a missing "type" means selection mode.
        type = getCustomArguments().getInt("type");

        // The flags are reset and rebuilt on each view creation, so a person chosen in one
        // department shows as selected when another fragment lists the same id.
        if (type == 0 && persons != null) {
            //设置是否 可选
            for (int i = 0; i < persons.size(); i++) {
                persons.get(i).setSelect(false);
                if (SelectProjectActivity.persons != null && SelectProjectActivity.persons.size() > 0) {
                    for (int j = 0; j < SelectProjectActivity.persons.size(); j++) {
                        if (persons.get(i).getId() == SelectProjectActivity.persons.get(j).getId()) {
                            persons.get(i).setSelect(true);
                        }
                    }
                }
                // In the three chat-creation modes the current user is forced selected and locked,
                // and added to the shared list only if no entry has that id. For example, shared
                // [A] becomes [A, U] on the first visit and stays so on later visits.
                if (("create_chat_from_chat".equals(SelectProjectActivity.type) || "create_chat_from_contact".equals(SelectProjectActivity.type) || "create_chat_from_hx_group".equals(SelectProjectActivity.type)) && persons.get(i).getId() == MyPreferences.getUid(activity)) {
                    persons.get(i).setSelect(true);
                    persons.get(i).setUncancle(true);
                    boolean isSelf = false;
                    if (SelectProjectActivity.persons != null) {
                        for (Person person : SelectProjectActivity.persons) {
                            if (person.getId() == MyPreferences.getUid(activity)) {
                                isSelf = true;
                            }
                        }
                        if (!isSelf) {
                            SelectProjectActivity.persons.add(persons.get(i));
                        }
                    }

                }


                // Managers and people in selectPersons are only locked here; their select flag
                // still comes from the shared list above.
                if (SetManagerActivity.managePersons != null) {
                    for (int j = 0; j < SetManagerActivity.managePersons.size(); j++) {
                        if (persons.get(i).getId() == SetManagerActivity.managePersons.get(j).getId()) {
                            persons.get(i).setUncancle(true);
                        }
                    }
                }

                if (SelectProjectActivity.selectPersons != null) {
                    for (int j = 0; j < SelectProjectActivity.selectPersons.size(); j++) {
                        if (persons.get(i).getId() == SelectProjectActivity.selectPersons.get(j).getId()) {
                            persons.get(i).setUncancle(true);
                        }
                    }
                }


            }
            // Both handlers are checked for null and told to refresh after the flags are set.
            if (SelectProjectActivity.handler != null) {
                Message msg = new Message();
                msg.what = 0;
                SelectProjectActivity.handler.sendMessage(msg);
            }
            if (ContactEnterpriceDepartmentActivity1.handler != null) {
                Message msg = new Message();
                msg.what = 0;
                ContactEnterpriceDepartmentActivity1.handler.sendMessage(msg);
            }
        }
    }

    private void initViews(View view) {
        departmentListView = (NoScrollListView) view.findViewById(R.id.lv_department);
        personListView = (NoScrollListView) view.findViewById(R.id.lv_person);
        countText = (TextView) view.findViewById(R.id.tv_un_match_num);
    }

    /**
     * Must be called before the fragment's view is created, since initData reads only this Bundle.
     */
    public void setCustomArguments(Bundle customArguments) {
        this.bundle = customArguments;
    }

    private Bundle getCustomArguments() {
        return bundle;
    }

    private void setupListeners() {
        if (persons != null) {
            // Shows this department's total, for example "(12)" for twelve people; it is left
            // unchanged when the list is null.
            countText.setText("(" + persons.size() + ")");
        }
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row index is used directly into groups, so adapter rows must line up
                // with that list.
                listener.onItemSelectDepartment(groups.get(position));
            }
        });

        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 0) {
                    if (persons.get(position).isSelect()) {//取消选择
                        Boolean isLocked = false;
                        // In chat-creation modes the current user, matched by getS_id here, cannot
                        // be deselected, and the toast returns before the handlers are notified.
                        if (("create_chat_from_chat".equals(SelectProjectActivity.type) || "create_chat_from_contact".equals(SelectProjectActivity.type) || "create_chat_from_hx_group".equals(SelectProjectActivity.type)) && persons.get(position).getS_id() == MyPreferences.getUid(activity)) {
                            isLocked = true;
                            YUtils.showToast("不能取消选择自己");
                            return;
                        }
                        // A person found in managePersons or selectPersons stays selected, and the
                        // silent return skips the handler messages. Both lists must be non-null
                        // here, since their size is read without a check.
                        for (int i = 0; i < SetManagerActivity.managePersons.size(); i++) {
                            if (persons.get(position).getS_id() == SetManagerActivity.managePersons.get(i).getS_id()) {
                                isLocked = true;
                                return;
                            }
                        }
                        for (int i = 0; i < SelectProjectActivity.selectPersons.size(); i++) {
                            if (persons.get(position).getS_id() == SelectProjectActivity.selectPersons.get(i).getS_id()) {
                                isLocked = true;
                                return;
                            }
                        }

                        if (!isLocked) {
                            persons.get(position).setSelect(false);
                            if (SelectProjectActivity.persons != null) {
                                // Walks backwards so removals do not shift entries not yet
                                // visited, removing every entry with that s_id.
                                for (int i = SelectProjectActivity.persons.size() - 1; i >= 0; i--) {
                                    if (SelectProjectActivity.persons.get(i).getS_id() == persons.get(position).getS_id()) {
                                        SelectProjectActivity.persons.remove(i);
                                    }
                                }
                            }

                            personAdapter.notifyDataSetChanged();
                        } else {
                            YUtils.showToast("不能取消选择自己");
                        }
                    } else {
                        // The check is strictly greater than 100, so a list with 100 entries still
                        // accepts a 101st, and one with 101 does not.
                        if (SelectProjectActivity.persons.size() > 100) {
                            YUtils.showToast("超出可选人数");
                            return;
                        }
                        // The branch is chosen by the static SelectProjectActivity.type string; a
                        // type matching no branch leaves the person unselected but still falls
                        // through to the handler messages.
                        if ("select".equals(SelectProjectActivity.type) || "create_chat_from_chat".equals(SelectProjectActivity.type) || "create_chat_from_contact".equals(SelectProjectActivity.type) || "create_chat_from_hx_group".equals(SelectProjectActivity.type)) {//选择联系人
                            if (SelectProjectActivity.max_count != 0) {
                                persons.get(position).setSelect(true);
                                SelectProjectActivity.persons.add(persons.get(position));
                                personAdapter.notifyDataSetChanged();
                            } else {
                                // 判断 选择的 联系人的数量 是否 超出限制
                                if (SelectProjectActivity.persons.size() >= SelectProjectActivity.max_count) {
                                    YUtils.knownAlert(getActivity(), "" +
                                            "项目人数已到上限，订阅后可添加更多成员。", "我知道了");
                                } else {
                                    persons.get(position).setSelect(true);
                                    SelectProjectActivity.persons.add(persons.get(position));
                                    personAdapter.notifyDataSetChanged();
                                }
                            }

                        } else if ("push".equals(SelectProjectActivity.type) || "set_manage".equals(SelectProjectActivity.type) || "one_project_select_all".equals(SelectProjectActivity.type) || "add_organization".equals(SelectProjectActivity.type) || "add_person_from_group".equals(SelectProjectActivity.type)) {//推送通知 设置管理员 测试项目选择所有参与联系人
                            // Locked people are ignored. At max_count entries the pick is refused,
                            // for example the sixth pick when max_count is 5; the current user,
                            // matched by getId, cannot be picked.
                            if (persons.get(position).isUncancle()) {
                                return;
                            }
                            // 判断 选择的 联系人的数量 是否 超出限制
                            if (SelectProjectActivity.persons.size() >= SelectProjectActivity.max_count) {
                                YUtils.showToast("超出可选人数");
                                return;
                            }
                            if (persons.get(position).getId() == MyPreferences.getUid(activity)) {
                                YUtils.showToast("发送接收人不能选自己");
                                return;
                            }
                            persons.get(position).setSelect(true);
                            SelectProjectActivity.persons.add(persons.get(position));
                            personAdapter.notifyDataSetChanged();

                        } else if ("has_select".equals(SelectProjectActivity.type)) {//测试-->添加已选中
                            // Same locking and limit checks as the branch above, but choosing
                            // oneself is allowed.
                            if (persons.get(position).isUncancle()) {
                                return;
                            }
                            // 判断 选择的 联系人的数量 是否 超出限制
                            if (SelectProjectActivity.persons.size() >= SelectProjectActivity.max_count) {
                                YUtils.showToast("超出可选人数");
                                return;
                            }
                            persons.get(position).setSelect(true);
                            SelectProjectActivity.persons.add(persons.get(position));
                            personAdapter.notifyDataSetChanged();
                        }
                    }
                    // Reached after every selection path that did not return early, including when
                    // the limit alert is shown.
                    if (SelectProjectActivity.handler != null) {
                        Message msg = new Message();
                        msg.what = 0;
                        SelectProjectActivity.handler.sendMessage(msg);
                    }
                    if (ContactEnterpriceDepartmentActivity1.handler != null) {
                        Message msg = new Message();
                        msg.what = 0;
                        ContactEnterpriceDepartmentActivity1.handler.sendMessage(msg);
                    }
                } else if (persons.get(position).getId() == MyPreferences.getUid(activity)) {
                    YUtils.showToast("不能添加自己为好友");
                } else {
                    YUtils.goTtjdPersonDetai1(activity, persons.get(position).getS_id(), project.getName());
                }
            }
        });

        // Adapters are created last from the lists read in initData; the click handlers call
        // personAdapter.notifyDataSetChanged after changing select flags.
        departmentAdapter = new ContactDepartmentAdapter(activity, groups);
        departmentListView.setAdapter(departmentAdapter);
        personAdapter = new ContactPersonNewAdapter(activity, persons, type);
        personListView.setAdapter(personAdapter);
    }

    /**
     * Must be implemented by the host activity, as onAttach casts to it; it gets the Group at the
     * tapped department row.
     */
    public interface onItemSelectDepartmentListener {
        void onItemSelectDepartment(Group group);
    }
}
