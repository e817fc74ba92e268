/*
 * Contacts screen that shows the user's projects as an expandable list of projects and their
 * groups, plus a list of frequent contacts, and routes taps to the related activities. Projects
 * are first shown from the local database, then replaced by a server response that is also written
 * back to the database on a background thread. Frequent contacts are kept in preferences as a JSON
 * list of IM ids, and those ids are sent to the server to fetch the person details that fill the
 * list. Views are bound in onCreateView, adapters are set up in onViewCreated, and both loads run
 * whenever the fragment resumes visible or is unhidden.
 */
package com.lanlevio.youneed.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.NoScrollExpandableListView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.popwindow.AddChatPopupwindow;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.AddFriendsActivity;
import com.lanlevio.youneed.contact.activity.AllSearchFriendsActivity;
import com.lanlevio.youneed.contact.activity.MobileContactActivity;
import com.lanlevio.youneed.contact.activity.MyChatGroupActivity;
import com.lanlevio.youneed.contact.activity.MyFriendsActivity;
import com.lanlevio.youneed.contact.activity.PrivatePersonActivity;
import com.lanlevio.youneed.contact.activity.SelectProjectActivity;
import com.lanlevio.youneed.contact.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.contact.adapter.MobileContactAdapter;
import com.lanlevio.youneed.contact.adapter.RecentContacterAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.contact.bean.RecentContacts;
import com.lanlevio.youneed.contact.ui.ContactProjectDepartmentActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.project.activity.ManageTeamActivity;
import com.lanlevio.youneed.project.activity.NewProjectActivity;
import com.lanlevio.youneed.project.adapter.MyProjectListAdapter;
import com.lanlevio.youneed.zbar.ZbarNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickManagementListener so MyProjectListAdapter, which receives this fragment in
 * initProjectList, can call onClickManagement with a project.
 */
public class YzxContactFragment extends BaseFragment implements MyProjectListAdapter.OnClickManagementListener {

    /**
     * Root of the inflated layout, kept so initViews and showAddChatPopup can look up views that
     * ButterKnife does not bind.
     */
    private View rootView;
    @Bind(R.id.tv_category_count)
    TextView tvCategoryCount;
    @Bind(R.id.tv_cotact_count)
    TextView tvContactCount;
    @Bind(R.id.lv_contact_contact)
    NoScrollListView contactListView;
    @Bind(R.id.usually_ll)
    LinearLayout contactLL;//常用联系人layout
    @Bind(R.id.ll_creatpro)
    LinearLayout createPro;
    @Bind(R.id.org_ll)
    LinearLayout orgLl;
    /**
     * Host context saved in onAttach; used to start the create-project, add-project and
     * team-management activities.
     */
    private Context context;
    private RecentContacterAdapter recentContactAdapter;//最近联系人adapter
    /**
     * Looked up by hand in initViews rather than bound, and must be set before initProjectList
     * gives it an adapter.
     */
    private NoScrollExpandableListView projectListView;//所在项目列表
    private MyProjectListAdapter projectAdapter;

    /**
     * Backing list for projectAdapter, created in initProjectList; each later update clears and
     * refills this same list object and then notifies the adapter, so index i in the list is group
     * i in the view.
     */
    private List<Project> projects;
    /**
     * IM ids of frequent contacts as stored in preferences; this is the list written back after a
     * delete.
     */
    private List<RecentContacts> recentContacts = new ArrayList<>();
    /**
     * Person details fetched from the server for those ids; backs the recent-contact list, and its
     * size is shown in tvContactCount.
     */
    private ArrayList<Person> recentPersons = new ArrayList<>();

    /**
     * Sent under "TYPE_SHOW_FRAGMENT" to ContactProjectDepartmentActivity to say whether a project
     * row (group) or one of its groups (child) was tapped.
     */
    public static final int TYPE_SHOW_FRAGMENT_GROUP = 0;
    public static final int TYPE_SHOW_FRAGMENT_CHILD = 1;

    private AddChatPopupwindow addChatPopup;
    private Call<JSONObject> projectCall;
    private Call<JSONObject> userCall;
    public static List<Person> persons = new ArrayList<>();
    public static ArrayList<Person> selectPersons = new ArrayList<>();

