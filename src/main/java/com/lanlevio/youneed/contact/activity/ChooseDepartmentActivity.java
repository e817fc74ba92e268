/*
 * Lets the user browse a project's department tree and pick one department or several. The
 * selection mode is read from the application, and it decides the starting root, whether the
 * multi-select strip and the "完成" button are shown, and how a picked department is handled.
 * groupStack holds the path from the root to the open group and is shown as a horizontal
 * breadcrumb. Every move down or back through it calls loadSubGroups, which fetches the child
 * groups and swaps in a new ChooseDepartmentFragment listing them. That fragment calls back
 * through onItemNextDepartment and onItemSelectDepartment. Chosen groups collect in selectedList,
 * and the activity returns them with RESULT_MUITL, or returns a single group with RESULT_SINGLE.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.ui.ChooseDepartmentFragment;
import com.lanlevio.youneed.contact.ui.ChooseDepartmentRecyclerViewAdapter;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;
import com.lanlevio.youneed.project.adapter.ContactRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseDepartmentActivity extends UI implements View.OnClickListener, ChooseDepartmentFragment.onItemNextDepartmentListener, ChooseDepartmentFragment.onItemSelectDepartmentListener {
    private RecyclerView contentRecyclerView;
    private RecyclerView chooseRecyclerView;
    private LinearLayoutManager layoutManager;
    private ContactRecyclerViewAdapter contactAdapter;
    private ChooseDepartmentRecyclerViewAdapter chooseAdapter;
    /**
     * Result codes given to setResult: RESULT_SINGLE carries "SelectOne" and RESULT_MUITL carries
     * "SelectList".
     */
    public static final int RESULT_SINGLE = 1001;
    public static final int RESULT_MUITL = 1002;
    public static final int REQUEST_1 = 1003;
    public static final int REQUEST_2 = 1004;
    public static final int REQUEST_3 = 1005;
    private Context hostContext;
    private Project project;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ChooseDepartmentFragment departmentFragment;
    private TitleBuilder titleBuilder;
    /**
     * Breadcrumb path, root first; contactAdapter renders it, so it must only be changed through
     * the helpers that notify that adapter.
     */
    private List<Group> groupStack = new ArrayList<>();
    /**
     * Departments chosen in multi-select mode, shown in the lower strip by chooseAdapter and
     * returned by the "完成" button.
     */
    private List<Group> selectedList = new ArrayList<>();
    /**
     * Holds the synthetic project root (id -1) in project mode; a request for a group with id -2
     * answers from this list instead of the server.
     */
    private List<Group> projectGroups = new ArrayList<>();
    private RelativeLayout loadingLayout;
    private TextView titleTextView;
    private LinearLayout multiLayout;
    private boolean isHomePage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_department);
        hostContext = ChooseDepartmentActivity.this;
        initData(savedInstanceState);
        initViews();
        setupAdapters();
    }

    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A recreated activity takes the project from its saved state, written by
            // onSaveInstanceState, rather than from the launching intent.
            project = (Project) getIntent().getSerializableExtra("Project");
        } else {
            project = (Project) savedInstanceState.getSerializable("Project");
        }
        titleBuilder = new TitleBuilder(this).setMiddleTitleText(project != null ? project.getName() : "选择部门");
        // The "完成" button returns the whole selectedList under "SelectList", even when it is
        // empty.
        titleBuilder.setCancel().setRightText("完成").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("SelectList", (Serializable) selectedList);
                intent.putExtras(bundle);
                setResult(RESULT_MUITL, intent);
                finish();
            }
        });
        // Single and home-page modes start from a root with id 0 and set isHomePage. Project mode
        // starts from a root with id -1 that is also recorded in projectGroups.
        switch (TTJDApplication.getChooseDepatmentType()) {
            case SINGLE_SELECTION:
            case MULTI_SELECTION_HOME_PAGE:
                isHomePage = true;
                Group group = new Group(0L);
                group.setName(project != null ? project.getName() : "组织架构");
                groupStack.add(group);
                break;
            case MULTI_SELECTION_PROJECT:
                Group group1 = new Group(-1L);
                group1.setName(project.getName());
                groupStack.add(group1);
                projectGroups.add(group1);
        }
    }

    private void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.include_loading);
        titleTextView = (TextView) findViewById(R.id.tv_titlebar_name);
        contentRecyclerView = (RecyclerView) findViewById(R.id.rv_content);
        chooseRecyclerView = (RecyclerView) findViewById(R.id.rv_choose_content);
        multiLayout = (LinearLayout) findViewById(R.id.ll_mutil);
    }

    private void setupAdapters() {
        switch (TTJDApplication.getChooseDepatmentType()) {
            case SINGLE_SELECTION:
                multiLayout.setVisibility(View.GONE);
                titleBuilder.setRightTvVisible(false);
                break;
            case MULTI_SELECTION_HOME_PAGE:
            case MULTI_SELECTION_PROJECT:
                multiLayout.setVisibility(View.VISIBLE);
                titleBuilder.setRightTvVisible(true);
                break;
            default:

        }
        // Each RecyclerView gets its own horizontal manager; the field ends up holding only the
        // second one.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentRecyclerView.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chooseRecyclerView.setLayoutManager(layoutManager);

        contentRecyclerView.setHasFixedSize(true);
        chooseRecyclerView.setHasFixedSize(true);


        contactAdapter = new ContactRecyclerViewAdapter(hostContext, groupStack);
        contentRecyclerView.setAdapter(contactAdapter);

        chooseAdapter = new ChooseDepartmentRecyclerViewAdapter(selectedList);
        chooseRecyclerView.setAdapter(chooseAdapter);

        // The first load asks for the children of a fresh group with id 0 under the current
        // project, or under project id 0 when none was passed.
        loadSubGroups(project != null ? project.getId() : 0L, new Group(0L), isHomePage);

        contactAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Group data, int position) {

                // Tapping the only breadcrumb item does nothing. Any other tap trims the path back
                // to the tapped item and reloads its children, including a tap on the current last
                // item.
                if (!(position == groupStack.size() - 1 && groupStack.size() == 1)) {
                    removeItemAfterAllNotifyDataSetChanged(groupStack, position, contactAdapter);
                    loadSubGroups(project != null ? project.getId() : 0L, groupStack.get(position), false);
                }


            }
        });

        chooseAdapter.setOnItemClickListener(new ChooseDepartmentRecyclerViewAdapter.OnClickRecyclerViewItemListener() {
            @Override
            public void OnClickRecyclerViewItem(View v, int position, Group data) {
                // Tapping a chip in the selected strip deselects that department.
                removeClickItem(selectedList, position, chooseAdapter);
            }
        });
    }

    /**
     * Builds the list for a new fragment. An extra "未分组" entry with id 0 is always appended, and
     * each entry's selected flag is synced to selectedList before the fragment is swapped in with
     * a slide animation.
     */
    private void showDepartmentFragment(Group group, boolean isFirst, List<Group> groups) {

        try {
            List<Group> tempList = new ArrayList<>();
            if (isFirst) {
                tempList.addAll(projectGroups);

                Group grp = new Group(0L);
                grp.setName("未分组");
                tempList.add(grp);
            } else {
                tempList.addAll(groups);

                Group grp = new Group(0L);
                grp.setName("未分组");
                tempList.add(grp);

            }
            departmentFragment = new ChooseDepartmentFragment();
            Bundle bundle = new Bundle();
            // An entry is marked selected if any chosen group has an equal id, with two null ids
            // counting as equal. For example, entries with ids 5, 7, 0 and a selection of {7}
            // leave only 7 marked.
            for (int i = 0; i < tempList.size(); i++) {
                Group grps = tempList.get(i);
                if (selectedList.size() != 0) {
                    for (int j = 0; j < selectedList.size(); j++) {
                        Group group1 = selectedList.get(j);
                        if (grps.getId() == null ? group1.getId() == null : grps.getId().equals(group1.getId())) {
                            grps.setIs_select(true);
                            break;
                        } else {
                            grps.setIs_select(false);
                        }
                    }
                } else {
                    grps.setIs_select(false);
                }
            }
            bundle.putSerializable("GroupList", (Serializable) tempList);
            departmentFragment.setArguments(bundle);

            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            fragmentTransaction.replace(R.id.fl_fragment_contant, departmentFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The project is written before super so it survives recreation and initData can read it
        // back.
        outState.putSerializable("Project", project);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemNextDepartment(Group group) {
        // Drilling into a group pushes it onto the breadcrumb, scrolls to it and loads its
        // children.
        addItemNotifyDataSetChanged(groupStack, group, contactAdapter, contentRecyclerView);
        loadSubGroups(project != null ? project.getId() : 0L, group, false);
    }

    @Override
    public void onItemSelectDepartment(Group group) {
        switch (TTJDApplication.getChooseDepatmentType()) {
            case SINGLE_SELECTION:
                // The intent only carries the chosen group back through setResult; nothing is
                // started with it.
                Intent intent = new Intent(context, EditEmployeeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SelectOne", group);
                intent.putExtras(bundle);
                setResult(RESULT_SINGLE, intent);
                finish();
                break;
            case MULTI_SELECTION_HOME_PAGE:
            case MULTI_SELECTION_PROJECT:
                // In both multi-select modes a picked department is added, or removed again,
                // through addNoRepeatSelect.
                addNoRepeatSelect(selectedList, group, chooseAdapter, chooseRecyclerView);
                break;
            default:
        }
    }

    public void addItemNotifyDataSetChanged(List<Group> list, Group group, RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        list.add(group);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(list.size() - 1);
    }

    public void removeItemAfterAllNotifyDataSetChanged(List<Group> list, int position, RecyclerView.Adapter adapter) {
        // Removes every item after position from the end backwards, so indices stay valid. For
        // example, size 4 and position 1 remove indices 3 and 2, leaving 2 items.
        for (int x = list.size() - 1; x > position; x--) {
            list.remove(x);
        }
        adapter.notifyDataSetChanged();
    }

    public void removeClickItem(List<Group> list, int position, RecyclerView.Adapter adapter) {
        // The fragment is told about the removed group before the list changes, so it can clear
        // that row's mark; this needs a fragment to have been shown already.
        departmentFragment.notifyChangeFragment(list.get(position));
        list.remove(position);
        adapter.notifyDataSetChanged();
        titleBuilder.setRightText("完成(" + list.size() + ")");
    }

    /**
     * Toggles membership, judged by contains. A group already in the list stays if its selected
     * flag is set and is removed if the flag is clear. A group not in the list is added. The
     * button then shows the new count, for example "完成(3)".
     */
    public void addNoRepeatSelect(List<Group> list, Group group, RecyclerView.Adapter adapter, RecyclerView recyclerView) {

        if (list.contains(group)) {
            if (group.getIs_select()) {
                return;
            } else {
                list.remove(group);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(list.size() - 1);
            }
        } else {
            list.add(group);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(list.size() - 1);
        }
        titleBuilder.setRightText("完成(" + list.size() + ")");
    }

    //请求子节点
    private void loadSubGroups(long projectId, final Group group, final boolean isFirst) {
        loadingLayout.setVisibility(View.VISIBLE);
        ApiRequestService.getInstance(context).querySubGroupAndMembersByGroup(projectId, group.getS_id()).enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult httpResult = new HttpResult(body);
                if (httpResult.isSuccess()) {
                    List<Group> groups = new ArrayList<>();
                    // Requesting the children of the group with id -2 lists the project roots
                    // instead of reading them from the server.
                    if (group.getId() == -2L) {
                        groups.addAll(projectGroups);
                    } else {
                        try {
                            // If "sub_groups" is missing, the catch leaves the empty list in
                            // place, and the fragment shows only the "未分组" entry.
                            groups = JSON.parseArray(httpResult.getResult().getJSONArray("sub_groups").toString(), Group.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The loading overlay is hidden on success and on a network failure. A server
                    // error shows a toast.
                    loadingLayout.setVisibility(View.GONE);
                    // The isFirst argument of loadSubGroups is not forwarded; the fragment is
                    // always built from the fetched groups.
                    showDepartmentFragment(group, false, groups);
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable e) {
                e.printStackTrace();
                loadingLayout.setVisibility(View.GONE);
                YUtils.showToast("加载失败");
            }
        });
    }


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
