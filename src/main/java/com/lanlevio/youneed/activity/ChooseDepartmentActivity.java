/*
 * Lets the user pick departments (Group records) of one project, either one returned at once or
 * several collected and returned on finish; the mode comes from
 * NeedApplication.getChooseDepatmentType(), which initData, setViews and onItemSelectDepartment
 * each read. A horizontal breadcrumb (topList) records the path walked down, and each level's
 * children are shown in a new ChooseDepartmentFragment built by showChooseDepartmentFragment. The
 * fragment calls back through onItemNextDepartment to go one level deeper and through
 * onItemSelectDepartment to pick a group. In multi mode, picks pile up in selectList, shown in a
 * second row whose items can be tapped to drop them. initData must run before setViews, because
 * setViews reads departmentList.get(0).
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ChooseDepartmentRecyclerViewAdapter;
import com.lanlevio.youneed.adapter.ContactRecyclerViewAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.framework.ChooseDepartmentFragment;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Project;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseDepartmentActivity extends FragmentActivity 
		implements ChooseDepartmentFragment.onItemNextDepartmentListener, 
		ChooseDepartmentFragment.onItemSelectDepartmentListener, View.OnClickListener {

	public static final int REQUEST_1 = 1003;
	public static final int REQUEST_2 = 1004;
	public static final int REQUEST_3 = 1005;
	/**
	 * Result code sent with the "SelectOne" extra holding one Group; RESULT_MUITL goes with the
	 * "SelectList" extra holding the whole selection.
	 */
	public static final int RESULT_SINGLE = 1001;
	public static final int RESULT_MUITL = 1002;
	private Context mContext;
	private RelativeLayout rl_titlebar, rl_back;
	private Button btn_finish;
	private TextView tv_name;
	private RecyclerView rv_content, rv_choose_content;
	private LinearLayout ll_mutil;
	
	private ContactRecyclerViewAdapter mContactRecyclerViewAdapter;
	private ChooseDepartmentRecyclerViewAdapter mChooseDepartmentRecyclerViewAdapter;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Breadcrumb path shown in rv_content: index 0 is the fixed head (the home item in single and
	 * home modes, the project item in project mode), and each deeper level is appended after it.
	 */
	private List<Group> topList = new ArrayList<Group>();
	/**
	 * Groups picked in multi mode; their ids decide which items of each new fragment start marked
	 * as selected.
	 */
	private List<Group> selectList = new ArrayList<Group>();
	/**
	 * Holds the one project-root item (id -1) that the first fragment and the home breadcrumb item
	 * show.
	 */
	private List<Group> departmentList = new ArrayList<Group>();
	private ChooseDepartmentFragment mChooseDepartmentFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private Project mProject;
	/**
	 * True in single and home-page modes, where the first fragment lists departmentList itself
	 * instead of querying the project's groups.
	 */
	private boolean is_home_single = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_department);
		
		mContext = ChooseDepartmentActivity.this;
		initData(savedInstanceState);
		initViews();
		setViews();
	}

	/**
	 * Takes the project from saved state when there is one, since onSaveInstanceState stores only
	 * "Project", then seeds the head items. Ids -2 and -1 are markers that
	 * showChooseDepartmentFragment switches on: -2 for the home item, -1 for the project root.
	 */
	private void initData(Bundle savedInstanceState) {
		if (savedInstanceState == null)
			mProject = (Project) getIntent().getSerializableExtra("Project");
		else
			mProject = (Project) savedInstanceState.getSerializable("Project");
		
		switch (NeedApplication.getChooseDepatmentType()) {
			case SINGLE_SELECTION:					// 单选
			case MULTI_SELECTION_HOME_PAGE:			// 首页多选
				is_home_single = true;
				Group group = new Group();
				group.setName("首页");
				group.setId(-2);
				topList.add(group);
				
				// 实例化顶部根布局
				Group group2 = new Group();
				group2.setName(mProject.getName());
				group2.setId(-1);
				departmentList.add(group2);
				break;
			case MULTI_SELECTION_PROJECT:			// 项目多选
				Group group3 = new Group();
				group3.setName(mProject.getName());
				group3.setId(-1);
				topList.add(group3);
				
				// The same object is both breadcrumb head and department root, so in project mode
				// the first screen queries the project's top-level groups.
				departmentList.add(group3);
				break;
			default:
				break;
		}
	}
	
	private void initViews() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.include_department_titlebar);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		Button btnBack = (Button) findViewById(R.id.btn_title_back);
		btnBack.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_titlebar_name);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		rv_content = (RecyclerView) findViewById(R.id.rv_content);
		rv_choose_content = (RecyclerView) findViewById(R.id.rv_choose_content);
		ll_mutil = (LinearLayout) findViewById(R.id.ll_mutil);
	}

	private void setViews() {
		rl_back.setVisibility(View.VISIBLE);
		switch (NeedApplication.getChooseDepatmentType()) {
			case SINGLE_SELECTION:
				ll_mutil.setVisibility(View.GONE);
				btn_finish.setVisibility(View.GONE);
				break;
			case MULTI_SELECTION_HOME_PAGE:
				ll_mutil.setVisibility(View.VISIBLE);
				btn_finish.setVisibility(View.VISIBLE);
				break;
			case MULTI_SELECTION_PROJECT:
				ll_mutil.setVisibility(View.VISIBLE);
				btn_finish.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		
		// Each RecyclerView gets its own manager, because a LayoutManager can be attached to only
		// one RecyclerView; the field is reassigned rather than shared.
		mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_content.setLayoutManager(mLayoutManager);
		mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_choose_content.setLayoutManager(mLayoutManager);

		rv_content.setHasFixedSize(true);
		rv_choose_content.setHasFixedSize(true);
		mContactRecyclerViewAdapter = new ContactRecyclerViewAdapter(mContext, topList);
		rv_content.setAdapter(mContactRecyclerViewAdapter);

		// 已经选择的文件夹列表
		mChooseDepartmentRecyclerViewAdapter = new ChooseDepartmentRecyclerViewAdapter(selectList);
		rv_choose_content.setAdapter(mChooseDepartmentRecyclerViewAdapter);
		
		// Opens the first level: in single and home modes the list is just the project root; in
		// project mode the root's groups are loaded from the database.
		showChooseDepartmentFragment(departmentList.get(0), is_home_single);

		mContactRecyclerViewAdapter.setOnItemClickListener(new ContactRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
			
			@Override
			public void onItemClick(View view, Group data, int position) {
				// Taps do nothing when the breadcrumb holds only its head. Otherwise later levels
				// are trimmed and the tapped level is reloaded; for example, with [home, project,
				// A, B], tapping position 1 leaves [home, project] and shows the project root's
				// groups.
				if (!(position == topList.size()-1 && topList.size() == 1)) {
					removeItemAfterAllNotifyDataSetChanged(topList, position, mContactRecyclerViewAdapter);
					// 根据点击的那项来显示相应的fragment
					showChooseDepartmentFragment(topList.get(position), false);
				}
			}
		});
		
		mChooseDepartmentRecyclerViewAdapter.setOnItemClickListener(new ChooseDepartmentRecyclerViewAdapter.OnClickRecyclerViewItemListener() {
			
			@Override
			public void OnClickRecyclerViewItem(View view, int position, Group data) {
				removeClickItem(selectList, position, mChooseDepartmentRecyclerViewAdapter);
			}
		});
		
		btn_finish.setOnClickListener(this);
		rl_back.setOnClickListener(this);
	}
	
	/**
	 * Builds the list for one level and swaps it in as a new fragment. With isAddHead the list is
	 * departmentList; otherwise the group id picks the source: -2 gives departmentList, -1 queries
	 * the top-level groups, and any other id queries that group's active children. Any exception
	 * is printed and the current fragment stays.
	 */
	private void showChooseDepartmentFragment(Group data, boolean isAddHead) {
		try {
			List<Group> tempList = new ArrayList<Group>();
			
			if (isAddHead) {
				// 如果是需要添加数据到tempList，则把departmentList里面的数据全部都添加进去
				tempList.addAll(departmentList);
			} else {
				switch (data.getId()) {
					case -2:
						tempList.addAll(departmentList);
						break;
					case -1:
						// Type 0 projects list every active group except those of type root,
						// sys_wfz and custom. Type 1 lists active top-level groups (display_parent
						// 0) of type root or custom. Any other type leaves the list empty.
						if (mProject.getProject_type() == 0) {
							tempList = NeedApplication.db.findAll(Selector.from(Group.class)
									.where("project", "=", mProject.getId())
									.and("type", "!=", "root")
									.and("type", "!=", "sys_wfz")
									.and("type", "!=", "custom")
									.and("is_active", "=", true));
						} else if (mProject.getProject_type() == 1) {
							tempList = NeedApplication.db.findAll(Selector.from(Group.class)
									.where("project", "=", mProject.getId()).and("display_parent", "=", "0")
									.and("type", "=", "root").and("is_active", "=", true)
									.or(WhereBuilder.b("project", "=", mProject.getId()).and("display_parent", "=", "0")
											.and("type", "=", "custom").and("is_active", "=", true)));
						}
						break;
					default:
						// 根据传进来的data进行查询相应的fragment需要的大数据
						tempList = NeedApplication.db.findAll(Selector.from(Group.class).where("project", "=", mProject.getId())
								.and("display_parent", "=", data.getId()).and("is_active", "=", true));
						break;
				}
			}
			
			mChooseDepartmentFragment = new ChooseDepartmentFragment();
			
			Bundle bundle = new Bundle();
			// Marks an item selected only if its id matches a group already in selectList, so the
			// new fragment shows earlier picks. Otherwise the flag is set to false, since items
			// taken from departmentList are the same objects each time and may carry an old flag.
			for (int i = 0; i < tempList.size(); i++) {
				Group group = tempList.get(i);
				if (selectList.size() != 0) {
					for (int j = 0; j < selectList.size(); j++) {
						Group selectGroup = selectList.get(j);
						if (group.getId() == selectGroup.getId()) {
							group.setIs_select(true);
							break;
						}
						group.setIs_select(false);
					}
				} else {
					group.setIs_select(false);
				}
			}
			bundle.putSerializable("GroupList", (Serializable) tempList);
			mChooseDepartmentFragment.setArguments(bundle);

			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			// Replaces whatever fragment is in the container, sliding the new level in from the
			// right.
			fragmentTransaction.replace(R.id.fl_fragment_contant, mChooseDepartmentFragment);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("Project", mProject);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onItemNextDepartment(Group data) {
		addItemNotifyDataSetChanged(topList, data, mContactRecyclerViewAdapter, rv_content);
		showChooseDepartmentFragment(data, false);
	}

	@Override
	public void onItemSelectDepartment(Group data) {
		switch (NeedApplication.getChooseDepatmentType()) {
			case SINGLE_SELECTION:
				// 单选时直接返回选中的部门
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("SelectOne", data);
				intent.putExtras(bundle);
				setResult(RESULT_SINGLE, intent);
				finish();
				break;
			case MULTI_SELECTION_HOME_PAGE:
				addNoRepeatSelect(selectList, data, mChooseDepartmentRecyclerViewAdapter, rv_choose_content);
				break;
			case MULTI_SELECTION_PROJECT:
				addNoRepeatSelect(selectList, data, mChooseDepartmentRecyclerViewAdapter, rv_choose_content);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 定制适配器添加数据，同时通知改变，并且定位到最后
	 * @param dataList
	 * @param data
	 * @param mAdapter
	 * @param recyclerView
	 */
	public void addItemNotifyDataSetChanged(List<Group> dataList, Group data, 
			RecyclerView.Adapter mAdapter, RecyclerView recyclerView) {
		dataList.add(data);
		mAdapter.notifyDataSetChanged();
		recyclerView.scrollToPosition(dataList.size()-1);
	}

	/**
	 * 定制适配器删除数据，同时通知改变，从后面往这个位置删除
	 * @param dataList
	 * @param position
	 * @param mAdapter
	 */
	public void removeItemAfterAllNotifyDataSetChanged(List<Group> dataList, int position, RecyclerView.Adapter mAdapter) {
		// Removes from the end down to position+1, so the item at position stays and the lower
		// indices remain valid while removing. With size 4 and position 1, index 3 and then index
		// 2 are removed.
		for (int i = dataList.size()-1; i > position; i--)
			dataList.remove(i);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 定制适配器删除数据，同时通知改变，删除掉当前位置
	 * @param dataList
	 * @param position
	 * @param mAdapter
	 */
	public void removeClickItem(List<Group> dataList, int position, RecyclerView.Adapter mAdapter) {
		// The fragment is told before the removal, because afterwards the same index points at a
		// different group or is out of range.
		mChooseDepartmentFragment.notifyChangeFragment(dataList.get(position));		// 通知刷新菜单列表的状态
		dataList.remove(position);
		mAdapter.notifyDataSetChanged();
		// The label shows the remaining count; for example, two picks left give "完成(2)".
		btn_finish.setText("完成(" + dataList.size() + ")");
	}

	/**
	 * 多选状态下添加数据
	 */
	public void addNoRepeatSelect(List<Group> dataList, Group data,
			RecyclerView.Adapter mAdapter, RecyclerView recyclerView) {
		// Toggles the group: an unlisted one is added and a listed one removed. Membership uses
		// the list's contains, which relies on Group.equals.
		if (dataList.contains(data)) {
			if (data.is_select()) {
				// 选中的子部门里面有相应的选中项，不能移除掉
				return;
			}
			dataList.remove(data);
			mAdapter.notifyDataSetChanged();
			recyclerView.scrollToPosition(dataList.size()-1);
		} else {
			dataList.add(data);
			mAdapter.notifyDataSetChanged();
			recyclerView.scrollToPosition(dataList.size()-1);
		}
		btn_finish.setText("完成(" + dataList.size() + ")");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				onBackPressed();
				break;
			case R.id.btn_title_back:		// 返回按钮
				onBackPressed();
				break;
			case R.id.btn_finish:			// 完成
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The list itself goes into the extras, cast to Serializable because the List type
				// is not declared as such.
				bundle.putSerializable("SelectList", (Serializable) selectList);
				intent.putExtras(bundle);
				setResult(RESULT_MUITL, intent);
				finish();
				break;
		}
	}
	
}
