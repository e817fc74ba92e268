/*
 * Binds Person entries to RecyclerView rows that each show a circular avatar and the real name.
 * Rows are spaced so the outer edges get a full margin unit and each inner side gets half a unit.
 * The constructor computes that unit from the screen width, and onBindViewHolder applies it per
 * position, recomputing it when it is still zero. A row click forwards the bound position to the
 * listener set through setOnItemClickListener. The list is held by reference, so changes to it
 * appear only after the caller notifies the adapter.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * <通讯录本地联系人列表的RecyclerView的适配器>
 */
public class ContactPersonIconRecyclerViewAdapter extends
        RecyclerView.Adapter<ContactPersonIconRecyclerViewAdapter.ViewHolder>
{
    
    private List<Person> persons;
    
    private Activity activity;
    
    // 适配器中设置一个OnItemClickListener成员变量
    private OnRecyclerViewItemClickListener itemClickListener;
    
    /**
     * Scratch reference reused across binds; each bind first reads the holder's own params into it
     * and then changes them.
     */
    private RecyclerView.LayoutParams layoutParams;
    
    /**
     * Horizontal margin unit in pixels; zero means not yet computed, and the next bind then
     * recomputes it.
     */
    private int itemMargin = 0;
    
    public ContactPersonIconRecyclerViewAdapter(Activity activity, List<Person> persons)
    {
        this.activity = activity;
        this.persons = persons;
        // Example: a 1080 px wide screen on which 224 dp comes to 672 px gives (1080 - 672) / 6 =
        // 68 px, and integer division drops any remainder.
        int itemMargin = (YUtils.getScreenWidth(activity) - YUtils.dip2px(activity, 224.0F)) / 6;
        this.itemMargin = itemMargin;
    }
    
    // 持有每个条目的头像、名字和外层布局
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView rvUserIcon;
        
        public TextView nameTv;
        
        public LinearLayout itemLl;
        
        public ViewHolder(View view)
        {
            super(view);
            rvUserIcon = (CircleImageView)view.findViewById(R.id.rv_usericon);
            nameTv = (TextView)view.findViewById(R.id.name_tv);
            
            itemLl = (LinearLayout)view.findViewById(R.id.item_ll);
        }
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_person_icon,
                parent,
                false);
        return new ViewHolder(v);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        if (itemMargin != 0)
        {
            // The cast needs item_ll to carry RecyclerView.LayoutParams, which it does only when
            // it is the row's root view.
            layoutParams = (RecyclerView.LayoutParams)viewHolder.itemLl.getLayoutParams();
            // The first row gets the full unit on its left and later rows get half. With 68 px
            // that is 68 at the outer edge and 34 + 34 = 68 between neighbours, so inner gaps
            // match the edges whenever the unit is even.
            if (position == 0)
            {
                layoutParams.leftMargin = itemMargin;
            }
            else
            {
                layoutParams.leftMargin = itemMargin / 2;
            }
            // The last row mirrors this on the right, so a one-row list gets the full unit on both
            // sides.
            if (position == getItemCount() - 1)
            {
                layoutParams.rightMargin = itemMargin;
            }
            else
            {
                layoutParams.rightMargin = itemMargin / 2;
            }
            // Setting the params back requests a new layout with the changed margins.
            viewHolder.itemLl.setLayoutParams(layoutParams);
        }
        else
        {
            // Uses the same formula as the constructor and stores the result, so later binds take
            // the first branch unless the result is still zero.
            int itemMargin = (YUtils.getScreenWidth(activity) - YUtils.dip2px(activity, 224.0F)) / 6;
            this.itemMargin = itemMargin;
            layoutParams = (RecyclerView.LayoutParams)viewHolder.itemLl.getLayoutParams();
            if (position == 0)
            {
                layoutParams.leftMargin = itemMargin;
            }
            else
            {
                layoutParams.leftMargin = itemMargin / 2;
            }
            if (position == getItemCount() - 1)
            {
                layoutParams.rightMargin = itemMargin;
            }
            else
            {
                layoutParams.rightMargin = itemMargin / 2;
            }
            viewHolder.itemLl.setLayoutParams(layoutParams);
        }
        if (persons.get(position).getIcon_url() != null
            && persons.get(position).getIcon_url().equals(viewHolder.rvUserIcon))
        {
            
        }
        else
        {
            // Loads the person's icon URL into the circular avatar through the shared Glide
            // helper.
            GlideLoadUtils.getInstance().glideLoad(activity,
                    persons.get(position).getIcon_url(),
                    viewHolder.rvUserIcon);
        }
        viewHolder.nameTv.setText(persons.get(position).getRealname());
        // A person is no Group, so the listener gets null for it, with the bound position.
        viewHolder.itemLl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is optional: clicks do nothing until setOnItemClickListener has
                // been called.
                if (itemClickListener != null)
                {
                    itemClickListener.onItemClick(v, null, position);
                }
            }
        });
    }
    
    @Override
    public int getItemCount()
    {
        // Reads the backing list directly, so the list must not be null.
        return persons.size();
    }
    
    // 在适配器中提供一个设置点击监听器的方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener)
    {
        this.itemClickListener = listener;
    }
}