    /**
     * Static, so one value is shared by every instance; when it is "selecte", "create" or "call",
     * opening a project or group sets the person show type to SHOW_SELECTE, otherwise to
     * SHOW_OFFICE.
     */
    public static String type = "";

    /**
     * 返回一个YzxContactFragment
     *
     * @param param1
     * @param param2
     * @return A new instance of fragment YzxContactFragment.
     */
    public static YzxContactFragment newInstance(String param1, String param2) {
        // Stores both strings in the fragment arguments under "param1" and "param2".
        YzxContactFragment fragment = new YzxContactFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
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
        // initViews must run before initProjectList because it assigns projectListView, which
        // initProjectList configures.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initProjectList();
    }

    /**
     * Expands every group index from 0 to projects.size() - 1 so each project's groups show as
     * children; it relies on projects and the adapter holding the same rows, which is why callers
     * run it right after notifyDataSetChanged.
     */
    private void expandAllGroups() {
        int size = projects.size();
        for (int i = 0; i < size; i++) {
            projectListView.expandGroup(i);
        }
    }

    /**
     * 项目列表的点击，点一个项目，进入项目界面
     */
    private void initProjectList() {
        projects = new ArrayList<>();
        projectAdapter = new MyProjectListAdapter(getActivity(), this, projects);
        // 取消默认图标
        projectListView.setGroupIndicator(null);
        projectListView.setAdapter(projectAdapter);

        // Returning true marks the click as handled, so ExpandableListView does not collapse the
        // tapped project and the groups opened by expandAllGroups stay visible.
        projectListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), ContactProjectDepartmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_manager", projects.get(i).getIs_manager());
                bundle.putBoolean("is_super", projects.get(i).getIs_super());
                bundle.putSerializable("Project", projects.get(i));
                bundle.putLong("project_id", projects.get(i).getS_id());
                bundle.putInt("TYPE_SHOW_FRAGMENT", TYPE_SHOW_FRAGMENT_GROUP);
                bundle.putString("from", "contact");
                intent.putExtras(bundle);
                // Same three-way choice as in the child listener below, made before the activity
                // starts.
                if (type.equals("selecte") || type.equals("create") || type.equals("call")) {
                    TTJDApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
                } else {
                    TTJDApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_OFFICE);
                }
                startActivity(intent);
                return true;
            }
        });
        // 子分组点击
        projectListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                Intent intent = new Intent(getContext(), ContactProjectDepartmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Project", projects.get(groupPosition));
                bundle.putLong("project_id", projects.get(groupPosition).getS_id());
                bundle.putString("from", "contact");
                // If the project has no group list or childPosition is out of range, the exception is
                // caught and nothing starts.
                try {
                    bundle.putBoolean("is_manager", projects.get(groupPosition).getIs_manager());
                    bundle.putBoolean("is_super", projects.get(groupPosition).getIs_super());
                    Group group = projects.get(groupPosition).getGroups().get(childPosition);
                    bundle.putSerializable("Group", group);
                    bundle.putString("from", "contact");
                    bundle.putLong("group_id", group.getS_id());
                    bundle.putInt("TYPE_SHOW_FRAGMENT", TYPE_SHOW_FRAGMENT_CHILD);
                    intent.putExtras(bundle);
                    if (type.equals("selecte") || type.equals("create") || type.equals("call")) {
                        TTJDApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
                    } else {
                        TTJDApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_OFFICE);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while the fragment is hidden behind another one; hidden fragments
        // skip the load here and reload in onHiddenChanged when shown.
        if (!isHidden()) {
            loadProjects();
            loadFrequentContacts();
        }
    }

    /**
     * 加载项目列表
     */
    private void loadProjects() {
        // Shows the cached projects at once, so the list is not empty while the request is
        // pending; the server result then replaces them.
        loadProjectsFromDb();
        projectCall = ApiRequestService.getInstance(getActivity()).queryMyProjectAndGroup(1);
        projectCall.enqueue(new Callback<JSONObject>() {
            // Retrofit runs this callback on the main thread, so views and the adapter are updated
            // directly here.
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    // Three outcomes: a non-null parsed array, even an empty one, replaces the
                    // list and shows orgLl; a null array or null parse result empties the list and
                    // shows the create-project prompt; a failed result only shows a toast.
                    if (result.getResultArr() != null) {
                        final List<Project> parsed = JSON.parseArray(result.getResultArr().toString(), Project.class);
                        if (parsed != null) {
                            // 保存到本地
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    TTJDApplication.getInstance().getDaoSession().getGroupDao().deleteAll();
                                    TTJDApplication.getInstance().getDaoSession().getProjectDao().deleteAll();
                                    TTJDApplication.getInstance().getDaoSession().getProjectDao().insertOrReplaceInTx(parsed);
                                    for (Project project : parsed) {
                                        if (project.getGroups() != null) {
                                            TTJDApplication.getInstance().getDaoSession().getGroupDao().insertOrReplaceInTx(project.getGroups());
                                        }
                                    }
                                }
                            }).start();

                            // Example: a response with 3 projects sets the label to "（3）" and
                            // expands groups 0, 1 and 2.
                            projects.clear();
                            projects.addAll(parsed);
                            if (tvCategoryCount != null) {
                                tvCategoryCount.setText("（" + projects.size() + "）");
                            }
                            projectAdapter.notifyDataSetChanged();
                            expandAllGroups();
                            if (createPro != null) {
                                createPro.setVisibility(View.GONE);
                            }
                            if (orgLl != null) {
                                orgLl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (createPro != null) {
                                createPro.setVisibility(View.VISIBLE);
                            }
                            if (orgLl != null) {
                                orgLl.setVisibility(View.GONE);
                            }
                            projects.clear();
                            projectAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (createPro != null) {
                            createPro.setVisibility(View.VISIBLE);
                        }
                        if (orgLl != null) {
                            orgLl.setVisibility(View.GONE);
                        }
                        projects.clear();
                        projectAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On a failed result the list keeps the rows loaded from the database.
                    YUtils.showToast("获取失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, java.lang.Throwable t) {
                // A network failure likewise leaves the database rows on screen.
                YUtils.showToast(t);
            }
        });
    }

    private void loadProjectsFromDb() {
        // Runs on the calling thread, which for onResume and onHiddenChanged is the main thread;
        // projectAdapter must already exist, so this only works after initProjectList.
        List<Project> dbProjects = TTJDApplication.getInstance().getDaoSession().getProjectDao().loadAll();
        projects.clear();
        projects.addAll(dbProjects);
        if (tvCategoryCount != null) {
            tvCategoryCount.setText("（" + projects.size() + "）");
        }
        projectAdapter.notifyDataSetChanged();
        expandAllGroups();
        if (projectListView != null) {
            projectListView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        projectListView = (NoScrollExpandableListView) rootView.findViewById(R.id.list_contact_project);
        projectListView.setFocusable(false);

        // The adapter is built over recentPersons, and both item listeners below use the clicked
        // position as an index into that list.
        recentContactAdapter = new RecentContacterAdapter(getActivity(), recentPersons, 0);
        contactListView.setAdapter(recentContactAdapter);
        contactListView.setFocusable(false);
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), PrivatePersonActivity.class);
                // Opens the person's page keyed by their "hx" user name.
                intent.putExtra("hx", recentPersons.get(i).getHxusername());
                startActivity(intent);
            }
        });

        contactListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                YUtils.okCancelAlert(getActivity(), "删除该常用联系人？", "确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Removes the person from the shown list, then the matching id from
                        // recentContacts, which is the list that gets saved; both must change for
                        // the delete to survive the next load.
                        dialog.dismiss();
                        if (recentPersons != null) {
                            String hxuseranme = recentPersons.get(position).getHxusername();
                            recentPersons.remove(position);
                            if (recentContacts != null) {
                                int size = recentContacts.size();
                                int matchIndex = -1;
                                for (int i = 0; i < size; i++) {
                                    // The loop keeps the last match: for ids [a, b, a] and name a,
                                    // matchIndex ends at 2, so only that entry is removed; with no
                                    // match it stays -1 and the saved list is unchanged.
                                    matchIndex = recentContacts.get(i).getImId().equals(hxuseranme) ? i : matchIndex;
                                }
                                if (matchIndex > -1 && matchIndex < recentContacts.size()) {
                                    recentContacts.remove(matchIndex);
                                    if (recentContacts.size() == 0) {
                                        // Hides the section only once the saved list becomes
                                        // empty.
                                        contactLL.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        recentContactAdapter.notifyDataSetChanged();
                        tvContactCount.setText("（" + recentPersons.size() + "）");
                        // Writes the shortened list to preferences on a background thread;
                        // loadFrequentContacts reads it back through getFrequentContacts.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MyPreferences.setFrequentContacts(getContext(), JSON.toJSONString(recentContacts));
                            }
                        }).start();
                    }
                });
                // Returning true consumes the long press, so the short-click handler does not also
                // open the person page.
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.main_contacts_fragment, container, false);
        // Must run before onViewCreated, since initViews uses contactListView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments shown or hidden by a transaction do not get onResume, so the same two loads
        // run here when shown; when hidden, pending requests are cancelled.
        if (!hidden) {
            loadProjects();
            loadFrequentContacts();
        } else {
            if (userCall != null) {
                userCall.cancel();
            }
            if (projectCall != null) {
                projectCall.cancel();
            }
        }
    }

    /**
     * 加载最近联系人
     */
    private void loadFrequentContacts() {
        // Preferences are read and parsed on a background thread, and the result is then handled
        // on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String frequentContactsString = MyPreferences.getFrequentContacts(getContext());
                // A null string clears the list; a string that parses to null leaves the previous
                // list in place.
                if (frequentContactsString != null) {
                    List<RecentContacts> rc = JSON.parseArray(frequentContactsString, RecentContacts.class);
                    if (rc != null) {
                        recentContacts.clear();
                        recentContacts.addAll(rc);
                    }
                } else {
                    recentContacts.clear();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: two stored contacts give one request with both ids joined by
                        // StringUtil.joinRecentHxIds; with none the section is hidden and no
                        // request is made.
                        if (recentContacts != null && recentContacts.size() > 0) {
                            loadRecentPersons(StringUtil.joinRecentHxIds(recentContacts));
                        } else {
                            if (contactLL != null) {
                                contactLL.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 去服务器请求收藏的人
     *
     * @param ids
     */
    private void loadRecentPersons(String ids) {
        // An empty id string sends no request and changes nothing.
        if (!TextUtils.isEmpty(ids)) {
            userCall = ApiRequestService.getInstance(getContext()).query_user_by_hx(ids);
            userCall.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    HttpResult result = new HttpResult(response.body());
                    if (result.isSuccess()) {
                        if (result.getResultArr() != null) {
                            List<Person> parsed = JSON.parseArray(result.getResultArr().toString(), Person.class);
                            // Only a non-empty result replaces the list and shows the section; an
                            // empty or missing array leaves the previous persons and visibility as
                            // they were.
                            if (parsed != null && parsed.size() > 0) {
                                recentPersons.clear();
                                recentPersons.addAll(parsed);
                                recentContactAdapter.notifyDataSetChanged();
                                if (tvContactCount != null) {
                                    tvContactCount.setText("（" + recentPersons.size() + "）");
                                }
                                if (contactLL != null) {
                                    contactLL.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // The server message goes through YUtils.filterMsg before the toast.
                        YUtils.showToast(YUtils.filterMsg(result.getResult()));
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    YUtils.showToast(t);
                }
            });
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; callbacks that arrive later see null and skip their view
        // updates.
        ButterKnife.unbind(this);
    }

    /**
     * Also wired by the generated ViewBinder, which forwards taps on these seven ids here.
     */
    @OnClick({R.id.tv_my_group, R.id.iv_contact_search, R.id.create_pro, R.id.bt_creatpro, R.id.phone_contact, R.id.tv_my_friends, R.id.bt_addpro})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_group:
                startActivity(new Intent(getContext(), MyChatGroupActivity.class).putExtra("from", "contact"));
                break;
            case R.id.iv_contact_search:
                Intent intent = new Intent(getActivity(), AllSearchFriendsActivity.class);
                getActivity().startActivity(intent);
                break;
            // Both create buttons share this branch and start NewProjectActivity through the
            // context from onAttach with flag "new".
            case R.id.create_pro:
            case R.id.bt_creatpro:
                // 创建项目
                intent = new Intent(context, NewProjectActivity.class);
                intent.putExtra("flag", "new");
                intent.putExtra("from", "contact");
                context.startActivity(intent);
                break;
            case R.id.phone_contact:
                intent = new Intent(getContext(), MobileContactActivity.class);
                intent.putExtra("from", "contact");
                Bundle bundle = new Bundle();
                // The adapter type travels as a Serializable extra under "Type".
                bundle.putSerializable("Type", MobileContactAdapter.MobileContactType.TYPE_HIDE_ADD_FRIEND);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_my_friends:
                startActivity(new Intent(getContext(), MyFriendsActivity.class).putExtra("from", "contact"));
                break;
            case R.id.bt_addpro:
                // Same target and extra as the popup's add-project entry.
                Intent addProIntent = new Intent(context, AddFriendsActivity.class);
                addProIntent.putExtra("project_mode", true);
                context.startActivity(addProIntent);
                break;
        }
    }

    /**
     * Called by MyProjectListAdapter with the row's project; opens team management for it.
     */
    @Override
    public void onClickManagement(View v, Project project) {
        Intent intent = new Intent(context, ManageTeamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Project", project);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Separate no-argument handler for the add icon; the ViewBinder routes iv_contact_add here.
     */
    @OnClick(R.id.iv_contact_add)
    public void onClick() {
        showAddChatPopup();
    }

    /**
     * 展示添加popup
     */
    private void showAddChatPopup() {
        // The popup and its listeners are built once on the first tap and reused afterwards.
        if (addChatPopup == null) {
            PopupClickListener popupClickListener = new PopupClickListener();
            addChatPopup = new AddChatPopupwindow(getActivity(), popupClickListener);
            // Dismisses the popup when its content loses focus.
            addChatPopup.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        addChatPopup.dismiss();
                    }
                }
            });
            // toggleBright runs once when the popup is shown and once here on dismiss, so every
            // showing is paired with one call on dismissal.
            addChatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    YUtils.toggleBright(getActivity());
                }
            });

        }
        // The isShowing check keeps a second tap from showing it again and making an extra
        // unpaired toggleBright call.
        if (!addChatPopup.isShowing()) {
            // Focusability is set before showAsDropDown so it applies to this showing; update()
            // then pushes the current settings to the shown window.
            addChatPopup.setFocusable(true);
            addChatPopup.showAsDropDown(rootView.findViewById(R.id.iv_contact_add));
            YUtils.toggleBright(getActivity());
            addChatPopup.update();
        }
    }

    /**
     * Inner class so it can reach addChatPopup and the fragment's startActivity; every branch
     * starts its screen and then dismisses the popup.
     */
    class PopupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.ll_add_chat:
                    intent = new Intent(getActivity(), SelectProjectActivity.class);
                    intent.putExtra("type", "create_chat_from_chat");
                    startActivity(intent);
                    addChatPopup.dismiss();
                    break;
                case R.id.ll_add_friend:
                    intent = new Intent(getActivity(), AddFriendsActivity.class);
                    startActivity(intent);
                    addChatPopup.dismiss();
                    break;
                case R.id.ll_add_project:
                    // 添加项目/群组
                    intent = new Intent(getActivity(), AddFriendsActivity.class);
                    intent.putExtra("project_mode", true);
                    startActivity(intent);
                    addChatPopup.dismiss();
                    break;
                case R.id.ll_scan_code:
                    intent = new Intent(getActivity(), ZbarNewActivity.class);
                    // Started for a result, so the framework delivers the scan result to this
                    // fragment with request code 1003.
                    startActivityForResult(intent, 1003);
                    addChatPopup.dismiss();
                    break;
            }
        }
    }
}
