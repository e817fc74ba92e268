/*
 * Backs an expandable list of groups whose child rows are persons with checkboxes, letting the
 * user tick persons up to an optional limit. Each group's members string, a bracketed comma list
 * of ids, is parsed by getPerson to filter the shared person list. Both getChildrenCount and
 * getChildView rely on that filter, so child positions line up. Persons handed in as already
 * checked are flagged selected and their ids frozen in pids, while taps on other persons add them
 * to or remove them from the static contorls list. After every tap the whole list is redrawn, so
 * each checkbox again mirrors its person's selected flag.
 */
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
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebContactAdapter extends BaseExpandableListAdapter {
    private List<Group> groupList;
    private List<Person> personList;
    private Context context;
    /**
     * Lets the anonymous click listener in getChildView reach this adapter's notifyDataSetChanged,
     * since inside that listener this refers to the listener itself.
     */
    private WebContactAdapter instance;
    /**
     * Cap on how many persons contorls may hold; 0 means no cap, and persons pre-checked through
     * checkPersons do not count toward it.
     */
    private int max_count;
    private int total_count;
    /**
     * Persons newly ticked by tapping. It is static, so it can be read without an adapter
     * reference, and each new adapter replaces it with an empty list.
     */
    public static ArrayList<Person> contorls;
    /**
     * Persons that arrived already checked; static like contorls and overwritten by each new
     * adapter.
     */
    public static ArrayList<Person> checkPersons;
    /**
     * Ids of the pre-checked persons; a tap on any of these leaves the selection state untouched.
     */
    private List<Integer> pids=new ArrayList<>();
    private LayoutInflater layoutInflater;

    public static final int FROM_CONTACTS = 1;
    public static final int FROM_SELECT = 2;


    /**
     * checkPersons must be non-null because it is iterated at once; an empty list leaves pids
     * empty, so every person can be toggled. The passed Person objects are flagged selected in
     * place.
     */
    public WebContactAdapter(Context context, List<Group> groupList, List<Person> personList,int max_count, ArrayList<Person> checkPersons) {
        this.context=context;
        this.groupList=groupList;
        this.personList=personList;
        this.max_count=max_count;
        this.layoutInflater = LayoutInflater.from(context);
        this.contorls=new ArrayList<>();
        this.checkPersons=checkPersons;
        for(Person person:this.checkPersons){
            person.setSlecte(true);
            pids.add(person.getId());
        }
        instance = this;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts through getPerson, the same filter getChildView indexes into, so valid child
        // positions match the rows getChildView binds.
        return getPerson(groupList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getAllmembersList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Reuses a recycled row when one is given; the holder caches the view lookups, and clean
        // clears the arrow left by the previous group.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.buddy_listview_group_item, null);
            holder=new GroupHolder();
            holder.txtname=(TextView) convertView.findViewById(R.id.buddy_lv_group_name);
            holder.txttitle=(TextView) convertView.findViewById(R.id.groupcount);
            holder.head=(ImageView) convertView.findViewById(R.id.buddy_lv_image);
            convertView.setTag(holder);
        }else{
            holder=(GroupHolder) convertView.getTag();
            holder.clean();

        }
        Group mGroup =groupList.get(groupPosition);

        holder.txtname.setText(mGroup.getName());
        // Shows listed members over total persons; e.g. members "[4,7,9]" with 20 persons gives
        // 3/20, and "[]" gives 0/20. The count is of ids in the string, so ids missing from
        // personList still count, unlike in getChildrenCount.
        if(!"sys_manage".equals(mGroup.getType())){
            holder.txttitle.setVisibility(View.VISIBLE);
            String mMembers=groupList.get(groupPosition).getMembers();
            if(mMembers.equals("[]")){
                holder.txttitle.setText("0/"+personList.size());
            }else{
                String[] mPersonIds=mMembers.substring(1,mMembers.length()-1).split(",");
                holder.txttitle.setText(mPersonIds.length+"/"+personList.size());
            }
        }
        // Both branches set size and boldness because a recycled row may still carry the other
        // style.
        if("sys_xmjl".equals(mGroup.getType())){
            holder.txtname.setTextSize(18);
            holder.txtname.getPaint().setFakeBoldText(true);
        }else{
            holder.txtname.setTextSize(16);
            holder.txtname.getPaint().setFakeBoldText(false);
        }
        // Defaults to the unfolded arrow and switches to the folded one only when the group is
        // collapsed.
        holder.head.setImageResource(R.drawable.group_unfold_arrow);
        if(!isExpanded){
            holder.head.setImageResource(R.drawable.group_fold_arrow);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final PersonHolder holder ;
        if (convertView == null) {
            holder = new PersonHolder();
            convertView = layoutInflater.inflate(R.layout.buddy_listview_child_item, null);
            holder.txtPername = (TextView)convertView.findViewById(R.id.buddy_listview_child_nick);
            holder.txttitle = (TextView)convertView.findViewById(R.id.buddy_listview_child_zhiwu);
            holder.head = (RoundedImageView)convertView.findViewById(R.id.buddy_listview_child_avatar);
            holder.chebIsSelected = (CheckBox) convertView.findViewById(R.id.cheb_is_selected);
            convertView.setTag(holder);
        }else{
            holder = (PersonHolder) convertView.getTag();
            holder.clean();
        }
        // Resolved through getPerson so the row follows the same filtered order that
        // getChildrenCount counted.
        final Person person=getPerson(groupList.get(groupPosition)).get(childPosition);
        // Falls back to a placeholder name when realname is null or empty.
        if(person.getRealname()!=null&&!"".equals(person.getRealname())){
            holder.txtPername.setText(person.getRealname());
        }else{
            holder.txtPername.setText("请填写姓名");
        }
        // With a title, a super-admin suffix is appended when the person's id equals the current
        // project's manager id, otherwise an admin suffix when isIs_manager is true; the
        // super-admin check wins when both hold.
        if(!"".equals(person.getTitle())&&person.getTitle() != null){
            if (person.getId() == NeedApplication.getHolder().getProject().getManager()) {
                holder.txttitle.setText(person.getTitle() + " - 超级管理员");
            } else if (person.isIs_manager()) {
                holder.txttitle.setText(person.getTitle() + " - 管理员");
            } else {
                holder.txttitle.setText(person.getTitle());
            }
        }else if(!"".equals(person.getTitle())&&person.getTitle() != null){
            if(groupList.get(groupPosition).getName().equals("管理员")){
                if (person.getId() == NeedApplication.getHolder().getProject().getManager()) {
                    holder.txttitle.setText(person.getTitle() + " - 超级管理员");
                } else {
                    holder.txttitle.setText(person.getTitle() + " - 管理员");
                }
            }else{
                holder.txttitle.setText(person.getTitle());
            }
        }else{
            // Without a title, a placeholder title text takes the same suffix rules.
            if (person.getId() == NeedApplication.getHolder().getProject().getManager()) {
                holder.txttitle.setText("未填写职务 - 超级管理员");
            } else if (person.isIs_manager()) {
                holder.txttitle.setText("未填写职务 - 管理员");
            } else
                holder.txttitle.setText("未填写职务");
        }

        // Loads the avatar asynchronously from icon_url; a null url shows the bundled default icon
        // instead, so a recycled row does not keep the last person's avatar.
        if(person.getIcon_url()!=null){
            ImageLoader.getInstance().displayImage(person.getIcon_url(), holder.head, NeedApplication.personOptions);
        }else {
            holder.head.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.usericon));
        }
        holder.chebIsSelected.setVisibility(View.VISIBLE);
        // The box mirrors the person's selected flag. The listener is replaced on every bind so it
        // acts on this row's person and holder, not on a person the recycled view showed before.
        holder.chebIsSelected.setChecked(person.isSlecte());
        holder.chebIsSelected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pre-selected persons cannot be toggled
                if(!pids.contains(person.getId())){

                    // By the time onClick runs, the CheckBox has already flipped, so isChecked
                    // gives the new state: unchecked means remove, checked means add.
                    if(!holder.chebIsSelected.isChecked()){
                        // Removes the first match by id, scanning from the end; if the person is
                        // not in contorls nothing changes, and the redraw re-ticks the box.
                        for(int m=contorls.size()-1;m>=0;m--){
                            if(person.getId()==contorls.get(m).getId()){
                                contorls.remove(m);
                                person.setSlecte(false);
                                break;
                            }
                        }
                    }else{
                        // With max_count 0, persons are added without limit.
                        if(max_count==0){
                            contorls.add(person);
                            person.setSlecte(true);
                        }else{
                            // At the cap the person is not added; e.g. with max_count 3 and three
                            // in contorls, a fourth tap shows a toast and the redraw unticks the
                            // box because the flag is still false.
                            if(contorls!=null&&contorls.size()>=max_count){
                                YUtils.showToast(context, "超了");
                            }else{
                                contorls.add(person);
                                person.setSlecte(true);
                            }
                        }
                    }

                }

                // Redraws every row so each box is reset from isSlecte; this is what snaps back a
                // tapped pre-checked person or a refused one.
                instance.notifyDataSetChanged();
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    private List<Person> getContorls() {
        List<Person> persons = new ArrayList<Person>();
        try {
            List<Person> personList = NeedApplication.db.findAll(Selector.from(Person.class)
                    .where("project", "=", NeedApplication.getHolder().getSpPid())
                    .and("is_active", "=", true));
            for (int i=0;i<personList.size();i++){
                if(personList.get(i).isIs_manager()){
                    persons.add(personList.get(i));
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return persons;
    }


    /**
     * Caches one child row's views; clean blanks all of them, including the checkbox, before the
     * row is rebound.
     */
    class PersonHolder{
        public TextView txtPername,txttitle;
        public RoundedImageView head;
        public CheckBox chebIsSelected;
        void clean(){
            txtPername.setText(null);
            txttitle.setText(null);
            head.setImageBitmap(null);
            chebIsSelected.setChecked(false);
        }
    }

    /**
     * Members must be a bracketed, comma-separated id string with no spaces, e.g. "[3,5]" yields
     * "3" and "5". Persons are kept in personList order, not member order. "[]" yields one empty
     * token that matches no id, giving an empty list, and a null members string throws.
     */
    private List<Person> getPerson(Group group) {
        List<Person> persons = new ArrayList<>();
        String mMembers=group.getMembers();
        String[] mPersonIds=mMembers.substring(1,mMembers.length()-1).split(",");
        List<String> mP=new ArrayList<>();
        List<String> list=Arrays.asList(mPersonIds);
        for (Person p:personList){
            if(list.contains(p.getId()+"")){
                persons.add(p);
            }
        }

        return persons;
    }
    /**
     * Caches a group row's views; clean only blanks the arrow, since getGroupView rewrites the
     * name and text style on each bind.
     */
    class GroupHolder{
        public TextView txtname;
        public TextView txttitle;
        public ImageView head;
        void  clean(){
            head.setImageBitmap(null);
        }
    }
}
