/*
 * Shows the departments and people passed in through a custom argument bundle and lets the user
 * pick people. The running selection is kept in static fields of ChooseMembersActivity. When the
 * view is created, the fragment restores the bundle if needed and sets each person's select and
 * uncancle flags from the shared lists and the activity's mode string. It then wires both list
 * views. Department taps go to the hosting activity, which must implement
 * onItemSelectDepartmentListener. Person taps add people to or remove them from the shared persons
 * list, following rules that depend on the mode, and then post message 0 to the activity's
 * handler.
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
import com.lanlevio.youneed.contact.activity.ChooseMembersActivity;
import com.lanlevio.youneed.contact.adapter.ContactDepartmentAdapter;
import com.lanlevio.youneed.contact.adapter.ContactPersonNewAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择成员Fragment
 */
public class ChooseMembersRootFragment extends Fragment {
	private Activity activity;
	private TextView unMatchNumText;
	/**
	 * Kept apart from the standard fragment arguments; it is set through setCustomArguments and
	 * saved to instance state so it survives recreation.
	 */
	private Bundle customArguments;
	private List<Group> groups = new ArrayList<Group>();
	private List<Person> persons = new ArrayList<Person>();
	private NoScrollListView departmentListView;
	private NoScrollListView personListView;
	private ContactDepartmentAdapter departmentAdapter;
	private ContactPersonNewAdapter personAdapter;
	private Project project = null;
	private int type = 0;
	private onItemSelectDepartmentListener selectListener;

	@Bind(R.id.rl_un_match)
	RelativeLayout rlUnMatch;

	public interface onItemSelectDepartmentListener{
		void onItemSelectDepartment(Group group);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_contact_enterprice_department, null);
		// The saved copy is used only when no bundle was set directly, as when the system
		// recreates the fragment.
		if (customArguments == null && savedInstanceState != null) {
			customArguments = savedInstanceState.getBundle("customArguments");
		}
		ButterKnife.bind(this, root);
		// Arguments must fill groups and persons before setupListViews hands those lists to the
		// click listeners and adapters.
		loadArguments();
		bindViews(root);
		setupListViews();
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (customArguments != null) {
			outState.putBundle("customArguments", customArguments);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		selectListener = (onItemSelectDepartmentListener) activity;
		this.activity = activity;
	}

