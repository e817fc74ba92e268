/*
 * Fills ListView rows for managers, showing an avatar, a name, the time since the manager role was
 * set, an age-and-title line and a remove button. The button's text can be replaced through
 * setActionName. getCount leaves out the last list entry, and a row whose entry has is_super set
 * binds that last entry instead, so every read in getView goes through the remapped position.
 * Remove taps are debounced with YUtils.isFastDoubleClick and reported, with the remapped list
 * index, to the DoPersonAction given to the constructor.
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
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.List;

/**
 * <通讯录本地联系人列表的ListView的适配器>
 */
public class ContactPersonSetAdapter extends BaseAdapter
{
    private List<Person> persons;
    
    private Activity activity;
    
    private LayoutInflater inflater;
    
    private int mode;
    
    private Drawable boyDrawable;
    
    private Drawable girlDrawable;
    
    /**
     * When not null, replaces the remove button's text on every row.
     */
    private String actionName;
    
    public String getActionName()
    {
        return actionName;
    }
    
    public void setActionName(String actionName)
    {
        this.actionName = actionName;
    }
    
    /**
     * 
     * <删除一个人的动作>
     * 
     */
    
    public interface DoPersonAction
    {
        /**
         * Receives the backing-list index of the person the row shows, not the row position.
         */
        void onDelete(int position);
    }
    
    private DoPersonAction action;
    
    public ContactPersonSetAdapter(Activity activity, List<Person> persons, int mode,
            DoPersonAction action)
    {
        this.action = action;
        this.activity = activity;
        this.persons = persons;
        this.inflater = LayoutInflater.from(activity);
        this.mode = mode;
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }
    
    @Override
    public int getCount()
    {
        // The last entry gets no row of its own and appears only in place of a super entry.
        return persons.size() - 1;
    }
    
    @Override
    public Object getItem(int position)
    {
        // Returns the entry at the row position, without the super remapping that getView applies.
        return persons.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int currentPosition, View convertView, ViewGroup parent)
    {
        PersonSetViewHolder viewHolder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.lv_item_set_manager, null);
            viewHolder = new PersonSetViewHolder();
            viewHolder.iconView = (CircleImageView)convertView.findViewById(R.id.iv_head);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.tv_time);//管理员任命了多久  XX天前 || XX小时前
            viewHolder.removeView = (TextView)convertView.findViewById(R.id.tv_remove);
            viewHolder.ageView = (TextView)convertView.findViewById(R.id.tv_age);
            viewHolder.selectView = (ImageView)convertView.findViewById(R.id.iv_person_select);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (PersonSetViewHolder)convertView.getTag();
        }
        int position = currentPosition;
        // Example: with four entries and the super at index 1, getCount is 3. Rows 0 and 2 show
        // entries 0 and 2, and row 1 shows entry 3.
        if(persons.get(position).is_super()){
            // 为了将创建者移动到最后一个
            position = persons.size() - 1;
        }
        
        
        // 计算时间差，设置显示哪个时间内容
        if (!TextUtils.isEmpty(persons.get(position).getIs_manager_time()))
        {
            // Converts the stored manager time string to a long and formats it as a relative time
            // through YUtils.
            viewHolder.timeView.setText(YUtils.getDateAgo(YUtils.stringDateToLong(persons.get(position)
                .getIs_manager_time())));
        }
        else 
        {
            // Cleared so a recycled row does not keep the previous person's time.
            viewHolder.timeView.setText(null);
        }
        
        
        // 不是管理员不显示管理员删除按钮
        if(persons.get(position).is_super()){
            viewHolder.removeView.setVisibility(View.GONE);
        }else 
        {
            if (persons.get(position).isIs_manager())
            {
                viewHolder.removeView.setVisibility(View.VISIBLE);
                
            }
            else
            {
                viewHolder.removeView.setVisibility(View.GONE);
                // The text is cleared for non-managers, but actionName below sets it again when it
                // is present.
                viewHolder.removeView.setText(null);
            }
        }
        
        
        if (actionName != null)
        {
            viewHolder.removeView.setText(actionName);
        }
        // Copied into a final local so the click listener reports the remapped index bound for
        // this row.
        final int deletePosition = position;
        viewHolder.removeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Ignores a second tap inside YUtils' fast-click window, so one burst of taps
                // triggers one delete.
                if(YUtils.isFastDoubleClick()){
                    return;
                }
                if (action != null)
                {
                    action.onDelete(deletePosition);
                }
            }
        });
        
        // isSex true selects the boy icon and false the girl icon; both use the bounds set in the
        // constructor.
        if (persons.get(position).isSex())
        {
            viewHolder.ageView.setVisibility(View.VISIBLE);
            viewHolder.ageView.setCompoundDrawables(boyDrawable, null, null, null); // icon这里是我们要在左侧使用的图标或图片
        }
        else
        {
            viewHolder.ageView.setCompoundDrawables(girlDrawable, null, null, null); // icon这里是我们要在左侧使用的图标或图片
        }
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
        // Mode 0 shows the checkbox, and isUncancle forces the gray box before isSelect is
        // consulted.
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
     * Child views of one inflated row, kept as its tag so a recycled row skips findViewById.
     */
    class PersonSetViewHolder
    {
        CircleImageView iconView;
        
        TextView nameView;
        
        TextView timeView;
        
        TextView ageView;
        
        TextView removeView;
        
        ImageView selectView;
    }
}
