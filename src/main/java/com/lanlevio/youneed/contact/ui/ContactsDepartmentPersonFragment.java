/*
 * Shows one department's members and its sub-departments as two non-scrolling lists, built from
 * the Project, Group, personList and GroupList passed in the fragment arguments. initData marks
 * each person as selected when their id appears in the static YzxContactFragment.persons or
 * selectPersons lists. setupViews then binds both adapters and click handlers whose behaviour
 * depends on TTJDApplication.getType(). Sub-department taps and adapter delete buttons go to the
 * host activity through the two listener interfaces captured in onAttach. A long press in editor
 * mode confirms, calls the remove API and drops the person locally on success. onCreateView must
 * run before onResume, notifyPerson or notifyDeletePerson, because those use the adapters it
 * creates.
 */
package com.lanlevio.youneed.contact.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.nim.demo.TTJDApplication;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.EditEmployeeActivity;
import com.lanlevio.youneed.contact.activity.TtjdUnregisterPersonDetailActivity;
import com.lanlevio.youneed.contact.adapter.ContactDepartmentAdapter;
import com.lanlevio.youneed.contact.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.main.YzxContactFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 显示部门人员的Fragment
 */
public class ContactsDepartmentPersonFragment extends Fragment implements ContactPersonAdapter.BtnDeleteuserListener {
    /**
     * Replaced by the "personList" argument in onCreateView, and shared by reference with
     * personAdapter, so in-place edits show after notifyDataSetChanged; if that argument is absent
     * it becomes null, which initData skips and setupViews shows as "(0)".
     */
    private List<Person> personList = new ArrayList<>();
    private List<Group> departmentList = new ArrayList<>();
    private NoScrollListView departmentListView;
    private NoScrollListView personListView;
    private TextView noPersonView, unmatchView, unmatchNumView;
    private ContactPersonAdapter personAdapter;
    private ContactDepartmentAdapter departmentAdapter;
    private String groupName;
    private Activity activity;
    /**
     * Both listeners are cast from the host activity in onAttach, so the host must implement both
     * interfaces or attaching throws ClassCastException.
     */
    private onItemSelectSubDepartmentListener subDepartmentListener;
    private IDeletePerson deletePersonListener;
    private boolean isManage = false;
    private long groupId = 0;
    private Project project;
    private Group group;
    /**
     * Tells the first onResume, which follows onCreateView that already ran initData, apart from
     * later ones; it only ever moves from 0 to 1.
     */
    private int resumeCount = 0;

    /**
     * Called by personAdapter's delete button; the current group is passed along so the host knows
     * which department to remove the person from.
     */
    @Override
    public void btnDeleteOnClick(Person person) {
        deletePersonListener.OnClickDelete(person, group);
    }

    public interface onItemSelectSubDepartmentListener {
        void onItemSelectSubDepartment(Group group);
    }

    public interface IDeletePerson {
        void OnClickDelete(Person person, Group group);
    }

    public static Handler handler;
    /**
     * Message 1001 looks the views up again from getView() and rebuilds both adapters and
     * listeners, so it relies on the fragment's view still existing when the message arrives.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    findViews(getView());
                    setupViews();
                    break;
            }
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        subDepartmentListener = (onItemSelectSubDepartmentListener) activity;
        deletePersonListener = (IDeletePerson) activity;
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied;
        // the container decides the size.
        View view = inflater.inflate(R.layout.fragment_department_person, null);
        // The arguments are copied into fields here; "Group" must be present, since initData reads
        // group without a null check.
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("Project");
            isManage = getArguments().getBoolean("is_manage_dosoming");
            group = (Group) getArguments().getSerializable("Group");
            personList = (List<Person>) getArguments().getSerializable("personList");
        }
        initData();
        findViews(view);
        setupViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes the selection flags are recomputed, because the static selection lists
        // may have changed on another screen, and both lists are redrawn.
        if (resumeCount != 0) {
            initData();
            personAdapter.notifyDataSetChanged();
            departmentAdapter.notifyDataSetChanged();
        } else {
            resumeCount++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here makes the next created instance of the view treat its first resume as the
        // initial one again.
        resumeCount = 0;
    }

    /**
     * Removes the person by equals(), redraws the list and asks the host to reload; the cast means
     * the host must be a ContactProjectDepartmentActivity whenever it is alive.
     */
    public void notifyDeletePerson(Person person) {
        personList.remove(person);
        personAdapter.notifyDataSetChanged();
        if (this.getActivity() != null && !getActivity().isFinishing()) {
            ((ContactProjectDepartmentActivity) this.getActivity()).onRefresh();
        }
    }