	private void loadArguments(){
		// Each line here reads from the bundle, so a fragment that never got setCustomArguments or
		// a saved bundle fails at this point.
		project = (Project) getCustomArguments().getSerializable("Project");
		groups = (List<Group>) getCustomArguments().getSerializable("GroupList");
		persons = (List<Person>) getCustomArguments().getSerializable("Persons");
		type = getCustomArguments().getInt("type");
		// Flags are only set for type 0; the person click handler also ignores taps unless type is
		// 0.
		if(type == 0) {
			if(persons != null) {
				for (int i = 0; i < persons.size(); i++) {
					// Each person starts deselected and is selected again only if the same id is
					// already in the shared list, so earlier choices show again when the page is
					// revisited.
					persons.get(i).setSelect(false);
					if(ChooseMembersActivity.persons != null && ChooseMembersActivity.persons.size() > 0){
						for (int j = 0; j < ChooseMembersActivity.persons.size(); j++) {
							if(persons.get(i).getId() == ChooseMembersActivity.persons.get(j).getId()){
								persons.get(i).setSelect(true);
							}
						}
					}

					// In the chat creation modes the current user is forced to selected and marked
					// uncancle, and is added to the shared list only if that list has no entry
					// with that id yet.
					if("create_chat_from_chat".equals(ChooseMembersActivity.type)
							|| "create_chat_from_contact".equals(ChooseMembersActivity.type)
							|| "create_chat_from_hx_group".equals(ChooseMembersActivity.type)){
						if(persons.get(i).getId() == MyPreferences.getUid(activity)){
							persons.get(i).setSelect(true);
							persons.get(i).setUncancle(true);
							if (ChooseMembersActivity.persons != null) {
								boolean has = false;
								for (Person person : ChooseMembersActivity.persons) {
									if (person.getId() == MyPreferences.getUid(activity)) {
										has = true;
									}
								}
								if (!has) {
									ChooseMembersActivity.persons.add(persons.get(i));
								}
							}
						}
					}

					// Anyone found in selectPersons becomes selected and keeps the uncancle mark
					// when selectPersons has it; the person is added to the shared list if
					// missing, and the handler is sent a message once for every person in the
					// outer loop.
					if("one_project_select_all".equals(ChooseMembersActivity.type)){
						if(ChooseMembersActivity.selectPersons != null) {
							for (int j = 0; j < ChooseMembersActivity.selectPersons.size(); j++) {
								if (persons.get(i).getId() == ChooseMembersActivity.selectPersons.get(j).getId()) {
									if(ChooseMembersActivity.selectPersons.get(j).isUncancle()){
										persons.get(i).setUncancle(true);
									}else {
										persons.get(i).setSelect(true);
									}
									persons.get(i).setSelect(true);
									if (ChooseMembersActivity.persons != null) {
										boolean has = false;
										for (Person person : ChooseMembersActivity.persons) {
											if (persons.get(i).getId() == person.getId()) {
												has = true;
											}
										}
										if (!has) {
											ChooseMembersActivity.persons.add(persons.get(i));
										}
									}
								}
							}
							if(ChooseMembersActivity.handler != null) {
								Message msg = new Message();
								msg.what = 0;
								ChooseMembersActivity.handler.sendMessage(msg);
							}
						}
					}else{
						if(ChooseMembersActivity.selectPersons != null) {
							for (int j = 0; j < ChooseMembersActivity.selectPersons.size(); j++) {
								// In the other modes, people already in selectPersons are marked
								// uncancle, which makes the tap handler ignore them.
								if (persons.get(i).getId() == ChooseMembersActivity.selectPersons.get(j).getId()) {
									persons.get(i).setUncancle(true);
								}
							}
						}
					}
				}
			}
		}
	}

	private void bindViews(View root){
		departmentListView = (NoScrollListView) root.findViewById(R.id.lv_department);
		personListView = (NoScrollListView) root.findViewById(R.id.lv_person);
		unMatchNumText = (TextView) root.findViewById(R.id.tv_un_match_num);
	}

	public void setCustomArguments(Bundle bundle){
		this.customArguments = bundle;
	}

	private Bundle getCustomArguments(){
		return this.customArguments;
	}

