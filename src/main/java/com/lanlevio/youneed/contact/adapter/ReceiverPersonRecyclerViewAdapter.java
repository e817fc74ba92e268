/*
 * Binds Person entries to a RecyclerView of receivers, each cell showing an avatar loaded through
 * GlideLoadUtils and the real name. The constructor derives one margin from the screen width.
 * onBindViewHolder splits that margin so the outer edges get all of it and each pair of
 * neighbouring cells gets half each, which evens out the gaps. Avatar taps go through
 * ReceiverItemClickListener to the OnRecyclerViewItemClickListener set with
 * setOnItemClickListener, carrying the bound position.
 */
package com.lanlevio.youneed.contact.adapter;

import android.content.Context;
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
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 接受人显示框适配器
 */
public class ReceiverPersonRecyclerViewAdapter extends
        RecyclerView.Adapter<ReceiverPersonRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<Person> persons;
    private int itemMargin = 0;//列表间隔
    /**
     * Scratch reference reused by every bind; it holds the params of the cell bound last.
     */
    private RecyclerView.LayoutParams itemLayoutParams;
    private OnRecyclerViewItemClickListener itemClickListener;

    public ReceiverPersonRecyclerViewAdapter(Context context, List<Person> persons) {
        this.context = context;
        this.persons = persons;
        //计算item间隔边距 = （屏幕宽度 - 224dp）/ 6
        int itemsize = 6;
        int width = YUtils.dip2px(context, 224);
        // Example: on a 1080 px wide screen where 224 dp converts to 672 px, itemMargin = (1080 -
        // 672) / 6 = 68 px. Integer division drops any remainder.
        itemMargin = (YUtils.getScreenWidth(context) - width)/(itemsize);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recycle_receiver_person, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        //设置item间隔
        if (itemMargin != 0) {
            itemLayoutParams = (RecyclerView.LayoutParams) viewHolder.itemLL.getLayoutParams();
            // The first cell gets the full margin on its left and the last cell on its right, and
            // every inner edge gets half. In the example above two neighbours together leave a 68
            // px gap, and a single item gets 68 px on both sides.
            if (position == 0) {
                itemLayoutParams.leftMargin = itemMargin;
            } else {
                itemLayoutParams.leftMargin = itemMargin / 2;
            }
            if (position == getItemCount() - 1) {
                itemLayoutParams.rightMargin = itemMargin;
            } else {
                itemLayoutParams.rightMargin = itemMargin / 2;
            }
            // The params object is the view's own, and setting it back makes the view request a
            // new layout with the new margins.
            viewHolder.itemLL.setLayoutParams(itemLayoutParams);
        } else {
            // Used while the stored margin is zero: the margin is computed again from the current
            // screen width with the constructor's formula, stored for later binds, then applied
            // the same way.
            int screenWidth = YUtils.getScreenWidth(context);
            itemMargin = (screenWidth - 870) / 10;
            int itemsize = 6;
            int width = YUtils.dip2px(context, 224);
            itemMargin = (screenWidth - width)/(itemsize);
            itemLayoutParams = (RecyclerView.LayoutParams) viewHolder.itemLL.getLayoutParams();
            if (position == 0) {
                itemLayoutParams.leftMargin = itemMargin;
            } else {
                itemLayoutParams.leftMargin = itemMargin / 2;
            }
            if (position == getItemCount() - 1) {
                itemLayoutParams.rightMargin = itemMargin;
            } else {
                itemLayoutParams.rightMargin = itemMargin / 2;
            }
            viewHolder.itemLL.setLayoutParams(itemLayoutParams);
        }


        GlideLoadUtils.getInstance().glideLoad(context,persons.get(position).getIcon_url(), viewHolder.rvUserIcon,0);
        viewHolder.nameTv.setText(persons.get(position).getRealname());

        // A new listener per bind captures this position; it stays as it is if items move without
        // a rebind.
        viewHolder.rvUserIcon.setOnClickListener(new ReceiverItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView rvUserIcon;
        public TextView nameTv;
        public LinearLayout itemLL;

        public ViewHolder(View view) {
            super(view);

            // The view is cast to CircleImageView but stored as ImageView, since the adapter only
            // needs ImageView methods.
            rvUserIcon = (CircleImageView) view.findViewById(R.id.rv_usericon);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            itemLL = (LinearLayout) view.findViewById(R.id.item_ll);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Forwards a click with the clicked view's tag when that tag is a Group, otherwise null, plus
     * the position captured at bind time. Nothing happens while no listener is set.
     */
    class ReceiverItemClickListener implements View.OnClickListener {

        private int position;

        public ReceiverItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v,
                        v.getTag() instanceof Group ? (Group) v.getTag() : null, position);
            }
        }
    }
}
