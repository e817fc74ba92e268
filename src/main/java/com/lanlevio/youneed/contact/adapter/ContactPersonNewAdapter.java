/*
 * Fills ListView rows for Person entries with an avatar, a name, a role badge, an age-and-title
 * line with a sex icon and, in mode 0, a selection checkbox. getView inflates a row once and keeps
 * its child views in a PersonNewViewHolder tag. On every call it then rebinds each view that can
 * change, so a recycled row keeps nothing from its earlier person. The boy and girl icons are
 * loaded once in the constructor and shared by all rows.
 */
package com.lanlevio.youneed.contact.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.List;

/**
 * <通讯录本地联系人列表的ListView的适配器>
 */
public class ContactPersonNewAdapter extends BaseAdapter
{
    private List<Person> persons;
    
    private Activity activity;
    
    private LayoutInflater inflater;
    
    /**
     * 0 shows the selection checkbox on each row; any other value hides it.
     */
    private int mode;
    
    private Drawable boyDrawable;
    
    private Drawable girlDrawable;
    
    public ContactPersonNewAdapter(Activity activity, List<Person> persons, int mode)
    {
        this.activity = activity;
        this.persons = persons;
        this.inflater = LayoutInflater.from(activity);
        this.mode = mode;
        // Bounds are set here because setCompoundDrawables draws with each drawable's current
        // bounds rather than its intrinsic size.
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }
    
    @Override
    public int getCount()
    {
        return persons.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return persons.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Row ids are just positions, so they change when the list is reordered.
        return position;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PersonNewViewHolder viewHolder = null;
        if (convertView == null)
        {
            // Inflated with no parent, so the root's layout attributes are not applied; the lint
            // warning for this is suppressed above.
            convertView = inflater.inflate(R.layout.lv_item_contact_person, null);
            viewHolder = new PersonNewViewHolder();
            viewHolder.iconView = (CircleImageView)convertView.findViewById(R.id.iv_head);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.managerIconView = (ImageView)convertView.findViewById(R.id.tv_manager);
            viewHolder.manageView = (TextView)convertView.findViewById(R.id.iv_editor);
            viewHolder.ageView = (TextView)convertView.findViewById(R.id.tv_age);
            viewHolder.selectView = (ImageView)convertView.findViewById(R.id.iv_person_select);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (PersonNewViewHolder)convertView.getTag();
        }
        
        // The edit view is hidden on every row in this adapter.
        viewHolder.manageView.setVisibility(View.GONE);
        // The super badge (orange) takes precedence over the manager badge (blue). The badge's
        // visibility is set in every branch because the row may be recycled.
        if(persons.get(position).is_super()){
            viewHolder.managerIconView.setVisibility(View.VISIBLE);
            viewHolder.managerIconView.setImageResource(R.drawable.corner_orange_s);
        }else if(persons.get(position).isIs_manager()){
            viewHolder.managerIconView.setVisibility(View.VISIBLE);
            viewHolder.managerIconView.setImageResource(R.drawable.corner_blue_s);
        }else{
            viewHolder.managerIconView.setVisibility(View.GONE);
        }
        // isSex true picks the boy icon and false picks the girl icon.
        if (persons.get(position).isSex())
        {
            viewHolder.ageView.setCompoundDrawables(boyDrawable, null, null, null); // icon这里是我们要在左侧使用的图标或图片
        }
        else
        {
            viewHolder.ageView.setCompoundDrawables(girlDrawable, null, null, null); // icon这里是我们要在左侧使用的图标或图片
        }
        // Example: age 28 with an empty title gives " 28岁·未分岗位"; the leading space separates the
        // text from the icon.
        viewHolder.ageView.setText(" "
            + persons.get(position).getAge()
            + "岁·"
            + (!TextUtils.isEmpty(persons.get(position).getTitle()) ? persons.get(position)
                .getTitle() : "未分岗位"));
        GlideLoadUtils.getInstance()
            .glideLoad(activity,
                    persons.get(position).getIcon_url(),
                    viewHolder.iconView);
        viewHolder.nameView.setText(persons.get(position).getRealname());
        // In mode 0, isUncancle forces the gray checked box regardless of isSelect; otherwise
        // isSelect chooses between the checked and normal boxes.
        if (mode == 0)
        {
            viewHolder.selectView.setVisibility(View.VISIBLE);
            if (persons.get(position).isUncancle())
            {
                viewHolder.selectView.setBackgroundResource(R.drawable.checkbox_pressed_gray);
            }
            else
            {
                if (persons.get(position).isSelect())
                {
                    viewHolder.selectView.setBackgroundResource(R.drawable.checkbox_pressed);
                }
                else
                {
                    viewHolder.selectView.setBackgroundResource(R.drawable.checkbox_normal);
                }
            }
            
        }
        else
        {
            viewHolder.selectView.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    /**
     * Holds the child views looked up once per inflated row; it is stored as the row's tag.
     */
    class PersonNewViewHolder
    {
        CircleImageView iconView;
        
        TextView nameView;
        
        ImageView managerIconView;
        
        TextView manageView;
        
        TextView ageView;
        
        ImageView selectView;
    }
}