    /**
     * For each person the flag is cleared first and then set again if its id matches any entry in
     * persons or selectPersons. For example, ids [3,5] with persons [5] and an empty selectPersons
     * leave 3 unselected and 5 selected.
     */
    private void initData() {
        if (null != personList) {
            for (int i = 0; i < personList.size(); i++) {
                personList.get(i).setSelect(false);
                if (YzxContactFragment.persons != null && YzxContactFragment.persons.size() > 0) {
                    for (int j = 0; j < YzxContactFragment.persons.size(); j++) {
                        if (personList.get(i).getId() == YzxContactFragment.persons.get(j).getId()) {
                            personList.get(i).setSelect(true);
                        }
                    }
                }
                if (YzxContactFragment.selectPersons != null) {
                    for (int j = 0; j < YzxContactFragment.selectPersons.size(); j++) {
                        if (personList.get(i).getId() == YzxContactFragment.selectPersons.get(j).getId()) {
                            personList.get(i).setSelect(true);
                        }
                    }
                }
            }
        }
        // group is dereferenced unconditionally, so a missing "Group" argument fails here.
        groupName = group.getName();
        groupId = group.getId();
        // Read again from the arguments on every call, but only copied while departmentList is
        // empty, so resumes neither duplicate groups nor drop those appended by notifyPerson.
        List<Group> groups = (List<Group>) getArguments().getSerializable("GroupList");
        if (groups != null && departmentList.isEmpty()) {
            // The same list instance is filled rather than replaced, because
            // departmentAdapter keeps a reference to it and would not see a new list.
            departmentList.addAll(groups);
        }
    }
    private void findViews(View view) {
        departmentListView = (NoScrollListView) view.findViewById(R.id.lv_department);
        personListView = (NoScrollListView) view.findViewById(R.id.lv_department_person);
        noPersonView = (TextView) view.findViewById(R.id.tv_no_person);
        unmatchView = (TextView) view.findViewById(R.id.tv_un_match);
        unmatchNumView = (TextView) view.findViewById(R.id.tv_un_match_num);
    }

