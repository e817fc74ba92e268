/*
 * Builds the contacts screen for the current project from the local database. fillGroup reads the
 * project's non-root groups and puts a synthetic "管理员" group at index 0 for an ExpandableListView.
 * searchContacts filters the project's persons by name and shows them in a separate list. Taps in
 * either list open PersonInfoActivity with the person, a group name and a group id. The fields and
 * listeners come from initViews in onActivityCreated, and onStart and onResume use them. So the
 * views and groups list must exist before the title is set and fillGroup runs on each resume.
 */
package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivia.adapter.ContactAdapter;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AddPersonActivity;
import com.lanlevio.youneed.activity.ApplyProjectActivity;
import com.lanlevio.youneed.activity.HxGroupActivity;
import com.lanlevio.youneed.activity.IndexSwitchActivity;
import com.lanlevio.youneed.activity.PersonInfoActivity;
import com.lanlevio.youneed.activity.SelecteGroupActivity;
import com.lanlevio.youneed.adapter.ResultPersonAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.common.utils.ListviewHeightUtil;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ExpandableListView listView;
    private ContactAdapter adapter;
    private List<Group> groups;
    private Activity context;
    private LinearLayout llAdd;
    private LinearLayout llAppSms;
    private LinearLayout lilContactSetPower;
    private Button btnQiehuan;
    private TextView tvTitle;
    private EditText etInput;
    private ImageView btnNormal;
    private ImageView btnPressed;
    private Button btnCancel;
    private ListView lvPersons;
    private List<Person> resultPerson;
    private ResultPersonAdapter pAdapter;
    private LinearLayout lilPersonList;
    /**
     * Stays 0 until the first fillGroup builds the adapter, then becomes 1.
     */
    private int first = 0;
    private View layoutHead;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContactsFragment.
     */
    public static ContactsFragment newInstance(String param1, String param2) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Groups are re-read from the database on every resume, so changes saved by other screens
        // show when this one comes back.
        fillGroup();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title follows whichever project the holder has at each start.
        tvTitle.setText(NeedApplication.getHolder().getProject().getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs when there is no saved state, or when the saved "isConflict" flag is absent
        // or false.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("isConflict", false)) {
            NeedApplication.loadInitUserProjectCompany();//从数据库填入到缓存中
            initViews();
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    if (!YUtils.isFastDoubleClick()) {
                        MobclickAgent.onEvent(getActivity(), "myproject-project-lianxiren-7");
                        // The "管理员" group is the extra first group added in fillGroup. Its
                        // children come from ContactAdapter.contorls rather than getAllMembers,
                        // and the groupId sent is that of the real group containing the person.
                        // Taps on managers found in no group are ignored.
                        if (groups.get(groupPosition).getName().equals("管理员")) {
                            // Children of the manager group are indexed into the static
                            // ContactAdapter.contorls list, not into the group's members. The
                            // group name sent is "管理员", but the groupId is that of the first real
                            // group holding the person.
                            Person mPerson = ContactAdapter.contorls.get(childPosition);
                            String GroupName = groups.get(groupPosition).getName();
                            Group perGroup = getGroupByPerId(mPerson.getId());
                            if (perGroup != null) {
                                int groupId = perGroup.getId();
                                Intent intent = new Intent();
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("person", mPerson);
                                intent.putExtras(mBundle);
                                intent.putExtra("name", GroupName);
                                intent.putExtra("groupId", groupId);
                                intent.setClass(getActivity().getApplicationContext(), PersonInfoActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Person mPerson = groups.get(groupPosition).getAllMembers().get(childPosition);
                            String GroupName = groups.get(groupPosition).getName();
                            Intent intent = new Intent();
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("person", mPerson);
                            intent.putExtras(mBundle);
                            intent.putExtra("name", GroupName);
                            intent.putExtra("groupId", groups.get(groupPosition).getId());
                            intent.setClass(getActivity().getApplicationContext(), PersonInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                    // Returning false does not mark the child click as handled.
                    return false;
                }
            });
            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only btnPressed has a click listener, so search can start only while the
                    // field holds text.
                    if (s.length() == 0) {
                        btnPressed.setVisibility(View.GONE);
                        btnNormal.setVisibility(View.VISIBLE);
                    } else {
                        btnPressed.setVisibility(View.VISIBLE);
                        btnNormal.setVisibility(View.GONE);
                    }
                }
            });
            lvPersons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A result opens PersonInfoActivity only if the person is found in some group
                    // of the current groups list; otherwise the tap does nothing.
                    Group group = getGroupByPerId(resultPerson.get(position).getId());
                    if (group != null) {
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("person", resultPerson.get(position));
                        intent.putExtras(mBundle);
                        intent.putExtra("name", group.getName());
                        intent.putExtra("groupId", group.getId());
                        intent.setClass(getActivity().getApplicationContext(), PersonInfoActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pm_contact, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    private void initViews() {
        // Uses getView(), so this needs onCreateView to have returned its layout first.
        Button btn_hx_groups = (Button) getView().findViewById(R.id.btn_hx_groups);
        btn_hx_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(getActivity(), HxGroupActivity.class));
            }
        });
        layoutHead = getView().findViewById(R.id.layout_head);
        lilPersonList = (LinearLayout) getView().findViewById(R.id.lil_personlist);
        llAdd = (LinearLayout) getView().findViewById(R.id.llAdd);
        llAdd.setOnClickListener(this);
        llAppSms = (LinearLayout) getView().findViewById(R.id.llAppSms);
        llAppSms.setOnClickListener(this);
        lilContactSetPower = (LinearLayout) getView().findViewById(R.id.lil_contact_set_power);
        lilContactSetPower.setOnClickListener(this);
        listView = (ExpandableListView) getView().findViewById(R.id.list);
        // Removes the default expand and collapse indicator of the grouped list.
        listView.setGroupIndicator(null);
        tvTitle = (TextView) getView().findViewById(R.id.tv_contacts_title);
        btnQiehuan = (Button) getView().findViewById(R.id.btn_contact_qiehuan);
        btnQiehuan.setOnClickListener(this);
        etInput = (EditText) getView().findViewById(R.id.et_contact_select_input);
        btnNormal = (ImageView) getView().findViewById(R.id.btn_contact_search_normal);
        lvPersons = (ListView) getView().findViewById(R.id.lv_result_persons);
        btnPressed = (ImageView) getView().findViewById(R.id.btn_contact_search_pressed);
        btnPressed.setOnClickListener(this);
        btnCancel = (Button) getView().findViewById(R.id.btn_select_cancel);
        btnCancel.setOnClickListener(this);

        // groups is created here and not at declaration, so fillGroup and getGroupByPerId depend
        // on initViews having run.
        groups = new ArrayList<>();
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // On each collapse or expand, the height for that group is adjusted and then the
                // whole list's height is recalculated.
                ListviewHeightUtil.setCollapseListViewHeightBasedOnChildren(listView, groupPosition);
                ListviewHeightUtil.setListViewHeightBasedOnChildren(listView);
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                ListviewHeightUtil.setExpandedListViewHeightBasedOnChildren(listView, groupPosition);
                ListviewHeightUtil.setListViewHeightBasedOnChildren(listView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read for every click, including search and cancel, so the holder must have a project
        // set.
        int status = NeedApplication.getHolder().getProject().getStatus();
        switch (v.getId()) {
            case R.id.llAdd:
                if (!YUtils.isFastDoubleClick()) {
                    //添加联系人
                    if (status == 3 || status == 4 || status == 5) {
                        YUtils.showToast(context, "此项目已删除");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "myproject-project-lianxiren-4");
                        if (QueryPowerUtils.isProjectOk(getActivity())) {
                            Intent itAdd = new Intent(getActivity().getApplicationContext(), AddPersonActivity.class);
                            startActivity(itAdd);
                        }
                    }
                }
                break;
            case R.id.llAppSms:
                if (!YUtils.isFastDoubleClick()) {
                    //验证
                    if (status == 3 || status == 4 || status == 5) {
                        YUtils.showToast(context, "此项目已删除");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "myproject-project-lianxiren-5");
                        if (QueryPowerUtils.isProjectOk(getActivity())) {
                            Intent itAppSms = new Intent(getActivity().getApplicationContext(), ApplyProjectActivity.class);
                            startActivity(itAppSms);
                        }
                    }
                }
                break;
            case R.id.lil_contact_set_power:
                if (!YUtils.isFastDoubleClick()) {
                    if (status == 3 || status == 4 || status == 5) {
                        YUtils.showToast(context, "此项目已删除");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "myproject-project-lianxiren-5");
                        if (QueryPowerUtils.isProjectOk(getActivity())) {
                            Intent itSetPower = new Intent(getActivity().getApplicationContext(), SelecteGroupActivity.class);
                            startActivity(itSetPower);
                        }
                    }
                }
                break;
            case R.id.btn_contact_search_pressed:
                //获取输入框内容，与联系人匹配
                String input = etInput.getText().toString().trim();
                // Input is trimmed first, so text made only of spaces counts as empty.
                if (input.equals("")) {
                    YUtils.showLToast(getActivity(), "请输入要搜索的联系人名字");
                } else {
                    //查询数据库，根据名字匹配显示
                    searchContacts(input);
                }
                break;
            case R.id.btn_contact_qiehuan:
                //切换项目
                Intent itChange = new Intent(context, IndexSwitchActivity.class);
                itChange.putExtra("from", "contact");
                context.startActivity(itChange);
                break;
            case R.id.btn_select_cancel:
                // Restores the grouped view; clearing the text also makes the TextWatcher switch
                // back to btnNormal.
                lvPersons.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                lilPersonList.setVisibility(View.VISIBLE);
                etInput.setText("");
                YUtils.hideSoftInputMethod(context);
                break;
            default:
                break;
        }
    }

    private void fillGroup() {
        try {
            //查询各group
            List<Group> groupList = NeedApplication.db.findAll(Selector.from(Group.class).where("project", "=", NeedApplication.getHolder().getProject().getId()).and("type", "!=", "root"));
            // The previous groups are always cleared. Groups are only added when the query returns
            // some. The synthetic manager group always sits at index 0, ahead
            // of the database groups.
            groups.clear();
            // Example: two groups from the query give groups of size 3, with "管理员" at index 0 and
            // the two database groups after it.
            if (groupList != null && groupList.size() > 0) {
                //添加管理员 属于未分组的那种
                Group mGroup = new Group();
                mGroup.setName("管理员");
                groups.add(mGroup);
                groups.addAll(groupList);
            }
            // The adapter is built only once; later calls refill the same groups list it was built
            // with and call notifyDataSetChanged.
            if (first == 0) {
                adapter = new ContactAdapter(getActivity(), groups, 1, null);
                listView.setAdapter(adapter);
                ListviewHeightUtil.setListViewHeightBasedOnChildren(listView);
                first++;
            }
            adapter.notifyDataSetChanged();
            ListviewHeightUtil.setListViewHeightBasedOnChildren(listView);
            //筛选显示管理按钮
            List<Person> pers = NeedApplication.db.findAll(Selector.from(Person.class).where("project", "=", NeedApplication.getHolder().getProject().getId()).and("is_active", "=", true));
            // The header is hidden as soon as the current user's active record is not a manager;
            // otherwise each iteration shows it again. Example: persons id 1, then id 7 (the
            // current user, not a manager) show the header after id 1 and hide it at id 7. With no
            // active persons, the visibility is left as it was.
            for (Person per : pers) {
                if (per.getId() == (NeedApplication.getHolder().getSpUid()) && !per.isIs_manager()) {
                    layoutHead.setVisibility(View.GONE);
                    break;
                }
                layoutHead.setVisibility(View.VISIBLE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void searchContacts(String input) {
        try {
            // Loads every person of the project id from getSpPid, then walks backwards removing
            // those whose realname does not contain the input. Example: input "王" with names 王一
            // and 李二 keeps only 王一. The match is a plain substring test.
            resultPerson = NeedApplication.db.findAll(Selector.from(Person.class).where("project", "=", NeedApplication.getHolder().getSpPid()));
            for (int i = resultPerson.size() - 1; i >= 0; i--) {
                if (!resultPerson.get(i).getRealname().contains(input)) {
                    resultPerson.remove(i);
                }
            }
            // A new adapter is built per search, and the grouped list is hidden while the results
            // are shown.
            pAdapter = new ResultPersonAdapter(context, resultPerson);
            lvPersons.setAdapter(pAdapter);
            lvPersons.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            lilPersonList.setVisibility(View.GONE);
        } catch (DbException e) {
            e.printStackTrace();
        }


    }

    //根据personId找到所在分组
    private Group getGroupByPerId(int perId) {
        // Groups are scanned in list order and the first group whose members include the id is
        // returned; the result is null when none does.
        Group mGroup = null;
        for (int i = 0; i < groups.size(); i++) {
            for (Person per : groups.get(i).getAllMembers()) {
                if (perId == per.getId()) {
                    mGroup = groups.get(i);
                    return mGroup;
                }
            }
        }
        return mGroup;
    }

}