	private void setupListViews(){
		if(persons != null){
			// The label shows how many people were passed in; for example, three persons display
			// as (3).
			unMatchNumText.setText("(" + persons.size() + ")");
		}

		departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Groups are looked up by list position, so this relies on the department adapter
				// keeping the same order as groups.
				selectListener.onItemSelectDepartment(groups.get(position));
			}
		});

		personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Persons marked uncancle ignore taps completely, whether they are selected or
				// not.
				if (type == 0 && !persons.get(position).isUncancle()) {
					if (persons.get(position).isSelect()) {
						Boolean isLocked = false;
						//创建聊天时，不可取消自己
						if("create_chat_from_chat".equals(ChooseMembersActivity.type)
								|| "create_chat_from_contact".equals(ChooseMembersActivity.type)
								|| "create_chat_from_hx_group".equals(ChooseMembersActivity.type)){
							if(persons.get(position).getS_id() == MyPreferences.getUid(activity)){
								isLocked = true;
								YUtils.showToast("不能取消选择自己");
								return;
							}
						}
						//非一键全选时，不可取消selectPersons中已有的人
						if(!"one_project_select_all".equals(ChooseMembersActivity.type)){
							for (int i = 0; i < ChooseMembersActivity.selectPersons.size(); i++) {
								if(persons.get(position).getS_id() == ChooseMembersActivity.selectPersons.get(i).getS_id()){
									isLocked = true;
									return;
								}
							}
						}

						if (isLocked) {
							YUtils.showToast("不能取消选择自己");
						} else {
							persons.get(position).setSelect(false);
							if (ChooseMembersActivity.persons != null) {
								// The loop runs backward so that removing by index does not skip
								// the next entry, and every entry with the same s_id is removed.
								for (int i = ChooseMembersActivity.persons.size() - 1; i >= 0; i--) {
									if (ChooseMembersActivity.persons.get(i).getS_id() == persons.get(position).getS_id()) {
										ChooseMembersActivity.persons.remove(i);
									}
								}
							}
							personAdapter.notifyDataSetChanged();
						}
					} else {
						// Adding stops only once the shared list holds more than 100 people; at
						// 101, a tap shows a toast and nothing else happens.
						if(ChooseMembersActivity.persons.size() > 100){
							YUtils.showToast("超出可选人数");
							return;
						}
						if ("select".equals(ChooseMembersActivity.type)
								|| "create_chat_from_chat".equals(ChooseMembersActivity.type)
								|| "create_chat_from_contact".equals(ChooseMembersActivity.type)
								|| "create_chat_from_hx_group".equals(ChooseMembersActivity.type)) {
							if(ChooseMembersActivity.maxCount != 0){
								persons.get(position).setSelect(true);
								ChooseMembersActivity.persons.add(persons.get(position));
								personAdapter.notifyDataSetChanged();
							}else{
								if (ChooseMembersActivity.persons.size() >= ChooseMembersActivity.maxCount) {
									YUtils.knownAlert(getActivity(), "项目人数已到上限，订阅后可添加更多成员。", "我知道了");
								} else {
									persons.get(position).setSelect(true);
									ChooseMembersActivity.persons.add(persons.get(position));
									personAdapter.notifyDataSetChanged();
								}
							}
						} else if ("push".equals(ChooseMembersActivity.type) || "set_manage".equals(ChooseMembersActivity.type)
								|| "one_project_select_all".equals(ChooseMembersActivity.type)
								|| "add_organization".equals(ChooseMembersActivity.type)
								|| "add_person_from_group".equals(ChooseMembersActivity.type)) {
							if (persons.get(position).isUncancle()) {
								return;
							} else {
								// Here maxCount is a hard cap: with maxCount 5 and five people
								// already chosen, a sixth tap only shows a toast, and in these
								// modes the current user's own id is always refused.
								if (ChooseMembersActivity.persons.size() >= ChooseMembersActivity.maxCount) {
									YUtils.showToast("超出可选人数");
									return;
								} else {
									if(persons.get(position).getId() == MyPreferences.getUid(activity)){
										YUtils.showToast("发送接收人不能选自己");
										return;
									}else {
										persons.get(position).setSelect(true);
										ChooseMembersActivity.persons.add(persons.get(position));
										personAdapter.notifyDataSetChanged();
									}
								}
							}
						}else if("has_select".equals(ChooseMembersActivity.type)){
							if (persons.get(position).isUncancle()) {
								return;
							} else {
								// has_select uses the same count cap but, unlike the push group of
								// modes, does not refuse the current user.
								if (ChooseMembersActivity.persons.size() >= ChooseMembersActivity.maxCount) {
									YUtils.showToast("超出可选人数");
									return;
								} else {
									persons.get(position).setSelect(true);
									ChooseMembersActivity.persons.add(persons.get(position));
									personAdapter.notifyDataSetChanged();
								}
							}
						}else if("set_nosigner".equals(ChooseMembersActivity.type)){
							if (persons.get(position).isUncancle()) {
								return;
							} else {
									// set_nosigner adds the person with no count limit.
									persons.get(position).setSelect(true);
									ChooseMembersActivity.persons.add(persons.get(position));
									personAdapter.notifyDataSetChanged();
							}
						}
					}
					// Every tap that gets this far without returning early, including a
					// deselection, notifies the activity's handler with message 0.
					if(ChooseMembersActivity.handler != null) {
						Message msg = new Message();
						msg.what = 0;
						ChooseMembersActivity.handler.sendMessage(msg);
					}
				}
			}
		});

		// The adapters receive groups and persons as loaded above; personAdapter is the one
		// redrawn after each person tap.
		departmentAdapter = new ContactDepartmentAdapter(activity, groups);
		departmentListView.setAdapter(departmentAdapter);
		personAdapter = new ContactPersonNewAdapter(activity, persons, type);
		personListView.setAdapter(personAdapter);
	}
}