    private void setupViews() {
        // Falls back to a fixed label when there is no group or no group name.
        unmatchView.setText(group != null && group.getName() != null ? group.getName() : "未分组");
        // Shows the member count in brackets, e.g. four people give "(4)".
        unmatchNumView.setText(personList != null ? "(" + personList.size() + ")" : "(0)");
        // The sub-department list is hidden entirely when there are no sub-departments.
        if (null != departmentList && departmentList.size() > 0) {
            departmentListView.setVisibility(View.VISIBLE);
        } else {
            departmentListView.setVisibility(View.GONE);
        }
        // New adapters are created on each call, so a refreshHandler rebuild replaces the ones
        // used by onResume and the notify methods.
        departmentAdapter = new ContactDepartmentAdapter(activity, departmentList);
        departmentListView.setAdapter(departmentAdapter);
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subDepartmentListener.onItemSelectSubDepartment(departmentList.get(position));
            }
        });
        // The adapter receives the display type and this fragment as its delete-button listener;
        // project and manage mode are set before it is attached.
        personAdapter = new ContactPersonAdapter(activity, personList, TTJDApplication.getType(), this);
        personAdapter.setmProject(project);
        personAdapter.setManage(isManage);
        personListView.setAdapter(personAdapter);
        personListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press is always consumed; in SHOW_OFFICE_AND_EDITOR a non-super person
                // also gets the delete confirmation. Super persons can
                // never be deleted this way.
                boolean isConsum = true;
                // Every other display type does nothing on long press but still consumes it.
                switch (TTJDApplication.getType()) {
                    case SHOW_OFFICE_AND_EDITOR:
                        if (personList.get(position).is_super()) {
                            isConsum = true;
                        } else {
                            isConsum = true;
                            confirmDeletePerson(personList.get(position));
                        }
                        break;
                }
                return isConsum;
            }
        });
        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Editor and office/default modes open the same screens; they differ only in the
                // canEdit extra.
                switch (TTJDApplication.getType()) {
                    case SHOW_OFFICE_AND_EDITOR: {
                        // Unregistered people open a detail screen whose name falls back to the
                        // phone number when the real name is empty.
                        if (personList.get(position).isUnreg()) {
                            String showName = TextUtils.isEmpty(personList.get(position).getRealname()) ? personList.get(position).getTel() : personList.get(position).getRealname();
                            activity.startActivity(new Intent(activity, TtjdUnregisterPersonDetailActivity.class)
                                    .putExtra("name", showName)
                                    .putExtra("tel", personList.get(position).getTel()));
                        } else {
                            Intent intent = new Intent(activity, EditEmployeeActivity.class);
                            Bundle bundle = new Bundle();
                            // isMe is true only when the person's s_id equals the uid stored in
                            // MyPreferences.
                            if (personList.get(position).getS_id() != MyPreferences.getUid(activity))
                                bundle.putBoolean("isMe", false);
                            else
                                bundle.putBoolean("isMe", true);
                            bundle.putSerializable("Person", (Serializable) personList.get(position));
                            bundle.putSerializable("Project", project);
                            // canEdit is sent only in editor mode; the office and default branches
                            // leave it out.
                            bundle.putBoolean("canEdit", true);
                            intent.putExtras(bundle);
                            // Started from the activity, so the result with request code 1001
                            // arrives in the activity's onActivityResult, not in this fragment.
                            activity.startActivityForResult(intent, 1001);
                        }
                    }
                    break;
                    case SHOW_OFFICE:
                    case SHOW_DEFAULT: {
                        if (personList.get(position).isUnreg()) {
                            String showName = TextUtils.isEmpty(personList.get(position).getRealname()) ? personList.get(position).getTel() : personList.get(position).getRealname();
                            activity.startActivity(new Intent(activity, TtjdUnregisterPersonDetailActivity.class)
                                    .putExtra("name", showName)
                                    .putExtra("tel", personList.get(position).getTel()));
                        } else {
                            Intent intent = new Intent(activity, EditEmployeeActivity.class);
                            Bundle bundle = new Bundle();
                            if (personList.get(position).getS_id() != MyPreferences.getUid(activity))
                                bundle.putBoolean("isMe", false);
                            else
                                bundle.putBoolean("isMe", true);
                            bundle.putSerializable("Person", (Serializable) personList.get(position));
                            bundle.putSerializable("Project", project);
                            intent.putExtras(bundle);
                            activity.startActivityForResult(intent, 1001);
                        }
                    }
                    break;
                    // Selection mode toggles the tapped person between selected and unselected and
                    // keeps YzxContactFragment.selectPersons in step with the flag.
                    case SHOW_SELECTE:
                        if (personList.get(position).isSelect()) {
                            Boolean isLocked = false;
                            // Anyone already in persons is locked: tapping them returns at once,
                            // so they stay selected and selectPersons is left as it is.
                            if (YzxContactFragment.persons != null && YzxContactFragment.persons.size() > 0) {
                                for (int j = 0; j < YzxContactFragment.persons.size(); j++) {
                                    if (personList.get(position).getId() == YzxContactFragment.persons.get(j).getId()) {
                                        isLocked = true;
                                        return;
                                    }
                                }
                            }
                            if (!isLocked) {
                                personList.get(position).setSelect(false);
                                if (null != YzxContactFragment.selectPersons) {
                                    // Walks backwards so that removing index j does not shift the
                                    // entries still to be checked; every entry with a matching id
                                    // is removed.
                                    for (int j = YzxContactFragment.selectPersons.size() - 1; j >= 0; j--) {
                                        if (YzxContactFragment.selectPersons.get(j).getId() == personList.get(position).getId()) {
                                            YzxContactFragment.selectPersons.remove(j);
                                        }
                                    }
                                }
                                personAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Adding only happens while the flag is false, and initData sets the
                            // flag for ids already in selectPersons, so matching flags keep the
                            // same person from being added twice.
                            personList.get(position).setSelect(true);
                            YzxContactFragment.selectPersons.add(personList.get(position));
                            personAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Appends one sub-department to the shared list, redraws it and updates the visibility of the
     * department list.
     */
    public void notifyPerson(Group group) {
        departmentList.add(group);
        departmentAdapter.notifyDataSetChanged();
        if (null != departmentList && departmentList.size() > 0) {
            departmentListView.setVisibility(View.VISIBLE);
        } else {
            departmentListView.setVisibility(View.GONE);
        }
    }

    /**
     * Only delegates to the superclass; hiding or showing the fragment triggers no reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * A second tap in quick succession is ignored; otherwise a confirmation dialog is shown and
     * the delete request is sent only after confirming.
     */
    private void confirmDeletePerson(final Person person) {
        if (YUtils.isFastDoubleClick()) {
            return;
        }
        YUtils.comfirmAlert(activity, "删除后该成员将无法接收组织信息，确定删除？", "删除", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // Sends the project, group and person server ids together with the unregistered
                // flag, so one endpoint serves both registered and unregistered people.
                ApiRequestService.getInstance(activity).removeUnregPerson(project.getS_id(), group.getS_id(), person.getS_id(), person.isUnreg())
                        .enqueue(new Callback<JSONObject>() {
                            @Override
                            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                // The response body is wrapped in HttpResult to decide success;
                                // only on success is the person removed locally and the host
                                // refreshed.
                                HttpResult result = new HttpResult(response.body());
                                if (result.isSuccess()) {
                                    YUtils.showToast("删除");
                                    notifyDeletePerson(person);
                                } else {
                                    YUtils.showToast(result);
                                }
                            }

                            @Override
                            public void onFailure(Call<JSONObject> call, Throwable t) {
                                // Network or parsing failures only show a toast; the list is left
                                // unchanged.
                                YUtils.showToast(t);
                            }
                        });
            }
        });
    }
}
