package com.obrivia.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AddTaskSelectPeopleActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Expandable list adapter that shows a project's groups, with each group's members as children.
 * FROM_CONTACTS browses without checkboxes, and FROM_SELECT adds checkboxes for picking. A group
 * named "管理员" takes its children from the static contorls list, which notifyDataSetChanged reloads
 * from the database as the current project's active managers. notifyDataSetChanged also counts
 * distinct member ids across all groups into total_count for the group headers. Checkbox clicks
 * change the caller's personList and the Person's flag, then call notifyDataSetChanged, so counts
 * and managers are rebuilt.
 */
public class ContactAdapter extends BaseExpandableListAdapter {

	private	Context context;
	private LayoutInflater layoutInflater;
	private List<Group> groupList;
	/**
	 * Static, so every instance shares it; it starts null and is replaced on each
	 * notifyDataSetChanged, which must run before a "管理员" group is laid out.
	 */
	public static List<Person> contorls;
	public static final int FROM_CONTACTS = 1;
	public static final int FROM_SELECT = 2;
	/**
	 * With a value other than the two constants, the checkbox keeps its layout visibility and gets
	 * no listener.
	 */
	private int from;
	private ContactAdapter instance;
	private int total_count;
	/**
	 * The caller's selection list: it is read to pre-tick rows and changed by checkbox clicks. It
	 * may be null.
	 */
	private ArrayList<Person> personList;
	/**
	 * 创建新对象
	 * @param context
	 * @param list
	 */
	public ContactAdapter(Context context, List<Group> list, 
			int from, ArrayList<Person> personList) {
		this.context = context;
		this.groupList = list;
		this.from = from;
		this.personList = personList;
		this.layoutInflater = LayoutInflater.from(context);
		// Kept so the anonymous checkbox listener can call notifyDataSetChanged on this adapter.
		instance = this;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Used as a set of ids with null values; for example, groups with ids {1,2} and {2,3} give
		// total_count 3.
		HashMap<Integer, String> memberIds = new HashMap<Integer, String>();
		if(groupList.size()!=0){
			for(Group g:groupList){
				int size = g.getAllMembers().size();
				for(int i = 0; i < size; i++){
					if(g.getAllmembersList().get(i)!=null){
						memberIds.put(g.getAllMembers().get(i).getId(), null);
					}
				}
			}
		}
		// Reloaded before super.notifyDataSetChanged so the redrawn "管理员" rows see the fresh list.
		contorls = getContorls();
		total_count = memberIds.size();
		super.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// "管理员" groups count managers from contorls; other groups count their own member list.
		return 
				groupList.get(groupPosition).getName().equals("管理员")? contorls.size():
				groupList.get(groupPosition).getAllmembersList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return 
				groupList.get(groupPosition).getName().equals("管理员")? contorls.get(childPosition):
				groupList.get(groupPosition).getAllmembersList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds below reports them as stable.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.buddy_listview_group_item, null);
			holder = new GroupHolder();
			holder.txtname = (TextView)convertView.findViewById(R.id.buddy_lv_group_name);
			holder.txttitle = (TextView)convertView.findViewById(R.id.groupcount);
			holder.head = (ImageView) convertView.findViewById(R.id.buddy_lv_image);
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder)convertView.getTag();
			// Only the arrow image is reset; both texts are set again below.
			holder.clean();
		}
		Group group = groupList.get(groupPosition);
		holder.txtname.setText(group.getName());
		// A "sys_manage" group hides the count, "管理员" shows empty text, and the rest show members
		// over total, e.g. "4/10".
		if(!"sys_manage".equals(group.getType())){
			holder.txttitle.setVisibility(View.VISIBLE);
			
			if(groupList.get(groupPosition).getName().equals("管理员")){
				holder.txttitle.setText("");
			}else{
				holder.txttitle.setText(groupList.get(groupPosition).getAllMembers().size()+"/"+ total_count);
			}
		}else{
			holder.txttitle.setVisibility(View.GONE);
		}
		// Size and bold are set in both branches because recycled header views keep their last
		// style.
		if("sys_xmjl".equals(group.getType())){
			holder.txtname.setTextSize(18);
			holder.txtname.getPaint().setFakeBoldText(true);
		}else{
			holder.txtname.setTextSize(16);
			holder.txtname.getPaint().setFakeBoldText(false);
		}
		holder.head.setImageResource(R.drawable.group_unfold_arrow);
		// Expanded groups keep the unfold arrow; collapsed ones get the fold arrow.
		if(!isExpanded){
			holder.head.setImageResource(R.drawable.group_fold_arrow);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		//显示Person更新
		PersonHolder holder;
		if(null==convertView){
			holder = new PersonHolder();
			convertView = layoutInflater.inflate(R.layout.buddy_listview_child_item, null);
			holder.txtPername = (TextView) convertView.findViewById(R.id.buddy_listview_child_nick);
			holder.txttitle = (TextView) convertView.findViewById(R.id.buddy_listview_child_zhiwu);
			holder.head = (RoundedImageView) convertView.findViewById(R.id.buddy_listview_child_avatar);
			holder.chebIsSelected = (CheckBox) convertView.findViewById(R.id.cheb_is_selected);
			convertView.setTag(holder);
		}else{
			holder = (PersonHolder) convertView.getTag();
			// clean also unticks and re-enables the checkbox, since a recycled row may have been
			// locked for another person.
			holder.clean();
		}
		Person person = null;
		if(groupList.get(groupPosition).getName().equals("管理员")){
			person = contorls.get(childPosition);
		}else{
			person = groupList.get(groupPosition).getAllMembers().get(childPosition);
		}
		
		if(!"".equals(person.getRealname())&&null!=person.getRealname()){
			holder.txtPername.setText(person.getRealname());
		}else{
			holder.txtPername.setText("请填写姓名");
		}
		if(!"".equals(person.getTitle())&&null!=person.getTitle()){
			// A person whose id equals the project's manager gets the super-admin suffix, an
			// is_manager person gets the admin suffix, and others show the title alone.
			if(person.getId()==NeedApplication.getHolder().getProject().getManager()){
				holder.txttitle.setText(person.getTitle()+" - 超级管理员");
			}else if(person.isIs_manager()){
				holder.txttitle.setText(person.getTitle()+" - 管理员");
			}else{
				holder.txttitle.setText(person.getTitle());
			}
			
		}else if(!"".equals(person.getTitle())&&null!=person.getTitle()){
			if(groupList.get(groupPosition).getName().equals("管理员")){
				if(person.getId()==NeedApplication.getHolder().getProject().getManager()){
					holder.txttitle.setText(person.getTitle()+" - 超级管理员");
				}else{
					holder.txttitle.setText(person.getTitle()+" - 管理员");
				}
			}else{
				holder.txttitle.setText(person.getTitle());
			}
		}else{
			// With no title, the placeholder text takes the same two suffixes.
			if(person.getId()==NeedApplication.getHolder().getProject().getManager()){
				holder.txttitle.setText("未填写职务 - 超级管理员");
			}else if(person.isIs_manager()){
				holder.txttitle.setText("未填写职务 - 管理员");
			}else{
				holder.txttitle.setText("未填写职务");
			}
		}
		if(person.getIcon_url() != null){
			ImageLoader.getInstance().displayImage(person.getIcon_url(), holder.head, NeedApplication.personOptions);
		}else{
			// People with no icon URL get the bundled usericon drawable.
			holder.head.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.usericon));
		}
		if(from == FROM_CONTACTS){
			holder.chebIsSelected.setVisibility(View.GONE);
			
		}else if(from == FROM_SELECT){
			holder.chebIsSelected.setVisibility(View.VISIBLE);
			// Sets the flag on the Person object when its id appears in personList; nothing here
			// clears it, so a tick stays until a click removes it.
			if(personList!=null){
				for(int b =0; b<personList.size(); b++){
					if(person.getId()==personList.get(b).getId()){
						person.setSlecte(true);
					}
				}
			}
			
			holder.chebIsSelected.setChecked(person.isSlecte());
			// When AddTaskSelectPeopleActivity.flag is non-empty, the signed-in user's own row
			// cannot be toggled.
			if(AddTaskSelectPeopleActivity.flag!=null && !"".equals(AddTaskSelectPeopleActivity.flag) ){
				if(person.getId()==NeedApplication.getHolder().getUser().getUid()){
					holder.chebIsSelected.setClickable(false);
				}
			}
			final Person finalPerson = person;
			final PersonHolder finalHolder = holder;
			holder.chebIsSelected.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The click has already toggled the box, so isChecked gives the new state.
					if(finalHolder.chebIsSelected.isChecked()){
						personList.add(finalPerson);
						finalPerson.setSlecte(true);
					}else{
						// Scans from the end, removes the first entry with a matching id and
						// stops, so one click removes one copy.
						for(int b =personList.size()-1; b>-1; b--){
							if(finalPerson.getId()==personList.get(b).getId()){
								
								personList.remove(b);
								finalPerson.setSlecte(false);
								break;
							}
						}
					}
					instance.notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}
	
	/*
	 * 查询管理员
	 */
	private List<Person> getContorls() {
		List<Person> personList;
		List<Person> results = new ArrayList<Person>();
    	try {
    		personList = NeedApplication.db.findAll(Selector
                    .from(Person.class)
                    .where("project", "=", NeedApplication.getHolder().getSpPid())
                    .and("is_active", "=", true));
    		
    		for(int i= 0; personList != null && i<personList.size();i++){
    			if(personList.get(i).isIs_manager()){
    				results.add(personList.get(i));
    			}
    		}
		} catch (DbException e) {
			e.printStackTrace();
		}
    	
    	return results;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class GroupHolder{
		public TextView txtname;
		public TextView txttitle;
		public ImageView head;
		
		void clean(){
			
			head.setImageBitmap(null);
		}
	}
	class PersonHolder{
		public TextView txtPername;
		public TextView txttitle;
		public RoundedImageView head;
		public CheckBox chebIsSelected;
		
		void clean(){
			txtPername.setText(null);
			txttitle.setText(null);
			head.setImageBitmap(null);
			chebIsSelected.setChecked(false);
			chebIsSelected.setClickable(true);
		}
	}
}
